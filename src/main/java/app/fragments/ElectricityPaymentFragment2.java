/*
 * Lets the user pay an electricity bill for the biller chosen earlier. When ElectricityFragment2
 * fetched a customer name, its static bill fields pre-fill the screen; otherwise an empty amount
 * field is offered. The pay button either opens a PIN dialog or calls payBill directly, depending
 * on the biller response's transfer-PIN flag. payBill sends the stored session values, operator
 * code, five options and reference id, and on success saves the balance and opens
 * Thankyou_recharge.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.network.ApiService;

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Thankyou_recharge;
import com.app.supermulti.Dto.Request.electricity_billPay_req;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * transferPin starts empty, so a payment made without the PIN dialog sends an empty PIN.
 */
public class ElectricityPaymentFragment2 extends Fragment
{PinDialog pinDialog;
 Button payButton;ImageView operatorIcon;TextView operatorView,amountRangeView,dueDateView,billDateView,billNumberView;
 EditText amountEdit,amountEdit2;LinearLayout detailsLayout;String authKey;RelativeLayout snackbarParent;String transferPin="";
 LoadingDialog progressDialog;View rootView;String amount,userId,tokenNumber;SharedPreferences prefs;
 @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
 {rootView=inflater.inflate(R.layout.electricity_paymentlayout, container, false);
  // The PinDialog must be built before the listeners below because its constructor fills the
  // static backLayout, transferButton and amountInput that those listeners attach to.
  FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf"); progressDialog=new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar); pinDialog=new PinDialog(container.getContext(),R.style.ThemeDialogCustom);
  // An empty customer name means no bill was fetched, so the fixed first amount field is hidden
  // and the editable second field is shown instead; otherwise the first field holds the fetched
  // due amount.
  operatorView=rootView.findViewById(R.id.operator);amountRangeView=rootView.findViewById(R.id.amountRangeTv);dueDateView=rootView.findViewById(R.id.d_date);billDateView=rootView.findViewById(R.id.b_date);billNumberView=rootView.findViewById(R.id. bill_num);amountEdit=rootView.findViewById(R.id.amt);amountEdit2=rootView.findViewById(R.id.amt2);operatorIcon=rootView.findViewById(R.id.icon); payButton=rootView.findViewById(R.id.pay);snackbarParent=rootView.findViewById(R.id.rl);detailsLayout=rootView.findViewById(R.id.datell);operatorView.setText( Dynamic_operator.billerName); operatorView.setSelected(true);if(ElectricityFragment2.customerName.length()!=0){amountRangeView.setText(ElectricityFragment2.customerName);dueDateView.setText(ElectricityFragment2.dueDate);billDateView.setText(ElectricityFragment2.billDate);billNumberView.setText("Bill Number: "+ElectricityFragment2.billNumber);amountEdit.setText(ElectricityFragment2.dueAmount);}
            else{amountEdit.setVisibility(View.GONE);amountEdit2.setVisibility(View.VISIBLE);}
  // getString returns null for any session value never stored, and that null goes into the header
  // and request unchanged.
  prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);authKey=prefs.getString("authoKey",null); userId=prefs.getString("userId",null);tokenNumber=prefs.getString("tokenNumber",null);
        // Both callbacks are empty, so a failed icon load leaves the view as it was.
        Picasso.get().load(Dynamic_operator.billerIcon).fit().into(operatorIcon, new com.squareup.picasso.Callback() {@Override public void onSuccess() {} @Override public void onError(Exception e) {}});
        // the amount is read from whichever amount field is currently shown
        payButton.setOnClickListener(new DebouncedClickListener(1500){ @Override public void onDebouncedClick(View v){if(amountEdit.getVisibility()==View.VISIBLE){amount=amountEdit.getText().toString();}else if(amountEdit2.getVisibility()==View.VISIBLE){amount=amountEdit2.getText().toString();}
            // The amount is captured before this branch, so the PIN path later sends the amount as
            // it stood at this click. A flag of "on" clears the PIN field and shows the dialog;
            // any other value pays at once with the empty transferPin.
            if( Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")){PinDialog.amountInput.setText("");pinDialog.show();}
            else{if(NetworkUtils.isNetworkAvailable(getContext())){progressDialog.show();payBill(transferPin,ElectricityFragment2.option1,ElectricityFragment2.option2,ElectricityFragment2.option3,ElectricityFragment2.option4,ElectricityFragment2.option5);}else{MessageUtils.showMessage(snackbarParent,"No Internet Connection",getActivity());}}}});
        // An empty PIN only shows a toast and keeps the dialog open; otherwise the PIN is kept and
        // payBill runs with the same ElectricityFragment2 options as the direct path.
        PinDialog.transferButton.setOnClickListener(new DebouncedClickListener(1500){ @Override public void onDebouncedClick(View v){if (PinDialog.amountInput.getText().toString().length() == 0){Toast.makeText(getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();}else{ transferPin = PinDialog.amountInput.getText().toString();
            if(NetworkUtils.isNetworkAvailable(getContext())){pinDialog.dismiss();progressDialog.show();payBill(transferPin,ElectricityFragment2.option1,ElectricityFragment2.option2,ElectricityFragment2.option3,ElectricityFragment2.option4,ElectricityFragment2.option5);}else{Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();}}}});
        // Only dismisses the dialog; the typed PIN stays until the next pay click clears it.
        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {pinDialog.dismiss();}});
  return rootView;}

 // the dialog's views are static so the fragment can attach its listeners to them
 public static class PinDialog extends Dialog {public static RelativeLayout backLayout; public static Button transferButton;        public static TextInputEditText amountInput;
  /**
   * Each new instance overwrites the static view references, so listeners attached to an earlier
   * instance's views are no longer reachable through these fields.
   */
  public PinDialog(@NonNull Context context, int themeResId) {super(context, themeResId);
   setContentView(R.layout.dialog_pin);FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");backLayout=findViewById(R.id.back);transferButton=findViewById(R.id.transferBtn);amountInput=findViewById(R.id.amount_edt);}}

 @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {super.onActivityCreated(savedInstanceState);FontUtils.applyFont((ViewGroup) getView());}

 /**
  * The amount comes from the field set on the last pay click, not from a parameter, so a pay click
  * must have run first.
  */
 private void payBill(String pin,String option1,String option2,String option3,String option4,String option5) {HashMap<String,String> headerMap =new HashMap<>();headerMap.put("Authentication",authKey); ApiService apiService =RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
  electricity_billPay_req.MOBILEAPPLICATION mobile = new electricity_billPay_req.MOBILEAPPLICATION(userId,Mobile_Recharge.operatorCode, option1,option2,option3,option4,option5,amount,ElectricityFragment2.referenceId,pin,tokenNumber);electricity_billPay_req request=new electricity_billPay_req(mobile);
  // A transport failure closes the loader and shows a message.
  apiService.getElectricityBillPayment(headerMap,request).enqueue(new retrofit2.Callback<getmobilerechargeres_dto>(){@Override public void onFailure(retrofit2.Call<getmobilerechargeres_dto> call, Throwable t){progressDialog.cancel();try{ MessageUtils.showMessage(snackbarParent,"Could not confirm the payment. Please check the transaction history before trying again.",getActivity());}catch (Exception e){}}
                    // Retrofit gives a null body for a non-success HTTP code, and that case only
                    // closes the loader, with no message.
                    @Override public void onResponse(retrofit2.Call<getmobilerechargeres_dto> call, retrofit2.Response<getmobilerechargeres_dto> response){getmobilerechargeres_dto result=response.body();if(result==null){progressDialog.cancel();return;}
                        // Only an exact "Success" counts as paid. The balance is written
                        // synchronously with commit, and the receipt screen opens only while a
                        // context remains, since the reply can arrive after the fragment is
                        // detached.
                        if(result.getMOBILEAPPLICATION().getResponse().equals("Success")){prefs.edit().putString("currentBalance",result.getMOBILEAPPLICATION().getCurrentBalance()).commit();progressDialog.cancel();if(getContext()==null)return;Intent intent=new Intent(getContext(),Thankyou_recharge.class);intent.putExtra("from_billpay","billpay");
                            intent.putExtra("BillName",  "Electricity");  intent.putExtra("currentBalance",result.getMOBILEAPPLICATION().getCurrentBalance());;intent.putExtra("RequestAmount", result.getMOBILEAPPLICATION().getTransactionAmount());
                            intent.putExtra("PaymentStatus", result.getMOBILEAPPLICATION().getRechargeStatus());intent.putExtra("TransactionId",result.getMOBILEAPPLICATION().getTransactionNumber());
                            // The date extra is the device time when the reply arrived, not a
                            // server value.
                            intent.putExtra("AccNumber",result.getMOBILEAPPLICATION().getAccountNumber());intent.putExtra("date",System.currentTimeMillis());intent.putExtra("Message",result.getMOBILEAPPLICATION().getMessage());
                            intent.putExtra("Crdr",result.getMOBILEAPPLICATION().getCrDrAmountt());intent.putExtra("Operator",  Dynamic_operator.billerName);intent.putExtra("Operatorid",result.getMOBILEAPPLICATION().getLiveId());startActivity(intent);}
                    else{progressDialog.cancel();String message=result.getMOBILEAPPLICATION().getMessage();try{ MessageUtils.showMessage(snackbarParent,message,getActivity());}catch (Exception e){}}
                }}); }

 @Override public void onResume() {super.onResume();} }
