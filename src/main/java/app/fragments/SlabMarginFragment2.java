/*
 * Fetches the payout margin slabs for the slab chosen in SlabAdapter and lists them under that
 * slab's name. onCreateView reads the session values from "Mypreference", empties the list and,
 * with a network, shows the loader and calls loadSlabs. Its callback appends the returned slabs,
 * saves the current balance and hands the list to showSlabs, which installs a new
 * SlabSettingAdapter3 and hides the loaders. A "Fail" response or a transport error shows a
 * message instead.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlabAdapter;
import app.adapter.SlabSettingAdapter3;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.get_payoutSlabmarginlist_dto;
import com.app.supermulti.Dto.Response.get_payout_marginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlabMarginFragment2 extends Fragment {
    /**
     * Shared by all instances: reset to zero each time the view is created, and raised by one
     * after each successful load.
     */
    static int loadCount = 0;
    /**
     * Accumulates slabs across responses, and the field outlives a recreated view, which is why
     * onCreateView clears it.
     */
    List<get_payout_marginlistres_dto.slabList> slabList = new ArrayList<>();
    View rootView;
    RelativeLayout parentLayout, backLayout,loadingLayout;
    RecyclerView slabRecycler;
    Parcelable scrollState;
    TextView headerView;
    LinearLayoutManager layoutManager;
    /**
     * Static reference to the hosting activity; the cast in onCreateView requires the host to be a
     * Dashboard.
     */
    public static Dashboard dashboard;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber, userType;
    LoadingDialog progressDialog;
    private boolean isLoading = true;

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        slabRecycler = rootView.findViewById(R.id.rv);backLayout = rootView.findViewById(R.id.back);headerView = rootView.findViewById(R.id.head); parentLayout = rootView.findViewById(R.id.rlparent);
     loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);loadCount = 0;dashboard = (Dashboard) getActivity();progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Each response appends, so clearing here keeps a recreated view from showing an earlier
        // load's slabs twice.
        authKey = prefs.getString("authoKey", null);userId = prefs.getString("userId", null);tokenNumber = prefs.getString("tokenNumber", null);userType = prefs.getString("userType", null); if (slabList != null) {slabList.clear();}headerView.setText(SlabAdapter.selectedSlabName);
     layoutManager = new LinearLayoutManager(getContext());slabRecycler.setLayoutManager(layoutManager);
     if (NetworkUtils.isNetworkAvailable(getContext())) {progressDialog.show();loadSlabs();        } else {MessageUtils.showMessage(parentLayout, "No Internet Connection", getContext());}
        // Back is handed to the activity's own back handling rather than the fragment popping
        // itself.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { getActivity().onBackPressed();}});

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    private void loadSlabs() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // The slab is named by SlabAdapter.selectedSlabId, so that field must be set before this
        // fragment is created.
        get_payoutSlabmarginlist_dto.MOBILEAPPLICATION application = new get_payoutSlabmarginlist_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId, tokenNumber);
        get_payoutSlabmarginlist_dto request = new get_payoutSlabmarginlist_dto(application);

        apiService.PayoutMarginList(headerMap, request).enqueue(new retrofit2.Callback<get_payout_marginlistres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<get_payout_marginlistres_dto> call, retrofit2.Response<get_payout_marginlistres_dto> response) {
                get_payout_marginlistres_dto result = response.body();
                // Retrofit returns a null body for a non-success HTTP code, so that case is
                // handled like a transport error: both loaders hidden and a generic message shown.
                if (result == null) {progressDialog.cancel();loadingLayout.setVisibility(View.GONE);MessageUtils.showMessage(parentLayout, "Something went wrong, please try again", getContext());return;}
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance is written synchronously with commit before the list is touched.
                    prefs.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    if (result.getMOBILEAPPLICATION().getslabList().size() > 0) {
                        for (int i = 0; i < result.getMOBILEAPPLICATION().getslabList().size(); i++) {slabList.add(result.getMOBILEAPPLICATION().getslabList().get(i));
                        }
                    }
                    // showSlabs runs even when no slabs came back, so an empty result still
                    // replaces the loaders with an empty list.
                    showSlabs(slabList); progressDialog.cancel(); loadCount = loadCount + 1;
                } else if (result.getMOBILEAPPLICATION().getResponse().equals("Fail")) {progressDialog.cancel();String message = result.getMOBILEAPPLICATION().getMessage();MessageUtils.showMessage(parentLayout, message, getContext()); }
                isLoading = true;
            }
            @Override
            public void onFailure(retrofit2.Call<get_payout_marginlistres_dto> call, Throwable t) {progressDialog.cancel();loadingLayout.setVisibility(View.GONE);MessageUtils.showMessage(parentLayout, "Something went wrong, please try again", getContext());}
        });
    }


    /**
     * Each call builds a fresh adapter over the given list and hides both the dialog loader and
     * the inline loading layout.
     */
    public void showSlabs(List<get_payout_marginlistres_dto.slabList> slabList) {
        SlabSettingAdapter3 adapter = new SlabSettingAdapter3(getContext(), slabList);
        slabRecycler.setAdapter(adapter);adapter.notifyDataSetChanged();
        progressDialog.cancel();loadingLayout.setVisibility(View.GONE);
        slabRecycler.getLayoutManager().onRestoreInstanceState(scrollState);
    }
}
