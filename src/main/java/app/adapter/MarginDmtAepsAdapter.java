/*
 * Lists DMT or AEPS margin rows in a RecyclerView, picking one of two static record lists by the
 * type string fixed at construction. The two-argument constructor fills dmtRecords and leaves type
 * empty, so every row reads DMT data. The three-argument constructor fills aepsRecords, and
 * passing "aeps" switches both the count and the binding to that list. Each bound row shows a
 * section label, the operator, a bracketed amount range and a margin labelled Commission or
 * Surcharge, with a percent or rupee suffix chosen from two code fields.
 */
package app.adapter;

import android.annotation.SuppressLint;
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

public class MarginDmtAepsAdapter extends RecyclerView.Adapter<MarginDmtAepsAdapter.MyViewHolder> {

    Context context;
    /**
     * Static, so every instance of this adapter shares it; constructing another adapter replaces
     * the list that earlier instances read.
     */
    public static List<getmarginrateres_dto.dmtRecord> dmtRecords;
    public static List<getmarginrateres_dto.aepsRecord> aepsRecords;
    /**
     * Only the exact value "aeps" selects the AEPS list; the empty default and any other value
     * select the DMT list.
     */
    String type = "";

    public MarginDmtAepsAdapter(Context context, List<getmarginrateres_dto.dmtRecord> dmtRecordList) {
        this.context = context;
        dmtRecords = dmtRecordList;
    }

    /**
     * Sets only aepsRecords, so dmtRecords keeps whatever an earlier instance stored.
     */
    public MarginDmtAepsAdapter(Context context, List<getmarginrateres_dto.aepsRecord> aepsRecordList, String types) {
        this.context = context;
        aepsRecords = aepsRecordList;
        type = types;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.margindmt_customlist_, parent, false);
        // Runs each time a row is inflated, using the parent's context.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {

        // Must choose the same list as onBindViewHolder does, so that every position it reports
        // exists in the list that binding reads.
        if (type.equals("aeps")) {
            return aepsRecords.size();
        } else {
            return dmtRecords.size();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (type.equals("aeps")) {

            holder.amountRangeTv.setText("AEPS");

            holder.operator.setText(aepsRecords.get(position).getOperatorName());
            // The range text is wrapped as "[₹ X]", where X is whatever getamountRange returns.
            holder.range.setText("[₹ "+aepsRecords.get(position).getamountRange()+"]");


            // Commission type "1" labels the row Commission and "2" labels it Surcharge; amount
            // type "1" appends " %" and "2" appends " ₹". For example, types "2" and "1" with
            // amount 1.5 give "1.5 %" and "Surcharge". Any other pair matches no branch and leaves
            // the margin and type views as they were.
            if (aepsRecords.get(position).getCommissionType().contentEquals("1") && aepsRecords.get(position).getAmountType().contentEquals("1")) {
                holder.margin.setText(aepsRecords.get(position).getCommissionAmount() + " %");
                holder.type.setText("Commission");
            } else if (aepsRecords.get(position).getCommissionType().contentEquals("1") && aepsRecords.get(position).getAmountType().contentEquals("2")) {
                holder.margin.setText(aepsRecords.get(position).getCommissionAmount() + " ₹");
                holder.type.setText("Commission");
            } else if (aepsRecords.get(position).getCommissionType().contentEquals("2") && aepsRecords.get(position).getAmountType().contentEquals("1")) {
                holder.margin.setText(aepsRecords.get(position).getCommissionAmount() + " %");
                holder.type.setText("Surcharge");
            } else if (aepsRecords.get(position).getCommissionType().contentEquals("2") && aepsRecords.get(position).getAmountType().contentEquals("2")) {
                holder.margin.setText(aepsRecords.get(position).getCommissionAmount() + " ₹");
                holder.type.setText("Surcharge");
            }

        } else {
            // Same layout and rules as the AEPS branch, filled from dmtRecords at the same
            // position.
            holder.amountRangeTv.setText("DMT");

            holder.operator.setText(dmtRecords.get(position).getOperatorName());
            holder.range.setText("[₹ "+dmtRecords.get(position).getamountRange()+"]");

            if (dmtRecords.get(position).getCommissionType().contentEquals("1") && dmtRecords.get(position).getAmountType().contentEquals("1")) {
                holder.margin.setText(dmtRecords.get(position).getCommissionAmount() + " %");
                holder.type.setText("Commission");
            } else if (dmtRecords.get(position).getCommissionType().contentEquals("1") && dmtRecords.get(position).getAmountType().contentEquals("2")) {
                holder.margin.setText(dmtRecords.get(position).getCommissionAmount() + " ₹");
                holder.type.setText("Commission");
            } else if (dmtRecords.get(position).getCommissionType().contentEquals("2") && dmtRecords.get(position).getAmountType().contentEquals("1")) {
                holder.margin.setText(dmtRecords.get(position).getCommissionAmount() + " %");
                holder.type.setText("Surcharge");
            } else if (dmtRecords.get(position).getCommissionType().contentEquals("2") && dmtRecords.get(position).getAmountType().contentEquals("2")) {
                holder.margin.setText(dmtRecords.get(position).getCommissionAmount() + " ₹");
                holder.type.setText("Surcharge");

            }
        }

    }


    /**
     * Holds the view references found by id once per inflated row, so binding does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView margin, operator, type, range;
        LinearLayout rl;
        TextView amountRangeTv;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl = itemView.findViewById(R.id.rl);
            margin = itemView.findViewById(R.id.margin);
            operator = itemView.findViewById(R.id.operator);
            type = itemView.findViewById(R.id.type);
            range = itemView.findViewById(R.id.range);
            amountRangeTv = itemView.findViewById(R.id.amountRangeTv);

        }

    }
}
