/*
 * Loads the margin entries of the slab chosen through SlabAdapter and lists them in a RecyclerView
 * inside the Dashboard. onCreateView clears the list and sets up the layout manager. When a
 * network is available it also shows the loading dialog and calls fetchSlabList. A "Success"
 * response appends its entries to userList and passes them to showUserList, which installs a new
 * SlabSettingAdapter2 and closes the dialog; a "Fail" response shows the server message on the
 * Dashboard's root layout. The back control hands off to the activity's back handling.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getslabmarginlist_dto;
import com.app.supermulti.Dto.Response.getslabmarginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.SlabAdapter;
import app.adapter.SlabSettingAdapter2;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabMarginFragment3 extends Fragment {

    /**
     * Static reference to the hosting Dashboard, reassigned each time the view is created.
     */
    public static Dashboard dashboardActivity;
    LoadingDialog progressDialog;
    View rootView;
    TextView headText;
    RelativeLayout loadItemsLayout, backLayout;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    SharedPreferences preferences;
    /**
     * Saved scroll state of the list; showUserList hands it back to the layout manager after each
     * new adapter is set.
     */
    Parcelable layoutState;
    private boolean isLoading = true;
    List<getslabmarginlistres_dto.UserList> userList = new ArrayList<>();
    /**
     * Counts successful loads; it is static, so all instances share it, and onCreateView sets it
     * back to zero.
     */
    static int loadCount;
    String authKey, userId, tokenNumber, userType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        headText = rootView.findViewById(R.id.head);
        loadItemsLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        loadCount = 0;
        dashboardActivity = (Dashboard) getActivity();
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        userType = preferences.getString("userType", null);

        // Each success appends to this list, so clearing it first stops entries from an earlier
        // view of this fragment from being listed twice.
        if (userList != null) {
            userList.clear();
        }
        // The heading shows the slab name that SlabAdapter stored statically when a slab was
        // picked.
        headText.setText(SlabAdapter.selectedSlabName);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchSlabList();
        } else {
            // With no network no request is sent and the dialog is never shown, so the list stays
            // empty.
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    private void fetchSlabList() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request body carries the user id, the selected slab id and the token number, in that
        // constructor order.
        getslabmarginlist_dto.MOBILEAPPLICATION mobileApplication = new getslabmarginlist_dto.MOBILEAPPLICATION(
                userId,
                SlabAdapter.selectedSlabId,
                tokenNumber
        );
        Call<getslabmarginlistres_dto> call = apiService.getSlabMarginList(
                header,
                new getslabmarginlist_dto(mobileApplication)
        );
        call.enqueue(new Callback<getslabmarginlistres_dto>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getslabmarginlistres_dto> call, Response<getslabmarginlistres_dto> response) {
                getslabmarginlistres_dto slabListRes = response.body();
                // A null body, as with a non-2xx response, closes the dialog and hides the loading
                // row without any message.
                if (slabListRes == null) {
                    progressDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }
                if (slabListRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    preferences.edit().putString("currentBalance",
                            slabListRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Entries are appended one by one; for example, a response with 3 entries
                    // after a cleared list leaves userList holding 3.
                    for (int i = 0; i < slabListRes.getMOBILEAPPLICATION().getUserList().size(); i++) {
                        userList.add(slabListRes.getMOBILEAPPLICATION().getUserList().get(i));
                    }
                    // On this path showUserList is what closes the dialog and hides the loading
                    // row.
                    showUserList(userList);
                    loadCount = loadCount + 1;
                } else if (slabListRes.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    String msg = slabListRes.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                }
                isLoading = true;
            }

            @Override
            public void onFailure(Call<getslabmarginlistres_dto> call, Throwable t) {
                progressDialog.cancel();
                loadItemsLayout.setVisibility(View.GONE);
                // A transport or parsing failure shows a fixed message on the Dashboard root
                // layout.
                MessageUtils.showMessage(Dashboard.rootLayout, "Something went wrong. Please try again.", getActivity());
            }
        });
    }

    /**
     * Builds a fresh SlabSettingAdapter2 over the whole list on each call instead of updating an
     * existing adapter, then clears the loading UI and restores the saved scroll position.
     */
    public void showUserList(List<getslabmarginlistres_dto.UserList> userList) {
        SlabSettingAdapter2 adapter = new SlabSettingAdapter2(getContext(), userList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.cancel();
        loadItemsLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
    }
}
