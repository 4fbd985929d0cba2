/*
 * Reads session values from "Mypreference" in onCreate, then on each onResume posts the user,
 * session and Remitter_number.remitterMobile to remitter_detail and refills the beneficiary list
 * from the reply. Adding runs in two steps: verifyAccount checks the account and IFSC and fills in
 * the holder name the bank returns, then addBeneficiary sends name, mobile, account and IFSC and,
 * on success, clears the form and reloads the list. Each request shows the shared LoadingDialog
 * and cancels it in both callbacks, and every message goes through MessageUtils anchored on
 * parentLayout.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.addbeneficiary_dto;
import com.app.supermulti.Dto.Request.remitterDetails_dto;
import com.app.supermulti.Dto.Request.verifybeneficiary_dto;
import com.app.supermulti.Dto.Response.add_benefres_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Dto.Response.verify_benefres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.BeneficiaryAdapter;
import app.network.ApiService;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.PrefKeys;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The beneficiaries of the remitter chosen in Remitter_number (dmt/GetSenderInfo on every resume), with the
 * remitter's name and remaining limit; adds a beneficiary after verifying its account. Sending money and
 * deleting a beneficiary are BeneficiaryAdapter's, which reads the session from these statics.
 */
public class Beneficiary_list extends AppCompatActivity {

    /** "on" when the user's transfer PIN is asked for on a transfer. */
    public static String pinStatus = "";
    /**
     * Set in onCreate from preferences and read by header() and every request body; being static,
     * they hold the values loaded by the last created instance.
     */
    public static String authToken, userId, sessionId, userType;
    /**
     * Static and shared beyond this class; each onCreate replaces it with a dialog bound to the
     * new activity.
     */
    public static LoadingDialog progressDialog;
    public static SharedPreferences sharedPreferences;
    /**
     * The root layout every Snackbar of this screen is anchored to.
     */
    public static View parentLayout;

