/*
 * Takes a bill amount and, when a transfer pin is required, a pin, then sends one payment request
 * and opens a confirmation screen if the payment succeeds. onCreateView fills the screen from
 * static values held in ElectricityBillFragment2 and Dynamic_operator. It also reads the auth key,
 * user id and token from the "Mypreference" preferences and wires the pay button and the pin
 * dialog's buttons. Both buttons lead to payBill, which builds the request from those stored
 * values plus the chosen amount and pin, then handles the asynchronous reply. The pin dialog's
 * views are static, so the listeners set here attach to whichever PinDialog was built last.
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
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Dto.Request.electricity_billPay_req;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays a bill using the values held in ElectricityBillFragment2, Mobile_Recharge.operatorCode and
 * Dynamic_operator.
 */
public class ElectricityPaymentFragment extends Fragment {
    /**
     * Holds the fetched due amount; it is hidden when no bill details exist, and
     * fallbackAmountEdit is shown in its place.
     */
    EditText amountEdit;
    /**
     * Made visible for manual entry only when no fetched bill details exist.
     */
    EditText fallbackAmountEdit;
    LinearLayout detailsLayout;
    Button payButton;
    /**
     * Shown before each payBill call; every path of payBill's callback cancels it.
     */
    LoadingDialog progressDialog;
    View rootView;
    RelativeLayout containerLayout;
    SharedPreferences preferences;
    ImageView operatorIcon;
    PinDialog pinDialog;
    /**
     * Set by the pay button from whichever amount field is visible, and read later by payBill, so
     * the pin path sends the amount captured at the pay click.
     */
    String amount;
    /**
     * Read from preferences in onCreateView; null when the key is absent, and sent as is.
     */
    String authKey;
    String userId;
    String tokenNumber;
    /**
     * Stays the empty string unless a pin is entered, so the pin-less path calls payBill with an
     * empty pin.
     */
    String pin = "";
    TextView amountRangeView;
    TextView billDateView;
    TextView dueDateView;
    TextView operatorView;
    TextView billNumberView;

