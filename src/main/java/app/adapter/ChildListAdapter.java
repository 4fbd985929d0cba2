/*
 * Shows the logged-in user's child accounts as RecyclerView rows and runs a set of dialogs that
 * act on one chosen child: the auto-credit limit, active status, password generation, fund
 * transfer, and paged recharge and ledger reports. onCreateViewHolder builds the dialogs and reads
 * the session values from SharedPreferences. The dialogs' constructors publish their views through
 * static fields, and onBindViewHolder attaches listeners to those fields, so a holder must be
 * created before any bind. A row click stores selectedPosition and selectedUserId and fills the
 * member dialog, and the dialog actions read that selection back. The server actions post Retrofit
 * requests carrying authKey, userId and token, and their callbacks branch on a "Success" or "Fail"
 * response string. The two reports share pageIndex, the request dates and the filter strings, and
 * each loaded page is appended to a static list that is rebuilt into a new adapter.
 */
package app.adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragments.ChildListFragment;
import app.fragments.EditUserFragment;
import app.network.ApiService;

import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getchildledgerrep_dto;
import com.app.supermulti.Dto.Request.getchildrecrep_dto;
import com.app.supermulti.Dto.Request.getfundtransfer_dto;
import com.app.supermulti.Dto.Request.getupdateuserstatus_dto;
import com.app.supermulti.Dto.Request.getuserpassword_dto;
import com.app.supermulti.Dto.Request.updateLimit_dto;
import com.app.supermulti.Dto.Response.getchildledgerrepres_dto;
import com.app.supermulti.Dto.Response.getchildlistres_dto;
import com.app.supermulti.Dto.Response.getchildrecrepres_dto;
import com.app.supermulti.Dto.Response.getfundtransferres_dto;
import com.app.supermulti.Dto.Response.getupdateLimitres_dto;
import com.app.supermulti.Dto.Response.getupdateuserstatusres_dto;
import com.app.supermulti.Dto.Response.getuserpasswordres_dto;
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

/**
 * State is split between instance fields, set when holders are created, and static fields, which
 * the nested dialogs read and write directly; several statics are overwritten by whichever
 * instance or callback ran last.
 */
