/*
 * Lists the user's saved payout bank accounts and sends a payout transfer to one of them. onResume
 * fetches the accounts with the auth key, user id and token stored in preferences. It fills a
 * RecyclerView through BankListAdapter and records whether a transfer PIN is required. The
 * adapter's two click callbacks open one shared PaymentInfoDialog, prefilled for an NEFT or an
 * IMPS transfer. The transfer button reads that dialog's static views and posts the payout. On
 * success it stores the new balance and opens Thankyou_recharge. While a request runs, the window
 * ignores touches and a progress bar is shown.
 */
package com.app.supermulti.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BankListAdapter;
import app.network.ApiService;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import com.app.supermulti.Dto.Request.payout_AccountDetails_req_dto;
import com.app.supermulti.Dto.Request.payout_dto;
import com.app.supermulti.Dto.Response.account_payout_res;
import com.app.supermulti.Dto.Response.getpayoutres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Payout extends AppCompatActivity implements BankListAdapter.OnNtesClickListener, BankListAdapter.OnDeleteClickListener {


    /**
     * Created once in onCreate. Its constructor assigns the static views of PaymentInfoDialog,
     * which initView and every click handler read, so it must exist before initView runs.
     */
    PaymentInfoDialog infoDialog;

    TextView balanceText;
    ProgressBar loader;

    /**
     * The balance read from preferences under PrefKeys.BALANCE in onCreate. It is shown in the
     * header and prefilled as the transfer amount each time the dialog opens.
     */
    private String savedBalance;

    RelativeLayout backButton;


    SharedPreferences preferences;
    /**
     * The "" initializer applies only to transferPin. authKey, userId and tokenNumber stay null
     * until onCreate reads them from preferences, and missing keys also give null.
     */
    public static String authKey, userId, tokenNumber, transferPin = "";

    /**
     * One list reused across reloads. loadAccounts clears it whenever a response body arrives and
     * then refills it on "Success".
     */
    List<account_payout_res.UserAccount> accounts = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * Static so it can be reached without the activity instance. onDestroy clears it only when it
     * still points at this activity's layout.
     */
    public static RelativeLayout rootLayout;

    public static LoadingDialog loadingDialog;

    /**
     * Plays the same slide-out-to-right animation that closeScreen uses, so both ways of leaving
     * look alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payout);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Slide-in animation for entering this screen.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        infoDialog = new PaymentInfoDialog(this, R.style.ThemeDialogCustom);

        backButton = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // Preferences file "Mypreference", private to the app.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        savedBalance = preferences.getString(PrefKeys.BALANCE, null);

        balanceText = findViewById(R.id.bal);
        loader = findViewById(R.id.loader);

        // A null balance leaves the header empty.
        balanceText.setText(savedBalance);

        initView();
    }

    private void initView() {

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        findViewById(R.id.submit).setOnClickListener(this::openAddBank);

        backButton.setOnClickListener(this::closeScreen);

        // This dismisses the dialog only. The amount, PIN and account fields keep their text until
        // the next account click overwrites them.
        PaymentInfoDialog.backLayout.setOnClickListener(this::dismissDialog);

        PaymentInfoDialog.transferButton.setOnClickListener(this::onTransferClicked);
    }

    /**
     * No result is awaited. A newly added account appears on return because onResume reloads the
     * list.
     */
    private void openAddBank(View v) {
        Intent intent = new Intent(this, AddBankDetail.class);
        startActivity(intent);
    }

    private void closeScreen(View v) {
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    private void dismissDialog(View v) {
        infoDialog.dismiss();
    }

    /**
     * Only emptiness of the amount is checked: any non-empty text, including non-numeric text, is
     * sent as typed. The PIN is not checked here.
     */
    private void onTransferClicked(View v) {
        if (PaymentInfoDialog.amountEdit.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
        } else {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                // Blocking touches while the request is in flight stops a second tap from sending
                // a duplicate transfer. Every path of submitTransfer's callback clears the flag.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loader.setVisibility(View.VISIBLE);
                submitTransfer();
            } else {
                MessageUtils.showMessage(rootLayout, "No Internet Connection", this);
            }
        }
    }

    /**
     * Builds the payout request from the dialog's current text, in this order: user id, transfer
     * type ("NEFT" or "IMPS"), amount, account number, PIN, token. The PIN field's text is sent
     * even when its layout is hidden. The "Authentication" header carries the stored auth key.
     */
    private void submitTransfer() {

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        payout_dto.MOBILE_APPLICATION mobile_application = new payout_dto.MOBILE_APPLICATION(
                userId,
                PaymentInfoDialog.transferTypeText.getText().toString(),
                PaymentInfoDialog.amountEdit.getText().toString(),
                PaymentInfoDialog.accountText.getText().toString(),
                PaymentInfoDialog.pinEdit.getText().toString(),
                tokenNumber
        );

        payout_dto payoutRequest = new payout_dto(mobile_application);


        Call<getpayoutres_dto> call = apiService.getPayout(header, payoutRequest);


        call.enqueue(new Callback<getpayoutres_dto>() {


            // No message is shown on a network failure. The dialog stays open, because only
            // onResponse dismisses it, so the user can tap transfer again.
            @Override
            public void onFailure(Call<getpayoutres_dto> call, Throwable t) {

                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }

            @Override
            public void onResponse(Call<getpayoutres_dto> call, Response<getpayoutres_dto> response) {

                // Retrofit gives a null body for non-2xx responses. This is reported as a generic
                // error, and the early return skips the dismiss below, so the dialog stays open.
                getpayoutres_dto payoutres_dto = response.body();

                Log.i("payout_transfer", new Gson().toJson(payoutres_dto));
                if (payoutres_dto == null) {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Payout.this);
                    return;
                }
                // Exact, case-sensitive comparison. Only "Success" and "Fail" get dedicated
                // handling, and any other value just restores the UI.
                if (payoutres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String message = payoutres_dto.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(Payout.this, message, Toast.LENGTH_SHORT).show();

                    String currentBalance = payoutres_dto.getMOBILEAPPLICATION().getCurrentBalance();
                    // commit writes synchronously under the "currentBalance" key before the next
                    // screen starts.
                    preferences.edit().putString("currentBalance", currentBalance).commit();

                    // The amount and account number are read from the dialog here, before the
                    // dismiss at the end of this callback. The "currentBalance" extra is taken
                    // from getAepsBalance, not from the value stored just above.
                    Intent intent = new Intent(Payout.this, Thankyou_recharge.class);
                    intent.putExtra("from_", "Payout");
                    intent.putExtra("currentBalance", payoutres_dto.getMOBILEAPPLICATION().getAepsBalance());
                    intent.putExtra("RequestAmount", PaymentInfoDialog.amountEdit.getText().toString());
                    intent.putExtra("PaymentStatus", payoutres_dto.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", payoutres_dto.getMOBILEAPPLICATION().getTransactionNumber());
                    intent.putExtra("LiveId", payoutres_dto.getMOBILEAPPLICATION().getLiveId());
                    intent.putExtra("AccountNumber", PaymentInfoDialog.accountText.getText().toString());
                    intent.putExtra("date", payoutres_dto.getMOBILEAPPLICATION().getTime());
                    intent.putExtra("Message", payoutres_dto.getMOBILEAPPLICATION().getMessage());
                    startActivity(intent);


                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else if (payoutres_dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String message = payoutres_dto.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(rootLayout, message, Payout.this);
                } else {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                // Runs for every outcome, so the dialog closes even after a "Fail". The user has
                // to pick an account again to retry.
                infoDialog.dismiss();
            }
        });
    }

    /**
     * Runs on first display and on every return, for example from AddBankDetail, so the account
     * list is refetched each time. The request is skipped when offline.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loader.setVisibility(View.VISIBLE);
            loadAccounts();
        } else {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", this);
        }
    }

    /**
     * Fetches the user's payout accounts. On "Success" it stores the PIN setting and the account
     * list, and then either shows the list or a "No data found" message.
     */
    private void loadAccounts() {

        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        payout_AccountDetails_req_dto.MOBILEAPPLICATION mobileApplication = new payout_AccountDetails_req_dto.MOBILEAPPLICATION(
                userId,
                tokenNumber
        );

        payout_AccountDetails_req_dto payoutAccountDetailsDto = new payout_AccountDetails_req_dto(mobileApplication);

        Call<account_payout_res> call = apiService.getPayoutAccountDetails(header, payoutAccountDetailsDto);


        call.enqueue(new Callback<account_payout_res>() {

            @Override
            public void onFailure(Call<account_payout_res> call, Throwable t) {
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }

            @Override
            public void onResponse(Call<account_payout_res> call, Response<account_payout_res> response) {

                account_payout_res payoutAccountDetailsRes = response.body();

                // A null body returns before the list is cleared, so previously shown accounts
                // stay on screen.
                if (payoutAccountDetailsRes == null) {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    MessageUtils.showMessage(rootLayout, "Something went wrong", Payout.this);
                    return;
                }

                // The list is cleared and the adapter notified before the response is checked. A
                // "Fail" reply therefore leaves an empty list rather than stale accounts.
                if (accounts != null)
                    accounts.clear();
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();

                if (payoutAccountDetailsRes.getMobileApplication().getResponse().equals("Success")) {

                    // The server's PIN setting, compared against "on" and "off" when the dialog
                    // opens.
                    transferPin = payoutAccountDetailsRes.getMobileApplication().getIsTransferPin();

                    for (int i = 0; i < payoutAccountDetailsRes.getMobileApplication().getUserAccount().size(); i++)
                        accounts.add(payoutAccountDetailsRes.getMobileApplication().getUserAccount().get(i));

                    // An empty account list shows "No data found" and attaches no new adapter.
                    if (accounts.size() > 0)
                        showAccounts(accounts);
                    else
                        MessageUtils.showMessage(rootLayout, "No data found", Payout.this);

                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else if (payoutAccountDetailsRes.getMobileApplication().getResponse().equals("Fail")) {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String message = payoutAccountDetailsRes.getMobileApplication().getMessage();
                    MessageUtils.showMessage(rootLayout, message, Payout.this);
                }
            }
        });
    }

    /**
     * Attaches a new BankListAdapter over the given list on each call. It registers this activity
     * for both click callbacks, through the constructor and again through the setters.
     */
    private void showAccounts(List<account_payout_res.UserAccount> lst) {
        loader.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        BankListAdapter bankListAdapter = new BankListAdapter(this, lst, this);
        recyclerView.setAdapter(bankListAdapter);
        bankListAdapter.setNtesListener(this);
        bankListAdapter.setDeleteListener(this);
    }

    // Opens the transfer dialog for the chosen account as an NEFT transfer
    @Override
    public void onNtesClick(int pos, List<account_payout_res.UserAccount> payoutAccountDetailsResList) {
        // A value other than "on" or "off" leaves the PIN row as it was last set.
        if (transferPin.contentEquals("on"))
            PaymentInfoDialog.pinLayout.setVisibility(View.VISIBLE);
        else if (transferPin.contentEquals("off"))
            PaymentInfoDialog.pinLayout.setVisibility(View.GONE);

        infoDialog.show();
        // Prefills the full saved balance and places the cursor after it. For "1500", the
        // selection is set to position 4.
        PaymentInfoDialog.amountEdit.setText(savedBalance);
        PaymentInfoDialog.amountEdit.setSelection(PaymentInfoDialog.amountEdit.getText().length());

        // The view named amountRangeText is given the account holder's name.
        PaymentInfoDialog.amountRangeText.setText(payoutAccountDetailsResList.get(pos).getAccountName());
        PaymentInfoDialog.bankNameText.setText(payoutAccountDetailsResList.get(pos).getBankName());
        PaymentInfoDialog.accountText.setText(payoutAccountDetailsResList.get(pos).getAccountNumber());
        PaymentInfoDialog.ifscText.setText(payoutAccountDetailsResList.get(pos).getIfscCode());
        // This type string is the only difference from onDeleteClick, and submitTransfer sends it
        // as the transfer type.
        PaymentInfoDialog.transferTypeText.setText("NEFT");

    }

    // Opens the transfer dialog for the chosen account as an IMPS transfer
    @Override
    public void onDeleteClick(int pos, List<account_payout_res.UserAccount> payoutAccountDetailsResList) {
        // Same dialog setup as onNtesClick, differing only in the "IMPS" type set below.
        if (transferPin.contentEquals("on"))
            PaymentInfoDialog.pinLayout.setVisibility(View.VISIBLE);
        else if (transferPin.contentEquals("off"))
            PaymentInfoDialog.pinLayout.setVisibility(View.GONE);

        infoDialog.show();
        PaymentInfoDialog.amountEdit.setText(savedBalance);
        PaymentInfoDialog.amountEdit.setSelection(PaymentInfoDialog.amountEdit.getText().length());

        PaymentInfoDialog.amountRangeText.setText(payoutAccountDetailsResList.get(pos).getAccountName());
        PaymentInfoDialog.bankNameText.setText(payoutAccountDetailsResList.get(pos).getBankName());
        PaymentInfoDialog.accountText.setText(payoutAccountDetailsResList.get(pos).getAccountNumber());
        PaymentInfoDialog.ifscText.setText(payoutAccountDetailsResList.get(pos).getIfscCode());
        PaymentInfoDialog.transferTypeText.setText("IMPS");
    }


    /**
     * Its views are static fields, so they always refer to the most recently constructed dialog.
     * Payout creates one dialog per onCreate, which rebinds them for each new activity instance.
     */
    public static class PaymentInfoDialog extends Dialog {

        public static RelativeLayout parentLayout, backLayout;
        public static TextInputEditText amountEdit, pinEdit;

        public static Button transferButton;

        public static LinearLayout pinLayout;

        public static TextView bankNameText, accountText, ifscText, transferTypeText, amountRangeText;


        public PaymentInfoDialog(Context context, int themeResId) {
            super(context, themeResId);

            // Resizes the dialog when the keyboard opens and asks for the keyboard to be shown.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            setContentView(R.layout.dialog_payment_info);
            // The back key dismisses the dialog.
            setCancelable(true);

            parentLayout = findViewById(R.id.rlparent);
            backLayout = (RelativeLayout) findViewById(R.id.back);

            pinLayout = findViewById(R.id.pinll);
            amountEdit = findViewById(R.id.amount_edt);
            // Gives the amount field focus so the keyboard opened above types into it.
            amountEdit.requestFocus();
            pinEdit = (TextInputEditText) findViewById(R.id.pin);

            transferButton = findViewById(R.id.transferBtn);

            bankNameText = findViewById(R.id.bname);
            accountText = (TextView) findViewById(R.id.acc);
            ifscText = (TextView) findViewById(R.id.ifsc);

            amountRangeText = (TextView) findViewById(R.id.amountRangeTv);

            transferTypeText = (TextView) findViewById(R.id.transferType);
        }
    }

    @Override
    protected void onDestroy() {
        // The identity check stops this instance from clearing a layout already assigned by a
        // newer Payout instance.
        if (rootLayout == findViewById(R.id.rl)) rootLayout = null;
        super.onDestroy();
    }
}
