/*
 * Shows the history of received funds as a list that loads more pages as the user scrolls.
 * onCreateView resets the page counter and record list, reads the saved credentials, requests page
 * 0 behind a loading dialog and attaches the scroll listener. fetchFundRecords asks for the page
 * held in pageNumber and, on success, saves the balance, appends the records, rebuilds the adapter
 * through showRecords and advances pageNumber. The scroll listener starts the next fetch when the
 * end of the list is visible and the isLoading gate is open. Every response path except the
 * adapter rebuild reopens that gate.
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

import app.adapter.FundReceivedAdapter;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getfundrcvhistory_dto;
import com.app.supermulti.Dto.Response.getfundrcvhistoryres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundReceivedFragment extends Fragment {
    LoadingDialog loadingDialog;
    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backLayout, loadItemsLayout;
    LinearLayoutManager layoutManager;
    /**
     * Recomputed from layoutManager on each downward scroll and used only to detect that the end
     * of the list is visible.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * This acts as a gate: true allows the next page to be requested. It is cleared before a fetch
     * and set again when the request ends, so scrolling during a request does not start a second one.
     */
    private boolean isLoading = true;
    /**
     * Static, so it is shared by all instances. It is reset to 0 in onCreateView and advances only
     * after a successful page.
     */
    static int pageNumber;
    SharedPreferences prefs;
    String userId, tokenNumber, authKey;
    /**
     * Grows by one page per successful response, and the whole list is handed to a new adapter
     * each time.
     */
    List<getfundrcvhistoryres_dto.Record> records = new ArrayList<>();
    /**
     * Saved on every scroll and restored after the adapter is replaced, so the list keeps its
     * position instead of jumping to the top.
     */
    Parcelable scrollState;

    /**
     * The page is sent as a decimal string, so pageNumber 2 is sent as "2".
     */
    private void fetchFundRecords(){
        String page= Integer.toString(pageNumber);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        final ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getfundrcvhistory_dto.MOBILEAPPLICATION getFundRcvHistoryMobileApplication = new getfundrcvhistory_dto.MOBILEAPPLICATION(userId,page,tokenNumber);
        getfundrcvhistory_dto getFundRcv=new getfundrcvhistory_dto(getFundRcvHistoryMobileApplication);
        service.GetFundReceiveHistory(headers, getFundRcv).enqueue(new Callback<getfundrcvhistoryres_dto>() {
            @Override
            public void onFailure(Call<getfundrcvhistoryres_dto> call, Throwable t) {
                // pageNumber is left unchanged, so the next scroll to the end asks for the same
                // page again.
                loadingDialog.cancel();
                loadItemsLayout.setVisibility(View.GONE);
                isLoading = true;
            }

            @Override
            public void onResponse(Call<getfundrcvhistoryres_dto> call, Response<getfundrcvhistoryres_dto> response) {
                getfundrcvhistoryres_dto fundRcvHistoryEnquireResDto=response.body();
                // A null body, which Retrofit gives for a non-2xx response, is handled like a
                // failure.
                if(fundRcvHistoryEnquireResDto==null){
                    loadingDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }
                // The comparison is case-sensitive: only the exact strings "Success" and "Fail"
                // get their own branch.
                if(fundRcvHistoryEnquireResDto.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    prefs.edit().putString("currentBalance",fundRcvHistoryEnquireResDto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Records are appended in server order, and duplicates are not filtered.
                    for (int j=0;j<fundRcvHistoryEnquireResDto.getMOBILEAPPLICATION().getRecord().size();j++){
                        records.add(fundRcvHistoryEnquireResDto.getMOBILEAPPLICATION().getRecord().get(j));
                    }
                    showRecords(records);
                    // Advanced after showing the page. For example, after page 0 arrives, the next
                    // fetch asks for page 1.
                    pageNumber++;
                } else if (fundRcvHistoryEnquireResDto.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    String msg = fundRcvHistoryEnquireResDto.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                }
                // Reached on every non-null response. For a value other than "Success" or "Fail",
                // this is the only effect, and the dialog and footer stay as they were.
                isLoading = true;
            }
        });
    }

    //pagination: whenever user scrolls the list of fund received, it fetches more records from server
    private void setupScrollListener(){
        // Fires on every scroll step, so the work before the gate check runs often.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                Boolean networkConnected = NetworkUtils.isNetworkAvailable(getContext());
                if(networkConnected){
                    // Only downward scrolls can trigger a load. Scrolling up never fetches.
                    if (dy > 0) {
                        //load the next page once the end of the loaded list comes into view
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        if (isLoading) {
                            // Triggers when the last item is on screen. For example, 5 visible
                            // rows starting at position 15 out of 20 items gives 20 >= 20, so a
                            // fetch starts.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // The gate is closed before the request starts, so further scroll
                                // events cannot start a second request for the same page.
                                isLoading = false;

                                loadItemsLayout.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(getContext())) {
                                    fetchFundRecords();
                                }
                                else {
                                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /*To show all the fund received info to the user*/
    private void showRecords(List<getfundrcvhistoryres_dto.Record> records){
        // The adapter is rebuilt over the full list each time instead of being notified of new
        // items. Setting it resets the scroll position, which the last line restores.
        FundReceivedAdapter fundRcvAdapter = new FundReceivedAdapter(getContext(), records);
        recyclerView.setAdapter(fundRcvAdapter);
        loadingDialog.cancel();
        loadItemsLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont(((ViewGroup) getView()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fund_rcvd, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        loadItemsLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //whenever user clicks back button it goes back
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Must be reset before the first fetch, because the static value may still hold a count
        // from an earlier instance.
        pageNumber = 0;
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        //retrieving the credentials saved in the shared preferences
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // The list field lives as long as the fragment instance, so it is cleared when the view is
        // recreated to avoid showing records twice.
        if (records != null){
            records.clear();
        }


        // Only the first page uses the full-screen dialog. Later pages show the footer row
        // instead.
        if (NetworkUtils.isNetworkAvailable(getContext())){
            loadingDialog.show();
            fetchFundRecords();
        }
        else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
        // Attached after the first request is queued. Its gate starts open, but a scroll only
        // fetches when the end of the list is visible.
        setupScrollListener();
        return rootView;
    }
}
