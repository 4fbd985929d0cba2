/*
 * Renders fund transfer history records as list rows and lets the user settle a row whose
 * auto-credit status is "Pending Credit". Tapping such a row stores its position in
 * selectedPosition and opens an AutoCreditDialog. The dialog's yes button reads the typed amount
 * and calls updateStatus, which posts the transaction id and amount with the login values held
 * statically by FundTransferHistoryFragment. On a "Success" reply the record is updated in place
 * and the whole list rebinds. Both dialogs are built in onCreateViewHolder, so they exist before
 * any bind sets their listeners.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;

import com.app.supermulti.Dto.Request.updateStatus_req_dto;
import com.app.supermulti.Dto.Response.getfundtransferhistoryres_dto;
import com.app.supermulti.Dto.Response.updatestatus_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.fragments.FundTransferHistoryFragment;
import app.network.ApiService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundTransferAdapter extends RecyclerView.Adapter<FundTransferAdapter.FundTransferViewHolder> {

    Context context;
    /**
     * Static, so every adapter instance reads the list most recently passed to any constructor;
     * getItemCount and every bind go through it.
     */
    public static List<getfundtransferhistoryres_dto.Record> recordList;
    /**
     * Position of the row last tapped. The dialog's yes handler reads this instead of a bind
     * position, so it acts on whichever row opened the dialog.
     */
    int selectedPosition;
    LoadingDialog progressDialog;
    AutoCreditDialog autoCreditDialog;

    public FundTransferAdapter(Context context, List<getfundtransferhistoryres_dto.Record> recordList) {
        this.context = context;
        this.recordList=recordList;

    }

    @Override
    public FundTransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundtransfer_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Each new view holder creates a fresh dialog pair and replaces these fields, so the
        // adapter holds the most recently created ones.
        autoCreditDialog=new AutoCreditDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        return new FundTransferViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FundTransferViewHolder holder, final int position) {

        holder.transactionIdText.setText("Trans ID : "+recordList.get(position).getTransactionNumber());
        holder.dateText.setText(formatDate(recordList.get(position).getTransactionTime())+" | "+
                formatTime(recordList.get(position).getTransactionTime()));
        holder.outletNameText.setText(recordList.get(position).getOutletName());
        holder.mobileText.setText(recordList.get(position).getMobileNumber());

        holder.amountText.setText("₹ "+recordList.get(position).getTransactionAmount());
        holder.balanceText.setText("₹ "+recordList.get(position).getUserBalance());

        // A null auto-credit value hides the badge; otherwise its text and tint depend on whether
        // the value equals "Pending Credit" exactly.
        if (recordList.get(position).getAutoCredit()!=null){

            holder.autoCreditText.setVisibility(View.VISIBLE);

            if (recordList.get(position).getAutoCredit().toString().contentEquals("Pending Credit")){
                // Appends the pending amount, e.g. a pending amount of 50 gives "Pending
                // Credit(₹50)". This badge is tinted yellow and every other status green.
                holder.autoCreditText.setText(recordList.get(position).getAutoCredit().toString()+
                        "(₹"+recordList.get(position).getAutocreditPendingAmount()+")");
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.yellow),
                        PorterDuff.Mode.SRC_ATOP);

            }else {
                holder.autoCreditText.setText(recordList.get(position).getAutoCredit().toString());
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.dgreen),
                        PorterDuff.Mode.SRC_ATOP);
            }

        }else {
            holder.autoCreditText.setVisibility(View.GONE);
        }

        // The remark row is shown only for a non-null, non-empty remark and hidden otherwise, so a
        // recycled row does not keep an old remark.
        if (recordList.get(position).getRemark()!=null && !recordList.get(position).getRemark().isEmpty()){
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkText.setText(recordList.get(position).getRemark());
        }else {
            holder.remarkLayout.setVisibility(View.GONE);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only rows whose auto-credit is "Pending Credit" open the dialog, but tapping any
                // row still updates selectedPosition.
                selectedPosition=position;

                if (recordList.get(selectedPosition).getAutoCredit()!=null &&
                    recordList.get(position).getAutoCredit().toString().contentEquals("Pending Credit")){
                    autoCreditDialog.show();
                }
            }
        });

        // These dialog listeners are reassigned on every bind, each replacing the last. Because
        // they read selectedPosition rather than a captured position, the row that was bound last
        // does not matter.
        autoCreditDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCreditDialog.dismiss();
            }
        });

        autoCreditDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCreditDialog.dismiss();
            }
        });

        autoCreditDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty amount is rejected here; the text is sent as typed, with no
                // numeric check.
                if (autoCreditDialog.amountInput.getText().toString().length()==0){
                    MessageUtils.showMessage(FundTransferHistoryFragment.mainLayout,"Enter amount",context);
                }else {
                    // The input dialog closes and the progress dialog opens before the request is
                    // queued; the callbacks cancel the progress dialog.
                    autoCreditDialog.dismiss();
                    progressDialog.show();
                    updateStatus(recordList.get(selectedPosition).getTransactionId(),
                            selectedPosition,autoCreditDialog.amountInput.getText().toString());
                }

            }
        });

    }

    //------Update Status of Fund Transfer---------------------------------------------------------

    private void updateStatus(String transactionId,int position,String amount) {

        // Sends the amount for one transaction to UpdateTransferStatus, where position is the row
        // index to update when the reply arrives. The header carries FundTransferHistoryFragment's
        // auth key, and the body carries its userId and tokenNumber.
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("Authentication", FundTransferHistoryFragment.authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        updateStatus_req_dto.MOBILEAPPLICATION mobileApplication=new updateStatus_req_dto.MOBILEAPPLICATION(FundTransferHistoryFragment.userId,
                transactionId,amount,FundTransferHistoryFragment.tokenNumber);
        Call<updatestatus_res_dto> call = apiService.UpdateTransferStatus(itemMap, new updateStatus_req_dto(mobileApplication));
        call.enqueue(new Callback<updatestatus_res_dto>() {
            @Override
            public void onResponse(Call<updatestatus_res_dto> call, Response<updatestatus_res_dto> response) {

                updatestatus_res_dto myResponce = response.body();
                // An empty body only cancels the progress dialog and shows no message.
                if (myResponce == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only "Success" and "Fail" replies are handled; each cancels the progress dialog
                // and shows the server message.
                if (myResponce.getMobileApplication().getResponse().equals("Success")) {

                    progressDialog.cancel();

                    String msg = myResponce.getMobileApplication().getMessage();

                    // Copies the new auto-credit status and pending amount into the record, then
                    // notifyDataSetChanged rebinds every row so the badge reflects them.
                    recordList.get(position).setAutoCredit(myResponce.getMobileApplication().getAutoCredit().toString());
                    recordList.get(position).setAutocreditPendingAmount(myResponce.getMobileApplication().getPendingAmount().toString());
                    notifyDataSetChanged();
                    MessageUtils.showMessage(FundTransferHistoryFragment.mainLayout, msg, context);


                } else if (myResponce.getMobileApplication().getResponse().equals("Fail")) {

                    progressDialog.cancel();
                    String msg = myResponce.getMobileApplication().getMessage();
                    MessageUtils.showMessage(FundTransferHistoryFragment.mainLayout, msg, context);
                }
            }

            @Override
            public void onFailure(Call<updatestatus_res_dto> call, Throwable t) {
                // A network or conversion failure cancels the progress dialog without a message.
                progressDialog.cancel();
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    //-----Convert String to date and time----------------------------

    public String formatDate(CharSequence s) {
        // Treats the text as whole seconds since the epoch: it must be a String holding a long,
        // otherwise the cast or the parse throws. Seconds are scaled to milliseconds, e.g. "90"
        // becomes 90000, and then formatted as a two-digit day, the full month name and a
        // four-digit year.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) s) * 1000);
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    public String formatTime(CharSequence s) {
        // Parses the text the same way as formatDate. The pattern gives a 12-hour clock with an
        // AM/PM marker and a trailing space.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) s) * 1000);
        String time = DateFormat.format("hh:mm a ", cal).toString();
        return time;
    }


    public class FundTransferViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout,remarkLayout;
        TextView transactionIdText, dateText, amountText, balanceText,outletNameText,mobileText,autoCreditText,remarkText;

        public FundTransferViewHolder(View itemView) {
            super(itemView);

            rootLayout= itemView.findViewById(R.id.rl);
            transactionIdText= itemView.findViewById(R.id.tid);
            dateText= itemView.findViewById(R.id.date);
            amountText= itemView.findViewById(R.id.amt);
            balanceText= itemView.findViewById(R.id.bal);
            outletNameText= itemView.findViewById(R.id.oname);
            mobileText= itemView.findViewById(R.id.mob);
            autoCreditText= itemView.findViewById(R.id.autocredit);
            remarkText= itemView.findViewById(R.id.remark);
            remarkLayout= itemView.findViewById(R.id.ll5);
        }
    }

    public static class AutoCreditDialog extends Dialog {

        /**
         * These are static, so each construction overwrites them, and they point into the most
         * recently constructed dialog whichever instance they are read through.
         */
        public static Button yesButton,noButton;
        public static RelativeLayout backLayout;
        public static TextInputEditText amountInput;

        public AutoCreditDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_status_autocredit);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout= findViewById(R.id.back);
            yesButton= findViewById(R.id.yes);
            noButton= findViewById(R.id.no);
            amountInput= findViewById(R.id.amt);
        }
    }



}
