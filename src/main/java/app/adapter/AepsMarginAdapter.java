/*
 * Binds mATM margin records to rows that show operator type, operator name, a bracketed amount
 * range and the margin. It reuses MarginRowAdapter.bindMargin so the percent/rupee and
 * Commission/Surcharge rules match the other margin tabs. The context argument is not stored;
 * inflation uses the parent's context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.R;

import java.util.List;

/** The mATM margins of the margin-rate screen: operator, amount range, margin and Commission/Surcharge. */
public class AepsMarginAdapter extends RecyclerView.Adapter<AepsMarginAdapter.Row> {
    private final List<getmarginrateres_dto.aepsRecord> records;

    public AepsMarginAdapter(Context context, List<getmarginrateres_dto.aepsRecord> records) {
        this.records = records;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.margindmt_customlist_, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        getmarginrateres_dto.aepsRecord record = records.get(position);
        holder.service.setText(record.getOperatorType());
        holder.operator.setText(record.getOperatorName());
        // The range is wrapped as "[₹ ...]"; for example, a range of 100-500 reads "[₹ 100-500]".
        holder.range.setText("[\u20B9 " + record.getamountRange() + "]");
        // When the commission type or amount type is not "1" or "2", bindMargin leaves both the
        // margin and type views untouched. A recycled row then keeps the text it showed before.
        MarginRowAdapter.bindMargin(holder.margin, holder.type, record.getCommissionType(), record.getAmountType(), record.getCommissionAmount());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView service, operator, range, margin, type;

        Row(View itemView) {
            super(itemView);
            service = itemView.findViewById(R.id.amountRangeTv);
            operator = itemView.findViewById(R.id.operator);
            range = itemView.findViewById(R.id.range);
            margin = itemView.findViewById(R.id.margin);
            type = itemView.findViewById(R.id.type);
        }
    }
}
