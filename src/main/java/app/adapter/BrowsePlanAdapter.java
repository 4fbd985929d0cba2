/*
 * Shows recharge plans as list rows, each with talktime, description, validity and an amount
 * button. Tapping a row's button copies that plan's recharge value into the amount field of the
 * prepaid or DTH recharge fragment. Which fragment gets it depends on the static
 * Mobile_Recharge.rechargeType. The tap then finishes the Browse_plan screen, so the user returns
 * to the filled-in form. The adapter keeps the list reference it is given and only reads it by
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.R;

import app.fragments.DthRechargeFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

import java.util.List;

public class BrowsePlanAdapter extends RecyclerView.Adapter<BrowsePlanAdapter.PlanViewHolder> {

    Context context;
    /**
     * This adapter's own list: each plan tab holds its own adapter.
     */
    public List<get_dthplan_res_dto.Result> planList;
    /**
     * The plan-picking screen that owns this list; it is finished once a plan's amount has been
     * copied.
     */
    Browse_plan browsePlan;

    public BrowsePlanAdapter(Context context, List<get_dthplan_res_dto.Result> planList, Browse_plan browsePlan) {
        this.context = context;
        this.planList = planList;
        this.browsePlan = browsePlan;
    }



    public class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView talktime,details,validity;
        Button amountButton;

        public PlanViewHolder(View itemView) {
            super(itemView);
            talktime=itemView.findViewById(R.id.talktime);
            details=(TextView)itemView.findViewById(R.id.details);
            validity=(TextView)itemView.findViewById(R.id.validity);
            amountButton=itemView.findViewById(R.id.amount);
        }



    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches each row view itself.
        View listItem = layoutInflater.inflate(R.layout.frag_browse_plans_custom, parent, false);
        // Runs for every newly created row, so the default font is set again each time and then
        // applied to all views inside the inflated row.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFont((ViewGroup) listItem);
        return new PlanViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final PlanViewHolder holder, final int position) {
        holder.talktime.setText("Talktime: \u20b9 "+planList.get(position).getRechargeTalktime());
        holder.details.setText(planList.get(position).getRechargeDescription());
        holder.validity.setText("Validity: "+planList.get(position).getRechargeValidity());
        holder.amountButton.setText("\u20b9 "+planList.get(position).getRecharge_value());
        holder.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // contentEquals needs an exact match. For any rechargeType other than "Prepaid" or
                // "DTH", the tap does nothing and the screen stays open.
                if(Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.amountInput.setText(planList.get(position).getRecharge_value());
                    // Moves the cursor to the end of the inserted value; for a value of "199" the
                    // selection index is 3.
                    PrepaidRechargeFragment.amountInput.setSelection(planList.get(position).getRecharge_value().length());
                    browsePlan.finish();
                }
                else if(Mobile_Recharge.rechargeType.contentEquals("DTH")){
                    DthRechargeFragment.amountInput.setText(planList.get(position).getRecharge_value());
                    DthRechargeFragment.amountInput.setSelection(planList.get(position).getRecharge_value().length());
                    browsePlan.finish();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the full list size, and each index is bound directly in
        // onBindViewHolder.
        return planList.size();
    }


}
