/*
 * Shows a paged list of recharge report records fetched from a Retrofit service, with optional
 * date-range, mobile/DTH number and status filters chosen in three dialogs. Every filter change,
 * filter removal or swipe refresh resets page_index to 0, clears records and calls loadRecords,
 * which posts the current filter fields and page number. Each successful response appends its
 * records, redraws the list through showRecords and advances page_index. Scrolling down to the end
 * of the list asks for the next page, with isLoading keeping scrolling from starting a second load
 * until the first one ends, while requestCount drops responses that arrive after a newer request.
 * count tracks how many filter chips are showing and is displayed in countTv.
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

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getrechargereport_dto;
import com.app.supermulti.Dto.Response.getrechargereportres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.adapter.RechargeHistoryAdapter2;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filter state lives in plain fields that loadRecords reads when it runs, so every handler sets
 * them before calling it.
 */
public class RechargeHistoryFragment extends Fragment {
    View v;
    RecyclerView rvHis;
    LinearLayoutManager linearLayoutManager;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when the next page may be requested. The scroll listener clears it before loading and
     * a finished request sets it again.
     */
    private boolean isLoading = true;
    /**
     * Set by a swipe refresh and cleared again by the first current response.
     */
    Boolean refresh = false;
    /**
     * Layout state captured on every scroll event; showRecords restores it after swapping in a new
     * adapter so the list keeps its position.
     */
    Parcelable mListState;
    public LinearLayout toolbar;
    LinearLayout date_ll, status_ll, mobile_ll;
    RelativeLayout back;
    RelativeLayout date_text_layout;
    String userIdStr, tokenNumberStr;
    RelativeLayout close1Rl, close2Rl, close3Rl;
    RelativeLayout mobTxtRl, statusTextRl;
    TextView countTv, dateTxt, mobileTxt, statusTxt;
    /**
     * Filled by the scroll listener from the layout manager and used only there for the
     * end-of-list check.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    RelativeLayout loadItemsLayout_recyclerView;
    String authKey;
    /**
     * Number of filter chips currently shown: each applied filter adds 1, each close button
     * subtracts 1, and refresh sets 0. The date, mobile and status buttons are hidden while their
     * chip shows, so each filter is counted at most once; for example a date and a status filter
     * give 2, and closing the status chip leaves 1.
     */
    int count = 0;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any one of
     * them. It is the zero-based page sent next and only grows after a successful response.
     */
    static int page_index = 0;
    /**
     * Number of the latest page request; a response to an older request is ignored.
     */
    int requestCount = 0;
    /**
     * Every page received since the last reset; loadRecords appends to it and showRecords hands
     * the whole list to a new adapter.
     */
    List<getrechargereportres_dto.Record> records = new ArrayList<>();
    /**
     * An empty string means the filter is off; loadRecords sends these values as they are.
     */
    String mobile_str = "", status_str = "";
    /**
     * Request dates in dd-MM-yyyy form, written by formatFromDate and formatToDate as soon as a
     * date is picked, and emptied when the date filter is removed or on refresh.
     */
    String fromDateParam = "", toDateParam = "";
    DateDialog dateDialog;
    MobileDialog mobileDialog;
    StatusDialog statusDialog;
    /**
     * Short dd-MMM forms returned by the formatters; the apply button requires both to be non-null
     * and shows them in the date chip.
     */
    String fromDate, toDate;
    /**
     * Longer labels shown in the date dialog's from and to fields.
     */
    String date1, date2;

