/*
 * Lists state names for the user to pick from. Tapping one records its id in
 * Mobile_Recharge.selectedStateId, writes its name into the Prepaid or Postpaid fragment's static
 * text view according to Mobile_Recharge.rechargeType, and finishes the Browse_plan activity
 * passed in. The state list is static and shared by all instances.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Response.getmoboperatorres_dto;
import com.app.supermulti.R;

import app.fragments.PostpaidFragment;
import app.fragments.PrepaidRechargeFragment;
import app.utils.FontUtils;

import java.util.List;

public class StateCodeAdapter extends RecyclerView.Adapter<StateCodeAdapter.MyViewHolder> {
    public static List<getmoboperatorres_dto.StateList> states;
    Context context;

    /**
     * Finished after a selection made for Prepaid or Postpaid.
     */
    Browse_plan activity;


    public StateCodeAdapter(Context context, List<getmoboperatorres_dto.StateList> state,Browse_plan mActivity) {
        this.context = context;
        states = state;
        activity=mActivity;
    }

    @Override
    public StateCodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_code_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Applied to the freshly inflated row before it is wrapped in a holder.
        FontUtils.applyFont((ViewGroup) v);
        return new StateCodeAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StateCodeAdapter.MyViewHolder holder, final int position) {
        holder.state_code.setText(states.get(position).getStateName());

        // A new listener is set on each bind, replacing the one from the row's previous position.
        holder.state_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the type check, so it is set even when the screen stays open.
                Mobile_Recharge.selectedStateId = states.get(position).getStateId();
                // contentEquals needs an exact, case-sensitive match of "Prepaid" or "Postpaid".
                if(Mobile_Recharge.rechargeType.contentEquals("Prepaid")){
                    PrepaidRechargeFragment.stateText.setText(states.get(position).getStateName());
                }else if(Mobile_Recharge.rechargeType.contentEquals("Postpaid")){
                    PostpaidFragment.stateTv.setText(states.get(position).getStateName());
                }else{
                    // Any other recharge type keeps the screen open
                    return;
                }

                // Reached only after one of the two fragment labels has been updated.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView state_code;

        public MyViewHolder(View itemView) {
            super(itemView);
            state_code = itemView.findViewById(R.id.state_code);
        }
    }
}
