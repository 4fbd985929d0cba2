/*
 * Binds a child account's ledger records into rows. The transaction time is converted from epoch
 * seconds to a readable date, the amount is signed and coloured by whether the type is Credit, and
 * balance, status and remark are shown as received. The adapter only reads the list it is given.
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getchildledgerrepres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Rows of a child's ledger (ChildListAdapter's ledger dialog): number, time, signed amount, balance, status, remark. */
public class ChildLedgerAdapter extends RecyclerView.Adapter<ChildLedgerAdapter.LedgerViewHolder>
{
    private final Context context;
    private final List<getchildledgerrepres_dto.Record> records;

    public ChildLedgerAdapter(Context context, List<getchildledgerrepres_dto.Record> records)
    {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public LedgerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new LedgerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.child_ledger_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LedgerViewHolder holder, int position)
    {
        getchildledgerrepres_dto.Record record = records.get(position);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // The server sends seconds, so the value is multiplied by 1000 to get milliseconds; for
        // example, "1700000000" becomes 1700000000000. The text must be numeric, because a
        // non-number throws here, unlike HistoryAdapter.formatTime, which falls back to the raw
        // text.
        calendar.setTimeInMillis(Long.parseLong(record.getTransactionTime()) * 1000L);
        // The pattern gives the day, the full month name and the year, then a 12-hour time with an
        // AM/PM marker.
        holder.dateView.setText(DateFormat.format("dd-MMMM-yyyy | hh:mm a", calendar));
        holder.numberView.setText(record.getTransactionNumber());
        // Only the exact text "Credit" counts as a credit; every other type shows as a debit.
        boolean credit = "Credit".contentEquals(record.getTransactionType());
        // For example, a credit of 250 reads "+ ₹ 250" in green, and a debit of 250 reads "- ₹
        // 250" in red.
        holder.amountView.setText((credit ? "+ \u20B9 " : "- \u20B9 ") + record.getTransactionAmount());
        holder.amountView.setTextColor(context.getResources().getColor(credit ? R.color.dgreen : R.color.red));
        holder.balanceView.setText("\u20B9 " + record.getUserBalance());
        holder.statusView.setText(record.getStatus());
        holder.remarkView.setText(record.getRemark());
    }

    @Override
    public int getItemCount()
    {
        return records.size();
    }

    static class LedgerViewHolder extends RecyclerView.ViewHolder
    {
        final TextView dateView, numberView, amountView, balanceView, statusView, remarkView;

        LedgerViewHolder(@NonNull View itemView)
        {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            numberView = itemView.findViewById(R.id.tid);
            amountView = itemView.findViewById(R.id.amt);
            balanceView = itemView.findViewById(R.id.bal);
            statusView = itemView.findViewById(R.id.status);
            remarkView = itemView.findViewById(R.id.remark);
        }
    }
}
