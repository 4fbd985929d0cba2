/*
 * Collects the details for a new DTH connection (name, mobile number, address, a fixed amount and
 * an optional transfer pin) and posts them to the server through Retrofit. onCreateView binds the
 * views, reads the saved credentials, fills the operator and amount from static fields of
 * Dynamic_operator, and shows or hides the pin field from its transfer-pin flag. The submit button
 * runs the field checks in order and only then calls submitDthConnection, whose callback saves the
 * new balance and opens Thankyou_recharge on success or shows the server message on failure.
 * Several views are public static fields, so they are shared across instances and reachable from
 * other classes.
 */
package app.fragments;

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

import androidx.fragment.app.Fragment;

import app.network.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.AadharScanner;
import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Dto.Request.get_dthconn_dto;
import com.app.supermulti.Dto.Response.get_dthconn_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DthConnectionFragment extends Fragment {
    LoadingDialog loadingDialog;
    View rootView;
    SharedPreferences prefs;
    String userId, tokenNumber, authKey;
    /**
     * Static, so it holds the label from whichever instance last ran onCreateView, which rebinds
     * it each time.
     */
    public static TextView operatorText;
    DthInfoDialog infoDialog;
    RelativeLayout operatorLayout, snackbarLayout;
    LinearLayout scanLayout;
    ProgressBar loader;
    Button loginButton;
    /**
     * submitDthConnection reads these static fields, so it uses the views bound by the most recent
     * onCreateView.
     */
    public static EditText mobileEdit, pinEdit,addressEdit,nameEdit;
    public static LinearLayout pinLayout;
    /**
     * Filled from Dynamic_operator.serviceAmount and disabled in onCreateView, so the user cannot
     * change the amount sent.
     */
    EditText amountEdit;

    /**
     * Reads the current text of every input field at send time and sends the request
     * asynchronously; the caller shows loadingDialog first, and each callback path cancels it.
     */
    private void submitDthConnection(){
        HashMap<String, String> headers = new HashMap<>();
        // authKey comes from shared preferences and is null if nothing was saved under that key.
        headers.put("Authentication", authKey);
        final ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The constructor is positional: user id, name, mobile, address, amount, pin, operator
        // code, token. Swapping two strings still compiles but sends wrong data.
        get_dthconn_dto.MOBILEAPPLICATION mobileApplication =
                new get_dthconn_dto.MOBILEAPPLICATION(userId,nameEdit.getText().toString(),mobileEdit.getText().toString(),addressEdit.getText().toString()
                        ,amountEdit.getText().toString(),
                        pinEdit.getText().toString(), Mobile_Recharge.operatorCode, tokenNumber);
        get_dthconn_dto request = new get_dthconn_dto(mobileApplication);

        // The Retrofit Android adapter runs these callbacks on the main thread, so they can touch
        // views directly.
        service.getDTHConnection(headers, request).enqueue(new Callback<get_dthconn_res_dto>() {
            @Override
            public void onFailure(Call<get_dthconn_res_dto> call, Throwable t) {
                loadingDialog.cancel();
                try {
                    // Any exception thrown while showing the message is swallowed, so the callback
                    // ends quietly.
                    MessageUtils.showMessage(snackbarLayout, "Request failed, please try again", getActivity());
                } catch (Exception e) {

                }
            }

            @Override
            public void onResponse(Call<get_dthconn_res_dto> call, Response<get_dthconn_res_dto> response) {
                // Retrofit gives a null body for a non-2xx response, which is treated the same as
                // a network failure.
                get_dthconn_res_dto result = response.body();
                if (result == null) {
                    loadingDialog.cancel();
                    try {
                        MessageUtils.showMessage(snackbarLayout, "Request failed, please try again", getActivity());
                    } catch (Exception e) {

                    }
                    return;
                }
                // Only the exact strings "Success" and "Fail" are handled, and the comparison is
                // case-sensitive; any other value only closes the dialog.
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously, so the new balance is stored before the dialog
                    // closes and before the next screen opens.
                    prefs.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    loadingDialog.cancel();
                    // Once the fragment is detached, getContext returns null; the balance is
                    // already saved, but no result screen is opened.
                    if (getContext() == null) {
                        return;
                    }
                    // The extra keys, including "Mobile Number" with its space, are the names the
                    // result screen receives. Renaming one here changes what it gets.
                    Intent intent = new Intent(getContext(), Thankyou_recharge.class);
                    intent.putExtra("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", result.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", result.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", result.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("Mobile Number", result.getMOBILEAPPLICATION().getAccountNumber());
                    // Device time when the callback runs, not a time from the server.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", result.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", result.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(intent);

                } else if (result.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // On "Fail", the server's own message is shown instead of a fixed text.
                    loadingDialog.cancel();
                    String msg = result.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(snackbarLayout, msg, getActivity());
                    } catch (Exception e) {

                    }
                }
                else {
                    // Any other response value only closes the dialog, and the user sees no
                    // message.
                    loadingDialog.cancel();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, when getView is no longer null, so the font is applied to the
        // whole inflated tree.
        FontUtils.applyFont(((ViewGroup) getView()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.dth_connection, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        infoDialog = new DthInfoDialog(getContext(), R.style.ThemeDialogCustom);
        operatorText=rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);
        snackbarLayout = rootView.findViewById(R.id.rl);
        loginButton = rootView.findViewById(R.id.login);
        mobileEdit = rootView.findViewById(R.id.mobile);
        amountEdit = rootView.findViewById(R.id.amt);
        pinEdit = rootView.findViewById(R.id.pin);
        nameEdit = rootView.findViewById(R.id.amountRangeTv);
        addressEdit = rootView.findViewById(R.id.address);
        pinLayout = rootView.findViewById(R.id.pinrl);
        scanLayout = rootView.findViewById(R.id.scan);
        loader = rootView.findViewById(R.id.loaderSmall);



        // Sets the host screen's title through a static view of Mobile_Recharge. That view must
        // already be bound before this fragment builds its view.
        Mobile_Recharge.titleText.setText("DTH Connection");
        //retrieving the credentials saved in the shared preferences
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The key is spelled "authoKey". Each value defaults to null when it was never saved.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // The operator name and amount come from static fields that Dynamic_operator sets when an
        // operator is picked.
        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);
        amountEdit.setText(Dynamic_operator.serviceAmount);
        amountEdit.setEnabled(false);

        // contentEquals is case-sensitive. "on" shows an empty pin field that must be filled, and
        // "off" hides it and sends "0". Any other value leaves both as the layout defines them.
        if (Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            pinLayout.setVisibility(View.VISIBLE);
            pinEdit.setText("");
        }
        if (Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinLayout.setVisibility(View.GONE);
            pinEdit.setText("0");
        }

        // Picking another operator restarts Dynamic_operator with from_ set to "DTHConnection" and
        // finishes the host activity, so this screen is rebuilt afterwards.
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_","DTHConnection");
                startActivity(intent);
                getActivity().finish();
            }
        });

        //To send the data that user enter to the server
        loginButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                NetworkUtils.hideKeyboard(getActivity());
                // The checks run in order and only the first failing one shows a message. For
                // example, name "A" with mobile "98765" stops at "Enter valid mobile number".
                // Numbers longer than 10 digits pass the length check.
                if (nameEdit.getText().toString().isEmpty()){
                    MessageUtils.showMessage(snackbarLayout, "Enter name", getActivity());
                }
                else if (mobileEdit.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(snackbarLayout, "Enter mobile number", getActivity());
                }
                else if (mobileEdit.getText().toString().length() < 10) {
                    MessageUtils.showMessage(snackbarLayout, "Enter valid mobile number", getActivity());
                }
                else if (addressEdit.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(snackbarLayout, "Enter address", getActivity());
                }
                else if (amountEdit.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(snackbarLayout, "Enter some amount", getActivity());
                }
                else if (Mobile_Recharge.operatorCode.length() == 0) {
                    MessageUtils.showMessage(snackbarLayout, "Select any operator", getActivity());
                }  else if (pinLayout.getVisibility() == View.VISIBLE){
                    if (pinEdit.getText().toString().isEmpty()) {
                        MessageUtils.showMessage(snackbarLayout, "Enter transfer pin", getActivity());
                    }
                    else {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            // The dialog is cancelled in onFailure and on every response.
                            loadingDialog.show();
                            submitDthConnection();
                        }
                        else {
                            MessageUtils.showMessage(snackbarLayout, "No Internet Connection", getActivity());
                        }
                    }
                } else{
                    // Same send path as the pin branch above, but without a pin check.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        submitDthConnection();
                    }
                    else {
                        MessageUtils.showMessage(snackbarLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the scanner without finishing the host, so this screen stays underneath
                // with its entered text.
                Intent intent = new Intent(getContext(), AadharScanner.class);
                intent.putExtra("from_","connection");
                startActivity(intent);
            }
        });
        return rootView;
    }

    //custom dialog showing DTH connection details
    public static class DthInfoDialog extends Dialog {
        /**
         * Static fields: each new dialog overwrites them, so they always refer to the views of the
         * last dialog constructed.
         */
        public static TextView planText,idText,statusText,amountRangeText,balanceText, rechargeText, dateText;
        public static RelativeLayout backLayout,rlLayout;

        public DthInfoDialog(Context context, int themeResId) {
            super(context, themeResId);
            // The content view is set and views are bound in the constructor, so the fields are
            // usable before show is called.
            setContentView(R.layout.dialog_dthinfo);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rlLayout = findViewById(R.id.rl);
            idText = findViewById(R.id.id);
            statusText = findViewById(R.id.status);
            amountRangeText = findViewById(R.id.amountRangeTv);
            balanceText = findViewById(R.id.bal);
            rechargeText = findViewById(R.id.rech);
            dateText = findViewById(R.id.rcdate);
            planText = findViewById(R.id.plan);
        }
    }
}
