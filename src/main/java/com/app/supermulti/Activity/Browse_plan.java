/*
 * Fetches recharge plans for the operator and circle chosen in Mobile_Recharge and shows them in
 * tabs, or, when no "plan" extra is passed, puts StateCodeFragment in the container and sends no
 * request. onCreate reads the session values from the "Mypreference" preferences and sends either
 * the prepaid plan request or the DTH plan request. On a "Success" reply the callback stores the
 * results in the static planList or dthPlanList, then calls showTabs with one short description
 * per plan. showTabs removes duplicate descriptions and gives each remaining one to a
 * PlanPagerAdapter page, whose BrowsePlansFragment gets only that category and the "from" extra as
 * arguments, while the plans themselves stay in the static lists.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.supermulti.Dto.Request.get_dthplan_dto;
import com.app.supermulti.Dto.Request.get_plan_dto;
import com.app.supermulti.Dto.Response.get_dthplan_res_dto;
import com.app.supermulti.Dto.Response.get_plan_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.fragments.BrowsePlansFragment;
import app.fragments.StateCodeFragment;
import app.network.ApiService;
import app.utils.MessageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plans and circles of a recharge. With the extra "plan" ("plan_pre": prepaid plans of the chosen operator
 * and circle; "plan": DTH plans of the chosen operator) it shows the plans in one tab per category; without
 * it, the circle list.
 */
public class Browse_plan extends AppCompatActivity {

    /**
     * Static, so it can be reached without this instance; onDestroy sets it to null only while it
     * still holds this instance's layout, so a newer instance's value is kept.
     */
    public static RelativeLayout rootLayout;
    /**
     * Starts empty and is replaced as a whole by each successful prepaid reply, never appended to;
     * dthPlanList below works the same way for DTH replies.
     */
    public static List<get_plan_res_dto.Result> planList = new ArrayList<>();
    public static List<get_dthplan_res_dto.Result> dthPlanList = new ArrayList<>();
    public RelativeLayout headerLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * from holds the "from_" extra and is passed unchanged to every plan page as its "from"
     * argument.
     */
    String userId, tokenNumber, from;
    /**
     * Sent with both plan requests; the "Authentication" value is the stored "authoKey", or null
     * if none was saved.
     */
    HashMap<String, String> headers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);
        rootLayout = findViewById(R.id.rl);
        headerLayout = findViewById(R.id.header);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        SharedPreferences prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        headers.put("Authentication", prefs.getString("authoKey", null));
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        from = getIntent().getStringExtra("from_");
        String plan = getIntent().getStringExtra("plan");
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Only an absent "plan" extra shows the circle list; any non-null value other than
        // "plan_pre" takes the DTH branch.
        if (plan == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new StateCodeFragment()).commit();
        } else if (plan.equals("plan_pre")) {
            // The operator code and circle are read from Mobile_Recharge's static fields at the
            // moment of the call, so they hold whatever that screen last set.
            apiService.getMobilePlan(headers, new get_plan_dto(new get_plan_dto.MOBILEAPPLICATION(userId,
                    getIntent().getStringExtra("mobile"), Mobile_Recharge.operatorCode, Mobile_Recharge.selectedStateId, tokenNumber)))
                    .enqueue(new Callback<get_plan_res_dto>() {
                        @Override
                        public void onResponse(Call<get_plan_res_dto> call, Response<get_plan_res_dto> response) {
                            // Retrofit gives a null body for a non-2xx status, so the HTTP reason
                            // phrase is shown instead.
                            if (response.body() == null) {
                                MessageUtils.showMessage(rootLayout, response.message(), Browse_plan.this);
                                return;
                            }
                            get_plan_res_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                            // Only the exact, case-sensitive string "Success" counts; any other
                            // value shows the server's message and no tabs.
                            if (reply.getResponse().equals("Success")) {
                                planList = reply.getResult();
                                List<String> categories = new ArrayList<>();
                                // One entry per plan, repeats included; showTabs removes the
                                // duplicates.
                                for (get_plan_res_dto.Result result : planList) categories.add(result.getRechargeShortDescription());
                                showTabs(categories);
                            } else {
                                MessageUtils.showMessage(rootLayout, reply.getMessage(), Browse_plan.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<get_plan_res_dto> call, Throwable t) {
                        }
                    });
        } else {
            // Unlike the prepaid request, this one carries no circle.
            apiService.getDTHPlan(headers, new get_dthplan_dto(new get_dthplan_dto.MOBILEAPPLICATION(userId,
                    getIntent().getStringExtra("mobile"), Mobile_Recharge.operatorCode, tokenNumber)))
                    .enqueue(new Callback<get_dthplan_res_dto>() {
                        @Override
                        public void onResponse(Call<get_dthplan_res_dto> call, Response<get_dthplan_res_dto> response) {
                            if (response.body() == null) {
                                MessageUtils.showMessage(rootLayout, response.message(), Browse_plan.this);
                                return;
                            }
                            get_dthplan_res_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                            if (reply.getResponse().equals("Success")) {
                                dthPlanList = reply.getResult();
                                List<String> categories = new ArrayList<>();
                                for (get_dthplan_res_dto.Result result : dthPlanList) categories.add(result.getRechargeShortDescription());
                                showTabs(categories);
                            } else {
                                MessageUtils.showMessage(rootLayout, reply.getMessage(), Browse_plan.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<get_dthplan_res_dto> call, Throwable t) {
                        }
                    });
        }
    }

    /** One tab per plan category, in the order the categories first come. */
    private void showTabs(List<String> categories) {
        // Keeps first occurrences in order: ["Topup","Data","Topup","SMS"] gives the tabs
        // ["Topup","Data","SMS"]. An empty reply gives no tabs.
        List<String> tabs = new ArrayList<>();
        for (String category : categories) if (!tabs.contains(category)) tabs.add(category);
        // A new adapter is built for each reply, replacing any earlier pages.
        viewPager.setAdapter(new PlanPagerAdapter(getSupportFragmentManager(), tabs, from));
        tabLayout.setupWithViewPager(viewPager);
    }

    static class PlanPagerAdapter extends FragmentStatePagerAdapter {
        private final List<String> tabs;
        private final String from;

        PlanPagerAdapter(FragmentManager fm, List<String> tabs, String from) {
            // With this behaviour only the page on screen reaches the resumed state; the other
            // created pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabs = tabs;
            this.from = from;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may destroy and later recreate pages, so a page is built
            // only from these arguments.
            Bundle args = new Bundle();
            args.putString("rtype", tabs.get(position));
            args.putString("from", from);
            Fragment fragment = new BrowsePlansFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the same string the page receives as "rtype".
            return tabs.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        // The comparison keeps a newer instance's layout from being cleared when an older instance
        // is destroyed.
        if (rootLayout == findViewById(R.id.rl)) rootLayout = null;
        super.onDestroy();
    }
}