public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ChildViewHolder> {
    /**
     * Backing list for the rows, replaced by each constructor call; getItemCount, binding and most
     * dialog actions index into it by position, so those positions stay valid only while the list
     * is unchanged.
     */
    public static List<getchildlistres_dto.UserList> userList;
    /**
     * Id of the child last clicked; transferFunds and the report scroll listeners send it, and the
     * edit action sets it again just before leaving the list.
     */
    public static String selectedUserId;
    /**
     * This field and the ones after it through selectedSlabId are filled from the selected row by
     * the edit action, just before EditUserFragment is loaded.
     */
    public static String selectedName;
    public static String selectedOutletName;
    public static String selectedEmail;
    public static String selectedAddress;
    public static String selectedPincode;
    public static String selectedSlabName;
    public static String selectedSlabId;
    Context context;
    /**
     * The five dialog fields are replaced on every onCreateViewHolder, and each dialog constructor
     * reassigns its class's static views, so these fields and the static views both refer to the
     * dialogs built most recently.
     */
    MemberDialog memberDialog;
    FundDialog fundDialog;
    PasswordDialog passwordDialog;
    RecordDialog recordDialog;
    LedgerDialog ledgerDialog;
    /**
     * Full-screen translucent progress dialog shown before most requests and cancelled in their
     * callbacks or in showLedger and showRecords.
     */
    LoadingDialog loadingDialog;
    /**
     * Preferences file holding the session: onCreateViewHolder reads the auth key, user id, token
     * and outlet name from it, and several callbacks write currentBalance back to it.
     */
    SharedPreferences prefs;
    ChildListFragment host;
    /**
     * Either "Credit" or "Debit", as set by the fund dialog's two options; opening the transfer
     * dialog resets it to "Credit", and transferFunds sends it as it stands.
     */
    public static String transferType = "Credit";
    /**
     * "Active" or "Deactive", sent by the save button as the auto-credit status. The row click
     * sets it from the row and the type spinner's selection listener overwrites it; if the row
     * value is null or anything else, it keeps its previous value.
     */
    static String autoCreditStatus;
    /**
     * Session values, null until the first onCreateViewHolder reads them.
     */
    String authKey, userId, token, outletName;
    /**
     * Index of the row last clicked. It stays 0 until a click, so the setupScrolling call made
     * during binding reads the first row's child before then.
     */
    int selectedPosition;
    /**
     * Scroll state captured on every scroll event and restored after showLedger or showRecords
     * installs a new adapter, so loading a page does not send the list back to its top.
     */
    Parcelable layoutState;
    /**
     * Long form of the last picked "to" date, written by formatToDate and shown in the date
     * dialogs.
     */
    static String toDisplayDate;
    /**
     * Zero-based page of the next report request, shared by the recharge and ledger reports.
     * Opening a report, filtering or refreshing resets it to 0, and a successful page raises it by
     * one, so after pages 0 and 1 load, the next scroll asks for page 2.
     */
    static int pageIndex;
    static String fromDisplayDate;
    /**
     * Request dates in "dd-MM-yyyy"; an empty string means no date filter, and both date submit
     * buttons require both values to be non-empty.
     */
    static String fromDate = "";
    static String toDate = "";
    /**
     * Recharge report filters, sent as empty strings when unset; statusFilter holds the text of
     * the chosen status label.
     */
    static String mobileFilter = "";
    static String statusFilter = "";
    /**
     * Pages are appended here in order, and the whole list is handed to a fresh adapter after each
     * page; clearing it before a page-0 request keeps the results of an earlier query out.
     */
    static List<getchildrecrepres_dto.Record> recordList = new ArrayList<>();
    static List<getchildledgerrepres_dto.Record> ledgerList = new ArrayList<>();

    /**
     * Stores the given list itself in the static userList, so later changes to that list show up
     * in the rows after a notify.
     */
    public ChildListAdapter(Context context, List<getchildlistres_dto.UserList> semiDealerList, ChildListFragment fragment) {
        this.context = context;
        userList = semiDealerList;
        this.host = fragment;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_customlist_, parent, false);
        // Re-applies the default serif font override each time a holder is created.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // A full dialog set is built for each new holder, not once; because the dialog
        // constructors reassign their static views, only the newest set receives the listeners
        // that onBindViewHolder attaches.
        memberDialog = new MemberDialog(parent.getContext(), R.style.ThemeDialogCustom);
        memberDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        passwordDialog = new PasswordDialog(parent.getContext(), R.style.ThemeDialogCustom);
        fundDialog = new FundDialog(parent.getContext(), R.style.ThemeDialogCustom);
        recordDialog = new RecordDialog(parent.getContext(), R.style.ThemeDialogCustom);
        ledgerDialog = new LedgerDialog(parent.getContext(), R.style.ThemeDialogCustom);

        // Built with the adapter's own context rather than the parent's.
        loadingDialog = new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        token = prefs.getString("tokenNumber", null);
        outletName = prefs.getString("outletName", null);

        // A new holder restarts paging and empties the recharge list; the ledger list is left as
        // it is.
        pageIndex = 0;
        if (recordList != null) {
            recordList.clear();
        }
        return new ChildViewHolder(v);
    }

    // Stores the display text and the request date of the "to" date; returns a short day-month label.
    private static String formatToDate(Calendar calendar) {
        String myFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myFormat = "dd-MMM-yyyy";
        } else {
            myFormat = "dd-MM-yyyy";
        }
        // Locale.US keeps the month abbreviation in English whatever the device language. For
        // example, on API N or later, day 7 of March gives "07-Mar-" plus the year for display,
        // "07-03-" plus the year for the request, and "07-Mar" as the return value.
        SimpleDateFormat df = new SimpleDateFormat(myFormat, Locale.US);
        toDisplayDate = df.format(calendar.getTime());
        df = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat requestFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // The request string keeps numeric months on every API level, so the server sees one
        // format whichever display pattern was chosen.
        toDate = requestFormat.format(calendar.getTime());
        return df.format(calendar.getTime());
    }

    // Stores the display text and the request date of the "from" date; returns a short day-month label.
    private static String formatFromDate(Calendar calendar) {
        String myFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myFormat = "dd-MMM-yyyy";
        } else {
            myFormat = "dd-MM-yyyy";
        }
        // Same three outputs as formatToDate, written to fromDisplayDate and fromDate instead.
        SimpleDateFormat fd = new SimpleDateFormat(myFormat, Locale.US);
        fromDisplayDate = fd.format(calendar.getTime());
        fd = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat requestFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromDate = requestFormat.format(calendar.getTime());
        return fd.format(calendar.getTime());
    }

    /**
     * Sends the auto-credit status and limit for childUserId on behalf of the logged-in userId.
     * Only on "Success" does the local row receive the new values and the list redraw. On "Fail"
     * the server's message is shown in the member dialog.
     */
    private void updateAutoCredit(String childUserId, String amount, String status, final int position, final TextView tv_name, final TextView status_) {
        // Every request in this class sends the stored auth key in an "Authentication" header map
        // built fresh for each call.
        HashMap<String, String> authenticate = new HashMap<>();
        authenticate.put("Authentication", authKey);
        // A new ApiService proxy is created from the Retrofit instance on each call.
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Field order for the auto-credit request: parent user id, child id, status, amount,
        // session token.
        updateLimit_dto.MOBILEAPPLICATION mobileapplication = new updateLimit_dto.MOBILEAPPLICATION(userId, childUserId, status, amount, token);
        updateLimit_dto request = new updateLimit_dto(mobileapplication);
        Call<getupdateLimitres_dto> call = service.getUpdateLimit(authenticate, request);
        call.enqueue(new Callback<getupdateLimitres_dto>() {
            @Override
            public void onResponse(Call<getupdateLimitres_dto> call, Response<getupdateLimitres_dto> response) {
                String msg;
                getupdateLimitres_dto model = response.body();
                // A missing body, as with an error HTTP status, is passed to onFailure, so the
                // user sees the same retry message as for a network error.
                if (model == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (model.getMobileApplication().getResponse().equals("Success")) {
                    loadingDialog.cancel();
                    msg = model.getMobileApplication().getMessage();
                    // The row's model is updated in place with the values that were sent and then
                    // redrawn, without reloading the list from the server.
                    userList.get(position).setAutoCredit(status);
                    userList.get(position).setAutoCreditLimit(amount);
                    notifyDataSetChanged();
                    MessageUtils.showMessage(MemberDialog.rootLayout, msg, context);
                } else if (model.getMobileApplication().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    msg = model.getMobileApplication().getMessage();
                    MessageUtils.showMessage(MemberDialog.rootLayout, msg, context);
                }
            }

            @Override
            public void onFailure(Call<getupdateLimitres_dto> call, Throwable t) {
                loadingDialog.cancel();
                MessageUtils.showMessage(MemberDialog.rootLayout, "Request failed. Please try again.", context);
            }
        });
    }

    /**
     * Asks the server to change the child's active state. The request carries no target state,
     * only the two ids and the token, so the new state comes from the response's isActive, and the
     * switch and the row are set to match it.
     */
    final void updateUserStatus(String childUserId, final int position, final TextView status) {
        HashMap<String, String> authenticate = new HashMap<>();
        authenticate.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getupdateuserstatus_dto.MOBILEAPPLICATION mobileapplication = new getupdateuserstatus_dto.MOBILEAPPLICATION(userId, childUserId, token);
        getupdateuserstatus_dto request = new getupdateuserstatus_dto(mobileapplication);
        Call<getupdateuserstatusres_dto> call = service.getUpdateUserStatus(authenticate, request);
        call.enqueue(new Callback<getupdateuserstatusres_dto>() {
            @Override
            public void onResponse(Call<getupdateuserstatusres_dto> call, Response<getupdateuserstatusres_dto> response) {
                getupdateuserstatusres_dto model = response.body();
                if (model == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The response's currentBalance is saved under "currentBalance" with commit,
                    // which writes synchronously before the UI is updated.
                    String currentBalance = model.getMOBILEAPPLICATION().getCurrentBalance().toString();
                    prefs.edit().putString("currentBalance", currentBalance).commit();
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    String isActive = model.getMOBILEAPPLICATION().getIsActive();
                    // "on" counts as active; any other value is shown as "Cancelled" in red.
                    if (isActive.contentEquals("on")) {
                        userList.get(position).setIsActive(isActive);
                        MemberDialog.statusSwitch.setChecked(true);
                        status.setText("Active");
                        status.setTextColor(context.getResources().getColor(R.color.dgreen));
                    } else {
                        userList.get(position).setIsActive(isActive);
                        MemberDialog.statusSwitch.setChecked(false);
                        status.setText("Cancelled");
                        status.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    notifyDataSetChanged();
                    MessageUtils.showMessage(MemberDialog.rootLayout, msg, context);
                    loadingDialog.cancel();
                } else if (model.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    // On "Fail", the switch, which the user's tap has already flipped, is set back
                    // from the row's stored state.
                    MemberDialog.statusSwitch.setChecked(userList.get(position).getIsActive().contentEquals("on"));
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(MemberDialog.rootLayout, msg, context);
                }
            }

            @Override
            public void onFailure(Call<getupdateuserstatusres_dto> call, Throwable t) {
                loadingDialog.cancel();
                // Same reset as the "Fail" branch, so a lost request leaves the switch showing the
                // last known state.
                MemberDialog.statusSwitch.setChecked(userList.get(position).getIsActive().contentEquals("on"));
                MessageUtils.showMessage(MemberDialog.rootLayout, "Request failed. Please try again.", context);
            }
        });
    }

    /**
     * Asks the server to generate a password for the child; the user sees only the server's
     * message, and the stored balance is updated.
     */
    private void generatePassword(String childUserId) {
        HashMap<String, String> authenticate = new HashMap<>();
        authenticate.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getuserpassword_dto.MOBILEAPPLICATION mobileapplication = new getuserpassword_dto.MOBILEAPPLICATION(userId, childUserId, token);
        getuserpassword_dto request = new getuserpassword_dto(mobileapplication);
        Call<getuserpasswordres_dto> call = service.getgenerateuserpassword(authenticate, request);
        call.enqueue(new Callback<getuserpasswordres_dto>() {
            @Override
            public void onResponse(Call<getuserpasswordres_dto> call, Response<getuserpasswordres_dto> response) {
                getuserpasswordres_dto model = response.body();
                if (model == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String currentBalance = model.getMOBILEAPPLICATION().getCurrentBalance().toString();
                    prefs.edit().putString("currentBalance", currentBalance).commit();
                    loadingDialog.cancel();
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(MemberDialog.rootLayout, msg, context);
                } else if (model.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(MemberDialog.rootLayout, msg, context);
                }
            }

            @Override
            public void onFailure(Call<getuserpasswordres_dto> call, Throwable t) {
                loadingDialog.cancel();
                MessageUtils.showMessage(MemberDialog.rootLayout, "Request failed. Please try again.", context);
            }
        });
    }

    private void loadLedger(String childUserId) {
        // The page number goes to the server as a decimal string, for example "0" for the first
        // page.
        String page_index = Integer.toString(pageIndex);
        HashMap<String, String> authenticate = new HashMap<>();
        authenticate.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Request fields: parent id, child id, request from and to dates (empty when unset), page,
        // token.
        getchildledgerrep_dto.MOBILEAPPLICATION mobileapplication = new getchildledgerrep_dto.MOBILEAPPLICATION(userId, childUserId, fromDate, toDate, page_index, token);
        getchildledgerrep_dto request = new getchildledgerrep_dto(mobileapplication);
        Call<getchildledgerrepres_dto> call = service.getChildLadgerRep(authenticate, request);
        call.enqueue(new Callback<getchildledgerrepres_dto>() {
            @Override
            public void onResponse(Call<getchildledgerrepres_dto> call, Response<getchildledgerrepres_dto> response) {
                getchildledgerrepres_dto model = response.body();
                if (model == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // The refresh flag is cleared once any response body arrives, whatever its result.
                if (LedgerDialog.refreshRequested) {
                    LedgerDialog.refreshRequested = false;
                }
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String currentBalance = model.getMOBILEAPPLICATION().getCurrentBalance().toString();
                    prefs.edit().putString("currentBalance", currentBalance).commit();
                    // The new page is appended to the accumulated list and the whole list is
                    // redrawn, so after pages 0 and 1 of 20 records each, the adapter holds 40.
                    for (int a = 0; a < model.getMOBILEAPPLICATION().getRecord().size(); a++) {
                        ledgerList.add(model.getMOBILEAPPLICATION().getRecord().get(a));
                    }
                    showLedger(ledgerList);
                    // Raised only after a successful page, so a page that fails is requested again
                    // on the next scroll.
                    pageIndex = pageIndex + 1;
                } else if (model.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(LedgerDialog.rootLayout, msg, context);
                }
                // Re-opens scroll loading, which the scroll listener closed before this request,
                // so the next scroll to the end can ask for another page.
                LedgerDialog.canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getchildledgerrepres_dto> call, Throwable t) {
                loadingDialog.cancel();
                // Hides the footer spinner that the scroll listener showed.
                LedgerDialog.loadingLayout.setVisibility(View.GONE);
                LedgerDialog.canLoadMore = true;
                MessageUtils.showMessage(LedgerDialog.rootLayout, "Request failed. Please try again.", context);
            }
        });

    }

    private void loadRecords(String childUserId) {
        String page_index = Integer.toString(pageIndex);
        HashMap<String, String> authenticate = new HashMap<>();
        authenticate.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Adds mobileFilter and statusFilter between the dates and the page; empty strings are
        // sent when those filters are unset.
        getchildrecrep_dto.MOBILEAPPLICATION mobileapplication = new getchildrecrep_dto.MOBILEAPPLICATION(userId, childUserId, fromDate, toDate, mobileFilter, statusFilter, page_index, token);
        getchildrecrep_dto request = new getchildrecrep_dto(mobileapplication);
        Call<getchildrecrepres_dto> call = service.getchildrechargereport(authenticate, request);
        call.enqueue(new Callback<getchildrecrepres_dto>() {
            @Override
            public void onResponse(Call<getchildrecrepres_dto> call, Response<getchildrecrepres_dto> response) {
                getchildrecrepres_dto model = response.body();
                if (model == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (RecordDialog.refreshRequested) {
                    RecordDialog.refreshRequested = false;
                }
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String currentBalance = model.getMOBILEAPPLICATION().getCurrentBalance().toString();
                    prefs.edit().putString("currentBalance", currentBalance).commit();
                    for (int a = 0; a < model.getMOBILEAPPLICATION().getRecord().size(); a++) {
                        recordList.add(model.getMOBILEAPPLICATION().getRecord().get(a));
                    }
                    // Redraws the recharge list from every page collected so far.
                    showRecords(recordList);
                    pageIndex = pageIndex + 1;
                } else if (model.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(RecordDialog.rootLayout, msg, context);
                }
                // Re-opens scroll loading for the recharge list after any parsed response.
                RecordDialog.canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getchildrecrepres_dto> call, Throwable t) {
                loadingDialog.cancel();
                RecordDialog.loadingLayout.setVisibility(View.GONE);
                RecordDialog.canLoadMore = true;
                MessageUtils.showMessage(RecordDialog.rootLayout, "Request failed. Please try again.", context);
            }
        });

    }

    // Loads the next page of a report when the list is scrolled down to its end.
    private void setupScrolling(final String childUserId) {
        // addOnScrollListener keeps earlier listeners, so each call of this method registers one
        // more listener on each report list.
        LedgerDialog.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                // The state is saved on every scroll so that showLedger can put the list back at
                // the same place after swapping adapters.
                layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
                final Boolean net = NetworkUtils.isNetworkAvailable(context);
                if (net == true) {
                    // Only downward scrolls (positive dy) can trigger a load.
                    if (dy > 0) {
                        LedgerDialog.visibleItemCount = LedgerDialog.layoutManager.getChildCount();
                        LedgerDialog.totalItemCount = LedgerDialog.layoutManager.getItemCount();
                        LedgerDialog.lastVisibleItem = LedgerDialog.layoutManager.findLastVisibleItemPosition();
                        if (LedgerDialog.canLoadMore) {
                            // Load threshold: with 10 rows on screen, 50 rows loaded and the last
                            // visible row at index 40, 10 + 40 = 50 reaches the total and the next
                            // page is requested while nine rows remain below.
                            if (((LedgerDialog.visibleItemCount + LedgerDialog.lastVisibleItem) >= LedgerDialog.totalItemCount)) {
                                // Closed before the request so that further scroll events cannot
                                // start a second request; loadLedger's callbacks open it again.
                                LedgerDialog.canLoadMore = false;
                                LedgerDialog.loadingLayout.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    // The page is requested for selectedUserId from the last row
                                    // click, not for this method's argument.
                                    loadLedger(selectedUserId);
                                } else {
                                    MessageUtils.showMessage(LedgerDialog.rootLayout, "No Internet Connection", context);
                                }

                            }
                        }
                    }
                }
            }
        });
        // Same paging logic for the recharge report, using RecordDialog's state and loadRecords.
        RecordDialog.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
                final Boolean net = NetworkUtils.isNetworkAvailable(context);
                if (net == true) {
                    if (dy > 0) {
                        RecordDialog.visibleItemCount = RecordDialog.layoutManager.getChildCount();
                        RecordDialog.totalItemCount = RecordDialog.layoutManager.getItemCount();
                        RecordDialog.lastVisibleItem = RecordDialog.layoutManager.findLastVisibleItemPosition();
                        if (RecordDialog.canLoadMore) {
                            if (((RecordDialog.visibleItemCount + RecordDialog.lastVisibleItem) >= RecordDialog.totalItemCount)) {
                                RecordDialog.canLoadMore = false;
                                RecordDialog.loadingLayout.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    loadRecords(selectedUserId);
                                } else {
                                    MessageUtils.showMessage(RecordDialog.rootLayout, "No Internet Connection", context);
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Installs a new adapter holding the whole accumulated list, then restores the saved scroll
     * state so the user stays where they were.
     */
    private void showLedger(List<getchildledgerrepres_dto.Record> details) {
        ChildLedgerAdapter childLedgerAdapter = new ChildLedgerAdapter(context, details);
        LedgerDialog.recyclerView.setAdapter(childLedgerAdapter);
        loadingDialog.cancel();
        LedgerDialog.loadingLayout.setVisibility(View.GONE);
        LedgerDialog.recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
    }

    /**
     * Recharge counterpart of showLedger; it also closes the loading dialog and hides the footer.
     */
    private void showRecords(List<getchildrecrepres_dto.Record> details) {
        RechargeHistoryAdapter recRepAdapter = new RechargeHistoryAdapter(context, details);
        RecordDialog.recyclerView.setAdapter(recRepAdapter);
        loadingDialog.cancel();
        RecordDialog.loadingLayout.setVisibility(View.GONE);
        RecordDialog.recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
    }

    private void transferFunds() {
        HashMap<String, String> authenticate = new HashMap<>();
        authenticate.put("Authentication", authKey);
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Reads the amount and the remark straight from the fund dialog's inputs and sends them as
        // typed, together with selectedUserId and transferType.
        getfundtransfer_dto.MOBILEAPPLICATION mobileapplication = new getfundtransfer_dto.MOBILEAPPLICATION(userId, selectedUserId, FundDialog.amountEdit.getText().toString(), FundDialog.remarkEdit.getText().toString(), transferType, token);
        getfundtransfer_dto request = new getfundtransfer_dto(mobileapplication);
        Call<getfundtransferres_dto> call = service.FundTransfer(authenticate, request);
        call.enqueue(new Callback<getfundtransferres_dto>() {
            @Override
            public void onResponse(Call<getfundtransferres_dto> call, Response<getfundtransferres_dto> response) {
                getfundtransferres_dto model = response.body();
                if (model == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String currentBalance = model.getMOBILEAPPLICATION().getCurrentBalance().toString();
                    prefs.edit().putString("currentBalance", currentBalance).commit();
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    loadingDialog.cancel();
                    // Both dialogs are closed before the list fragment is replaced.
                    fundDialog.dismiss();
                    memberDialog.dismiss();
                    ((Dashboard) context).loadFragment(new ChildListFragment());
                } else if (model.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String msg = model.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(FundDialog.rootLayout, msg, context);
                }
            }

            @Override
            public void onFailure(Call<getfundtransferres_dto> call, Throwable t) {
                loadingDialog.cancel();
                // The text tells the user to check the balance because the transfer may have gone
                // through even though no response was read.
                MessageUtils.showMessage(FundDialog.rootLayout, "Transfer status unknown. Check the balance before trying again.", context);
            }
        });

    }

    /**
     * Treats the value as Unix seconds: it must be a String (it is cast) of digits, and it is
     * multiplied by 1000 to get the milliseconds Calendar expects, so "60" becomes 60000 ms. A
     * non-numeric value throws NumberFormatException, and the output uses the full month name.
     */
    public String formatDate(CharSequence cs){
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) cs) * 1000L);
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    /**
     * Same seconds conversion as formatDate, formatted as a 12-hour time with an AM/PM marker; the
     * pattern ends in a space.
     */
    public String formatTime(CharSequence cs){
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) cs) * 1000L);
        String time = DateFormat.format("hh:mm a ", cal).toString();
        return time;
    }

    /**
     * Besides filling the row, each bind re-attaches the listeners of the shared dialogs, because
     * those listeners sit on the dialogs' static views rather than on the row.
     */
    @Override
    public void onBindViewHolder(final ChildViewHolder holder, final int position) {
        holder.outletNameText.setText(userList.get(position).getOutletName());
        // Date and time both come from addDate and are joined as "date | time".
        holder.dateText.setText(formatDate(userList.get(position).getAddDate()) + ' '+ "|" + ' ' + formatTime(userList.get(position).getAddDate()));
        holder.amountRangeText.setText(userList.get(position).getName());
        holder.mobileText.setText(userList.get(position).getMobileNumber());
        // When the limit or the auto-credit status is null, the text view is not touched and keeps
        // whatever it showed before.
        if(userList.get(position).getAutoCreditLimit() != null) {
            holder.amountAccountText.setText("\u20b9" + userList.get(position).getAutoCreditLimit());
        }

        if(userList.get(position).getAutoCredit() != null) {
            holder.accountStatusText.setText(userList.get(position).getAutoCredit());
        }
        if (userList.get(position).getIsActive().contentEquals("on")) {
            holder.statusText.setText("Active");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else {
            holder.statusText.setText("Cancelled");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }

        holder.balanceText.setText("Balance: \u20b9" + userList.get(position).getCurrentBalance());
        holder.aepsBalanceText.setText("Balance: \u20b9" + userList.get(position).getAeps());

        // The click uses the position captured at bind time, the index this row had when it was
        // last bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String childUserId = userList.get(position).getUserId();
                selectedUserId = childUserId;
                selectedPosition = position;
                // Fills the member dialog's shared views from the chosen row before showing it.
                MemberDialog.outletNameText.setText(userList.get(selectedPosition).getOutletName());
                MemberDialog.amountRangeText.setText(userList.get(position).getName());
                MemberDialog.balanceText.setText("Prepaid :  \u20b9 " + userList.get(position).getCurrentBalance());
                MemberDialog.aepsBalanceText.setText("Bank :  \u20b9 " + userList.get(position).getAeps());
                MemberDialog.mobileText.setText(userList.get(position).getMobileNumber());
                MemberDialog.userTypeText.setText(userList.get(position).getUserType());
                MemberDialog.emailText.setText(userList.get(position).getEmail());
                MemberDialog.childText.setText(userList.get(position).getTotalChild());
                MemberDialog.slabText.setText(userList.get(position).getSlabName());
                // Moves the cursor to the end of the limit text.
                MemberDialog.amountInput.setText(userList.get(position).getAutoCreditLimit());
                MemberDialog.amountInput.setSelection(MemberDialog.amountInput.getText().length());
                if (userList.get(position).getIsActive().contentEquals("on")) {
                    MemberDialog.statusSwitch.setChecked(true);
                } else {
                    MemberDialog.statusSwitch.setChecked(false);
                }
                // Maps the row's auto-credit text to a spinner position, 0 for "Active" and 1 for
                // "Deactive", and preloads autoCreditStatus to match.
                if (userList.get(position).getAutoCredit() != null && userList.get(position).getAutoCredit().contentEquals("Active")) {
                    autoCreditStatus = userList.get(position).getAutoCredit().toString();
                    MemberDialog.typeSpinner.setSelection(0);
                } else if (userList.get(position).getAutoCredit() != null && userList.get(position).getAutoCredit().contentEquals("Deactive")) {
                    autoCreditStatus = userList.get(position).getAutoCredit().toString();
                    MemberDialog.typeSpinner.setSelection(1);
                }
                memberDialog.show();

                // Set on each row click, replacing the previous listener, so the switch acts on
                // the row most recently opened and updates that row's status text.
                MemberDialog.statusSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        String childUserId = userList.get(selectedPosition).getUserId();
                        updateUserStatus(childUserId, position, holder.statusText);
                    }
                });

            }
        });
        // Listeners on the shared dialog views are replaced on each bind, so the one from the last
        // bound row stays; it picks the child through selectedPosition, which points at the row
        // last clicked, whichever bind installed it.
        MemberDialog.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount is rejected; any other text is sent as typed.
                if (MemberDialog.amountInput.getText().toString().length() == 0 || MemberDialog.amountInput.getText().toString().length() == 0) {
                    MessageUtils.showMessage(MemberDialog.rootLayout, "Enter Amount", context);
                } else {
                    loadingDialog.show();
                    String childUserId = userList.get(selectedPosition).getUserId();
                    updateAutoCredit(childUserId, MemberDialog.amountInput.getText().toString(), autoCreditStatus, selectedPosition, holder.amountAccountText, holder.accountStatusText);
                }

            }
        });

        MemberDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberDialog.dismiss();
            }
        });
        MemberDialog.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected child's details are copied into the public statics before
                // EditUserFragment is loaded through ChildListFragment.dashboard.
                selectedUserId = userList.get(selectedPosition).getUserId();
                selectedName = userList.get(selectedPosition).getName();
                selectedOutletName = userList.get(selectedPosition).getOutletName();
                selectedEmail = userList.get(selectedPosition).getEmail();
                selectedAddress = userList.get(selectedPosition).getAddress();
                selectedPincode = userList.get(selectedPosition).getPincode();
                selectedSlabName = userList.get(selectedPosition).getSlabName();
                selectedSlabId = userList.get(selectedPosition).getSlabId();
                memberDialog.dismiss();
                ChildListFragment.dashboard.loadFragment(new EditUserFragment());
            }
        });
        // Opening the transfer dialog clears both inputs and resets the direction to Credit, with
        // Credit highlighted and Debit greyed.
        MemberDialog.transferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferType = "Credit";
                FundDialog.amountEdit.setText("");
                FundDialog.remarkEdit.setText("");
                fundDialog.show();
                FundDialog.creditLayout.setBackground(context.getResources().getDrawable(R.drawable.greenc_ll));
                FundDialog.creditText.setTextColor(context.getResources().getColor(R.color.white));
                FundDialog.debitLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                FundDialog.debitText.setTextColor(context.getResources().getColor(R.color.colorhint));


            }
        });
        FundDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.dismiss();
            }
        });
        // The two direction options set transferType and swap the highlight styles between them.
        FundDialog.creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundDialog.creditLayout.setBackground(context.getResources().getDrawable(R.drawable.greenc_ll));
                FundDialog.creditText.setTextColor(context.getResources().getColor(R.color.white));
                FundDialog.debitLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                FundDialog.debitText.setTextColor(context.getResources().getColor(R.color.colorhint));
                transferType = "Credit";

            }
        });
        FundDialog.debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundDialog.debitLayout.setBackground(context.getResources().getDrawable(R.drawable.greend_ll));
                FundDialog.debitText.setTextColor(context.getResources().getColor(R.color.white));
                FundDialog.creditLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                FundDialog.creditText.setTextColor(context.getResources().getColor(R.color.colorhint));
                transferType = "Debit";

            }
        });
        // The debounced listener is built with 1500L; an empty amount is turned away with a toast,
        // and otherwise the loading dialog is shown before transferFunds reads the inputs.
        FundDialog.submitButton.setOnClickListener(new DebouncedClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                if (FundDialog.amountEdit.getText().toString().length() == 0) {
                    Toast.makeText(context, "Enter some amount.", Toast.LENGTH_SHORT).show();

                } else {
                    loadingDialog.show();
                    transferFunds();
                }

            }
        });
        MemberDialog.passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.show();
            }
        });
        // The confirmation dialog is closed right after the request starts; the result message
        // appears later on the member dialog.
        PasswordDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                String childUserId = userList.get(selectedPosition).getUserId();
                generatePassword(childUserId);
                passwordDialog.dismiss();
            }
        });
        PasswordDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        PasswordDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        // Opening the recharge report clears paging, the accumulated list and all three filters,
        // resets the filter chips and the count to their empty state, and requests page 0 for the
        // selected child.
        MemberDialog.recordReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                if (recordList != null) {
                    recordList.clear();
                }
                mobileFilter = "";
                fromDate = "";
                toDate = "";
                statusFilter = "";
                RecordDialog.filterCount = 0;
                RecordDialog.dateTextLayout.setVisibility(View.GONE);
                RecordDialog.dateLayout.setVisibility(View.VISIBLE);
                RecordDialog.mobileTextLayout.setVisibility(View.GONE);
                RecordDialog.mobileLayout.setVisibility(View.VISIBLE);
                RecordDialog.statusTextLayout.setVisibility(View.GONE);
                RecordDialog.statusLayout.setVisibility(View.VISIBLE);
                RecordDialog.countText.setText(String.valueOf(RecordDialog.filterCount));
                // The request starts before the dialog is shown; Retrofit delivers the callback on
                // the main thread, so it cannot run until this click handler has returned.
                loadRecords(userList.get(selectedPosition).getUserId());
                RecordDialog.outletNameText.setText(userList.get(selectedPosition).getOutletName());
                recordDialog.show();
                loadingDialog.show();

            }
        });
        RecordDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });
        // Both request dates must have been picked since the report was opened or its date filter
        // cleared. A filtered search empties the list and
        // restarts at page 0, using the request dates already stored by the pickers.
        RecordDateDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChildListAdapter.fromDate.length() > 0 && ChildListAdapter.toDate.length() > 0) {
                    pageIndex = 0;
                    if (recordList != null) {
                        recordList.clear();
                    }
                    loadingDialog.show();
                    loadRecords(userList.get(selectedPosition).getUserId());
                    // The count goes up by one for each applied filter; the date filter cannot be
                    // applied twice in a row because its chip hides the date button until it is
                    // cleared.
                    RecordDialog.filterCount = RecordDialog.filterCount + 1;
                    RecordDialog.dateDialog.dismiss();
                    RecordDialog.dateLayout.setVisibility(View.GONE);
                    RecordDialog.dateTextLayout.setVisibility(View.VISIBLE);
                    // The chip shows the short dd-MMM labels kept in RecordDialog.fromDate and
                    // toDate.
                    RecordDialog.dateText.setText("Date : " + RecordDialog.fromDate + " - " + RecordDialog.toDate);
                    RecordDialog.countText.setText(String.valueOf(RecordDialog.filterCount));

                } else {
                    Toast.makeText(context, "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        MobileDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number becomes the mobile filter before the check, so an empty entry
                // leaves mobileFilter empty and no request is sent.
                mobileFilter = MobileDialog.amountEdit.getText().toString();
                if (mobileFilter.length() == 0) {
                    Toast.makeText(context, "Enter Mobile/DTH No.", Toast.LENGTH_SHORT).show();
                } else {
                    pageIndex = 0;
                    if (recordList != null) {
                        recordList.clear();
                    }
                    loadingDialog.show();
                    loadRecords(userList.get(selectedPosition).getUserId());
                    RecordDialog.filterCount = RecordDialog.filterCount + 1;
                    RecordDialog.mobileDialog.dismiss();
                    RecordDialog.mobileLayout.setVisibility(View.GONE);
                    RecordDialog.mobileTextLayout.setVisibility(View.VISIBLE);
                    RecordDialog.mobileText.setText(mobileFilter);
                    RecordDialog.countText.setText(String.valueOf(RecordDialog.filterCount));

                }
            }
        });
        // The chosen label is written to statusText and then read back as statusFilter, so the
        // strings "Success", "Failed" and "Pending" are what the server receives.
        StatusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordDialog.filterCount = RecordDialog.filterCount + 1;
                RecordDialog.statusDialog.dismiss();
                RecordDialog.statusLayout.setVisibility(View.GONE);
                RecordDialog.statusTextLayout.setVisibility(View.VISIBLE);
                RecordDialog.statusText.setText("Success");
                RecordDialog.countText.setText(String.valueOf(RecordDialog.filterCount));
                pageIndex = 0;
                if (recordList != null) {
                    recordList.clear();
                }
                statusFilter = RecordDialog.statusText.getText().toString();
                loadingDialog.show();
                loadRecords(userList.get(selectedPosition).getUserId());
            }
        });
        StatusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordDialog.filterCount = RecordDialog.filterCount + 1;
                RecordDialog.statusDialog.dismiss();
                RecordDialog.statusLayout.setVisibility(View.GONE);
                RecordDialog.statusTextLayout.setVisibility(View.VISIBLE);
                RecordDialog.statusText.setText("Failed");
                RecordDialog.countText.setText(String.valueOf(RecordDialog.filterCount));
                pageIndex = 0;
                if (recordList != null) {
                    recordList.clear();
                }
                statusFilter = RecordDialog.statusText.getText().toString();
                loadingDialog.show();
                loadRecords(userList.get(selectedPosition).getUserId());
            }
        });
        StatusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordDialog.filterCount = RecordDialog.filterCount + 1;
                RecordDialog.statusDialog.dismiss();
                RecordDialog.statusLayout.setVisibility(View.GONE);
                RecordDialog.statusTextLayout.setVisibility(View.VISIBLE);
                RecordDialog.statusText.setText("Pending");
                RecordDialog.countText.setText(String.valueOf(RecordDialog.filterCount));
                pageIndex = 0;
                if (recordList != null) {
                    recordList.clear();
                }
                statusFilter = RecordDialog.statusText.getText().toString();
                loadingDialog.show();
                loadRecords(userList.get(selectedPosition).getUserId());
            }
        });
        RecordDialog.swipeRefresh.setColorSchemeResources(R.color.colorApp);
        // Pull-to-refresh drops every recharge filter and reloads page 0; refreshRequested is set
        // here and cleared by loadRecords when a body arrives.
        RecordDialog.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecordDialog.refreshRequested = true;
                mobileFilter = "";
                fromDate = "";
                toDate = "";
                statusFilter = "";
                RecordDialog.filterCount = 0;
                RecordDialog.dateTextLayout.setVisibility(View.GONE);
                RecordDialog.dateLayout.setVisibility(View.VISIBLE);
                RecordDialog.mobileTextLayout.setVisibility(View.GONE);
                RecordDialog.mobileLayout.setVisibility(View.VISIBLE);
                RecordDialog.statusTextLayout.setVisibility(View.GONE);
                RecordDialog.statusLayout.setVisibility(View.VISIBLE);
                pageIndex = 0;
                if (recordList != null) {
                    recordList.clear();
                }
                RecordDialog.countText.setText(String.valueOf(RecordDialog.filterCount));
                Boolean net = NetworkUtils.isNetworkAvailable(context);
                if (net == true) {
                    loadingDialog.show();
                    loadRecords(userList.get(selectedPosition).getUserId());
                } else {

                    // Without a network, the message goes to the dashboard's root layout, and the
                    // list and filters stay cleared.
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", context);
                }
                // The refresh spinner is stopped at once; the loading dialog shows progress
                // instead.
                RecordDialog.swipeRefresh.setRefreshing(false);
            }
        });
        // The ledger report has only a date filter, so opening it resets the shared dates, the
        // ledger count and the date chip, then requests page 0.
        MemberDialog.ledgerReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                if (ledgerList != null) {
                    ledgerList.clear();
                }
                fromDate = "";
                toDate = "";
                LedgerDialog.filterCount = 0;
                LedgerDialog.dateTextLayout.setVisibility(View.GONE);
                LedgerDialog.dateLayout.setVisibility(View.VISIBLE);
                LedgerDialog.countText.setText(String.valueOf(LedgerDialog.filterCount));
                loadLedger(userList.get(selectedPosition).getUserId());
                LedgerDialog.outletNameText.setText(userList.get(selectedPosition).getOutletName());
                ledgerDialog.show();
                loadingDialog.show();

            }
        });
        LedgerDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ledgerDialog.dismiss();
            }
        });
        // Same flow as the recharge date submit, checked against the same shared request dates; it
        // clears the ledger list and requests page 0.
        LedgerDateDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChildListAdapter.fromDate.length() > 0 && ChildListAdapter.toDate.length() > 0) {
                    LedgerDialog.filterCount = LedgerDialog.filterCount + 1;
                    LedgerDialog.dateDialog.dismiss();
                    pageIndex = 0;
                    if (ledgerList != null) {
                        ledgerList.clear();
                    }
                    loadingDialog.show();
                    loadLedger(userList.get(selectedPosition).getUserId());
                    LedgerDialog.dateLayout.setVisibility(View.GONE);
                    LedgerDialog.dateTextLayout.setVisibility(View.VISIBLE);
                    LedgerDialog.dateText.setText("Date : " + LedgerDialog.fromDate + " - " + LedgerDialog.toDate);
                    LedgerDialog.countText.setText(String.valueOf(LedgerDialog.filterCount));
                } else {
                    Toast.makeText(context, "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LedgerDialog.swipeRefresh.setColorSchemeResources(R.color.colorApp);
        // Ledger pull-to-refresh clears the date filter and reloads page 0; loadLedger clears
        // refreshRequested when a body arrives.
        LedgerDialog.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LedgerDialog.refreshRequested = true;
                fromDate = "";
                toDate = "";
                LedgerDialog.filterCount = 0;
                LedgerDialog.dateTextLayout.setVisibility(View.GONE);
                LedgerDialog.dateLayout.setVisibility(View.VISIBLE);
                pageIndex = 0;
                if (ledgerList != null) {
                    ledgerList.clear();
                }
                LedgerDialog.countText.setText(String.valueOf(LedgerDialog.filterCount));
                Boolean net = NetworkUtils.isNetworkAvailable(context);
                if (net == true) {
                    loadingDialog.show();
                    loadLedger(userList.get(selectedPosition).getUserId());
                } else {

                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", context);
                }
                LedgerDialog.swipeRefresh.setRefreshing(false);
            }
        });
        // Called on every bind. The scroll listeners read the selected child's id when they
        // request a page.
        setupScrolling(userList.get(selectedPosition).getUserId());
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView outletNameText, amountRangeText, aepsBalanceText, balanceText, mobileText, statusText, dateText, amountAccountText, accountStatusText;
        LinearLayout rootLayout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            // The row container whose click opens the member dialog.
            rootLayout = itemView.findViewById(R.id.rl);
            outletNameText = itemView.findViewById(R.id.oname);
            amountRangeText = itemView.findViewById(R.id.amountRangeTv);
            dateText = itemView.findViewById(R.id.date);
            mobileText = itemView.findViewById(R.id.mobile);
            statusText = itemView.findViewById(R.id.status);
            balanceText = itemView.findViewById(R.id.blnc);
            aepsBalanceText = itemView.findViewById(R.id.aepsblnc);
            amountAccountText = itemView.findViewById(R.id.amt_ac);
            accountStatusText = itemView.findViewById(R.id.status_ac);
        }
    }

    /**
     * Member detail sheet. Its views are public statics assigned in the constructor, so the
     * adapter reaches the newest instance's views without holding a reference to the dialog.
     */
    public static class MemberDialog extends Dialog {
        public static RelativeLayout editLayout, backLayout, rootLayout;
        public static LinearLayout transferLayout, recordReportLayout, ledgerReportLayout, passwordLayout;
        public static TextView outletNameText, amountRangeText, aepsBalanceText, balanceText, mobileText, userTypeText, emailText, childText, slabText;
        public static Switch statusSwitch;
        public static Spinner typeSpinner;
        public static EditText amountInput;
        public static Button saveButton;

        public MemberDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_member);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            editLayout = findViewById(R.id.edit);
            saveButton = findViewById(R.id.save);
            typeSpinner = findViewById(R.id.type);
            amountInput = findViewById(R.id.amt);
            transferLayout = findViewById(R.id.transfer);
            passwordLayout = findViewById(R.id.password);
            recordReportLayout = findViewById(R.id.recrep);
            ledgerReportLayout = findViewById(R.id.led_rep);
            outletNameText = findViewById(R.id.oname);
            amountRangeText = findViewById(R.id.amountRangeTv);
            balanceText = findViewById(R.id.bal);
            aepsBalanceText = findViewById(R.id.aepsbal);
            mobileText = findViewById(R.id.mob);
            userTypeText = findViewById(R.id.user);
            childText = findViewById(R.id.child);
            slabText = findViewById(R.id.slab);
            emailText = findViewById(R.id.mail);
            statusSwitch = findViewById(R.id.simpleSwitch);
            // The spinner entries come from the type array resource; the listener below treats
            // position 0 as "Active" and 1 as "Deactive".
            ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.type, R.layout.support_simple_spinner_dropdown_item);
            typeAdapter.setDropDownViewResource(R.layout.outer_spinner);
            typeSpinner.setAdapter(typeAdapter);
            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Positions other than 0 and 1 leave autoCreditStatus unchanged.
                    switch (position) {
                        case 0:
                            autoCreditStatus = "Active";
                            break;
                        case 1:
                            autoCreditStatus = "Deactive";
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Yes/no confirmation shown before a password is generated; the adapter wires its buttons.
     */
    public static class PasswordDialog extends Dialog {
        public static Button yesButton, noButton;
        public static RelativeLayout backLayout, rootLayout;

        public PasswordDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_generatepswd);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            yesButton = findViewById(R.id.yes);
            noButton = findViewById(R.id.no);

        }
    }

    /**
     * Transfer form with amount and remark inputs plus the Credit and Debit options.
     */
    public static class FundDialog extends Dialog {
        public static RelativeLayout creditLayout, debitLayout, backLayout, rootLayout;
        public static TextView creditText, debitText;
        public static Button submitButton;
        public static TextInputEditText amountEdit, remarkEdit;

        public FundDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_fund);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            creditLayout = findViewById(R.id.credit);
            debitLayout = findViewById(R.id.debit);
            submitButton = findViewById(R.id.transferBtn);
            amountEdit = findViewById(R.id.amt);
            remarkEdit = findViewById(R.id.rem);
            creditText = findViewById(R.id.ctv);
            debitText = findViewById(R.id.dtv);

        }
    }

    /**
     * Recharge report for the selected child, with three filters: date range, mobile number and
     * status. filterCount counts the filters currently applied and is shown in countText. For
     * example, a date range plus a status gives 2, and clearing one gives 1.
     */
    public static class RecordDialog extends Dialog {
        /**
         * Read by the scroll listener for the visible and total row counts.
         */
        public static LinearLayoutManager layoutManager;
        public static RelativeLayout backLayout, rootLayout, loadingLayout, dateTextLayout, statusTextLayout, mobileTextLayout, closeLayout1, closeLayout2, closeLayout3;
        public static LinearLayout dateLayout, statusLayout, mobileLayout;
        public static TextView dateText, countText, mobileText, statusText, outletNameText;
        /**
         * Set by pull-to-refresh and cleared by loadRecords when a body arrives.
         */
        public static Boolean refreshRequested = false;
        /**
         * These hold the short "dd-MMM" labels returned by the formatters and shown in dateText.
         * The "dd-MM-yyyy" values sent to the server go to ChildListAdapter.fromDate and toDate
         * instead. Both labels stay null until a picker is used. The date submit check tests the
         * request values.
         */
        public static String fromDate, toDate;
        public static SwipeRefreshLayout swipeRefresh;
        public static RecordDateDialog dateDialog;
        /**
         * Scroll measurements written by the scroll listener; filterCount is the number shown in
         * countText.
         */
        public static int lastVisibleItem, filterCount, visibleItemCount, totalItemCount;
        public static MobileDialog mobileDialog;
        public static StatusDialog statusDialog;
        /**
         * Gate for scroll-triggered loading: false while a page request is out, and true again
         * from the loadRecords callbacks.
         */
        public static boolean canLoadMore = true;
        public static RecyclerView recyclerView;

        public RecordDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_mem_rec_rep);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            // The sub-dialogs are built first because their constructors assign the static views
            // that the listeners further down are attached to.
            dateDialog = new RecordDateDialog(getContext(), R.style.ThemeDialogCustom);
            mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);
            statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);
            rootLayout = findViewById(R.id.rl);
            backLayout = findViewById(R.id.back);
            recyclerView = findViewById(R.id.rv);
            countText = findViewById(R.id.c_count);
            closeLayout3 = findViewById(R.id.close3);
            closeLayout2 = findViewById(R.id.close2);
            closeLayout1 = findViewById(R.id.close1);
            statusLayout = findViewById(R.id.status_ll);
            mobileLayout = findViewById(R.id.mobile_ll);
            dateLayout = findViewById(R.id.date_ll);
            dateText = findViewById(R.id.date);
            outletNameText = findViewById(R.id.oname);
            dateTextLayout = findViewById(R.id.datetxt);
            mobileText = findViewById(R.id.mobile);
            mobileTextLayout = findViewById(R.id.mobile_txt);
            statusText = findViewById(R.id.status);
            statusTextLayout = findViewById(R.id.status_txt);
            swipeRefresh = findViewById(R.id.swipe_refresh_layout);
            loadingLayout = findViewById(R.id.loadItemsLayout_recyclerView);
            // filterCount is static, so it keeps its value across dialog instances until opening or
            // refreshing the report resets it.
            countText.setText(String.valueOf(filterCount));
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Opening the date dialog resets both labels to the "DD/MM/YYYY" prompt but keeps any
            // request dates already set.
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordDateDialog.toDateText.setText("DD/MM/YYYY");
                    RecordDateDialog.fromDateText.setText("DD/MM/YYYY");
                    dateDialog.show();
                }
            });
            mobileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileDialog.amountEdit.setText("");
                    mobileDialog.show();
                }
            });
            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusDialog.show();
                }
            });
            // Clears the date filter: both request dates, both short labels, and one from the
            // count. The list is not reloaded; the change applies to the next request.
            closeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildListAdapter.fromDate = "";
                    ChildListAdapter.toDate = "";
                    fromDate = "";
                    toDate = "";
                    filterCount = filterCount - 1;
                    dateTextLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(filterCount));
                }
            });
            // Same for the mobile filter: the filter string is emptied and one is taken from the
            // count.
            closeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ChildListAdapter.mobileFilter = "";
                    filterCount = filterCount - 1;
                    mobileTextLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(filterCount));
                }
            });
            // Same for the status filter.
            closeLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildListAdapter.statusFilter = "";
                    filterCount = filterCount - 1;
                    statusTextLayout.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(filterCount));
                }
            });
            RecordDateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateDialog.dismiss();
                }
            });
            MobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mobileDialog.dismiss();
                }
            });
            StatusDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusDialog.dismiss();
                }
            });
            // fromCalendar and toCalendar keep the last picked dates between picks.
            final Calendar fromCalendar = Calendar.getInstance();
            final Calendar toCalendar = Calendar.getInstance();

            // Both pickers open at the date this dialog was built, read from toCalendar, not at
            // the last picked date.
            final int fromYear = toCalendar.get(Calendar.YEAR);
            final int fromMonth = toCalendar.get(Calendar.MONTH);
            final int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);

            final int toYear = toCalendar.get(Calendar.YEAR);
            final int toMonth = toCalendar.get(Calendar.MONTH);
            final int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);
            RecordDateDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            fromCalendar.set(Calendar.YEAR, year);
                            fromCalendar.set(Calendar.MONTH, monthOfYear);
                            fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // formatFromDate writes the request date to ChildListAdapter.fromDate
                            // and the long label to fromDisplayDate; its short return value goes
                            // to RecordDialog.fromDate, which is what this unqualified name means
                            // inside this class.
                            fromDate = formatFromDate(fromCalendar);
                            RecordDateDialog.fromDateText.setText(fromDisplayDate);

                        }
                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, fromYear, fromMonth, fromDay).show();
                }
            });
            RecordDateDialog.toLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            toCalendar.set(Calendar.YEAR, year);
                            toCalendar.set(Calendar.MONTH, monthOfYear);
                            toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // Same for the end date through formatToDate.
                            toDate = formatToDate(toCalendar);
                            RecordDateDialog.toDateText.setText(toDisplayDate);
                        }
                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, toYear, toMonth, toDay).show();
                }
            });

        }
    }

    /**
     * Single-field dialog for the mobile filter; its input amountEdit holds the typed number.
     */
    public static class MobileDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button submitButton;
        public static TextInputEditText amountEdit;

        public MobileDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_mobile);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            submitButton = findViewById(R.id.transferBtn);
            amountEdit = findViewById(R.id.amount_edt);

        }
    }

    /**
     * Three choices for the status filter; the adapter wires each of them.
     */
    public static class StatusDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static LinearLayout successLayout, failLayout, pendingLayout;

        public StatusDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_status);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            successLayout = findViewById(R.id.success);
            failLayout = findViewById(R.id.fail);
            pendingLayout = findViewById(R.id.pending);

        }
    }

    /**
     * Date-range form for the recharge report; it uses the same layout as LedgerDateDialog but
     * keeps its own static views.
     */
    public static class RecordDateDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toLayout;
        public static Button submitButton;
        public static TextView fromDateText, toDateText;

        public RecordDateDialog(Context context, int style) {
            super(context, style);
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
     * Ledger report dialog with the same paging and refresh fields as RecordDialog but a date
     * filter only.
     */
    public static class LedgerDialog extends Dialog {
        public static LinearLayoutManager layoutManager;
        public static RelativeLayout backLayout, rootLayout, dateTextLayout, closeLayout;
        public static LinearLayout dateLayout;
        public static TextView dateText, countText, outletNameText;
        public static RelativeLayout loadingLayout;
        public static RecyclerView recyclerView;
        public static Boolean refreshRequested = false;
        public static String fromDate, toDate;
        public static SwipeRefreshLayout swipeRefresh;
        public static int filterCount, lastVisibleItem, visibleItemCount, totalItemCount;
        public static boolean canLoadMore = true;
        public static LedgerDateDialog dateDialog;

        public LedgerDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_mem_ledger);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            // Built before the listeners below use LedgerDateDialog's static views.
            dateDialog = new LedgerDateDialog(getContext(), R.style.ThemeDialogCustom);
            rootLayout = findViewById(R.id.rl);
            backLayout = findViewById(R.id.back);
            recyclerView = findViewById(R.id.rv);
            countText = findViewById(R.id.c_count);
            outletNameText = findViewById(R.id.oname);
            closeLayout = findViewById(R.id.close1);
            dateLayout = findViewById(R.id.date_ll);
            dateText = findViewById(R.id.date);
            dateTextLayout = findViewById(R.id.datetxt);
            swipeRefresh = findViewById(R.id.swipe_refresh_layout);
            loadingLayout = findViewById(R.id.loadItemsLayout_recyclerView);
            countText.setText(String.valueOf(filterCount));
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            LedgerDateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateDialog.dismiss();
                }
            });
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LedgerDateDialog.toDateText.setText("DD/MM/YYYY");
                    LedgerDateDialog.fromDateText.setText("DD/MM/YYYY");
                    dateDialog.show();
                }
            });
            // Clears the request dates and takes one from the count; the short labels in
            // LedgerDialog.fromDate and toDate are left as they are.
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildListAdapter.fromDate = "";
                    ChildListAdapter.toDate = "";
                    filterCount = filterCount - 1;
                    dateTextLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(filterCount));
                }
            });
            final Calendar fromCalendar = Calendar.getInstance();
            final Calendar toCalendar = Calendar.getInstance();

            // As in RecordDialog, both pickers open at the date the dialog was built.
            final int fromYear = toCalendar.get(Calendar.YEAR);
            final int fromMonth = toCalendar.get(Calendar.MONTH);
            final int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);

            final int toYear = toCalendar.get(Calendar.YEAR);
            final int toMonth = toCalendar.get(Calendar.MONTH);
            final int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);
            LedgerDateDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            fromCalendar.set(Calendar.YEAR, year);
                            fromCalendar.set(Calendar.MONTH, monthOfYear);
                            fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // Writes the request date to ChildListAdapter.fromDate; the short
                            // label goes to LedgerDialog.fromDate.
                            fromDate = formatFromDate(fromCalendar);
                            LedgerDateDialog.fromDateText.setText(fromDisplayDate);

                        }
                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, fromYear, fromMonth, fromDay).show();
                }
            });
            LedgerDateDialog.toLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            toCalendar.set(Calendar.YEAR, year);
                            toCalendar.set(Calendar.MONTH, monthOfYear);
                            toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            toDate = formatToDate(toCalendar);
                            LedgerDateDialog.toDateText.setText(toDisplayDate);
                        }
                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, toYear, toMonth, toDay).show();
                }
            });

        }
    }

    /**
     * Date-range form for the ledger report.
     */
    public static class LedgerDateDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toLayout;
        public static Button submitButton;
        public static TextView fromDateText, toDateText;

        public LedgerDateDialog(Context context, int style) {
            super(context, style);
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
}
