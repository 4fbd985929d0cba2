/*
 * Looks up a remitter by mobile number and either opens the beneficiary list or registers the
 * remitter first. The submit call answers whether the number is registered: if it is,
 * openBeneficiaries runs; if not, the registration form appears, its OTP call reveals the OTP
 * field and register button, and a successful registration opens the beneficiaries too. Every
 * request passes canSend, which demands 10 digits and a network, and every callback cancels the
 * loading dialog before acting on the reply. The number is stored in the static remitterMobile
 * just before Beneficiary_list starts.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.remitterDetails_dto;
import com.app.supermulti.Dto.Request.remitter_otp_dto;
import com.app.supermulti.Dto.Request.remittter_reg_dto;
import com.app.supermulti.Dto.Response.remitterOtpres_dto;
import com.app.supermulti.Dto.Response.remitter_detailsres_dto;
import com.app.supermulti.Dto.Response.remitter_regres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import app.network.ApiService;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Money transfer, first step: the remitter's mobile number. A registered remitter opens Beneficiary_list; a new
 * one is registered with a name and the OTP sent to that number (dmt/GetSenderInfo, GetSenderRegisterOtp,
 * SenderRegister).
 */
public class Remitter_number extends AppCompatActivity {

    /** The remitter whose beneficiaries Beneficiary_list and BeneficiaryAdapter work on. */
    public static String remitterMobile;

