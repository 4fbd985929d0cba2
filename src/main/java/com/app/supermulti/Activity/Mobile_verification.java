/*
 * Runs sign-up as three stages on one screen, each revealed only by the previous server success:
 * the number field asks for an OTP, the OTP boxes verify it, and the sign-up form registers the
 * user. Each button first checks its inputs and the network, then shows the progress dialog and
 * sends one request; every callback path cancels that dialog before anything else. After the OTP
 * is sent the number field is locked, so verification and sign-up both read the same number from
 * it. A successful sign-up shows the server's message as a Toast and closes the screen.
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

import com.app.supermulti.Dto.Request.get_Verif_otp_req;
import com.app.supermulti.Dto.Request.get_mobileVerif_otp_req;
import com.app.supermulti.Dto.Request.signup_dto;
import com.app.supermulti.Dto.Response.get_mobile_verify_res;
import com.app.supermulti.Dto.Response.get_otp_verify_res;
import com.app.supermulti.Dto.Response.signupres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.goodiebag.pinview.Pinview;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up, opened from Login's "join us": the mobile number gets an OTP, the OTP verifies it, then the
 * sign-up form registers the user on that number and the screen goes back to Login.
 */
public class Mobile_verification extends AppCompatActivity
{
    /**
     * otpLayout and signupLayout are shown step by step from the callbacks.
     */
    LinearLayout rootLayout, otpLayout, signupLayout;
    RelativeLayout backLayout;
    EditText mobileInput, nameInput, emailInput, outletInput, passwordInput;
    Button getOtpButton, verifyButton, signupButton;
    TextView resendView;
    Pinview pinView;
    /**
     * Shown just before each request is sent and cancelled first in each of its callbacks.
     */
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        rootLayout = findViewById(R.id.rootLayout);
        backLayout = findViewById(R.id.back);
        mobileInput = findViewById(R.id.mobile);
        getOtpButton = findViewById(R.id.getOtp);
        otpLayout = (LinearLayout) findViewById(R.id.otpLayout);
        pinView = findViewById(R.id.pinview);
        resendView = findViewById(R.id.resend);
        verifyButton = (Button) findViewById(R.id.verifyOtp);
        signupLayout = (LinearLayout) findViewById(R.id.signupLayout);
        nameInput = (EditText) findViewById(R.id.name);
        emailInput = (EditText) findViewById(R.id.email);
        outletInput = (EditText) findViewById(R.id.outlet);
        passwordInput = (EditText) findViewById(R.id.pass);
        signupButton = (Button) findViewById(R.id.signup);

