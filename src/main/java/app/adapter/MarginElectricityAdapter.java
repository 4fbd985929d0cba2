/*
 * Shows electricity margin rows, one per record in a static list, each with the operator name and
 * a margin labelled Commission or Surcharge. The constructor replaces the shared list; the row
 * count and each bind then read that list by position.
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

public class MarginElectricityAdapter extends RecyclerView.Adapter<MarginElectricityAdapter.MyViewHolder> {

    Context context;
    /**
     * Static, so a later adapter of this class overwrites the list that any existing one displays.
     */
    public static List<getmarginrateres_dto.Record> records;


    public MarginElectricityAdapter(Context context, List<getmarginrateres_dto.Record> recordList) {
        this.context = context;
        records = recordList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marginelectricity_customlist_, parent, false);
        // Invoked for each new row, not once per adapter.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {

        // Kept in step with onBindViewHolder, which indexes the same list.
        return records.size();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.operator.setText(records.get(position).getOperatorName());

        // Two codes decide the text: commission type "1" or "2" gives Commission or Surcharge, and
        // amount type "1" or "2" gives a " %" or " ₹" suffix. For example, "2" and "2" with amount
        // 3 show "3 ₹" and "Surcharge". Codes outside these pairs leave the margin and type text
        // untouched.
        if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1")) {
            holder.margin.setText(records.get(position).getCommissionAmount() + " %");
            holder.type.setText("Commission");
        } else if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("2")) {
            holder.margin.setText(records.get(position).getCommissionAmount() + " ₹");
            holder.type.setText("Commission");
        } else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("1")) {
            holder.margin.setText(records.get(position).getCommissionAmount() + " %");
            holder.type.setText("Surcharge");
        } else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("2")) {
            holder.margin.setText(records.get(position).getCommissionAmount() + " ₹");
            holder.type.setText("Surcharge");
        }

    }


    /**
     * Keeps the views found once by id per inflated row for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView margin, operator, type;
        LinearLayout rl;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl = itemView.findViewById(R.id.rl);
            margin = itemView.findViewById(R.id.margin);
            operator = itemView.findViewById(R.id.operator);
            type = itemView.findViewById(R.id.type);

        }

    }
}
