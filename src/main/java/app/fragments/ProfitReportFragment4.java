/*
 * Shows a payout profit report as a list, with own-profit and downline-profit totals, for a date
 * range picked in a custom dialog. On creation it reads the auth key, user id and token from
 * preferences, sets both dates to today and, when a network is present, calls fetchProfitReport.
 * The filter button opens the dialog; its two date pickers rewrite the static fromDate and toDate
 * through formatFromDate and formatToDate, and its submit button runs the request again. The
 * dialog's views, both dates and the list live in static fields. For that reason the dialog must
 * be built before its listeners are attached, and the list reference is cleared when the view is
 * destroyed.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProfitReportAdapter2;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Profit_report;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfitReportFragment4 extends Fragment {

    View view;
    /**
     * This is static so showRecords can reach the list after the reply arrives. onDestroyView sets
     * it to null, and showRecords then returns without doing anything.
     */
    public static RecyclerView recyclerView;
    SharedPreferences prefs;
    LinearLayoutManager layoutManager;
    /**
     * Holds the last parsed reply, so setUserVisibleHint can show its records if the fragment
     * becomes visible after the reply came in.
     */
    get_profitreportres_dto profitReport;
    LoadingDialog loadingDialog;
    String authKey;
    RelativeLayout backLayout, creditLayout, debitLayout;
    TextView creditTextView, debitTextView, myPercentText, downPercentText;
    /**
     * These are the request-format strings (dd-MM-yyyy) sent to the server. They are static and
     * shared with the date listeners. They start empty and are filled in onCreateView only when a
     * network is present.
     */
    public static String fromDate = "", toDate = "";
    /**
     * Display strings for the dialog's date fields. Their format depends on the API level.
     */
    String fromDateText, toDateText;
    FloatingActionButton filterFab;
    DateRangeDialog dateDialog;
    String userId;
    String token;


    /**
     * Formats the calendar twice. For display, it fills fromDateText as dd-MMM-yyyy on API 24 and
     * up, or dd-MM-yyyy below that. For the request, it formats dd-MM-yyyy, stores the result in
     * the static fromDate and returns it. For example, day 5 of month index 2 gives a request
     * string starting with 05-03 and, on API 24 and up, a display string starting with 05-Mar.
     * Locale.US keeps month names in English whatever the device locale is.
     */
    final String formatFromDate(Calendar calendar) {
        SimpleDateFormat displayFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            displayFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else {
            displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        fromDateText = displayFormat.format(calendar.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat requestFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return fromDate = requestFormat.format(calendar.getTime());
    }

    /**
     * Works the same way as formatFromDate, but writes toDateText and the static toDate.
     */
    final String formatToDate(Calendar calendar) {
        SimpleDateFormat displayFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            displayFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else {
            displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        toDateText = displayFormat.format(calendar.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat requestFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return toDate = requestFormat.format(calendar.getTime());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.profitprepaid, container, false);

        // Passes the bundled font asset to FontUtils under the SERIF name before the dialog below
        // is built.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // This must run before the listener wiring further down. The dialog's constructor fills
        // DateRangeDialog's static view fields, and on the first creation those fields would
        // otherwise still be null when setOnClickListener is called on them.
        dateDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);

        recyclerView = view.findViewById(R.id.rv);
        backLayout = view.findViewById(R.id.back);
        creditLayout = (RelativeLayout) view.findViewById(R.id.credit);
        debitLayout = (RelativeLayout) view.findViewById(R.id.debit);
        creditTextView = view.findViewById(R.id.ctv);
        debitTextView = (TextView) view.findViewById(R.id.dtv);
        myPercentText = (TextView) view.findViewById(R.id.percent_my);
        downPercentText = (TextView) view.findViewById(R.id.percent_down);
        filterFab = view.findViewById(R.id.fab);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Any missing key yields null, which is then passed as is into the request header and
        // body.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        token = prefs.getString("tokenNumber", null);

        // With no network, no request is made and fromDate and toDate keep their previous values,
        // which start empty. The submit button then refuses the range until both dates have been
        // picked.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            fromDate = formatFromDate(Calendar.getInstance());
            toDate = formatToDate(Calendar.getInstance());

            // The loading dialog stays up until one of the request callbacks cancels it.
            loadingDialog.show();
            fetchProfitReport(getContext());
        } else
            MessageUtils.showMessage(Profit_report.rootLayout, "No Internet Connection", getActivity());

        // Two separate calendars let picking one end of the range leave the other untouched. Both
        // start at the current time, so the "from" values read from toCalendar equal those of
        // fromCalendar.
        Calendar fromCalendar = Calendar.getInstance();
        Calendar toCalendar = Calendar.getInstance();

        int fromYear = toCalendar.get(Calendar.YEAR);
        int fromMonth = toCalendar.get(Calendar.MONTH);
        int fromDayOfMonth = toCalendar.get(Calendar.DAY_OF_MONTH);
        int toYear = toCalendar.get(Calendar.YEAR);
        int toMonth = toCalendar.get(Calendar.MONTH);
        int toDayOfMonth = toCalendar.get(Calendar.DAY_OF_MONTH);

        // The listeners keep these ints, so each picker always opens on the date captured here. A
        // chosen date only updates the calendar and the static strings.
        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, fromCalendar, fromYear, fromMonth, fromDayOfMonth));
        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this, toCalendar, toYear, toMonth, toDayOfMonth));
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.show();
            }
        });

        DateRangeDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty date blocks the request.
                if (fromDate != null && toDate != null && !fromDate.isEmpty() && !toDate.isEmpty()) {
                    dateDialog.dismiss();
                    loadingDialog.show();
                    fetchProfitReport(getContext());
                } else {
                    Toast.makeText(getContext(), "Select valid date range." + "", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });

        // Only switches which of the two tabs is highlighted. The list and the totals stay as they
        // are.
        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                debitLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                creditLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        return view;
    }

    /**
     * Requests the "Payout" report for userId between fromDate and toDate, with the auth key in
     * the "Authentication" header. "Success" stores the balance, fills the totals and shows
     * records. "Fail" shows the server message. A network failure closes the loading dialog and
     * shows a message.
     */
    public void fetchProfitReport(final Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Arguments are passed in this order: user id, from date, to date, report type, token.
        // Both dates are the dd-MM-yyyy strings.
        get_profitreport_dto.MOBILEAPPLICATION reportRequest = new get_profitreport_dto.MOBILEAPPLICATION(userId, fromDate, toDate, "Payout", token);
        get_profitreport_dto reqDto = new get_profitreport_dto(reportRequest);
        Call<get_profitreportres_dto> reportCall = apiService.getprofit_report(headers, reqDto);
        reportCall.enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                // Retrofit gives a null body for a non-2xx reply, so that case closes the loader
                // and shows the generic message.
                profitReport = response.body();
                if (profitReport == null) {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(Profit_report.rootLayout, "Something went wrong. Please try again.", getActivity());
                    return;
                }
                // The response string is matched exactly and case-sensitively against "Success"
                // and "Fail".
                if (profitReport.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously, so the balance is stored before the totals are
                    // updated.
                    prefs.edit().putString("currentBalance", profitReport.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    // Both totals get a rupee-sign prefix and are shown exactly as the server sent
                    // them, with no number formatting.
                    myPercentText.setText("₹ " + profitReport.getMOBILEAPPLICATION().getProfit());
                    downPercentText.setText("₹ " + profitReport.getMOBILEAPPLICATION().getDownlineProfit());

                    // While the fragment is hidden, for example as an off-screen page, the records
                    // stay in profitReport and setUserVisibleHint shows them later.
                    if (isVisible())
                        showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
                    loadingDialog.cancel();
                } else if (profitReport.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = profitReport.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Profit_report.rootLayout, message, getActivity());
               }
            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                // On a network or parse failure, the loader is closed so the screen does not stay
                // blocked.
                loadingDialog.cancel();
                MessageUtils.showMessage(Profit_report.rootLayout, "Something went wrong. Please try again.", getActivity());
            }
        });
    }

    /**
     * Builds a new adapter on every call rather than updating the old one. It returns silently
     * once the view has been destroyed and the static list cleared.
     */
    public void showRecords(List<get_profitreportres_dto.Record> record) {
        if (recyclerView == null)
            return;
        ProfitReportAdapter2 adapter = new ProfitReportAdapter2(getContext(), record);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Clears the static list only if it still points at this fragment's own list. A list set
        // since then by a newer instance is left in place.
        if (view != null && recyclerView == view.findViewById(R.id.rv))
            recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a reply that arrived while the fragment was hidden. A null reply or null record
        // list shows nothing.
        if (isVisibleToUser) {
            if (profitReport != null && profitReport.getMOBILEAPPLICATION().getRecord() != null)
                showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
        }
    }

    /**
     * Built once per fragment view. Its constructor publishes its views in static fields, so the
     * fragment wires listeners onto the most recently built dialog.
     */
    public static class DateRangeDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toLayout;
        public static Button submitButton;
        public static TextView fromDateView, toDateView;

        public DateRangeDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_date);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            submitButton = findViewById(R.id.transferBtn);
            fromDateView = findViewById(R.id.fromdd);
            toDateView = (TextView) findViewById(R.id.todd);
        }
    }

