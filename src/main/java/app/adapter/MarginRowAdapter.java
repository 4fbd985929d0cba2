/*
 * Shared base for the margin tabs whose data is getmarginrateres_dto.Record. Each subclass only
 * passes its list, and this class inflates the row, shows the operator name and formats the
 * margin. The formatting goes through the static bindMargin, which AepsMarginAdapter also calls
 * for its own record type. Keeping the code-to-text mapping in this one method means every tab
 * maps the codes the same way.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.R;

import java.util.List;

/**
 * Rows of the margin-rate tabs that list getmarginrateres_dto.Record: operator, margin ("2.5 %" or
 * "5 ₹") and Commission/Surcharge, as the other margin adapters show them. Each adapter keeps its own list.
 */
abstract class MarginRowAdapter extends RecyclerView.Adapter<MarginRowAdapter.Row> {
    private final List<getmarginrateres_dto.Record> records;

    MarginRowAdapter(List<getmarginrateres_dto.Record> records) {
        this.records = records;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.margindth_customlist_, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        getmarginrateres_dto.Record record = records.get(position);
        holder.operator.setText(record.getOperatorName());
        bindMargin(holder.margin, holder.type, record.getCommissionType(), record.getAmountType(), record.getCommissionAmount());
    }

    /** Commission type "1" Commission, "2" Surcharge; amount type "1" " %", "2" " ₹"; other pairs set nothing. */
    static void bindMargin(TextView margin, TextView type, String commissionType, String amountType, String amount) {
        // Both codes must be "1" or "2". Any other value, including null, returns before either
        // view is touched, so a recycled row keeps its previous text.
        if (!("1".equals(commissionType) || "2".equals(commissionType)) || !("1".equals(amountType) || "2".equals(amountType))) return;
        // For example, amount "2.5" with amount type "1" shows "2.5 %", and with type "2" shows
        // "2.5 ₹". The rupee sign follows the number.
        margin.setText(amount + ("1".equals(amountType) ? " %" : " \u20B9"));
        type.setText("1".equals(commissionType) ? "Commission" : "Surcharge");
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView operator, margin, type;

        Row(View itemView) {
            super(itemView);
            operator = itemView.findViewById(R.id.operator);
            margin = itemView.findViewById(R.id.margin);
            type = itemView.findViewById(R.id.type);
        }
    }
}
