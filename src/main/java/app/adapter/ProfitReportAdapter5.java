/*
 * Shows each profit report record as a row with the operator name and its commission prefixed with
 * a rupee sign; the adapter only reads the list it is given.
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

public class ProfitReportAdapter5 extends RecyclerView.Adapter<ProfitReportAdapter5.ProfitViewHolder> {

    Context context;
    /**
     * Each instance keeps the list passed to its own constructor.
     */
    public List<get_profitreportres_dto.Record> profitList;

    public ProfitReportAdapter5(Context context, List<get_profitreportres_dto.Record> profitList) {
        this.context = context;
        this.profitList = profitList;

    }

    @Override
    public ProfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profitprepaid_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new ProfitViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProfitViewHolder holder, final int position) {

        // amountRangeText receives the operator name. The commission is concatenated as given,
        // e.g. 2.5 shows as "₹ 2.5".
        holder.amountRangeText.setText(profitList.get(position).getOperatorName());
        holder.commissionText.setText("₹ "+profitList.get(position).getOperatorCommission());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so any change to the list needs a notify call
        // before the RecyclerView reflects it.
        return profitList.size();
    }

    /**
     * Caches the row's views once per inflated layout so binds need no lookups.
     */
    public class ProfitViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        TextView commissionText,amountRangeText;

        public ProfitViewHolder(View itemView) {
            super(itemView);

            rootLayout= itemView.findViewById(R.id.rl);
            amountRangeText= itemView.findViewById(R.id.amountRangeTv);
            commissionText= itemView.findViewById(R.id.comm);
        }
    }



}
