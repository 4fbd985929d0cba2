/*
 * Shows profit report records as rows pairing an operator name with that operator's commission,
 * prefixed by the rupee sign. Each row is bound directly from the list by position. The list's
 * size sets the number of rows.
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

import java.util.List;

public class ProfitReportAdapter3 extends RecyclerView.Adapter<ProfitReportAdapter3.ProfitViewHolder> {

    /**
     * Each instance keeps the list passed to its own constructor.
     */
    public List<get_profitreportres_dto.Record> profitRecords;
    Context context;

    public ProfitReportAdapter3(Context context, List<get_profitreportres_dto.Record> profitRecords) {
        this.context = context;
        this.profitRecords = profitRecords;
    }



    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        TextView operatorName,commissionText;
        LinearLayout root;

        public ProfitViewHolder(View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.rl);
            operatorName=(TextView)itemView.findViewById(R.id.amountRangeTv);
            commissionText=(TextView)itemView.findViewById(R.id.comm);
        }



    }

    @Override
    public ProfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.profitprepaid_customlist_, parent, false);
        // Sets the default font each time a row is created. Unlike BrowsePlanAdapter, no applyFont
        // call follows on the inflated row.
        app.utils.FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new ProfitViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ProfitViewHolder holder, final int position) {
        holder.operatorName.setText(profitRecords.get(position).getOperatorName());
        holder.commissionText.setText("\u20b9 "+profitRecords.get(position).getOperatorCommission());


    }

    @Override
    public int getItemCount() {
        // An empty record list yields no rows.
        return profitRecords.size();
    }


}
