/*
 * Runs the sign-in screen. It gathers a device location, a Firebase messaging token and a device
 * id, then posts the typed user id and password to the login endpoint. A "Success" response is
 * copied into the "Mypreference" shared preferences and opens Dashboard. A response flagged for
 * OTP opens OtpDialog, whose PIN goes out through a second login call. Login is sent only after
 * the static LATITUDE and LONGITUDE strings have been filled by the location chain, which starts
 * from onResume or from a Login tap. OtpDialog exposes its views through static fields, which the
 * login callback wires up right after constructing the dialog.
 */
package com.app.supermulti.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.ApiService;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Request.loginotp_dto;
import com.app.supermulti.Dto.Response.loginres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class Login extends AppCompatActivity
{
    EditText userIdInput;
    Button loginButton;
    TextView forgotPasswordView, mobile1View, mobile2View, mail1View, mail2View;
    /**
     * userId is set from each login response and sent back in the OTP request. otp is refreshed on
     * every pin view entry event. fcmToken stays null until the token task delivers a result.
     */
    String rememberFlag, userId, deviceId, otp,fcmToken;
    /**
     * An empty string means no fix has arrived yet, and onLoginClicked refuses to send the login
     * while either value is empty. Being static, the values outlive this activity instance.
     */
    public static String LATITUDE = "";
    public static String LONGITUDE = "";
    ConstraintLayout rootLayout;
    EditText passwordInput;
    ImageView logoImage, passwordToggle;
    SharedPreferences preferences;
    /**
     * Set to true by the resend button, so the OTP branch of the repeated login response reuses
     * the dialog already on screen instead of building a second dialog and a second timer. It goes
     * back to false only when the dialog is closed with its back control or cancelled.
     */
    Boolean otpResendInProgress = false;
    OtpDialog otpDialog;
    CountDownTimer otpTimer;
    String language = "en";
    String extraKey;

    /**
     * Asked for all at once from onCreate under request code 1. Location permission is also
     * checked separately by checkLocationSettings before any fix is taken.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            };

    Switch rememberSwitch;
    LinearLayout joinUsLayout;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Holds the network-provider listener registered when no last-known location exists. It is
     * kept so onPause can remove it and so onLocationReceived can drop an old registration before
     * adding a new one.
     */
    private LocationListener networkLocationListener;
    /**
     * Starts false for each new activity instance. It is set true when the location prompt is
     * raised and cleared again by onLoginClicked.
     */
    private boolean locationPermissionAsked;

    /**
     * With the "from_" extra equal to "demo", back closes this screen with a slide-out animation.
     * With any other non-null "from_" value, back does nothing. Without the extra, the whole task
     * is moved to the background instead of finishing this activity.
     */
    @Override
    public void onBackPressed()
    {
        if (getIntent().getStringExtra("from_") != null)
        {
            if (getIntent().getStringExtra("from_").contentEquals("demo")) {
                super.finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        }
        else
        {
            moveTaskToBack(true);
        }
    }

    public void requestAppPermissions()
    {
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
    }

    /**
     * Binds the views, starts the asynchronous token fetch, restores remembered credentials and
     * contact texts, wires the click handlers and finally asks for permissions. The location
     * lookup is left to onResume, which the lifecycle runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Replaces the "en" default with whatever the launching intent carries under extraKey.
        // getStringExtra returns null when no such extra is present.
        language = getIntent().getStringExtra(extraKey);

        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        joinUsLayout = findViewById(R.id.joinus);
        loginButton = findViewById(R.id.login);
        forgotPasswordView = findViewById(R.id.forget);
        userIdInput = findViewById(R.id.uid);
        passwordInput = findViewById(R.id.pass);
        rootLayout = findViewById(R.id.rl);
        rememberSwitch = findViewById(R.id.simpleSwitch);
        logoImage = findViewById(R.id.img);
        mobile1View = (TextView) findViewById(R.id.mob1);
        mobile2View = (TextView) findViewById(R.id.mob2);
        mail1View = (TextView) findViewById(R.id.mail1);
        mail2View = (TextView) findViewById(R.id.mail2);
        passwordToggle = (ImageView) findViewById(R.id.passToggle);

        // The token arrives asynchronously, so a Login tap before it completes sends a null
        // fcmToken. The success and complete listeners both store the same result, and failure and
        // cancellation leave fcmToken unchanged.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener((token) ->
        {
            if (!TextUtils.isEmpty(token))
                fcmToken = token;
            else Log.w("login", "token should not be null...");
        }).addOnFailureListener((e) ->
        {

        }).addOnCanceledListener(() ->
        {

        }).addOnCompleteListener((task) ->
        {
            if (task.isSuccessful())
                fcmToken = task.getResult();
        });
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // One shared progress dialog for both requests. It is shown before each call and cancelled
        // in every callback branch, with one exception: a non-"Success" body on the first login
        // request that has an empty message.
        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        deviceId = NetworkUtils.getDeviceId(getApplicationContext());

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        // Stays null until a successful login has written "Yes" or "No". With "No", the saved
        // username and password are empty strings, so both fields are filled with blanks.
        rememberFlag = preferences.getString("isRemember", null);

        // TextView installs PasswordTransformationMethod for this password variation, so the first
        // tap on the toggle finds the masked state and reveals the text.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (rememberFlag != null)
        {
            if (rememberFlag.contentEquals("Yes")) rememberSwitch.setChecked(true);
            userIdInput.setText(preferences.getString("username", null));
            passwordInput.setText(preferences.getString("pass", null));
        }

        // Contact lines come straight from preferences. A missing key yields null, which setText
        // shows as empty text.
        mobile1View.setText(preferences.getString("mob1", null));
        mobile2View.setText(preferences.getString("mob2", null));
        mail1View.setText(preferences.getString("mail1", null));
        mail2View.setText(preferences.getString("mail2", null));

        passwordToggle.setOnClickListener(this::togglePasswordVisibility);
        joinUsLayout.setOnClickListener(this::openMobileVerification);
        forgotPasswordView.setOnClickListener(this::openForgotPassword);
        loginButton.setOnClickListener(this::onLoginClicked);

        requestAppPermissions();
    }

    /**
     * Chooses the state by the simple class name of the current transformation. For example, a
     * masked field reports "PasswordTransformationMethod", so the tap switches it to plain
     * single-line text and shows the ic_hidden icon. Any other name switches back to masking with
     * ic_eye.
     */
    private void togglePasswordVisibility(View v)
    {
        String s = passwordInput.getTransformationMethod().getClass().getSimpleName();
        if (s.equals("PasswordTransformationMethod"))
        {
            passwordInput.setTransformationMethod(new SingleLineTransformationMethod());
            passwordToggle.setImageDrawable(getDrawable(R.drawable.ic_hidden));
        }
        else
        {
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            passwordToggle.setImageDrawable(getDrawable(R.drawable.ic_eye));
        }
        // Places the cursor after the last character, for example at index 8 for an
        // eight-character password, so typing continues at the end after the switch.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    private void openMobileVerification(View v)
    {
        startActivity(new Intent(Login.this, Mobile_verification.class));
    }

    private void openForgotPassword(View v)
    {
        startActivity(new Intent(Login.this, Forgot_password.class));
    }



    /**
     * Re-runs the location chain on every return to the screen, including returns from the
     * permission prompt and the settings resolution dialog, so permission or settings granted
     * there are picked up.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        checkLocationSettings();

    }

    /**
     * Stops network-provider updates while the screen is hidden. The next resume can register a
     * fresh listener through onLocationReceived.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (networkLocationListener != null)
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(networkLocationListener);
    }

    /**
     * Location gates everything. If either coordinate is empty, the tap only restarts the location
     * chain, with the permission prompt allowed again, and the user must tap once more after a fix
     * arrives. Otherwise it checks user id, then password, then connectivity, and stops at the
     * first failing check.
     */
    private void onLoginClicked(View view)
    {
        if (LATITUDE.length() != 0 && LONGITUDE.length() != 0)
        {
            if (userIdInput.getText().toString().isEmpty())
            {
                MessageUtils.showMessage(rootLayout, "Enter User Id", Login.this);
            } else if (passwordInput.getText().toString().isEmpty())
            {
                MessageUtils.showMessage(rootLayout, "Enter Password", Login.this);
            } else
            {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
                {
                    progressDialog.show();
                    sendLoginRequest();
                } else
                {
                    MessageUtils.showMessage(rootLayout, "No Internet Connection", Login.this);
                }
            }
        } else
        {
            locationPermissionAsked = false;
            checkLocationSettings();
        }

    }

    /**
     * Raises the permission prompt when neither fine nor coarse location is granted. When either
     * is granted, it asks Play services whether device settings satisfy a high-accuracy request
     * (10 s interval, 5 s fastest, 3 updates). That request is used only for this settings check
     * and never to subscribe to updates.
     */
    void checkLocationSettings()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // Asked once per screen or Login tap: a denied prompt resumes this activity, and
            // asking on each resume would loop.
            if (!locationPermissionAsked)
            {
                locationPermissionAsked = true;
                requestLocationPermission();
            }
        } else
        {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000);
            locationRequest.setNumUpdates(3);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            Task<LocationSettingsResponse> checkLocationSettingsTask = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
            checkLocationSettingsTask.addOnSuccessListener(this::onLocationSettingsSuccess);
            // Registering the failure listener with this activity ties it to the activity
            // lifecycle. The success listener is registered without an activity.
            checkLocationSettingsTask.addOnFailureListener(this, this::onLocationSettingsFailure);
        }
    }

    /**
     * The rationale dialog appears only when the system says a rationale is due for both fine and
     * coarse location. Otherwise fine location alone is requested directly under code 99.
     */
    private void requestLocationPermission()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
        {
            new AlertDialog.Builder(this).setTitle("Location Permission Needed").setMessage("this app needs the Location permission, please accept to use location functionality").setPositiveButton("OK", this::onLocationRationaleAccepted).create().show();

        } else
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }
    }

    /**
     * Confirming the rationale requests fine and coarse location together, under the same request
     * code 99.
     */
    private void onLocationRationaleAccepted(DialogInterface dialog, int which)
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
    }

    /**
     * When the user can change the device settings, Play services shows its own dialog, with the
     * result coming back under request code 51. The follow-up check happens in onResume. Other
     * failures are dropped, leaving the coordinates empty.
     */
    private void onLocationSettingsFailure(Exception e)
    {
        if (e instanceof ResolvableApiException)
        {
            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
            try
            {
                resolvableApiException.startResolutionForResult(this, 51);
            } catch (IntentSender.SendIntentException sendEx)
            {
                sendEx.printStackTrace();
            }
        }
    }

    /**
     * Issues two separate getLastLocation calls: the first handles success and the second only
     * swallows failure.
     */
    private void onLocationSettingsSuccess(LocationSettingsResponse locationSettingsResponse)
    {
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, this::onLocationReceived);
        fusedLocationClient.getLastLocation().addOnFailureListener(this, Login::ignoreSettingsError);
    }

    /**
     * A fix is stored as text via String.valueOf; for example, a latitude of 12.97 becomes
     * "12.97". A null last location falls through to live network-provider updates.
     */
    private void onLocationReceived(Location location)
    {
        if (location != null)
        {
            LATITUDE = String.valueOf(location.getLatitude());
            LONGITUDE = String.valueOf(location.getLongitude());
        } else
        {
            // No cached location yet, so ask the network provider for updates
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                // Asks for both permissions again under request code 101 if both are still
                // missing.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }
            // Drops any previously registered listener first, so repeated resumes do not stack
            // registrations.
            if (networkLocationListener != null) locationManager.removeUpdates(networkLocationListener);
            // Requests updates at most every 1000 ms with no minimum distance. Each fix overwrites
            // both coordinates, and the listener keeps running until onPause removes it or a later
            // call replaces it.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, networkLocationListener = new LocationListener()
            {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {

                }

                @Override
                public void onProviderEnabled(String provider)
                {
                }

                @Override
                public void onProviderDisabled(String provider)
                {

                }

                @Override
                public void onLocationChanged(Location location)
                {
                    if (location != null)
                    {
                        LONGITUDE = String.valueOf(location.getLongitude());
                        LATITUDE = String.valueOf(location.getLatitude());

                    }
                }

            });
        }
    }

    /**
     * Failures of the last-location lookup are discarded, so the coordinates keep whatever value
     * they already had.
     */
    private static void ignoreSettingsError(Exception e)
    {
    }

    /**
     * Builds the request from the current field text, the token, the device id and the
     * coordinates, and sends it to the path returned by native getLogin(). Retrofit delivers these
     * callbacks on the main thread, so they can touch views directly. This method also runs again
     * from the OTP dialog's resend button.
     */
    private void sendLoginRequest()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        login_dto.MOBILE_APPLICATION login = new login_dto.MOBILE_APPLICATION(userIdInput.getText().toString(), passwordInput.getText().toString(), fcmToken,deviceId, LATITUDE, LONGITUDE);
        login_dto loginRequest = new login_dto(login);
        Call<loginres_dto> call = apiService.loginToUrl(getLogin(), loginRequest);
        call.enqueue(new Callback<loginres_dto>()
        {
            @Override
            public void onFailure(Call<loginres_dto> call, Throwable t)
            {
                progressDialog.cancel();
                MessageUtils.showMessage(rootLayout, "Unable to reach server, please try again", Login.this);
            }

            @Override
            public void onResponse(Call<loginres_dto> call, Response<loginres_dto> response)
            {
                // Retrofit returns a null body for non-2xx responses and for responses with an
                // empty body; both cases end here.
                loginres_dto loginresDtoResponse = response.body();
                if (loginresDtoResponse == null)
                {
                    progressDialog.cancel();
                    MessageUtils.showMessage(rootLayout, "Login failed, please try again", Login.this);
                    return;
                }
                // Only the exact, case-sensitive "Success" counts as a login. Any other value goes
                // to the message and OTP branch.
                if (loginresDtoResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    userId = loginresDtoResponse.getMOBILEAPPLICATION().getUserId();

                    SharedPreferences.Editor editor = preferences.edit();
                    // Session values are committed first. The remember choice below reuses the
                    // same editor and issues a second commit.
                    editor.putString("userId", userId).putString("authoKey", loginresDtoResponse.getMOBILEAPPLICATION().getAuthoKey()).putString("tokenNumber", loginresDtoResponse.getMOBILEAPPLICATION().getTokenNumber()).putString("currentBalance", loginresDtoResponse.getMOBILEAPPLICATION().getCurrentBalance()).putString("dmtBalance", loginresDtoResponse.getMOBILEAPPLICATION().getDmtBalance()).putString("outletName", loginresDtoResponse.getMOBILEAPPLICATION().getOutletName()).putString(PrefKeys.AEPS_BALANCE, loginresDtoResponse.getMOBILEAPPLICATION().getAepsBalance()).putString("parentId", loginresDtoResponse.getMOBILEAPPLICATION().getParentId()).putString("name", loginresDtoResponse.getMOBILEAPPLICATION().getName()).putString("userType", loginresDtoResponse.getMOBILEAPPLICATION().getUserType()).putString("news", loginresDtoResponse.getMOBILEAPPLICATION().getNews()).putString("mob", loginresDtoResponse.getMOBILEAPPLICATION().getMobileNumber()).putString("false", "true").putString("banner_list", loginresDtoResponse.getMOBILEAPPLICATION().getBanner().toString()).putString("email", loginresDtoResponse.getMOBILEAPPLICATION().getEmail()).putString("address", loginresDtoResponse.getMOBILEAPPLICATION().getAddress()).commit();

                    // When checked, the typed username and password are saved with "Yes". When
                    // unchecked, they are overwritten with empty strings and "No", which onCreate
                    // then restores as blank fields.
                    if (rememberSwitch.isChecked()==true)
                    {
                        editor.putString("username", userIdInput.getText().toString()).putString("pass", passwordInput.getText().toString()).putString("isRemember", "Yes").commit();
                    }
                    else
                        editor.putString("username", "").putString("pass", "").putString("isRemember", "No").commit();

                    progressDialog.cancel();

                    Intent intent = new Intent(Login.this, Dashboard.class);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so back from
                    // Dashboard does not return to it.
                    finish();

                } else
                {
                    progressDialog.cancel();
                    String message = loginresDtoResponse.getMOBILEAPPLICATION().getMessage();
                    String isOtp = loginresDtoResponse.getMOBILEAPPLICATION().getIsOtp();

                    // The server message is shown before any OTP dialog opens; an empty message is
                    // skipped.
                    if (message.length() > 0) MessageUtils.showMessage(rootLayout, message, Login.this);

                    // Only an isOtp of exactly "Yes" opens the OTP flow. Any other value,
                    // including null, ends after the message.
                    if (isOtp!=null && isOtp.contentEquals("Yes"))
                    {
                        // Kept so sendLoginOtpRequest can send the server's user id alongside the
                        // typed credentials.
                        userId = loginresDtoResponse.getMOBILEAPPLICATION().getUserId();
                        // the OTP dialog is opened only once; a resend keeps the dialog that is already shown
                        if (!otpResendInProgress)
                        {
                            otpDialog = new OtpDialog(Login.this, android.R.style.Theme_Translucent_NoTitleBar);
                            otpDialog.show();
                            // The static views are assigned in the OtpDialog constructor, so they
                            // are only valid after the new instance exists.
                            OtpDialog.timerView.setVisibility(View.VISIBLE);
                            OtpDialog.resendView.setVisibility(View.GONE);
                            // Runs a 60 s countdown that ticks every second. For example, 45000 ms
                            // left gives minutes 0 and seconds 45, displayed as "00 : 45". When it
                            // ends, the timer text is hidden and the resend link is shown.
                            otpTimer = new CountDownTimer(60000, 1000)
                            {
                                @Override
                                public void onTick(long millisUntilFinished)
                                {
                                    OtpDialog.timerView.setVisibility(View.VISIBLE);
                                    String timeLeftFormatted = String.format(Locale.getDefault(), "%02d : %02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                                    OtpDialog.timerView.setText(timeLeftFormatted);
                                }

                                @Override
                                public void onFinish()
                                {
                                    OtpDialog.timerView.setVisibility(View.GONE);
                                    OtpDialog.resendView.setVisibility(View.VISIBLE);
                                }
                            };
                            otpTimer.start();

                            // otp takes the pin view's value after each entry event, so the verify
                            // button sends whatever has been typed so far.
                            OtpDialog.pinView.setPinViewEventListener(new Pinview.PinViewEventListener()
                            {
                                @Override
                                public void onDataEntered(Pinview p, boolean full)
                                {
                                    otp = p.getValue();
                                }
                            });
                            OtpDialog.backLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Closing stops the countdown and clears the resend flag, so a
                                    // later OTP response builds a fresh dialog and timer.
                                    otpTimer.cancel();
                                    otpDialog.dismiss();
                                    otpResendInProgress = false;
                                }
                            });
                            otpDialog.setOnCancelListener(dialog ->
                            {
                                otpTimer.cancel();
                                otpResendInProgress = false;
                            });
                            OtpDialog.transferButtonLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    progressDialog.show();
                                    sendLoginOtpRequest();
                                }
                            });
                            // Sets the flag before resending, so the OTP branch of the new
                            // response skips dialog creation. The countdown is therefore not
                            // restarted, and the flag stays true until the dialog is closed or
                            // cancelled.
                            OtpDialog.resendView.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    otpResendInProgress = true;
                                    progressDialog.show();
                                    sendLoginRequest();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the server user id, the typed credentials and the entered otp to the path from native
     * getLoginotp(). A transport failure or an empty body only hides the progress dialog, leaving
     * the OTP dialog open for another try.
     */
    private void sendLoginOtpRequest()
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        loginotp_dto.MOBILE_APPLICATION login = new loginotp_dto.MOBILE_APPLICATION(userId, userIdInput.getText().toString(), passwordInput.getText().toString(), otp, fcmToken,deviceId, LATITUDE, LONGITUDE);

        loginotp_dto loginOtpRequest = new loginotp_dto(login);
        Call<loginres_dto> call = apiService.loginOtpToUrl(getLoginotp(), loginOtpRequest);
        call.enqueue(new Callback<loginres_dto>()
        {
            @Override
            public void onFailure(Call<loginres_dto> call, Throwable t)
            {
                progressDialog.cancel();
            }

            @Override
            public void onResponse(Call<loginres_dto> call, Response<loginres_dto> response)
            {
                loginres_dto loginresDtoResponse = response.body();
                if (loginresDtoResponse == null)
                {
                    progressDialog.cancel();
                    return;
                }

                // A success mirrors the plain login, writing the same preference keys, and also
                // shuts the timer and the dialog before opening Dashboard.
                if (loginresDtoResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    userId = loginresDtoResponse.getMOBILEAPPLICATION().getUserId();

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("userId", userId).putString("authoKey", loginresDtoResponse.getMOBILEAPPLICATION().getAuthoKey()).putString("tokenNumber", loginresDtoResponse.getMOBILEAPPLICATION().getTokenNumber()).putString("currentBalance", loginresDtoResponse.getMOBILEAPPLICATION().getCurrentBalance()).putString("dmtBalance", loginresDtoResponse.getMOBILEAPPLICATION().getDmtBalance()).putString(PrefKeys.AEPS_BALANCE, loginresDtoResponse.getMOBILEAPPLICATION().getAepsBalance()).putString("outletName", loginresDtoResponse.getMOBILEAPPLICATION().getOutletName()).putString("parentId", loginresDtoResponse.getMOBILEAPPLICATION().getParentId()).putString("name", loginresDtoResponse.getMOBILEAPPLICATION().getName()).putString("userType", loginresDtoResponse.getMOBILEAPPLICATION().getUserType()).putString("news", loginresDtoResponse.getMOBILEAPPLICATION().getNews()).putString("mob", loginresDtoResponse.getMOBILEAPPLICATION().getMobileNumber()).putString("false", "true").putString("banner_list", loginresDtoResponse.getMOBILEAPPLICATION().getBanner().toString()).putString("email", loginresDtoResponse.getMOBILEAPPLICATION().getEmail()).putString("address", loginresDtoResponse.getMOBILEAPPLICATION().getAddress()).commit();

                    if (rememberSwitch.isChecked())
                    {
                        editor.putString("username", userIdInput.getText().toString()).putString("pass", passwordInput.getText().toString()).putString("isRemember", "Yes").commit();
                    } else
                    {
                        editor.putString("username", "").putString("pass", "").putString("isRemember", "No").commit();
                    }

                    progressDialog.cancel();
                    // otpTimer and otpDialog exist here because this request is only sent from the
                    // dialog's verify button.
                    otpTimer.cancel();
                    otpDialog.dismiss();

                    Intent intent = new Intent(Login.this, Dashboard.class);
                    startActivity(intent);
                    finish();

                } else
                {
                    progressDialog.cancel();
                    // The pin boxes are wiped on any rejection, so a new code can be typed from
                    // the first box.
                    clearOtpFields();
                    String message = loginresDtoResponse.getMOBILEAPPLICATION().getMessage();
                    String isOtp = loginresDtoResponse.getMOBILEAPPLICATION().getIsOtp();
                    if (message.length() > 0)
                    {
                        try
                        {
                            // The message is shown inside the dialog's own layout, and any
                            // exception raised while showing it is swallowed.
                            MessageUtils.showMessage(OtpDialog.dllLayout, message, Login.this);
                        } catch (Exception ignored)
                        {

                        }
                    }
                }
            }
        });
    }

    /**
     * Treats every child of the pin view as an EditText and empties each one in order.
     */
    private void clearOtpFields()
    {
        for (int i = 0; i < OtpDialog.pinView.getChildCount(); i++)
            ((EditText)OtpDialog.pinView.getChildAt(i)).setText("");
    }

    LoadingDialog progressDialog;
    /**
     * A translucent, title-less dialog whose views are published through static fields assigned in
     * the constructor. Each new instance overwrites those fields, so they always refer to the most
     * recently created dialog.
     */
    public static class OtpDialog extends Dialog
    {
        public static LinearLayout dllLayout;
        public static RelativeLayout backLayout;
        public static TextView resendView;
        public static TextView timerView;
        public static Pinview pinView;
        public static RelativeLayout transferButtonLayout;

        public OtpDialog(Context context, int themeResId)
        {
            super(context, themeResId);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_otp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            dllLayout = findViewById(R.id.dll);
            backLayout = findViewById(R.id.back);
            resendView = findViewById(R.id.resend);
            timerView = findViewById(R.id.timer);
            pinView = findViewById(R.id.pinview);
            transferButtonLayout = findViewById(R.id.transferBtn);

        }

    }

    /**
     * Each native method returns the endpoint string passed to the matching ApiService call. The
     * static block below loads the library when the class initializes, before either method can be
     * called.
     */
    public static native String getLogin();
    public static native String getLoginotp();
    static
    {
        System.loadLibrary("indiamulti");
    }
}
