/*
 * Shows a gas bill payment screen and sends the payment to the server. onCreateView reads the auth
 * key, user id and token number from shared preferences and fills the bill details from static
 * fields of GasBillFragment. When no customer name was fetched, it shows a free amount field
 * instead. The pay button either calls payBill directly or, when the biller's transfer pin setting
 * is "on", opens PinDialog, whose transfer button reads the pin and then calls payBill. payBill
 * sends the request asynchronously; a "Success" reply stores the new balance and opens the receipt
 * screen, and any other reply shows the server's message.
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
import com.app.supermulti.Dto.Request.gas_billPay_req;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillPaymentFragment extends Fragment {

    //widgets
    Button payButton;
    RelativeLayout rootLayout;
    TextView operatorText, amountRangeText, dueDateText, billDateText, billNumberText;
    EditText amountEdit;
    EditText freeAmountEdit;
    ImageView operatorIcon;

    //api params
    String authKey, userId, amount,tokenNumber;
    SharedPreferences preferences;

    //dialog
    LoadingDialog progressDialog;
    PinDialog pinDialog;

    View rootView;
    /**
     * Stays empty unless a pin was entered in PinDialog, so payBill sends an empty pin for billers
     * that do not ask for one.
     */
    String pin = "";

    /**
     * Builds the request from userId, Mobile_Recharge.operatorCode, the five option values,
     * amount, GasBillFragment.referenceId, the given pin and tokenNumber. Callers show
     * progressDialog first, and every branch of both callbacks below cancels it.
     */
    private void payBill(String transferPin, String option1Value, String option2Value, String option3Value, String option4Value, String option5Value) {
        HashMap<String, String> headers = new HashMap<>();
        // authKey is null if the preference was never stored, since it is read with a null
        // default.
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        gas_billPay_req.MOBILEAPPLICATION requestData = new gas_billPay_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorCode,
                option1Value, option2Value, option3Value, option4Value, option5Value, amount,
                GasBillFragment.referenceId ,transferPin, tokenNumber);

        gas_billPay_req request = new gas_billPay_req(requestData);

        Call<getmobilerechargeres_dto> call = apiService.getGasBillPayment(headers, request);
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto result = response.body();

                // error responses carry no body
                if (result == null) {
                    // A reply without a body only closes the dialog; no message is shown.
                    progressDialog.cancel();
                    return;
                }

                // Only the exact string "Success" opens the receipt; any other response shows the
                // message.
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // commit() writes the balance synchronously, so it is saved before the receipt
                    // screen opens and still saved if the fragment has detached.
                    preferences.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    progressDialog.cancel();

                    // The callback can arrive after the fragment has detached, when getContext()
                    // returns null; the balance is already saved, but the receipt screen is not
                    // opened.
                    if (getContext() == null) return;
                    Intent intent = new Intent(getContext(), Thankyou_recharge.class);
                    intent.putExtra("from_billpay","billpay");
                    intent.putExtra("BillName","Gas");
                    intent.putExtra("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", result.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", result.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", result.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("AccNumber", result.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt time is the device clock in epoch milliseconds at the moment the
                    // reply arrives, not a time sent by the server.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", result.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", result.getMOBILEAPPLICATION().getCrDrAmountt());
                    // The operator name comes from the same static Dynamic_operator.billerName
                    // shown at the top of this screen.
                    intent.putExtra("Operator", Dynamic_operator.billerName);
                    intent.putExtra("Operatorid", result.getMOBILEAPPLICATION().getLiveId());
                    startActivity(intent);
                } else {
                    progressDialog.cancel();
                    String msg = result.getMOBILEAPPLICATION().getMessage();
                    try {
                        // Any exception thrown while showing the message is caught and dropped, so
                        // the callback still ends normally.
                        MessageUtils.showMessage(rootLayout, msg,getActivity());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                // A network or parsing failure hides the progress dialog and shows a message.
                progressDialog.cancel();
                try {
                    // A failure here does not say whether the server processed the payment, so the
                    // user is sent to the transaction history rather than told to retry.
                    MessageUtils.showMessage(rootLayout, "Could not confirm the payment. Please check the transaction history before trying again.",getActivity());
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the view built in onCreateView, so the font is applied after the whole
        // layout exists.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.electricity_paymentlayout, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF",  "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The PinDialog constructor sets the static views that the listeners below attach to, so
        // it must run before those setOnClickListener calls.
        pinDialog = new PinDialog(container.getContext(), R.style.ThemeDialogCustom);

        operatorText = rootView.findViewById(R.id.operator);
        amountEdit = rootView.findViewById(R.id.amt);
        freeAmountEdit = rootView.findViewById(R.id.amt2);
        operatorIcon = rootView.findViewById(R.id.icon);
        payButton = rootView.findViewById(R.id.pay);
        rootLayout = rootView.findViewById(R.id.rl);
        amountRangeText = rootView.findViewById(R.id.amountRangeTv);
        dueDateText = rootView.findViewById(R.id.d_date);
        billDateText = rootView.findViewById(R.id.b_date);
        billNumberText = rootView.findViewById(R.id.bill_num);

        operatorText.setText(Dynamic_operator.billerName);
        operatorText.setSelected(true);


        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // A non-empty customer name means bill details were fetched. The screen then shows them
        // and fills amountEdit with the due amount. Otherwise the user types the amount into
        // freeAmountEdit.
        if (GasBillFragment.customerName.length() != 0){
            amountRangeText.setText(GasBillFragment.customerName);
            dueDateText.setText(GasBillFragment.dueDate);
            billDateText.setText(GasBillFragment.billDate);
            billNumberText.setText("Bill Number: " + GasBillFragment.billNumber);
            amountEdit.setText(GasBillFragment.dueAmount);
            }
            else {
            amountEdit.setVisibility(View.GONE);
            freeAmountEdit.setVisibility(View.VISIBLE);
        }


        // Both callbacks are empty, so a failed icon load leaves the image view as it was.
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

                // The visible field decides the amount. For example, a fetched bill with due
                // amount 450 shows amountEdit, so amount becomes "450". If neither field is
                // visible, amount keeps its previous value, which starts as null.
                if (amountEdit.getVisibility() == View.VISIBLE) {
                    amount = amountEdit.getText().toString();
                } else if (freeAmountEdit.getVisibility() == View.VISIBLE) {
                    amount = freeAmountEdit.getText().toString();
                }
                // contentEquals needs an exact, case-sensitive "on"; any other value skips the pin
                // dialog.
                if (Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                    //ask pin first
                    PinDialog.pinEdit.setText("");
                    // The pin field is cleared before showing, so a pin typed in an earlier
                    // attempt is not submitted again.
                    pinDialog.show();
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        // On this path pin still holds its initial empty string unless an earlier
                        // pin entry in this fragment set it.
                        payBill(pin, GasBillFragment.option1Value, GasBillFragment.option2Value, GasBillFragment.option3Value, GasBillFragment.option4Value, GasBillFragment.option5Value);
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        // transferButton is static, so this handler is bound to the button of the PinDialog most
        // recently constructed.
        PinDialog.transferButton.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                // An empty pin only shows a toast; the dialog stays open and no request is sent.
                if (PinDialog.pinEdit.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The pin is kept in the field before the dialog closes, and the same
                        // value is passed to payBill.
                        pin = PinDialog.pinEdit.getText().toString();
                        pinDialog.dismiss();

                        progressDialog.show();

                        payBill(pin, GasBillFragment.option1Value, GasBillFragment.option2Value, GasBillFragment.option3Value, GasBillFragment.option4Value, GasBillFragment.option5Value);
                    } else {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the back area sends no request and leaves pin unchanged.
                pinDialog.dismiss();
            }
        });

        return rootView;
    }

    /**
     * Exposes its views through static fields so the fragment can reach them without holding the
     * dialog instance; each construction replaces the views set by the previous one.
     */
    public static class PinDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button transferButton;
        public static TextInputEditText pinEdit;

        public PinDialog(Context context, int customThemeDialog) {
            super(context, customThemeDialog);
            // The content view must be set before the findViewById calls below, or they would find
            // no views.
            setContentView(R.layout.dialog_pin);

            FontUtils.setDefaultFont(getContext(), "SERIF",  "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            pinEdit = findViewById(R.id.amount_edt);
        }
    }

}
