/*
 * Shows a profit report for a date range. On view creation it fetches today's report, and a
 * floating button opens a dialog where the user picks from and to dates and reloads. The two
 * format methods each write a display label field and the static fromDate or toDate string.
 * fetchProfitReport sends those strings with a fixed "mATM" type, the user id and the token. The
 * reply fills two profit totals and, while the fragment is visible, a RecyclerView adapter;
 * setUserVisibleHint replays the last reply's records when the page becomes visible. The dialog's
 * views are static, so the listeners bind to the latest DateRangeDialog.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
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

import app.adapter.ProfitReportAdapter6;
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

/**
 * Report screen for a chosen date range. fromDate, toDate and recordsView are static, so all
 * instances share them and the last instance whose onCreateView ran owns recordsView until its
 * view is destroyed.
 */
public class ProfitReportFragment5 extends Fragment {
    /**
     * Request-form dates in dd-MM-yyyy, read by fetchProfitReport at call time; empty until the
     * first format call.
     */
    public static String fromDate = "";
    public static String toDate = "";
    public static RecyclerView recordsView;
    View rootView;
    FloatingActionButton filterFab;
    DateRangeDialog dateRangeDialog;
    RelativeLayout back;
    RelativeLayout credit;
    RelativeLayout debit;
    TextView creditTextView;
    TextView debitTextView;
    TextView myPercentView;
    TextView downlinePercentView;
    LinearLayoutManager layoutManager;
    /**
     * Dialog labels: day, short month name and year on API 24 and above, otherwise the numeric
     * dd-MM-yyyy form.
     */
    String fromDateLabel;
    String toDateLabel;
    LoadingDialog progressDialog;
    SharedPreferences preferences;
    String userId;
    String tokenNumber;
    String authKey;
    /**
     * Last non-null reply body, whatever its status; setUserVisibleHint reads it to redisplay
     * records.
     */
    get_profitreportres_dto response;

    /**
     * Formats the calendar into the label form, stored in fromDateLabel, and into the numeric
     * dd-MM-yyyy request form. The request form is assigned to the static fromDate and also
     * returned, so a caller that assigns the result stores the same value again.
     */
    final String formatFromDate(Calendar calendar) {
        SimpleDateFormat dateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        this.fromDateLabel = dateFormat.format(calendar.getTime());
        new SimpleDateFormat("dd-MMM", Locale.US);
        return fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Mirrors formatFromDate, writing toDateLabel and the static toDate.
     */
    final String formatToDate(Calendar calendar) {
        SimpleDateFormat dateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }
        this.toDateLabel = dateFormat.format(calendar.getTime());
        new SimpleDateFormat("dd-MMM", Locale.US);
        return toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    public void fetchProfitReport(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", this.authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Uses the static date pair as it stands when this runs, so a later pick does not affect a
        // request already sent.
        get_profitreport_dto.MOBILEAPPLICATION mobileApp = new get_profitreport_dto.MOBILEAPPLICATION(this.userId, fromDate, toDate, "mATM", this.tokenNumber);
        apiService.getprofit_report(headers, new get_profitreport_dto(mobileApp)).enqueue(new Callback<get_profitreportres_dto>() {
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                ProfitReportFragment5.this.progressDialog.cancel();
                // Messages go to Profit_report.rootLayout, a static view on the hosting activity,
                // not to this fragment's own layout.
                MessageUtils.showMessage(Profit_report.rootLayout, "Something went wrong. Please try again.", ProfitReportFragment5.this.getActivity());
            }

            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                // A null body, as Retrofit gives for non-2xx replies, is handled like a failure,
                // and response keeps its earlier value.
                if (response.body() == null) {
                    ProfitReportFragment5.this.progressDialog.cancel();
                    MessageUtils.showMessage(Profit_report.rootLayout, "Something went wrong. Please try again.", ProfitReportFragment5.this.getActivity());
                    return;
                }
                ProfitReportFragment5.this.response = response.body();
                String respStatus = ProfitReportFragment5.this.response.getMOBILEAPPLICATION().getResponse();
                // Exact matches on "Success" and "Fail" choose the branch.
                if (respStatus.equals("Success")) {
                    ProfitReportFragment5.this.preferences.edit().putString("currentBalance", ProfitReportFragment5.this.response.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    ProfitReportFragment5.this.myPercentView.setText("\u20b9 " + ProfitReportFragment5.this.response.getMOBILEAPPLICATION().getProfit());
                    ProfitReportFragment5.this.downlinePercentView.setText("\u20b9 " + ProfitReportFragment5.this.response.getMOBILEAPPLICATION().getDownlineProfit());
                    // Records are bound only while the fragment is visible; otherwise
                    // setUserVisibleHint binds them from response when the page is shown.
                    if (ProfitReportFragment5.this.isVisible()) {
                        ProfitReportFragment5.this.showRecords(ProfitReportFragment5.this.response.getMOBILEAPPLICATION().getRecord());
                    }
                    ProfitReportFragment5.this.progressDialog.cancel();
                } else if (respStatus.equals("Fail")) {
                    ProfitReportFragment5.this.progressDialog.cancel();
                    MessageUtils.showMessage(Profit_report.rootLayout, ProfitReportFragment5.this.response.getMOBILEAPPLICATION().getMessage(), ProfitReportFragment5.this.getActivity());
                }
            }
        });
    }

