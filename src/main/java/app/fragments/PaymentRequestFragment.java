/*
 * Shows a paged list of payment requests from the server and lets the user filter it by a date
 * range and by status. onCreateView binds the views, reads the auth values from SharedPreferences,
 * starts the first fetch, and wires the listeners for pull-to-refresh, the two filter dialogs, the
 * filter close buttons and scroll paging. fetchPaymentRequests sends the current pageNumber and
 * filter fields. A "Success" reply appends records, redraws the list and advances pageNumber.
 * Either kind of reply rebuilds the static lookup lists. Any filter change resets pageNumber to 0
 * and clears records before fetching again, and requestCount makes sure only the newest request's
 * reply is applied.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.TransactionAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import com.app.supermulti.R;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getpaymentreq_dto;
import com.app.supermulti.Dto.Response.getpaymentreqres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PaymentRequestFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    LoadingDialog progressDialog;
    RelativeLayout backLayout;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    LinearLayoutManager layoutManager;
    FloatingActionButton floatingButton;
    Dashboard dashboard;
    TextView countText;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Scroll metrics written in onScrolled. Their sum is compared with the item count to decide
     * when the end of the list is visible.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Number of active filters, shown in countText. Applying a date or status filter adds one,
     * each close button subtracts one, and pull-to-refresh sets it back to 0.
     */
    int filterCount = 0;
    DateDialog dateDialog;
    StatusDialog statusDialog;
    LinearLayout dateLayout, statusLayout;
    RelativeLayout statusCloseLayout, dateCloseLayout;
    RelativeLayout dateTextLayout, statusTextLayout;
    TextView dateText, statusText;
    /**
     * Set to false when a scroll starts a page request and back to true when the request ends.
     * Scrolling therefore starts at most one page request at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Number of the latest page request; a response to an older request is ignored.
     */
    int requestCount = 0;
    /**
     * Set to true by pull-to-refresh and back to false by the next reply that passes the
     * requestCount check.
     */
    Boolean isRefreshing = false;
    /**
     * Layout manager state saved on every scroll event. showRecords restores it after swapping in
     * a new adapter, so an appended page does not move the list.
     */
    Parcelable listState;
    /**
     * Static, so every instance of this fragment shares these lists. Both are cleared and refilled
     * from each reply, so they hold only the latest server values.
     */
    public static List<PaymentModeItem> paymentModes = new ArrayList<>();
    public static List<BankItem> banks = new ArrayList<>();
    /**
     * These three lists are filled from the same account-number entries in the same order, so
     * index i in each refers to one entry. They start null and are created on the first reply.
     */
    public static List<String> accountNumbers;
    public static List<String> recordIds;
    public static List<String> bankIds;
    /**
     * An empty string means no status filter. Otherwise it holds the chosen chip text: "Accepted",
     * "Rejected" or "Pending".
     */
    String statusFilter = "";
    /**
     * Dates sent to the server in dd-MM-yyyy form. An empty string means no date filter.
     * formatFromDate and formatToDate set them as soon as a date is picked, before Apply is
     * pressed.
     */
    String fromApiDate = "", toApiDate = "";
    /**
     * Every page loaded since the last reset, in load order. It is cleared whenever paging
     * restarts from page 0.
     */
    List<getpaymentreqres_dto.Record> records = new ArrayList<>();
    /**
     * Zero-based number of the next page to request. It is static and may hold a value from an
     * earlier instance, which is why onCreateView resets it.
     */
    static int pageNumber;
    RelativeLayout loadingLayout;
    /**
     * The display dates are short dd-MMM labels for the filter chip and stay null until a date is
     * picked in the current opening of the dialog. The picker texts are what the dialog itself
     * shows.
     */
    String fromDisplayDate, toDisplayDate, fromPickerText, toPickerText;

    /**
     * Sets two fields as a side effect, fromPickerText and fromApiDate, and returns the dd-MMM
     * chip label. The caller must use the return value and the fields together.
     */
    final String formatFromDate(Calendar calendar) {
        // Locale.US keeps month abbreviations and digits the same on every device locale. Below
        // API 24 the picker text stays all-numeric.
        SimpleDateFormat simpleDateFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US) : new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromPickerText = simpleDateFormat.format(calendar.getTime());
        // The server date is always numeric dd-MM-yyyy, whatever the SDK level.
        fromApiDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        simpleDateFormat = new SimpleDateFormat("dd-MMM", Locale.US);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Mirrors formatFromDate for the end of the range, writing toPickerText and toApiDate and
     * returning the dd-MMM label.
     */
    final String formatToDate(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US) : new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        toPickerText = simpleDateFormat.format(calendar.getTime());
        toApiDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
        simpleDateFormat = new SimpleDateFormat("dd-MMM", Locale.US);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Runs after onCreateView, so getView() is the inflated tree and the font is applied to every
     * view in it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the view to the container.
        rootView = inflater.inflate(R.layout.send_payment_req, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Building each dialog reassigns the static view fields of DateDialog and StatusDialog.
        // The listener setup further down reads those fields, so it must run after these two
        // lines.
        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);
        recyclerView = rootView.findViewById(R.id.rv);
        statusCloseLayout = rootView.findViewById(R.id.close3);
        dateCloseLayout = (RelativeLayout) rootView.findViewById(R.id.close1);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.status_ll);
        dateLayout = rootView.findViewById(R.id.date_ll);
        dateText = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        statusText = (TextView) rootView.findViewById(R.id.status);
        statusTextLayout = (RelativeLayout) rootView.findViewById(R.id.status_txt);
        countText = rootView.findViewById(R.id.c_count);
        backLayout = rootView.findViewById(R.id.back);
        floatingButton = rootView.findViewById(R.id.fab);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        // The host activity must be a Dashboard, or this cast throws ClassCastException. It is
        // used later to switch fragments.
        dashboard = (Dashboard) getActivity();
        countText.setText(String.valueOf(filterCount));
        // Paging restarts at page 0 for every new view, because the static counter may still hold
        // a value from an earlier instance.
        pageNumber = 0;
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The key is "authoKey" exactly. A missing entry gives null, and that null is then sent as
        // the Authentication header value.
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The records field outlives a destroyed view when the fragment instance is kept, so stale
        // rows are dropped before the first page loads.
        if (records != null) {
            records.clear();
        }
        // The progress dialog is shown only when a request is actually sent, because only the
        // callback cancels it.
        if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
            progressDialog.show();
            fetchPaymentRequests();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        // Pull-to-refresh clears both filters, hides both chips, shows the filter buttons again,
        // resets the counter to 0 and reloads from page 0.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = Boolean.valueOf(true);
                fromApiDate = "";
                toApiDate = "";
                statusFilter = "";
                filterCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                pageNumber = 0;
                if (records != null) {
                    records.clear();
                }
                countText.setText(String.valueOf(filterCount));
                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                    progressDialog.show();
                    fetchPaymentRequests();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                // The swipe spinner stops at once; the progress dialog shown above covers the wait
                // for the reply.
                swipeRefresh.setRefreshing(false);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with a ReceiptUploadFragment through the host activity.
                dashboard.loadFragment(new ReceiptUploadFragment());
            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholders and the picked dates are reset each time the dialog opens.
                fromDisplayDate = null;
                toDisplayDate = null;
                // The dialog's static text views are reached through the class because their
                // listeners live in this fragment.
                DateDialog.toDateText.setText("DD/MM/YYYY");
                DateDialog.fromDateText.setText("DD/MM/YYYY");
                dateDialog.show();
            }
        });
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.show();
            }
        });
        // Clears the date filter, lowers the counter and reloads the list from page 0.
        dateCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromApiDate = "";
                toApiDate = "";
                filterCount -= 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFromFirstPage();
            }
        });
        statusCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter = "";
                filterCount -= 1;
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFromFirstPage();
            }
        });
        // fromApiDate and toApiDate were already set when the dates were picked. Apply only turns
        // on the chip, bumps the counter and restarts paging from page 0.
        DateDialog.applyDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be picked since the dialog was last opened. For example, if only
                // the start date was picked, toDisplayDate is still null, so a toast appears and
                // the dialog stays open.
                if (fromDisplayDate != null && toDisplayDate != null) {
                    filterCount += 1;
                    dateDialog.dismiss();
                    pageNumber = 0;
                    if (records != null) {
                        records.clear();
                    }
                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    // The chip shows the two dd-MMM labels returned by formatFromDate and
                    // formatToDate.
                    dateText.setText("Date : " + fromDisplayDate + " - " + toDisplayDate);
                    countText.setText(String.valueOf(filterCount));
                    if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                        progressDialog.show();
                        fetchPaymentRequests();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                    }
                    swipeRefresh.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        DateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });
        // The three status options run the same steps and differ only in the label they set.
        StatusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Accepted");
                countText.setText(String.valueOf(filterCount));
                pageNumber = 0;
                if (records != null) {
                    records.clear();
                }
                // The label must be set first, because the filter sent to the server is read back
                // from statusText. The server receives the label text exactly, here "Accepted".
                statusFilter = statusText.getText().toString();
                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                    progressDialog.show();
                    fetchPaymentRequests();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                swipeRefresh.setRefreshing(false);
            }
        });
        StatusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Rejected");
                countText.setText(String.valueOf(filterCount));
                pageNumber = 0;
                if (records != null) {
                    records.clear();
                }
                // Sends "Rejected" as the status filter, using the same read-back as the Accepted
                // option.
                statusFilter = statusText.getText().toString();
                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                    progressDialog.show();
                    fetchPaymentRequests();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                swipeRefresh.setRefreshing(false);
            }
        });
        StatusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Pending");
                countText.setText(String.valueOf(filterCount));
                pageNumber = 0;
                if (records != null) {
                    records.clear();
                }
                // Sends "Pending" as the status filter, using the same read-back as the other
                // options.
                statusFilter = statusText.getText().toString();
                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                    progressDialog.show();
                    fetchPaymentRequests();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }
                swipeRefresh.setRefreshing(false);
            }
        });
        StatusDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.dismiss();
            }
        });
        // Each calendar is later written by its own date-set listener. The initial year, month and
        // day for both pickers are all read from toCalendar here, so both start at today.
        Calendar fromCalendar = Calendar.getInstance();
        Calendar toCalendar = Calendar.getInstance();
        int fromYear = toCalendar.get(Calendar.YEAR);
        int fromMonth = toCalendar.get(Calendar.MONTH);
        int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        int toYear = toCalendar.get(Calendar.YEAR);
        int toMonth = toCalendar.get(Calendar.MONTH);
        int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        // The initial date values are stored in final fields, so every reopening of a picker
        // starts at today rather than at the last picked date.
        DateDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, fromCalendar, fromYear, fromMonth, fromDay));
        DateDialog.toLayout.setOnClickListener(new ToDateClickListener(this, toCalendar, toYear, toMonth, toDay));
        // Registered after the first fetch has started. Paging then depends only on canLoadMore
        // and the scroll position.
        addPaginationListener();
        return rootView;
    }

    /**
     * Holds the date-range dialog's views in static fields so the fragment can wire them through
     * the class. Each new instance overwrites the fields, so only the latest dialog's views are
     * current.
     */
    public static class DateDialog extends Dialog {
        public static LinearLayout fromLayout, toLayout;
        public static RelativeLayout backLayout;
        public static Button applyDateButton;
        public static TextView fromDateText, toDateText;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            applyDateButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = (TextView) findViewById(R.id.todd);
        }
    }

    /**
     * Holds the three status options and the back button in static fields, which each new instance
     * overwrites, like DateDialog.
     */
    public static class StatusDialog extends Dialog {
        public static LinearLayout successLayout, failLayout, pendingLayout;
        public static RelativeLayout backLayout;

        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_status_rcvdpayment);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            successLayout = findViewById(R.id.success);
            failLayout = (LinearLayout) findViewById(R.id.fail);
            pendingLayout = (LinearLayout) findViewById(R.id.pending);
        }
    }

    /**
     * Requests page pageNumber with the current filters. On "Success" it adds the page's records
     * to the list and advances pageNumber. On any other reply it refreshes only the lookup lists and
     * shows the server's message.
     */
    private void fetchPaymentRequests() {
        // Sent as a decimal string, for example "0" for the first page.
        String page = Integer.toString(pageNumber);
        HashMap<String, String> headers = new HashMap<String, String>();
        // The stored auth key travels in a header named "Authentication".
        headers.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Empty date or status strings are sent as they are, which is how "no filter" reaches the
        // server.
        getpaymentreq_dto.MOBILEAPPLICATION body = new getpaymentreq_dto.MOBILEAPPLICATION(userId, fromApiDate, toApiDate, statusFilter, page, tokenNumber);
        // Each call takes a new number. For example, if a scroll sends request 2 and then a
        // refresh sends request 3, the late reply to 2 fails the check and is dropped, so rows for
        // the old filters never reach the cleared list.
        final int request = ++requestCount;
        // Retrofit on Android delivers these callbacks on the main thread, so they touch views and
        // fields on the same thread as the click listeners.
        service.FundOrderHistory(headers, new getpaymentreq_dto(body)).enqueue(new Callback<getpaymentreqres_dto>() {
            @Override
            public void onResponse(Call<getpaymentreqres_dto> call, Response<getpaymentreqres_dto> response) {
                // A stale reply leaves canLoadMore alone. The newer request's reply resets it.
                if (request != requestCount) {
                    return;
                }
                getpaymentreqres_dto res = response.body();
                if (isRefreshing) {
                    isRefreshing = false;
                }
                // Retrofit gives a null body for an unsuccessful HTTP status. The indicators are
                // hidden and scrolling is allowed again, but pageNumber does not move, so the same
                // page is asked for next time.
                if (res == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                // Only the exact text "Success" counts as success. Any other value takes the else
                // branch.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously before the lists below are
                    // rebuilt.
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Each lookup list is cleared and refilled, so it reflects only this reply and
                    // never builds up duplicates across pages.
                    if (paymentModes != null) {
                        paymentModes.clear();
                    }
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getPaymentMode().size(); i++) {
                        paymentModes.add(new PaymentModeItem(res.getMOBILEAPPLICATION().getPaymentMode().get(i).getModeId(), res.getMOBILEAPPLICATION().getPaymentMode().get(i).getPaymentMode()));
                    }

                    if (banks != null) {
                        banks.clear();
                    }
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getBanks().size(); i++) {
                        banks.add(new BankItem(res.getMOBILEAPPLICATION().getBanks().get(i).getBankId(), res.getMOBILEAPPLICATION().getBanks().get(i).getBankName()));
                    }

                    // These three lists are created on first use and cleared after that.
                    if (accountNumbers == null) {
                        accountNumbers = new ArrayList<>();
                    } else {
                        accountNumbers.clear();
                    }
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        accountNumbers.add(res.getMOBILEAPPLICATION().getAccountNumbers().get(i).getAccountNumber());
                    }

                    if (recordIds == null) {
                        recordIds = new ArrayList<>();
                    } else {
                        recordIds.clear();
                    }
                    // Reads the same account entries as the loop above, keeping recordIds
                    // index-aligned with accountNumbers.
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        recordIds.add(res.getMOBILEAPPLICATION().getAccountNumbers().get(i).getRecordId());
                    }

                    if (bankIds == null) {
                        bankIds = new ArrayList<>();
                    } else {
                        bankIds.clear();
                    }
                    // The third parallel list from the same entries: bankIds[i] belongs to
                    // accountNumbers[i].
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        bankIds.add(res.getMOBILEAPPLICATION().getAccountNumbers().get(i).getBankId());
                    }

                    // Appends this page after the earlier pages, so records grows by one page per
                    // successful scroll load.
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(res.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    // Draws the whole accumulated list and hides both loading indicators.
                    showRecords(records);
                    // Advanced only after a successful page. For example, the first load sends
                    // "0"; after success pageNumber is 1, so the next scroll sends "1".
                    pageNumber++;

                } else {
                    // On a non-success reply the lookup lists are still rebuilt, each guarded
                    // against a null list in the reply. records and pageNumber are left as they
                    // were, so the rows already shown stay visible.
                    if (paymentModes != null) {
                        paymentModes.clear();
                    }
                    if (res.getMOBILEAPPLICATION().getPaymentMode() != null) {
                        for (int i = 0; i < res.getMOBILEAPPLICATION().getPaymentMode().size(); i++) {
                            paymentModes.add(new PaymentModeItem(res.getMOBILEAPPLICATION().getPaymentMode().get(i).getModeId(), res.getMOBILEAPPLICATION().getPaymentMode().get(i).getPaymentMode()));
                        }
                    }

                    if (banks != null) {
                        banks.clear();
                    }
                    if (res.getMOBILEAPPLICATION().getBanks() != null) {
                        for (int i = 0; i < res.getMOBILEAPPLICATION().getBanks().size(); i++) {
                            banks.add(new BankItem(res.getMOBILEAPPLICATION().getBanks().get(i).getBankId(), res.getMOBILEAPPLICATION().getBanks().get(i).getBankName()));
                        }
                    }
                    if (accountNumbers == null) {
                        accountNumbers = new ArrayList<>();
                    } else {
                        accountNumbers.clear();
                    }
                    if (res.getMOBILEAPPLICATION().getAccountNumbers() != null) {
                        for (int i = 0; i < res.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                            accountNumbers.add(res.getMOBILEAPPLICATION().getAccountNumbers().get(i).getAccountNumber());
                        }
                    }
                    if (recordIds == null) {
                        recordIds = new ArrayList<>();
                    } else {
                        recordIds.clear();
                    }
                    if (res.getMOBILEAPPLICATION().getAccountNumbers() != null) {
                        for (int i = 0; i < res.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                            recordIds.add(res.getMOBILEAPPLICATION().getAccountNumbers().get(i).getRecordId());
                        }
                    }
                    if (bankIds == null) {
                        bankIds = new ArrayList<>();
                    } else {
                        bankIds.clear();
                    }
                    if (res.getMOBILEAPPLICATION().getAccountNumbers() != null) {
                        for (int i = 0; i < res.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                            bankIds.add(res.getMOBILEAPPLICATION().getAccountNumbers().get(i).getBankId());
                        }
                    }
                    // Cancelled here because this branch does not call showRecords, which is where
                    // the success path hides the indicators.
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the message is discarded, so execution
                    // still reaches the canLoadMore reset below.
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                    } catch (Exception ex) {

                    }
                }
                // Re-enabled after both branches, allowing the next scroll to request another
                // page.
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getpaymentreqres_dto> call, Throwable t) {
                if (request != requestCount) {
                    return;
                }
                // On a network failure the loading indicators are hidden and scrolling may request
                // the page again. pageNumber and records stay unchanged.
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
            }
        });
    }

    private void addPaginationListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll event, upward ones included, so the restore in showRecords
                // uses the latest position.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                    // Only downward scrolling can start a page load.
                    if (dy > 0) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.getChildCount();
                        if (canLoadMore) {
                            // load the next page once the end of the list is visible
                            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                                // Example: with 20 items, first visible position 14 and 6
                                // children, 14 + 6 >= 20, so a load starts. Clearing the flag
                                // stops further loads until a reply or failure sets it back.
                                canLoadMore = false;
                                loadingLayout.setVisibility(View.VISIBLE);
                                if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
                                    fetchPaymentRequests();
                                } else {
                                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Restarts paging from page 0 with the filters as they now stand.
     */
    private void reloadFromFirstPage() {
        // Used by the two close buttons. The caller changes the filter fields first, then paging
        // restarts with the new values.
        pageNumber = 0;
        if (records != null) {
            records.clear();
        }
        if (Boolean.valueOf(NetworkUtils.isNetworkAvailable(getContext()))) {
            progressDialog.show();
            fetchPaymentRequests();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
    }

    /**
     * Builds a new adapter over the shared records list every time rather than notifying the old
     * one.
     */
    private void showRecords(List<getpaymentreqres_dto.Record> records) {
        TransactionAdapter transactionAdapter = new TransactionAdapter(getContext(), records);
        recyclerView.setAdapter(transactionAdapter);
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        // Without this restore, a new adapter would show the list from the top. With it, the list
        // returns to the position saved on the last scroll.
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    /**
     * A bank id paired with its name. toString returns the name, so any view that renders items
     * through toString shows the name while the id stays with the item.
     */
    class BankItem {
        String bankId, bankName;

        public BankItem(String bankId, String bankName) {
            this.bankId = bankId;
            this.bankName = bankName;
        }

        @Override
        public String toString() {
            return bankName;
        }
    }

    /**
     * A payment mode id paired with its label. toString returns the label for display, as BankItem
     * does.
     */
    class PaymentModeItem {
        String modeId, paymentMode;

        public PaymentModeItem(String modeId, String paymentMode) {
            this.modeId = modeId;
            this.paymentMode = paymentMode;
        }

        @Override
        public String toString() {
            return paymentMode;
        }
    }

    /**
     * Opens a DatePickerDialog for the start date. The calendar it holds is shared with its
     * FromDateSetListener, which writes the picked date into it.
     */
    class FromDateClickListener implements View.OnClickListener {
        final PaymentRequestFragment fragment;

        final Calendar calendar;

        final int dayOfMonth;

        final int month;

        final int year;

        FromDateClickListener(PaymentRequestFragment fragment, Calendar calendar, int year, int month, int dayOfMonth) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.dayOfMonth = dayOfMonth;
        }

        @Override
        public void onClick(View v) {
            NetworkUtils.hideKeyboard(this.fragment.getActivity());
            FromDateSetListener dateSetListener = new FromDateSetListener(this);
            // The picker opens at the fixed year, month and day passed in, where the month is
            // zero-based as in Calendar.MONTH.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.getContext(), R.style.DialogTheme, dateSetListener, this.year, this.month, this.dayOfMonth);
            datePickerDialog.show();
        }
    }

    /**
     * Receives the picked start date and passes it to formatFromDate through the click listener's
     * calendar and fragment.
     */
    class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based, which matches Calendar.MONTH, so no adjustment is
            // needed.
            this.clickListener.calendar.set(Calendar.YEAR, year);
            this.clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // formatFromDate sets fromPickerText as a side effect, which is why the next line can
            // read it. The returned dd-MMM label goes to fromDisplayDate.
            this.clickListener.fragment.fromDisplayDate = this.clickListener.fragment.formatFromDate(this.clickListener.calendar);
            PaymentRequestFragment.DateDialog.fromDateText.setText(this.clickListener.fragment.fromPickerText);
        }
    }

    /**
     * Opens a DatePickerDialog for the end date, the same way FromDateClickListener does for the
     * start date.
     */
    class ToDateClickListener implements View.OnClickListener {
        final PaymentRequestFragment fragment;

        final Calendar calendar;

        final int dayOfMonth;

        final int month;

        final int year;

        ToDateClickListener(PaymentRequestFragment fragment, Calendar calendar, int year, int month, int dayOfMonth) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.dayOfMonth = dayOfMonth;
        }

        @Override
        public void onClick(View v) {
            NetworkUtils.hideKeyboard(this.fragment.getActivity());
            ToDateSetListener dateSetListener = new ToDateSetListener(this);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.getContext(), R.style.DialogTheme, dateSetListener, this.year, this.month, this.dayOfMonth);
            datePickerDialog.show();
        }
    }

    /**
     * Receives the picked end date and writes it into the end-date calendar.
     */
    class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            this.clickListener.calendar.set(Calendar.YEAR, year);
            this.clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // formatToDate fills toPickerText and toApiDate before returning the label, so the
            // next line shows the updated picker text.
            this.clickListener.fragment.toDisplayDate = this.clickListener.fragment.formatToDate(this.clickListener.calendar);
            PaymentRequestFragment.DateDialog.toDateText.setText(this.clickListener.fragment.toPickerText);
        }
    }
}
