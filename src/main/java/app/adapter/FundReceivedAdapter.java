/*
 * Shows received-fund records in a RecyclerView, one inflated row per record. onCreateViewHolder
 * inflates a row and wraps it in a holder that looks up its views once. onBindViewHolder then
 * fills those views from the record at the given position, using formatDate and formatTime to turn
 * the record's seconds-based timestamp into text. Holders are recycled, so every optional view is
 * shown or hidden on each bind rather than only when data is present.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;

import com.app.supermulti.Dto.Response.getfundrcvhistoryres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FundReceivedAdapter extends RecyclerView.Adapter<FundReceivedAdapter.FundReceivedViewHolder> {
    Context context;
    public static List<getfundrcvhistoryres_dto.Record> fundRecords;

    public FundReceivedAdapter(Context context, List<getfundrcvhistoryres_dto.Record> fundRecords) {
        this.context = context;
        this.fundRecords = fundRecords;
    }

    @Override
    public FundReceivedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself;
        // the font call runs each time a new row is created, before its holder is built.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundrcvd_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new FundReceivedViewHolder(view);
    }

    /**
     * Reads the value as whole seconds since the epoch and multiplies by 1000 because Calendar
     * works in milliseconds. For example, "86400" becomes 86,400,000 ms, one day after the epoch,
     * and is rendered in the device time zone as day, full month name and four-digit year. The
     * cast needs a String, and a non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    public String formatDate(CharSequence s) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) s) * 1000);
        return DateFormat.format("dd-MMMM-yyyy", calendar).toString();
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as formatDate, printed as a 12-hour clock
     * with an AM/PM marker; the pattern ends in a space.
     */
    public String formatTime(CharSequence s) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) s) * 1000);
        return DateFormat.format("hh:mm a ", calendar).toString();
    }

    @Override
    public void onBindViewHolder(FundReceivedViewHolder holder, int position) {
        holder.transactionIdText.setText("Trans ID : " + fundRecords.get(position).getTransactionNumber());
        holder.dateText.setText(formatDate(fundRecords.get(position).getTransactionTime()) + " | " + formatTime(fundRecords.get(position).getTransactionTime()));
        holder.outletNameText.setText(fundRecords.get(position).getOutletName());
        holder.mobileText.setText(fundRecords.get(position).getMobileNumber());
        holder.amountText.setText("₹ " + fundRecords.get(position).getTransactionAmount());
        holder.balanceText.setText("₹ " + fundRecords.get(position).getUserBalance());
        // A null auto-credit value hides the badge; otherwise it is made visible and tinted, and
        // setting visibility in both branches stops a recycled row from keeping the previous
        // record's badge.
        if (fundRecords.get(position).getAutoCredit() != null) {
            holder.autoCreditText.setVisibility(View.VISIBLE);
            // Only the exact text "Pending Credit" appends the pending amount in brackets on a
            // yellow tint, e.g. a pending amount of 50 gives "Pending Credit(₹50)"; any other
            // value is shown as-is on a dgreen tint. SRC_ATOP paints the colour only over the
            // background's non-transparent pixels.
            if (fundRecords.get(position).getAutoCredit().toString().contentEquals("Pending Credit")) {
                holder.autoCreditText.setText(fundRecords.get(position).getAutoCredit().toString() + "(₹" + fundRecords.get(position).getAutocreditPendingAmount() + ")");
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);


            } else {
                holder.autoCreditText.setText(fundRecords.get(position).getAutoCredit().toString());
                holder.autoCreditText.getBackground().setColorFilter(context.getResources().getColor(R.color.dgreen), PorterDuff.Mode.SRC_ATOP);

            }
        } else {
            holder.autoCreditText.setVisibility(View.GONE);
        }
        // Null and empty remarks both hide the remark block, and the text is also cleared so a
        // recycled holder never carries an earlier remark.
        if (fundRecords.get(position).getRemark() != null && !fundRecords.get(position).getRemark().equals("")) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkText.setText(fundRecords.get(position).getRemark());
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
            holder.remarkText.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return fundRecords.size();
    }


    /**
     * Looks up each row view once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class FundReceivedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView transactionIdText, dateText, outletNameText, mobileText, amountText, balanceText, autoCreditText, remarkText;
        LinearLayout remarkLayout;

        public FundReceivedViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl);
            transactionIdText = view.findViewById(R.id.tid);
            dateText = (TextView) view.findViewById(R.id.date);
            amountText = (TextView) view.findViewById(R.id.amt);
            balanceText = (TextView) view.findViewById(R.id.bal);
            outletNameText = (TextView) view.findViewById(R.id.oname);
            mobileText = (TextView) view.findViewById(R.id.mob);
            autoCreditText = (TextView) view.findViewById(R.id.autocredit);
            remarkLayout = view.findViewById(R.id.ll5);
            remarkText = (TextView) view.findViewById(R.id.remark);
        }
    }
}