    /**
     * Builds a new adapter over the list on each call, and returns without binding when
     * onDestroyView has cleared recordsView.
     */
    public void showRecords(List<get_profitreportres_dto.Record> list) {
        if (recordsView == null) {
            return;
        }
        recordsView.setAdapter(new ProfitReportAdapter6(getContext(), list));
    }

    public void onDestroyView() {
        // Clears the shared recordsView only if it is still this instance's list, so destroying an
        // older instance does not unset a newer one's view.
        if (this.rootView != null && recordsView == this.rootView.findViewById(R.id.rv)) {
            recordsView = null;
        }
        super.onDestroyView();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_profit_b_b_p_s, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        this.dateRangeDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        // Claims the shared static recordsView for this instance until its view is destroyed.
        recordsView = this.rootView.findViewById(R.id.rv);
        this.back = this.rootView.findViewById(R.id.back);
        this.credit = this.rootView.findViewById(R.id.credit);
        this.debit = this.rootView.findViewById(R.id.debit);
        this.creditTextView = this.rootView.findViewById(R.id.ctv);
        this.debitTextView = this.rootView.findViewById(R.id.dtv);
        this.myPercentView = this.rootView.findViewById(R.id.percent_my);
        this.downlinePercentView = this.rootView.findViewById(R.id.percent_down);
        this.filterFab = this.rootView.findViewById(R.id.fab);
        this.layoutManager = new LinearLayoutManager(getContext());
        // A RecyclerView lays out nothing without a LayoutManager, so this must be set before any
        // adapter is bound.
        recordsView.setLayoutManager(this.layoutManager);
        this.progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // A private preferences file shared by both fragments under the same name.
        this.preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Null when a key is missing; the null values are sent as they are.
        this.authKey = this.preferences.getString("authoKey", null);
        this.userId = this.preferences.getString("userId", null);
        this.tokenNumber = this.preferences.getString("tokenNumber", null);
        // The first load sets both ends to today, so it covers only the current day. When offline,
        // only a message is shown and the static dates keep their earlier values, which are empty
        // on first use.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            fromDate = formatFromDate(Calendar.getInstance());
            toDate = formatToDate(Calendar.getInstance());
            this.progressDialog.show();
            fetchProfitReport(getContext());
        } else {
            MessageUtils.showMessage(Profit_report.rootLayout, "No Internet Connection", getActivity());
        }
        // Separate calendars, so picking one end never moves the other; each keeps the last date
        // picked for its own end.
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar toCalendar = Calendar.getInstance();
        // These values are captured
        // once, so both pickers always open on the date this view was created, not on the last
        // pick.
        int fromYear = toCalendar.get(Calendar.YEAR);
        int fromMonth = toCalendar.get(Calendar.MONTH);
        int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        int toYear = toCalendar.get(Calendar.YEAR);
        int toMonth = toCalendar.get(Calendar.MONTH);
        int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        // Binds to the from row of the latest DateRangeDialog.
        DateRangeDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(ProfitReportFragment5.this.getActivity());
                new DatePickerDialog(ProfitReportFragment5.this.getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so the month is
                        // stored unchanged.
                        fromCalendar.set(Calendar.YEAR, year);
                        fromCalendar.set(Calendar.MONTH, month);
                        fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        ProfitReportFragment5.fromDate = ProfitReportFragment5.this.formatFromDate(fromCalendar);
                        // The dialog shows the label form while fromDate holds the request form.
                        DateRangeDialog.fromDateView.setText(ProfitReportFragment5.this.fromDateLabel);
                    }
                }, fromYear, fromMonth, fromDay).show();
            }
        });
        DateRangeDialog.toLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(ProfitReportFragment5.this.getActivity());
                new DatePickerDialog(ProfitReportFragment5.this.getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        toCalendar.set(Calendar.YEAR, year);
                        toCalendar.set(Calendar.MONTH, month);
                        toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Same pattern as the from picker: the static toDate gets the request form
                        // and the dialog shows toDateLabel.
                        ProfitReportFragment5.toDate = ProfitReportFragment5.this.formatToDate(toCalendar);
                        DateRangeDialog.toDateView.setText(ProfitReportFragment5.this.toDateLabel);
                    }
                }, toYear, toMonth, toDay).show();
            }
        });
        this.filterFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfitReportFragment5.this.dateRangeDialog.show();
            }
        });
        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only a null or empty date is rejected here. The order of the two dates is not checked.
                if (ProfitReportFragment5.fromDate == null || ProfitReportFragment5.fromDate.isEmpty() || ProfitReportFragment5.toDate == null || ProfitReportFragment5.toDate.isEmpty()) {
                    Toast.makeText(ProfitReportFragment5.this.getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Because onCreateView already set both dates to today, pressing apply without
                // picking fetches today's report again. The empty check only blocks when the
                // initial load was skipped offline and no date has been picked.
                ProfitReportFragment5.this.dateRangeDialog.dismiss();
                ProfitReportFragment5.this.progressDialog.show();
                ProfitReportFragment5.this.fetchProfitReport(ProfitReportFragment5.this.getContext());
            }
        });
        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfitReportFragment5.this.dateRangeDialog.dismiss();
            }
        });
        this.credit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Credit and debit only swap their highlight backgrounds; neither changes the data
                // shown or starts a request.
                ProfitReportFragment5.this.credit.setBackground(ProfitReportFragment5.this.getResources().getDrawable(R.drawable.bg_profit_layout));
                ProfitReportFragment5.this.debit.setBackgroundColor(ProfitReportFragment5.this.getResources().getColor(R.color.white));
            }
        });
        this.debit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProfitReportFragment5.this.debit.setBackground(ProfitReportFragment5.this.getResources().getDrawable(R.drawable.bg_profit_layout));
                ProfitReportFragment5.this.credit.setBackgroundColor(ProfitReportFragment5.this.getResources().getColor(R.color.white));
            }
        });
        return this.rootView;
    }

    /**
     * Redisplays the last reply's records when the page becomes visible, which covers replies that
     * arrived while it was hidden. If no view owns recordsView, showRecords returns without
     * binding.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.response != null && this.response.getMOBILEAPPLICATION().getRecord() != null) {
            showRecords(this.response.getMOBILEAPPLICATION().getRecord());
        }
    }

    /**
     * Date range dialog whose views are static fields; each new instance overwrites them, so
     * onCreateView's listeners bind to the dialog built there. The apply button comes from the
     * transferBtn id in its layout.
     */
    public static class DateRangeDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextView fromDateView;
        public static TextView toDateView;
        public static LinearLayout fromLayout;
        public static LinearLayout toLayout;


        public DateRangeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            applyButton = findViewById(R.id.transferBtn);
            fromDateView = findViewById(R.id.fromdd);
            toDateView = findViewById(R.id.todd);
        }
    }
}
