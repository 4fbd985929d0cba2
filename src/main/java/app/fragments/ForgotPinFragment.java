/*
 * Lets the user reset their PIN with a one-time code sent by the server. When the view is created
 * it reads the auth key, user id and token number from the "Mypreference" shared preferences.
 * Tapping the OTP text calls requestOtp, and a fully valid save tap calls resetPin. Each call
 * sends the stored values to the server through an asynchronous Retrofit call with an
 * "Authentication" header. The callbacks show the server's message on Dashboard.rootLayout and
 * undo the busy state, so onCreateView must have run before either call, because it sets every
 * field they read.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.utils.LoadingDialog;
import app.utils.FontUtils;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.pin_forgot_dto;
import com.app.supermulti.Dto.Request.pin_otp_dto;
import com.app.supermulti.Dto.Response.getforgetpin_res;
import com.app.supermulti.Dto.Response.getforgetpin_res_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class ForgotPinFragment extends Fragment {

    RelativeLayout backLayout;
    View rootView;
    TextInputEditText newPinInput,confirmPinInput,otpInput;
    Button saveButton;
    TextView otpStatusText;
    /**
     * Read once from shared preferences in onCreateView; either may be null if the key was never
     * stored, and that null is passed on into the request DTOs.
     */
    String tokenNumber,userId;
    String authKey;
    LoadingDialog progressDialog;
    SharedPreferences prefs;
    ProgressBar loaderSmall;

    /**
     * Reads the OTP and new PIN text at call time, so the save handler has already checked them as
     * non-empty and matching; the caller shows progressDialog, and this method's callbacks close
     * it.
     */
    private void resetPin() {

        Map<String, String> resetpinHeaderMap = new HashMap<>();
        // The stored auth key goes in the "Authentication" header of every request this screen
        // makes.
        resetpinHeaderMap.put("Authentication", authKey);

        final ApiService resetPinService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Argument order is user id, OTP, new PIN, then token number; the confirm field is not
        // sent, only checked against the new PIN before this call.
        pin_forgot_dto.MOBILEAPPLICATION resetPinDTO=new pin_forgot_dto.MOBILEAPPLICATION(userId,otpInput.getText().toString(),newPinInput.getText().toString(),tokenNumber);
        final Call<getforgetpin_res> resetPinCall=resetPinService.getForgetPinOtp(resetpinHeaderMap,new pin_forgot_dto(resetPinDTO));
        resetPinCall.enqueue(new Callback<getforgetpin_res>() {
            @Override
            public void onResponse(Call<getforgetpin_res> call, Response<getforgetpin_res> response) {
                // Retrofit gives a null body for non-2xx HTTP responses or an empty body; the
                // dialog is then closed with no message shown.
                getforgetpin_res resetResponse=response.body();
                if(resetResponse==null){
                    progressDialog.cancel();
                    return;
                }
                // The match on "Success" is exact and case-sensitive; both known outcomes only
                // differ in which server message is shown.
                if(resetResponse.getMOBILEAPPLICATION().getResponse().equals("Success")){
                  String message=  resetResponse.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                    }catch (Exception e){
                        // the dialog is still closed below
                    }
                }
                else if(resetResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    String message=  resetResponse.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                    }catch (Exception e){
                        // the dialog is still closed below
                    }
                }
                else {
                    return;
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<getforgetpin_res> call, Throwable throwable) {
                // Transport errors and request or response conversion errors land here; the dialog
                // closes silently without telling the user.
                progressDialog.cancel();
            }
        });

    }

    /**
     * Runs after the OTP text has been swapped for the small loader; the null-body, "Success",
     * "Fail" and failure paths swap them back, so the user can tap again to ask for another code.
     */
    private void requestOtp() {

        Map<String, String> otpHeaderMap = new HashMap<>();
        otpHeaderMap.put("Authentication", authKey);

        final ApiService otpService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Only the user id and token number are needed to ask for a code; none of the typed fields
        // are read.
        pin_otp_dto.MOBILEAPPLICATION otpForgotPinDTO = new pin_otp_dto.MOBILEAPPLICATION(userId,tokenNumber);
        final Call<getforgetpin_res_dto> otpForgotPinCall=otpService.getForgetPin(otpHeaderMap,new pin_otp_dto(otpForgotPinDTO));
        otpForgotPinCall.enqueue(new Callback<getforgetpin_res_dto>() {
            @Override
            public void onResponse(Call<getforgetpin_res_dto> call, Response<getforgetpin_res_dto> response) {
                getforgetpin_res_dto otpResponse=response.body();
                // With no body there is no message to show, but the OTP text is made visible again
                // so the request can be retried.
                if(otpResponse==null){
                    loaderSmall.setVisibility(View.GONE);
                    otpStatusText.setVisibility(View.VISIBLE);
                    return;
                }
                if(otpResponse.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    String message=  otpResponse.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                    }catch (Exception e){
                        // the loader is still hidden below
                    }

                }
                else if(otpResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    String message=  otpResponse.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, message, getActivity());
                    }catch (Exception e){
                        // the loader is still hidden below
                    }
                }
                else {
                    return;
                }
                // Runs after the message for both "Success" and "Fail", even if showing the
                // message threw.
                loaderSmall.setVisibility(View.GONE);
                otpStatusText.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Call<getforgetpin_res_dto> call, Throwable throwable) {
                // On a network or conversion failure the loader is hidden without a message,
                // leaving the OTP text tappable for a retry.
                loaderSmall.setVisibility(View.GONE);
                otpStatusText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pin_forgot, container, false);
        backLayout=rootView.findViewById(R.id.back);
        newPinInput=rootView.findViewById(R.id.newp);
        otpInput=rootView.findViewById(R.id.otp);
        confirmPinInput=rootView.findViewById(R.id.cnfmp);
        saveButton=rootView.findViewById(R.id.save);
        otpStatusText=rootView.findViewById(R.id.otp_tv);
        loaderSmall=rootView.findViewById(R.id.loaderSmall);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Same preference file and key names as the other screens; "authoKey" is the key string as
        // stored, and a missing value reads as null.
        prefs =getContext().getSharedPreferences("Mypreference",Context.MODE_PRIVATE);
        authKey=prefs.getString("authoKey", null);
        userId=prefs.getString("userId", null);
        // Text-class password input masks the typed characters while still allowing non-digit
        // keys, so a PIN is not forced to be numeric here.
        otpInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tokenNumber=prefs.getString("tokenNumber", null);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling is left to the host activity, which decides what screen appears
                // next.
                getActivity().onBackPressed();
            }
        });

        otpStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the text before the request starts blocks a second tap while a request is
                // in flight.
                otpStatusText.setVisibility(View.GONE);
                loaderSmall.setVisibility(View.VISIBLE);
                requestOtp();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failing branch below sets messageLayout, activity and message, so the
                // single showMessage call after the chain shows whichever check failed first.
                RelativeLayout messageLayout;
                FragmentActivity activity;
                String message = "";
                // Checks run in order: new PIN, confirm PIN, match, OTP, then network; for example
                // new "1234" with confirm "1243" stops at the match check with "PIN do not
                // matched", before the OTP is looked at.
                if(newPinInput.getText().toString().isEmpty()){
                    messageLayout = Dashboard.rootLayout;
                    activity = getActivity();
                    message = "Enter new PIN";
                }
                else if(confirmPinInput.getText().toString().isEmpty()){
                    messageLayout = Dashboard.rootLayout;
                    activity = getActivity();
                    message = "Enter confirm PIN";
                }
                else if(!(newPinInput.getText().toString().contentEquals(confirmPinInput.getText().toString()))){
                    messageLayout = Dashboard.rootLayout;
                    activity = getActivity();
                    message = "PIN do not matched";
                }
                else if(otpInput.getText().toString().isEmpty()){
                    messageLayout = Dashboard.rootLayout;
                    activity = getActivity();
                    message = "Enter OTP";
                }
                else{
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        resetPin();
                        return;
                    } else {
                        messageLayout = Dashboard.rootLayout;
                        activity = getActivity();
                        message = "No Internet Connection";
                    }
                }
              // Reached for every validation failure and for the offline case; the message goes to
              // the dashboard's root layout, not this fragment's view.
              MessageUtils.showMessage(messageLayout, message, activity);

            }
        });
        return  rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the root inflated in onCreateView, so the cast needs that layout's root
        // to be a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) getView();
        FontUtils.applyFont(viewGroup);
    }

}
