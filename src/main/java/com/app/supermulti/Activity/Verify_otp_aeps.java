/*
 * Requests an OTP as soon as the screen opens and shows the server's message, then the verify
 * button sends the typed OTP with the location and device extras. Both calls share the credentials
 * read once in onCreate and the ApiService built there. A "Success" reply to the verify call flips
 * the static activity_aeps.eKyc flag, shows a toast and closes the screen. Every other outcome
 * stays on screen with a message, so the user can retry.
 */
package com.app.supermulti.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.Dto.Request.bc_otp_dto;
import com.app.supermulti.Dto.Request.bc_register_instant;
import com.app.supermulti.Dto.Response.bc_otp_res;
import com.app.supermulti.Dto.Response.bc_regInstant_res;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;

import java.util.HashMap;

import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AEPS eKYC by OTP (opened while activity_aeps.eKyc is "No"): asks the server for the OTP, then sends
 * the typed OTP with the extras latitude, longitude and device; on success eKyc is done.
 */
public class Verify_otp_aeps extends AppCompatActivity {

    EditText otpEdit;
    TextView messageView;
    /**
     * Set only in onCreate, so verify() depends on onCreate having run first; a missing preference
     * leaves the value null.
     */
    String authKey, userId, tokenNumber;
    ApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp_aeps);
        otpEdit = findViewById(R.id.otp);
        messageView = findViewById(R.id.msg);
        Button verifyButton = findViewById(R.id.verify);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        SharedPreferences prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        // Runs on every onCreate with no saved-state check, so recreating the activity requests a
        // fresh OTP.
        api.getOtp_ViaInstantBC(headers(), new bc_otp_dto(new bc_otp_dto.MobileApplication(userId, tokenNumber)))
                .enqueue(new Callback<bc_otp_res>() {
                    @Override
                    public void onResponse(Call<bc_otp_res> call, Response<bc_otp_res> response) {
                        // The server's message is shown whatever its Response value is; a null
                        // body falls back to the HTTP status message.
                        messageView.setText(response.body() == null ? response.message() : response.body().getMobileApplication().getMessage());
                    }

                    @Override
                    public void onFailure(Call<bc_otp_res> call, Throwable t) {
                        messageView.setText(t.getMessage());
                    }
                });
        verifyButton.setOnClickListener(v -> verify());
    }

    /**
     * Builds a new map on each call, so the two requests never share a mutable header map.
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    private void verify() {
        // Only an empty field is refused; any other text, including spaces, is sent exactly as
        // typed.
        if (otpEdit.getText().toString().isEmpty()) {
            messageView.setText("Enter OTP");
            return;
        }
        // The extras are read at send time; an extra the caller did not supply is sent as null.
        bc_register_instant.MobileApplication body = new bc_register_instant.MobileApplication(userId, otpEdit.getText().toString(),
                getIntent().getStringExtra("latitude"), getIntent().getStringExtra("longitude"), getIntent().getStringExtra("device"), tokenNumber);
        api.getInstantBC_RegReq(headers(), new bc_register_instant(body)).enqueue(new Callback<bc_regInstant_res>() {
            @Override
            public void onResponse(Call<bc_regInstant_res> call, Response<bc_regInstant_res> response) {
                if (response.body() == null) {
                    messageView.setText(response.message());
                    return;
                }
                bc_regInstant_res.MobileApplication res = response.body().getMobileApplication();
                if ("Success".equals(res.getResponse())) {
                    // Written to the shared static so that the AEPS screen sees eKyc as done after
                    // this screen closes; nothing is persisted here.
                    activity_aeps.eKyc = "Yes";
                    Toast.makeText(Verify_otp_aeps.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; a wrong OTP keeps it open for another
                    // attempt.
                    finish();
                } else {
                    messageView.setText(res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<bc_regInstant_res> call, Throwable t) {
                messageView.setText(t.getMessage());
            }
        });
    }
}
