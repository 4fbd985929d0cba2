/*
 * Shows a paged, searchable list of the user's child accounts loaded from the server. onCreateView
 * reads the auth key, user id, token and user type from the "Mypreference" preferences, requests
 * page 0, and wires swipe refresh, the search dialog, search clearing and the add button. Each
 * path ends in fetchChildList, which posts the page request and appends the returned users to
 * mlist before populateList rebuilds the adapter. The scroll listener asks for the next page near
 * the end, and canLoadMore, isRefreshing and the static currentPage are shared between the
 * listeners and the network callback to decide between restarting at page 0 and continuing.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ChildListAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getchildlist_dto;
import com.app.supermulti.Dto.Response.getchildlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ChildListFragment extends Fragment
{
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View rootView;
    /**
     * Static, so it is shared by every instance of this class. It is reset to 0 in onCreateView
     * and by a search or refresh, and it grows by one after each successful page, so the next
     * scroll fetch asks for the following page.
     */
    static int currentPage;
     SharedPreferences prefs;
     /**
      * Holds the body of the latest non-null reply, whether its status was Success or Fail, and
      * outlives the fragment because it is static.
      */
     public static getchildlistres_dto response;
    String authKey;
    String userId;
    /**
     * Saved layout manager state, captured on every scroll and restored by populateList after the
     * adapter is replaced. It stays null until the first scroll.
     */
    Parcelable listState;
    LoadingDialog loadingDialog;
    /**
     * Accumulates every page fetched since the last reset, and the adapter is built over this same
     * list.
     */
    List<getchildlistres_dto.UserList> mlist = new ArrayList<>();
    RelativeLayout loadingLayout;
    /**
     * Only one scroll-triggered fetch runs at a time. The scroll listener clears this before
     * fetching, and onResponse or onFailure sets it back.
     */
    private boolean canLoadMore = true;
    /**
     * These three fields are written only by the scroll listener for its end-of-list check.
     */
    int visibleItemCount;
    int totalItemCount;
    int lastVisibleItem;
    String tokenNumber;
    MemberFilterDialog filterDialog;
    /**
     * Current search key, where empty means the unfiltered list. It goes with every page request,
     * scroll fetches included, so paging stays within the search.
     */
    String searchText;
    String userType;
    FloatingActionButton addFab;
    /**
     * Shown in countText. It goes up on each accepted search, down when the search is closed, and
     * back to 0 on a swipe refresh, so two searches and one close show 1.
     */
    int searchCount = 0;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Host activity, set in onCreateView and used by the add button to load AddUserFragment.
     */
    public  static Dashboard dashboard;
    /** The instance that set dashboard last; only its destruction releases it. */
    private static ChildListFragment dashboardOwner;
    /**
     * Set by swipe refresh and by closing the search so that the next fetch restarts at page 0.
     * Any reply or failure clears it.
     */
    Boolean isRefreshing = false;

    RelativeLayout closeLayout;
    LinearLayout mobileLayout;
    TextView mobileText;
    RelativeLayout mobileTextLayout;
    TextView countText;
    RelativeLayout backLayout;

    /**
     * The empty search key makes the first fetch request the unfiltered list.
     */
    public ChildListFragment()
    {
        searchText = "";
        mlist = new ArrayList<>();
    }

    /**
     * Fetches page currentPage for searchKey and appends the results. A non-empty key outside a
     * scroll fetch, or a pending refresh, restarts at page 0 with an empty list, so each search
     * shows its own first page. A scroll fetch without a refresh continues from the current page.
     */
    private void fetchChildList(String searchKey)
    {
        // A scroll fetch has already set canLoadMore to false, so it skips this reset and keeps
        // its page. For example, a search typed while page 3 is loaded sends page 0, and the next
        // scroll then sends page 1.
        if(!searchKey.isEmpty() && canLoadMore){
            currentPage = 0;
            if(mlist != null){
                mlist.clear();
            }
        }

        // Refresh and search closing arrive here with an empty key, which the first check skips,
        // so this block is what sends them back to page 0.
        if(isRefreshing){
            currentPage = 0;
            if(mlist != null){
                mlist.clear();
            }
        }
        // The page number is sent as a decimal string, so page 2 becomes "2".
        String pageVal = Integer.toString(currentPage);
        HashMap<String, String> headerMap = new HashMap<>();
        // Sends the auth key read from preferences, which is null if it was never stored.
        headerMap.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request carries the user id, search key, page and token number, in that order.
        getchildlist_dto.MOBILEAPPLICATION data = new getchildlist_dto.MOBILEAPPLICATION(userId,searchKey,pageVal,tokenNumber);
        getchildlist_dto requestData = new getchildlist_dto(data);
        Call<getchildlistres_dto> call = apiService.getChildList(headerMap, requestData);
        // Retrofit on Android delivers these callbacks on the main thread, so they update views
        // directly.
        call.enqueue(new Callback<getchildlistres_dto>() {
            @Override
            public void onResponse(Call<getchildlistres_dto> call, Response<getchildlistres_dto> httpResponse) {
                // Cleared on any reply, so later scroll fetches continue paging instead of
                // restarting.
                if(isRefreshing)
                    isRefreshing = false;
                // Retrofit leaves the body null for error statuses. The spinners are then hidden
                // and scrolling is re-enabled, while the list and the page stay as they were.
                if (httpResponse.body() == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                response = httpResponse.body();

                // Only "Success" and "Fail" are handled. Any other status only re-enables loading.
                if (response.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously, so the new balance is stored before the list is
                    // shown.
                    prefs.edit().putString("currentBalance",response.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // The page's users are appended in server order after those already loaded.
                    for(int i=0;i<response.getMOBILEAPPLICATION().getUserList().size();i++)
                    {
                        mlist.add(response.getMOBILEAPPLICATION().getUserList().get(i));
                    }
                    populateList(mlist);
                    // The page advances only on success, so a page that failed or came back empty
                    // is requested again on the next scroll.
                    currentPage++;

                }
                else if (response.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // Shows the server's message in the Dashboard root layout and leaves the list
                    // and page unchanged.
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = response.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout,message,getActivity());
                }
                // Re-enabled for both Success and Fail, so scrolling can request again.
                canLoadMore = true;
            }
            @Override
            public void onFailure(Call<getchildlistres_dto> call, Throwable t) {
                // Runs when no HTTP reply arrived. Both flags are reset so the next refresh or
                // scroll can try again.
                isRefreshing = false;
                canLoadMore = true;
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                MessageUtils.showMessage(Dashboard.rootLayout, "Unable to load list", getActivity());
            }
        });
    }

    /**
     * Called once per created view, at the end of onCreateView.
     */
    private void setupInfiniteScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll, even upward or offline, so the position restored after a
                // reload is the latest one.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (!NetworkUtils.isNetworkAvailable(getContext()))
                    return;
                // Only downward scrolls check for more, so scrolling up never fetches.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    if (canLoadMore) {
                        // Loads when visibleItemCount plus lastVisibleItem reaches
                        // totalItemCount. For example, 5 + 15 >= 20 requests the next page.
                        if ((visibleItemCount + lastVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            // The footer spinner stays visible until populateList or a failure
                            // hides it.
                            loadingLayout.setVisibility(View.VISIBLE);

                            if(NetworkUtils.isNetworkAvailable(getContext())){
                                fetchChildList(searchText);
                            } else{
                                MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * getView is non-null here because onCreateView has already returned the root, and the font is
     * applied to that whole view tree.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FontUtils.applyFont((ViewGroup) getView());

    }

    @Override
    public void onDestroy() {
        // An older instance destroyed after a newer one was created leaves the newer instance's
        // dashboard in place.
        if (dashboardOwner == this) {
            dashboard = null;
            dashboardOwner = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.child_list, container,
                false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The dialog's constructor assigns its static views, so the listeners attached to
        // MemberFilterDialog.transferButton and backLayout below need this line to run first.
        filterDialog = new MemberFilterDialog(getContext(), R.style.ThemeDialogCustom);

        recyclerView = rootView.findViewById(R.id.rv);
        closeLayout = rootView.findViewById(R.id.close2);
        mobileLayout = rootView.findViewById(R.id.mobile_ll);
        mobileText = rootView.findViewById(R.id.mobile);
        mobileTextLayout = rootView.findViewById(R.id.mobile_txt);
        countText = rootView.findViewById(R.id.c_count);
        backLayout = rootView.findViewById(R.id.back);
        addFab = rootView.findViewById(R.id.fab);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        // currentPage is static and may still hold another instance's page, so it is reset for
        // this view.
        currentPage = 0;
        dashboard =  ((Dashboard) getActivity());
        dashboardOwner = this;
        countText.setText(String.valueOf(searchCount));
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // userType must be present, because contentEquals is called on it below and a null value
        // would throw a NullPointerException.
        prefs = getContext().getSharedPreferences("Mypreference",Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey",null);
        userId = prefs.getString("userId",null);
        tokenNumber = prefs.getString("tokenNumber",null);
        userType = prefs.getString("userType",null);
        // Emptied so a recreated view shows no earlier rows before the first page arrives.
        if(mlist != null)
            mlist.clear();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // When offline, nothing is requested and the list stays empty until a swipe refresh.
        if(NetworkUtils.isNetworkAvailable(getContext()))
        {
            loadingDialog.show();
            fetchChildList(searchText);
        }
        else{
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }

        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefreshing makes fetchChildList restart at page 0, and the search state is
                // reset to match the unfiltered list.
                isRefreshing = true;
                searchText = "";
                searchCount = 0;
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(searchCount));

                if(NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    fetchChildList(searchText);
                }
                else{
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                // The swipe spinner stops at once, and the loading dialog shows progress instead.
                swipeRefresh.setRefreshing(false);
            }
        });
        // Only an exact "Retailer" match hides the add button.
        if(userType.contentEquals("Retailer")){
            addFab.setVisibility(View.GONE);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboard.loadFragment(new AddUserFragment());
            }
        });

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared each time the dialog opens, so the previous key is not
                // shown.
                MemberFilterDialog.amountInput.setText("");
                filterDialog.show();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is dropped and the list reloads from page 0, as a refresh does.
                searchText = "";
                searchCount--;
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(searchCount));
                isRefreshing = true;
                loadingDialog.show();
                fetchChildList(searchText);
            }
        });

        // The dialog's transfer button acts as the search submit. Because the field is static, the
        // listener goes to the button of the dialog built most recently.
        MemberFilterDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = MemberFilterDialog.amountInput.getText().toString();
                // Only a zero-length key is rejected. The dialog then stays open and nothing is
                // fetched.
                if(searchText.length() == 0){
                    Toast.makeText(getContext(),"Enter Mobile No. or Name",Toast.LENGTH_SHORT).show();
                }
                else{
                    searchCount++;
                    filterDialog.dismiss();
                    mobileLayout.setVisibility(View.GONE);
                    mobileTextLayout.setVisibility(View.VISIBLE);
                    mobileText.setText(searchText);
                    countText.setText(String.valueOf(searchCount));
                    loadingDialog.show();
                    // With a non-empty key and canLoadMore true, fetchChildList restarts at page
                    // 0.
                    fetchChildList(searchText);
                }
            }
        });

        MemberFilterDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });

        setupInfiniteScroll();

        return rootView;
    }

    /**
     * Builds a new ChildListAdapter over the whole list for every page and passes it this
     * fragment. It then hides the loading dialog and the footer, and restores listState so the
     * scroll position survives the adapter swap.
     */
    public void populateList(List<getchildlistres_dto.UserList> userList) {
        RecyclerView.Adapter<ChildListAdapter.ChildViewHolder> adapter = new ChildListAdapter(getContext(), userList, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    /**
     * Search dialog whose views are kept in static fields that each construction overwrites. The
     * fragment attaches its listeners through the class, so they reach only the latest dialog's
     * views.
     */
    public static class MemberFilterDialog extends Dialog {

        public static Button transferButton;
        public static TextInputEditText amountInput;
        public static RelativeLayout backLayout;
        public MemberFilterDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_member_filter);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            transferButton = findViewById(R.id.transferBtn);
            amountInput = findViewById(R.id.amount_edt);

        }

    }
}
