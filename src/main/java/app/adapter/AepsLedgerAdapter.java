/*
 * Shows ledger records as list rows: each row gets a date and a time built from the record's
 * add-date in seconds, an amount signed and coloured by transaction type, and a status coloured by
 * its value. `ledgerList` is static and each constructor call overwrites it, so every instance
 * reads the list given to the newest adapter. Each time a row holder is created,
 * `onCreateViewHolder` reads the session values from preferences and builds a new loading dialog,
 * detail dialog and dispute dialog. The widgets of these dialogs are stored in static fields of
 * the nested dialog classes, so those fields always point at the dialog built last.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import com.app.supermulti.Dto.Response.aeps_ledger_res;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;
import java.util.Locale;

public class AepsLedgerAdapter extends RecyclerView.Adapter<AepsLedgerAdapter.LedgerViewHolder> {
    Context context;
    /**
     * Shared by all instances; `getItemCount` and `onBindViewHolder` read whatever list the latest
     * constructor stored.
     */
    public static List<aeps_ledger_res.Record> ledgerList;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    /**
     * Filled from the "Mypreference" store in `onCreateViewHolder`, so each is null before the
     * first holder is created and also null when its key is absent.
     */
    String userId, tokenNumber, authoKey;
    AepsDetailDialog detailDialog;
    DisputeDialog disputeDialog;

    public AepsLedgerAdapter(Context context, List<aeps_ledger_res.Record> recordList) {
        this.context = context;
        this.ledgerList = recordList;
    }


    // the value is a timestamp in seconds
    public String formatDate(CharSequence s) {
        // The cast means `s` must be a `String` holding a whole number, or a `ClassCastException`
        // or `NumberFormatException` is thrown. The Calendar uses the device time zone, so one
        // value can show different days on different devices. For example, "86400" becomes
        // 86400000 ms, which is "02-January-1970" in UTC.
        java.util.Calendar calendar = java.util.Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) s) * 1000L);
        String date = DateFormat.format("dd-MMMM-yyyy", calendar).toString();
        return date;
    }

    public String formatTime(CharSequence s) {
        java.util.Calendar calendar = java.util.Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) s) * 1000L);
        // Twelve-hour clock with an AM/PM marker and a trailing space. For "86400" in UTC this
        // gives "12:00 AM ".
        String time = DateFormat.format("hh:mm a ", calendar).toString();
        return time;
    }


    @Override
    public void onBindViewHolder(LedgerViewHolder holder, final int position) {

        // The same add-date is parsed twice, once per pattern, and the results are joined as "date
        // | time".
        String date = formatDate(ledgerList.get(position).getAddDate());
        String time = formatTime(ledgerList.get(position).getAddDate());
        holder.dateText.setText(date + " | " + time);

        // Only the exact values "Credit" and "Debit" are handled. Any other type leaves the amount
        // view's text and colour untouched by this bind.
        if (ledgerList.get(position).getTransactionType().contentEquals("Credit")) {

            holder.amountText.setText("+ ₹ " + ledgerList.get(position).getTransactionAmount());
            holder.amountText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (ledgerList.get(position).getTransactionType().contentEquals("Debit")) {
            holder.amountText.setText("- ₹ " + ledgerList.get(position).getTransactionAmount());
            holder.amountText.setTextColor(context.getResources().getColor(R.color.red));
        }


        holder.tidText.setText("Transaction Id: " + ledgerList.get(position).getTransactionNumber());
        holder.balanceText.setText("₹ " + ledgerList.get(position).getUserBalance());
        holder.msgText.setText(ledgerList.get(position).getResponseMessage());
        // Surcharge and commission are shown as stored, with no currency sign, unlike the amount
        // and balance.
        holder.surchargeText.setText(ledgerList.get(position).getSurchargeAmount());
        holder.commissionText.setText(ledgerList.get(position).getCommissionAmount());

        // Four status strings map to colours: Success to green, Refund to the app colour, Pending
        // to yellow and Failed to red. Any other status leaves the status view unchanged.
        if (ledgerList.get(position).getTransactionStatus().contentEquals("Success")) {
            holder.statusText.setText(ledgerList.get(position).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (ledgerList.get(position).getTransactionStatus().contentEquals("Refund")) {
            holder.statusText.setText(ledgerList.get(position).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorApp));
        } else if (ledgerList.get(position).getTransactionStatus().contentEquals("Pending")) {
            holder.statusText.setText(ledgerList.get(position).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (ledgerList.get(position).getTransactionStatus().contentEquals("Failed")) {
            holder.statusText.setText(ledgerList.get(position).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @NonNull
    @Override
    public LedgerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.aepsledger_custom, parent, false);
        // Runs on every holder creation and sets the asset font as the SERIF default.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Each new holder replaces these adapter fields, so they always refer to the objects made
        // for the most recent holder.
        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authoKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        detailDialog = new AepsDetailDialog(parent.getContext(), R.style.ThemeDialogCustom);
        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // Only the detail dialog gets the window animation; the dispute dialog keeps its theme's
        // default.
        detailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return new AepsLedgerAdapter.LedgerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ledgerList.size();
    }

    /**
     * Caches the row's views once per holder so that `onBindViewHolder` only sets text and
     * colours.
     */
    public class LedgerViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, amountText, tidText, statusText, msgText, balanceText, surchargeText, commissionText;
        LinearLayout rlLayout;

        public LedgerViewHolder(@NonNull View itemView) {
            super(itemView);
            rlLayout = itemView.findViewById(R.id.rl);
            dateText = itemView.findViewById(R.id.date);
            amountText = (TextView) itemView.findViewById(R.id.amt);
            tidText = itemView.findViewById(R.id.tid);
            statusText = (TextView) itemView.findViewById(R.id.status);
            msgText = (TextView) itemView.findViewById(R.id.msg);
            balanceText = (TextView) itemView.findViewById(R.id.bal);
            commissionText = (TextView) itemView.findViewById(R.id.commission);
            surchargeText = (TextView) itemView.findViewById(R.id.surcharge);
        }
    }

    /**
     * Its fields are static and are reassigned on every construction. They expose the views of the
     * newest detail dialog, and the views of earlier instances can no longer be reached through
     * them.
     */
    public static class AepsDetailDialog extends Dialog {
        public static LinearLayout printLayout, shareLayout, pdfLayout;
        public static RelativeLayout backLayout, rlLayout, disputeLayout;
        public static TextView tidText, balanceText, statusText, dateText, operatorText, mobileText;
        public static ImageView receiptImage, statusImage;


        public AepsDetailDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_aeps);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            disputeLayout = (RelativeLayout) findViewById(R.id.dispute);
            rlLayout = (RelativeLayout) findViewById(R.id.rl);
            tidText = findViewById(R.id.tid);
            statusText = (TextView) findViewById(R.id.status);
            operatorText = (TextView) findViewById(R.id.operator);
            mobileText = (TextView) findViewById(R.id.mob);
            dateText = findViewById(R.id.date);
            balanceText = (TextView) findViewById(R.id.bal);
            printLayout = findViewById(R.id.print);
            shareLayout = (LinearLayout) findViewById(R.id.share);
            pdfLayout = (LinearLayout) findViewById(R.id.llpdf);
            statusImage = (ImageView) findViewById(R.id.stimg);
            receiptImage = findViewById(R.id.imageView);
        }
    }

    /**
     * Like `AepsDetailDialog`, it stores its views in static fields that each new instance
     * overwrites.
     */
    public static class DisputeDialog extends Dialog {
        public static RelativeLayout backLayout, rlLayout;
        public static Button sendButton;
        public static TextInputEditText msgInput;


        public DisputeDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_dispute);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rlLayout = (RelativeLayout) findViewById(R.id.rl);
            sendButton = findViewById(R.id.send);
            msgInput = findViewById(R.id.msg);
        }
    }
}
