/*
 * Shows a prepaid profit report for a chosen date range. onCreateView wires the views and a
 * date-range dialog, and when the network is available it loads today's report at once. The date
 * pickers write the request dates into the static fromDate and toDate through formatFromDate and
 * formatToDate, and the dialog's apply button checks the range before it calls loadProfitReport
 * again. loadProfitReport posts the stored user id, token and range, and its callback fills the
 * two profit totals, saves the returned balance and passes the records to showRecords. The static
 * recyclerView and the dialog's static views are shared with the listener classes below, so they
 * always refer to what the latest onCreateView and dialog constructor assigned.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import app.adapter.ProfitReportAdapter3;
import app.network.ApiService;

import com.app.supermulti.Activity.Profit_report;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrepaidProfitFragment extends Fragment {
    View rootView;
    /**
     * Static so showRecords can reach the list from any instance. onDestroyView clears it only
     * while it still belongs to this fragment's own view.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    RelativeLayout backLayout,creditLayout,debitLayout;
    TextView creditTextView,debitTextView,myProfitText,downlineProfitText;
    FloatingActionButton filterFab;
    DateRangeDialog dateRangeDialog;
    String fromDisplayDate,toDisplayDate;
    /**
     * Request dates in dd-MM-yyyy, shared by every instance and by the date-set listeners. They
     * stay empty until onCreateView runs with a network or a picker sets them, and an empty value
     * fails isValidRange.
     */
    public static String fromDate="",toDate="";
    SharedPreferences preferences;
    /**
     * Read from the "Mypreference" file in onCreateView. Each is null when its key was never
     * stored.
     */
    String authKey,userId,tokenNumber;
    LoadingDialog progressDialog;

    /**
     * Holds the last non-null response body, whatever its status, so setUserVisibleHint can show
     * its records again.
     */
    get_profitreportres_dto profitReport;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the root inflated in onCreateView, so the font applies to the whole
        // layout.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profitprepaid,container,false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // The dialog must be built here, because its constructor fills the static views that the
        // listeners below are attached to.
        dateRangeDialog = new DateRangeDialog(getContext(),R.style.ThemeDialogCustom);

        recyclerView = rootView.findViewById(R.id.rv);

        backLayout = rootView.findViewById(R.id.back);
        creditLayout = rootView.findViewById(R.id.credit);
        debitLayout = rootView.findViewById(R.id.debit);
        creditTextView = rootView.findViewById(R.id.ctv);
        debitTextView = rootView.findViewById(R.id.dtv);
        myProfitText = rootView.findViewById(R.id.percent_my);
        downlineProfitText = rootView.findViewById(R.id.percent_down);
        filterFab = rootView.findViewById(R.id.fab);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);


        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Each formatter also assigns the static field itself and fills the matching display
            // string.
            fromDate = formatFromDate(Calendar.getInstance());
            toDate = formatToDate(Calendar.getInstance());
            // The spinner is shown before the request starts, and the callbacks in
            // loadProfitReport cancel it.
            progressDialog.show();
            loadProfitReport(getContext());
        }else {
            MessageUtils.showMessage(Profit_report.rootLayout,"No Internet Connection",getActivity());
        }

        // Two separate calendars, so that each picker's listener changes only its own date.
        final Calendar fromCalendar = Calendar.getInstance();

        final Calendar toCalendar = Calendar.getInstance();

        // Both pickers start at today's date, read from the same calendar
        int fromYear = toCalendar.get(Calendar.YEAR);
        int fromMonth = toCalendar.get(Calendar.MONTH);
        int fromDayOfMonth = toCalendar.get(Calendar.DAY_OF_MONTH);

        int toYear = toCalendar.get(Calendar.YEAR);
        int toMonth = toCalendar.get(Calendar.MONTH);
        int toDayOfMonth = toCalendar.get(Calendar.DAY_OF_MONTH);

        // The initial date is fixed when the listener is built, so each picker opens on today's
        // date rather than on the last date picked.
        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this,fromCalendar,fromYear,fromMonth,fromDayOfMonth));
        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this,toCalendar,toYear,toMonth,toDayOfMonth));

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeDialog.show();
            }
        });


        // Reloads with the range fromDate and toDate hold at this moment, if it is a valid one. The
        // dialog closes before the spinner shows.
        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are in dd-MM-yyyy. For example, a from date on the 5th and a to date
                // on the 1st of the same month is rejected, while equal days pass. The dialog
                // stays open when the range is rejected.
                if (fromDate != null && toDate != null && isValidRange(fromDate, toDate)) {
                    dateRangeDialog.dismiss();
                    progressDialog.show();
                    loadProfitReport(getContext());
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeDialog.dismiss();
            }
        });
        // Tapping credit or debit only swaps the highlight between the two layouts. The records
        // shown do not change.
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

        return rootView;
    }

    /**
     * Its views are static, so every listener reads the views of the most recently built dialog.
     */
    public static class DateRangeDialog extends Dialog {


        public static Button applyButton;
        public static LinearLayout fromLayout;
        public static LinearLayout toLayout;
        public static RelativeLayout backLayout;
        public static TextView fromDateText;
        public static TextView toDateText;

        public DateRangeDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            // The content view is set before the findViewById calls below, which return null
            // without it.
            setContentView(R.layout.dialog_date);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            applyButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);
        }



    }
    /**
     * Returns true when from is on or before to. Any text that fails to parse, including an empty
     * string, gives false.
     */
    private static boolean isValidRange(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            return !format.parse(from).after(format.parse(to));
        } catch (ParseException e) {
            return false;
        }
    }

    // Stores the display text in fromDisplayDate and returns the request date
    final  String formatFromDate(Calendar calendar) {
        SimpleDateFormat dateFormat;
        // On API N and above the display text uses the short month name in Locale.US, such as
        // 05-Mar-yyyy, and below that it stays numeric. The request date is always numeric.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }

        this.fromDisplayDate = dateFormat.format(calendar.getTime());

        // Assigns the static fromDate as well as returning it, so the caller's own assignment
        // stores the same value.
        return fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }
    // Stores the display text in toDisplayDate and returns the request date
    final  String formatToDate(Calendar calendar) {
        SimpleDateFormat dateFormat;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }

        this.toDisplayDate = dateFormat.format(calendar.getTime());

        return toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Reads authKey, userId, tokenNumber, fromDate and toDate at the moment of the call and
     * requests the "Prepaid" report. Retrofit runs the request in the background and delivers both
     * callbacks on the main thread.
     */
    public void loadProfitReport(final Context context)
    {

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication",authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_profitreport_dto.MOBILEAPPLICATION mobileApp = new get_profitreport_dto.MOBILEAPPLICATION(userId,fromDate,toDate,"Prepaid",tokenNumber);
        Call<get_profitreportres_dto> listCall= apiService.getprofit_report(headers,new get_profitreport_dto(mobileApp));
        listCall.enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                // A transport failure closes the spinner and shows a message. The list keeps its
                // old content.
                progressDialog.cancel();
                MessageUtils.showMessage(Profit_report.rootLayout,"Unable to load report. Please try again.",getActivity());
            }

            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                // Retrofit gives a null body for non-2xx responses, so the same message covers
                // HTTP errors and empty replies.
                if (response.body() == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(Profit_report.rootLayout,"Unable to load report. Please try again.",getActivity());
                    return;
                }
                profitReport = response.body();
                if(profitReport.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // commit writes the balance synchronously before the totals are updated.
                    preferences.edit().putString("currentBalance", profitReport.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    myProfitText.setText("₹ "+profitReport.getMOBILEAPPLICATION().getProfit());
                    downlineProfitText.setText("₹ "+profitReport.getMOBILEAPPLICATION().getDownlineProfit());
                    // The records are pushed only while the fragment is visible. Otherwise
                    // setUserVisibleHint shows them from profitReport once the page becomes
                    // visible.
                    if(isVisible())
                    showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
                    progressDialog.cancel();
                }
                else if (profitReport.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    progressDialog.cancel();
                    String message =profitReport.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Profit_report.rootLayout,message,getActivity());

                }
            }
        });


    }
    /**
     * Replaces the adapter on the static recyclerView, which is the one from the latest
     * onCreateView until that view is destroyed.
     */
    public void showRecords(List<get_profitreportres_dto.Record> list) {
        // The list is null after onDestroyView, so a response that arrives later is dropped here.
        if (recyclerView == null) return;
        ProfitReportAdapter3 adapter = new ProfitReportAdapter3(getContext(),list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The identity check keeps this instance from clearing a list that a newer onCreateView
        // has since assigned.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows the stored records again when the page becomes visible. Before the first response
        // arrives there is nothing to show.
        if (isVisibleToUser && profitReport!=null) {
            showRecords(profitReport.getMOBILEAPPLICATION().getRecord());
        }
    }

/**
 * Opens a date picker seeded with the captured day. It keeps the fragment and the calendar that
 * FromDateSetListener updates.
 */
class FromDateClickListener implements View.OnClickListener{
    final PrepaidProfitFragment fragment;

    final Calendar calendar;
    final int year,month,day;

    FromDateClickListener(PrepaidProfitFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;

        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.getActivity());

        FromDateSetListener fromDatePickerListener = new FromDateSetListener(this);

        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(fragment.getContext(),  R.style.DialogTheme, fromDatePickerListener, year, month, day);
        fromDatePickerDialog.show();
    }
}