/**
 * Opens a date picker for the start of the range, seeded with the year, month and day fixed at
 * construction.
 */
class FromDateClickListener implements View.OnClickListener {

    final ProfitReportFragment4 fragment;
    final Calendar calendar;
    final int year, month, day;

    FromDateClickListener(ProfitReportFragment4 fragment, Calendar calendar, int year,int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not cover the picker.
        NetworkUtils.hideKeyboard(fragment.getActivity());
        DatePickerDialog.OnDateSetListener dateSetListener = new FromDateSetListener(this);
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, dateSetListener, year, month, day);
        datePickerDialog.show();
    }
}

/**
 * Writes the picked day into the shared start calendar and reformats it. formatFromDate sets
 * fromDateText, which the dialog's from field then displays.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(final FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored without
        // conversion.
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        ProfitReportFragment4.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);
        ProfitReportFragment4.DateRangeDialog.fromDateView.setText(clickListener.fragment.fromDateText);
    }
}

/**
 * Mirrors FromDateClickListener for the end of the range, using its own calendar.
 */
class ToDateClickListener implements View.OnClickListener {

    final ProfitReportFragment4 fragment;
    final Calendar calendar;
    final int year, month, day;

    ToDateClickListener(ProfitReportFragment4 fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        DatePickerDialog.OnDateSetListener dateSetListener = new ToDateSetListener(this);
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, dateSetListener, year, month, day);
        datePickerDialog.show();
    }
}

/**
 * Mirrors FromDateSetListener, updating toDate and the dialog's "to" field instead.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(final ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // formatToDate already assigns the static toDate, so this assignment stores the same
        // string a second time.
        ProfitReportFragment4.toDate = clickListener.fragment.formatToDate(clickListener.calendar);
        ProfitReportFragment4.DateRangeDialog.toDateView.setText(clickListener.fragment.toDateText);
    }
}
}
