/*
 * Shows an AePS profit report for a date range: on creation it sets both range ends to today,
 * fetches the report through Retrofit if the network is up, and fills the profit totals and a
 * RecyclerView from the reply. The range lives in the static fromDate and toDate strings, which
 * formatFromDate and formatToDate write and fetchProfitReport reads, so anything that changes them
 * changes the next request. A floating button opens DateFilterDialog, whose two pickers update the
 * range and whose apply button refetches. The last non-null reply is kept in profitResponse so
 * setUserVisibleHint can rebind the list when a pager shows the page again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Profit_report;
import com.app.supermulti.Dto.Request.get_profitreport_dto;
import com.app.supermulti.Dto.Response.get_profitreportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.adapter.ProfitReportAdapter4;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProfitReportFragment extends Fragment {
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    String userId;
    String tokenNumber;
    String authKey;
    /**
     * Holds the last non-null reply whatever its status; setUserVisibleHint reads its records.
     */
    get_profitreportres_dto profitResponse;
    /**
     * Static, so it is shared by all instances; onDestroyView clears it only while it still
     * belongs to this instance's view.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    FloatingActionButton filterFab;
    /**
     * Range sent to the server in dd-MM-yyyy form; empty until first set, and static so the range
     * outlives the view and is shared across instances.
     */
    public static String fromDate = "",toDate ="";
    /**
     * Display forms of the same dates, written into the dialog's text views.
     */
    String toDateLabel,fromDateLabel;
    DateFilterDialog dateFilterDialog;
    RelativeLayout backLayout,creditLayout,debitLayout;
    TextView creditText,debitText,profitText,downlineProfitText;
    View rootView;

    /**
     * Its fields are static and set in the constructor, so onCreateView must construct the dialog
     * before attaching listeners, and each newer dialog replaces them.
     */
    public static class DateFilterDialog extends Dialog {
        public static TextView fromDateText,toDateText;
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout,toLayout;
        public static Button applyButton;
        public DateFilterDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=findViewById(R.id.back);
            fromLayout=findViewById(R.id.from);
            toLayout=findViewById(R.id.todate);
            applyButton=findViewById(R.id.transferBtn);

            fromDateText=findViewById(R.id.fromdd);
            toDateText=findViewById(R.id.todd);
        }
    }
    /**
     * Writes two forms of the calendar's date: fromDateLabel uses dd-MMM-yyyy on API 24 and up,
     * else dd-MM-yyyy, while the returned and stored fromDate uses dd-MM-yyyy for the request.
     * Locale.US keeps month abbreviations and digits fixed whatever the device locale, and MM is
     * 1-based, so a Calendar.MONTH of 0 prints as 01.
     */
    final String formatFromDate(Calendar myCalendar) {
        String myFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myFormat = "dd-MMM-yyyy";
        }else {
            myFormat = "dd-MM-yyyy";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        fromDateLabel= dateFormat.format(myCalendar.getTime());
        dateFormat = new SimpleDateFormat("dd-MMM", Locale.US);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromDate = dateFormat.format(myCalendar.getTime());
        return fromDate;
    }
    /**
     * Same steps as formatFromDate, filling toDateLabel and toDate instead.
     */
    final String formatToDate(Calendar myCalendar) {
        String myFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myFormat = "dd-MMM-yyyy";
        }else {
            myFormat = "dd-MM-yyyy";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        toDateLabel= dateFormat.format(myCalendar.getTime());
        dateFormat = new SimpleDateFormat("dd-MMM", Locale.US);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        toDate = dateFormat.format(myCalendar.getTime());
        return toDate;
    }
    /**
     * Sends userId, the static range, the fixed service name "AePS" and tokenNumber, with authKey
     * in the Authentication header. enqueue returns at once and the callback runs later, on the
     * main thread under Retrofit's Android default. Callers show progressDialog first because the
     * null, Success, Fail and failure branches cancel it.
     */
    public void fetchProfitReport(final Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        get_profitreport_dto.MOBILEAPPLICATION reportRequest = new get_profitreport_dto.MOBILEAPPLICATION(userId, fromDate, toDate, "AePS", tokenNumber);
        get_profitreport_dto getProfitreportDto = new get_profitreport_dto(reportRequest);
        apiService.getprofit_report(headers, getProfitreportDto).enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                // Retrofit gives a null body for unsuccessful HTTP statuses, so such replies get
                // the same message as a network failure.
                if (response.body() == null) {
                    progressDialog.cancel();
                    MessageUtils.showMessage(Profit_report.rootLayout,"Unable to load report. Please try again.",getActivity());
                    return;
                }
                profitResponse = response.body();
                if (profitResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously before the profit views are updated.
                    prefs.edit().putString("currentBalance",profitResponse.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    profitText.setText("₹ "+profitResponse.getMOBILEAPPLICATION().getProfit());
                    downlineProfitText.setText("₹ "+profitResponse.getMOBILEAPPLICATION().getDownlineProfit());
                    // The list is bound only while the fragment is visible; otherwise the records
                    // wait in profitResponse until setUserVisibleHint shows the page.
                    if(isVisible())
                    showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
                    progressDialog.cancel();
                } else if(profitResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    progressDialog.cancel();
                    String message=profitResponse.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Profit_report.rootLayout,message,getActivity());
                }
            }
            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                progressDialog.cancel();
                MessageUtils.showMessage(Profit_report.rootLayout,"Unable to load report. Please try again.",getActivity());
            }
        });
    }
    /**
     * Builds a fresh adapter on each call rather than updating the old one, and returns quietly
     * once onDestroyView has cleared recyclerView.
     */
    public void showRecords(List<get_profitreportres_dto.Record> records) {
        if (recyclerView == null) return;
        ProfitReportAdapter4 adapter=new ProfitReportAdapter4(getContext() ,records);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onDestroyView() {
        // Compares by reference with this instance's own list view, so if another instance has
        // since set the static field, its list is kept.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        super.onDestroyView();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the app font to every view under the fragment root once onCreateView has
        // returned it.
        FontUtils.applyFont((ViewGroup) getView());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profit_ae_p_s, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        dateFilterDialog=new DateFilterDialog(getContext(), R.style.ThemeDialogCustom);
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout=rootView.findViewById(R.id.back);
        creditLayout=(RelativeLayout)rootView.findViewById(R.id.credit);
        debitLayout=(RelativeLayout)rootView.findViewById(R.id.debit);
        creditText=rootView.findViewById(R.id.ctv);
        debitText=(TextView)rootView.findViewById(R.id.dtv);
        profitText=(TextView)rootView.findViewById(R.id.percent_my);
        downlineProfitText=(TextView)rootView.findViewById(R.id.percent_down);
        filterFab=rootView.findViewById(R.id.fab);
        layoutManager = new LinearLayoutManager(getContext());
        // Without a layout manager the RecyclerView lays out no rows, so it is set before any
        // adapter arrives.
        recyclerView.setLayoutManager(layoutManager);

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences(
                "Mypreference", Context.MODE_PRIVATE);
        // Each value is null when its key is missing from "Mypreference".
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // With no network no request is made, and the static dates keep their earlier values,
        // which are empty on first use.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Both ends start at today, so the first report covers a single day.
            fromDate=formatFromDate(Calendar.getInstance()); toDate=formatToDate(Calendar.getInstance());
            progressDialog.show();
            fetchProfitReport(getContext());
        } else {
            MessageUtils.showMessage(Profit_report.rootLayout, "No Internet Connection",getActivity());
        }

        // Each picker has its own Calendar, captured by the listeners below, so a chosen date
        // persists across dialog openings for this view.
        final Calendar myCalendarFrom = Calendar.getInstance();
        final Calendar myCalendarTo = Calendar.getInstance();

        // Both pickers open on today's date
        int fromYear=myCalendarTo.get(Calendar.YEAR);
        int fromMonth=myCalendarTo.get(Calendar.MONTH);
        int fromDay=myCalendarTo.get(Calendar.DAY_OF_MONTH);

        int toYear=myCalendarTo.get(Calendar.YEAR);
        int toMonth=myCalendarTo.get(Calendar.MONTH);
        int toDay=myCalendarTo.get(Calendar.DATE);

        DateFilterDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are 0-based like Calendar.MONTH, so the value is
                        // stored as given: picking the first month stores 0, which formatFromDate
                        // prints as 01.
                        myCalendarFrom.set(Calendar.YEAR, year);
                        myCalendarFrom.set(Calendar.MONTH, monthOfYear);
                        myCalendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        fromDate=formatFromDate(myCalendarFrom);
                        // The dialog shows only the label; the request uses the dd-MM-yyyy value
                        // stored in fromDate.
                        DateFilterDialog.fromDateText.setText(fromDateLabel);
                    }
                };
                final DatePickerDialog  datePickerDialog= new DatePickerDialog(getContext(),R.style.DialogTheme,dateSetListener,fromYear, fromMonth,fromDay);
                datePickerDialog.show();
            }
        });

        DateFilterDialog.toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.hideKeyboard(getActivity());
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendarTo.set(Calendar.YEAR, year);
                        myCalendarTo.set(Calendar.MONTH, monthOfYear);
                        myCalendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        toDate=formatToDate(myCalendarTo);
                        // The dialog shows only the label; the request uses the dd-MM-yyyy value
                        // stored in toDate.
                        DateFilterDialog.toDateText.setText(toDateLabel);
                    }
                };
                final DatePickerDialog datePickerDialog= new DatePickerDialog(getContext(), R.style.DialogTheme,dateSetListener, toYear, toMonth, toDay);
                datePickerDialog.show();
            }
        });

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFilterDialog.show();
            }
        });

        // Applying refetches with the range stored in the static fields; an empty date is refused.
        DateFilterDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null checks cover the public static fields being set elsewhere; the initial
                // value is an empty string, which also fails here.
                if(fromDate!=null&&toDate!=null&&!fromDate.isEmpty()&&!toDate.isEmpty()) {
                    dateFilterDialog.dismiss();
                    // Progress is shown before the fetch because the reply callback is what
                    // cancels it.
                    progressDialog.show();
                    fetchProfitReport(getContext());
                }else{
                    Toast.makeText(getContext(),"Select valid date range.",Toast.LENGTH_SHORT).show();
                }

            }
        });
        DateFilterDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFilterDialog.dismiss();
            }
        });
        // These taps only swap the highlight between the two tabs; neither the list nor the
        // request changes here.
        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Called by a pager when the page is shown or hidden. On showing, it rebinds the records from
     * the last reply, covering replies that arrived while the page was hidden and so skipped the
     * isVisible branch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        { if((profitResponse!=null)&&(profitResponse.getMOBILEAPPLICATION().getRecord()!=null))
            showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
        }
    }
}
