/*
 * Shows the user's ledger report as a paged list, optionally filtered by a date range picked in a
 * popup dialog. fetchLedger posts the page index and the two date parameters, then appends the
 * returned records to one list that showRecords binds to a fresh adapter. Scrolling to the end
 * requests the next page. Pull-to-refresh, closing the filter and submitting a range each reset
 * the index to 0 and empty the list first. The dialog keeps its views in static fields that
 * onCreate wires up, and the date-set listeners write picked dates back through formatFromDate and
 * formatToDate.
 */
package com.app.supermulti.Activity;

import app.adapter.LedgerAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiService;

import app.utils.FontUtils;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.getledgerrep_dto;
import com.app.supermulti.Dto.Response.getledgerrepres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class dmt_ledger extends AppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout rootLayout,closeLayout,backLayout,loadingLayout,dateTextLayout;
    LinearLayout dateLayout;
    SharedPreferences prefs;
    String authoKey,userId,tokenNumber,fromDateText,toDateText,fromDateLabel,toDateLabel;
    /**
     * Shown in countText. It goes up by one for each accepted range, down by one when the filter
     * is closed, and back to 0 on refresh.
     */
    int dateCount =0;
    app.utils.LoadingDialog loadingDialog;
    TextView dateText,countText;
    DateRangeDialog dateRangeDialog;
    /**
     * Filled from the layout manager on each downward scroll and tested as visibleItemCount +
     * lastVisibleItem >= totalItemCount. With 10 items loaded, 5 on screen and the last visible at
     * position 5, the sum of 10 reaches the total, so a page is requested.
     */
    int lastVisibleItem, totalItemCount, visibleItemCount;
    /**
     * Cleared just before a page request and set back when the request ends, so scroll events in
     * between do not start a second request.
     */
    private boolean canLoadMore = true;
    /**
     * The newest request. Callbacks compare against it, so a reply to an older request, such as a
     * page still loading when a new range is submitted, is dropped instead of appending stale
     * rows.
     */
    private Call<getledgerrepres_dto> activeCall;
    Boolean refreshing=false;
    SwipeRefreshLayout swipeRefresh;
    /**
     * The next page to request, sent as its decimal string. It is reset to 0 whenever the list is
     * rebuilt and raised only after a Success reply, so a page that failed is requested again on
     * the next scroll. Being static, it is shared by every instance of this screen.
     */
    static int pageIndex;
    /**
     * Holds every page loaded so far, in order. Each Success appends to it, and the whole list is
     * handed to a new adapter.
     */
    List<getledgerrepres_dto.Record> records= new ArrayList<>();
    LinearLayoutManager layoutManager;


    /**
     * The range bounds in dd-MM-yyyy form. Empty strings mean no filter, which is the state after
     * a refresh or a close.
     */
    String fromDateParam="",toDateParam="";
    /**
     * Saved on every scroll and restored after each rebind, so appending a page does not send the
     * list back to the top.
     */
    Parcelable scrollState;

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollState=recyclerView.getLayoutManager().onSaveInstanceState();

                if (NetworkUtils.isNetworkAvailable(dmt_ledger.this)) {
                    if (dy > 0) // check for scroll down
                    {
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        visibleItemCount= layoutManager.getChildCount();
                        totalItemCount=layoutManager.getItemCount();
                        if (canLoadMore) {
                            // load the next page once the end of the list is reached
                            if ((visibleItemCount + lastVisibleItem) >= totalItemCount) {
                                canLoadMore = false;
                                // The footer spinner stays up until showRecords or one of
                                // fetchLedger's callbacks hides it.
                                loadingLayout.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(dmt_ledger.this)) {
                                    fetchLedger();
                                }else {
                                    MessageUtils.showMessage(rootLayout,"No Internet Connection",dmt_ledger.this);
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the full list instead of updating the old one. It then hides both
     * loading indicators and restores the saved scroll position.
     */
    private void showRecords(List<getledgerrepres_dto.Record> records) {
        LedgerAdapter adapter=new LedgerAdapter(dmt_ledger.this,records);
        recyclerView.setAdapter(adapter);
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_ledger);
        FontUtils.setDefaultFont(dmt_ledger.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Built first because its constructor fills the static view fields that the submit, back
        // and date listeners below are attached to.
        dateRangeDialog=new DateRangeDialog(dmt_ledger.this, R.style.ThemeDialogCustom);
        recyclerView=findViewById(R.id.rv);
        rootLayout=findViewById(R.id.rl);
        closeLayout=findViewById(R.id.close1);
        dateLayout=findViewById(R.id.date_ll);
        dateText=findViewById(R.id.date);
        dateTextLayout=findViewById(R.id.datetxt);
        backLayout=findViewById(R.id.back);
        countText=findViewById(R.id.c_count);
        loadingLayout=findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh=findViewById(R.id.swipe_refresh_layout);

        countText.setText(String.valueOf(dateCount));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Reset here because the static index may still hold a count from an earlier instance of
        // this screen.
        pageIndex=0;
        loadingDialog = new app.utils.LoadingDialog(dmt_ledger.this, android.R.style.Theme_Translucent_NoTitleBar);
        // A key missing from "Mypreference" gives null, which is passed on unchanged into the
        // header and the request.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authoKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        if (records!=null) {
            records.clear();
        }

        if (NetworkUtils.isNetworkAvailable(dmt_ledger.this)) {
            loadingDialog.show();
            fetchLedger();
        }else {
            MessageUtils.showMessage(rootLayout,"No Internet Connection",dmt_ledger.this);
        }

        setupScrollListener();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshing=true;
                        fromDateParam="";
                        toDateParam="";
                        dateCount = 0;
                        dateTextLayout.setVisibility(View.GONE);
                        dateLayout.setVisibility(View.VISIBLE);
                        pageIndex=0;
                        if (records!=null) {
                            records.clear();
                        }
                        countText.setText(String.valueOf(dateCount));
                        if (NetworkUtils.isNetworkAvailable(dmt_ledger.this)) {
                            loadingDialog.show();
                            fetchLedger();
                        }else {
                            MessageUtils.showMessage(rootLayout,"No Internet Connection",dmt_ledger.this);
                        }
                        // Hides the swipe spinner at once; loadingDialog shows progress for the
                        // reload instead.
                        swipeRefresh.setRefreshing(false);
                    }
                }
        );

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholders and the picked dates are reset each time the dialog opens, so
                // both dates must be picked again before a search.
                fromDateText=null;
                toDateText=null;
                DateRangeDialog.toDateView.setText("DD/MM/YYYY");
                DateRangeDialog.fromDateView.setText("DD/MM/YYYY");
                dateRangeDialog.show();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the filter, brings back the date button and reloads from page 0.
                fromDateParam="";
                toDateParam="";
                // Lowers the count rather than setting it to 0. With one accepted range, the count
                // goes from 1 back to 0.
                dateCount--;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(dateCount));
                pageIndex=0;
                if (records!=null) {
                    records.clear();
                }
                if (NetworkUtils.isNetworkAvailable(dmt_ledger.this)) {
                    loadingDialog.show();
                    fetchLedger();
                }else {
                    MessageUtils.showMessage(rootLayout,"No Internet Connection",dmt_ledger.this);
                }
            }
        });

        // Accepts the range only if both dates were picked since the dialog last opened. It then
        // reloads from page 0, using the fromDateParam and toDateParam the date-set listeners
        // already wrote.
        DateRangeDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromDateText!=null&&toDateText!=null) {
                    dateCount++;
                    dateRangeDialog.dismiss();
                    pageIndex=0;
                    if (records!=null) {
                        records.clear();
                    }
                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    // Shows the short dd-MMM labels returned by the format methods, for example
                    // "Date : 05-Mar - 20-Mar".
                    dateText.setText("Date : " + fromDateText + " - " + toDateText);
                    countText.setText(String.valueOf(dateCount));
                    if (NetworkUtils.isNetworkAvailable(dmt_ledger.this)) {
                        loadingDialog.show();
                        fetchLedger();
                    }else {
                        MessageUtils.showMessage(rootLayout,"No Internet Connection",dmt_ledger.this);
                    }
                    swipeRefresh.setRefreshing(false);
                }
                else {
                    Toast.makeText(dmt_ledger.this,"Select valid date range.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeDialog.dismiss();
            }
        });

        // Each picker writes into its own Calendar, which its set-listener then formats. The year,
        // month and day are read once here from the current time, so both pickers open on that
        // day.
        final Calendar fromDateCal = Calendar.getInstance();
        final Calendar toDateCal  = Calendar.getInstance();
        int fromDateYear = toDateCal.get(Calendar.YEAR);
        int fromDateMonth = toDateCal.get(Calendar.MONTH);
        int fromDateDay = toDateCal.get(Calendar.DAY_OF_MONTH);
        int toDateYear = toDateCal.get(Calendar.YEAR);
        int toDateMonth = toDateCal.get(Calendar.MONTH);
        int toDateDay = toDateCal.get(Calendar.DAY_OF_MONTH);

        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, fromDateCal, fromDateYear, fromDateMonth, fromDateDay));

        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this, toDateCal, toDateYear, toDateMonth, toDateDay));
    }

    /**
     * Sets fromDateLabel for the dialog, sets fromDateParam in dd-MM-yyyy for the request, and
     * returns a dd-MMM text for the filter banner. For day 5 of March these give "05-Mar-" plus
     * the year ("05-03-" plus the year below API 24), "05-03-" plus the year, and "05-Mar".
     * Locale.US keeps the month abbreviations in English whatever the device language.
     */
    final String formatFromDate(Calendar fromDateCal){
        fromDateLabel = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(fromDateCal.getTime()) : new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(fromDateCal.getTime());
        final String fromDateTextLabel = new SimpleDateFormat("dd-MMM", Locale.US).format(fromDateCal.getTime());
        fromDateParam = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(fromDateCal.getTime());
        return  fromDateTextLabel;

    }

    /**
     * Works like formatFromDate for the end of the range. It writes toDateLabel and toDateParam
     * and returns the dd-MMM label.
     */
    final String formatToDate(Calendar toDateCal){
        toDateLabel = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(toDateCal.getTime()) : new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(toDateCal.getTime());
        final String toDateTextLabel = new SimpleDateFormat("dd-MMM", Locale.US).format(toDateCal.getTime());
        toDateParam = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(toDateCal.getTime());
        return  toDateTextLabel;

    }

    /**
     * Builds one request for page pageIndex from the current date parameters and the stored user
     * id and token. It sends the auth key in an "Authentication" header and enqueues the call so
     * the screen is not blocked while it runs.
     */
    private void fetchLedger(){
        String pageStr=Integer.toString(pageIndex);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authoKey);ApiService mApiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getledgerrep_dto.MOBILEAPPLICATION mobileapplication=new getledgerrep_dto.MOBILEAPPLICATION(userId,fromDateParam,toDateParam,pageStr,tokenNumber);
        getledgerrep_dto dto = new getledgerrep_dto(mobileapplication);
        Call<getledgerrepres_dto> ledgerCall=mApiService.getDmtLedgerReport(headers,dto);
        activeCall=ledgerCall;
        ledgerCall.enqueue(new Callback<getledgerrepres_dto>() {
            @Override
            public void onFailure(Call<getledgerrepres_dto> call, Throwable t) {
                // Ignored once a newer request has replaced this one, which leaves the loading
                // state to the newer call.
                if (call!=activeCall) return;
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
                MessageUtils.showMessage(rootLayout,"Unable to load data. Please try again.",dmt_ledger.this);
            }
            @Override
            public void onResponse(Call<getledgerrepres_dto> call, Response<getledgerrepres_dto> response) {
                if (call!=activeCall) return;
                getledgerrepres_dto dto=response.body();
                // A null body, which Retrofit gives for non-success HTTP statuses, only clears the
                // loading state; no message is shown.
                if (dto==null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Saves the balance reported with each successful page; commit writes it
                    // synchronously.
                    prefs.edit().putString("currentBalance",dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Appends rather than replaces, so pages build up. Every caller that starts
                    // over clears the list first.
                    for (int i=0;i<dto.getMOBILEAPPLICATION().getRecord().size();i++) {
                        records.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                   showRecords(records);
                    // Advanced only after the page is shown, so the next scroll asks for the page
                    // after it.
                    pageIndex++;

                }else if (dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String msg=dto.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(rootLayout,msg,dmt_ledger.this);
                }
                // Re-enabled after either outcome, so the next scroll to the end can request
                // again.
                canLoadMore = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dateRangeDialog.dismiss();
        // Nulls the shared static views only while they still belong to this instance's dialog. A
        // newer screen that has already built its own dialog keeps its references.
        if (DateRangeDialog.submitButton == dateRangeDialog.findViewById(R.id.transferBtn)) {
            DateRangeDialog.backLayout=null;
            DateRangeDialog.fromLayout=null;
            DateRangeDialog.toLayout=null;
            DateRangeDialog.fromDateView=null;
            DateRangeDialog.toDateView=null;
            DateRangeDialog.submitButton=null;
        }
    }

    /**
     * Popup with from, to, submit and back controls. Its views sit in static fields, so the
     * activity and the date-set listeners reach them without holding the dialog.
     */
    public static class DateRangeDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout,toLayout;
        public static TextView fromDateView,toDateView;
        public static Button submitButton;

        /**
         * Fills the static fields each time a dialog is built, replacing the views of any earlier
         * dialog.
         */
        public DateRangeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(context, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout=findViewById(R.id.back);
            fromLayout=findViewById(R.id.from);
            toLayout=findViewById(R.id.todate);
            submitButton=findViewById(R.id.transferBtn);
            fromDateView=findViewById(R.id.fromdd);
            toDateView=findViewById(R.id.todd);

        }
    }
}
