/*
 * Shows margin rates in a tabbed ViewPager and fetches them once each time the view is created, if
 * the network is available. A successful response stores the current balance in preferences. Its
 * records are sorted by operator type into public static lists that are shared by every instance
 * and read by the tab fragments. Then populateList refreshes each tab whose recycler view already
 * exists. The static viewPager and lists outlive this fragment, and onDestroyView clears the pager
 * only when it still belongs to this instance.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.utils.LoadingDialog;
import app.utils.MarginPagerAdapter;
import app.utils.FontUtils;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.app.supermulti.Activity.MarginRate;
import com.app.supermulti.Dto.Request.getmarginrate_dto;
import com.app.supermulti.Dto.Response.getmarginrateres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarginRateFragment extends Fragment{

    View rootView;
    TabLayout tabLayout;
    RelativeLayout backLayout;
   /**
    * Static, so the newest created instance's pager is the one reachable from other classes;
    * onDestroyView resets it only if it is still this instance's pager.
    */
   static ViewPager viewPager;
    LoadingDialog progressDialog;
    String authKey,tokenNumber,userId;
    SharedPreferences prefs;

    /**
     * Process-wide lists replaced on each non-null response, so code that kept a reference to an
     * earlier list object does not see later records.
     */
    public static List<getmarginrateres_dto.Record> panCouponRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> insuranceRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> fastagRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> gasRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> prepaidRecords = new ArrayList<>();
    /**
     * AePS and mATM records share the aepsRecord type and come from the same response list, split
     * by operator type into this list and matmRecords.
     */
    public static List<getmarginrateres_dto.aepsRecord> aepsRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> postpaidRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> dthRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.denomRecord> denomRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> electricityRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.dmtRecord> dmtRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.payoutRecord> payoutRecords = new ArrayList<>();
    public static List<getmarginrateres_dto.aepsRecord> matmRecords = new ArrayList<>();

    /** Fills the tabs whose lists exist already; a tab made later fills itself from the lists. */
    static void populateList(Context context) {
        // Each tab is refreshed only if its recycler view is non-null, meaning its view exists
        // now; the payout tab is tested through marginRecycler instead.
        if (MarginPrepaidFragment2.recyclerView != null) MarginPrepaidFragment2.populateList(context);
        if (MarginPrepaidFragment.recyclerView != null) MarginPrepaidFragment.setupAdapter(context);
        if (MarginDthFragment.recyclerView != null) MarginDthFragment.populateAdapter(context);
        if (ElectricityMarginFragment.recyclerView != null) ElectricityMarginFragment.populateAdapter(context);
        if (MarginInsuranceFragment.recyclerView != null) MarginInsuranceFragment.showInsurance(context);
        if (MarginFastagFragment.recyclerView != null) MarginFastagFragment.populateList(context);
        if (MarginGasFragment.recyclerView != null) MarginGasFragment.populateList(context);
        if (MarginPanFragment.recyclerView != null) MarginPanFragment.populateList(context);
        if (MarginDmtFragment.recyclerView != null) MarginDmtFragment.populateAdapter(context);
        if (AepsFragment.recyclerView != null) AepsFragment.showAepsList(context);
        if (MarginAepsFragment.recyclerView != null) MarginAepsFragment.populateList(context);
        if (DenominationFragment.recyclerView != null) DenominationFragment.populateDenominations(context);
        if (MarginPayoutFragment.marginRecycler != null) MarginPayoutFragment.bindAdapter(context);
    }

    /**
     * Needs authKey, userId, tokenNumber and progressDialog set first, which onCreateView does
     * before calling it; the dialog shown by the caller is closed in the callbacks.
     */
    private void fetchMarginRates() {

        Map<String, String> fetchMarginRateHeaderMap = new HashMap<>();
        fetchMarginRateHeaderMap.put("Authentication", authKey);

        final ApiService marginRatesService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getmarginrate_dto.MOBILEAPPLICATION marginRateRequestDTO=new getmarginrate_dto.MOBILEAPPLICATION(userId,tokenNumber);
        final Call<getmarginrateres_dto> marginRatesCall=marginRatesService.getmarginrate(fetchMarginRateHeaderMap,new getmarginrate_dto(marginRateRequestDTO));
        marginRatesCall.enqueue(new Callback<getmarginrateres_dto>() {
            @Override
            public void onResponse(Call<getmarginrateres_dto> call, Response<getmarginrateres_dto> marginRateCallResponse) {
                getmarginrateres_dto marginRateResponseDTO=marginRateCallResponse.body();
                // A null body (non-2xx status or empty body) just closes the dialog, leaving the
                // static lists as they were.
                if (marginRateResponseDTO == null) {
                    progressDialog.cancel();
                    return;
                }
                if (prepaidRecords == null && insuranceRecords == null && panCouponRecords == null && fastagRecords == null && gasRecords == null && postpaidRecords == null && dthRecords == null && dmtRecords == null && electricityRecords == null && denomRecords == null && payoutRecords == null && aepsRecords == null) {
                    prepaidRecords.clear();
                    aepsRecords.clear();
                    postpaidRecords.clear();
                    dthRecords.clear();
                    dmtRecords.clear();
                    electricityRecords.clear();
                    denomRecords.clear();
                    payoutRecords.clear();
                    insuranceRecords.clear();
                    fastagRecords.clear();
                    gasRecords.clear();
                    panCouponRecords.clear();
                    matmRecords.clear();
                }
                else {
                    // This replacement runs before the response status is checked, so a "Fail"
                    // response also leaves every list empty, though the tabs are not refreshed
                    // then.
                    prepaidRecords = new ArrayList<>();
                    aepsRecords = new ArrayList<>();
                    postpaidRecords = new ArrayList<>();
                    dthRecords = new ArrayList<>();
                    dmtRecords = new ArrayList<>();
                    electricityRecords = new ArrayList<>();
                    denomRecords = new ArrayList<>();
                    payoutRecords = new ArrayList<>();
                    insuranceRecords = new ArrayList<>();
                    fastagRecords = new ArrayList<>();
                    gasRecords = new ArrayList<>();
                    panCouponRecords = new ArrayList<>();
                    matmRecords = new ArrayList<>();
                }
                if (marginRateResponseDTO.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously on the callback thread before the
                    // records are sorted.
                    prefs.edit()
                            .putString("currentBalance", marginRateResponseDTO.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Sorting uses exact, case-sensitive type names; for example a record of type
                    // "DTH" goes to dthRecords, while "Dth" or any unlisted type is dropped.
                    for (int i = 0; i < marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        String operatorTypeStr = marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType();
                        if (operatorTypeStr.contentEquals("Prepaid"))
                            prepaidRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                        else if (operatorTypeStr.contentEquals("Postpaid"))
                            postpaidRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                        else if (operatorTypeStr.contentEquals("DTH"))
                            dthRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                        else if (operatorTypeStr.contentEquals("Electricity"))
                            electricityRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                        else if (operatorTypeStr.contentEquals("Insurance"))
                            insuranceRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                        else if (operatorTypeStr.contentEquals("FASTag"))
                            fastagRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                        else if (operatorTypeStr.contentEquals("GAS"))
                            gasRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                        else if (operatorTypeStr.contentEquals("PANCoupon"))
                            panCouponRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    // DMT, denomination and payout records arrive in their own response lists and
                    // are copied as they are, with no type filter.
                    for (int i = 0; i < marginRateResponseDTO.getMOBILEAPPLICATION().getdmtRecord().size(); i++) {
                        dmtRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getdmtRecord().get(i));
                    }
                    for (int i = 0; i < marginRateResponseDTO.getMOBILEAPPLICATION().getAepsRecord().size(); i++) {
                        String operatorTypeStr = marginRateResponseDTO.getMOBILEAPPLICATION().getAepsRecord().get(i).getOperatorType();
                        // Of the AePS-type records, only "AePS" and "mATM" are kept; any other
                        // operator type in that list is dropped.
                        if (operatorTypeStr.contentEquals("AePS"))
                            aepsRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getAepsRecord().get(i));
                        else if (operatorTypeStr.contentEquals("mATM")) {
                            matmRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getAepsRecord().get(i));

                        }
                    }
                    Gson gson = new Gson();
                    // Logs the whole raw AePS list as JSON, mATM entries included, under the
                    // "aepsRecords" tag.
                    Log.i("aepsRecords", gson.toJson(marginRateResponseDTO.getMOBILEAPPLICATION().getAepsRecord()));

                    for (int i = 0; i < marginRateResponseDTO.getMOBILEAPPLICATION().getDenomRecord().size(); i++) {
                        denomRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getDenomRecord().get(i));
                    }
                    for (int i = 0; i < marginRateResponseDTO.getMOBILEAPPLICATION().getPayoutRecord().size(); i++) {
                        payoutRecords.add(marginRateResponseDTO.getMOBILEAPPLICATION().getPayoutRecord().get(i));
                    }
                    // The tabs are refreshed only after every list is filled, so a tab never binds
                    // a half-sorted list; the dialog closes afterwards.
                    populateList(getContext());
                    progressDialog.cancel();
                } else if (marginRateResponseDTO.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // The dialog is closed before the server's message is shown on the MarginRate
                    // activity's layout.
                    progressDialog.cancel();
                    String messageStr = marginRateResponseDTO.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(MarginRate.rateLayout, messageStr, getActivity());
                }
            }

            @Override
            public void onFailure(Call<getmarginrateres_dto> call, Throwable throwable) {
                // On a transport or conversion failure the dialog closes with no message, and the
                // lists keep their previous contents.
                progressDialog.cancel();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margin_tab, container, false);
        tabLayout = rootView.findViewById(R.id.tab);
        backLayout = rootView.findViewById(R.id.back);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // The child fragment manager keeps the tab pages nested in this fragment, and
        // setupWithViewPager builds the tabs from the adapter's pages.
        MarginPagerAdapter marginPagerAdapter = new MarginPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(marginPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The preference reads must come before fetchMarginRates below, which sends these values.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // Offline, no request is made and the tabs show whatever the static lists already hold.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchMarginRates();
        } else
           MessageUtils.showMessage(MarginRate.rateLayout, "No Internet Connection", getActivity());
        // The TabLayout's first child is the strip holding the tab views, so this divider is drawn
        // between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.line_divider);
        linearLayout.setDividerDrawable(drawable);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return  rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) getView();
        FontUtils.applyFont(viewGroup);
    }

    @Override
    public void onDestroyView() {
        // Comparing against this view's own pager stops an older instance being destroyed from
        // clearing a newer instance's pager.
        if (rootView != null && viewPager == rootView.findViewById(R.id.pager)) {
            viewPager = null;
        }
        super.onDestroyView();
    }
}
