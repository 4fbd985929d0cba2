/*
 * Screen that submits an insurance bill payment and hands the result to a thank-you screen.
 * onCreateView fills the views from static bill fields on ElectricityBillFragment and the biller
 * on Dynamic_operator, reads credentials from shared preferences, and wires the pay button and the
 * PIN dialog. The pay button reads the amount from whichever amount field is visible, then either
 * opens PinDialog when the transfer PIN setting is "on" or calls billPayments directly.
 * billPayments posts the request through Retrofit asynchronously; its callback closes the loading
 * dialog, stores the new balance and starts Thankyou_recharge on success, or shows the server
 * message otherwise.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.app.supermulti.Dto.Request.insurance_billPay_req;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays an insurance bill for the operator chosen in Dynamic_operator, using bill details held in
 * ElectricityBillFragment, optionally behind a transfer PIN.
 */
public class BillPayFragment extends Fragment {

    /**
     * Inflated layout, built in onCreateView and returned to the framework.
     */
    View root;
    TextView operator, amountRangeTv, dueDate, billDate, billNumber ;
    EditText amount,amount2;
    ImageView op_logo;
    RelativeLayout rl;
    LinearLayout datell;
    Button pay_btn ;
    /**
     * Sent as the Authentication header; read from preferences in onCreateView and null if the key
     * was never stored.
     */
    String authoKey;
    /**
     * Amount text captured at click time from the visible amount field and sent by billPayments.
     */
    String amountt;
    SharedPreferences preferences;
    LoadingDialog loadingDialog;
    PinDialog pinDialog;
    /**
     * userId and tokenNumber come from preferences; strTransferPin keeps its initial value unless
     * the PIN dialog sets it, and once set it is reused by later payments.
     */
    String userId, tokenNumber,strTransferPin = "";


    /**
     * Builds the request from the stored user, operator code, five option values, amount,
     * reference ID, PIN and token, then enqueues it; callers show loadingDialog first, and every
     * callback path cancels it.
     */
    private void billPayments(String strTransferPin,String option1, String option2,
                              String option3, String option4, String option5)
    {

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authoKey);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Operator code and reference ID are read from static fields at call time, so they reflect
        // whatever Mobile_Recharge and ElectricityBillFragment last stored.
        insurance_billPay_req.MOBILEAPPLICATION mobile = new insurance_billPay_req.MOBILEAPPLICATION(userId,
                Mobile_Recharge.operatorCode, option1, option2,option3, option4,option5, amountt, ElectricityBillFragment.referenceId, strTransferPin,tokenNumber);
        insurance_billPay_req requestToapi = new insurance_billPay_req(mobile);
        Call<getmobilerechargeres_dto> call = api.getInsuranceBillPayment(headers, requestToapi);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched inside them.
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto rsp = response.body();
                // A null body, as Retrofit gives for a non-2xx status, only closes the dialog and
                // shows nothing to the user.
                if(rsp == null)
                {
                    loadingDialog.cancel();
                    return;
                }

                // Only the exact, case-sensitive string Success counts as a paid bill; any other
                // value goes to the message branch.
                if(rsp.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // commit writes the new balance synchronously, before the thank-you screen
                    // starts.
                    preferences.edit().putString("currentBalance", rsp.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    loadingDialog.cancel();

                    // The fragment may have been detached while the call ran; without a context
                    // the Intent cannot be built, so the result screen is skipped.
                    if (getContext() == null) return;
                    Intent thankyou = new Intent(getContext(), Thankyou_recharge.class);
                    thankyou.putExtra("from_billpay", "billpay");
                    thankyou.putExtra("BillName", "Insurance");
                    thankyou.putExtra("currentBalance", rsp.getMOBILEAPPLICATION().getCurrentBalance());
                    thankyou.putExtra("RequestAmount", rsp.getMOBILEAPPLICATION().getTransactionAmount());
                    thankyou.putExtra("PaymentStatus", rsp.getMOBILEAPPLICATION().getRechargeStatus());
                    thankyou.putExtra("TransactionId", rsp.getMOBILEAPPLICATION().getTransactionNumber());
                    thankyou.putExtra("AccNumber", rsp.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt date is the device time when the response arrived, not a server
                    // time.
                    thankyou.putExtra("date", System.currentTimeMillis());
                    thankyou.putExtra("Message", rsp.getMOBILEAPPLICATION().getMessage());
                    thankyou.putExtra("Crdr", rsp.getMOBILEAPPLICATION().getCrDrAmountt());
                    thankyou.putExtra("Operator", Dynamic_operator.billerName);
                    thankyou.putExtra("Operatorid", rsp.getMOBILEAPPLICATION().getLiveId());
                    startActivity(thankyou);

                }
                else
                {
                    loadingDialog.cancel();
                    String msg = rsp.getMOBILEAPPLICATION().getMessage();

                    // An exception thrown while showing the message is caught so the callback
                    // returns normally.
                    try {
                        MessageUtils.showMessage(rl,msg,getActivity());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                // A network failure closes the loading dialog and shows the user a message.
                loadingDialog.cancel();
                try {
                    MessageUtils.showMessage(rl,"Could not confirm the payment. Please check the transaction history before trying again.",getActivity());
                } catch (Exception e) {

                }
            }
        });



    }


