/*
 * Lists margin rules per denomination range in a RecyclerView, one row per record.
 * onCreateViewHolder inflates the row and caches its views. onBindViewHolder writes the operator
 * name, formats the amount range as a single value or a span, and turns the commission type and
 * amount type codes into a value with a % or ₹ suffix and a Commission or Surcharge label.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.R;
import app.utils.FontUtils;

import java.util.List;

public class MarginDenomAdapter extends RecyclerView.Adapter<MarginDenomAdapter.MarginDenomViewHolder>{
    Context context;
    public static List<getmarginrateres_dto.denomRecord> denominations;

    /**
     * The list is kept as given, and getItemCount reads its size directly.
     */
    public MarginDenomAdapter(Context context, List<getmarginrateres_dto.denomRecord> denominations){
        this.context = context;
        this.denominations = denominations;
    }


    public class MarginDenomViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout;
        TextView marginView,operatorView,rangeView,typeView;
        public MarginDenomViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            marginView = itemView.findViewById(R.id.margin);
            operatorView = itemView.findViewById(R.id.operator);
            typeView = itemView.findViewById(R.id.type);
            rangeView = itemView.findViewById(R.id.range);
        }
    }
    @NonNull
    @Override
    public MarginDenomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching, and the SERIF default font is set from the
        // bundled asset for each new holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.margindenom_customlist_,parent,false);
        FontUtils.setDefaultFont(parent.getContext(),"SERIF",
                "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MarginDenomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarginDenomViewHolder holder, int position) {
        holder.operatorView.setText(denominations.get(position).getOperatorName());
        // The comparison is textual, so "100" and "100" give "[₹ 100]", while "100" and "200" give
        // "[₹ 100-200]". Equal amounts written differently, such as "100" and "100.00", still show
        // as a span.
        if(denominations.get(position).getDenFromAmount().contentEquals(denominations.get(position).getDenToAmount())){
            holder.rangeView.setText("[\u20B9 "+denominations.get(position).getDenFromAmount()+"]");
        }else{
            holder.rangeView.setText("[\u20B9 "+denominations.get(position).getDenFromAmount()+"-"+denominations.get(position).getDenToAmount()+"]");
        }
        // commission type: 1 = commission, 2 = surcharge; amount type: 1 = percent, 2 = flat amount
        if(denominations.get(position).getCommissionType().contentEquals("1")){
            // For example, commission type "2", amount type "1" and amount "1.5" show "1.5 %"
            // labelled "Surcharge". Any code outside 1 and 2 leaves the margin and type views as
            // they were.
            if(denominations.get(position).getAmountType().contentEquals("1")){
                holder.marginView.setText(denominations.get(position).getCommissionAmount()+" %");
                holder.typeView.setText("Commission");
            }else if(denominations.get(position).getAmountType().contentEquals("2")){
                holder.marginView.setText(denominations.get(position).getCommissionAmount()+" \u20B9");
                holder.typeView.setText("Commission");
            }
        }else if(denominations.get(position).getCommissionType().contentEquals("2")){
            if(denominations.get(position).getAmountType().contentEquals("1")){
                holder.marginView.setText(denominations.get(position).getCommissionAmount()+" %");
                holder.typeView.setText("Surcharge");
            }else if(denominations.get(position).getAmountType().contentEquals("2")){
                holder.marginView.setText(denominations.get(position).getCommissionAmount()+" \u20B9");
                holder.typeView.setText("Surcharge");
            }
        }
    }

    @Override
    public int getItemCount() {
        return denominations.size();
    }
}
