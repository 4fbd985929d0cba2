/*
 * Runs the postpaid bill screen: the user enters a mobile number, picks an operator and circle,
 * can fetch the bill, and then pays it. Typing the tenth digit calls fetchOperators, which refills
 * Mobile_Recharge.operatorList and stateList, preselects the operator and circle from the reply
 * and shows or hides the transfer-pin row. The bill link calls fetchBill, whose reply fills
 * BillDialog and stores referenceId. The dialog's send button copies the rounded due amount into
 * amountInput. The pay button validates the form and calls payBill, which opens Thankyou_recharge
 * on success. Each of the three calls sends authKey in the Authentication header and saves the
 * returned balance under "currentBalance".
 */
package app.fragments;

import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Dto.Request.get_opreq;
import com.app.supermulti.Dto.Request.postpaid_billPay_req;
import com.app.supermulti.Dto.Request.postpaidbill_fetch_req;
import com.app.supermulti.Dto.Response.get_billFetch_res;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.DebouncedClickListener;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostpaidFragment extends Fragment {

    View rootView;
    RelativeLayout rootLayout;
    /**
     * Public static, so the operator and circle labels can be set from outside this fragment;
     * fetchOperators also writes them.
     */
    public static TextView operatorTv;
    public static TextView stateTv;
    SharedPreferences prefs;
    String authKey;
    String token;
    /**
     * mobileNumber is copied from the input only when the bill link is tapped. referenceId stays
     * empty until fetchBill succeeds, so a payment made without fetching sends an empty reference.
     */
    String mobileNumber = "";
    String referenceId = "";
    String spareText = "";
    String extraText = "";
    String reserveText = "";
    String blankText = "";
    String emptyText = "";
    RelativeLayout operatorLayout;
    TextView billTv;
    RelativeLayout stateLayout;
    public static EditText mobileInput;
    public static EditText amountInput;
    RelativeLayout contactLayout;
    Button loginButton;
    /**
     * The visibility of pinLayout decides whether the pay button asks for a pin; when the row is
     * hidden, pinInput holds "0", and payBill sends that as the pin.
     */
    public static LinearLayout pinLayout;
    public static EditText pinInput;
    LoadingDialog loadingDialog;
    BillDialog billDialog;
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.postpaidnew, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The loading dialog is shown before each network call and cancelled in every response and
        // failure branch of the three calls.
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        operatorTv = rootView.findViewById(R.id.operator);
        billTv = rootView.findViewById(R.id.bill);
        operatorLayout = rootView.findViewById(R.id.oprl);
        rootLayout = rootView.findViewById(R.id.rl);
        loginButton = rootView.findViewById(R.id.login);
        mobileInput = rootView.findViewById(R.id.mobile);
        amountInput = rootView.findViewById(R.id.amt);
        stateTv = rootView.findViewById(R.id.statetv);
        stateLayout = rootView.findViewById(R.id.state);
        pinInput = rootView.findViewById(R.id.pin);
        pinLayout = rootView.findViewById(R.id.pinrl);
        contactLayout = rootView.findViewById(R.id.contact);
        // One BillDialog is built per view and reused; fetchBill fills and shows it, and its two
        // buttons are wired below.
        billDialog = new BillDialog(getContext(), R.style.ThemeDialogCustom);

        // Sets the title on the host Mobile_Recharge screen through its static titleText, which
        // must already be set when this view is created.
        Mobile_Recharge.titleText.setText("Postpaid Bill");

        // Credentials are read once per view; a missing key leaves the field null.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        token = prefs.getString("tokenNumber", null);
        // The initial pin row follows Mobile_Recharge.transferPinStatus: "on" shows an empty pin
        // field, "off" hides the row and fills in "0", and null or any other value keeps the
        // layout's default.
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

        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), operator.class);
                i.putExtra("cstNumber", mobileInput.getText().toString());
                startActivity(i);
            }
        });

        // replaces the listener set just above
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), operator.class);
                // The typed number goes to the picker as cstNumber even when it is empty or
                // shorter than 10 digits.
                i.putExtra("cstNumber", mobileInput.getText().toString());
                i.putExtra("from_", "Postpaid");
                startActivity(i);
            }
        });

        // With no operator chosen yet, tapping the circle row opens the operator picker; otherwise
        // it opens Browse_plan.
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i;
                if (operatorTv.getText().toString().isEmpty()) {

                    // This path opens the picker without the cstNumber and from_ extras that the
                    // operator row passes.
                    i = new Intent(getContext(), operator.class);
                } else {

                    i = new Intent(getContext(), Browse_plan.class);
                }

                startActivity(i);
            }
        });


        billTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks that the number is non-empty, not its length, before fetching; the
                // number is captured into mobileNumber here for fetchBill to send.
                if (!mobileInput.getText().toString().isEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        mobileNumber = mobileInput.getText().toString();
                        fetchBill();
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                } else {
                    MessageUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
                }
            }
        });

        loginButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(getActivity());
                // The checks run in order and stop at the first failure. For example, a 9-digit
                // number gives "Enter a valid mobile number" even when no operator is chosen.
                // Length is only checked as at least 10 characters.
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
                } else if (pinLayout.getVisibility() == View.VISIBLE) {
                    if (pinInput.getText().toString().isEmpty()) {
                        MessageUtils.showMessage(rootLayout, "Enter transfer pin", getActivity());
                    } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        payBill();
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }

                } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    payBill();
                } else {
                    MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                }
            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This fires only at exactly 10 characters, for example on typing the tenth digit
                // or pasting a 10-digit number. Typing an 11th digit does not fire it again.
                if (editable.length() == 10) {
                    try {
                        loadingDialog.show();
                        // If anything in this block throws, such as getCurrentFocus() returning
                        // null, the exception is ignored and fetchOperators is not reached.
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isAcceptingText()) {
                            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                        fetchOperators();
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        billDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billDialog.dismiss();
            }
        });

        billDialog.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the due amount is shown as "₹ <amount>"; take the part after the rupee sign
                String[] dueAmountString = billDialog.dueAmountTv.getText().toString().split("₹");
                // Example: "₹ 450.60" splits into "" and " 450.60"; parseFloat trims the space and
                // gives 450.6, which rounds to 451. Text after the sign that is not a number makes
                // parseFloat throw NumberFormatException.
                Float dueAmount = Float.parseFloat(dueAmountString[dueAmountString.length - 1]);
                int roundedAmount = Math.round(dueAmount);

                // Only the rounded whole amount reaches the input, and the user can still edit it
                // before paying.
                amountInput.setText(String.valueOf(roundedAmount));
                billDialog.dismiss();
            }
        });

        return rootView;
    }

    /**
     * Builds the request from the static selections in Mobile_Recharge and the current inputs, so
     * it depends on the pay button's checks having passed first.
     */
    private void payBill() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        postpaid_billPay_req payRequest = new postpaid_billPay_req(new postpaid_billPay_req.MOBILEAPPLICATION(userId,
                Mobile_Recharge.operatorCode, Mobile_Recharge.selectedStateId, mobileInput.getText().toString(),
                amountInput.getText().toString(), referenceId, pinInput.getText().toString(), token));
        apiService.getpostpaidbillpayment(headers, payRequest).enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(@NonNull Call<getmobilerechargeres_dto> call, @NonNull Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto rechargeResponse = response.body();
                // Retrofit gives a null body for a non-2xx response, for example; that ends the
                // flow with a generic message, and any exception from showing the message is
                // ignored.
                if (rechargeResponse == null) {
                    loadingDialog.cancel();
                    try {
                        MessageUtils.showMessage(rootLayout, "Unable to get recharge status", getActivity());
                    } catch (Exception ignored) {
                    }
                    return;
                }
                // The response text is compared exactly and is case-sensitive; any value but
                // "Success" shows the message.
                if (rechargeResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously, before the thank-you screen is
                    // opened.
                    prefs.edit().putString("currentBalance", rechargeResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    loadingDialog.cancel();
                    // If the fragment is detached when the reply arrives, no screen opens,
                    // although the balance has already been saved.
                    if (getContext() == null) return;
                    Intent i = new Intent(getContext(), Thankyou_recharge.class);
                    i.putExtra("currentBalance", rechargeResponse.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount", rechargeResponse.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus", rechargeResponse.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId", rechargeResponse.getMOBILEAPPLICATION().getTransactionNumber());
                    i.putExtra("Mobile Number", rechargeResponse.getMOBILEAPPLICATION().getAccountNumber());
                    // The date extra is the device's time at this reply, in epoch milliseconds,
                    // not a time sent by the server.
                    i.putExtra("date", System.currentTimeMillis());
                    i.putExtra("Message", rechargeResponse.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr", rechargeResponse.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(i);
                } else {
                    loadingDialog.cancel();
                    String message = rechargeResponse.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, message, getActivity());
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<getmobilerechargeres_dto> call, @NonNull Throwable t) {
                // onFailure covers network errors and timeouts, so the outcome of the payment is
                // unknown here. Unlike fetchBill's failure branch, this one shows a message.
                loadingDialog.cancel();
                try {
                    MessageUtils.showMessage(rootLayout, "Could not confirm the payment. Please check the transaction history before trying again.", getActivity());
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Fetches the bill for mobileNumber under the operator selected in Mobile_Recharge.operatorCode.
     * On "Success", it fills the bill dialog and shows it.
     */
    private void fetchBill() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        postpaidbill_fetch_req billFetchRequest = new postpaidbill_fetch_req(new postpaidbill_fetch_req.MOBILEAPPLICATION(userId,
                Mobile_Recharge.operatorCode, mobileNumber, "0", token));
        apiService.getPostBillFetch(headers, billFetchRequest).enqueue(new Callback<get_billFetch_res>() {
            @Override
            public void onResponse(@NonNull Call<get_billFetch_res> call, @NonNull Response<get_billFetch_res> response) {
                get_billFetch_res billFetchResponse = response.body();
                if (billFetchResponse == null) {
                    loadingDialog.cancel();
                    // With no body, the HTTP status text from response.message() is shown instead.
                    MessageUtils.showMessage(rootLayout, response.message(), getActivity());
                    return;
                }
                if (billFetchResponse.getMobileApplication().getResponse().equals("Success")) {
                    // getCurrentBalance() is converted with toString() here, so a successful reply
                    // must carry a balance.
                    prefs.edit().putString("currentBalance", billFetchResponse.getMobileApplication().getCurrentBalance().toString()).commit();
                    // The amountRangeTv field shows the customer name from the reply.
                    billDialog.amountRangeTv.setText(billFetchResponse.getMobileApplication().getCustomername());
                    billDialog.billNumberTv.setText(billFetchResponse.getMobileApplication().getBillNumber());
                    billDialog.dateTv.setText(billFetchResponse.getMobileApplication().getBillDate());
                    billDialog.dueAmountTv.setText("₹ " + billFetchResponse.getMobileApplication().getDueamount());
                    // Each successful fetch replaces the stored referenceId, and payBill later
                    // sends it.
                    referenceId = billFetchResponse.getMobileApplication().getReferenceId();
                    billDialog.show();
                    loadingDialog.cancel();
                } else {
                    loadingDialog.cancel();
                    String message = billFetchResponse.getMobileApplication().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, message, getActivity());
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<get_billFetch_res> call, @NonNull Throwable t) {
                // A failure here only closes the loading dialog; no message is shown.
                loadingDialog.cancel();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the font after the view exists; getView() is the postpaidnew layout inflated
        // above.
        FontUtils.applyFont((ViewGroup) getView());
    }

    /**
     * Keeps its views in static fields, so each new BillDialog overwrites them, and every access
     * through an instance, including the fragment's billDialog fields, reaches the most recently
     * built dialog's views.
     */
    public static class BillDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static RelativeLayout contentLayout;
        public static TextView amountRangeTv;
        public static TextView dateTv;
        public static TextView dueAmountTv;
        public static TextView billNumberTv;
        public static Button sendButton;

        public BillDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_postpaid_bill);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            contentLayout = findViewById(R.id.rl);
            amountRangeTv = findViewById(R.id.amountRangeTv);
            dateTv = findViewById(R.id.date);
            dueAmountTv = findViewById(R.id.Dueamount);
            billNumberTv = findViewById(R.id.BillNumber);
            sendButton = findViewById(R.id.send);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the typed mobile number to checkOperator. The reply holds the operators, the circles,
     * the server's preselected operator and circle, and the transfer-pin setting.
     */
    private void fetchOperators() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_opreq operatorRequest = new get_opreq(new get_opreq.MOBILEAPPLICATION(userId, mobileInput.getText().toString(), token));
        apiService.checkOperator(headers, operatorRequest).enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(@NonNull Call<getmoboperatorres_dto> call, @NonNull Response<getmoboperatorres_dto> response) {
                getmoboperatorres_dto operatorResponse = response.body();
                if (operatorResponse == null) {
                    loadingDialog.cancel();
                    // A null body closes the dialog silently; the user sees no message, and the
                    // lists and selections stay as they were.
                    return;
                }
                if (operatorResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The lists are cleared before refilling, so repeated lookups, for example
                    // after the number is edited, do not add duplicate entries.
                    if (Mobile_Recharge.operatorList != null) {
                        Mobile_Recharge.operatorList.clear();
                    }
                    if (Mobile_Recharge.stateList != null) {
                        Mobile_Recharge.stateList.clear();
                    }
                    prefs.edit().putString("currentBalance", operatorResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();


                    // Same rule as in onCreateView: "on" shows an empty pin field, "off" hides the
                    // row and fills in "0", and any other value changes nothing.
                    if (operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        pinLayout.setVisibility(View.VISIBLE);
                        pinInput.setText("");
                    }


                    if (operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                        pinLayout.setVisibility(View.GONE);
                        pinInput.setText("0");
                    }


                    // Only operators whose type equals Mobile_Recharge.rechargeType are kept; all
                    // states are kept.
                    for (int i = 0; i < operatorResponse.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        if (operatorResponse.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(Mobile_Recharge.rechargeType)) {
                            Mobile_Recharge.operatorList.add(operatorResponse.getMOBILEAPPLICATION().getRecord().get(i));
                        }
                    }

                    for (int i = 0; i < operatorResponse.getMOBILEAPPLICATION().getStateList().size(); i++) {
                        Mobile_Recharge.stateList.add(operatorResponse.getMOBILEAPPLICATION().getStateList().get(i));
                    }

                    // "0" means no preselection, so the code and the label are cleared. Otherwise
                    // the loop takes the matching operator: with several matches the last one
                    // wins, and with none the earlier operatorCode and label stay.
                    if (operatorResponse.getMOBILEAPPLICATION().getSelectOperator().contentEquals("0")) {
                        Mobile_Recharge.operatorCode = "";
                        operatorTv.setText("");
                    } else {

                        for (int i = 0; i < Mobile_Recharge.operatorList.size(); i++) {
                            if (operatorResponse.getMOBILEAPPLICATION().getSelectOperator().contentEquals(Mobile_Recharge.operatorList.get(i).getSelectOperator())) {
                                Mobile_Recharge.operatorCode = Mobile_Recharge.operatorList.get(i).getOperatorId();
                                operatorTv.setText(Mobile_Recharge.operatorList.get(i).getOperatorName());

                            }
                        }
                    }

                    // Circles follow the same rule as operators: "0" clears the selection,
                    // otherwise the last matching state sets selectedStateId and the label.
                    if (operatorResponse.getMOBILEAPPLICATION().getSelectState().contentEquals("0")) {
                        Mobile_Recharge.selectedStateId = "";
                        stateTv.setText("");
                    } else {

                        for (int i = 0; i < Mobile_Recharge.stateList.size(); i++) {
                            if (operatorResponse.getMOBILEAPPLICATION().getSelectState().contentEquals(Mobile_Recharge.stateList.get(i).getSelectState())) {
                                Mobile_Recharge.selectedStateId = Mobile_Recharge.stateList.get(i).getStateId();
                                stateTv.setText(Mobile_Recharge.stateList.get(i).getStateName());

                            }
                        }
                    }
                    loadingDialog.cancel();

                } else {
                    // A non-Success reply leaves the lists and selections as they were and shows
                    // the server's message.
                    loadingDialog.cancel();
                    String message = operatorResponse.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(rootLayout, message, getActivity());
                }
            }

            @Override
            public void onFailure(@NonNull Call<getmoboperatorres_dto> call, @NonNull Throwable t) {
                // A failure only closes the loading dialog; the lists and selections are
                // unchanged.
                loadingDialog.cancel();
            }
        });
    }
}
