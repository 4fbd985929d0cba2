/*
 * Confirms and sends an electricity bill payment for the biller picked earlier, showing the biller
 * name and icon. When the bill payment response has its transfer PIN flag set to "on", the pay
 * button opens the PIN dialog; otherwise it shows the loading dialog and calls payBill directly.
 * The dialog's transfer button checks the PIN, stores it and then makes the same call. payBill
 * sends the five option strings from ElectricityFormFragment through Retrofit. On success it saves
 * the new balance and opens the thank-you screen; otherwise it shows the server's message.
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
import android.widget.ImageView;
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
import com.app.supermulti.Dto.Request.bill_payment_req;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityPaymentFragment3 extends Fragment {
    View rootView;
    TextView operatorText;
    TextView amountText;
    ImageView iconView;
    String remarks = "";
    String transferPin = "";
    RelativeLayout rootLayout;
    Button payButton;
    String tokenNumber;
    SharedPreferences preferences;
    LoadingDialog loadingDialog;
    String userId;
    String authKey;
    PinDialog pinDialog;

    /**
     * billRemarks is the remarks and option1 to option5 are the five option values. The amount is
     * read from amountText and the PIN from transferPin at call time, and the user id, token and
     * auth key come from onCreateView. The caller must show loadingDialog first, because onFailure and every
     * response branch cancel it.
     */
    private void payBill(String billRemarks, String option1, String option2, String option3, String option4, String option5) {
        // The auth key goes in an Authentication header; the rest travels in the request body
        // built next.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", this.authKey);
        // The arguments to MOBILEAPPLICATION are positional, so their order is what maps each
        // value into the request. enqueue runs the call off the main thread, and Retrofit on
        // Android delivers the callbacks on the main thread, which is why they can touch views
        // directly.
        RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).getBillPayment(headers, new bill_payment_req(new bill_payment_req.MOBILEAPPLICATION(this.userId, Mobile_Recharge.operatorCode, option1, option2, option3, option4, option5, this.amountText.getText().toString(), billRemarks, this.transferPin, this.tokenNumber))).enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable th) {
                // On a transport failure the loading dialog is closed and a message is shown.
                ElectricityPaymentFragment3.this.loadingDialog.cancel();
                // Any exception raised while showing the message is dropped, so the callback
                // returns without crashing.
                try {
                    MessageUtils.showMessage(ElectricityPaymentFragment3.this.rootLayout, "Could not confirm the payment. Please check the transaction history before trying again.", ElectricityPaymentFragment3.this.getActivity());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                // Retrofit leaves body() null for a non-2xx reply; that case closes the dialog and
                // gets a generic retry message.
                getmobilerechargeres_dto result = response.body();
                if (result == null) {
                    ElectricityPaymentFragment3.this.loadingDialog.cancel();
                    try {
                        MessageUtils.showMessage(ElectricityPaymentFragment3.this.rootLayout, "Payment request failed. Please try again.", ElectricityPaymentFragment3.this.getActivity());
                    } catch (Exception ignored) {
                    }
                    return;
                }
                // The server's response field is matched exactly and case-sensitively against
                // "Success"; any other value is handled as a failure.
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously, so it is stored before the
                    // thank-you screen starts.
                    ElectricityPaymentFragment3.this.preferences.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    ElectricityPaymentFragment3.this.loadingDialog.cancel();
                    // If the fragment is no longer attached, there is no context for the Intent,
                    // so no screen opens, though the balance was already saved.
                    if (ElectricityPaymentFragment3.this.getContext() == null) return;
                    Intent intent = new Intent(ElectricityPaymentFragment3.this.getContext(), Thankyou_recharge.class);
                    intent.putExtra("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", result.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", result.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", result.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("Mobile Number", result.getMOBILEAPPLICATION().getAccountNumber());
                    // The date extra is the device clock in milliseconds when the reply arrived,
                    // not a time taken from the server.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", result.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", result.getMOBILEAPPLICATION().getCrDrAmountt());
                    ElectricityPaymentFragment3.this.startActivity(intent);
                } else {
                    ElectricityPaymentFragment3.this.loadingDialog.cancel();
                    // Here the server's message text is shown as it stands.
                    String message = result.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(ElectricityPaymentFragment3.this.rootLayout, message, ElectricityPaymentFragment3.this.getActivity());
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static dialog views drops this fragment's hold on them when its view goes
        // away; the next onCreateView creates a new PinDialog that sets them again.
        PinDialog.backLayout = null;
        PinDialog.transferButton = null;
        PinDialog.amountEdit = null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.electricity_paymentlayout, viewGroup, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        this.loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The PinDialog must be built before the listeners below, because its constructor is what
        // fills the static views they attach to; the container passed in must be non-null for
        // getContext().
        this.pinDialog = new PinDialog(viewGroup.getContext(), R.style.ThemeDialogCustom);
        this.operatorText = this.rootView.findViewById(R.id.operator);
        this.amountText = this.rootView.findViewById(R.id.amt);
        this.iconView = this.rootView.findViewById(R.id.icon);
        this.payButton = this.rootView.findViewById(R.id.pay);
        this.rootLayout = this.rootView.findViewById(R.id.rl);
        this.operatorText.setText(Dynamic_operator.billerName);
        this.operatorText.setSelected(true);
        // Missing keys give null.
        this.preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        this.authKey = this.preferences.getString("authoKey", null);
        this.userId = this.preferences.getString("userId", null);
        this.tokenNumber = this.preferences.getString("tokenNumber", null);
        // fit() sizes the image to the view once it is measured; both callbacks are empty, so a
        // failed load leaves the view as it was.
        Picasso.get().load(Dynamic_operator.billerIcon).fit().into(this.iconView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception exc) {
            }
        });
        this.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dynamic_operator.billPaymentResponse must already be loaded; the flag is
                // compared exactly with "on", and any other value skips the PIN step.
                if (Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                    // The PIN box is cleared each time so an earlier PIN is not shown again.
                    PinDialog.amountEdit.setText("");
                    ElectricityPaymentFragment3.this.pinDialog.show();
                } else if (NetworkUtils.isNetworkAvailable(ElectricityPaymentFragment3.this.getContext())) {
                    ElectricityPaymentFragment3.this.loadingDialog.show();
                    // Without a PIN step, transferPin keeps its last value, which is empty unless
                    // a PIN was sent earlier from this instance.
                    ElectricityPaymentFragment3.this.payBill(ElectricityPaymentFragment3.this.remarks, ElectricityFormFragment.firstOption, ElectricityFormFragment.secondOption, ElectricityFormFragment.thirdOption, ElectricityFormFragment.fourthOption, ElectricityFormFragment.fifthOption);
                } else {
                    MessageUtils.showMessage(ElectricityPaymentFragment3.this.rootLayout, "No Internet Connection", ElectricityPaymentFragment3.this.getActivity());
                }
            }
        });
        PinDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty PIN shows a toast and keeps the dialog open; with no network the dialog
                // also stays open and a message is shown.
                if (PinDialog.amountEdit.getText().toString().length() == 0) {
                    Toast.makeText(ElectricityPaymentFragment3.this.getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();
                } else if (NetworkUtils.isNetworkAvailable(ElectricityPaymentFragment3.this.getContext())) {
                    // The PIN is stored before the dialog closes and before payBill runs, since
                    // payBill reads transferPin when it builds the request.
                    ElectricityPaymentFragment3.this.transferPin = PinDialog.amountEdit.getText().toString();
                    ElectricityPaymentFragment3.this.pinDialog.dismiss();
                    ElectricityPaymentFragment3.this.loadingDialog.show();
                    ElectricityPaymentFragment3.this.payBill(ElectricityPaymentFragment3.this.remarks, ElectricityFormFragment.firstOption, ElectricityFormFragment.secondOption, ElectricityFormFragment.thirdOption, ElectricityFormFragment.fourthOption, ElectricityFormFragment.fifthOption);
                } else {
                    MessageUtils.showMessage(ElectricityPaymentFragment3.this.rootLayout, "No Internet Connection", ElectricityPaymentFragment3.this.getActivity());
                }
            }
        });
        // Tapping the back area only dismisses the dialog; no payment is sent.
        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElectricityPaymentFragment3.this.pinDialog.dismiss();
            }
        });
        return this.rootView;
    }

    /**
     * Each new PinDialog overwrites the three statics, so they point at the views of the dialog
     * built last.
     */
    public static class PinDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button transferButton;
        public static TextInputEditText amountEdit;

        public PinDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_pin);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            amountEdit = findViewById(R.id.amount_edt);
        }
    }
}