    /**
     * The auth key goes in an "Authentication" header. The body combines the user id, the static
     * operator code, five option values, the amount field, the static reference id, the pin and
     * the token. The parameters are the pin followed by the five option values, in that order.
     * Callers must show progressDialog first, because every reply path cancels it.
     */
    private void payBill(String pinCode, String param1, String param2, String param3, String param4, String param5) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", this.authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        electricity_billPay_req.MOBILEAPPLICATION request = new electricity_billPay_req.MOBILEAPPLICATION(this.userId, Mobile_Recharge.operatorCode, param1, param2, param3, param4, param5, this.amount, ElectricityBillFragment2.referenceId, pinCode, this.tokenNumber);
        apiService.getLandLineBillPayment(headers, new electricity_billPay_req(request)).enqueue(new Callback<getmobilerechargeres_dto>() {
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                progressDialog.cancel();
                try {
                    // On a transport failure the payment outcome is unknown, so the message sends
                    // the user to the transaction history instead of asking for a retry.
                    // Exceptions thrown while showing it, for example once the fragment has no
                    // activity, are swallowed.
                    MessageUtils.showMessage(containerLayout, "Could not confirm the payment. Please check the transaction history before trying again.", getActivity());
                } catch (Exception e) {
                }
            }

            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto responseDto = response.body();
                // Retrofit gives a null body for non-2xx replies; this path only stops the spinner
                // and shows no message.
                if (responseDto == null) {
                    progressDialog.cancel();
                    return;
                }
                String status = responseDto.getMOBILEAPPLICATION().getResponse();
                // Only the exact string "Success" counts as paid; any other status shows the
                // server's message instead.
                if (status.equals("Success")) {
                    // commit() writes the new balance synchronously, so it is stored before the
                    // next screen starts.
                    preferences.edit().putString("currentBalance", responseDto.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    progressDialog.cancel();
                    // A detached fragment has no context to build the Intent, so the confirmation
                    // screen is skipped even though the balance was already saved.
                    if (getContext() == null) return;
                    // The reply fields go to the thank-you screen under these extra keys; "date"
                    // is the local time the reply arrived, in epoch milliseconds.
                    Intent intent = new Intent(getContext(), Thankyou_recharge.class);
                    intent.putExtra("currentBalance", responseDto.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", responseDto.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", responseDto.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", responseDto.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("Mobile Number", responseDto.getMOBILEAPPLICATION().getAccountNumber());
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", responseDto.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", responseDto.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(intent);
                } else {
                    progressDialog.cancel();
                    String message = responseDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(containerLayout, message, getActivity());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the custom font to the whole inflated tree once the view exists.
        FontUtils.applyFont((ViewGroup) getView());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.electricity_paymentlayout, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        this.progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Uses container's context, so container must be non-null. Building the dialog also
        // replaces PinDialog's static views, which the listeners below then bind to.
        this.pinDialog = new PinDialog(container.getContext(), R.style.ThemeDialogCustom);
        this.operatorView = this.rootView.findViewById(R.id.operator);
        this.amountRangeView = this.rootView.findViewById(R.id.amountRangeTv);
        this.dueDateView = this.rootView.findViewById(R.id.d_date);
        this.billDateView = this.rootView.findViewById(R.id.b_date);
        this.billNumberView = this.rootView.findViewById(R.id.bill_num);
        this.amountEdit = this.rootView.findViewById(R.id.amt);
        this.fallbackAmountEdit = this.rootView.findViewById(R.id.amt2);
        this.operatorIcon = this.rootView.findViewById(R.id.icon);
        this.payButton = this.rootView.findViewById(R.id.pay);
        this.containerLayout = this.rootView.findViewById(R.id.rl);
        this.detailsLayout = this.rootView.findViewById(R.id.datell);
        this.operatorView.setText(Dynamic_operator.billerName);
        // setSelected(true) is what lets a marquee-ellipsized TextView scroll its text.
        this.operatorView.setSelected(true);
        // A non-empty customerName means fetched bill details exist, and the due amount is
        // prefilled. Otherwise the prefilled field is hidden and the empty one is
        // shown for manual entry.
        if (ElectricityBillFragment2.customerName.length() != 0) {
            this.amountRangeView.setText(ElectricityBillFragment2.customerName);
            this.dueDateView.setText(ElectricityBillFragment2.dueDate);
            this.billDateView.setText(ElectricityBillFragment2.billDate);
            this.billNumberView.setText("Bill Number: " + ElectricityBillFragment2.billNumber);
            this.amountEdit.setText(ElectricityBillFragment2.dueAmount);
        } else {
            this.amountEdit.setVisibility(View.GONE);
            this.fallbackAmountEdit.setVisibility(View.VISIBLE);
        }
        // The same private preferences file that payBill later updates with the new balance.
        this.preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        this.authKey = this.preferences.getString("authoKey", null);
        this.userId = this.preferences.getString("userId", null);
        this.tokenNumber = this.preferences.getString("tokenNumber", null);
        Picasso picasso = Picasso.get();
        // Loads the biller icon scaled to fit the ImageView. The callback ignores both outcomes
        // and no error image is set, so a failed load leaves the view as it was.
        RequestCreator load = picasso.load(Dynamic_operator.billerIcon).fit();
        com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {
            public void onSuccess() {
            }

            public void onError(Exception exception) {
            }
        };
        load.into(this.operatorIcon, callback);
        this.payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads whichever amount field is visible. If neither is visible, amount keeps its
                // earlier value, which is null before the first click.
                if (ElectricityPaymentFragment.this.amountEdit.getVisibility() == View.VISIBLE) {
                    ElectricityPaymentFragment.this.amount = ElectricityPaymentFragment.this.amountEdit.getText().toString();
                } else if (ElectricityPaymentFragment.this.fallbackAmountEdit.getVisibility() == View.VISIBLE) {
                    ElectricityPaymentFragment.this.amount = ElectricityPaymentFragment.this.fallbackAmountEdit.getText().toString();
                }
                // With the transfer pin enabled, payment goes through the pin dialog
                if (ElectricityBillFragment2.transferPin.contentEquals("on")) {
                    // Clears any pin left from an earlier attempt before the dialog opens.
                    PinDialog.pinEdit.setText("");
                    ElectricityPaymentFragment.this.pinDialog.show();
                } else if (NetworkUtils.isNetworkAvailable(ElectricityPaymentFragment.this.getContext())) {
                    ElectricityPaymentFragment.this.progressDialog.show();
                    // Without a pin requirement, the pin passed here is still its initial empty
                    // string.
                    ElectricityPaymentFragment.this.payBill(ElectricityPaymentFragment.this.pin, ElectricityBillFragment2.option1Value, ElectricityBillFragment2.option2Value, ElectricityBillFragment2.option3Value, ElectricityBillFragment2.option4Value, ElectricityBillFragment2.option5Value);
                } else {
                    MessageUtils.showMessage(ElectricityPaymentFragment.this.containerLayout, "No Internet Connection", ElectricityPaymentFragment.this.getActivity());
                }
            }
        });
        // Binds to the static views of the most recently created PinDialog, which is the one built
        // above.
        PinDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty pin is rejected with a toast and the dialog stays open.
                if (PinDialog.pinEdit.getText().toString().length() == 0) {
                    Toast.makeText(ElectricityPaymentFragment.this.getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();
                } else {
                    ElectricityPaymentFragment.this.pin = PinDialog.pinEdit.getText().toString();
                    if (NetworkUtils.isNetworkAvailable(ElectricityPaymentFragment.this.getContext())) {
                        ElectricityPaymentFragment.this.pin = PinDialog.pinEdit.getText().toString();
                        // Closes the pin dialog and shows the spinner before the request;
                        // payBill's callback cancels the spinner.
                        ElectricityPaymentFragment.this.pinDialog.dismiss();
                        ElectricityPaymentFragment.this.progressDialog.show();
                        ElectricityPaymentFragment.this.payBill(ElectricityPaymentFragment.this.pin, ElectricityBillFragment2.option1Value, ElectricityBillFragment2.option2Value, ElectricityBillFragment2.option3Value, ElectricityBillFragment2.option4Value, ElectricityBillFragment2.option5Value);
                    } else {
                        Toast.makeText(ElectricityPaymentFragment.this.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back only closes the dialog; the typed pin stays in the field until the next pay
                // click clears it.
                ElectricityPaymentFragment.this.pinDialog.dismiss();
            }
        });
        return this.rootView;
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Pin entry dialog whose views are kept in static fields. Each new instance overwrites them,
     * so code that reaches them through the class always gets the latest dialog's views.
     */
    public static class PinDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static TextInputEditText pinEdit;
        public static Button transferButton;


        public PinDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_pin);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            pinEdit = findViewById(R.id.amount_edt);
        }
    }
}
