/*
 * Lists profit-report records in a RecyclerView, each row showing an operator name and that
 * operator's commission. onCreateViewHolder inflates a row whose holder caches two TextViews, and
 * onBindViewHolder fills them from the record at the bound position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;

import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.R;

import java.util.List;

public class ProfitReportAdapter4 extends RecyclerView.Adapter<ProfitReportAdapter4.ProfitViewHolder> {
    Context context;
    /**
     * Each instance keeps the list passed to its own constructor.
     */
    public List<get_profitreportres_dto.Record> profitRecords;

    public ProfitReportAdapter4(Context context, List<get_profitreportres_dto.Record> profitRecords) {
        this.context = context;
        this.profitRecords = profitRecords;
    }

    @Override
    public ProfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, since RecyclerView attaches rows itself, and applies the
        // font setting for each new row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profitprepaid_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new ProfitViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ProfitViewHolder holder, int position) {
        // The view held as amountRangeText receives the operator name; the commission is prefixed
        // with the rupee sign and a space, so a commission of 5 shows as "₹ 5".
        holder.amountRangeText.setText(profitRecords.get(position).getOperatorName());
        holder.commissionText.setText("₹ " + profitRecords.get(position).getOperatorCommission());

    }


    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor; later changes to that list show
        // only after the adapter is notified.
        return profitRecords.size();
    }

    /**
     * Caches the row's views once at inflation, found by the ids in profitprepaid_customlist_.
     */
    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView amountRangeText, commissionText;

        public ProfitViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl);
            amountRangeText = view.findViewById(R.id.amountRangeTv);
            commissionText = (TextView) view.findViewById(R.id.comm);

        }
    }
}
