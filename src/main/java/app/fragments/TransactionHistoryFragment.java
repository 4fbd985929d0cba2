/*
 * Shows a paged, filterable list of transaction records fetched from a server, and lets the user
 * narrow it by date range, type, status and mobile or account number. onCreateView wires every
 * view and listener, resets paging and starts the first load. loadHistory posts the current filter
 * fields with pageNumber, appends returned records to the shared records list and redraws through
 * showRecords, and the scroll listener asks for the next page once the last row is in view. Each
 * filter submit raises filterCount, resets pageNumber to 0, empties records and reloads, while
 * each close button clears its filter and lowers the count without starting a load. The four
 * nested dialogs publish their views through static fields, so the listeners bound to those fields
 * attach to whichever dialog instance was built last.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.transactionhistory_dto;
import com.app.supermulti.Dto.Response.transaction_historyres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import app.adapter.HistoryAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class TransactionHistoryFragment extends Fragment {
    /**
     * Layout inflated in onCreateView and returned from it; every findViewById in that method
     * searches this tree.
     */
    View rootView;
    /**
     * Number of filters currently applied, mirrored into countText after every change. A submit
     * adds one, a close button subtracts one, and a swipe refresh sets it back to 0. For example,
     * applying a type and a status gives 2, and closing the status gives 1.
     */
    int filterCount = 0;

    //Recycler View in History Page
    RecyclerView recyclerView;

    //Saved Recycler View Layout State
    Parcelable layoutState;
    /**
     * Footer spinner under the list that is shown while a further page is requested. showRecords
     * hides it, and so do the null-body branch, the non-Success branch and onFailure.
     */
    RelativeLayout loadItemsLayout;
    /**
     * Public so that code holding the fragment can reach the toolbar view.
     */
    public LinearLayout toolbar;
    /**
     * Static, so the value outlives any single fragment instance; onCreateView sets it to 0 for
     * that reason. It is the page sent in the next request and goes up by one only after a Success
     * reply, so a page whose request fails or returns another reply is requested again on the next
     * scroll. After pages 0 and 1 succeed it holds 2.
     */
    static int pageNumber;
    LinearLayoutManager layoutManager;
    /**
     * Set true by the swipe handler and set back to false at the start of the next reply in
     * loadHistory.
     */
    Boolean refreshing = false;
    /**
     * Scroll metrics rewritten on each downward scroll and compared to decide whether the last row
     * has come into view.
     */
    int firstVisibleItem, visibleChildCount, totalItemCount;
    /**
     * Full-screen translucent dialog built in onCreateView with the platform translucent no-title
     * theme.
     */
    LoadingDialog loadingDialog;
    /**
     * Outer history container looked up from the layout by id.
     */
    RelativeLayout historyLayout;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    //Variables for Taking From and To Date in DateDialog
    String selectedFromDate, selectedToDate;
    /**
     * Dates as shown to the user, written by formatFromDate and formatToDate: dd-MMM-yyyy on API
     * 24 and above, dd-MM-yyyy below.
     */
    String fromDisplayDate, toDisplayDate;

    //Layouts for Dialog Boxes
    LinearLayout dateLayout, typeLayout, statusLayout, mobileLayout;
    /**
     * Close buttons on the applied-filter chips; each one resets its own filter value, swaps the
     * chip back for the filter button and lowers filterCount.
     */
    RelativeLayout closeDateFilter, closeTypeFilter, closeStatusFilter, closeMobileFilter;

    //Text Layout Boxes to Show Text
    RelativeLayout statusTextLayout, typeTextLayout, dateTextLayout, mobileTextLayout;

    //Dialog Box Used for Filters
    DateDialog dateDialog;
    /**
     * Each dialog is built once in onCreateView; building it fills that dialog class's static view
     * fields.
     */
    StatusDialog statusDialog;
    TypeDialog typeDialog;
    MobileDialog mobileDialog;

    //Back Button
    RelativeLayout backButton;

    //Text View To Display Filter values date/status/type/mobile
    TextView dateText, typeText, statusText, mobileText;

    //Type Selected in Type Dialog
    String selectedType;

    //Filter Values for Each Filter
    String typeFilter = "All";
    /**
     * Empty string is the value sent while no status filter is set; a status row replaces it with
     * the chip text.
     */
    String statusFilter = "";
    /**
     * Server-side dates in dd-MM-yyyy, both empty when no range is set. Refreshing or closing the
     * date chip empties them.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * Sent as given; the mobile dialog's submit copies the input into it even when the input is
     * empty.
     */
    String mobileFilter = "";

    //List of Various Data Objects
    List<transaction_historyres_dto.Record> records = new ArrayList<>();

    //Text View Used to Show Applied Filter Count
    TextView countText;


    //Variables Used for Declaring Loading State
    private boolean canLoadMore = true;
    /**
     * Private preferences file "Mypreference" that supplies the credentials below and receives the
     * current balance after each Success reply.
     */
    SharedPreferences preferences;
    /**
     * Read once in onCreateView; getString returns null for any key that is missing, and that null
     * is then placed in the header or request.
     */
    String authKey, userId, tokenNumber;


    /**
     * Sends one page request built from the current filter fields and pageNumber, then handles the
     * reply asynchronously. On Success the new records are added to the end of records and the
     * whole list is redrawn, so the list grows page by page until a filter change or refresh
     * empties it. Every path through the callback hides the page spinners and sets canLoadMore
     * back to true, except when the fragment has already left its activity.
     */
    private void loadHistory() {

        // The page number is sent as text, so page 0 goes out as "0" and page 3 as "3".
        String pageNo = Integer.toString(pageNumber);
        HashMap<String, String> headers = new HashMap<String, String>();
        // Credentials travel in a header named "Authentication" holding the stored authoKey value.
        headers.put("Authentication", authKey);
        // A new service proxy is created from the shared Retrofit instance on every call.
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Argument order must match the constructor: user id, from date, to date, type, status,
        // page, mobile filter, token. Swapping two string fields would compile and silently send
        // wrong values.
        transactionhistory_dto.MOBILEAPPLICATION mobileapplication = new transactionhistory_dto.MOBILEAPPLICATION(userId,
                fromDate, toDate, typeFilter, statusFilter, pageNo, mobileFilter, tokenNumber);
        transactionhistory_dto request = new transactionhistory_dto(mobileapplication);
        // The call is queued rather than executed, so loadHistory returns at once and the reply
        // arrives later in one of the two callback methods.
        Call<transaction_historyres_dto> call = api.getTransctionHistory(headers, request);
        call.enqueue(new Callback<transaction_historyres_dto>() {
            @Override
            public void onResponse(Call<transaction_historyres_dto> call, Response<transaction_historyres_dto> response) {
                // If the fragment is no longer attached, getActivity() is null and the view and
                // window calls below would throw, so the reply is dropped.
                if (getActivity() == null) return;
                // For a non-2xx HTTP status Retrofit leaves body() null, so such replies take the
                // null branch below.
                transaction_historyres_dto res = response.body();
                if (refreshing) {
                    refreshing = false;
                }
                // No usable body: progress and footer spinners are hidden, touch is given back to
                // the window and paging is re-enabled, while records and pageNumber stay as they
                // were.
                if (res == null) {
                    progressBar.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadItemsLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }

                // Only the exact string "Success" counts; any other response value, including a
                // different case, goes to the message branch.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes synchronously, so the new balance is already stored when
                    // this line returns.
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance()).commit();

                    // Records are appended, not replaced: ten records on page 0 and ten on page 1
                    // leave twenty in the list, all handed to the new adapter.
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(res.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    // showRecords also hides both spinners and returns touch to the window.
                    showRecords(records);
                    // Advanced only here, after the records have been kept, so the next scroll
                    // asks for the following page.
                    pageNumber = pageNumber + 1;
                } else {
                    // Non-Success reply: spinners hidden and touch restored, records and
                    // pageNumber left untouched.
                    progressBar.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadItemsLayout.setVisibility(View.GONE);
                    String responseString = res.getMOBILEAPPLICATION().getMessage();
                    try {
                        // The server's message is shown in the activity's root layout; any
                        // exception thrown while showing it is caught and ignored.
                        MessageUtils.showMessage(Dashboard.rootLayout, responseString, getContext());
                    } catch (Exception e) {
                    }
                }
                // Reached after both the Success and non-Success branches, so the next scroll to
                // the end can start another request.
                canLoadMore = true;

            }

            @Override
            public void onFailure(Call<transaction_historyres_dto> call, Throwable t) {
                // Same detached-fragment guard as in onResponse, since the window is reached
                // through getActivity().
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                // Same clear as for a "Fail" reply, for requests that produced no response at
                // all.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadItemsLayout.setVisibility(View.GONE);
                canLoadMore = true;
            }
        });

    }

    /**
     * Adds a listener that requests the next page whenever a downward scroll brings the last
     * loaded row into view. It depends on layoutManager being set first and on canLoadMore to
     * allow at most one request at a time.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //Storing Recycler View State
                layoutState = recyclerView.getLayoutManager().onSaveInstanceState();

                // Upward scrolls (dy not positive) and an offline device never start a request.
                if (NetworkUtils.isNetworkAvailable(getContext()) && dy > 0) {
                    //Getting Visible Child Count in Recycler View
                    visibleChildCount = layoutManager.getChildCount();
                    //Getting Total Items Downloaded in Recycler View
                    totalItemCount = layoutManager.getItemCount();
                    //Getting First Visible Item Position
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // True once the visible rows reach the end of the loaded list: with 20
                        // items, the first visible at position 14 and 6 visible children, 6 + 14 =
                        // 20 is at least 20, so the next page is requested.
                        if ((visibleChildCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before the request, so the scroll events that keep arriving
                            // while it is in flight cannot ask for the same page a second time. It
                            // is set back to true when the request ends.
                            canLoadMore = false;

                            //Showing New Items Loading Progress Bar
                            loadItemsLayout.setVisibility(View.VISIBLE);

                            //Check Internet Connection is Available Or Not
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                //Loading New Items
                                loadHistory();
                            } else {
                                //Internet Connection Failed Message
                                MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new HistoryAdapter over the whole list on each call instead of notifying the old
     * one, then puts back the saved layout state so the user stays at the same place instead of
     * jumping to the top.
     */
    private void showRecords(List<transaction_historyres_dto.Record> recordList) {
        HistoryAdapter adapter = new HistoryAdapter(getContext(), recordList);
        recyclerView.setAdapter(adapter);
        loadItemsLayout.setVisibility(View.GONE);

        // A newly set adapter would start from the top; restoring the state saved in onScrolled
        // keeps the rows the user was reading on screen.
        recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);

        progressBar.setVisibility(View.GONE);
        // Every path that starts a load with FLAG_NOT_TOUCHABLE set relies on this clear, the one
        // for any other reply, or the one in onFailure to return touch to the window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    //Used To Format From Date
    final String formatFromDate(Calendar calendar) {
        //Formatting Date into User Comfortable Format
        DateFormat dateFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US) :
                new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Display form depends on API level: on API 24 and above the month is abbreviated, below
        // it is numeric; Locale.US keeps English month names and ASCII digits on any device
        // language.
        fromDisplayDate = dateFormat.format(calendar.getTime());

        //Formatting Date into Server Comfortable Format
        fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());

        //Returning User Comfortable Format of Date
        return new SimpleDateFormat("dd-MMM", Locale.US).format(calendar.getTime());
    }

    //Used to Format To Date
    final String formatToDate(Calendar calendar) {
        //Formatting Date into User Comfortable Format

        DateFormat dateFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US) :
                new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Same API-dependent display pattern as the from date, kept in toDisplayDate.
        toDisplayDate = dateFormat.format(calendar.getTime());

        //Formatting Date into Server Comfortable Format
        toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());

        //Returning User Comfortable Format of Date
        return new SimpleDateFormat("dd-MMM", Locale.US).format(calendar.getTime());
    }

    //Used to Apply Font to All Children Views
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so getView() returns the inflated rootView and the font can be
        // applied to every child view in it.
        super.onActivityCreated(savedInstanceState);

        // The cast holds because the inflated layout root is a ViewGroup; a non-group root would
        // fail here.
        FontUtils.applyFont((ViewGroup) this.getView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a fragment view requires; the fragment
        // system attaches it.
        rootView = inflater.inflate(R.layout.transaction_history, container, false);
        // Sets the default font from a bundled font asset; each dialog constructor repeats the
        // same call.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");



        //Initializing Dialog Boxes
        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        typeDialog = new TypeDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);
        mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);

        //Initializing Main Views
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_history);
        closeMobileFilter = (RelativeLayout) rootView.findViewById(R.id.close4);
        closeStatusFilter = (RelativeLayout) rootView.findViewById(R.id.close3);
        closeTypeFilter = (RelativeLayout) rootView.findViewById(R.id.close2);
        closeDateFilter = rootView.findViewById(R.id.close1);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.status_ll);
        typeLayout = (LinearLayout) rootView.findViewById(R.id.type_ll);
        dateLayout = rootView.findViewById(R.id.date_ll);
        mobileLayout = (LinearLayout) rootView.findViewById(R.id.mob_ll);
        dateText = rootView.findViewById(R.id.date);
        dateTextLayout = (RelativeLayout) rootView.findViewById(R.id.datetxt);
        typeText = (TextView) rootView.findViewById(R.id.type);
        typeTextLayout = (RelativeLayout) rootView.findViewById(R.id.type_txt);
        statusText = (TextView) rootView.findViewById(R.id.status);
        mobileText = (TextView) rootView.findViewById(R.id.mobile);
        mobileTextLayout = (RelativeLayout) rootView.findViewById(R.id.mob_txt);
        statusTextLayout = rootView.findViewById(R.id.status_txt);
        countText = rootView.findViewById(R.id.c_count);
        backButton = rootView.findViewById(R.id.back);
        toolbar = rootView.findViewById(R.id.toolbar);
        loadItemsLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        progressBar = rootView.findViewById(R.id.loader);
        historyLayout = rootView.findViewById(R.id.rlhistory);
        countText.setText(String.valueOf(filterCount));
        // pageNumber is static and may still hold a later page from an earlier instance, so a new
        // view always starts from page 0.
        pageNumber = 0;
        countText.setText(String.valueOf(filterCount));
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Credentials are read here once; a change to them is picked up only when the view is
        // created again.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // A fragment whose view is recreated keeps its records list, so it is emptied before the
        // first page is requested.
        if (records != null) {
            records.clear();
        }
        // The same layoutManager object is later used by the scroll listener for its counts, so it
        // must be the one set on the list.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Touch is blocked for the whole window while the first page loads. showRecords, the
        // branch for any other reply or onFailure clears the flag.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
            loadHistory();
        } else {
            // Offline start: no request, no progress bar and no touch block; the list stays empty
            // until a refresh or filter submit.
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
        }

        //Initiating OnRefresh Listener on Swipe Refresh Layout
        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh resets every filter to its default, restores all four filter
                // buttons, empties the list and reloads from page 0.
                refreshing = true;
                typeFilter = "All";
                fromDate = "";
                toDate = "";
                selectedFromDate = null;
                selectedToDate = null;
                statusFilter = "";
                mobileFilter = "";
                // All four filters are cleared together, so the count goes straight to 0.
                filterCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                typeTextLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                // Page 0 and an empty list are needed together; otherwise the reloaded page would
                // be appended after the old rows.
                pageNumber = 0;
                if (records != null) {
                    records.clear();
                }
                countText.setText(String.valueOf(filterCount));

                //To Check Internet Connection is Available or Not
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadHistory();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                }

                //Stop Refreshing
                swipeRefresh.setRefreshing(false);
            }
        });

        //Back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the Dashboard activity with a new intent, unlike the hardware back key,
                // which swaps in DashboardFragment inside the current activity.
                Intent intent = new Intent(getContext(), com.app.supermulti.Activity.Dashboard.class);
                startActivity(intent);
            }
        });


        //Date Filter Dialog Box
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Setting Default Date in From and To Date
                DateDialog.fromDateText.setText("DD/MM/YYYY");
                DateDialog.toDateText.setText("DD/MM/YYYY");
                //The Dialog box is Shown to User
                dateDialog.show();
            }
        });

        //Type Filter Dialog Box
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeDialog.show();
            }
        });

        //Status Filter Dialog Box
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusDialog.show();
            }
        });

        //Mobile/Account No Filter Dialog Box
        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is emptied on each open so the dialog starts blank.
                MobileDialog.numberInput.setText("");
                mobileDialog.show();
            }
        });

        //Date Filter Remove Button
        closeDateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Resetting Date Filter Value to "" Nothing
                fromDate = "";
                toDate = "";
                selectedFromDate = null;
                selectedToDate = null;
                // Lowers the count by one; the list already shown is not reloaded, so the new
                // filter state takes effect on the next request.
                filterCount = filterCount - 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
            }
        });

        //Type Filter Remove Button
        closeTypeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Resetting Type Filter Value to All
                typeFilter = "All";
                // One fewer applied filter; no reload is started here.
                filterCount = filterCount - 1;
                typeTextLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);

                countText.setText(String.valueOf(filterCount));
            }
        });

        //Status Filter Remove Button
        closeStatusFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Resetting Status Filter Value to "" Nothing
                statusFilter = "";
                filterCount = filterCount - 1;
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
            }
        });

        //Mobile No. Remove Filter Button
        closeMobileFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Resetting Mobile No Filter Value to "" Nothing
                mobileFilter = "";
                filterCount = filterCount - 1;
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
            }
        });


        //Date Dialog Box Submit button
        DateDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both selected dates must be non-null before the range is accepted. Removing the
                // date filter or refreshing clears them, so the dates are picked again.
                if (selectedFromDate != null && selectedToDate != null) {

                    // The date range counts as one filter even though it holds two dates.
                    filterCount = filterCount + 1;
                    dateDialog.dismiss();
                    // A filter change restarts paging at 0 so the filtered list is built from its
                    // first page.
                    pageNumber = 0;

                    //Removing Older Items When Filter Values is Changed
                    if (records != null) {
                        records.clear();
                    }
                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    // The chip shows the selected dates joined as "Date : from - to".
                    dateText.setText("Date : " + selectedFromDate + " - " + selectedToDate);
                    countText.setText(String.valueOf(filterCount));
                    //Check Internet Connection is Available or not than Load Filter Data
                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        // Touch is blocked for the reload; the reply or failure callback lifts the
                        // block.
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.VISIBLE);
                        loadHistory();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                    }
                    // Stop Refreshing
                    swipeRefresh.setRefreshing(false);

                } else {
                    // Shown when either date is still null; the dialog stays open.
                    Toast.makeText(getContext(), "Select valid date range."
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });


        //Date Dialog BackButton
        DateDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.dismiss();
            }
        });

        //From Date Formatting and Initializing Calender
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar toCalendar = Calendar.getInstance();

        // Both start values are read from toCalendar; the two calendars are created back to back,
        // so each triple holds the current year, month index (January is 0) and day.
        final int fromYear = toCalendar.get(Calendar.YEAR);
        final int fromMonth = toCalendar.get(Calendar.MONTH);
        final int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        final int toYear = toCalendar.get(Calendar.YEAR);
        final int toMonth = toCalendar.get(Calendar.MONTH);
        final int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        // The listener receives this fragment, the from calendar and the start date values.
        DateDialog.fromLayout.setOnClickListener(new StartDateClickListener(this, fromCalendar, fromYear, fromMonth, fromDay));


        // The end-date listener gets the to calendar and its own start values.
        DateDialog.toLayout.setOnClickListener(new EndDateClickListener(this, toCalendar, toYear, toMonth, toDay));

        // Each of the sixteen type rows sets selectedType to its own fixed string and paints its
        // own image with ic_check_ and the other fifteen with ic_dry_clean_1, so exactly one row
        // shows the check after any tap. Nothing is sent until the type submit button is pressed.
        TypeDialog.prepaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string stored here becomes typeFilter and the chip text on submit, so it
                // must be the spelling the server expects.
                selectedType = "Prepaid";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));


            }
        });


        // Postpaid row; same pattern, checking only postpaidImage.
        TypeDialog.postpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored exactly as "Postpaid" and later sent as typeFilter.
                selectedType = "Postpaid";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));


            }
        });

        // DTH row; only dthImage gets the check.
        TypeDialog.dthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "DTH";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));


            }
        });

        // Electricity row; only electricityImage gets the check.
        TypeDialog.electricityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "Electricity";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Validation row; only validationImage gets the check.
        TypeDialog.validationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This value contains a space and is sent with it, unlike the joined values such
                // as "DTHConnection".
                selectedType = "Account Validation";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Water row; only waterImage gets the check.
        TypeDialog.waterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "Water";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Fastag row; only fastagImage gets the check.
        TypeDialog.fastagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "FASTag";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Insurance row; only insuranceImage gets the check.
        TypeDialog.insuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "Insurance";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Gas row; the value sent is upper case "GAS".
        TypeDialog.gasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "GAS";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // DTH connection row; only dthConnectionImage gets the check.
        TypeDialog.dthConnectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Value is written without a space, unlike the validation type.
                selectedType = "DTHConnection";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // DTH service row; only dthServiceImage gets the check.
        TypeDialog.dthServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "DTHService";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));

            }
        });

        // PAN row; the value sent is "PANCoupon", not the row's short name.
        TypeDialog.panLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "PANCoupon";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Loan row; the value sent is "LoanRepayment".
        TypeDialog.loanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "LoanRepayment";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Payout row; only payoutImage gets the check.
        TypeDialog.payoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "Payout";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // Shopping row; only shoppingImage gets the check.
        TypeDialog.shoppingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "Shopping";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        // DMT row; only dmtImage gets the check.
        TypeDialog.dmtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "DMT";
                TypeDialog.prepaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.validationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.waterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.fastagImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.insuranceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.gasImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthConnectionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthServiceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.panImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.loanImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.payoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.shoppingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
            }
        });


        //Type Filter Submit Button
        TypeDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedType stays null until a row is tapped. Once set it is not cleared by the
                // close button or by a refresh, so the last tapped row is what a later submit
                // uses.
                if (selectedType == null) {
                    Toast.makeText(getContext(), "Select Any Type", Toast.LENGTH_SHORT).show();
                } else {
                    // Copied into the request field only on submit; tapping rows alone changes
                    // nothing that is sent.
                    typeFilter = selectedType;
                    //Updating Filter Count by incrementing
                    filterCount = filterCount + 1;

                    //Type Filter Applied Successfully & Dismissing Type DialogBox
                    typeDialog.dismiss();

                    //Page Number Should be Zero for Loading New Filtered Items
                    pageNumber = 0;

                    //Removing Older Items When Filter Values is Changed
                    if (records != null) {
                        // Old rows belong to the previous filter, so they are removed before page
                        // 0 of the new one arrives.
                        records.clear();
                    }
                    //Hiding Type Filter Button
                    typeLayout.setVisibility(View.GONE);
                    //Inflating Type Filter to Other Applied Filters to View
                    typeTextLayout.setVisibility(View.VISIBLE);
                    // The chip shows the raw type value, the same text that is sent.
                    typeText.setText(typeFilter);
                    //Updating Filter Count Value
                    countText.setText(String.valueOf(filterCount));
                    //Check Internet Connection is Available or not than Load Filter Data
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // Same touch block as the other reloads, lifted by the reply or failure
                        // callback.
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.VISIBLE);
                        loadHistory();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                    }
                    // Stop Refreshing
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        //Type Dialog Box Back Button
        TypeDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing without submit keeps typeFilter unchanged, although the tapped check
                // mark and selectedType remain.
                typeDialog.dismiss();
            }
        });

        //Status Filter Success VIew Button
        StatusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Updating Filter Count by incrementing
                filterCount = filterCount + 1;

                //Status Filter Applied Successfully & Dismissing Status DialogBox
                statusDialog.dismiss();

                // The status button is hidden and its chip shown in its place.
                statusLayout.setVisibility(View.GONE);
                //Inflating Status Filter to Other Applied Filters to View
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Success");

                //Updating Filter Count Value
                countText.setText(String.valueOf(filterCount));
                //Check Internet Connection is Available or not than Load Filter Data
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    //Page Number Should be Zero for Loading New Filtered Items
                    pageNumber = 0;

                    //Removing Older Items When Filter Values is Changed
                    if (records != null) {
                        records.clear();
                    }
                    // statusFilter is read back from the label just set, so the chip text and the
                    // value sent are always the same string, here "Success".
                    statusFilter = statusText.getText().toString();
                    // Touch is blocked only on this online branch, where a request is actually
                    // started.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadHistory();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                }
                // Stop Refreshing
                swipeRefresh.setRefreshing(false);
            }
        });

        //Status Filter Failed View Button
        StatusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Updating Filter Count by incrementing
                filterCount = filterCount + 1;

                //Status Filter Applied Successfully & Dismissing Status DialogBox
                statusDialog.dismiss();

                statusLayout.setVisibility(View.GONE);
                //Inflating Status Filter to Other Applied Filters to View
                statusTextLayout.setVisibility(View.VISIBLE);
                // "Failed" is both the chip text and, through the label, the value sent.
                statusText.setText("Failed");

                //Updating Filter Count Value
                countText.setText(String.valueOf(filterCount));
                // Paging reset, list clearing and the status value are all inside this online
                // branch.
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    //Page Number Should be Zero for Loading New Filtered Items
                    pageNumber = 0;

                    //Removing Older Items When Filter Values is Changed
                    if (records != null) {
                        records.clear();
                    }

                    // Taken from the label, giving "Failed".
                    statusFilter = statusText.getText().toString();

                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadHistory();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                }
                // Stop Refreshing
                swipeRefresh.setRefreshing(false);
            }
        });

        // Pending row; same steps as the other two status rows.
        StatusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Updating Filter Count by incrementing
                filterCount = filterCount + 1;

                //Status Filter Applied Successfully & Dismissing Status DialogBox
                statusDialog.dismiss();

                statusLayout.setVisibility(View.GONE);
                //Inflating Status Filter to Other Applied Filters to View
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Pending");

                //Updating Filter Count Value
                countText.setText(String.valueOf(filterCount));
                //Check Internet Connection is Available or not than Load Filter Data
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                    //Page Number Should be Zero for Loading New Filtered Items
                    pageNumber = 0;

                    //Removing Older Items When Filter Values is Changed
                    if (records != null) {
                        records.clear();
                    }

                    // Taken from the label, giving "Pending".
                    statusFilter = statusText.getText().toString();

                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadHistory();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                }

                // Stop Refreshing
                swipeRefresh.setRefreshing(false);
            }
        });

        // Closes the status dialog without changing the filter or the count.
        StatusDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusDialog.dismiss();
            }
        });

        // Closes the mobile dialog without touching mobileFilter.
        MobileDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileDialog.dismiss();
            }
        });

        // Applies the typed mobile or account number as a filter and reloads from page 0 when
        // online.
        MobileDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigned before the empty check, so an empty submit stores "", the same value as
                // no filter, and the count is left unchanged.
                mobileFilter = MobileDialog.numberInput.getText().toString();

                // Only a zero-length input is rejected; spaces count as input and are sent.
                if (MobileDialog.numberInput.getText().length() == 0) {
                    Toast.makeText(getContext(), "Enter Mobile/Account No.", Toast.LENGTH_SHORT).show();

                } else {
                    //Updating Filter Count by incrementing
                    filterCount = filterCount + 1;

                    //Mobile No. Filter Applied Successfully & Dismissing Mobile No. DialogBox
                    mobileDialog.dismiss();
                    mobileLayout.setVisibility(View.GONE);
                    //Inflating Mobile Filter to Other Applied Filters to View
                    mobileTextLayout.setVisibility(View.VISIBLE);
                    // The chip shows the same text that was stored in mobileFilter.
                    mobileText.setText(MobileDialog.numberInput.getText().toString());

                    //Updating Filter Count Value
                    countText.setText(String.valueOf(filterCount));
                    //Check Internet Connection is Available or not than Load Filter Data
                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        //Page Number Should be Zero for Loading New Filtered Items
                        pageNumber = 0;

                        //Removing Older Items When Filter Values is Changed
                        if (records != null) {
                            records.clear();
                        }
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Reload with the new mobile filter; the callback lifts the touch block.
                        loadHistory();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getContext());
                    }
                    // Stop Refreshing
                    swipeRefresh.setRefreshing(false);

                }
            }
        });

        //Initializing On Recycler View Scroll Listener for loading new pagination
        attachScrollListener();


        //Finally returning up Pupulated View
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus, or the key listener set below receives
        // no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key replaces this screen with DashboardFragment inside the same
                // activity, returning true so the activity's own back handling does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The cast requires the host activity to be Dashboard; any other host throws
                    // ClassCastException here.
                    Dashboard activity = (Dashboard) getContext();
                    Fragment myFragment = new DashboardFragment();
                    // A new DashboardFragment is created on each back press and handed to the
                    // activity's loadFragment.
                    activity.loadFragment(myFragment);
                    return true;
                }

                // Every other key returns false, so those key events are passed on.
                return false;
            }
        });
    }


    /**
     * Date range dialog whose views are published through static fields so the fragment can attach
     * listeners and set texts. Since the fields are static, building another instance replaces
     * them with that instance's views.
     */
    public static class DateDialog extends Dialog {

        /**
         * Static, so only the most recently built dialog's views are reachable through these
         * fields.
         */
        public static LinearLayout fromLayout, toLayout;
        public static RelativeLayout backButton;
        public static TextView fromDateText, toDateText;
        public static Button submitButton;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);

            // The content view must be set before findViewById, or every lookup below would return
            // null.
            setContentView(R.layout.dialog_date);
            // Same font call as the fragment, repeated so the dialog picks it up as well.
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backButton = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            submitButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            // Label for the to date, reset to the placeholder each time the fragment opens the
            // dialog.
            toDateText = (TextView) findViewById(R.id.todd);
        }
    }

    /**
     * Type picker dialog with sixteen rows, each a layout paired with an image that shows whether
     * it is the chosen one.
     */
    public static class TypeDialog extends Dialog {
        public static RelativeLayout backButton;
        public static Button submitButton;
        /**
         * Row layouts the fragment attaches click handlers to; each handler sets one type string.
         */
        public static LinearLayout gasLayout, dmtLayout, prepaidLayout, postpaidLayout, dthLayout, electricityLayout,
                shoppingLayout, validationLayout, panLayout, fastagLayout, insuranceLayout, waterLayout,
                dthServiceLayout, dthConnectionLayout, loanLayout, payoutLayout;
        /**
         * Check images for the rows, painted by the fragment's row handlers to mark exactly one
         * selection.
         */
        public static ImageView prepaidImage, postpaidImage, dthImage, validationImage, dmtImage, electricityImage,
                gasImage, waterImage, fastagImage, insuranceImage, dthConnectionImage, dthServiceImage, panImage,
                shoppingImage, payoutImage, loanImage;

        public TypeDialog(Context context, int themeResId) {
            super(context, themeResId);

            // Content view first, so the lookups below can find their views.
            setContentView(R.layout.dialog_history_type);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backButton = findViewById(R.id.back);

            submitButton = findViewById(R.id.transferBtn);

            prepaidLayout = (LinearLayout) findViewById(R.id.prepaid);
            postpaidLayout = (LinearLayout) findViewById(R.id.postpaid);
            dthLayout = (LinearLayout) findViewById(R.id.dth);
            dmtLayout = (LinearLayout) findViewById(R.id.dmt);
            electricityLayout = (LinearLayout) findViewById(R.id.electricity);
            validationLayout = (LinearLayout) findViewById(R.id.validation);
            gasLayout = findViewById(R.id.gas);
            waterLayout = (LinearLayout) findViewById(R.id.water);
            insuranceLayout = (LinearLayout) findViewById(R.id.insurance);
            fastagLayout = (LinearLayout) findViewById(R.id.fastag);
            dthConnectionLayout = (LinearLayout) findViewById(R.id.dth_conn);
            panLayout = (LinearLayout) findViewById(R.id.pan);
            dthServiceLayout = (LinearLayout) findViewById(R.id.dthser);
            loanLayout = (LinearLayout) findViewById(R.id.loan);
            payoutLayout = (LinearLayout) findViewById(R.id.payout);
            shoppingLayout = (LinearLayout) findViewById(R.id.shopping);

            prepaidImage = findViewById(R.id.imgpre);
            postpaidImage = (ImageView) findViewById(R.id.imgpost);
            dthImage = (ImageView) findViewById(R.id.imgdth);
            dmtImage = (ImageView) findViewById(R.id.imgdmt);
            electricityImage = (ImageView) findViewById(R.id.imgelec);
            validationImage = (ImageView) findViewById(R.id.imgacc);
            gasImage = (ImageView) findViewById(R.id.imggas);
            waterImage = (ImageView) findViewById(R.id.imgwtr);
            insuranceImage = (ImageView) findViewById(R.id.imgins);
            dthConnectionImage = (ImageView) findViewById(R.id.imgdthcon);
            dthServiceImage = (ImageView) findViewById(R.id.imgdthser);
            panImage = (ImageView) findViewById(R.id.imgpan);
            loanImage = (ImageView) findViewById(R.id.imgloan);
            payoutImage = (ImageView) findViewById(R.id.imgpayout);
            fastagImage = (ImageView) findViewById(R.id.imgfast);
            // Last of the sixteen image lookups; a row whose id is missing from the layout would
            // leave its field null and fail when a handler paints it.
            shoppingImage = (ImageView) findViewById(R.id.imgshopping);
        }
    }

    /**
     * Status picker dialog whose three rows apply a status immediately when tapped, handled in the
     * fragment.
     */
    public static class StatusDialog extends Dialog {
        public static RelativeLayout backButton;
        /**
         * One layout for each status value the fragment sends: Success, Failed and Pending.
         */
        public static LinearLayout successLayout, failLayout, pendingLayout;

        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);
            // Content view first, then the lookups.
            setContentView(R.layout.dialog_status);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backButton = findViewById(R.id.back);
            successLayout = findViewById(R.id.success);
            failLayout = (LinearLayout) findViewById(R.id.fail);
            pendingLayout = (LinearLayout) findViewById(R.id.pending);
        }
    }

    /**
     * Dialog for entering a mobile or account number, read by the fragment's submit handler.
     */
    public static class MobileDialog extends Dialog {
        public static RelativeLayout backButton;
        public static Button submitButton;
        /**
         * Static input field; the fragment both clears it on open and reads it on submit.
         */
        public static TextInputEditText numberInput;

        public MobileDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_mobile_transactionhistory);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backButton = findViewById(R.id.back);
            submitButton = findViewById(R.id.transferBtn);
            // The input's id is amount_edt in the dialog layout; the fragment treats its text as
            // the mobile or account number.
            numberInput = findViewById(R.id.amount_edt);
        }
    }
}
