/*
 * Builds the prepaid mobile recharge form hosted by Mobile_Recharge and drives two server calls
 * from it. Typing a tenth digit into the mobile field runs fetchOperatorDetails, which refills
 * Mobile_Recharge's shared operator and state lists and preselects an operator and circle from the
 * reply. The plan, offer and submit taps check the same fields in the same order before they open
 * another screen or call submitRecharge. State is shared through static fields both ways: this
 * fragment reads and writes Mobile_Recharge.operatorCode, selectedStateId, operatorList and
 * stateList, and it exposes its own labels and inputs as statics. The loading dialog is shown
 * before each request and cancelled from its callbacks.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Activity.offers;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Dto.Request.get_opreq;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.network.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * Takes no arguments. Its configuration comes from SharedPreferences and from Mobile_Recharge
 * statics, which onCreateView reads.
 */
public class PrepaidRechargeFragment extends Fragment {

RelativeLayout rootLayout, operatorLayout, stateLayout;
 Button submitButton;
    View rootView;
    /**
     * Static, so other code can reach these labels without a fragment reference. Each onCreateView
     * rebinds them to the newly inflated views.
     */
    public static TextView operatorText, stateText;
    TextView planText, offerText;
    /**
     * Static inputs that the listeners and submitRecharge read directly when they run, not values
     * captured earlier.
     */
    public static EditText mobileInput, amountInput, pinInput;
    /**
     * The visibility of this layout decides whether submit requires a transfer PIN.
     */
    public static LinearLayout pinLayout;
    RelativeLayout contactLayout;
    SharedPreferences preferences;
    /**
     * Read once in onCreateView and reused by both requests. A key missing from preferences leaves
     * the value null.
     */
    String userId, token, authKey;
    /**
     * One dialog instance, shared by the operator lookup and the recharge request.
     */
    LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.prepaid_recharge, container, false);

        // Registers the bundled font asset as the SERIF default through FontUtils.
        // onActivityCreated later applies fonts to this view tree.
        String fontPath = "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf";
        FontUtils.setDefaultFont(getContext(), "SERIF", fontPath);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        operatorText = rootView.findViewById(R.id.operator);
        stateText = rootView.findViewById(R.id.statetv);
        operatorLayout = rootView.findViewById(R.id.oprl);
        stateLayout = rootView.findViewById(R.id.state);
        planText = rootView.findViewById(R.id.plan);
        offerText = rootView.findViewById(R.id.offer);
        rootLayout = rootView.findViewById(R.id.rl);
        submitButton = rootView.findViewById(R.id.login);
        mobileInput = rootView.findViewById(R.id.mobile);
        amountInput = rootView.findViewById(R.id.amt);
        pinInput = rootView.findViewById(R.id.pin);
        pinLayout = rootView.findViewById(R.id.pinrl);
        contactLayout = rootView.findViewById(R.id.contact);

        // Credentials come from the private "Mypreference" file. The same file later receives
        // "currentBalance" from both responses.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        token = preferences.getString("tokenNumber", null);


        Mobile_Recharge.titleText.setText("Prepaid Recharge");

        // Sets the starting PIN state from the host's flag. "on" shows an empty PIN field to be
        // filled in. "off" hides the field and stores "0", so submitRecharge still sends a PIN
        // value. Any other value leaves the layout as inflated.
        if (Mobile_Recharge.transferPinStatus != null) {

            if (Mobile_Recharge.transferPinStatus.contentEquals("on")) {
                pinLayout.setVisibility(View.VISIBLE);
                pinInput.setText("");
            }
            if (Mobile_Recharge.transferPinStatus.contentEquals("off")) {
                pinLayout.setVisibility(View.GONE);
                pinInput.setText("0");
            }
        }



        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires only when the length becomes exactly 10. Typing the tenth digit starts a
                // lookup, and so does deleting an eleventh digit back to ten. Going from 10 to 9
                // does nothing, and every return to 10 starts a new lookup.
                if (editable.length() == 10) {

                    try {
                        // The dialog is shown before the lookup. fetchOperatorDetails cancels it
                        // from its callbacks.
                        progressDialog.show();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // An exception anywhere in this block is caught silently. If one is thrown
                        // by the keyboard step, fetchOperatorDetails is not reached.
                        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                        fetchOperatorDetails();
                    } catch (Exception ignored) {
                    }

                }
            }
        });


        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operator picker receives the typed number and a "Prepaid" origin tag.
                Intent intent = new Intent(getContext(), operator.class);
                intent.putExtra("cstNumber", mobileInput.getText().toString());
                intent.putExtra("from_", "Prepaid");
                startActivity(intent);
            }
        });

        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The circle row depends on the operator label. With no operator shown, it opens
                // the operator picker first, without extras. Otherwise it opens Browse_plan, also
                // without extras.
                if (operatorText.getText().toString().isEmpty()) {
                    Intent mIntent = new Intent(getContext(), operator.class);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(getContext(), Browse_plan.class);
                    startActivity(mIntent);
                }
            }
        });

        planText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkUtils.hideKeyboard(getActivity());

                // Plan, offer and submit share this check order: empty number, fewer than 10
                // characters, no operator code, then no circle id. Only the first failure is
                // shown. For example, "98765" gives "Enter a valid mobile number" and stops there.
                if (mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
                } else if (mobileInput.getText().toString().length() < 10) {
                    MessageUtils.showMessage(rootLayout, "Enter a valid mobile number", getActivity());
                } else if (Mobile_Recharge.operatorCode.length() == 0) {
                    MessageUtils.showMessage(rootLayout, "Select Operator", getActivity());
                } else if (Mobile_Recharge.selectedStateId.length() == 0) {
                    MessageUtils.showMessage(rootLayout, "Select Circle Code", getActivity());
                } else {
                    // Connectivity is checked only after every field has passed.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent mIntent = new Intent(getContext(), Browse_plan.class);
                        // Browse_plan receives a plan tag, the typed number and a prepaid origin
                        // tag.
                        mIntent.putExtra("plan", "plan_pre");
                        mIntent.putExtra("mobile", mobileInput.getText().toString());
                        mIntent.putExtra("from_","prepaid");
                        startActivity(mIntent);
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }

            }
        });

        offerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkUtils.hideKeyboard(getActivity());

                if (mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
                } else if (mobileInput.getText().toString().length() < 10) {
                    MessageUtils.showMessage(rootLayout, "Enter a valid mobile number", getActivity());
                } else if (Mobile_Recharge.operatorCode.length() == 0) {
                    MessageUtils.showMessage(rootLayout, "Select Operator", getActivity());
                } else if (Mobile_Recharge.selectedStateId.length() == 0) {
                    MessageUtils.showMessage(rootLayout, "Select circle Code", getActivity());
                } else {

                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // Opens the offers screen with the typed number and a prepaid origin tag.
                        // Unlike the plan screen, no plan tag is sent.
                        Intent mIntent = new Intent(getContext(), offers.class);
                        mIntent.putExtra("mobile", mobileInput.getText().toString());
                        mIntent.putExtra("from_","prepaid");
                        startActivity(mIntent);
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }

                }
            }
        });

        // Submit goes through DebouncedClickListener with 1500L, so the request is sent only from
        // onDebouncedClick.
        submitButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(getActivity());

                // Runs the four shared checks, then checks the amount and the PIN. The amount is
                // only tested for emptiness, not parsed.
                if (mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
                } else if (mobileInput.getText().toString().length() < 10) {
                    MessageUtils.showMessage(rootLayout, "Enter a valid mobile number", getActivity());
                } else if (Mobile_Recharge.operatorCode.length() == 0) {
                    MessageUtils.showMessage(rootLayout, "Select any operator", getActivity());
                } else if (Mobile_Recharge.selectedStateId.length() == 0) {
                    MessageUtils.showMessage(rootLayout, "Select circle code", getActivity());
                } else if (amountInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Enter some amount", getActivity());
                } else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Enter transfer pin", getActivity());
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The dialog shown here is cancelled inside submitRecharge's callbacks.
                        progressDialog.show();
                        submitRecharge();
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view made in onCreateView. The cast requires the root of
        // prepaid_recharge to be a ViewGroup.
        ViewGroup rootView = (ViewGroup) getView();
        FontUtils.applyFont(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server which operator and circle the typed number belongs to. It sends the user id,
     * the number as typed and the token in the body, and authKey in the "Authentication" header.
     * The reply also carries the balance and the transfer PIN setting.
     */
    private void fetchOperatorDetails() {

        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_opreq.MOBILEAPPLICATION operatorRequest = new get_opreq.MOBILEAPPLICATION(userId, mobileInput.getText().toString(), token);
        Call<getmoboperatorres_dto> call = apiService.checkOperator(header, new get_opreq(operatorRequest));
        call.enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                getmoboperatorres_dto responseDto = response.body();
                // Retrofit gives a null body for non-2xx replies or an empty body. Only the dialog
                // is closed here, and no message is shown.
                if (responseDto == null) {
                    progressDialog.cancel();
                    return;
                }
                if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The shared lists are cleared, not replaced, so repeated lookups for new
                    // numbers do not pile up entries from earlier replies.
                    if (Mobile_Recharge.operatorList != null)
                        Mobile_Recharge.operatorList.clear();
                    if (Mobile_Recharge.stateList != null)
                        Mobile_Recharge.stateList.clear();


                    // commit writes the returned balance synchronously, before the UI is updated.
                    preferences.edit().putString("currentBalance", responseDto.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    // The server's PIN setting replaces the one applied in onCreateView, using the
                    // same "on"/"off" rule.
                    if (responseDto.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        pinLayout.setVisibility(View.VISIBLE);
                        pinInput.setText("");
                    }

                    if (responseDto.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                        pinLayout.setVisibility(View.GONE);
                        pinInput.setText("0");
                    }

                    //add the records of the current operator type to the operator list
                    for (int i = 0; i < responseDto.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        // Only records whose operator type equals Mobile_Recharge.rechargeType are
                        // kept, so the picker lists just this screen's operators.
                        if (responseDto.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(Mobile_Recharge.rechargeType))
                            Mobile_Recharge.operatorList.add(responseDto.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    //add all state List to array list

                    for (int i = 0; i < responseDto.getMOBILEAPPLICATION().getStateList().size(); i++) {
                        // Every state is copied, unlike operators, which are filtered by
                        // rechargeType.
                        Mobile_Recharge.stateList.add(responseDto.getMOBILEAPPLICATION().getStateList().get(i));
                    }


                    // "0" means the server suggests no operator. The code and label are cleared,
                    // so validation forces a manual pick. Otherwise each filtered record's
                    // getSelectOperator is compared with the reply, and the last match wins. If
                    // nothing matches, the previous operatorCode and label stay as they were.
                    if (responseDto.getMOBILEAPPLICATION().getSelectOperator().contentEquals("0")) {
                        Mobile_Recharge.operatorCode = "";
                        operatorText.setText("");

                    } else {

                        for (int i = 0; i < Mobile_Recharge.operatorList.size(); i++) {

                            if (responseDto.getMOBILEAPPLICATION().getSelectOperator().contentEquals(Mobile_Recharge.operatorList.get(i).getSelectOperator())) {
                                Mobile_Recharge.operatorCode = Mobile_Recharge.operatorList.get(i).getOperatorId();
                                operatorText.setText(Mobile_Recharge.operatorList.get(i).getOperatorName());
                            }

                        }
                    }

                    // States follow the same rule as operators. "0" clears selectedStateId and the
                    // label. Otherwise the last state whose getSelectState equals the reply sets
                    // the id and the shown name.
                    if (responseDto.getMOBILEAPPLICATION().getSelectState().contentEquals("0")) {
                        Mobile_Recharge.selectedStateId = "";
                        stateText.setText("");

                    } else {

                        for (int i = 0; i < Mobile_Recharge.stateList.size(); i++) {

                            if (responseDto.getMOBILEAPPLICATION().getSelectState().contentEquals(Mobile_Recharge.stateList.get(i).getSelectState())) {
                                Mobile_Recharge.selectedStateId = Mobile_Recharge.stateList.get(i).getStateId();
                                stateText.setText(Mobile_Recharge.stateList.get(i).getStateName());
                            }
                        }
                    }


                    progressDialog.cancel();
                } else if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String err = responseDto.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(rootLayout, err, getActivity());
                }

            }

            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                // On a transport failure, only the dialog is closed and no message appears.
                progressDialog.cancel();
            }
        });
    }

    /**
     * Sends the recharge. The request takes the user id, the typed number,
     * Mobile_Recharge.operatorCode, the amount text as typed, selectedStateId, the PIN text ("0"
     * while hidden) and the token. The same "Authentication" header is used as in the lookup.
     */
    private void submitRecharge() {

        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getmobilerecharge_dto.MOBILEAPPLICATION rechargeRequest = new getmobilerecharge_dto.MOBILEAPPLICATION(userId, mobileInput.getText().toString(), Mobile_Recharge.operatorCode, amountInput.getText().toString(), Mobile_Recharge.selectedStateId, pinInput.getText().toString(), token);
        Call<getmobilerechargeres_dto> call = apiService.mobileRecharge(header, new getmobilerecharge_dto(rechargeRequest));

        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {

                getmobilerechargeres_dto responseDto = response.body();
                // With no body, the dialog closes and a generic message is shown. Any exception
                // from showing that message is ignored.
                if (responseDto == null) {
                    progressDialog.cancel();
                    try {
                        MessageUtils.showMessage(rootLayout, "Unable to get recharge status", getActivity());
                    } catch (Exception exception) {
                    }
                    return;
                }

                if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The balance is saved before the context check, so it is stored even if the
                    // fragment has already left its activity.
                    preferences.edit().putString("currentBalance", responseDto.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    // getContext is null once the fragment is detached. In that case no receipt
                    // screen opens, although the balance was saved.
                    if (getContext() == null) return;
                    // The receipt screen receives the server's balance, amount, status,
                    // transaction number, account number, message, credit/debit amount and live
                    // id.
                    Intent i = new Intent(getContext(), Thankyou_recharge.class);
                    i.putExtra("currentBalance", responseDto.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount", responseDto.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus", responseDto.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId", responseDto.getMOBILEAPPLICATION().getTransactionNumber());
                    i.putExtra("Mobile Number", responseDto.getMOBILEAPPLICATION().getAccountNumber());
                    // "date" is the device clock when the reply arrived, not a value taken from
                    // the server.
                    i.putExtra("date", System.currentTimeMillis());
                    i.putExtra("Message", responseDto.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr", responseDto.getMOBILEAPPLICATION().getCrDrAmountt());
                    i.putExtra("Operatorid", responseDto.getMOBILEAPPLICATION().getLiveId());
                    startActivity(i);

                } else if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // A "Fail" reply shows the server message, and any exception from showing it
                    // is ignored.
                    progressDialog.cancel();
                    String err = responseDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, err, getActivity());
                    } catch (Exception exception) {
                    }
                }

            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                progressDialog.cancel();
                try {
                    // The request may have reached the server even though no reply arrived, so the
                    // user is told to check the transaction history instead of simply retrying.
                    MessageUtils.showMessage(rootLayout, "Could not confirm the payment. Please check the transaction history before trying again.", getActivity());
                } catch (Exception exception) {
                }
            }
        });

    }
}