/**
 * Writes the picked date into the shared from calendar, then refreshes fromDate and the dialog's
 * from text.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener{
    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month is zero-based in both
        // DatePicker and Calendar.
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, month);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // formatFromDate also sets fromDisplayDate, which the next line reads, so these two steps
        // must stay in this order.
        PrepaidProfitFragment.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);

        PrepaidProfitFragment.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDisplayDate);
    }
}

/**
 * Works like FromDateClickListener but for the to date, with its own calendar.
 */
class ToDateClickListener implements View.OnClickListener{
    final PrepaidProfitFragment fragment;
    final Calendar calendar;
    final int year,month,day;

    ToDateClickListener(PrepaidProfitFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.getActivity());

        ToDateSetListener toDatePickerListener = new ToDateSetListener(this);

        DatePickerDialog toDatePickerDialog = new DatePickerDialog(fragment.getContext(),  R.style.DialogTheme, toDatePickerListener, year, month, day);
        toDatePickerDialog.show();
    }
}

/**
 * Writes the picked date into the to calendar, then updates toDate and the dialog's to text.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener{
    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener toDateClickListener) {
        this.clickListener = toDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The zero-based picker month
        // maps directly.
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, month);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // formatToDate fills toDisplayDate here, which the next line depends on.
        PrepaidProfitFragment.toDate = clickListener.fragment.formatToDate(clickListener.calendar);

        PrepaidProfitFragment.DateRangeDialog.toDateText.setText(clickListener.fragment.toDisplayDate);
    }
}
}
