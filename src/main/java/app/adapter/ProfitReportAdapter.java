/*
 * Lists profit report records, one row per operator, showing the operator name and its commission.
 * Each instance reads the list passed to its own constructor.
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

public class ProfitReportAdapter extends RecyclerView.Adapter<ProfitReportAdapter.ProfitViewHolder> {
    Context context;
    /**
     * Each instance keeps the list passed to its own constructor.
     */
    public List<get_profitreportres_dto.Record> recordList;


    public ProfitReportAdapter(Context context, List<get_profitreportres_dto.Record> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public void onBindViewHolder(final ProfitViewHolder holder, final int position) {

        holder.amountRange.setText(recordList.get(position).getOperatorName());
        // The commission is prefixed with the rupee sign and a space; a value of "12.5" shows as
        // "₹ 12.5".
        holder.comm.setText("\u20B9 "+recordList.get(position).getOperatorCommission());


    }


    @Override
    public ProfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profitprepaid_customlist_, parent, false);

        // Sets the default SERIF font from an asset file each time a row holder is created.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ProfitViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // The row count is the size of this instance's list.
        return recordList.size();
    }


    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        TextView amountRange, comm;
        LinearLayout ll;

        public ProfitViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.rl);
            amountRange = itemView.findViewById(R.id.amountRangeTv);
            comm = itemView.findViewById(R.id.comm);


        }
    }



}
