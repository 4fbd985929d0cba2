/*
 * Collects a DTH connection request (name, mobile, address, amount and an optional transfer pin)
 * and submits it through ApiService.getDTHConnection. onCreateView reads the operator, the amount
 * and the pin setting from static fields of Dynamic_operator, and the session keys from the
 * "Mypreference" store, then wires three click handlers. The submit handler checks the fields in a
 * fixed order. If a network is available, it shows the loading dialog and calls submitRecharge,
 * whose callback saves the new balance and opens Thankyou_recharge with the result on "Success".
 * Several views are held in public static fields, so each new view creation replaces what other
 * classes see.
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

import com.app.supermulti.Activity.AadharScanner;
import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Dto.Request.get_dthconn_dto;
import com.app.supermulti.Dto.Response.get_dthconn_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.DebouncedClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DthServiceFragment extends Fragment {

    View                                rootView;
    DthInfoDialog                       infoDialog;
    LoadingDialog                       progressDialog;
    ProgressBar                         loader;
    SharedPreferences                   prefs;
    Button                              loginButton;
    RelativeLayout                      operatorLayout,rootLayout;
    LinearLayout scanLayout;
    EditText                            amountEdit;
    /**
     * Session values are read once in onCreateView; a missing key leaves null, and that null is
     * passed unchanged into submitRecharge's header and request.
     */
    String                              userId;
    String                              tokenNumber;
    String                              authKey;

    /**
     * These are public static so code outside this fragment can reach the inputs. Each
     * onCreateView overwrites them with the newest inflated views, and they keep referring to
     * those views after this fragment's view is gone.
     */
    public static EditText              pinEdit;
    public static EditText              mobileEdit;
    public static EditText              addressEdit;
    public static EditText              nameEdit;
    public static TextView              operatorText;
    public static LinearLayout          pinLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dth_service, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Constructing the dialog inflates its layout and reassigns DthInfoDialog's static views;
        // nothing here shows it.
        infoDialog      = new DthInfoDialog(getContext(),R.style.ThemeDialogCustom);

        operatorText    = (TextView)         rootView.findViewById(R.id.operator);
        operatorLayout  = (RelativeLayout)   rootView.findViewById(R.id.oprl);
        rootLayout      = (RelativeLayout)   rootView.findViewById(R.id.rl);
        loginButton     = (Button)           rootView.findViewById(R.id.login);
        mobileEdit      = (EditText)         rootView.findViewById(R.id.mobile);
        amountEdit      = (EditText)         rootView.findViewById(R.id.amt);
        pinEdit         = (EditText)         rootView.findViewById(R.id.pin);
        // The customer name is read from the view with id amountRangeTv, and both the name check
        // and the request use this field.
        nameEdit        = (EditText)         rootView.findViewById(R.id.amountRangeTv);
        addressEdit     = (EditText)         rootView.findViewById(R.id.address);
        pinLayout       = (LinearLayout)     rootView.findViewById(R.id.pinrl);

        scanLayout      = (LinearLayout)     rootView.findViewById(R.id.scan);
        loader          = (ProgressBar)      rootView.findViewById(R.id.loaderSmall);

        // This sets the host screen title through a static TextView on Mobile_Recharge, which must
        // already be assigned or this line throws.
        Mobile_Recharge.titleText.setText("DTH Services");
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey         = prefs.getString("authoKey", null);
        userId          = prefs.getString("userId", null);
        tokenNumber     = prefs.getString("tokenNumber", null);

        operatorText.setText(Dynamic_operator.billerName);
        // Selecting the TextView is what lets a marquee-ellipsized label scroll; it has no visible
        // effect unless the layout sets that ellipsize mode.
        operatorText.setSelected(true);

        // The amount comes from Dynamic_operator and the field is read-only, so the amount check
        // below fails only when serviceAmount was empty or null.
        amountEdit.setText(Dynamic_operator.serviceAmount);
        amountEdit.setEnabled(false);

        // With "on", the pin row is shown and cleared, so the user must type a pin. With "off",
        // the row is hidden and pre-filled with "0", which passes the pin check and is sent as the
        // pin. Any other value matches neither branch and leaves the row as the layout defines it.
        // A null setting throws on contentEquals.
        if(Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")){
            pinLayout.setVisibility(View.VISIBLE);
            pinEdit.setText("");
        }

        if(Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")){
            pinLayout.setVisibility(View.GONE);
            pinEdit.setText("0");
        }

        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to operator selection finishes the host activity, so this form is not
                // on the back stack afterwards; the extra "from_"="DTHService" is passed for the
                // next screen to read.
                Intent intent = new Intent(getContext(), Dynamic_operator.class);
                intent.putExtra("from_","DTHService");
                startActivity(intent);
                getActivity().finish();
            }
        });

        // The button checks the inputs in order and stops at the first failure with one message.
        // For example, mobile "98765" passes the empty check but fails the length check (5 < 10)
        // with "Enter valid mobile number"; only the length is checked. The value 1500L is passed
        // to DebouncedClickListener, and the work is done in onDebouncedClick.
        loginButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View view) {
                // The keyboard is hidden first, for every outcome including a failed check.
                NetworkUtils.hideKeyboard(getActivity());
                if(nameEdit.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Enter name", getActivity());
                }
                else if(mobileEdit.getText().toString().isEmpty()) {
                                MessageUtils.showMessage(rootLayout, "Enter mobile number", getActivity());
                        }

                else if(mobileEdit.getText().toString().length()<10){
                                MessageUtils.showMessage(rootLayout, "Enter valid mobile number", getActivity());
                        }
                else if(addressEdit.getText().toString().isEmpty()){

                    MessageUtils.showMessage(rootLayout, "Enter address", getActivity());
                }
                else if(amountEdit.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Enter some amount", getActivity());

                }
                else if(Mobile_Recharge.operatorCode.length()==0){
                            MessageUtils.showMessage(rootLayout, "Select any operator", getActivity());
                }
                else if(pinLayout.getVisibility()==View.VISIBLE&&pinEdit.getText().toString().isEmpty()){
                            MessageUtils.showMessage(rootLayout, "Enter transfer pin", getActivity());
                }
                else {
                    // Connectivity is checked only at this point. The dialog is shown before the
                    // call is queued, so it covers the form for the whole request.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The callback cancels this dialog on every response and on call
                        // failure.
                        progressDialog.show();
                        submitRecharge();
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), AadharScanner.class);
                intent.putExtra("from_","service");
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Builds one request from the current field values and queues it asynchronously; the method
     * returns at once and every result arrives in the callback. The MOBILEAPPLICATION constructor
     * takes user id, name, mobile, address, amount, pin, operator code and token in that order, so
     * any change must keep that order.
     */
    private void submitRecharge() {
        HashMap<String, String> headerMap = new HashMap<>();
        // The stored auth key is sent as the Authentication header of this call.
        headerMap.put("Authentication", authKey);
        // A new ApiService is created for each call from the instance that RetrofitClientInstance
        // returns.
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_dthconn_dto.MOBILEAPPLICATION mobileApplication = new get_dthconn_dto.MOBILEAPPLICATION(userId,nameEdit.getText().toString(),mobileEdit.getText().toString(),addressEdit.getText().toString(),amountEdit.getText().toString(),pinEdit.getText().toString(),Mobile_Recharge.operatorCode,tokenNumber);
        get_dthconn_dto request = new get_dthconn_dto(mobileApplication);
        Call<get_dthconn_res_dto> call = service.getDTHConnection(headerMap, request);
        call.enqueue(new Callback<get_dthconn_res_dto>() {
            @Override
            public void onResponse(Call<get_dthconn_res_dto> call, Response<get_dthconn_res_dto> response) {
                // Retrofit leaves body() null for a non-2xx status, and that case only closes the
                // dialog, with no message.
                get_dthconn_res_dto result = response.body();
                if (result == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only the exact strings "Success" and "Fail" are handled; any other value only
                // closes the dialog.
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance is written with commit(), a synchronous write, before the
                    // context check. It is therefore stored even if the fragment is detached by
                    // the time the response arrives.
                    prefs.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    // Without a context the Intent cannot be built, so a detached fragment stops
                    // here after saving the balance.
                    if (getContext() == null) {
                        return;
                    }
                    Intent next = new Intent(getContext(), Thankyou_recharge.class);
                    next.putExtra("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance());
                    next.putExtra("RequestAmount", result.getMOBILEAPPLICATION().getTransactionAmount());
                    next.putExtra("PaymentStatus", result.getMOBILEAPPLICATION().getRechargeStatus());
                    next.putExtra("TransactionId", result.getMOBILEAPPLICATION().getTransactionNumber());
                    // This key contains a space, and any reader of the extras must match it
                    // exactly.
                    next.putExtra("Mobile Number", result.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt time is the device clock at the moment the response is handled,
                    // not a value taken from the response.
                    next.putExtra("date",System.currentTimeMillis());
                    next.putExtra("Message",result.getMOBILEAPPLICATION().getMessage());
                    next.putExtra("Crdr",result.getMOBILEAPPLICATION().getCrDrAmountt());

                    startActivity(next);
                }
                else if (result.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message=result.getMOBILEAPPLICATION().getMessage();
                    // Any exception from showing the message is caught and dropped, so the
                    // callback always finishes; the dialog was already cancelled above.
                    try {
                        MessageUtils.showMessage(rootLayout,message,getActivity());
                    }catch (Exception e){

                    }
                }
                else {
                    progressDialog.cancel();
                }
            }
            @Override
            public void onFailure(Call<get_dthconn_res_dto> call, Throwable t) {
                // A network or parse failure closes the dialog and shows a message.
                progressDialog.cancel();
                try {
                    MessageUtils.showMessage(rootLayout, "Could not confirm the payment. Please check the transaction history before trying again.", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * A receipt-style dialog whose views are published through static fields. Each construction
     * inflates dialog_dthinfo and reassigns all nine static fields, so they always refer to the
     * most recently built dialog.
     */
    public static class DthInfoDialog extends Dialog {

        public static RelativeLayout contentLayout;
        public static RelativeLayout backLayout;

        public static TextView idText;
        public static TextView statusText;
        public static TextView amountText;
        public static TextView balanceText;
        public static TextView rechargeText;
        public static TextView dateText;
        public static TextView planText;


        public DthInfoDialog(Context context, int themeResId) {
            super(context, themeResId);
            // setContentView must run first: the findViewById calls below search only the content
            // set here, and before it every lookup returns null.
            setContentView(R.layout.dialog_dthinfo);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout)               findViewById(R.id.back);
            contentLayout = (RelativeLayout)            findViewById(R.id.rl);
            idText = (TextView)                 findViewById(R.id.id);
            statusText = (TextView)             findViewById(R.id.status);
            amountText = (TextView)             findViewById(R.id.amountRangeTv);
            balanceText = (TextView)            findViewById(R.id.bal);
            rechargeText = (TextView)           findViewById(R.id.rech);
            dateText = (TextView)               findViewById(R.id.rcdate);
            planText = (TextView)               findViewById(R.id.plan);
        }

    }
}
