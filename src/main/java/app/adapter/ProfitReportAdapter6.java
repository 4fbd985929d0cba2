/*
 * Lists profit records, one row per record, showing each operator name and its commission after a
 * rupee sign. The constructor stores the caller's list in both a static field and an instance
 * field; binding and counting read only the instance field.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.R;

import app.utils.FontUtils;

import java.util.List;

public class ProfitReportAdapter6 extends RecyclerView.Adapter<ProfitReportAdapter6.ProfitViewHolder> {
    Context context;
    /**
     * This field is static, so each new adapter overwrites it. Each instance displays its own
     * list from {@link #records}.
     */
    public static List<get_profitreportres_dto.Record> profitRecords;
    private final List<get_profitreportres_dto.Record> records;



    /**
     * Stores the reference, not a copy, so later binds read whatever the caller's list holds at
     * that time.
     */
    public ProfitReportAdapter6(Context context, List<get_profitreportres_dto.Record> profit) {
        this.context = context;
        this.profitRecords = profit;
        this.records = profit;
    }


    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row;
        TextView amountRange, commission;

        public ProfitViewHolder(View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.rl);
            amountRange = itemView.findViewById(R.id.amountRangeTv);
            commission = (TextView) itemView.findViewById(R.id.comm);
        }
    }


    @Override
    public ProfitViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profitprepaid_customlist_, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new ProfitViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProfitViewHolder holder, final int position) {

        // The view with id amountRangeTv receives the operator name.
        holder.amountRange.setText(records.get(position).getOperatorName());
        // String concatenation turns a null commission into the text "₹ null".
        holder.commission.setText("₹ "+records.get(position).getOperatorCommission());


    }

    @Override
    public int getItemCount() {
        // One row per record in the list passed to this instance.
        return records.size();
    }

}
