/*
 * Shows the user's fund transfer history in a RecyclerView, loaded one page at a time from
 * ApiService.getFundTransferHistory with an optional search text. onCreateView resets paging and
 * requests page 0. The scroll listener requests the next page when the last row comes into view,
 * and the search bar's open, search and close actions restart from page 0. loadHistory's callback
 * appends each successful page to records, rebuilds the adapter through showRecords and advances
 * pageIndex. canLoadMore holds back scroll loads while one is pending, and activeCall drops
 * responses from superseded calls.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getfundtransferhistory_dto;
import com.app.supermulti.Dto.Response.getfundtransferhistoryres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.FundTransferAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundTransferHistoryFragment extends Fragment {


    View rootView;
    /**
     * This is static, so every instance of this fragment shares it. It holds the page number the
     * next load will request and advances only after a successful page.
     */
    static int pageIndex;
    int visibleCount, totalCount,firstVisibleItem,itemOffset = 0;

    String searchText = "";
    /**
     * Gates scroll-triggered loads. It is cleared when a load starts and set again when the load
     * finishes.
     */
    private boolean canLoadMore = true;
    /**
     * Holds the most recently queued call, and responses from any earlier call are ignored. A
     * scroll load still in flight when a search restarts paging therefore cannot add its rows to
     * the new list.
     */
    private Call<getfundtransferhistoryres_dto> activeCall;



    /**
     * Session values loaded from preferences in onCreateView; because they are public static,
     * every instance and any other class see the latest values.
     */
    public static String userId;
    public static String tokenNumber;
    public static String authKey;

    /**
     * Layout state saved on every scroll and restored after each adapter rebuild; it is null until
     * the first scroll.
     */
    Parcelable scrollState;

    public static RelativeLayout mainLayout;
    RelativeLayout backLayout, searchButton, searchLayout, loadingLayout, closeSearchLayout;
    LinearLayout searchBar;

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    EditText searchEdit;

    Boolean searchActive = false;
    /**
     * Holds every row loaded so far for the current search; each page is appended, and the whole
     * list is handed to a new adapter.
     */
    List<getfundtransferhistoryres_dto.Record> records = new ArrayList<>();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont( (ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fund_transfer, container, false);

        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView            = rootView.findViewById(R.id.rv);
        mainLayout              = rootView.findViewById(R.id.rl);
        backLayout              = rootView.findViewById(R.id.back);
        searchButton            = (RelativeLayout) rootView.findViewById(R.id.srch);
        searchLayout            = (RelativeLayout) rootView.findViewById(R.id.searchrl);
        searchBar               = (LinearLayout)   rootView.findViewById(R.id.searchbar);
        searchEdit              = (EditText)       rootView.findViewById(R.id.search_et);
        closeSearchLayout       = (RelativeLayout) rootView.findViewById(R.id.back_s);
        loadingLayout           = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // pageIndex is static and outlives this view, so it is reset here so that the first
        // request asks for page 0.
        pageIndex=0;

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber     = prefs.getString("tokenNumber", null);

        // records is an instance field that survives a view being recreated on the same fragment,
        // so it is emptied before the first page is appended again.
        if(records!=null){
            records.clear();
        }

        // The first page is requested only when a network is available. Otherwise a message is
        // shown on Dashboard's root layout, and the list stays empty until a search restarts
        // loading.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadHistory();
        } else
            MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection",getActivity());

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides the bar in from 1500 pixels to the right over 700 ms while making it
                // visible. When the slide ends, the search field takes focus and the keyboard is
                // forced open.
                TranslateAnimation anim = new TranslateAnimation(1500f, 0f, 0f, 0f);
                anim.setDuration(700);
                anim.setFillAfter(true);
                searchBar.startAnimation(anim);
                searchBar.setVisibility(View.VISIBLE);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // This uses the window token of the focused view, which after requestFocus
                        // above is the search field.
                        imm.toggleSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }
        });

        closeSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides the bar out by 1500 pixels. Because fillAfter keeps the end position, the
                // animation is cleared before the bar is hidden, so the offset does not stay
                // applied when the bar is shown again.
                TranslateAnimation anim = new TranslateAnimation(0f, 1500f, 0f, 0f);
                anim.setDuration(700);
                anim.setFillAfter(true);
                searchBar.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchBar.clearAnimation();
                        searchBar.setVisibility(View.GONE);
                        try{
                            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                        catch (Exception e)
                        {}

                        // Closing the search drops the filter and reloads from page 0, so the list
                        // returns to the unfiltered history.
                        records.clear();
                        pageIndex = 0;
                        searchText = "";
                        progressDialog.show();
                        loadHistory();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search replaces the list instead of filtering it locally: the rows are
                // cleared, paging restarts at 0, and the text is sent with each page request. An
                // empty field gives the same request as the unfiltered list.
                records.clear();
                pageIndex = 0;
                searchText = searchEdit.getText().toString();
                progressDialog.show();
                loadHistory();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        attachScrollListener();
        return rootView;
    }

    /**
     * Requests the page in pageIndex for searchText and queues the call. The callback, not this
     * method, updates records, pageIndex and canLoadMore. The page number is sent as a decimal
     * string, for example "0" for the first page.
     */
    private void loadHistory() {
        String pageString = Integer.toString(pageIndex);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getfundtransferhistory_dto.MOBILEAPPLICATION request = new getfundtransferhistory_dto.MOBILEAPPLICATION(userId,searchText,pageString,tokenNumber);
        getfundtransferhistory_dto historyRequest = new getfundtransferhistory_dto(request);
        Call<getfundtransferhistoryres_dto> call = service.getFundTransferHistory(headerMap, historyRequest);
        // Recorded before enqueue, so the comparison in the callback sees this call as the current
        // one.
        activeCall = call;
        call.enqueue(new Callback<getfundtransferhistoryres_dto>() {
            @Override
            public void onResponse(Call<getfundtransferhistoryres_dto> call, Response<getfundtransferhistoryres_dto> response) {
                if (call != activeCall) return;
                getfundtransferhistoryres_dto historyResponse = response.body();
                // A null body, which Retrofit gives for a non-2xx status, hides both loaders and
                // re-enables scroll loads without a message. pageIndex stays unchanged, so the
                // same page is requested next time.
                if (historyResponse == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                if (historyResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // getCurrentBalance() is converted with toString(), so a Success response
                    // without a balance throws here before any row is added.
                    prefs.edit().putString("currentBalance", historyResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Rows are appended to the existing list; for example, a 10-row page after a
                    // 10-row page gives the adapter 20 rows.
                    for (int k = 0; k < historyResponse.getMOBILEAPPLICATION().getRecord().size(); k++) {
                        records.add(historyResponse.getMOBILEAPPLICATION().getRecord().get(k));
                    }
                    showRecords(records);
                    // Incremented only after a Success, so a Fail or a null body makes the next
                    // scroll retry the same page. A Success page with no rows still advances the
                    // counter.
                    pageIndex++;

                } else if (historyResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = historyResponse.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                }
                // Reached for Success, Fail and any other response text, so every non-null
                // response from the current call re-enables scroll loading.
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getfundtransferhistoryres_dto> call, Throwable t) {
                if (call != activeCall) return;
                progressDialog.cancel();
                canLoadMore = true;
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                 // State is captured on every scroll event, before any of the checks below, so
                 // showRecords can return to the latest position.
                 scrollState = recyclerView.getLayoutManager().onSaveInstanceState();

                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    // Only downward scrolls (dy > 0) can trigger a load. The last row counts as
                    // reached when the visible row count plus the first visible position reaches
                    // the item count; with 20 items, first visible 14 and 6 on screen, 14 + 6 = 20
                    // requests the next page.
                    if (dy > 0) {
                        visibleCount = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore) {
                            if ((visibleCount + firstVisibleItem) >= totalCount) {
                                // Cleared before the request, so further scroll events do nothing
                                // until the callback sets it again.
                                canLoadMore = false;
                                loadingLayout.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(getContext()))
                                    loadHistory();
                                else
                                    MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection", getActivity());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * On each page, a new adapter over the full list replaces the old one, and then both loaders
     * are hidden.
     */
    private void showRecords(List<getfundtransferhistoryres_dto.Record> recordsInput) {
        FundTransferAdapter adapter = new FundTransferAdapter(getContext(), recordsInput);
        recyclerView.setAdapter(adapter);
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        // Restores the position saved by the scroll listener, so the list returns to where the
        // user had scrolled after the adapter is replaced.
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }
}
