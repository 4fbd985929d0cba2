/*
 * Displays payout margin rows: operator, amount range, transaction mode, and a margin value
 * labelled Commission or Surcharge. onBindViewHolder reads two code fields on each record to
 * choose the label and the unit. The record list is a static field, so creating any new adapter
 * replaces the list that every instance reads.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.R;

import app.utils.FontUtils;

import java.util.List;

public class MarginPayoutAdapter extends RecyclerView.Adapter<MarginPayoutAdapter.MarginPayoutViewHolder>
{
    Context context;
    /**
     * Static, so the constructor's assignment replaces the list for every MarginPayoutAdapter
     * instance, including ones already attached to a RecyclerView.
     */
    static public List<getmarginrateres_dto.payoutRecord> payoutRecords;

    public MarginPayoutAdapter(Context context, List<getmarginrateres_dto.payoutRecord> records) {
        this.context = context;
        this.payoutRecords = records;
    }

public class MarginPayoutViewHolder extends RecyclerView.ViewHolder {

    TextView operatorText, rangeText, modeText, marginText, typeText;
    LinearLayout rowLayout;

    public MarginPayoutViewHolder(View itemView) {
        super(itemView);
        rowLayout = itemView.findViewById(R.id.rl);
        marginText = (TextView) itemView.findViewById(R.id.margin);
        operatorText = itemView.findViewById(R.id.operator);
        typeText = (TextView) itemView.findViewById(R.id.type);
        rangeText = (TextView) itemView.findViewById(R.id.range);
        modeText = (TextView)itemView.findViewById(R.id.mode);
    }
}

    @Override
    public MarginPayoutAdapter.MarginPayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marginpayout_customlist_, parent, false);
        // Runs once for each new view holder, before the holder is returned.
        FontUtils.setDefaultFont(parent.getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new MarginPayoutAdapter.MarginPayoutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MarginPayoutAdapter.MarginPayoutViewHolder holder, final int position)
    {
        holder.operatorText.setText(payoutRecords.get(position).getOperatorName());
        // The range is shown as "[₹ from-to]"; for example, fromAmount 100 and toAmount 5000 give
        // "[₹ 100-5000]".
        holder.rangeText.setText("["+"\u20B9"+" "+payoutRecords.get(position).getFromAmount()+"-"+payoutRecords.get(position).getToAmount()+"]");
        holder.modeText.setText(payoutRecords.get(position).getTransactionMode());
        // commissionType "1" means Commission and "2" means Surcharge; amountType "1" adds " %"
        // and "2" adds " ₹". For example, types "2" and "1" with amount 1.5 show "1.5 %" labelled
        // Surcharge. Any other pair sets neither view, so a recycled holder keeps the text of the
        // row it showed before.
        if (payoutRecords.get(position).getCommissionType().contentEquals("1") && payoutRecords.get(position).getAmountType().contentEquals("1"))
        {
            holder.marginText.setText(payoutRecords.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Commission");
        }
        else if (payoutRecords.get(position).getCommissionType().contentEquals("1") && payoutRecords.get(position).getAmountType().contentEquals("2"))
        {
            holder.marginText.setText(payoutRecords.get(position).getCommissionAmount() + " \u20B9");
            holder.typeText.setText("Commission");
        }
        else if (payoutRecords.get(position).getCommissionType().contentEquals("2") && payoutRecords.get(position).getAmountType().contentEquals("1"))
        {
            holder.marginText.setText(payoutRecords.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Surcharge");
        }
        else if (payoutRecords.get(position).getCommissionType().contentEquals("2") && payoutRecords.get(position).getAmountType().contentEquals("2"))
        {
            holder.marginText.setText(payoutRecords.get(position).getCommissionAmount() + " \u20B9");
            holder.typeText.setText("Surcharge");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared static list, so the count follows whichever list was assigned last.
        return payoutRecords.size();
    }
}
