/*
 * Shows the user's dispute list and loads further pages as the user scrolls down. onCreateView
 * resets the page counter and the record list, fetches the first page if online, and adds a scroll
 * listener. Each loadDisputes call requests the page held in pageNumber. On "Success" it appends
 * the records, redraws the list through showRecords and moves to the next page. canLoadMore blocks
 * a new scroll-triggered request until the previous one returns, and listState carries the scroll
 * position across each adapter rebuild.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getdisputelist_dto;
import com.app.supermulti.Dto.Response.getdisputelistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.DisputeAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisputeListFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RelativeLayout backButton, loadingLayout;
    LoadingDialog loadingDialog;
    SharedPreferences preferences;
    /**
     * Latest layout-manager state, saved on every scroll event and restored after the adapter is
     * replaced.
     */
    Parcelable listState;
    /**
     * Filled from the layout manager in onScrolled to decide whether the end of the list is on
     * screen.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    String authKey, userId, tokenNumber;
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView resets it to 0.
     */
    static int pageNumber;
    /**
     * Set false when a scroll request starts and back to true in each response and failure
     * callback.
     */
    private boolean canLoadMore=true;

    /**
     * Holds every page loaded so far; each redraw builds the adapter from the whole list.
     */
    List<getdisputelistres_dto.Record> records = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.complain, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        backButton = rootView.findViewById(R.id.back);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Each time the view is created, loading starts again from the first page.
        pageNumber = 0;
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Clears records left from an earlier view of this same instance, so pages are not listed
        // twice.
        if (records != null) {

            records.clear();
        }

        if (NetworkUtils.isNetworkAvailable(getContext())) {

            loadingDialog.show();
            loadDisputes();
        } else {

            MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection",getActivity());
        }

        // Added after the first request is queued; further pages load only on a downward scroll.
        setupPagination();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //just change the fonts
        FontUtils.applyFont((ViewGroup) getView());
    }

    private void loadDisputes() {

        // The page goes as a string; after two successful loads pageNumber is 2, so "2" is sent.
        String pageno = Integer.toString(pageNumber);

        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication",authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        getdisputelist_dto.MOBILEAPPLICATION mobileapplication= new getdisputelist_dto.MOBILEAPPLICATION(
                userId,pageno, tokenNumber);
        Call<getdisputelistres_dto> call = apiService.getDisputeList(header,new getdisputelist_dto(mobileapplication));

        call.enqueue(new Callback<getdisputelistres_dto>() {
            @Override
            public void onResponse(Call<getdisputelistres_dto> call, Response<getdisputelistres_dto> response) {
                getdisputelistres_dto result= response.body();
                // Null body on an unsuccessful status: loaders close and paging is re-enabled,
                // while pageNumber stays so the next scroll asks for the same page again.
                if (result == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                if(result.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The balance returned with the list is saved synchronously with commit().
                    preferences.edit().putString("currentBalance",
                            result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Appends this page's records after those already held.
                    for (int i = 0; i < result.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(result.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    showRecords(records);
                    // Advances only on "Success", so after "Fail" or an error the next scroll
                    // requests the same page.
                    pageNumber = pageNumber + 1;
                } else if (result.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String msg = result.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                }
                // Re-enables paging after "Success", "Fail" or any other response value.
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getdisputelistres_dto> call, Throwable t) {
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
            }
        });

    }

    private void setupPagination() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll so showRecords can return the list to this position.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                // dy > 0 means a downward scroll; scrolling up never loads more.
                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext())) && dy > 0) { //check for scroll down
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    if (canLoadMore) {
                        // Example: first visible item 15 with 5 items on screen and 20 in total
                        // gives 15 + 5 = 20 >= 20, so the next page is requested.
                        if ((firstVisibleItem + visibleItemCount)>= totalItemCount) {
                            // Cleared before loading so later scroll events cannot start a second
                            // request while this one runs.
                            canLoadMore = false;

                            loadingLayout.setVisibility(View.VISIBLE);
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                loadDisputes();
                            } else {

                                MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection",getActivity());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replacing the adapter would put the list back at the top, so the saved scroll state is
     * restored afterwards; it also closes both the dialog and the footer loader.
     */
    private void showRecords(List<getdisputelistres_dto.Record> records) {

        DisputeAdapter disputeAdapter = new DisputeAdapter(getContext(), records);
        recyclerView.setAdapter(disputeAdapter);
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }
}
