/*
 * Profit report screen: on creation it loads the report with both dates set to today and shows the
 * user's profit, the downline profit and a list of records. A floating button opens a date-range
 * dialog; the date pickers there write the chosen dates into the static selectedFromDate and
 * selectedToDate, and the dialog's submit button reloads the report for that range. Each request
 * sends the user id, both dates in dd-MM-yyyy form, the fixed service name BBPS and the token, and
 * a Success reply also saves the current balance into shared preferences. Records are listed only
 * while the fragment is visible, and setUserVisibleHint lists the last loaded records again when
 * the page becomes visible.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProfitReportAdapter5;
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

public class ProfitReportFragment3 extends Fragment {
    /**
     * Both dates are kept in dd-MM-yyyy, the form the request sends; they start empty and, being
     * static, keep their values across instances.
     */
    public static String selectedFromDate = "";
    public static String selectedToDate = "";
    /**
     * Static, so it refers to the list of whichever instance most recently ran onCreateView, until
     * that instance's view is destroyed.
     */
    public static RecyclerView recyclerView;
    View rootView;
    LinearLayoutManager layoutManager;
    RelativeLayout backLayout;
    RelativeLayout creditLayout;
    RelativeLayout debitLayout;
    TextView creditText;
    TextView debitText;
    TextView myProfitText;
    TextView downlineProfitText;
    /**
     * Text shown in the dialog for the chosen date: dd-MMM-yyyy on API 24 and later, otherwise
     * dd-MM-yyyy.
     */
    String fromDateLabel;
    String toDateLabel;
    FloatingActionButton fab;
    DateRangeDialog dateRangeDialog;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    String userId;
    String tokenNumber;
    String authKey;
    /**
     * Body of the latest reply, kept so setUserVisibleHint can list its records again; each reply
     * replaces it, with null when the reply has no body.
     */
    get_profitreportres_dto profitReport;

    /**
     * Sets fromDateLabel as a side effect and returns the request form; both use Locale.US, so the
     * label's month is the English short name on API 24 and later.
     */
    final String formatFromDate(Calendar calendar) {
        fromDateLabel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime()) :
                new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        // Assigns selectedFromDate itself as well as returning it, so callers that assign the
        // result store the same string again.
        selectedFromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        return selectedFromDate;
    }

    /**
     * Same as formatFromDate for the end date, writing toDateLabel and selectedToDate.
     */
    final String formatToDate(Calendar calendar) {
        toDateLabel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime()) :
                new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        selectedToDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        return selectedToDate;
    }

    /**
     * Queues the report request for the current selectedFromDate and selectedToDate; callers show
     * loadingDialog first, and the callbacks cancel it on a null body, on Success, on Fail and on
     * failure.
     */
    public void fetchProfitReport(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Arguments are user id, from date, to date, the service name BBPS, then the token; the
        // dates are read when the request is built, so later picks in the dialog do not change a
        // request already sent.
        get_profitreport_dto.MOBILEAPPLICATION application = new get_profitreport_dto.MOBILEAPPLICATION(userId, selectedFromDate, selectedToDate, "BBPS", tokenNumber);
        apiService.getprofit_report(headers, new get_profitreport_dto(application)).enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                profitReport = response.body();
                // Retrofit gives a null body for a non-2xx reply; that case shows a retry message
                // on the host activity's root layout.
                if (profitReport == null) {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(Profit_report.rootLayout, "Unable to load report. Please try again.", getActivity());
                    return;
                }
                // Response is compared exactly with Success and Fail; on Success the balance is
                // saved with commit, which writes synchronously, before the texts are updated.
                if (profitReport.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", profitReport.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    myProfitText.setText("\u20b9 " + profitReport.getMOBILEAPPLICATION().getProfit());
                    downlineProfitText.setText("\u20b9 " + profitReport.getMOBILEAPPLICATION().getDownlineProfit());
                    // While the fragment is hidden the list is left as it is; setUserVisibleHint
                    // lists the records from profitReport once the page becomes visible.
                    if (isVisible()) {
                        showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
                    }
                    loadingDialog.cancel();
                } else if (profitReport.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String failMessage = profitReport.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Profit_report.rootLayout, failMessage, getActivity());
                }
            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                // Network failure dismisses the spinner and tells the user the report was not loaded.
                loadingDialog.cancel();
                MessageUtils.showMessage(Profit_report.rootLayout, "Unable to load report. Please try again.", getActivity());
            }
        });
    }

    /**
     * Builds a new adapter over records on every call rather than updating one; does nothing once
     * onDestroyView has cleared the static list.
     */
    public void showRecords(List<get_profitreportres_dto.Record> records) {
        if (recyclerView == null) {
            return;
        }
        ProfitReportAdapter5 adapter = new ProfitReportAdapter5(getContext(), records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Clears the static list only if it still points at this instance's own list, so a newer
        // instance that already created its view keeps its reference.
        if (recyclerView != null && rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ViewGroup parent = (ViewGroup) getView();
        FontUtils.applyFont(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profit_b_b_p_s, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Built before the listeners below, because its constructor fills the static dialog views
        // they are set on.
        dateRangeDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        creditLayout = rootView.findViewById(R.id.credit);
        debitLayout = rootView.findViewById(R.id.debit);
        creditText = rootView.findViewById(R.id.ctv);
        debitText = rootView.findViewById(R.id.dtv);
        myProfitText = rootView.findViewById(R.id.percent_my);
        downlineProfitText = rootView.findViewById(R.id.percent_down);
        fab = rootView.findViewById(R.id.fab);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // Without a network no request is made and neither date is set, so the static dates keep
        // their earlier values, empty on first use, and the submit check rejects empty ones until
        // a date is picked.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Both dates start as today; the matching labels are only shown in the dialog after a
            // date is picked.
            selectedFromDate = formatFromDate(Calendar.getInstance());
            selectedToDate = formatToDate(Calendar.getInstance());
            loadingDialog.show();
            fetchProfitReport(getContext());
        } else {
            MessageUtils.showMessage(Profit_report.rootLayout, "No Internet Connection", getActivity());
        }
        // Each picker has its own Calendar, which its set listener updates, but the year, month
        // and day handed to both pickers are read from toCalendar here, so each picker always
        // opens on today rather than on the last choice.
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar toCalendar = Calendar.getInstance();
        final int fromYear = toCalendar.get(Calendar.YEAR);
        final int fromMonth = toCalendar.get(Calendar.MONTH);
        final int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        final int toYear = toCalendar.get(Calendar.YEAR);
        final int toMonth = toCalendar.get(Calendar.MONTH);
        final int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        // The dialog's rows are static, so these listeners replace any set by an earlier instance.
        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, fromCalendar, fromYear, fromMonth, fromDay));
        DateRangeDialog.toDateLayout.setOnClickListener(new ToDateClickListener(this, toCalendar, toYear, toMonth, toDay));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateRangeDialog.show();
            }
        });
        DateRangeDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty string passes; the initial empty value does not. The order of the
                // two dates is not compared.
                if (selectedFromDate != null && selectedToDate != null && !selectedFromDate.isEmpty() && !selectedToDate.isEmpty()) {
                    dateRangeDialog.dismiss();
                    loadingDialog.show();
                    fetchProfitReport(getContext());
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateRangeDialog.dismiss();
            }
        });
        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the credit row and resets the debit row to white; the debit handler
                // does the reverse.
                creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                debitLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                creditLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        return rootView;
    }

    /**
     * When the page becomes visible and a report with records has loaded, lists those records;
     * before that nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (profitReport != null) {
                if (profitReport.getMOBILEAPPLICATION().getRecord() != null) {
                    showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
                }
            }
        }
    }

    /**
     * Dialog with from and to rows, their date labels, a submit button and a back row; the
     * constructor stores each view in a static field, so the latest dialog built overwrites them
     * and the fragment and set listeners reach them by class name.
     */
    public static class DateRangeDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout;
        public static LinearLayout toDateLayout;
        public static Button submitButton;
        public static TextView fromDateText;
        public static TextView toDateText;

        public DateRangeDialog(Context context, int themeId) {
            super(context, themeId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toDateLayout = findViewById(R.id.todate);
            submitButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);
        }

    }

