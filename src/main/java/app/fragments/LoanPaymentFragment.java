/*
 * Shows the loan bill fetched by ElectricityFragment, read from its static fields, with the amount
 * prefilled and editable. It then pays the bill. When the fetch flagged a transfer PIN as "on",
 * payment goes through a PIN dialog; otherwise it is sent directly. payBill posts the payment with
 * the same option values and reference id used in the fetch. On "Success" it caches the new
 * balance and opens Thankyou_recharge with the transaction details as extras.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Dto.Request.loan_billPay_req;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import app.network.ApiService;
import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanPaymentFragment extends Fragment {
    View rootView;
    TextView operatorText,amountRangeText,dueDateText,billDateText,billNumberText;
    EditText amountEdit;
    ImageView iconView;
    TransferPinDialog pinDialog;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * This stays empty unless a PIN has been entered in the dialog. The empty value is what a
     * direct payment sends.
     */
    String transferPin = "";
    String authKey,userId,tokenNumber;

    Button payButton;
    RelativeLayout rootLayout;
    LinearLayout dateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.loan_insurance_payment_layout, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        // The dialog is built from the container's context, so this fragment must be added to a
        // parent view group.
        pinDialog = new TransferPinDialog(container.getContext(), R.style.ThemeDialogCustom);
        operatorText = rootView.findViewById(R.id.operator);
        amountRangeText = (TextView)rootView.findViewById(R.id.amountRangeTv);
        dueDateText = (TextView)rootView.findViewById(R.id.d_date);
        billDateText = (TextView)rootView.findViewById(R.id.b_date);
        billNumberText = (TextView)rootView.findViewById(R.id.bill_num);
        amountEdit = rootView.findViewById(R.id.amt);
        iconView = rootView.findViewById(R.id.icon);
        payButton = rootView.findViewById(R.id.pay);
        rootLayout = rootView.findViewById(R.id.rl);
        dateLayout = rootView.findViewById(R.id.datell);
        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);
        // Despite the field's name, this shows the customer name from the bill fetch.
        amountRangeText.setText(ElectricityFragment.customerName);
        dueDateText.setText(ElectricityFragment.dueDate);
        billDateText.setText(ElectricityFragment.billDate);
        billNumberText.setText("Bill Number: " + ElectricityFragment.billNumber);
        // The due amount only prefills the field. payBill reads the field when it runs, so any
        // edit the user makes is what gets paid.
        amountEdit.setText(ElectricityFragment.dueAmount);
        prefs =getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // fit() sizes the image to the ImageView's measured bounds. Both callbacks are empty, so a
        // failed load leaves the view as it was.
        Picasso.get()
                .load(Dynamic_operator.billerIcon)
                .fit()
                .into(iconView, new com.squareup.picasso.Callback() {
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
                // Only the exact value "on" requires a PIN. The field is cleared each time the
                // dialog opens, so an earlier entry isn't shown again.
                if (ElectricityFragment.isTransferPin.contentEquals("on")){
                    pinDialog.pinEdit.setText("");
                    pinDialog.show();
                }else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        payBill(transferPin,ElectricityFragment.option1,ElectricityFragment.option2,ElectricityFragment.option3,ElectricityFragment.option4,ElectricityFragment.option5);
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });
        pinDialog.transferButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                // An empty PIN keeps the dialog open and sends nothing.
                if (pinDialog.pinEdit.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();
                } else {
                    transferPin = pinDialog.pinEdit.getText().toString();
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The dialog is closed before the loader is shown, so the two overlays are
                        // never visible together.
                        pinDialog.dismiss();
                        loadingDialog.show();
                        payBill(transferPin,ElectricityFragment.option1,ElectricityFragment.option2,ElectricityFragment.option3,ElectricityFragment.option4,ElectricityFragment.option5);
                    } else {
                        Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Closing from the back area sends no payment. transferPin keeps whatever value it was
        // last given.
        pinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDialog.dismiss();
            }
        });


        return rootView;
    }


    /**
     * Builds the payment request from the passed options, the current text of the amount field,
     * and the reference id saved by the bill fetch. It sends the request asynchronously, and its
     * callbacks cancel the loader the caller showed.
     */
    private void payBill(String transferPin , String option1 , String option2 , String option3 , String option4 , String option5) {
        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authentication", authKey);

        Call<getmobilerechargeres_dto> call=null;
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        loan_billPay_req.MOBILEAPPLICATION billPayRequest = new loan_billPay_req.MOBILEAPPLICATION(
                userId,
                Mobile_Recharge.operatorCode,
                option1,
                option2,
                option3,
                option4,
                option5,
                amountEdit.getText().toString(),
                ElectricityFragment.referenceId,
                transferPin,
                tokenNumber
        );
        call= apiService.getLoanRepaymentBillPayment(mapHeader,new loan_billPay_req(billPayRequest));
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto billPayRes = response.body();
                // A null body hides the loader and returns without any message to the user.
                if (billPayRes == null) {
                    loadingDialog.cancel();
                    return;
                }
                // The status match is exact and case-sensitive; any status but "Success" shows the
                // message.
                if (billPayRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The new balance is cached under the same "currentBalance" key the bill fetch
                    // writes.
                    prefs.edit().putString("currentBalance", billPayRes.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    loadingDialog.cancel();
                    // The response can arrive after the fragment has detached. Without a context
                    // no Intent can be built, so the success screen is skipped.
                    if (getContext() == null) return;
                    Intent i = new Intent(getContext(), Thankyou_recharge.class);
                    i.putExtra("from_billpay","billpay");
                    i.putExtra("BillName","Loan Repayment");
                    i.putExtra("currentBalance", billPayRes.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount", billPayRes.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus", billPayRes.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId", billPayRes.getMOBILEAPPLICATION().getTransactionNumber());
                    i.putExtra("AccNumber", billPayRes.getMOBILEAPPLICATION().getAccountNumber());
                    // The date extra is the device's clock when the response arrives, not a time
                    // sent by the server.
                    i.putExtra("date", System.currentTimeMillis());
                    i.putExtra("Message", billPayRes.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr", billPayRes.getMOBILEAPPLICATION().getCrDrAmountt());
                    i.putExtra("Operator", Dynamic_operator.billerName);
                    i.putExtra("Operatorid", billPayRes.getMOBILEAPPLICATION().getLiveId());
                    startActivity(i);

                } else {
                    loadingDialog.cancel();
                    String message = billPayRes.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(rootLayout, message, getActivity());
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                // On a transport or parsing failure the loader is hidden and a message is shown.
                loadingDialog.cancel();
                try {
                    MessageUtils.showMessage(rootLayout, "Could not confirm the payment. Please check the transaction history before trying again.", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup)getView());
    }

    /**
     * The dialog's views are stored in static fields, reassigned each time a dialog is
     * constructed. So pinDialog.pinEdit and the others refer to the views of the most recently
     * constructed dialog.
     */
    public static class TransferPinDialog extends Dialog {
        public static RelativeLayout backLayout ;
        public static Button transferButton;
        public static TextInputEditText pinEdit;

        public TransferPinDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_pin);
            // The default font is set to the same asset the fragments use, before the dialog's
            // views are looked up.
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            pinEdit = findViewById(R.id.amount_edt);
        }
    }
}
