/*
 * Drives a DTH recharge screen. It reads a customer number, an amount and an optional transfer
 * PIN, validates them, and then opens the plan browser, fetches subscriber details into a dialog,
 * or submits the recharge. The operator name, operator code and PIN mode come from static fields
 * on Mobile_Recharge, and the customer number may be prefilled from operator.customerNumber, so
 * those fields must be set before the view is created. Each network action shows progressDialog
 * first and leaves it to the Retrofit callback to cancel it. Several inputs, and every view of the
 * info dialog, are static, so code reaches them through the class rather than through an instance.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.ApiService;
import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.Dto.Request.get_infodth_dto;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Response.dthinfo_res;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DthRechargeFragment extends Fragment {

    View rootView;
    /**
     * Public and static, so code outside this fragment can write to it. Each onCreateView
     * reassigns it, so it points at the most recently created view.
     */
    public static TextView operatorText;
    RelativeLayout operatorLayout, containerLayout;
    TextView planText, offerText;
    Button rechargeButton;
    /**
     * These static inputs are reassigned on every onCreateView, so after a second view is created
     * they refer to the newer one.
     */
    public static EditText mobileInput, amountInput, pinInput;
    /**
     * Its visibility decides whether the recharge handler requires a PIN.
     */
    public static LinearLayout pinLayout;
    SharedPreferences preferences;
    /**
     * Read once in onCreateView from the "Mypreference" store. Each one is null if its key is
     * absent, and all three are passed as they are into every request.
     */
    String authKey, userId, tokenNumber;
    LoadingDialog progressDialog;
    ProgressBar loader;
    /**
     * Built once per view. fetchDthInfo refills its static text views before each show.
     */
    DthInfoDialog infoDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dth, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // Constructing the dialog fills DthInfoDialog's static view fields. fetchDthInfo writes to
        // those fields and wires backLayout, so the dialog must be built before any offer request.
        infoDialog = new DthInfoDialog(getContext(), R.style.ThemeDialogCustom);

        operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        planText = rootView.findViewById(R.id.plan);
        offerText = (TextView) rootView.findViewById(R.id.offer);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.rl);
        rechargeButton = rootView.findViewById(R.id.login);
        mobileInput = rootView.findViewById(R.id.mobile);
        amountInput = (EditText) rootView.findViewById(R.id.amt);
        pinInput = (EditText) rootView.findViewById(R.id.pin);
        pinLayout = rootView.findViewById(R.id.pinrl);
        loader = rootView.findViewById(R.id.loaderSmall);

        // Writes into the host activity's static title view, so Mobile_Recharge.titleText must
        // already exist.
        Mobile_Recharge.titleText.setText("DTH Recharge");

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Prefills the number only when the operator screen has left one. Otherwise the field
        // keeps its layout default.
        if (operator.customerNumber != null){
            mobileInput.setText(operator.customerNumber);
        }

        operatorText.setText(Mobile_Recharge.operatorName);
        // Marks the view as selected, which a TextView needs before marquee scrolling of a long
        // operator name can run.
        operatorText.setSelected(true);

        // With "on" the PIN field is shown empty and must be filled. With "off" it is hidden and
        // preloaded with "0", so the request still carries a PIN value. An empty status, or any
        // other value, leaves the layout's default visibility and text.
        if (Mobile_Recharge.transferPinStatus.length() != 0) {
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
                // Passes the typed number and the "DTH" source tag to operator selection, then
                // finishes the host activity so this screen is not kept behind it.
                Intent intent = new Intent(getContext(), operator.class);
                intent.putExtra("cstNumber",mobileInput.getText().toString());
                intent.putExtra("from_","DTH");
                startActivity(intent);
                getActivity().finish();
            }
        });

        planText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.hideKeyboard(getActivity());
                // The checks run in order and only the first failure is shown: an empty number,
                // then a length outside 5–18 characters (a 4-digit number fails, a 10-digit one
                // passes), then a missing operator code.
                if (mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(containerLayout, "Enter customer number", getActivity());
                }
                else if (mobileInput.getText().toString().length() < 5 || mobileInput.getText().toString().length() > 18) {
                    MessageUtils.showMessage(containerLayout, "Enter valid customer number", getActivity());
                }
                else if (Mobile_Recharge.operatorCode.length() == 0) {
                    MessageUtils.showMessage(containerLayout, "Select Operator", getActivity());
                }
                else {
                    // The plan browser receives the typed number and the source tag "dth". It is
                    // opened without finishing this screen, so the user returns here.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getContext(), Browse_plan.class);
                        intent.putExtra("plan", "plan");
                        intent.putExtra("mobile", mobileInput.getText().toString());
                        intent.putExtra("from_","dth");
                        startActivity(intent);
                    } else {
                        MessageUtils.showMessage(containerLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        offerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.hideKeyboard(getActivity());
                // Uses the same three checks as the plan link, in the same order, before asking
                // for subscriber details.
                if (mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(containerLayout, "Enter customer number", getActivity());
                }
                else if (mobileInput.getText().toString().length() < 5 || mobileInput.getText().toString().length() > 18) {
                    MessageUtils.showMessage(containerLayout, "Enter valid customer number", getActivity());
                }
                else if (Mobile_Recharge.operatorCode.length() == 0) {
                    MessageUtils.showMessage(containerLayout, "Select any operator", getActivity());
                }
                else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The dialog is shown before the request starts. fetchDthInfo's callback
                        // cancels it on a transport failure, on an empty body, and on a "Success"
                        // or "Fail" status.
                        progressDialog.show();
                        fetchDthInfo();
                    } else {
                        MessageUtils.showMessage(containerLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        rechargeButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                // Uses the plan link's checks plus an amount check, which comes before the
                // operator check. The PIN is required only while pinLayout is visible; in "off"
                // mode the preloaded "0" is sent.
                if (mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(containerLayout, "Enter customer number", getActivity());
                }
                else if (mobileInput.getText().toString().length() < 5 || mobileInput.getText().toString().length() > 18) {
                    MessageUtils.showMessage(containerLayout, "Enter valid customer number", getActivity());
                }
                else if (amountInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(containerLayout, "Enter some amount", getActivity());
                }
                else if (Mobile_Recharge.operatorCode.length() == 0) {
                    MessageUtils.showMessage(containerLayout, "Select any operator", getActivity());
                }
                else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(containerLayout, "Enter transfer pin", getActivity());
                }
                else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        submitMobileRecharge();
                    } else {
                        MessageUtils.showMessage(containerLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Requests subscriber details for the typed number and the current operator code. On "Success"
     * it copies the first returned record into the static dialog views and shows the dialog; on
     * "Fail" it shows the server's message.
     */
    private void fetchDthInfo() {
        HashMap<String, String> headers = new HashMap<>();
        // The stored auth key travels as the "Authentication" header. The body carries the user
        // id, customer number, operator code and token.
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The customer number and operator code are read when the request is built, so edits made
        // after enqueueing do not affect it.
        Call<dthinfo_res> infoCall = apiService.getDTHInfo(headers, new get_infodth_dto(new get_infodth_dto.MOBILEAPPLICATION(userId, mobileInput.getText().toString(), Mobile_Recharge.operatorCode, tokenNumber)));
        infoCall.enqueue(new Callback<dthinfo_res>() {
            @Override
            public void onResponse(Call<dthinfo_res> call, Response<dthinfo_res> response) {
                dthinfo_res dthInfoResponse = response.body();
                if (dthInfoResponse == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(containerLayout, "Something went wrong, please try again", getActivity());
                    return;
                }
                // Only record 0 is read. Its customer name goes into amountRangeText, and the
                // balance and monthly recharge are shown after a rupee sign and a space, e.g. "₹
                // 250".
                if (dthInfoResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    DthInfoDialog.customerIdText.setText(mobileInput.getText().toString());
                    DthInfoDialog.amountRangeText.setText(dthInfoResponse.getMOBILEAPPLICATION().getRecord().get(0).getCustomerName());
                    DthInfoDialog.balanceText.setText("\u20b9 " + dthInfoResponse.getMOBILEAPPLICATION().getRecord().get(0).getBalance());
                    DthInfoDialog.rechargeText.setText("\u20b9 " + dthInfoResponse.getMOBILEAPPLICATION().getRecord().get(0).getMonthlyRecharge());
                    DthInfoDialog.statusText.setText(dthInfoResponse.getMOBILEAPPLICATION().getRecord().get(0).getStatus());
                    DthInfoDialog.nextRechargeText.setText(dthInfoResponse.getMOBILEAPPLICATION().getRecord().get(0).getNextRechargeDate());
                    DthInfoDialog.dthPlanText.setText(dthInfoResponse.getMOBILEAPPLICATION().getRecord().get(0).getplanname());
                    infoDialog.show();
                    progressDialog.cancel();

                }
                else if (dthInfoResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message = dthInfoResponse.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(containerLayout, message, getActivity());
                }
            }

            @Override
            public void onFailure(Call<dthinfo_res> call, Throwable t) {
                progressDialog.cancel();
                MessageUtils.showMessage(containerLayout, "Something went wrong, please try again", getActivity());
            }
        });

        // The back handler is attached each time this method runs, right after enqueueing.
        // setOnClickListener replaces the previous listener, so repeated calls leave a single
        // handler.
        DthInfoDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
            }
        });

    }

    /**
     * Sends the user id, the customer number, the operator code, the amount, the fixed value "1",
     * the PIN text and the token to apiService.mobileRecharge. On "Success" it opens the thank-you
     * screen with the transaction details.
     */
    private void submitMobileRecharge() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The PIN is the field's text: what the user typed, or "0" in "off" mode.
        Call<getmobilerechargeres_dto> rechargeCall = apiService.mobileRecharge(headers, new getmobilerecharge_dto(new getmobilerecharge_dto.MOBILEAPPLICATION(userId, mobileInput.getText().toString(), Mobile_Recharge.operatorCode, amountInput.getText().toString(), "1", pinInput.getText().toString(), tokenNumber)));
        rechargeCall.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto mobileRechargeResponse = response.body();
                if (mobileRechargeResponse == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(containerLayout, "Something went wrong, please try again", getActivity());
                    return;
                }
                if (mobileRechargeResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes synchronously, so the stored balance is updated before the
                    // thank-you screen is started.
                    preferences.edit().putString("currentBalance", mobileRechargeResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    // If the fragment has lost its context, the method stops after saving the
                    // balance and cancelling the loader, because building an Intent needs a
                    // Context.
                    if (getContext() == null) return;
                    Intent intent = new Intent(getContext(), Thankyou_recharge.class);
                    intent.putExtra("currentBalance", mobileRechargeResponse.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", mobileRechargeResponse.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", mobileRechargeResponse.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", mobileRechargeResponse.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("Mobile Number", mobileRechargeResponse.getMOBILEAPPLICATION().getAccountNumber());
                    // The timestamp is the device clock in milliseconds at the moment the response
                    // was handled, not a value from the server.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", mobileRechargeResponse.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", mobileRechargeResponse.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(intent);
                }
                else if (mobileRechargeResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message = mobileRechargeResponse.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the server's failure message is caught
                    // and ignored.
                    try {
                        MessageUtils.showMessage(containerLayout, message, getActivity());
                    }catch (Exception exception){

                    }

                }
            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                progressDialog.cancel();
                try {
                    // A transport failure does not show whether the server processed the recharge,
                    // so the message points the user to transaction history rather than to a plain
                    // retry.
                    MessageUtils.showMessage(containerLayout, "Could not confirm the payment. Please check the transaction history before trying again.", getActivity());
                } catch (Exception exception) {
                }
            }
        });

    }

    /**
     * A dialog whose view references are static, so fetchDthInfo sets them through the class. Each
     * new instance overwrites them, so only the most recently constructed dialog's views are
     * written.
     */
    public static class DthInfoDialog extends Dialog{

        public static RelativeLayout backLayout, infoLayout;
        public static TextView customerIdText, statusText, amountRangeText, balanceText, rechargeText, nextRechargeText, dthPlanText;

        public DthInfoDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            // The layout must be set before the findViewById calls below, because they look up
            // views inside it.
            setContentView(R.layout.dialog_dthinfo);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            infoLayout = (RelativeLayout) findViewById(R.id.rl);
            customerIdText = findViewById(R.id.id);
            statusText = (TextView) findViewById(R.id.status);
            amountRangeText = (TextView) findViewById(R.id.amountRangeTv);
            balanceText = (TextView) findViewById(R.id.bal);
            rechargeText = (TextView) findViewById(R.id.rech);
            nextRechargeText = (TextView) findViewById(R.id.rcdate);
            dthPlanText = (TextView) findViewById(R.id.plan);

        }

    }

}
