/*
 * Form activity that collects bank account details, checks them in onClick and sends them with
 * Retrofit's ApiService.getUpdateBankDetails, with an "Authentication" header taken from shared
 * preferences. initViews binds the views and reads authKey, userId and tokenNumber, so it must run
 * in onCreate before any click can submit. The spinner sets accountType through onItemSelected,
 * and a valid click shows the loading dialog and calls submitBankDetails, whose callback cancels
 * it. A "Success" response shows the server message as a toast and finishes; "Fail" shows it
 * through MessageUtils and keeps the form open.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import app.network.ApiService;

import com.app.supermulti.Dto.Request.getupdatebank_dto;
import com.app.supermulti.Dto.Response.getupdatebankres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankDetail extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        View   .OnClickListener {
    TextInputEditText accountHolderInput, bankNameInput, accountNumberInput, ifscInput, branchNameInput;
    /**
     * Set only by onItemSelected and stays null until the spinner reports a selection; it is sent
     * as is.
     */
    String accountType;
    Spinner accountTypeSpinner;
    Button submitButton;
    private SharedPreferences prefs;
    LoadingDialog loadingDialog;
    String authKey,userId,tokenNumber;
    LinearLayout toolbarLayout;
    RelativeLayout backLayout;
    FrameLayout rootFrame;
    TextView titleText;

    private void initViews() {
        accountHolderInput = findViewById(R.id.amountRangeTv);
        bankNameInput = findViewById(R.id.bname);
        accountNumberInput = findViewById(R.id.acc);
        ifscInput = findViewById(R.id.ifsc);
        submitButton = findViewById(R.id.submit);
        accountTypeSpinner = findViewById(R.id.typeacc);
        branchNameInput = findViewById(R.id.bankBranchName);
        toolbarLayout = findViewById(R.id.toolbar);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.txtTv);
        rootFrame = findViewById(R.id.rl);
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // Missing keys give null, and those nulls go straight into the header and the request
        // body.
        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

    }

    private void submitBankDetails() {
        HashMap<String ,String > headers = new HashMap<>();
        // The header name is "Authentication" and its value is the stored authKey.
        headers.put("Authentication",authKey);

        // Arguments follow the DTO constructor's order: userId, holder name, bank name, account
        // number, account type, branch name, IFSC, token.
        getupdatebank_dto.MOBILEAPPLICATION mobileapplication = new getupdatebank_dto.MOBILEAPPLICATION(userId,
                accountHolderInput.getText().toString(),bankNameInput.getText().toString(),accountNumberInput.getText().toString(),
                accountType,branchNameInput.getText().toString(),ifscInput.getText().toString(),tokenNumber);

        ApiService apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        Call<getupdatebankres_dto> call = apiInterface.getUpdateBankDetails(headers,new getupdatebank_dto(mobileapplication));
        call.enqueue(new Callback<getupdatebankres_dto>() {
            @Override
            public void onResponse(Call<getupdatebankres_dto> call, Response<getupdatebankres_dto> response) {
                // Retrofit leaves body() null for an unsuccessful HTTP response, so the HTTP
                // status message is shown instead.
                getupdatebankres_dto data = response.body();
                Log.i("addBank", new Gson().toJson(data));
                if (data == null) {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(rootFrame, response.message(), AddBankDetail.this);
                    return;
                }
                // The response string is compared exactly and is case-sensitive; any value other
                // than "Success" or "Fail" falls through both branches without cancelling the
                // dialog.
                if (data.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String message = data.getMOBILEAPPLICATION().getMessage();
                    loadingDialog.cancel();
                    Toast.makeText(AddBankDetail.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (data.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String message = data.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(rootFrame,message,AddBankDetail.this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
            @Override
            public void onFailure(Call<getupdatebankres_dto> call, Throwable t) {
                // Runs on a network error or an error while building or reading the call, and
                // shows the exception message.
                MessageUtils.showMessage(rootFrame,t.getMessage(),AddBankDetail.this);
                loadingDialog.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankaccount);
        initViews();

        toolbarLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        submitButton.setText("Submit");

        backLayout.setOnClickListener(this);
        ArrayAdapter<CharSequence> accountTypeAdapter =
                ArrayAdapter.createFromResource(this, R.array.acctype,
                        R.layout.support_simple_spinner_dropdown_item);
        accountTypeAdapter.setDropDownViewResource(R.layout.outer_spinner);
        accountTypeSpinner.setAdapter(accountTypeAdapter);
        accountTypeSpinner.setOnItemSelectedListener(this);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to "Current Account" and 1 to "Saving Account", in the order of the
        // R.array.acctype entries; any other position keeps the previous value.
        switch (position) {
            case 0:
                accountType = "Current Account";
                break;
            case 1:
                accountType = "Saving Account";
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // Checks run in order and only the first failing one shows a message; String.matches
            // needs the whole IFSC text to fit PrefKeys.IFSC_PATTERN.
            if (accountHolderInput.getText().toString().isEmpty()) {
                MessageUtils.showMessage(rootFrame, "Enter account holder name",this);
            } else if (bankNameInput.getText().toString().isEmpty()) {
                MessageUtils.showMessage(rootFrame, "Enter bank name",this);
            } else if (accountNumberInput.getText().toString().isEmpty()) {
                MessageUtils.showMessage(rootFrame, "Enter account number",this);
            } else if (branchNameInput.getText().toString().isEmpty()) {
                MessageUtils.showMessage(rootFrame, "Enter Branch name",this);
            } else if (!ifscInput.getText().toString().matches(PrefKeys.IFSC_PATTERN)) {
                MessageUtils.showMessage(rootFrame,"Enter correct IFSC number",this);
            }
            else if (!NetworkUtils.isNetworkAvailable(this)){
                MessageUtils.showMessage(rootFrame,"No Internet Connection",this);
            }
            else {
                // The dialog is shown before the asynchronous call, and the callback cancels it.
                loadingDialog.show();
                submitBankDetails();
            }
        } else if (view==backLayout){
            finish();
        }
    }
}
