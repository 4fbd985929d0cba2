/*
 * Resets a forgotten password in two steps. The first step sends the entered user id to
 * forgetpassword; a "Success" reply locks the id field, hides the Get OTP button and shows the
 * reset section. The second step sends the same id, the OTP from the Pinview and the new password
 * to getforgetpassword. Both click handlers check input and the network before showing
 * progressDialog, and every callback cancels it first. A successful reset shows the server's
 * message in a Toast and finishes; a failed one empties the OTP boxes so a new code must be
 * entered.
 */
package com.app.supermulti.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiService;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.getforgetpass_dto;
import com.app.supermulti.Dto.Request.getforgetpassotp_dto;
import com.app.supermulti.Dto.Response.getforgetpassotpres_dto;
import com.app.supermulti.Dto.Response.getforgetpassres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.goodiebag.pinview.Pinview;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forgot password, opened from Login: the user id (or registered mobile number) gets an OTP on the user's
 * mobile; the OTP and a new password reset the password and the screen goes back to Login.
 */
public class Forgot_password extends AppCompatActivity
{
    /**
     * rootLayout anchors every MessageUtils message on this screen; resetLayout holds the OTP,
     * new-password and reset controls revealed after the OTP is sent.
     */
    LinearLayout rootLayout, resetLayout;
    RelativeLayout backLayout;
    EditText userIdInput, newPasswordInput, confirmPasswordInput;
    Button getOtpButton, resetButton;
    TextView resendView;
    /**
     * Its child count is the number of OTP boxes, which onResetClicked compares against the
     * entered value.
     */
    Pinview pinView;
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Set right after the layout, so the screen slides in from the right.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        rootLayout = findViewById(R.id.rootLayout);
        backLayout = findViewById(R.id.back);
        userIdInput = findViewById(R.id.uid);
        getOtpButton = findViewById(R.id.getOtp);
        resetLayout = (LinearLayout) findViewById(R.id.resetLayout);
        pinView = findViewById(R.id.pinview);
        resendView = findViewById(R.id.resend);
        newPasswordInput = (EditText) findViewById(R.id.newPass);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPass);
        resetButton = (Button) findViewById(R.id.reset);

        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        backLayout.setOnClickListener(v -> finish());
        getOtpButton.setOnClickListener(this::onGetOtpClicked);
        // Resend shares the Get OTP handler, so it checks the id again; once the field is locked
        // it resends for the same id.
        resendView.setOnClickListener(this::onGetOtpClicked);
        resetButton.setOnClickListener(this::onResetClicked);
    }

    private void onGetOtpClicked(View v)
    {
        // Only empty text is rejected; an id of spaces is sent as typed.
        if (userIdInput.getText().toString().isEmpty())
        {
            MessageUtils.showMessage(rootLayout, "Enter User Id", Forgot_password.this);
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            progressDialog.show();
            sendOtpRequest();
        } else
        {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", Forgot_password.this);
        }
    }

    private void onResetClicked(View v)
    {
        // Requires every box filled: with 4 boxes, "12" asks for the OTP and "1234" goes on.
        if (pinView.getValue().length() < pinView.getChildCount())
        {
            MessageUtils.showMessage(rootLayout, "Enter OTP", Forgot_password.this);
        } else if (newPasswordInput.getText().toString().isEmpty())
        {
            MessageUtils.showMessage(rootLayout, "Enter new password", Forgot_password.this);
        } else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString()))
        {
            MessageUtils.showMessage(rootLayout, "Password do not matched", Forgot_password.this);
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            progressDialog.show();
            sendResetRequest();
        } else
        {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", Forgot_password.this);
        }
    }

    private void sendOtpRequest()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The id goes out as typed; the reply's message is shown whether or not the OTP was sent.
        getforgetpass_dto.MOBILE_APPLICATION otpRequest = new getforgetpass_dto.MOBILE_APPLICATION(userIdInput.getText().toString());
        Call<getforgetpassres_dto> call = apiService.forgetpassword(new getforgetpass_dto(otpRequest));
        call.enqueue(new Callback<getforgetpassres_dto>()
        {
            @Override
            public void onFailure(Call<getforgetpassres_dto> call, Throwable t)
            {
                progressDialog.cancel();
                // A failed call and an empty body give the same message.
                MessageUtils.showMessage(rootLayout, "Unable to send OTP, please try again", Forgot_password.this);
            }

            @Override
            public void onResponse(Call<getforgetpassres_dto> call, Response<getforgetpassres_dto> response)
            {
                progressDialog.cancel();
                getforgetpassres_dto otpResponse = response.body();
                if (otpResponse == null)
                {
                    MessageUtils.showMessage(rootLayout, "Unable to send OTP, please try again", Forgot_password.this);
                    return;
                }
                // Only the exact "Success" string reveals the reset section.
                if (otpResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // the OTP belongs to this user: the id cannot change until the screen is left
                    userIdInput.setEnabled(false);
                    getOtpButton.setVisibility(View.GONE);
                    resetLayout.setVisibility(View.VISIBLE);
                }
                MessageUtils.showMessage(rootLayout, otpResponse.getMOBILEAPPLICATION().getMessage(), Forgot_password.this);
            }
        });
    }

    private void sendResetRequest()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The id is read from the locked field, so it is the one the OTP was sent for.
        getforgetpassotp_dto.MOBILE_APPLICATION resetRequest = new getforgetpassotp_dto.MOBILE_APPLICATION(userIdInput.getText().toString(), pinView.getValue(), newPasswordInput.getText().toString());
        Call<getforgetpassotpres_dto> call = apiService.getforgetpassword(new getforgetpassotp_dto(resetRequest));
        call.enqueue(new Callback<getforgetpassotpres_dto>()
        {
            @Override
            public void onFailure(Call<getforgetpassotpres_dto> call, Throwable t)
            {
                // A failed call only closes the dialog; the fields keep their values.
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<getforgetpassotpres_dto> call, Response<getforgetpassotpres_dto> response)
            {
                progressDialog.cancel();
                getforgetpassotpres_dto resetResponse = response.body();
                if (resetResponse == null)
                {
                    MessageUtils.showMessage(rootLayout, "Unable to reset password, please try again", Forgot_password.this);
                    return;
                }
                String message = resetResponse.getMOBILEAPPLICATION().getMessage();
                if (resetResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // a Toast outlives this screen
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    finish();
                } else
                {
                    // Only the OTP boxes are emptied; the new password fields keep their text.
                    clearOtpFields();
                    MessageUtils.showMessage(rootLayout, message, Forgot_password.this);
                }
            }
        });
    }

    private void clearOtpFields()
    {
        // Empties each box, so getValue() is again shorter than the box count and onResetClicked
        // asks for the OTP until it is entered again.
        for (int i = 0; i < pinView.getChildCount(); i++)
            ((EditText) pinView.getChildAt(i)).setText("");
    }
}
