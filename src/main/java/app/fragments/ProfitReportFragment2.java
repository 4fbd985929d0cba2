/*
 * Shows a profit report for a date range, with totals for the user and their downline plus a list
 * of records. onCreateView first constructs DateRangeDialog, which publishes its views through
 * static fields. It then requests today's report when a network is available and attaches date
 * pickers and a submit handler to those dialog views. Picked dates go into the static fromDate and
 * toDate as dd-MM-yyyy strings. loadProfitReport sends them with the literal type "DMT". A
 * successful response fills the profit texts and, when the fragment is visible, the record list.
 * Otherwise setUserVisibleHint fills the list later from the stored response.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProfitReportAdapter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Profit report fragment 2.
 */
public class ProfitReportFragment2 extends Fragment {

    /**
     * The Root view.
     */
    View rootView;
    /**
     * The Record list.
     */
    public static RecyclerView recordList;
    /**
     * The Layout manager.
     */
    LinearLayoutManager layoutManager;
    /**
     * The Back layout.
     */
    RelativeLayout backLayout;
    /**
     * The Credit layout.
     */
    RelativeLayout creditLayout;
    /**
     * The Debit layout.
     */
    RelativeLayout debitLayout;
    /**
     * The Credit text.
     */
    TextView creditText;
    /**
     * The Debit text.
     */
    TextView debitText;
    /**
     * The My profit text.
     */
    TextView myProfitText;
    /**
     * The Downline profit text.
     */
    TextView downlineProfitText;
    /**
     * The Filter button.
     */
    FloatingActionButton filterButton;
    /**
     * The Date range dialog.
     */
    DateRangeDialog dateRangeDialog;
    /**
     * The Loading dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * The Preferences.
     */
    SharedPreferences preferences;
    /**
     * The Profit response.
     */
    get_profitreportres_dto profitResponse;

    /**
     * The Auth key.
     */
    String authKey, /**
     * The User id.
     */
    userId, /**
     * The Token number.
     */
    tokenNumber, /**
     * The From display.
     */
    fromDisplay, /**
     * The To display.
     */
    toDisplay;
    /**
     * The From date.
     */
    public static String fromDate = "", /**
     * The To date.
     */
    toDate = "";

    /**
     * Format from date string.
     *
     * @param calendar the calendar
     * @return the string
     */
    final String formatFromDate(Calendar calendar) {
        // The display format depends on the API level: N and above show a two-digit day, an
        // abbreviated month name and a four-digit year, older versions show all digits. Locale.US
        // keeps month names in English whatever the device language.
        String myFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myFormat = "dd-MMM-yyyy";
        } else {
            myFormat = "dd-MM-yyyy";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // fromDisplay is a side effect that the from-date picker reads straight after this call to
        // fill the dialog's label.
        fromDisplay = sdf.format(calendar.getTime());

        sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        myFormat = "dd-MM-yyyy";
        // The request value is always day-month-year in digits, whatever the API level, because
        // isValidRange and the server request both use this form.
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        // The value is written to the static field and also returned; callers assign the same
        // value again.
        fromDate = sdf.format(calendar.getTime());
        return fromDate;
    }

    /**
     * Format to date string.
     *
     * @param calendar the calendar
     * @return the string
     */
    final String formatToDate(Calendar calendar) {
        // Mirrors formatFromDate for the end of the range: it sets toDisplay for the dialog label
        // and the static toDate for the request.
        String myFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myFormat = "dd-MMM-yyyy";
        } else {
            myFormat = "dd-MM-yyyy";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        toDisplay = sdf.format(calendar.getTime());
        sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        myFormat = "dd-MM-yyyy";
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        // toDate stays dd-MM-yyyy so that isValidRange can parse it with the same pattern used for
        // fromDate.
        toDate = sdf.format(calendar.getTime());
        return toDate;
    }