    /**
     * otpEdit and registerButton are revealed after a successful OTP request; registerLayout after
     * an unregistered lookup.
     */
    EditText mobileEdit, nameEdit, otpEdit;
    LinearLayout registerLayout;
    Button submitButton, otpButton, registerButton;
    RelativeLayout backLayout;
    View rootLayout;
    LoadingDialog loadingDialog;
    /**
     * Read once in onCreate, so later changes to the stored values are not seen by this screen.
     */
    String authKey, userId, tokenNumber, userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remitter_number);

        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        mobileEdit = findViewById(R.id.mobile);
        registerLayout = findViewById(R.id.registerLayout);
        nameEdit = findViewById(R.id.name);
        otpEdit = findViewById(R.id.otp);
        submitButton = findViewById(R.id.submit);
        otpButton = findViewById(R.id.getOtp);
        registerButton = findViewById(R.id.register);
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        SharedPreferences prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        userType = prefs.getString("userType", null);

        backLayout.setOnClickListener(v -> finish());
        submitButton.setOnClickListener(v -> onSubmit());
        otpButton.setOnClickListener(v -> onGetOtp());
        registerButton.setOnClickListener(v -> onRegister());
    }

    /**
     * A new map on each call, carrying the stored auth key.
     */
    private HashMap<String, String> header() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);
        return header;
    }

    private String mobile() {
        return mobileEdit.getText().toString();
    }

    /**
     * matches() must cover the whole text: "9876543210" passes, while "98765 4321" or
     * "+919876543210" are refused.
     */
    private boolean canSend() {
        if (!mobile().matches("[0-9]{10}")) {
            MessageUtils.showMessage(rootLayout, "Enter valid mobile number", this);
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", this);
            return false;
        }
        return true;
    }

    private void onSubmit() {
        if (!canSend()) return;
        loadingDialog.show();
        // Captured so the callback opens the beneficiaries of the number that was sent, even if
        // the field is edited meanwhile.
        final String mobile = mobile();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        remitterDetails_dto body = new remitterDetails_dto(new remitterDetails_dto.MOBILEAPPLICATION(userId, mobile, tokenNumber, userType));
        apiService.remitter_detail(header(), body).enqueue(new Callback<remitter_detailsres_dto>() {
            @Override
            public void onResponse(Call<remitter_detailsres_dto> call, Response<remitter_detailsres_dto> response) {
                loadingDialog.cancel();
                // For a non-2xx reply or an empty body, the HTTP reason phrase is shown instead.
                if (!response.isSuccessful() || response.body() == null) {
                    MessageUtils.showMessage(rootLayout, response.message(), Remitter_number.this);
                    return;
                }
                remitter_detailsres_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                // Both must hold: a "Success" reply whose isRegistered is exactly "yes"; any other
                // value, null included, goes to the next branch.
                if (reply.getResponse().equals("Success") && "yes".equals(reply.getIsRegistered())) {
                    openBeneficiaries(mobile);
                } else if (reply.getResponse().equals("Success")) {
                    registerLayout.setVisibility(View.VISIBLE);
                    MessageUtils.showMessage(rootLayout, reply.getMessage(), Remitter_number.this);
                } else {
                    MessageUtils.showMessage(rootLayout, reply.getMessage(), Remitter_number.this);
                }
            }

            @Override
            public void onFailure(Call<remitter_detailsres_dto> call, Throwable t) {
                loadingDialog.cancel();
                MessageUtils.showMessage(rootLayout, t.getMessage(), Remitter_number.this);
            }
        });
    }

    private void onGetOtp() {
        // Checked before canSend, so an empty name is reported even when the number is also wrong.
        if (nameEdit.getText().toString().isEmpty()) {
            MessageUtils.showMessage(rootLayout, "Enter remitter name", this);
            return;
        }
        if (!canSend()) return;
        loadingDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The number is read from the field at send time; the field stays editable, so later steps
        // send whatever it holds then.
        remitter_otp_dto body = new remitter_otp_dto(new remitter_otp_dto.MOBILEAPPLICATION(userId, mobile(),
                nameEdit.getText().toString(), tokenNumber, userType));
        apiService.remitter_otp(header(), body).enqueue(new Callback<remitterOtpres_dto>() {
            @Override
            public void onResponse(Call<remitterOtpres_dto> call, Response<remitterOtpres_dto> response) {
                loadingDialog.cancel();
                if (!response.isSuccessful() || response.body() == null) {
                    MessageUtils.showMessage(rootLayout, response.message(), Remitter_number.this);
                    return;
                }
                remitterOtpres_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                // Only a success reveals the OTP field and register button; the message is shown
                // either way.
                if (reply.getResponse().equals("Success")) {
                    otpEdit.setVisibility(View.VISIBLE);
                    registerButton.setVisibility(View.VISIBLE);
                }
                MessageUtils.showMessage(rootLayout, reply.getMessage(), Remitter_number.this);
            }

            @Override
            public void onFailure(Call<remitterOtpres_dto> call, Throwable t) {
                loadingDialog.cancel();
                MessageUtils.showMessage(rootLayout, t.getMessage(), Remitter_number.this);
            }
        });
    }

    private void onRegister() {
        // Only emptiness is checked; the OTP's length and digits are left to the server.
        if (otpEdit.getText().toString().isEmpty()) {
            MessageUtils.showMessage(rootLayout, "Enter OTP", this);
            return;
        }
        if (!canSend()) return;
        loadingDialog.show();
        final String mobile = mobile();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Sends the current number, name and OTP together with the session values read in
        // onCreate.
        remittter_reg_dto body = new remittter_reg_dto(new remittter_reg_dto.MOBILEAPPLICATION(userId, mobile,
                nameEdit.getText().toString(), otpEdit.getText().toString(), tokenNumber, userType));
        apiService.remitter_reg(header(), body).enqueue(new Callback<remitter_regres_dto>() {
            @Override
            public void onResponse(Call<remitter_regres_dto> call, Response<remitter_regres_dto> response) {
                loadingDialog.cancel();
                if (!response.isSuccessful() || response.body() == null) {
                    MessageUtils.showMessage(rootLayout, response.message(), Remitter_number.this);
                    return;
                }
                remitter_regres_dto.MOBILE_APPLICATION reply = response.body().getMOBILEAPPLICATION();
                // On success the new remitter goes straight to its beneficiaries, with no second
                // lookup.
                if (reply.getResponse().equals("Success")) {
                    openBeneficiaries(mobile);
                } else {
                    MessageUtils.showMessage(rootLayout, reply.getMessage(), Remitter_number.this);
                }
            }

            @Override
            public void onFailure(Call<remitter_regres_dto> call, Throwable t) {
                loadingDialog.cancel();
                MessageUtils.showMessage(rootLayout, t.getMessage(), Remitter_number.this);
            }
        });
    }

    private void openBeneficiaries(String mobile) {
        // Set before startActivity so the next screen finds the remitter already stored.
        remitterMobile = mobile;
        startActivity(new Intent(this, Beneficiary_list.class));
    }
}