    /**
     * Applies the font to the whole view tree; getView is non-null here because onCreateView
     * already returned root.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        root = inflater.inflate(R.layout.loan_insurance_payment_layout,container,false);

        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The PinDialog constructor replaces the static PinDialog views, so the listeners on
        // transferButton and backLayout must be attached after this line.
        pinDialog = new PinDialog(container.getContext(), R.style.ThemeDialogCustom);

        operator = root.findViewById(R.id.operator);
        amountRangeTv = root.findViewById(R.id.amountRangeTv);
        dueDate = root.findViewById(R.id.d_date);
        billDate = root.findViewById(R.id.b_date);
        billNumber = root.findViewById(R.id.bill_num);
        amount = root.findViewById(R.id.amt);
        amount2 = root.findViewById(R.id.amt2);
        op_logo = root.findViewById(R.id.icon);
        pay_btn = root.findViewById(R.id.pay);
        rl = root.findViewById(R.id.rl);
        datell = root.findViewById(R.id.datell);

        // setSelected lets the TextView scroll long biller names when its layout uses marquee
        // ellipsizing.
        operator.setText(Dynamic_operator.billerName);
        operator.setSelected(true);
        // A non-empty ElectricityBillFragment.customerName shows the prefilled bill details and amount. An empty
        // one switches to the editable amount2 field.
        if(ElectricityBillFragment.customerName.length()!=0)
        {
            amountRangeTv.setText(ElectricityBillFragment.customerName);
            dueDate.setText(ElectricityBillFragment.dueDate);
            billDate.setText(ElectricityBillFragment.billDate);
            billNumber.setText("Bill Number: "+ElectricityBillFragment.billNumber);
            amount.setText(ElectricityBillFragment.dueAmount);
        }
        else {
            amount.setVisibility(View.GONE);
            amount2.setVisibility(View.VISIBLE);
        }


        // Credentials are read once per view creation; any missing key yields null.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authoKey = preferences.getString("authoKey",null);
        userId = preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);


        // Picasso loads the biller icon asynchronously and fit scales it to the ImageView; both
        // callbacks are empty, so a failed load leaves the view as laid out.
        Picasso.get()
                .load(Dynamic_operator.billerIcon)
                .fit()
                .into(op_logo, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

        pay_btn.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {

                // amount2 is visible only when no customerName was prefilled, so the amount comes
                // from the typed field in that case and from the prefilled field otherwise.
                if(amount2.getVisibility()==View.VISIBLE)
                {
                    amountt = amount2.getText().toString();
                }
                else
                {
                    amountt = amount.getText().toString();
                }

                // Only the exact value on requires a PIN: the dialog opens with its field cleared
                // and the payment waits for transferButton.
                if(ElectricityBillFragment.transferPin.contentEquals("on"))
                {
                    PinDialog.amountEdit.setText("");
                    pinDialog.show();
                }
                else
                {
                    // The loading dialog is shown before the call because every billPayments
                    // callback cancels it.
                    if(NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        billPayments(strTransferPin,ElectricityBillFragment.option1Value,ElectricityBillFragment.option2Value,
                                ElectricityBillFragment.option3Value,ElectricityBillFragment.option4Value,ElectricityBillFragment.option5Value);
                    } else {
                        MessageUtils.showMessage(rl, "No Internet Connection",getActivity());
                    }
                }
            }
        });


        // An empty entry only shows a toast and keeps the dialog open, so no request is sent
        // without a PIN.
        PinDialog.transferButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                if (PinDialog.amountEdit.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();
                } else if (PinDialog.amountEdit.getText().toString().length() != 0) {
                    // The PIN is stored before the network check, so it stays set even when the
                    // device is offline and the request is not sent.
                    strTransferPin = PinDialog.amountEdit.getText().toString();
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        strTransferPin = PinDialog.amountEdit.getText().toString();
                        // The PIN dialog closes and the loading dialog opens before the request,
                        // matching the cancel in its callbacks.
                        pinDialog.dismiss();
                        loadingDialog.show();
                        billPayments(strTransferPin,ElectricityBillFragment.option1Value,ElectricityBillFragment.option2Value,
                                ElectricityBillFragment.option3Value,ElectricityBillFragment.option4Value,ElectricityBillFragment.option5Value);
                    } else {
                        Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The back area only dismisses the dialog; no payment is made.
        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinDialog.dismiss();
            }
        });


        return root;
    }


    // Views are kept in static fields so the fragment can wire listeners after creating the dialog.
    public static class PinDialog extends Dialog {

        /**
         * Each new PinDialog overwrites these, so the fragment always reads the views of the most
         * recently built dialog.
         */
        public static Button transferButton;
        public static TextInputEditText amountEdit;
        public static RelativeLayout backLayout;

        /**
         * Inflates dialog_pin and then binds the three static views; findViewById finds them only
         * because setContentView ran first.
         */
        public PinDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_pin);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            amountEdit = findViewById(R.id.amount_edt);

        }
    }

}
