/*
 * Displays postpaid margin rows: each shows the operator and a margin value labelled Commission or
 * Surcharge. onBindViewHolder picks the label and the unit from two code fields on each record.
 * The records list is static, so constructing any new adapter replaces the data that all instances
 * display.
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

public class MarginPostpaidAdapter extends RecyclerView.Adapter<MarginPostpaidAdapter.MarginPostpaidViewHolder>
{
    Context context;
    /**
     * Static, so each new adapter overwrites the list that existing instances read in
     * onBindViewHolder and getItemCount.
     */
    static public List<getmarginrateres_dto.Record> records;

    public MarginPostpaidAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

public class MarginPostpaidViewHolder extends RecyclerView.ViewHolder {

    TextView operatorText, marginText, typeText;
    LinearLayout rowLayout;

    public MarginPostpaidViewHolder(View itemView) {
        super(itemView);
        rowLayout = itemView.findViewById(R.id.rl);
        marginText = (TextView) itemView.findViewById(R.id.margin);
        operatorText = itemView.findViewById(R.id.operator);
        typeText = (TextView) itemView.findViewById(R.id.type);
    }
}

    @Override
    public MarginPostpaidAdapter.MarginPostpaidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marginpostpaid_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new MarginPostpaidAdapter.MarginPostpaidViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MarginPostpaidAdapter.MarginPostpaidViewHolder holder, final int position)
    {
        holder.operatorText.setText(records.get(position).getOperatorName());
        // commissionType "1" gives Commission and "2" gives Surcharge; amountType "1" appends " %"
        // and "2" appends " ₹". For example, types "1" and "2" with amount 5 show "5 ₹" labelled
        // Commission. Any other pair leaves both views unchanged, so a recycled holder shows its
        // previous row's values.
        if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1"))
        {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Commission");
        }
        else if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("2"))
        {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " \u20B9");
            holder.typeText.setText("Commission");
        }
        else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("1"))
        {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " %");
            holder.typeText.setText("Surcharge");
        }
        else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("2"))
        {
            holder.marginText.setText(records.get(position).getCommissionAmount() + " \u20B9");
            holder.typeText.setText("Surcharge");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, not a per-instance copy.
        return records.size();
    }
}