    /**
     * Load profit report.
     *
     * @param context the context
     */
    public void loadProfitReport(Context context) {
        // Requests the report for the current static fromDate and toDate; both must be set before
        // calling, which onCreateView and the dialog's submit handler do.
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The request object carries the user id, both dates, the report type "DMT" and the token,
        // in that order.
        get_profitreport_dto.MOBILEAPPLICATION mobApp = new get_profitreport_dto.MOBILEAPPLICATION(userId, fromDate, toDate, "DMT", tokenNumber);
        get_profitreport_dto request = new get_profitreport_dto(mobApp);

        Call<get_profitreportres_dto> call = apiService.getprofit_report(headerParams, request);

        call.enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                profitResponse = response.body();
                // A null body, for example from a non-2xx response, closes the dialog and shows
                // the same retry message as a transport failure.
                if (profitResponse == null) {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(Profit_report.rootLayout, "Unable to load report. Please try again.", getActivity());
                    return;
                }
                // On success the balance is saved synchronously, and each profit total is shown
                // with a rupee sign in front.
                if (profitResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    preferences.edit().putString("currentBalance", profitResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    myProfitText.setText("\u20B9 " + profitResponse.getMOBILEAPPLICATION().getProfit());
                    downlineProfitText.setText("\u20B9 " + profitResponse.getMOBILEAPPLICATION().getDownlineProfit());

                    // Records are drawn only while the fragment is visible. When it is not,
                    // profitResponse keeps them until setUserVisibleHint redraws the list.
                    if (isVisible()) {
                        showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
                    }
                    loadingDialog.cancel();
                } else if (profitResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String message = profitResponse.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Profit_report.rootLayout, message, getActivity());
                }
            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                // A transport failure closes the dialog and tells the user the report was not loaded.
                loadingDialog.cancel();
                MessageUtils.showMessage(Profit_report.rootLayout, "Unable to load report. Please try again.", getActivity());
            }
        });
    }

    /**
     * Show records.
     *
     * @param records the records
     */
    public void showRecords(List<get_profitreportres_dto.Record> records) {
        // recordList is null after onDestroyView, so a late response or a visibility change after
        // the view is gone draws nothing.
        if (recordList == null) {
            return;
        }
        // A new adapter is built each time, so the list is fully replaced rather than merged with
        // earlier records.
        ProfitReportAdapter adapter = new ProfitReportAdapter(getContext(), records);
        recordList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The static list is cleared before super.onDestroyView() and only if it is still this
        // view's list. An instance that already took over recordList keeps it.
        if (rootView != null && recordList == rootView.findViewById(R.id.rv)) {
            recordList = null;
        }
        super.onDestroyView();
    }

    /**
     * Both strings must be non-empty and parse as dd-MM-yyyy. The range is valid when from is not
     * after to, so a single-day range with equal dates passes. A null, empty or unparsable value
     * returns false.
     */
    private static boolean isValidRange(String from, String to) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            return !sdf.parse(from).after(sdf.parse(to));
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the custom font to this fragment's view tree once the host activity has been
        // created.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profitprepaid, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The dialog must be constructed here, before the listeners below are attached. Its
        // constructor assigns the static view fields that those listeners are set on.
        dateRangeDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);

        recordList = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        creditLayout = rootView.findViewById(R.id.credit);
        debitLayout = rootView.findViewById(R.id.debit);
        creditText = rootView.findViewById(R.id.ctv);
        debitText = rootView.findViewById(R.id.dtv);
        myProfitText = rootView.findViewById(R.id.percent_my);
        downlineProfitText = rootView.findViewById(R.id.percent_down);
        filterButton = rootView.findViewById(R.id.fab);

        layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is set before any adapter so that showRecords can draw into a ready
        // list.
        recordList.setLayoutManager(layoutManager);
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Without a network the dates keep their previous static values, initially empty. A submit
        // with no picked dates then fails isValidRange("", "") and shows the toast.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Both ends of the first request are today, so the initial report covers a single day.
            Calendar calendar = Calendar.getInstance();
            fromDate = formatFromDate(calendar);
            calendar = Calendar.getInstance();
            toDate = formatToDate(calendar);
            loadingDialog.show();
            loadProfitReport(getContext());
        } else {
            MessageUtils.showMessage(Profit_report.rootLayout, "No Internet Connection", getActivity());
        }
        // These calendars are captured by the picker listeners and keep the last chosen day for as
        // long as this view exists.
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar toCalendar = Calendar.getInstance();

        // All six start values come from toCalendar at view creation. Both pickers therefore
        // always open on today's date, not on the last date picked.
        final int fromYear = toCalendar.get(Calendar.YEAR);
        final int fromMonth = toCalendar.get(Calendar.MONTH);
        final int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        final int toYear = toCalendar.get(Calendar.YEAR);
        final int toMonth = toCalendar.get(Calendar.MONTH);
        final int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        DateRangeDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        fromCalendar.set(Calendar.YEAR, year);
                        fromCalendar.set(Calendar.MONTH, monthOfYear);
                        fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Choosing a date updates the static fromDate at once; the report reloads
                        // only when the dialog's submit is pressed.
                        fromDate = formatFromDate(fromCalendar);
                        // fromDisplay was just set inside formatFromDate, so the label shows the
                        // API-dependent display form of the picked day.
                        DateRangeDialog.fromDateText.setText(fromDisplay);
                    }
                }, fromYear, fromMonth, fromDay);
                datePickerDialog.show();
            }
        });
        DateRangeDialog.toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        toCalendar.set(Calendar.YEAR, year);
                        toCalendar.set(Calendar.MONTH, monthOfYear);
                        toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Same flow as the from picker: the static toDate updates now, and the
                        // label shows toDisplay.
                        toDate = formatToDate(toCalendar);
                        DateRangeDialog.toDateText.setText(toDisplay);
                    }
                }, toYear, toMonth, toDay);
                datePickerDialog.show();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same dialog instance is reused on every tap, so its labels keep the dates
                // shown before.
                dateRangeDialog.show();
            }
        });

        DateRangeDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads with the range the static dates hold, which is today to today if
                // nothing was picked, provided it is a valid range.
                if (isValidRange(fromDate, toDate)) {
                    dateRangeDialog.dismiss();
                    loadingDialog.show();
                    loadProfitReport(getContext());
                } else {
                    // On an invalid range the dialog stays open, and the stored dates are kept so
                    // the user can correct one end.
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog does not reload, but any dates already picked stay in
                // fromDate and toDate and will be used by the next submit.
                dateRangeDialog.dismiss();
            }
        });

        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a tab only swaps the highlighted background between credit and debit;
                // nothing else in this fragment changes.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes visible, the records of the last successful response are
        // drawn. This covers responses that arrived while it was hidden, and showRecords does
        // nothing if the view is gone.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (profitResponse != null && profitResponse.getMOBILEAPPLICATION().getRecord() != null) {
                showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
            }
        }
    }

    /**
     * The type Date range dialog.
     */
    public static class DateRangeDialog extends Dialog {

        /**
         * The Back layout.
         */
        public static RelativeLayout backLayout;
        /**
         * The From layout.
         */
        public static LinearLayout fromLayout, /**
         * The To layout.
         */
        toLayout;
        /**
         * The Submit button.
         */
        public static Button submitButton;
        /**
         * The From date text.
         */
        public static TextView fromDateText, /**
         * The To date text.
         */
        toDateText;

        /**
         * Instantiates a new Date range dialog.
         *
         * @param context the context
         * @param theme   the theme
         */
        public DateRangeDialog(final Context context, int theme) {
            // Inflates dialog_date and stores its views in static fields. Each new dialog
            // overwrites them, so the fragment's listeners always go on the most recently
            // constructed dialog.
            super(context, theme);
            setContentView(R.layout.dialog_date);

            // The font default is set again because the dialog can be built in contexts where the
            // fragment has not yet done so.
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            submitButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);

        }
    }
}