/**
 * Hides the keyboard, then opens a date picker on the year, month and day captured at creation;
 * the picked date goes to a FromDateSetListener, which holds this listener to reach its fragment
 * and calendar.
 */
class FromDateClickListener implements View.OnClickListener {
    final ProfitReportFragment3 fragment;
    final Calendar calendar;
    final int year;
    final int month;
    final int day;

    FromDateClickListener(final ProfitReportFragment3 fragment, final Calendar calendar, final int year, final int month, final int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        DatePickerDialog.OnDateSetListener onDateSetListener = new FromDateSetListener(this);
        new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, onDateSetListener, year, month, day).show();
    }
}

/**
 * Copies the picked date into the click listener's calendar, then stores the request form in
 * selectedFromDate and shows the label in the dialog; month is zero-based, as DatePicker gives it
 * and Calendar expects.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener clickListener;

    FromDateSetListener(final FromDateClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.clickListener.calendar.set(Calendar.YEAR, year);
        this.clickListener.calendar.set(Calendar.MONTH, month);
        this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // formatFromDate also sets fromDateLabel, which the next line reads, so the two lines must
        // stay in this order.
        this.clickListener.fragment.selectedFromDate = this.clickListener.fragment.formatFromDate(this.clickListener.calendar);
        ProfitReportFragment3.DateRangeDialog.fromDateText.setText(this.clickListener.fragment.fromDateLabel);
    }
}

/**
 * Same as FromDateClickListener for the end date, passing the pick to a ToDateSetListener.
 */
class ToDateClickListener implements View.OnClickListener {
    final ProfitReportFragment3 fragment;
    final Calendar calendar;
    final int year;
    final int month;
    final int day;

    ToDateClickListener(final ProfitReportFragment3 fragment, final Calendar calendar, final int year, final int month, final int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        DatePickerDialog.OnDateSetListener onDateSetListener = new ToDateSetListener(this);
        new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, onDateSetListener, year, month, day).show();
    }
}

/**
 * Copies the picked date into the to calendar, then stores the request form in selectedToDate and
 * shows the label in the dialog's to text.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ToDateClickListener clickListener;

    ToDateSetListener(final ToDateClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.clickListener.calendar.set(Calendar.YEAR, year);
        this.clickListener.calendar.set(Calendar.MONTH, month);
        this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // formatToDate sets toDateLabel, which the next line shows, so this call must come first.
        this.clickListener.fragment.selectedToDate = this.clickListener.fragment.formatToDate(this.clickListener.calendar);
        ProfitReportFragment3.DateRangeDialog.toDateText.setText(this.clickListener.fragment.toDateLabel);
    }
}
}
