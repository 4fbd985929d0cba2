/*
 * Shows one category of recharge plans in a list, taken from the static plan lists that
 * Browse_plan holds. The "from" argument chooses the list: "prepaid" uses the prepaid plans and
 * any other value uses the DTH plans. The "rtype" argument is the category, and it is compared
 * with each plan's short description. The fragment also makes the activity's tabs and pager
 * visible. Back finishes the whole activity instead of popping this fragment.
 */
package app.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Browse_plan;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BrowsePlanAdapter;
import app.adapter.PlanAdapter;
import app.utils.FontUtils;
import app.utils.MessageUtils;

public class BrowsePlansFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    String recordType,sourceType;
    Browse_plan activity;
    LinearLayoutManager layoutManager;
    /**
     * These hold the filtered copies given to the adapters. They are cleared before each
     * filtering, so an earlier run's entries never carry over.
     */
    List<get_plan_res_dto.Result> prepaidPlans = new ArrayList<get_plan_res_dto.Result>();
    List<get_dthplan_res_dto.Result> dthPlans = new ArrayList<get_dthplan_res_dto.Result>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_browse_plans,container,false);
        activity = (Browse_plan) getActivity();
        FontUtils.setDefaultFont(getActivity(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Each plan page makes the host's tab strip and pager visible, which requires the host to
        // be a Browse_plan.
        activity.tabLayout.setVisibility(View.VISIBLE);
        activity.viewPager.setVisibility(View.VISIBLE);

        // Both arguments must be present. A null "from" would throw at contentEquals, and any
        // value other than "prepaid", including a different case, takes the DTH branch.
        recordType= getArguments().getString("rtype");
        sourceType= getArguments().getString("from");
        if(sourceType.contentEquals("prepaid")){
            showPrepaidPlans(recordType);
        }else{
            showDthPlans(recordType);
        }

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back finishes the whole activity. Every other key returns false, so those key
                // events are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Copies the DTH plans whose short description equals the category exactly (case-sensitive).
     * For example, the category "Top Up" keeps plans described "Top Up" but not "top up".
     */
    private void showDthPlans(String category) {
        if(dthPlans!=null)
            dthPlans.clear();
        for (int i=0;i<Browse_plan.dthPlanList.size();i++){
            if(Browse_plan.dthPlanList.get(i).getRechargeShortDescription().contentEquals(category)){
                dthPlans.add(Browse_plan.dthPlanList.get(i));
            }
        }
            // The message appears only when the source list has plans but none match. An empty
            // source list shows an empty list with no message.
            if(dthPlans.size()==0&&Browse_plan.dthPlanList.size()!=0)
                MessageUtils.showMessage(Browse_plan.rootLayout, "No Data Found", getActivity());
        // An adapter is set even when the result is empty, so the list is replaced rather than
        // left showing earlier rows.
        BrowsePlanAdapter planAdapter = new BrowsePlanAdapter(getContext(),dthPlans,activity);
        recyclerView.setAdapter(planAdapter);

    }

    /**
     * Same filtering as the DTH path but over Browse_plan.planList. The matches are shown with
     * PlanAdapter instead.
     */
    private void showPrepaidPlans(String category) {
        if(prepaidPlans!=null)
            prepaidPlans.clear();
        for (int i=0;i<Browse_plan.planList.size();i++){
            if(Browse_plan.planList.get(i).getRechargeShortDescription().contentEquals(category)){
                prepaidPlans.add(Browse_plan.planList.get(i));
            }
        }
            if(prepaidPlans.size()==0&&Browse_plan.planList.size()!=0)
                MessageUtils.showMessage(Browse_plan.rootLayout, "No Data Found", getActivity());
            PlanAdapter planAdapter = new PlanAdapter(getContext(),prepaidPlans,activity);
            recyclerView.setAdapter(planAdapter);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup)getView());

    }
}
