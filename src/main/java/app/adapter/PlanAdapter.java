/*
 * Lists recharge plans, each with its talktime, description, validity and a button showing the
 * amount. Tapping the amount writes it into the static amount field of the prepaid or DTH recharge
 * fragment. Mobile_Recharge.rechargeType chooses which fragment gets it, and the browse activity
 * is then finished, returning to that fragment.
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
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.R;

import app.fragments.DthRechargeFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

import java.util.List;

/**
 * Shows recharge plans. Each instance keeps its own list, so each plan tab shows its own
 * plans.
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {

    Context context;
    public List<get_plan_res_dto.Result> plans;
    /**
     * Finished after a plan is picked, so the user returns to the recharge screen that opened it.
     */
    Browse_plan browsePlanActivity;

    public PlanAdapter(Context context, List<get_plan_res_dto.Result> plans, Browse_plan browse_plan) {
        this.context = context;
        this.plans = plans;
        this.browsePlanActivity = browse_plan;
    }

public class PlanViewHolder extends RecyclerView.ViewHolder {
    TextView talktimeText, detailsText, validityText;
    Button amountButton;

    public PlanViewHolder(View itemView) {
        super(itemView);
        talktimeText = itemView.findViewById(R.id.talktime);
        detailsText = (TextView) itemView.findViewById(R.id.details);
        validityText = (TextView) itemView.findViewById(R.id.validity);
        amountButton = itemView.findViewById(R.id.amount);
    }
}

    @Override
    public PlanAdapter.PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frag_browse_plans_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Applies the font to the views inside the newly inflated row.
        FontUtils.applyFont((ViewGroup) itemView);

        return new PlanAdapter.PlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanAdapter.PlanViewHolder holder, final int position)
    {
        // For example, a talktime of "10" is shown as "Talktime: ₹ 10"; the value is inserted as
        // given, without formatting.
        holder.talktimeText.setText("Talktime: " + "\u20B9"+" "+plans.get(position).getRechargeTalktime());
        holder.detailsText.setText(plans.get(position).getRechargeDescription());
        holder.validityText.setText("Validity: " + plans.get(position).getRechargeValidity());
        holder.amountButton.setText("\u20B9"+" "+plans.get(position).getRechargeAmount());
        holder.amountButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Put the chosen amount into the recharge screen that opened the plan list
                if (Mobile_Recharge.rechargeType.contentEquals("Prepaid"))
                {
                    PrepaidRechargeFragment.amountInput.setText(plans.get(position).getRechargeAmount());
                    // Moves the cursor to the end of the inserted amount; for "199" the selection
                    // index is 3.
                    PrepaidRechargeFragment.amountInput.setSelection(plans.get(position).getRechargeAmount().length());
                }
                else if(Mobile_Recharge.rechargeType.contentEquals("DTH"))
                {
                    DthRechargeFragment.amountInput.setText(plans.get(position).getRechargeAmount());
                    DthRechargeFragment.amountInput.setSelection(plans.get(position).getRechargeAmount().length());
                }
                else
                {
                    // For any other rechargeType the tap does nothing, and the plan list stays
                    // open.
                    return;
                }
                browsePlanActivity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
