/*
 * Displays a profit report with one row per record, showing the operator name and that operator's
 * commission prefixed with a rupee sign.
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

public class ProfitReportAdapter2 extends RecyclerView.Adapter<ProfitReportAdapter2.ProfitViewHolder>
{

  Context context;
  /**
   * Each instance keeps the list passed to its own constructor.
   */
  public List<get_profitreportres_dto.Record> recordList;

  /**
   * Looks up the row's views once, when the layout is inflated, so binding only sets the two
   * texts.
   */
  public class ProfitViewHolder extends RecyclerView.ViewHolder
  {
    LinearLayout row;
    TextView operatorName,commissionText;


    public ProfitViewHolder(View view)
    {
      super(view);
      row=view.findViewById(R.id.rl);
      operatorName=view.findViewById(R.id.amountRangeTv);
      commissionText=view.findViewById(R.id.comm);


    }
  }

  public ProfitReportAdapter2(Context context, List<get_profitreportres_dto.Record> recordList)
  {
    this.context  = context;
    this.recordList= recordList;

  }

  @Override
  public ProfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profitprepaid_customlist_, parent, false);
    // Applies the default font setting again each time a holder is created, before the holder is
    // returned.
    FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
    return new ProfitReportAdapter2.ProfitViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ProfitViewHolder holder, final int position)
  {
    holder.operatorName.setText(recordList.get(position).getOperatorName());
    // The commission is appended after the rupee sign exactly as given, e.g. a commission of 12.50
    // shows as "₹ 12.50".
    holder.commissionText.setText("\u20B9 " +recordList.get(position).getOperatorCommission());

  }

  @Override
  public int getItemCount() {
    // The row count comes straight from the list passed in, so an empty report shows no rows.
    return recordList.size();
  }
}
