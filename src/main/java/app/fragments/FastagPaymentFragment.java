/*
 * Takes payment for a FASTag bill that was fetched earlier. The screen shows the biller name and
 * icon from Dynamic_operator, and the customer name, due amount and bill number from
 * BillFetchFragment's static fields. The user id, token and auth key come from the "Mypreference"
 * store. Pressing pay either opens a PinDialog or goes straight to payBill, depending on the
 * server's transfer-PIN setting, and the dialog's transfer button also ends in payBill. On a
 * "Success" status, payBill saves the new balance and opens Thankyou_recharge. PinDialog exposes
 * its views through static fields, which this fragment wires in onCreateView and releases in
 * onDestroyView.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Dto.Request.fastag_billPay_req;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FastagPaymentFragment extends Fragment {

    View rootView;
    TextView operatorText, balanceText, billNumText,amountRangeText;
    ImageView operatorIcon;
    Button payButton;
    EditText amountEdit;
    LoadingDialog progressDialog;
    RelativeLayout rootLayout;
    SharedPreferences preferences;

    PinDialog pinDialog;
    /**
     * Starts empty and is set only by the dialog's transfer button, but the direct pay path also
     * sends it, so after one PIN payment the direct path would send that earlier PIN.
     */
    String transferPin = "";
    /**
     * These three are read once in onCreateView from SharedPreferences, and each is null if its
     * key is missing there.
     */
    String userId;
    String tokenNumber;
    String authKey;

    public FastagPaymentFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() returns the inflated layout and the font is
        // applied to all its text views.
        FontUtils.applyFont((ViewGroup) this.getView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView =inflater.inflate(R.layout.fastag_paymentlayout,container,false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Building the dialog assigns PinDialog's static views, so it has to happen before the
        // listeners below are set on PinDialog.transferButton and PinDialog.backLayout.
        pinDialog = new PinDialog(container.getContext(),R.style.ThemeDialogCustom);

        operatorText = rootView.findViewById(R.id.operator);
        operatorIcon = rootView.findViewById(R.id.icon);
        payButton = rootView.findViewById(R.id.pay);
        rootLayout = rootView.findViewById(R.id.rl);
        amountEdit = (EditText) rootView.findViewById(R.id.amt2);
        amountRangeText = (TextView) rootView.findViewById(R.id.amountRangeTv);
        balanceText = (TextView) rootView.findViewById(R.id.bal);
        billNumText = (TextView) rootView.findViewById(R.id.bill_num);

        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);

        preferences =getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey=preferences.getString("authoKey",null);
        userId=preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);

       // The view named for an amount range shows the customer name from the fetched bill.
       amountRangeText.setText(BillFetchFragment.customerName);
        // The due amount gets a rupee-sign prefix, and a null dueAmount would print as the text
        // "null" through string concatenation.
        balanceText.setText("\u20B9 "+BillFetchFragment.dueAmount);
        billNumText.setText(BillFetchFragment.billNumber);

       amountEdit.setVisibility(View.VISIBLE);

        // The icon is scaled to fit its view, and a failed load is ignored, leaving the icon as it
        // was.
        Picasso.get().load(Dynamic_operator.billerIcon).fit().into(operatorIcon, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });

        payButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {

                // contentEquals("on") is case-sensitive, so only the exact value "on" asks for a
                // PIN, and any other value pays at once with the current transferPin.
                if (Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on"))
                {
                    // Clearing the field before showing the dialog means each opening starts with
                    // no PIN typed.
                    PinDialog.amountEdit.setText("");
                    pinDialog.show();
                }
                else
                {
                    // The network check comes before the loading dialog is shown, so an offline
                    // tap only shows a message and sends nothing.
                    if (NetworkUtils.isNetworkAvailable(getContext())){

                        progressDialog.show();
                        payBill(transferPin,BillFetchFragment.option1,BillFetchFragment.option2,BillFetchFragment.option3,BillFetchFragment.option4,BillFetchFragment.option5);
                    }
                    else
                    {
                        MessageUtils.showMessage(rootLayout,"No Internet Connection",getActivity());
                    }
                }

            }
        });

        PinDialog.transferButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {

                // An empty PIN keeps the dialog open and shows a toast, and no other length or
                // format check is made.
                if (PinDialog.amountEdit.getText().toString().length()==0)
                {
                    Toast.makeText(getContext(),"Enter Transfer Pin",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (NetworkUtils.isNetworkAvailable(getContext()))
                    {
                        // The PIN is copied into transferPin before the dialog closes, and that
                        // same value goes to payBill.
                        transferPin = PinDialog.amountEdit.getText().toString();
                        pinDialog.dismiss();
                        progressDialog.show();
                        payBill(transferPin,BillFetchFragment.option1,BillFetchFragment.option2,BillFetchFragment.option3,BillFetchFragment.option4,BillFetchFragment.option5);
                    }
                    else
                    {
                        MessageUtils.showMessage(rootLayout,"No Internet Connection",getActivity());
                    }
                }

            }
        });

        // The back area closes the dialog without paying, and transferPin keeps whatever value it
        // had.
        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDialog.dismiss();
            }
        });


        return rootView;
    }

    /**
     * pin is the transfer PIN and option1 to option5 are BillFetchFragment.option1 to option5, in order. The
     * amount is read from amountEdit as raw text at call time and is not checked here. The caller
     * shows progressDialog first, and the callbacks cancel it.
     */
    private void payBill(String pin,String option1,String option2,String option3,String option4,String option5){

        HashMap<String,String> headers = new HashMap<>();
        // The auth key read from preferences goes out in an "Authentication" header on this call.
        headers.put("Authentication",authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Arguments go in the request constructor's order: user id, Mobile_Recharge.operatorCode,
        // the five options, amount, BillFetchFragment.referenceId, PIN, token.
        fastag_billPay_req.MOBILEAPPLICATION rechargeRequest= new fastag_billPay_req.MOBILEAPPLICATION(userId,Mobile_Recharge.operatorCode,option1,option2,
                option3,option4,option5,amountEdit.getText().toString(),BillFetchFragment.referenceId,pin,tokenNumber);

        // The inner request is wrapped in fastag_billPay_req, which is the body the endpoint
        // receives.
        Call<getmobilerechargeres_dto> paymentCall= apiService.getFastagBillPayment(headers,new fastag_billPay_req(rechargeRequest));

        paymentCall.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {

                // Retrofit gives a null body for non-2xx responses, and then only the loading
                // dialog closes, with no message shown.
                getmobilerechargeres_dto rechargeResponse = response.body();
                if (rechargeResponse == null) {
                    progressDialog.cancel();
                    return;
                }
                // The status is matched exactly against "Success"; any other status shows the message.
                if (rechargeResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // commit() writes the new balance synchronously, so it is stored before the
                    // next screen opens.
                    preferences.edit().putString("currentBalance",rechargeResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    // If the fragment was detached while the call ran, the balance is still saved
                    // but no screen is started.
                    if (getContext() == null) return;
                    Intent i = new Intent(getContext(), Thankyou_recharge.class);
                    i.putExtra("from_billpay","billpay");
                    i.putExtra("BillName","FASTag");
                    i.putExtra("currentBalance",rechargeResponse.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount",rechargeResponse.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus",rechargeResponse.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId",rechargeResponse.getMOBILEAPPLICATION().getTransactionNumber());
                    i.putExtra("AccNumber",rechargeResponse.getMOBILEAPPLICATION().getAccountNumber());
                    // This uses the device clock at the time the response arrived, not a time from
                    // the server.
                    i.putExtra("date",System.currentTimeMillis());
                    i.putExtra("Message",rechargeResponse.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr",rechargeResponse.getMOBILEAPPLICATION().getCrDrAmountt());
                    i.putExtra("Operator",Dynamic_operator.billerName);
                    i.putExtra("Operatorid",rechargeResponse.getMOBILEAPPLICATION().getLiveId());
                    startActivity(i);

                } else {
                    progressDialog.cancel();
                    String message = rechargeResponse.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the message is caught and ignored.
                    try {
                        MessageUtils.showMessage(rootLayout,message,getActivity());
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                // A transport failure closes the loading dialog and shows a message.
                progressDialog.cancel();
                try {
                    MessageUtils.showMessage(rootLayout, "Could not confirm the payment. Please check the transaction history before trying again.", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer PinDialog overwrites the shared statics, so they are cleared only while they
        // still hold this fragment's dialog views.
        if (pinDialog != null && PinDialog.backLayout == pinDialog.findViewById(R.id.back)) {
            PinDialog.backLayout = null;
            PinDialog.transferButton = null;
            PinDialog.amountEdit = null;
        }
    }

    public static class PinDialog extends Dialog {

        /**
         * These are static so the fragment can reach the dialog's views, and each new PinDialog
         * overwrites them, so they refer to the most recently built dialog.
         */
        public static RelativeLayout backLayout;
        public static Button transferButton;
        public static TextInputEditText amountEdit;

        public PinDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_pin);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            amountEdit = findViewById(R.id.amount_edt);

        }
    }

}
