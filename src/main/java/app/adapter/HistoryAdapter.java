/*
 * Binds transaction history records into rows of number, formatted time, service type, account
 * number, amount, balance and status. The status is coloured green for Success, yellow for Pending
 * and red for anything else. Time conversion lives in the static formatTime so it can fall back to
 * the raw text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.transaction_historyres_dto;
import com.app.supermulti.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The rows of TransactionHistoryFragment: one transaction each (number, time, service, account, amount, status). */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private final Context context;
    private final List<transaction_historyres_dto.Record> records;

    public HistoryAdapter(Context context, List<transaction_historyres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView tid, date, type, mob, amt, bal, status;

        HistoryViewHolder(View view) {
            super(view);
            tid = view.findViewById(R.id.tid);
            date = view.findViewById(R.id.date);
            type = view.findViewById(R.id.type);
            mob = view.findViewById(R.id.mob);
            amt = view.findViewById(R.id.amt);
            bal = view.findViewById(R.id.bal);
            status = view.findViewById(R.id.status);
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.history_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        transaction_historyres_dto.Record record = records.get(position);
        holder.tid.setText(record.getTransactionNumber());
        holder.date.setText(formatTime(record.getTransactionTime()));
        holder.type.setText(record.getType());
        holder.mob.setText(record.getAccountNumber());
        // Amount and balance get text labels and are shown as received, with no currency sign or
        // rounding.
        holder.amt.setText("Amount : " + record.getTransactionAmount());
        holder.bal.setText("Balance : " + record.getUserBalance());
        holder.status.setText(record.getStatus());
        // The comparisons are exact and case-sensitive, so "success" or a null status falls
        // through to red.
        int color = "Success".equals(record.getStatus()) ? R.color.dgreen
                : "Pending".equals(record.getStatus()) ? R.color.yellow : R.color.red;
        holder.status.setTextColor(context.getResources().getColor(color));
    }

    /** The server's time (seconds since the epoch) as "dd-MM-yyyy | hh:mm a". */
    static String formatTime(String seconds) {
        try {
            // Seconds are multiplied by 1000 for Date's milliseconds. Locale.US keeps the AM/PM
            // marker in English whatever the device locale is.
            return new SimpleDateFormat("dd-MM-yyyy | hh:mm a", Locale.US).format(new Date(Long.parseLong(seconds) * 1000L));
        } catch (NumberFormatException e) {
            // A non-numeric time is shown unchanged instead of failing the bind. A null time also
            // lands here, because parseLong throws NumberFormatException for null, so null is
            // returned.
            return seconds;
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
