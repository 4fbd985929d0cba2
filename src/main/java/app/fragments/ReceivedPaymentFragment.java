/*
 * Shows a paged, filterable list of received payment requests from a backend, and lets the user
 * narrow it by a date range, a mobile number and a status. Every filter change, closed chip and
 * swipe refresh resets the shared page counter to 0, clears the shared records list and calls
 * loadRecords. loadRecords sends the current filter fields and page number and, on success,
 * appends the page and rebuilds the adapter. A scroll listener asks for the next page once the
 * last item is in view, gated by canLoadMore, and activeCall lets only the latest request's
 * response change the screen. Three dialog classes expose their views through static fields that
 * the fragment wires up, and the date picker listeners write the chosen dates back into the
 * fragment's filter strings.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.PaymentRequestAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getrcvpaymentreq_dto;
import com.app.supermulti.Dto.Response.getrcvpaymentreqres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceivedPaymentFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    RelativeLayout loadingLayout;
    SwipeRefreshLayout refreshLayout;
    LoadingDialog loadingDialog;
    /**
     * Holds every page fetched since the last reset. loadRecords appends to it and showRecords
     * hands this same list to a new adapter each time, so clearing it is how a filter change
     * starts over.
     */
    List<getrcvpaymentreqres_dto.Record> records = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Each filter has a pair of views: the LinearLayout button shown while the filter is unset,
     * and the RelativeLayout chip (with its TextView and close layout) shown once it is set. The
     * handlers always swap the visibility of both together.
     */
    RelativeLayout closeDateLayout, closeMobileLayout, closeStatusLayout;
    LinearLayout dateLayout, mobileLayout, statusLayout;

    RelativeLayout dateTextLayout, mobileTextLayout, statusTextLayout;
    TextView dateText, mobileText, statusText, countText;
    RelativeLayout backLayout;

    DateDialog dateDialog;
    MobileDialog mobileDialog;
    StatusDialog statusDialog;

    Boolean refreshing = false;
    /**
     * Filter values sent with every request. An empty string means the filter is off, and each
     * value stays as it is until a dialog submit, a close chip or a swipe refresh changes it.
     */
    String mobileFilter = "";
    String statusFilter = "";
    /**
     * The date pickers fill these. The Label pair is the text shown in the date dialog, the Api
     * pair is dd-MM-yyyy sent to the server, and the Short pair is dd-MMM shown on the chip and
     * checked by submit to see that both ends were picked.
     */
    String fromDateLabel, toDateLabel, fromDateApi = "", toDateApi = "", fromDateShort, toDateShort;

    /**
     * Zero-based index of the next page to request. It is static, so its value is shared by every
     * instance of this fragment; each reset sets it to 0 and each successful response raises it by
     * one.
     */
    static int pageNumber;

    /**
     * Session values read from SharedPreferences in onCreateView. authKey goes in the request
     * header, and userId and tokenNumber go in the request body.
     */
    String authKey, userId, tokenNumber;

    SharedPreferences prefs;

    /**
     * Number of filter chips applied, shown in countText. It is raised when a filter is applied,
     * lowered when its chip is closed and set back to 0 by swipe refresh.
     */
    int filterCount = 0;
    /**
     * Stops scrolling from queueing a second page request while one is in flight. It is cleared
     * before a scroll-triggered load and set again when the request finishes.
     */
    private boolean canLoadMore = true;
    /**
     * The most recent page request. Responses to any earlier request are ignored.
     */
    private Call<getrcvpaymentreqres_dto> activeCall;

    int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Layout manager state saved on every scroll and restored by showRecords after it swaps in a
     * new adapter, so the list keeps its scroll position when a page is appended.
     */
    Parcelable listState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.received_payment_req, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Each dialog is built once per view and reused; the click handlers below reset a dialog's
        // inputs each time it opens.
        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        recyclerView = rootView.findViewById(R.id.rv);
        closeStatusLayout = rootView.findViewById(R.id.close3);
        closeMobileLayout = rootView.findViewById(R.id.close2);
        closeDateLayout = rootView.findViewById(R.id.close1);
        statusLayout = rootView.findViewById(R.id.status_ll);
        mobileLayout = rootView.findViewById(R.id.mobile_ll);
        dateLayout = rootView.findViewById(R.id.date_ll);
        dateText = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        mobileText = rootView.findViewById(R.id.mobile);
        mobileTextLayout = rootView.findViewById(R.id.mobile_txt);
        statusText = rootView.findViewById(R.id.status);
        statusTextLayout = rootView.findViewById(R.id.status_txt);
        countText = rootView.findViewById(R.id.c_count);
        backLayout = rootView.findViewById(R.id.back);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        //clear list before showing
        if (this.records != null) {
            this.records.clear();
        }
        countText.setText(String.valueOf(filterCount));

        // Kept in a field because the scroll listener reads its child count, item count and first
        // visible position.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorApp);
        // Swipe refresh drops every filter, shows all three filter buttons again and reloads page
        // 0. The spinner is stopped at once, because loadingDialog shows the progress instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                mobileFilter = "";
                fromDateApi = "";
                toDateApi = "";
                statusFilter = "";
                filterCount = 0;

                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);

                pageNumber = 0;

                //clear list before receiving new data
                if (records != null) {
                    records.clear();
                }

                countText.setText(String.valueOf(filterCount));

                // When offline only a message is shown, and nothing is requested until the next
                // refresh or filter change.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    loadRecords();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }

                //stop animation
                refreshLayout.setRefreshing(false);
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the Short dates makes submit refuse the range until both ends have been
                // picked again during this opening of the dialog. The Api dates keep their old
                // values until a picker overwrites them.
                fromDateShort = null;
                toDateShort = null;
                dateDialog.toDateText.setText("DD/MM/YYYY");
                dateDialog.fromDateText.setText("DD/MM/YYYY");
                dateDialog.show();
            }
        });

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the input so the dialog opens blank; the previous mobileFilter stays in
                // effect until submit.
                mobileDialog.amountInput.setText("");
                mobileDialog.show();
            }
        });

        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.show();
            }
        });

        closeDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing a chip clears its value and reloads the list from page 0.
                fromDateApi = "";
                toDateApi = "";
                filterCount--;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFromFirstPage();
            }
        });

        closeMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileFilter = "";
                filterCount--;
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFromFirstPage();
            }
        });

        closeStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter = "";
                filterCount--;
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFromFirstPage();
            }
        });

        dateDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both Short dates are non-null only when each picker has returned a date since
                // the dialog opened; a missing start and a missing end show the same toast.
                if (fromDateShort != null) {
                    if (toDateShort != null) {
                        // The date button is hidden while its chip is shown, so this submit can
                        // only run while no date filter is counted, and the counter rises by one
                        // per applied filter.
                        filterCount++;
                        dateDialog.dismiss();
                        pageNumber = 0;

                        //clear list before receiving new data
                        if (records != null) {
                            records.clear();
                        }

                        dateLayout.setVisibility(View.GONE);
                        dateTextLayout.setVisibility(View.VISIBLE);
                        // The chip shows the two dd-MMM values, for example "Date : 05-Mar -
                        // 12-Mar".
                        dateText.setText("Date : " + fromDateShort + " - " + toDateShort);
                        countText.setText(String.valueOf(filterCount));

                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            loadingDialog.show();
                            loadRecords();
                        } else {
                            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                        }

                        //stop animation
                        refreshLayout.setRefreshing(false);
                    } else {
                        Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        dateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });

        mobileDialog.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is used as typed. Only an empty string is rejected, so spaces or any
                // other characters go through to the request.
                mobileFilter = mobileDialog.amountInput.getText().toString();
                if (mobileFilter.length() == 0) {
                    Toast.makeText(getContext(), "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    filterCount++;
                    mobileDialog.dismiss();
                    pageNumber = 0;

                    //clear list before receiving new data
                    if (records != null) {
                        records.clear();
                    }

                    mobileLayout.setVisibility(View.GONE);
                    mobileTextLayout.setVisibility(View.VISIBLE);
                    mobileText.setText(mobileFilter);
                    countText.setText(String.valueOf(filterCount));

                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        loadRecords();
                    } else {
                        MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                    }

                    //stop animation
                    refreshLayout.setRefreshing(false);
                }

            }
        });

        mobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.dismiss();
            }
        });

        statusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each status option sets the chip text and then copies that text into
                // statusFilter, so the chip label (Approved, Rejected or Pending) is exactly the
                // value sent to the server.
                filterCount++;
                statusDialog.dismiss();

                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Approved");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));
                pageNumber = 0;

                //clear list before receiving new data
                if (records != null) {
                    records.clear();
                }

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    statusFilter = statusText.getText().toString();

                    loadingDialog.show();
                    loadRecords();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }

                //stop animation
                refreshLayout.setRefreshing(false);
            }
        });

        statusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the Approved option, with Rejected as the chip text and filter
                // value.
                filterCount++;
                statusDialog.dismiss();

                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Rejected");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));
                pageNumber = 0;

                //clear list before receiving new data
                if (records != null) {
                    records.clear();
                }

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    statusFilter = statusText.getText().toString();

                    loadingDialog.show();
                    loadRecords();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }

                //stop animation
                refreshLayout.setRefreshing(false);
            }
        });

        statusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the Approved option, with Pending as the chip text and filter
                // value.
                filterCount++;
                statusDialog.dismiss();

                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Pending");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));
                pageNumber = 0;

                //clear list before receiving new data
                if (records != null) {
                    records.clear();
                }

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    statusFilter = statusText.getText().toString();

                    loadingDialog.show();
                    loadRecords();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }

                //stop animation
                refreshLayout.setRefreshing(false);
            }
        });

        statusDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.dismiss();
            }
        });

        // Both pickers open on the current date. These ints are read once here, so later picks
        // change the Calendar objects but not the date a picker starts on.
        final Calendar fromDate = Calendar.getInstance();
        final Calendar toDate = Calendar.getInstance();
        int fromYear = toDate.get(Calendar.YEAR);
        int fromMonth = toDate.get(Calendar.MONTH);
        int fromDayOfMonth = toDate.get(Calendar.DAY_OF_MONTH);
        int toYear = toDate.get(Calendar.YEAR);
        int toMonth = toDate.get(Calendar.MONTH);
        int toDayOfMonth = toDate.get(Calendar.DAY_OF_MONTH);

        dateDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, fromDate, fromYear, fromMonth, fromDayOfMonth));

        dateDialog.toLayout.setOnClickListener(new ToDateClickListener(this, toDate, toYear, toMonth, toDayOfMonth));

        // Initial load: page 0 with every filter empty.
        pageNumber = 0;
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        //Get Session value
        this.prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        this.authKey = this.prefs.getString("authoKey", null);
        this.userId = this.prefs.getString("userId", null);
        this.tokenNumber = this.prefs.getString("tokenNumber", null);

        //clear list before receiving new data
        if (this.records != null) {
            this.records.clear();
        }

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadRecords();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }

        // Attached after the first request is sent, so scrolling can fetch the pages after it.
        attachScrollListener();

        return rootView;
    }

    /**
     * Loads the next page when the user scrolls down and the last item has come into view. For
     * example, with 10 items, first visible position 6 and 4 children on screen, 6 + 4 >= 10, so a
     * request goes out. canLoadMore stays false until that request ends, so further scroll events
     * send nothing more.
     */
    private void attachScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll so that showRecords can restore this position after it
                // replaces the adapter.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();

                Boolean isConnected = NetworkUtils.isNetworkAvailable(getContext());
                // Only downward scrolls (dy > 0) are checked; upward scrolls and the offline case
                // do nothing.
                if (isConnected && (dy > 0)) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            canLoadMore = false;
                            //do pagination.. i.e. fetch new data
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                loadRecords();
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
     * Fetches page pageNumber with the current filters and appends it to records. On "Success" it
     * stores the returned balance, rebuilds the list and advances the page. On "Fail" it hides
     * both loaders and shows the server's message. A transport failure hides the loaders and
     * allows scrolling to request a page again.
     */
    private void loadRecords() {

        // Read when the call is built, so a reset to 0 made just before the call takes effect.
        String pageNo = Integer.toString(pageNumber);
        HashMap<String, String> reqMapParam = new HashMap<String, String>();
        // The auth key travels as a header named Authentication; the filters, page and session
        // values go in the body.
        reqMapParam.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Empty filter strings are sent as they are.
        getrcvpaymentreq_dto.MOBILEAPPLICATION application = new getrcvpaymentreq_dto.MOBILEAPPLICATION(userId, fromDateApi,
                toDateApi, mobileFilter, statusFilter, pageNo, tokenNumber);

        Call<getrcvpaymentreqres_dto> call = service.getRcvPaymentReq(reqMapParam, new getrcvpaymentreq_dto(application));
        // Set before enqueue. If a filter change starts a new request while a scroll page is still
        // pending, the pending request's callback then sees a different call and leaves records,
        // pageNumber and the loaders alone.
        activeCall = call;
        call.enqueue(new Callback<getrcvpaymentreqres_dto>() {
            @Override
            public void onFailure(Call<getrcvpaymentreqres_dto> call, Throwable t) {
                if (call != activeCall) {
                    return;
                }

                //hide loading bar
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
            }

            @Override
            public void onResponse(Call<getrcvpaymentreqres_dto> call, Response<getrcvpaymentreqres_dto> response) {
                if (call != activeCall) {
                    return;
                }
                // A null body, which Retrofit gives for a non-2xx HTTP status, is handled like a
                // transport failure.
                getrcvpaymentreqres_dto model = response.body();
                if (model == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes synchronously, so the stored balance is updated before the
                    // list is rebuilt.
                    prefs.edit().putString("currentBalance", model.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Appends in server order after the rows already held, so page n follows page
                    // n-1. For example, if each page returns 10 rows, holding 10 rows and
                    // receiving page 1 gives 20 rows, and pageNumber moves from 1 to 2.
                    for (int i = 0; i < model.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(model.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    // Rebuilds the adapter over the whole list; this also hides both loaders.
                    showRecords(records);

                    //increase page number
                    pageNumber++;

                } else if (model.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    //hide loading bar
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);

                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());

                }
                //while scrolling again load more item
                canLoadMore = true;
            }
        });

    }

    /**
     * Restarts paging from page 0 with the filters as they now stand.
     */
    private void reloadFromFirstPage() {
        pageNumber = 0;

        //clear list before receiving new data
        if (records != null) {
            records.clear();
        }

        // When offline the in-memory list stays empty and only a message is shown; a later swipe
        // or filter change tries again.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadRecords();
        } else {
            MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
        }
    }

    /**
     * Builds a new adapter over the shared records list on every page, hides both loaders and puts
     * back the scroll state saved by the scroll listener. Restoring the state keeps an appended
     * page from jumping the list back to the top.
     */
    private void showRecords(List<getrcvpaymentreqres_dto.Record> records){
        PaymentRequestAdapter adapter = new PaymentRequestAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);

        //hide loader
        loadingDialog.cancel();

        loadingLayout.setVisibility(View.GONE);

        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    /**
     * Date range dialog. Its views are stored in static fields, so the fragment and the date set
     * listeners reach them through the class, and each new DateDialog replaces the views stored by
     * the one before it.
     */
    public static class DateDialog extends Dialog {

        public static RelativeLayout backLayout;

        public static LinearLayout fromLayout, toLayout;
        public static Button submitButton;
        public static TextView fromDateText, toDateText;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);

            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);

            submitButton = findViewById(R.id.transferBtn);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);
        }
    }

    /**
     * Dialog with one text input and a submit button; the fragment reads the input as the mobile
     * filter. Its views are static fields, replaced by each new MobileDialog.
     */
    public static class MobileDialog extends Dialog {

        public static RelativeLayout backLayout;

        public static Button transferButton;
        public static TextInputEditText amountInput;

        public MobileDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_rcvd_pymnt_mobile);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);

            transferButton = findViewById(R.id.transferBtn);
            amountInput = findViewById(R.id.amount_edt);
        }
    }

    /**
     * Offers three status options and a back control. The fragment sets each option's click
     * handler and maps it to a status string. Its views are static fields, replaced by each new
     * StatusDialog.
     */
    public static class StatusDialog extends Dialog {

        public static RelativeLayout backLayout;

        public static LinearLayout successLayout, failLayout, pendingLayout;

        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_status_rcvdpayment);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);

            successLayout = findViewById(R.id.success);
            failLayout = findViewById(R.id.fail);
            pendingLayout = findViewById(R.id.pending);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applied here because getView() returns the root inflated in onCreateView only once that
        // method has returned.
        FontUtils.applyFont((ViewGroup) getView());
    }

    /**
     * Formats the chosen start date three ways from one Calendar: a label for the dialog
     * (dd-MMM-yyyy on Android N and later, dd-MM-yyyy before it), dd-MM-yyyy into fromDateApi for
     * the request, and dd-MMM as the return value used on the chip.
     */
    final String formatFromDate(Calendar calendar) {

        /*Date Label*/
        SimpleDateFormat sdf = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US) : new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromDateLabel = sdf.format(calendar.getTime());

        /*Date for api*/
        sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        // Locale.US keeps the month abbreviations in English and the digits Latin whatever the
        // device language is.
        fromDateApi = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());

        return sdf.format(calendar.getTime());
    }

    /*Format Date*/
    final String formatToDate(Calendar calendar) {
        SimpleDateFormat sdf;
        sdf = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ? new SimpleDateFormat("dd-MMM-yyyy", Locale.US) : new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        toDateLabel = sdf.format(calendar.getTime());

        sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        toDateApi = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());

        return sdf.format(calendar.getTime());
    }

    /*DatePicker From Listener*/
    class FromDateClickListener implements View.OnClickListener{

        final ReceivedPaymentFragment fragment;
        final Calendar calendar;
        final int year, month, dayOfMonth;

        FromDateClickListener(ReceivedPaymentFragment fragment, Calendar calendar, int year, int month, int dayOfMonth){
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.dayOfMonth = dayOfMonth;
        }

        @Override
        public void onClick(View view) {
            // Hides the soft keyboard first so it does not cover the picker.
            NetworkUtils.hideKeyboard(fragment.getActivity());

            DatePickerDialog.OnDateSetListener dateSetListener = new FromDateSetListener(this);

            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme,
                    dateSetListener, year, month, dayOfMonth);

            datePickerDialog.show();
        }
    }

    /**
     * Writes the picked date into the shared Calendar, formats it into the fragment's from-date
     * fields and shows the label in the date dialog. The picker's month is zero-based like
     * Calendar.MONTH, so it is stored unchanged.
     */
    class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener clickListener){
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            clickListener.calendar.set(Calendar.YEAR, year);
            clickListener.calendar.set(Calendar.MONTH, month);
            clickListener.calendar.set(Calendar.DATE, dayOfMonth);
            // Setting fromDateShort is what lets submit accept the start of the range.
            clickListener.fragment.fromDateShort = clickListener.fragment.formatFromDate(clickListener.calendar);
            // Goes through the static view field, so it updates whichever DateDialog was built
            // last.
            ReceivedPaymentFragment.DateDialog.fromDateText.setText(clickListener.fragment.fromDateLabel);
        }
    }

    /*DatePicker To Listener*/
    class ToDateClickListener implements View.OnClickListener {

        final ReceivedPaymentFragment fragment;
        final Calendar calendar;
        final int year, month, dayOfMonth;

        ToDateClickListener(ReceivedPaymentFragment fragment, Calendar calendar, int year, int month, int dayOfMonth){
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.dayOfMonth = dayOfMonth;
        }

        @Override
        public void onClick(View view) {
            NetworkUtils.hideKeyboard(fragment.getActivity());

            DatePickerDialog.OnDateSetListener dateSetListener = new ToDateSetListener(this);

            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme,
                    dateSetListener, year, month, dayOfMonth);
            datePickerDialog.show();
        }
    }

    /**
     * Same as FromDateSetListener, but fills toDateShort, toDateLabel and toDateApi and the
     * dialog's end-date text.
     */
    class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener clickListener){
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            clickListener.calendar.set(Calendar.YEAR, year);
            clickListener.calendar.set(Calendar.MONTH, month);
            clickListener.calendar.set(Calendar.DATE, dayOfMonth);
            // Setting toDateShort is what lets submit accept the end of the range.
            clickListener.fragment.toDateShort = clickListener.fragment.formatToDate(clickListener.calendar);
            ReceivedPaymentFragment.DateDialog.toDateText.setText(clickListener.fragment.toDateLabel);
        }
    }
}