    /**
     * Runs after onCreateView has returned v, so getView() is the inflated layout here and the
     * font reaches its whole tree.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        v = inflater.inflate(R.layout.recharge_history, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Dialogs are built once per view creation and reused. Their views sit in static fields,
        // so these constructors also replace the views that every handler below reaches through
        // them.
        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);

        rvHis = v.findViewById(R.id.rv);

        close3Rl = v.findViewById(R.id.close3);
        close2Rl = v.findViewById(R.id.close2);
        close1Rl = v.findViewById(R.id.close1);

        status_ll = v.findViewById(R.id.status_ll);
        mobile_ll = v.findViewById(R.id.mobile_ll);
        date_ll = v.findViewById(R.id.date_ll);


        dateTxt = v.findViewById(R.id.date);
        date_text_layout = v.findViewById(R.id.datetxt);

        mobileTxt = v.findViewById(R.id.mobile);
        mobTxtRl = v.findViewById(R.id.mobile_txt);

        statusTxt = v.findViewById(R.id.status);
        statusTextRl = v.findViewById(R.id.status_txt);

        countTv = v.findViewById(R.id.c_count);
        countTv.setText(String.valueOf(count));

        back = v.findViewById(R.id.back);
        toolbar = v.findViewById(R.id.toolbar);

        loadItemsLayout_recyclerView = v.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);

        // page_index is static and may still hold a page number from an earlier instance, so the
        // first request must start again at 0.
        page_index = 0;

        countTv.setText(String.valueOf(count));

        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Credentials for every request come from the private preference file; each is null when
        // its key is missing, and loadRecords sends them as read here.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userIdStr = prefs.getString("userId", null);
        tokenNumberStr = prefs.getString("tokenNumber", null);


        // When the dashboard's current screen is the history tab, this fragment's own toolbar is
        // hidden.
        if (Dashboard.currentScreen.contentEquals("history")) {
            toolbar.setVisibility(View.GONE);
        }


        // records is created with the fragment object, so a view re-created on the same instance
        // would otherwise show the old rows plus the new first page.
        if (records != null) {
            records.clear();
        }

        linearLayoutManager = new LinearLayoutManager(getContext());
        rvHis.setLayoutManager(linearLayoutManager);


        // The first page loads at once; without a network only a message appears, and nothing
        // loads until a later refresh, filter action or scroll.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadRecords();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }


        swipeRefreshLayout.setColorSchemeResources(R.color.colorApp);
        // A swipe refresh drops all three filters, shows all three filter buttons again and
        // reloads from page 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Filter fields are emptied before loadRecords so the reload asks for the first
                // page with no filters.
                refresh = true;
                mobile_str = "";
                fromDateParam = "";
                toDateParam = "";
                status_str = "";

                count = 0;
                date_text_layout.setVisibility(View.GONE);
                date_ll.setVisibility(View.VISIBLE);
                mobTxtRl.setVisibility(View.GONE);
                mobile_ll.setVisibility(View.VISIBLE);
                statusTextRl.setVisibility(View.GONE);
                status_ll.setVisibility(View.VISIBLE);
                page_index = 0;
                if (records != null) {
                    records.clear();
                }

                countTv.setText(String.valueOf(count));
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    loadRecords();

                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                // The swipe spinner stops at once; the loading dialog shown above marks the
                // request instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        date_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels and the picked dates are reset on every open.
                fromDate = null;
                toDate = null;
                dateDialog.todd.setText("DD/MM/YYYY");
                dateDialog.fromdd.setText("DD/MM/YYYY");
                // The apply button below only accepts the range once both pickers have been used
                // after this reset.
                dateDialog.show();
            }
        });

        mobile_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.amount_edt.setText("");
                mobileDialog.show();
            }
        });

        status_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status has no free input; the choice is made by one of the three options handled
                // below.
                statusDialog.show();
            }
        });

        close1Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateParam = "";
                toDateParam = "";
                // Removing the date filter clears fromDateParam and toDateParam and reloads the list from
                // page 0.
                count = count - 1;
                date_text_layout.setVisibility(View.GONE);
                date_ll.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(count));
                reloadFromFirstPage();
            }
        });

        close2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile_str = "";
                // Removing the mobile filter clears mobile_str and reloads the list from page 0.
                count = count - 1;
                mobTxtRl.setVisibility(View.GONE);
                mobile_ll.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(count));
                reloadFromFirstPage();
            }
        });

        close3Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "";
                // Removing the status filter clears status_str and reloads the list from page 0.
                count = count - 1;
                statusTextRl.setVisibility(View.GONE);
                status_ll.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(count));
                reloadFromFirstPage();
            }
        });


        dateDialog.transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only non-null is checked. Each value is set once its picker has been used and is
                // cleared each time the dialog opens.
                if (fromDate != null && toDate != null) {
                    // Applies the range: the chip count rises, the dialog closes, and the list
                    // restarts from page 0 with fromDateParam and toDateParam already set by the
                    // pickers.
                    count = count + 1;
                    dateDialog.dismiss();
                    page_index = 0;
                    if (records != null) {
                        records.clear();
                    }

                    date_ll.setVisibility(View.GONE);
                    date_text_layout.setVisibility(View.VISIBLE);
                    // The chip shows the short dd-MMM forms, while the request uses the dd-MM-yyyy
                    // values.
                    dateTxt.setText("Date : " + fromDate + " - " + toDate);
                    countTv.setText(String.valueOf(count));
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        loadRecords();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                    }
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dateDialog.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });


        mobileDialog.transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry is stored before it is checked, so an empty entry leaves mobile_str
                // empty, the same value an unset filter has.
                mobile_str = mobileDialog.amount_edt.getText().toString();
                if (mobile_str.length() == 0) {
                    Toast.makeText(getContext(), "Enter Mobile/DTH No.", Toast.LENGTH_SHORT).show();
                } else {
                    count = count + 1;
                    mobileDialog.dismiss();
                    page_index = 0;
                    if (records != null) {
                        records.clear();
                    }
                    mobile_ll.setVisibility(View.GONE);
                    mobTxtRl.setVisibility(View.VISIBLE);
                    mobileTxt.setText(mobile_str);
                    countTv.setText(String.valueOf(count));
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        loadRecords();

                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mobileDialog.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.dismiss();
            }
        });


        // The three status options differ only in the label they set; each counts one filter and
        // restarts from page 0.
        statusDialog.success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = count + 1;
                statusDialog.dismiss();
                status_ll.setVisibility(View.GONE);
                statusTextRl.setVisibility(View.VISIBLE);
                statusTxt.setText("Success");
                countTv.setText(String.valueOf(count));
                page_index = 0;
                if (records != null) {
                    records.clear();
                }
                // The filter value is read back from the label just set, so the text sent is
                // exactly Success, Failure or Pending; setText must come first.
                status_str = statusTxt.getText().toString();
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    loadRecords();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        statusDialog.fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = count + 1;
                statusDialog.dismiss();
                status_ll.setVisibility(View.GONE);
                statusTextRl.setVisibility(View.VISIBLE);
                statusTxt.setText("Failure");
                countTv.setText(String.valueOf(count));
                page_index = 0;
                if (records != null) {
                    records.clear();
                }
                status_str = statusTxt.getText().toString();
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    loadRecords();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        statusDialog.pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = count + 1;
                statusDialog.dismiss();
                status_ll.setVisibility(View.GONE);
                statusTextRl.setVisibility(View.VISIBLE);
                statusTxt.setText("Pending");
                countTv.setText(String.valueOf(count));
                page_index = 0;
                if (records != null) {
                    records.clear();
                }
                status_str = statusTxt.getText().toString();
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    loadRecords();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        statusDialog.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.dismiss();
            }
        });

        // Both calendars start at the current date when the view is created. Picked values are
        // written into them, but the pickers always open on these starting fields.
        final Calendar myFromCalendar = Calendar.getInstance();
        final Calendar myToCalendar = Calendar.getInstance();
        final int fromYear = myFromCalendar.get(Calendar.YEAR);
        final int fromMonth = myFromCalendar.get(Calendar.MONTH);
        final int fromDay = myFromCalendar.get(Calendar.DAY_OF_MONTH);
        final int toYear = myToCalendar.get(Calendar.YEAR);
        final int toMonth = myToCalendar.get(Calendar.MONTH);
        final int toDay = myToCalendar.get(Calendar.DAY_OF_MONTH);

        dateDialog.from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkUtils.hideKeyboard(getActivity());


                DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myFromCalendar.set(Calendar.YEAR, year);
                        myFromCalendar.set(Calendar.MONTH, monthOfYear);
                        myFromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // formatFromDate sets date1 and fromDateParam as side effects, so it must run
                        // before date1 is shown on the next line.
                        fromDate = formatFromDate(myFromCalendar);
                        dateDialog.fromdd.setText(date1);
                    }

                };
                // A new picker is created on every click; its listener fires only when a date is
                // confirmed.
                new DatePickerDialog(getContext(), R.style.DialogTheme, fromDateListener, fromYear, fromMonth, fromDay).show();

            }
        });

        dateDialog.to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkUtils.hideKeyboard(getActivity());


                DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myToCalendar.set(Calendar.YEAR, year);
                        myToCalendar.set(Calendar.MONTH, monthOfYear);
                        myToCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // formatToDate sets date2 and toDateParam as side effects, so it must run
                        // before date2 is shown.
                        toDate = formatToDate(myToCalendar);
                        dateDialog.todd.setText(date2);

                    }

                };
                // The to picker opens on the creation-time date too, independent of the from date.
                new DatePickerDialog(getContext(), R.style.DialogTheme, toDateListener, toYear, toMonth, toDay).show();

            }
        });


        // Loads the next page when scrolling down reaches the end of the list
        rvHis.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on each scroll so showRecords can put the list back where it was after
                // replacing the adapter.
                mListState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Only downward scrolls can trigger the next page.
                    if (dy > 0) {

                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if (isLoading) {
                            // True when the last item is on screen: for example with 20 items, the
                            // first visible at position 14 and 6 children, 14 + 6 = 20 reaches the
                            // total.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = false;
                                // The footer spinner marks a page load; showRecords and the
                                // failure branches in loadRecords hide it again.
                                loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(getContext())) {
                                    loadRecords();
                                } else {
                                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                                }
                            }
                        }
                    }
                }
            }
        });
        return v;
    }

    /**
     * Posts one page request built from the current filter fields and page_index, as they are at
     * call time, and handles the answer in the callback when it arrives.
     */
    private void loadRecords() {
        String page = Integer.toString(page_index);
        // Each call takes a new number, and the callbacks compare it with requestCount so only the
        // newest request changes state. If a scroll asks for page 2 as request 3 and a filter is
        // then applied as request 4, the late page-2 answer is dropped instead of being added to
        // the cleared list.
        final int request = ++requestCount;
        HashMap<String, String> headers = new HashMap<>();
        // authKey goes in the Authentication header of each call.
        headers.put("Authentication", authKey);
        ApiService apiservice = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Unset filters go out as empty strings; page is page_index as decimal text, so the first
        // request sends 0.
        getrechargereport_dto.MOBILEAPPLICATION application = new getrechargereport_dto.MOBILEAPPLICATION(userIdStr, fromDateParam, toDateParam, mobile_str, status_str, page, tokenNumberStr);
        apiservice.getRechargeReport(headers, new getrechargereport_dto(application)).enqueue(new Callback<getrechargereportres_dto>() {
            @Override
            public void onFailure(Call<getrechargereportres_dto> call, Throwable t) {
                // A stale failure returns without touching the dialogs or isLoading, since the
                // newer request owns them.
                if (request != requestCount) {
                    return;
                }
                progressDialog.cancel();
                loadItemsLayout_recyclerView.setVisibility(View.GONE);
                isLoading = true;
            }

            @Override
            public void onResponse(Call<getrechargereportres_dto> call, Response<getrechargereportres_dto> response) {
                if (request != requestCount) {
                    return;
                }
                // Retrofit's body() is null for a non-success HTTP status, which ends the load the
                // same way as a failure.
                getrechargereportres_dto body = response.body();
                if (refresh) {
                    refresh = false;
                }
                if (body == null) {
                    progressDialog.cancel();
                    loadItemsLayout_recyclerView.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }
                // The response text decides the branch; any value other than Success or Fail
                // changes nothing but isLoading.
                if (body.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The balance returned with the page is stored under currentBalance; commit
                    // writes it synchronously.
                    prefs.edit().putString("currentBalance", body.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // New rows are appended, so earlier pages stay in the list.
                    for (int i = 0; i < body.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(body.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    showRecords(records);
                    // The page only advances after a success, so a page that failed is asked for
                    // again on the next end-of-list scroll.
                    page_index++;

                } else if (body.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // The server's message is shown after the loading indicators are hidden.
                    progressDialog.cancel();
                    loadItemsLayout_recyclerView.setVisibility(View.GONE);
                    String msg = body.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                    } catch (Exception e) {

                    }
                }
                // Re-enables end-of-list loading for every current response that has a body.
                isLoading = true;
            }
        });
    }

    /**
     * Dialog holding the from and to pickers and the apply button. Its view fields are static, so
     * each construction rebinds them to the newest instance's layout, and the fragment wires its
     * listeners through them.
     */
    public static class DateDialog extends Dialog {
        public static LinearLayout from, to;
        public static RelativeLayout back;
        public static Button transfer;
        public static TextView fromdd, todd;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            back = findViewById(R.id.back);
            from = findViewById(R.id.from);
            to = findViewById(R.id.todate);
            transfer = findViewById(R.id.transferBtn);
            fromdd = findViewById(R.id.fromdd);
            todd = findViewById(R.id.todd);
        }
    }

    /**
     * Dialog with one text field for the mobile or DTH number, plus apply and back controls; its
     * static fields behave like DateDialog's.
     */
    public static class MobileDialog extends Dialog {
        public static Button transfer;
        public static TextInputEditText amount_edt;
        public static RelativeLayout back;

        public MobileDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_mobile);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            back = findViewById(R.id.back);
            transfer = findViewById(R.id.transferBtn);
            amount_edt = findViewById(R.id.amount_edt);
        }
    }

    /**
     * Dialog offering three status choices and a back control; the fragment's handlers on success,
     * fail and pending set the label and status_str.
     */
    public static class StatusDialog extends Dialog {
        public static LinearLayout success, fail, pending;
        public static RelativeLayout back;


        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_status);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            back = findViewById(R.id.back);
            success = findViewById(R.id.success);
            fail = findViewById(R.id.fail);
            pending = findViewById(R.id.pending);
        }
    }

    /**
     * Shared by the three close handlers: restarts the list from page 0 using whatever filter
     * fields remain set. The caller must clear its own filter field first, since loadRecords reads
     * the fields when it runs.
     */
    private void reloadFromFirstPage() {
        page_index = 0;
        if (records != null) {
            records.clear();
        }
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadRecords();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
    }

    /**
     * Builds a new adapter over the whole list each time, so the list is redrawn in full for every
     * page.
     */
    private void showRecords(List<getrechargereportres_dto.Record> records) {
        RechargeHistoryAdapter2 adapter = new RechargeHistoryAdapter2(getContext(), records);
        rvHis.setAdapter(adapter);
        loadItemsLayout_recyclerView.setVisibility(View.GONE);
        // Restores the position saved by the scroll listener, so after a page is appended the list
        // stays where the user was.
        rvHis.getLayoutManager().onRestoreInstanceState(mListState);
        progressDialog.cancel();
    }

    // Sets the dialog label (date1) and the request date (fromDateParam); returns the short "dd-MMM" form
    final String formatFromDate(Calendar calendar) {

        // On Android N and above the label uses an abbreviated month name (dd-MMM-yyyy); older
        // versions show the month as two digits (dd-MM-yyyy). Locale.US keeps month names in
        // English.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            date1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        } else {
            date1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        }

        // The returned dd-MMM value, a two-digit day and a three-letter English month, is only
        // used for display in the chip.
        String myFormat1 = "dd-MMM";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);

        String myFormat2 = "dd-MM-yyyy";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
        // The request field always uses dd-MM-yyyy whatever the Android version.
        fromDateParam = sdf2.format(calendar.getTime());
        return sdf1.format(calendar.getTime());
    }

    // Sets the dialog label (date2) and the request date (toDateParam); returns the short "dd-MMM" form
    final String formatToDate(Calendar calendar) {

        // Same pattern choice as formatFromDate, writing date2 instead of date1.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            date2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        } else {
            date2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        }

        String myFormat1 = "dd-MMM";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);

        String myFormat2 = "dd-MM-yyyy";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
        // toDateParam uses dd-MM-yyyy like fromDateParam, so both ends of the range reach the
        // server in one form.
        toDateParam = sdf2.format(calendar.getTime());
        return sdf1.format(calendar.getTime());
    }
}
