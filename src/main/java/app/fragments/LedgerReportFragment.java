/*
 * Shows a server-side ledger report as a paged list, with an optional date-range filter picked in
 * a dialog. Every fresh load (first display, swipe refresh, clearing the filter, applying a range)
 * resets pageNumber to 0 and clears records. When the network is available it then calls
 * fetchLedger, and scrolling down to the end calls it again for the next page. fetchLedger sends
 * the user id, token, date params and page number, appends the returned rows and rebinds the list.
 * DateRangeDialog exposes its views as static fields, which this fragment wires up right after
 * building the dialog. The from and to listener pairs write the display text and request params
 * back into the fragment.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.LedgerAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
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

public class LedgerReportFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backButton;
    LoadingDialog loadingDialog;
    /**
     * Zero-based page index sent with each request. It is incremented only after a Success
     * response, so a page that failed is requested again on the next scroll. Being static, it is
     * shared by every instance of this fragment.
     */
    static int pageNumber;
    /**
     * Short dd-MMM labels of the picked dates. Null means that date has not been picked since the
     * dialog was last opened, and apply is refused in that case.
     */
    String fromDate, toDate;
    SharedPreferences prefs;
    String userId, tokenNumber;
    /**
     * Holds the rows of every page loaded so far. It is cleared before each reload that restarts
     * at page 0, so rows are never appended twice.
     */
    List<getledgerrepres_dto.Record> records = new ArrayList<>();
    LinearLayout dateLayout;
    int lastVisibleItem, totalItems, visibleItemCount;
    RelativeLayout loadingLayout, dateTextLayout, closeButton;
    String authKey;
    /**
     * Count of active filters shown in countText: raised by apply, lowered by close and reset to 0
     * by swipe refresh.
     */
    int filterCount = 0;
    LinearLayoutManager layoutManager;
    DateRangeDialog dateDialog;
    TextView countText, dateLabel;
    /**
     * Blocks further scroll-triggered fetches while one is pending. It is set true again when the
     * request ends.
     */
    private boolean loading = true;
    /**
     * The latest enqueued request. Callbacks for any older call return early, so a page from
     * before a reload cannot land in the fresh list.
     */
    private Call<getledgerrepres_dto> activeCall;
    /**
     * Request dates in dd-MM-yyyy form. Empty strings ask the server for an unfiltered report.
     */
    String fromDateParam = "";
    String toDateParam = "";
    /**
     * Full date text shown in the dialog's from and to fields.
     */
    String fromDisplay, toDisplay;
    Boolean refreshing = false;
    SwipeRefreshLayout refreshLayout;
    /**
     * Layout manager state captured on every scroll and reapplied after the adapter is replaced,
     * so appending a page keeps the user's position.
     */
    Parcelable scrollState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) this.getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ledger_report, container, false);
          FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // The dialog must be built before the listeners below are attached, because its
        // constructor is what fills DateRangeDialog's static view fields.
        dateDialog = new DateRangeDialog(this.getContext(), R.style.ThemeDialogCustom);
        recyclerView = rootView.findViewById(R.id.rv);
        closeButton = rootView.findViewById(R.id.close1);
        dateLayout = rootView.findViewById(R.id.date_ll);
        dateLabel = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        countText = rootView.findViewById(R.id.c_count);
        backButton = rootView.findViewById(R.id.back);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        countText.setText(String.valueOf(filterCount));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        pageNumber = 0;

        loadingDialog = new LoadingDialog(this.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Each value is null when the key was never stored; the request is then built with null
        // credentials.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // records is a field initialised with the fragment, so it survives a view rebuild;
        // clearing it here stops old rows from being shown again.
        if (records != null) {
            records.clear();
        }

        if (NetworkUtils.isNetworkAvailable(this.getContext())) {
            loadingDialog.show();
            fetchLedger();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
        setupScrollListener();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorApp);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the date filter entirely: it empties both params, resets the count
                // to 0 and swaps the date text back to the picker button before reloading page 0.
                refreshing = true;
                fromDateParam = "";
                toDateParam = "";
                filterCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                pageNumber = 0;

                if (records != null) {
                    records.clear();
                }
                countText.setText(String.valueOf(filterCount));

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    fetchLedger();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }

                // The pull spinner stops at once, while loadingDialog stays up until a callback or
                // showRecords cancels it.
                refreshLayout.setRefreshing(false);
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The labels and the picked dates are reset, so both dates must be picked again
                // before apply.
                fromDate = null;
                toDate = null;
                DateRangeDialog.toText.setText("DD/MM/YYYY");
                DateRangeDialog.fromText.setText("DD/MM/YYYY");
                dateDialog.show();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDateParam = "";
                toDateParam = "";
                // Clearing the filter undoes one apply and empties both params, so the reload that
                // follows is unfiltered.
                filterCount = filterCount - 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                pageNumber = 0;

                if (records != null) {
                    records.clear();
                }

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    fetchLedger();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
            }
        });

        // Applies the range only when both dates were picked since the dialog was opened. The
        // label uses fromDate and toDate, while the request uses fromDateParam and toDateParam,
        // which the same pickers set.
        DateRangeDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromDate != null && toDate != null) {
                    filterCount = filterCount + 1;
                    dateDialog.dismiss();
                    pageNumber = 0;

                    if (records != null) {
                        records.clear();
                    }

                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    // For day 5 to day 12 of March this reads "Date : 05-Mar - 12-Mar".
                    dateLabel.setText("Date : " + fromDate + " - " + toDate);
                    countText.setText(String.valueOf(filterCount));

                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        fetchLedger();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                    }

                    refreshLayout.setRefreshing(false);

                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.dismiss();
            }
        });

        // Each picker gets its own Calendar, which the picked date is written into. Both start
        // values are read at the same current moment, so both pickers open on today.
        Calendar myFromCalendar = Calendar.getInstance();
        Calendar myToCalendar = Calendar.getInstance();

        int myFromYear = myToCalendar.get(Calendar.YEAR);
        int myFromMonth = myToCalendar.get(Calendar.MONTH);
        int myFromDay = myToCalendar.get(Calendar.DAY_OF_MONTH);

        int myToYear = myToCalendar.get(Calendar.YEAR);
        int myToMonth = myToCalendar.get(Calendar.MONTH);
        int myToDay = myToCalendar.get(Calendar.DAY_OF_MONTH);


        // The start values are fixed when the listeners are built, so reopening a picker shows
        // today rather than the date picked last time.
        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, myFromCalendar, myFromYear, myFromMonth, myFromDay));
        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this, myToCalendar, myToYear, myToMonth, myToDay));

        return rootView;
    }


    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll, including upward ones, so showRecords can restore the
                // exact latest position.
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();

                // Only downward scrolls (dy > 0) can trigger a page fetch.
                if (NetworkUtils.isNetworkAvailable(getContext()) && dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItems = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Load the next page once the end of the list is reached
                    if (loading) {
                        // Worked example: visibleItemCount 5 plus lastVisibleItem 15 reaches
                        // totalItems 20, so the next page is requested.
                        if ((visibleItemCount + lastVisibleItem) >= totalItems) {
                            loading = false;
                            // The footer spinner marks a page in flight; showRecords hides it, as
                            // do both callbacks on failure, a null body or Fail.
                            loadingLayout.setVisibility(View.VISIBLE);

                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                fetchLedger();
                            } else {
                                MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns a dd-MMM label and, as side effects, sets fromDisplay and fromDateParam. For day 5
     * of March the label is 05-Mar and the param begins 05-03-. fromDisplay uses the month
     * abbreviation (05-Mar-) on API 24 and above and the numeric month (05-03-) below it.
     */
    final String formatFromDate(Calendar myFromCalendar) {
        String myFormat;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat mySdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            fromDisplay = mySdf.format(myFromCalendar.getTime());
            myFormat = "dd-MMM";
        } else {
            SimpleDateFormat mySdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            fromDisplay = mySdf.format(myFromCalendar.getTime());
            myFormat = "dd-MMM";
        }

        fromDateParam = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myFromCalendar.getTime());
        SimpleDateFormat mDateFormat = new SimpleDateFormat(myFormat, Locale.US);
        return mDateFormat.format(myFromCalendar.getTime());
    }

    /**
     * Same derivation as formatFromDate for the end date. It writes toDisplay and toDateParam and
     * returns the dd-MMM label.
     */
    final String formatToDate(Calendar myToCalendar) {
        String myToFormat;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat mySdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            toDisplay = mySdf.format(myToCalendar.getTime());
            myToFormat = "dd-MMM";
        } else {
            SimpleDateFormat mySdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            toDisplay = mySdf.format(myToCalendar.getTime());
            myToFormat = "dd-MMM";
        }

        toDateParam = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myToCalendar.getTime());
        SimpleDateFormat mDateFormat = new SimpleDateFormat(myToFormat, Locale.US);
        return mDateFormat.format(myToCalendar.getTime());
    }


    /**
     * Requests page pageNumber with the current date params, sending the auth key as the
     * Authentication header. A new service is created from the shared Retrofit instance on each
     * call. Except for stale callbacks, every outcome sets loading back to true so scrolling can
     * fetch again.
     */
    private void fetchLedger() {

        String page = Integer.toString(pageNumber);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        getledgerrep_dto.MOBILEAPPLICATION request = new getledgerrep_dto.MOBILEAPPLICATION(userId, fromDateParam, toDateParam, page, tokenNumber);
        getledgerrep_dto reqData = new getledgerrep_dto(request);

        Call<getledgerrepres_dto> ledgerCall = apiService.getLedgerReport(headerMap, reqData);
        // Recorded before enqueue so that the callbacks can tell whether they belong to the newest
        // request.
        activeCall = ledgerCall;
        ledgerCall.enqueue(new Callback<getledgerrepres_dto>() {
            @Override
            public void onFailure(Call<getledgerrepres_dto> call, Throwable t) {
                // A superseded request is ignored entirely, without touching the dialogs or the
                // loading flag.
                if (call != activeCall) return;
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                loading = true;
                MessageUtils.showMessage(Dashboard.rootLayout, "Unable to load data. Please try again.", getActivity());
            }

            @Override
            public void onResponse(Call<getledgerrepres_dto> call, Response<getledgerrepres_dto> response) {
                if (call != activeCall) return;
                getledgerrepres_dto ledgerData = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, so this case only
                // clears the loading indicators.
                if (ledgerData == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    loading = true;
                    return;
                }

                if (ledgerData.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The server-reported balance is cached for other screens; commit writes it
                    // synchronously.
                    prefs.edit().putString("currentBalance", ledgerData.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    for (int i = 0; i < ledgerData.getMOBILEAPPLICATION().getRecord().size(); ++i) {
                        records.add(ledgerData.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    showRecords(records);
                    // Advanced only after rows were added, so a Fail or error retries the same
                    // page.
                    pageNumber = pageNumber + 1;

                } else if (ledgerData.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);

                    String message = ledgerData.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                }

                loading = true;
            }
        });
    }


    /**
     * Sets a new adapter over the full accumulated list every time, which resets the list to the
     * top. Restoring scrollState afterwards puts it back where the user was.
     */
    private void showRecords(List<getledgerrepres_dto.Record> mList) {
        LedgerAdapter adapter = new LedgerAdapter(this.getContext(), mList);
        recyclerView.setAdapter(adapter);
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);

        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }


    /**
     * Each construction overwrites the static view fields, so they always point at the most
     * recently created dialog. The fragment therefore wires them right after building its own.
     */
    public static class DateRangeDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toLayout;
        public static Button transferButton;
        public static TextView fromText, toText;

        public DateRangeDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_date);
             FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            transferButton = findViewById(R.id.transferBtn);
            fromText = findViewById(R.id.fromdd);
            toText = findViewById(R.id.todd);
        }
    }

    /**
     * Opens a date picker preset to the stored start date. It passes itself to FromDateSetListener
     * so the chosen date reaches its calendar and fragment.
     */
    static class FromDateClickListener implements View.OnClickListener {

        final LedgerReportFragment fragment;
        final Calendar calendar;
        final int year;
        final  int month;
        final int day;

        FromDateClickListener(LedgerReportFragment fragment, Calendar myCalendar, int myYear, int myMonth, int myDay){
            this.fragment=fragment;
            calendar=myCalendar;
            year=myYear;
            month=myMonth;
            day=myDay;
        }

        @Override
        public void onClick(View view) {
            // The keyboard is hidden first so it does not sit over the picker.
            NetworkUtils.hideKeyboard(fragment.getActivity());
            FromDateSetListener dateSetListener=new FromDateSetListener(this);
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, dateSetListener, year, month, day).show();
        }
    }

    /**
     * Receives the picker's result. month arrives zero-based (0 for January), the same convention
     * Calendar.MONTH uses, so it is stored unchanged.
     */
    static class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener fromDateClickListener){
            clickListener=fromDateClickListener;
        }

        @Override
        public void onDateSet(DatePicker myDatePicker, int year, int month, int dayOfMonth) {
            clickListener.calendar.set(Calendar.YEAR, year);
            clickListener.calendar.set(Calendar.MONTH, month);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            LedgerReportFragment fragment = clickListener.fragment;
            // formatFromDate also sets fromDisplay and fromDateParam, so it must run before
            // fromDisplay is read on the next line.
            fragment.fromDate = fragment.formatFromDate(clickListener.calendar);
            LedgerReportFragment.DateRangeDialog.fromText.setText(clickListener.fragment.fromDisplay);
        }
    }

    /**
     * End-date counterpart of FromDateClickListener, opening the picker on the stored start
     * values.
     */
    static class ToDateClickListener implements View.OnClickListener {

        final LedgerReportFragment fragment;
        final Calendar calendar;
        final  int year;
        final  int month;
        final int day;

        ToDateClickListener(LedgerReportFragment fragment,Calendar myCalendar,int myYear,int myMonth,int myDay){
            this.fragment=fragment;
            calendar=myCalendar;
            year=myYear;
            month=myMonth;
            day=myDay;
        }

        @Override
        public void onClick(View view) {
            NetworkUtils.hideKeyboard(fragment.getActivity());
            ToDateSetListener dateSetListener=new ToDateSetListener(this);
            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, dateSetListener, year, month, day).show();
        }
    }

    /**
     * Writes the picked end date into its calendar, then lets formatToDate set toDate, toDisplay
     * and toDateParam.
     */
    static class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener toDateClickListener){
            clickListener=toDateClickListener;
        }

        @Override
        public void onDateSet(DatePicker myDatePicker, int year, int month, int dayOfMonth) {
            clickListener.calendar.set(Calendar.YEAR, year);
            clickListener.calendar.set(Calendar.MONTH, month);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            LedgerReportFragment fragment = clickListener.fragment;
            fragment.toDate = fragment.formatToDate(clickListener.calendar);
            // Reads toDisplay, which formatToDate has just set.
            LedgerReportFragment.DateRangeDialog.toText.setText(clickListener.fragment.toDisplay);

        }
    }
}