    RecyclerView recyclerView;
    TextView nameText, limitText;
    LinearLayout addLayout;
    EditText benNameEdit, benMobileEdit, accountEdit, ifscEdit;
    Button addButton, verifyButton, saveButton;
    /**
     * One list object kept for the activity's life and passed to each new BeneficiaryAdapter;
     * loads clear and refill it in place.
     */
    List<remitter_detailsres_dto.BeneficiaryList> beneficiaries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);

        parentLayout = findViewById(R.id.rl);
        nameText = findViewById(R.id.name);
        limitText = findViewById(R.id.limit);
        recyclerView = findViewById(R.id.recyclerview);
        addLayout = findViewById(R.id.addLayout);
        benNameEdit = findViewById(R.id.benName);
        benMobileEdit = findViewById(R.id.benMobile);
        accountEdit = findViewById(R.id.acc);
        ifscEdit = findViewById(R.id.ifsc);
        addButton = findViewById(R.id.add);
        verifyButton = findViewById(R.id.verify);
        saveButton = findViewById(R.id.submit);
        // The translucent, title-less theme lets the dialog's layout cover the screen without a
        // window frame.
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Any key absent from preferences gives null, which then goes as is into the header and
        // request bodies.
        sharedPreferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authToken = sharedPreferences.getString("authoKey", null);
        userId = sharedPreferences.getString("userId", null);
        sessionId = sharedPreferences.getString("tokenNumber", null);
        userType = sharedPreferences.getString("userType", null);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The add form stays hidden until Add is tapped and is hidden again only after a
        // successful add.
        addButton.setOnClickListener(v -> addLayout.setVisibility(View.VISIBLE));
        verifyButton.setOnClickListener(v -> verifyAccount());
        saveButton.setOnClickListener(v -> addBeneficiary());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user comes back to
        // this screen.
        loadBeneficiaries();
    }

    private HashMap<String, String> header() {
        HashMap<String, String> header = new HashMap<>();
        // The auth token is sent under "Authentication", the single header on every request.
        header.put("Authentication", authToken);
        return header;
    }

    private void loadBeneficiaries() {
        // Cancelled in both onResponse and onFailure, so the dialog never outlives the call.
        progressDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Identifies the user, the remitter chosen earlier through Remitter_number's static
        // remitterMobile, the session token and the user type.
        remitterDetails_dto body = new remitterDetails_dto(new remitterDetails_dto.MOBILEAPPLICATION(userId,
                Remitter_number.remitterMobile, sessionId, userType));
        apiService.remitter_detail(header(), body).enqueue(new Callback<remitter_detailsres_dto>() {
            @Override
            public void onResponse(Call<remitter_detailsres_dto> call, Response<remitter_detailsres_dto> response) {
                progressDialog.cancel();
                // A non-2xx status or an empty body shows the HTTP reason phrase, such as "Not
                // Found" for a 404.
                if (!response.isSuccessful() || response.body() == null) {
                    MessageUtils.showMessage(parentLayout, response.message(), Beneficiary_list.this);
                    return;
                }
                remitter_detailsres_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                // Data is shown only when response is exactly "Success" (case-sensitive) and
                // isRegistered is "yes"; the constant-first equals keeps a null isRegistered on
                // the else path.
                if (reply.getResponse().equals("Success") && "yes".equals(reply.getIsRegistered())) {
                    // Refreshed on every load, so the transfer screen sees the remitter's current
                    // PIN setting.
                    pinStatus = reply.getIsTransferPin();
                    nameText.setText(reply.getRemitterName());
                    limitText.setText("Limit: ₹ " + reply.getRemainingLimit());
                    // Clearing before adding replaces rather than appends: a reload that returns 2
                    // rows after 3 leaves 2.
                    beneficiaries.clear();
                    beneficiaries.addAll(reply.getBeneficiaryList());
                    recyclerView.setAdapter(new BeneficiaryAdapter(Beneficiary_list.this, beneficiaries, Beneficiary_list.this));
                    // The adapter is still set for an empty list, so rows from an earlier load
                    // disappear before the message shows.
                    if (beneficiaries.isEmpty())
                        MessageUtils.showMessage(parentLayout, "No beneficiary added", Beneficiary_list.this);
                } else {
                    MessageUtils.showMessage(parentLayout, reply.getMessage(), Beneficiary_list.this);
                }
            }

            @Override
            public void onFailure(Call<remitter_detailsres_dto> call, Throwable t) {
                progressDialog.cancel();
                // A throwable with no message gives null here, which MessageUtils shows as empty
                // Snackbar text.
                MessageUtils.showMessage(parentLayout, t.getMessage(), Beneficiary_list.this);
            }
        });
    }

    private boolean accountEntered() {
        // The account number is only checked for being non-empty; the IFSC must match the whole
        // pattern case-sensitively, so "ABCD0EF1234" passes and "abcd0ef1234" or "ABCD1EF1234"
        // fail.
        if (accountEdit.getText().toString().isEmpty()) {
            MessageUtils.showMessage(parentLayout, "Enter account number", this);
            return false;
        }
        if (!ifscEdit.getText().toString().matches(PrefKeys.IFSC_PATTERN)) {
            MessageUtils.showMessage(parentLayout, "Enter correct IFSC number", this);
            return false;
        }
        return true;
    }

    /** Asks the bank for the account holder's name and fills it in. */
    private void verifyAccount() {
        // Runs the account checks but not the name check, since the name is what this call
        // fetches.
        if (!accountEntered()) return;
        progressDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        verifybeneficiary_dto body = new verifybeneficiary_dto(new verifybeneficiary_dto.MOBILEAPPLICATION(userId,
                Remitter_number.remitterMobile, accountEdit.getText().toString(), ifscEdit.getText().toString(),
                sessionId, userType));
        apiService.verifybeneficiary(header(), body).enqueue(new Callback<verify_benefres_dto>() {
            @Override
            public void onResponse(Call<verify_benefres_dto> call, Response<verify_benefres_dto> response) {
                progressDialog.cancel();
                if (!response.isSuccessful() || response.body() == null) {
                    MessageUtils.showMessage(parentLayout, response.message(), Beneficiary_list.this);
                    return;
                }
                verify_benefres_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                // On "Success" the bank's holder name fills the name field; the server's message
                // is shown whatever the outcome.
                if (reply.getResponse().equals("Success"))
                    benNameEdit.setText(reply.getAccountHolderName());
                MessageUtils.showMessage(parentLayout, reply.getMessage(), Beneficiary_list.this);
            }

            @Override
            public void onFailure(Call<verify_benefres_dto> call, Throwable t) {
                progressDialog.cancel();
                MessageUtils.showMessage(parentLayout, t.getMessage(), Beneficiary_list.this);
            }
        });
    }

    private void addBeneficiary() {
        // The name is checked before the account, so an empty name is reported first.
        if (benNameEdit.getText().toString().isEmpty()) {
            MessageUtils.showMessage(parentLayout, "Enter beneficiary name", this);
            return;
        }
        if (!accountEntered()) return;
        progressDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The beneficiary mobile is sent as typed, with no check, possibly empty.
        addbeneficiary_dto body = new addbeneficiary_dto(new addbeneficiary_dto.MOBILEAPPLICATION(userId,
                Remitter_number.remitterMobile, benNameEdit.getText().toString(), benMobileEdit.getText().toString(),
                accountEdit.getText().toString(), ifscEdit.getText().toString(), sessionId, userType));
        apiService.add_beneficiary(header(), body).enqueue(new Callback<add_benefres_dto>() {
            @Override
            public void onResponse(Call<add_benefres_dto> call, Response<add_benefres_dto> response) {
                progressDialog.cancel();
                if (!response.isSuccessful() || response.body() == null) {
                    MessageUtils.showMessage(parentLayout, response.message(), Beneficiary_list.this);
                    return;
                }
                add_benefres_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                // On success the form is hidden and cleared and the list reloaded, which shows the
                // dialog again for that second request.
                if (reply.getResponse().equals("Success")) {
                    addLayout.setVisibility(View.GONE);
                    benNameEdit.setText("");
                    benMobileEdit.setText("");
                    accountEdit.setText("");
                    ifscEdit.setText("");
                    loadBeneficiaries();
                }
                // Shown for both success and failure, right after the reload starts.
                MessageUtils.showMessage(parentLayout, reply.getMessage(), Beneficiary_list.this);
            }

            @Override
            public void onFailure(Call<add_benefres_dto> call, Throwable t) {
                progressDialog.cancel();
                MessageUtils.showMessage(parentLayout, t.getMessage(), Beneficiary_list.this);
            }
        });
    }
}