        // Full-screen translucent theme with no title bar.
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        backLayout.setOnClickListener(v -> finish());
        // The resend link shares this handler, so it repeats the same checks and sends a fresh OTP
        // request for the locked number.
        getOtpButton.setOnClickListener(this::onGetOtpClicked);
        resendView.setOnClickListener(this::onGetOtpClicked);
        verifyButton.setOnClickListener(this::onVerifyClicked);
        signupButton.setOnClickListener(this::onSignupClicked);
    }

    private void onGetOtpClicked(View v)
    {
        // Requires exactly 10 characters: 9 digits shows the message and sends nothing.
        if (mobileInput.getText().toString().length() != 10)
        {
            MessageUtils.showMessage(rootLayout, "Enter valid Mobile Number", Mobile_verification.this);
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            progressDialog.show();
            sendOtpRequest();
        } else
        {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", Mobile_verification.this);
        }
    }

    private void onVerifyClicked(View v)
    {
        // The value is shorter than the number of boxes while any box is empty: with 4 boxes,
        // "123" is refused.
        if (pinView.getValue().length() < pinView.getChildCount())
        {
            MessageUtils.showMessage(rootLayout, "Enter OTP", Mobile_verification.this);
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            progressDialog.show();
            sendVerifyRequest();
        } else
        {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", Mobile_verification.this);
        }
    }

    private void onSignupClicked(View v)
    {
        // Checked in order and only for emptiness; the first empty field stops the sign-up and
        // names that field.
        if (nameInput.getText().toString().isEmpty())
        {
            MessageUtils.showMessage(rootLayout, "Enter Name", Mobile_verification.this);
        } else if (emailInput.getText().toString().isEmpty())
        {
            MessageUtils.showMessage(rootLayout, "Enter Email", Mobile_verification.this);
        } else if (outletInput.getText().toString().isEmpty())
        {
            MessageUtils.showMessage(rootLayout, "Enter Outlet Name", Mobile_verification.this);
        } else if (passwordInput.getText().toString().isEmpty())
        {
            MessageUtils.showMessage(rootLayout, "Enter Password", Mobile_verification.this);
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            progressDialog.show();
            sendSignupRequest();
        } else
        {
            MessageUtils.showMessage(rootLayout, "No Internet Connection", Mobile_verification.this);
        }
    }

    private void sendOtpRequest()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The number is read from the field at send time.
        get_mobileVerif_otp_req.MOBILE_APPLICATION otpRequest = new get_mobileVerif_otp_req.MOBILE_APPLICATION(mobileInput.getText().toString());
        Call<get_mobile_verify_res> call = apiService.getOtp(new get_mobileVerif_otp_req(otpRequest));
        call.enqueue(new Callback<get_mobile_verify_res>()
        {
            @Override
            public void onFailure(Call<get_mobile_verify_res> call, Throwable t)
            {
                progressDialog.cancel();
                MessageUtils.showMessage(rootLayout, "Unable to reach server, try again", Mobile_verification.this);
            }

            @Override
            public void onResponse(Call<get_mobile_verify_res> call, Response<get_mobile_verify_res> response)
            {
                progressDialog.cancel();
                get_mobile_verify_res otpResponse = response.body();
                // Retrofit gives a null body for a non-2xx reply, which ends here with a generic
                // message.
                if (otpResponse == null)
                {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, try again", Mobile_verification.this);
                    return;
                }
                // Only the exact text "Success" advances; any other reply leaves the number
                // editable.
                if (otpResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // the OTP belongs to this number: it cannot change until the screen is left
                    mobileInput.setEnabled(false);
                    getOtpButton.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);
                }
                // The server's message is shown on success and on failure alike.
                MessageUtils.showMessage(rootLayout, otpResponse.getMOBILEAPPLICATION().getMessage(), Mobile_verification.this);
            }
        });
    }

    private void sendVerifyRequest()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Sends the locked number with the digits typed in the boxes.
        get_Verif_otp_req.MOBILE_APPLICATION verifyRequest = new get_Verif_otp_req.MOBILE_APPLICATION(mobileInput.getText().toString(), pinView.getValue());
        Call<get_otp_verify_res> call = apiService.VerifyMobile(new get_Verif_otp_req(verifyRequest));
        call.enqueue(new Callback<get_otp_verify_res>()
        {
            @Override
            public void onFailure(Call<get_otp_verify_res> call, Throwable t)
            {
                progressDialog.cancel();
                MessageUtils.showMessage(rootLayout, "Unable to reach server, try again", Mobile_verification.this);
            }

            @Override
            public void onResponse(Call<get_otp_verify_res> call, Response<get_otp_verify_res> response)
            {
                progressDialog.cancel();
                get_otp_verify_res verifyResponse = response.body();
                if (verifyResponse == null)
                {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, try again", Mobile_verification.this);
                    return;
                }
                // Success swaps the OTP boxes for the sign-up form, so the OTP cannot be resent
                // from this point.
                if (verifyResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    otpLayout.setVisibility(View.GONE);
                    signupLayout.setVisibility(View.VISIBLE);
                } else
                {
                    // A rejected OTP empties every box so the next code is typed from scratch; the
                    // boxes stay visible.
                    clearOtpFields();
                }
                MessageUtils.showMessage(rootLayout, verifyResponse.getMOBILEAPPLICATION().getMessage(), Mobile_verification.this);
            }
        });
    }

    private void sendSignupRequest()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The mobile comes from the locked field, so it is the number that was verified.
        signup_dto.MOBILE_APPLICATION signup = new signup_dto.MOBILE_APPLICATION(nameInput.getText().toString(), emailInput.getText().toString(), mobileInput.getText().toString(), outletInput.getText().toString(), passwordInput.getText().toString());
        Call<signupres_dto> call = apiService.signupUser(new signup_dto(signup));
        call.enqueue(new Callback<signupres_dto>()
        {
            @Override
            public void onFailure(Call<signupres_dto> call, Throwable t)
            {
                progressDialog.cancel();
                MessageUtils.showMessage(rootLayout, "Unable to reach server, try again", Mobile_verification.this);
            }

            @Override
            public void onResponse(Call<signupres_dto> call, Response<signupres_dto> response)
            {
                progressDialog.cancel();
                signupres_dto signupResponse = response.body();
                // A non-2xx reply has a null body and keeps the user on the form.
                if (signupResponse == null)
                {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, try again", Mobile_verification.this);
                    return;
                }
                String message = signupResponse.getMOBILEAPPLICATION().getMessage();
                // Any reply other than "Success" keeps the form filled so the user can correct it
                // and retry.
                if (signupResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // the message names the new user id; a Toast outlives this screen
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    finish();
                } else
                {
                    MessageUtils.showMessage(rootLayout, message, Mobile_verification.this);
                }
            }
        });
    }

    /**
     * Empties each box of the pin view, treating every child as an EditText.
     */
    private void clearOtpFields()
    {
        for (int i = 0; i < pinView.getChildCount(); i++)
            ((EditText) pinView.getChildAt(i)).setText("");
    }
}
