/*
 * Runs an Aadhaar-enabled payment screen. onCreate wires the views, preselects cash withdrawal and
 * either restores the saved fingerprint device or opens the device picker; each onResume checks
 * location permission and settings and fills the static latitude and longitude. onProceedClicked
 * validates the form, then either opens the OTP screen or launches the chosen RD service capture
 * intent. The PID block comes back through onActivityResult, which blocks touches, shows the
 * loader and calls one of four submit methods chosen by transactionType. Each submit method posts
 * an AepsBalReq with an Authentication header and on success opens a result screen with the
 * response serialized as JSON. The nested DeviceListDialog keeps the device list and its ListView
 * in static fields, which onCreate reads and onDestroy clears.
 */
package com.app.supermulti.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.utils.DeviceItem;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import com.app.supermulti.R;
import com.app.supermulti.Dto.Request.AepsBalReq;
import com.app.supermulti.Dto.Response.AepsResponse;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import app.adapter.DeviceListAdapter;
import app.network.ApiService;
import validation.AadhaarValidator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import json.JsonException;
import json.PidJson;
import json.PidJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry screen for AEPS transactions. The user picks a transaction type, a fingerprint device and
 * a bank, and enters Aadhaar, mobile and amount. A PID block is captured through the device's RD
 * service and posted to the matching API. latitude, longitude, deviceType and bankNameView are
 * static, so any class can read them; bankNameView and the dialog views are cleared when this
 * instance is destroyed.
 */
public class AepsMainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set from the launching intent in onCreate and overwritten by every location fix. While
     * either one is null, onProceedClicked refuses to go on with "Location Not Found".
     */
    public static String latitude;
    public static String longitude;
    /**
     * Name of the chosen fingerprint device, as listed in DeviceListDialog.deviceNames. It picks
     * the RD service package in onProceedClicked and is sent in every request body. It stays ""
     * until a device is chosen, and it is static, so its value outlives this instance.
     */
    public static String deviceType = "";


    EditText aadhaarEditText;
    AppCompatButton proceedButton;


    LinearLayout checkBalanceLayout;
    LinearLayout withdrawLayout;
    LinearLayout amountLayout;
    LinearLayout bankLayout;
    /**
     * IIN of the selected bank, set only from a RESULT_OK bank-selection result. It stays "" until
     * then.
     */
    String bankIin = "";
    /**
     * One of "BALENQ", "MINISTATEMENT", "AMTWTD" or "aadhaarPay", always compared without regard
     * to case. onCreate sets it to "AMTWTD" through performClick before any code that reads it can
     * run.
     */
    String transactionType;
    /**
     * Each transaction option has an inactive RelativeLayout and an active CardView. onClick keeps
     * exactly one view of each pair visible, and only the selected option shows its active card.
     */
    RelativeLayout inactiveBalanceCard;
    RelativeLayout inactiveCashDepositCard;
    RelativeLayout inactiveStatementCard;
    RelativeLayout inactiveWithdrawCard;

    CardView activeBalanceCard;
    CardView activeCashDepositCard;
    CardView activeStatementCard;
    CardView activeWithdrawCard;

    /**
     * Constructing this dialog also fills the static DeviceListDialog.devices and deviceListView
     * that onCreate reads.
     */
    DeviceListDialog deviceDialog;

    CardView deviceSpinnerCard;
    TextView deviceNameView;
    ImageView deviceImage;
    /**
     * Request code for the RD capture intent; onActivityResult matches the PID result on it.
     */
    private final int pidRequestCode = 15;

    /**
     * Fused client used only for getLastLocation once the location settings check succeeds.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Network-provider listener registered by updateLocation. It is kept so that a new
     * registration or onPause can remove it.
     */
    private LocationListener locationListener;
    /**
     * Limits the permission prompt to once per instance. startLocationCheck runs on every resume,
     * and the prompt itself pauses and resumes the activity.
     */
    private boolean locationPermissionAsked;
    /**
     * Result of the most recent RD package check in onItemClick.
     */
    Boolean packageInstalled;

    /**
     * Created in onCreate; progress while a request runs is shown with loader.
     */
    LoadingDialog progressDialog;


    TextView aadhaarErrorView;
    /**
     * Result of AadhaarValidator for the current text, refreshed on every edit. It stays null
     * until the first edit.
     */
    Boolean aadhaarValid;

    /**
     * Values read once in onCreate from the "Mypreference" preferences. Any of them is null when
     * its key is absent. authKey goes into the Authentication header, userId and tokenNumber go
     * into each request body, and savedDeviceName restores the device choice.
     */
    String authKey;
    String userId;
    String tokenNumber;
    String sessionKey;
    String savedDeviceName;


    EditText mobileEditText;
    /**
     * Captured when Proceed is tapped, before validation. It is later sent as both phoneNumber and
     * mobileNumber and forwarded to the result screens.
     */
    String mobileNumber;

    EditText amountEditText;
    ConstraintLayout rootLayout;
    /**
     * Shows the selected bank name. Empty text means no bank has been picked, which
     * onProceedClicked rejects.
     */
    public static TextView bankNameView;


    /**
     * Shown, together with FLAG_NOT_TOUCHABLE, from a successful capture until the request's
     * callback runs.
     */
    ProgressBar loader;

    /**
     * Opened in onCreate. onItemClick writes the chosen device under "devicename", which onCreate
     * reads back on the next launch.
     */
    SharedPreferences prefs;

    /**
     * When the system says a rationale should be shown for both location permissions, a dialog
     * explains the need and its OK button requests fine and coarse together. Otherwise only fine
     * location is requested directly. Both paths use request code 99, whose result handler
     * restarts startLocationCheck.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            new AlertDialog.Builder(this)
                    .setTitle("Location Permission Needed")
                    .setMessage("this app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton(
                            "OK",
                            (dialog, which) -> onLocationPermissionConfirmed(dialog, which)
                    )
                    .create()
                    .show();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);

        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, so that
     * exception alone maps to false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Request code 99 sends the answer to the first case of onRequestPermissionsResult.
     */
    private void onLocationPermissionConfirmed(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
    }


    /**
     * Gets its input from getLastLocation. A non-null location is written straight into the
     * statics. A null location, which happens when no last fix is cached, falls back to
     * LocationManager network-provider updates every 1000 ms with no minimum distance, so each
     * later fix refreshes the statics until onPause removes the listener.
     */
    private void updateLocation(Location location) {
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Asks for permission with code 101 when neither fine nor coarse location is granted.
            // The registration below still runs in the same call.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        101);

            }
            // Removing the earlier listener first keeps only one registration, however often this
            // fallback runs.
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            // The new listener is stored in the field as part of the call, so that onPause and the
            // next fallback can unregister it.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (location != null) {
                                longitude = String.valueOf(location.getLongitude());
                                latitude = String.valueOf(location.getLatitude());
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }
                    });
        }
    }

    /**
     * Failure of the last-location lookup is ignored. latitude and longitude keep their earlier
     * values, whether those came from the intent or from a previous fix.
     */
    private static void ignoreFailure(Exception e) {

    }

    /**
     * Runs once the location settings satisfy the request. The success and failure listeners are
     * attached to two separate getLastLocation calls, and both are tied to this activity's
     * lifecycle by passing this.
     */
    private void onLocationSettingsResult(LocationSettingsResponse response) {
        locationClient.getLastLocation().addOnSuccessListener(this, this::updateLocation);
        locationClient.getLastLocation().addOnFailureListener(this, AepsMainActivity::ignoreFailure);
    }

    /**
     * Only resolvable failures, such as location switched off, prompt the user. Any other failure
     * shows nothing, and the coordinates stay as they were.
     */
    private void handleLocationSettingsFailure(Exception e) {
        if (e instanceof ResolvableApiException) {
            ResolvableApiException rae = (ResolvableApiException) e;
            try {
                // Ask the user to enable location; the answer arrives with request code 51
                rae.startResolutionForResult(AepsMainActivity.this, 51);
            } catch (IntentSender.SendIntentException sendException) {
                sendException.printStackTrace();
            }
        }
    }

    /**
     * Wired to the close view in onCreate.
     */
    private void onCloseClicked(View view) {
        finish();
    }


    /**
     * SelectBank receives bankType "APAY" for aadhaarPay and "AEPS" for the other three types. Its
     * answer comes back with code 1125 and carries the bankName and iinno extras.
     */
    private void onBankSelectClicked(View view) {
        Intent intent = new Intent(this, SelectBank.class);
        intent.putExtra("bankType", transactionType.equalsIgnoreCase("aadhaarPay") ? "APAY" : "AEPS");
        startActivityForResult(intent, 1125);
    }


    /**
     * The same dialog is shown automatically in onCreate when no device was saved.
     */
    private void onDeviceSpinnerClicked(View view) {
        deviceDialog.show();
    }


    /**
     * Checks run in a fixed order, and the first failing check picks the message shown at the end:
     * location, Aadhaar presence, validator result, twelve digits, mobile presence, mobile length,
     * bank, amount presence, amount range. Only the final success branch returns early, so it
     * alone shows no message. For example, a withdrawal of 50 passes every check up to the range
     * test and ends with "Enter Amount between 100-10000".
     */
    private void onProceedClicked(View view) {
        ConstraintLayout constraintLayout;
        String message;
        mobileNumber = mobileEditText.getText().toString();
        if (latitude == null || longitude == null) {

            constraintLayout = rootLayout;
            message = "Location Not Found ! Please Go Back";
        } else if (aadhaarEditText.getText().toString().isEmpty()) {

            constraintLayout = rootLayout;
            message = "Please Enter Aadhaar Number";
        } else if (!(aadhaarValid.toString().equals("true"))) {
            // Besides the message, this failure also reveals the inline Aadhaar error view.
            aadhaarErrorView.setVisibility(View.VISIBLE);
            message = "Enter Valid Aadhaar Number";
            constraintLayout = rootLayout;
        } else if (!aadhaarEditText.getText().toString().matches("^[0-9]{12}$")) {

            constraintLayout = rootLayout;
            message = "Enter Valid Aadhaar Number";
        } else if (mobileEditText.getText().toString().isEmpty()) {

            constraintLayout = rootLayout;
            message = "Enter Mobile Number";
        } else if (mobileEditText.getText().toString().length() < 10) {

            constraintLayout = rootLayout;
            message = "Enter Valid Mobile Number";
        } else if (bankNameView.getText().toString().isEmpty()) {

            constraintLayout = rootLayout;
            message = "Select Bank ";
        } else if ((transactionType.equalsIgnoreCase("AMTWTD") || transactionType.equalsIgnoreCase("aadhaarPay"))
                && amountEditText.getText().toString().trim().isEmpty()) {

            constraintLayout = rootLayout;
            message = "Enter Amount..";
        } else if (!transactionType.equalsIgnoreCase("AMTWTD") || isValidAmount(Integer.parseInt(amountEditText.getText().toString()))) {
            // Hides any Aadhaar error left over from an earlier invalid attempt.
            aadhaarErrorView.setVisibility(View.GONE);
            // When activity_aeps.eKyc is "No", the user goes to Verify_otp_aeps with the location
            // and device, and no fingerprint is captured here.
            if (activity_aeps.eKyc.contentEquals("No")) {
                Intent intent = new Intent(this, Verify_otp_aeps.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("device", deviceType);
                startActivity(intent);
            } else {


                // Maps the device name to its RD service package in PrefKeys. With deviceType ""
                // or an unlisted name no branch matches, so nothing is launched and no message is
                // shown.
                if (deviceType.contentEquals("Morpho")) {
                    startFingerprintCapture(PrefKeys.MORPHO_PACKAGE);
                } else if (deviceType.contentEquals("Mantra")) {
                    startFingerprintCapture(PrefKeys.MANTRA_PACKAGE);
                } else if (deviceType.contentEquals("Startek")) {
                    startFingerprintCapture(PrefKeys.STARTEK_PACKAGE);
                } else if (deviceType.contentEquals("Secugen")) {
                    startFingerprintCapture(PrefKeys.SECUGEN_PACKAGE);
                } else if (deviceType.contentEquals("Precision")) {
                    startFingerprintCapture(PrefKeys.PRECISION_PACKAGE);
                } else if (deviceType.contentEquals("Aratek")) {
                    startFingerprintCapture(PrefKeys.ARATEK_PACKAGE);
                } else if (deviceType.contentEquals("Tatvik")) {
                    startFingerprintCapture(PrefKeys.TATVIK_PACKAGE);
                } else if (deviceType.contentEquals("Next")) {
                    startFingerprintCapture(PrefKeys.NEXT_PACKAGE);
                }
            }
            // Returning here skips the error message shown at the end.
            return;
        } else {
            constraintLayout = rootLayout;
            message = "Enter Amount between 100-10000";
        }

        MessageUtils.showMessage(constraintLayout, message, this);
    }

    /**
     * Sends the amount, so the request uses the twelve-argument MobileApplication constructor. A
     * "Success" response opens Aeps_balance_receipt with the response as JSON and transactionType
     * as from_. "Fail" shows the server's message. Any other response text shows nothing, but the
     * loader is still hidden and touches are restored.
     */
    private void submitAadhaarPay(String userid, String phoneNumber, String mobileNumber, String timeStamp, String aadhaarNumber, String amount, String longitude, String latitude, String bankIin, String pidData, String tokenNumber) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Authentication", authKey);
        // A fresh service proxy is created on each call from the shared Retrofit instance.
        ApiService api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        AepsBalReq.MobileApplication application = new AepsBalReq.MobileApplication(userid, phoneNumber, mobileNumber, timeStamp, aadhaarNumber, amount, longitude, latitude, bankIin, deviceType, pidData, tokenNumber);
        AepsBalReq request = new AepsBalReq(application);
        // enqueue returns at once. Retrofit delivers the callbacks on the main thread on Android,
        // so they can touch views directly.
        api.getAadhaarPay(data, request).enqueue(new Callback<AepsResponse>() {
            @Override
            public void onFailure(Call<AepsResponse> call, Throwable throwable) {
                MessageUtils.showMessage(rootLayout, throwable.getMessage(), AepsMainActivity.this);
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                AepsResponse aepsResponse = response.body();
                // Retrofit returns a null body for a non-2xx response or an empty body. The loader
                // must be hidden here as well, or the window would stay untouchable.
                if (aepsResponse == null) {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, please try again", AepsMainActivity.this);
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                // The value is compared exactly, so "success" in another case counts as neither
                // outcome.
                if (aepsResponse.getMobileApplication().getResponse().equals("Success")) {
                    Intent intent = new Intent(AepsMainActivity.this, Aeps_balance_receipt.class);
                    intent.putExtra("myjson", new Gson().toJson(aepsResponse));
                    intent.putExtra("from_", transactionType);
                    intent.putExtra("mobileNumber", AepsMainActivity.this.mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarEditText.getText().toString());
                    startActivity(intent);
                } else if (aepsResponse.getMobileApplication().getResponse().equals("Fail")) {
                    MessageUtils.showMessage(rootLayout, aepsResponse.getMobileApplication().getMessage(), AepsMainActivity.this);
                }
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Range is inclusive at both ends: 100 and 10000 pass, while 99 and 10001 fail.
     */
    boolean isValidAmount(int amount) {
        return amount < 100 || amount > 10000 ? false : true;
    }


    /**
     * Uses the standard RD service capture action, and setPackage limits it to the chosen device's
     * app. The PID_OPTIONS extra carries the capture options XML, and the result arrives in
     * onActivityResult under pidRequestCode. When that package has no matching activity,
     * startActivityForResult throws ActivityNotFoundException and a message is shown instead.
     */
    void startFingerprintCapture(String packageName) {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.setPackage(packageName);
        String options;
        // The Precision device gets the options without the XML declaration and without a ver
        // attribute on PidOptions. All other devices get both.
        if (deviceType.contentEquals("Precision")) {
            if (transactionType.equalsIgnoreCase("aadhaarPay")) {
                options = "<PidOptions><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" /></PidOptions>";
            } else {
                options = "<PidOptions><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" /></PidOptions>";
            }
        } else if (transactionType.equalsIgnoreCase("aadhaarPay")) {
            options = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver=\"2.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" /></PidOptions>";
        } else {
            options = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver=\"2.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"\" posh=\"UNKNOWN\" /></PidOptions>";
        }
        intent.putExtra("PID_OPTIONS", options);
        try {
            startActivityForResult(intent, pidRequestCode);
        } catch (ActivityNotFoundException ex) {
            MessageUtils.showMessage(rootLayout, "RD Service Not Installed", this);
        }
    }


    /**
     * Without either location permission, asks at most once per instance and returns; the grant
     * later re-enters through onRequestPermissionsResult. With permission, a high-accuracy request
     * with a 10 s interval, 5 s fastest interval and 3 updates is built only to check the device
     * settings. The coordinates themselves come from getLastLocation in onLocationSettingsResult.
     */
    @SuppressLint("MissingPermission")
    void startLocationCheck() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Asked once: a denied prompt resumes this activity, and asking on each resume would loop.
            if (!locationPermissionAsked) {
                locationPermissionAsked = true;
                requestLocationPermission();
            }

            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10 * 1000);
        locationRequest.setNumUpdates(3);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        // A successful settings check fetches the last location. A failed check goes to
        // handleLocationSettingsFailure, which may open the resolution dialog with code 51.
        task.addOnSuccessListener(this::onLocationSettingsResult);

        task.addOnFailureListener(this, this::handleLocationSettingsFailure);
    }


    /**
     * Sends no amount, so the request uses the eleven-argument MobileApplication constructor. On
     * "Success" it opens AepsMiniStatement instead of the receipt screen, with no from_ extra.
     * Otherwise it follows the same callback handling as the other submit methods.
     */
    void submitMiniStatement(String userid, String phoneNumber, String mobileNumber, String timeStamp, String aadhaarNumber, String longitude, String latitude, String bankIin, String pidData, String tokenNumber) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Authentication", authKey);
        ApiService api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        AepsBalReq.MobileApplication application = new AepsBalReq.MobileApplication(userid, phoneNumber, mobileNumber, timeStamp, aadhaarNumber, longitude, latitude, bankIin, deviceType, pidData, tokenNumber);
        AepsBalReq request = new AepsBalReq(application);
        api.getMiniStatement(data, request).enqueue(new Callback<AepsResponse>() {
            @Override
            public void onFailure(Call<AepsResponse> call, Throwable throwable) {
                MessageUtils.showMessage(rootLayout, throwable.getMessage(), AepsMainActivity.this);
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                AepsResponse aepsResponse = response.body();
                if (aepsResponse == null) {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, please try again", AepsMainActivity.this);
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                Log.i("aepsresponse", new Gson().toJson(aepsResponse));
                if (aepsResponse.getMobileApplication().getResponse().equals("Success")) {
                    Intent intent = new Intent(AepsMainActivity.this, AepsMiniStatement.class);
                    intent.putExtra("myjson", new Gson().toJson(aepsResponse));
                    intent.putExtra("mobileNumber", AepsMainActivity.this.mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarEditText.getText().toString());
                    startActivity(intent);
                } else if (aepsResponse.getMobileApplication().getResponse().equals("Fail")) {
                    MessageUtils.showMessage(rootLayout, aepsResponse.getMobileApplication().getMessage(), AepsMainActivity.this);
                }
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 1125: bank selection, pidRequestCode: fingerprint capture, 51: location settings resolution
        if (resultCode == RESULT_OK && 1125 == requestCode) {
            // The selected bank arrives in the bankName and iinno extras. The IIN is kept for the
            // request body, and the name fills the field that validation checks.
            String bankName = data.getStringExtra("bankName");
            String iin = data.getStringExtra("iinno");

            bankNameView.setText(bankName);

            bankIin = iin;


        } else if (requestCode == pidRequestCode) {


            // The capture result is handled whatever resultCode is. When no data comes back, the
            // NullPointerException from data.getStringExtra is caught below, printed, and a
            // message is shown to the user.
            try {
                // The RD service returns its PID block as a string in PID_DATA. The parsed tree is
                // read at PidData → Resp, whose errCode of 0 marks a successful capture. The whole
                // parsed block is later sent as pidData.
                PidJson pidJson = PidJsonParser.parse(data.getStringExtra("PID_DATA"));
                PidJson captureResponse = pidJson.getChild("PidData").getChild("Resp");
                if (captureResponse.getInt("errCode") == 0) {
                    // Touches are blocked until the submit callback clears the flag, which
                    // prevents a second submission while the request runs.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loader.setVisibility(View.VISIBLE);

                    // Example: with a clock of 123456 ms, the timeStamp argument is "123", because
                    // the value is whole seconds as a string.
                    if (transactionType.equalsIgnoreCase("AMTWTD")) {
                        // Arguments are positional: the typed mobile number fills phoneNumber and
                        // mobileNumber, and the time of the capture fills timeStamp. The three calls
                        // below follow the same layout.
                        submitCashWithdrawal(userId, mobileNumber, mobileNumber, String.valueOf(System.currentTimeMillis() / 1000L), aadhaarEditText.getText().toString(), amountEditText.getText().toString(), longitude, latitude, bankIin, pidJson.toString(), tokenNumber);
                    } else if (transactionType.equalsIgnoreCase("BALENQ")) {
                        submitBalanceEnquiry(userId, mobileNumber, mobileNumber, String.valueOf(System.currentTimeMillis() / 1000L), aadhaarEditText.getText().toString(), longitude, latitude, bankIin, pidJson.toString(), tokenNumber);
                    } else if (transactionType.equalsIgnoreCase("MINISTATEMENT")) {
                        submitMiniStatement(userId, mobileNumber, mobileNumber, String.valueOf(System.currentTimeMillis() / 1000L), aadhaarEditText.getText().toString(), longitude, latitude, bankIin, pidJson.toString(), tokenNumber);
                    } else if (transactionType.equalsIgnoreCase("aadhaarPay")) {
                        submitAadhaarPay(userId, mobileNumber, mobileNumber, String.valueOf(System.currentTimeMillis() / 1000L), aadhaarEditText.getText().toString(), amountEditText.getText().toString(), longitude, latitude, bankIin, pidJson.toString(), tokenNumber);
                    }
                } else {
                    // A non-zero errCode shows the device's errInfo text when present. Without
                    // errInfo the capture fails silently.
                    if (captureResponse.getString("errInfo") != null) {
                        String message = captureResponse.getString("errInfo");
                        MessageUtils.showMessage(rootLayout, message, this);
                    }
                }
            } catch (JsonException e) {
                e.printStackTrace();
                MessageUtils.showMessage(rootLayout, "Fingerprint capture failed", this);
            } catch (NullPointerException e) {
                e.printStackTrace();
                MessageUtils.showMessage(rootLayout, "Fingerprint capture failed", this);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                MessageUtils.showMessage(rootLayout, "Fingerprint capture failed", this);
            }
        } else if (requestCode == 51) {
            // Declining the location-settings prompt closes the screen. Accepting it needs nothing
            // here, because onResume runs next and checks the settings again.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Unable to proceed without location enabled ...", Toast.LENGTH_SHORT).show();
                finish();
            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Each of the four option views sets its transaction type and shows the amount field only for
     * AMTWTD and aadhaarPay. The card swap runs only when the tapped option's inactive card is
     * visible, so tapping the option that is already active changes no cards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.checkBal:

                if (inactiveBalanceCard.getVisibility() == View.VISIBLE) {
                    inactiveBalanceCard.setVisibility(View.GONE);
                    activeBalanceCard.setVisibility(View.VISIBLE);

                    inactiveWithdrawCard.setVisibility(View.VISIBLE);
                    activeWithdrawCard.setVisibility(View.GONE);

                    inactiveStatementCard.setVisibility(View.VISIBLE);
                    activeStatementCard.setVisibility(View.GONE);

                    inactiveCashDepositCard.setVisibility(View.VISIBLE);
                    activeCashDepositCard.setVisibility(View.GONE);

                }
                // Balance enquiry needs no amount, so the field is hidden.
                transactionType = "BALENQ";

                amountLayout.setVisibility(View.GONE);
                break;

            case R.id.miniStatement:

                if (inactiveStatementCard.getVisibility() == View.VISIBLE) {
                    inactiveStatementCard.setVisibility(View.GONE);
                    activeStatementCard.setVisibility(View.VISIBLE);

                    inactiveBalanceCard.setVisibility(View.VISIBLE);
                    activeBalanceCard.setVisibility(View.GONE);

                    inactiveWithdrawCard.setVisibility(View.VISIBLE);
                    activeWithdrawCard.setVisibility(View.GONE);

                    inactiveCashDepositCard.setVisibility(View.VISIBLE);
                    activeCashDepositCard.setVisibility(View.GONE);
                }

                transactionType = "MINISTATEMENT";

                amountLayout.setVisibility(View.GONE);
                break;

            case R.id.withdraw_btn:
                if (inactiveWithdrawCard.getVisibility() == View.VISIBLE) {
                    inactiveWithdrawCard.setVisibility(View.GONE);
                    activeWithdrawCard.setVisibility(View.VISIBLE);

                    inactiveBalanceCard.setVisibility(View.VISIBLE);
                    activeBalanceCard.setVisibility(View.GONE);

                    inactiveStatementCard.setVisibility(View.VISIBLE);
                    activeStatementCard.setVisibility(View.GONE);

                    inactiveCashDepositCard.setVisibility(View.VISIBLE);
                    activeCashDepositCard.setVisibility(View.GONE);
                }
                // Withdrawal is the option that onCreate preselects through performClick.
                transactionType = "AMTWTD";

                amountLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.cash_deposit:

                if (inactiveCashDepositCard.getVisibility() == View.VISIBLE) {
                    inactiveCashDepositCard.setVisibility(View.GONE);
                    activeCashDepositCard.setVisibility(View.VISIBLE);

                    inactiveBalanceCard.setVisibility(View.VISIBLE);
                    activeBalanceCard.setVisibility(View.GONE);

                    inactiveStatementCard.setVisibility(View.VISIBLE);
                    activeStatementCard.setVisibility(View.GONE);

                    inactiveWithdrawCard.setVisibility(View.VISIBLE);
                    activeWithdrawCard.setVisibility(View.GONE);

                }

                // aadhaarPay is chosen by the cash_deposit view and needs an amount.
                transactionType = "aadhaarPay";

                amountLayout.setVisibility(View.VISIBLE);
                break;


        }
    }


    /**
     * The order of steps matters. Preferences are read before the device dialog is built, and the
     * dialog must be built before DeviceListDialog.devices and deviceListView are read. The click
     * listeners must be attached before performClick, and transactionType must be set before the
     * text watcher can read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_mainactivity);


        // Closing simply finishes; no request or listener is cancelled here.
        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);

        locationClient = LocationServices.getFusedLocationProviderClient(this);


        progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        rootLayout = findViewById(R.id.rlparent);
        // "authoKey", "userId", "tokenNumber", PrefKeys.SESSION_KEY and "devicename" are read
        // once. Changes made later by other screens are not seen until this activity is recreated.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        sessionKey = prefs.getString(PrefKeys.SESSION_KEY, null);
        savedDeviceName = prefs.getString("devicename", null);

        // The constructor fills the static device list and ListView that the restore block and the
        // adapter setup below depend on.
        deviceDialog = new DeviceListDialog(this);

        deviceSpinnerCard = findViewById(R.id.device_spinner);
        deviceNameView = findViewById(R.id.deviceName);
        deviceImage = findViewById(R.id.device_image);

        inactiveWithdrawCard = findViewById(R.id.inactive_withdraw);
        activeWithdrawCard = findViewById(R.id.active_withdraw);

        inactiveStatementCard = findViewById(R.id.inactive_statement);
        activeStatementCard = findViewById(R.id.active_statement);


        inactiveBalanceCard = findViewById(R.id.inactive_balance);
        activeBalanceCard = findViewById(R.id.active_balance);


        inactiveCashDepositCard = findViewById(R.id.inactive_cash_deposit);
        activeCashDepositCard = findViewById(R.id.active_cash_deposit);


        withdrawLayout = findViewById(R.id.withdraw_btn);
        amountLayout = findViewById(R.id.amount_ll);
        checkBalanceLayout = findViewById(R.id.checkBal);


        bankNameView = findViewById(R.id.editTextTextPersonName);

        mobileEditText = findViewById(R.id.mobile);

        aadhaarEditText = findViewById(R.id.AadharNumberEditText);
        aadhaarErrorView = findViewById(R.id.errorAdharNumber);


        proceedButton = findViewById(R.id.btn_proceed);

        bankLayout = findViewById(R.id.BankLayout);
        amountEditText = findViewById(R.id.edit_amount);


        loader = findViewById(R.id.loader);


        checkBalanceLayout.setOnClickListener(this);
        findViewById(R.id.miniStatement).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.cash_deposit).setOnClickListener(this);

        // Missing extras give null here, which blocks Proceed until a location fix arrives.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");


        // performClick runs onClick for withdraw_btn synchronously. That sets transactionType to
        // "AMTWTD" and shows the amount field, so transactionType is never null when the text
        // watcher or Proceed reads it.
        withdrawLayout.performClick();

        // With no saved device the picker opens at once, and deviceType keeps its static value, ""
        // on first use.
        if (savedDeviceName == null) {

            deviceDialog.show();
        } else {

            // The indexes follow the deviceNames array order: "Mantra" is 0, "Morpho" is 1, and so
            // on up to "Next" at 7. A saved name outside the list sets deviceType but leaves the
            // name and image views unchanged.
            deviceType = savedDeviceName;
            if (savedDeviceName.contentEquals("Mantra")) {
                deviceNameView.setText(DeviceListDialog.devices.get(0).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(0).getImage());
            } else if (savedDeviceName.contentEquals("Morpho")) {
                deviceNameView.setText(DeviceListDialog.devices.get(1).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(1).getImage());
            } else if (savedDeviceName.contentEquals("Startek")) {
                deviceNameView.setText(DeviceListDialog.devices.get(2).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(2).getImage());
            } else if (savedDeviceName.contentEquals("Aratek")) {
                deviceNameView.setText(DeviceListDialog.devices.get(3).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(3).getImage());
            } else if (savedDeviceName.contentEquals("Secugen")) {
                deviceNameView.setText(DeviceListDialog.devices.get(4).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(4).getImage());
            } else if (savedDeviceName.contentEquals("Tatvik")) {
                deviceNameView.setText(DeviceListDialog.devices.get(5).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(5).getImage());
            } else if (savedDeviceName.contentEquals("Precision")) {
                deviceNameView.setText(DeviceListDialog.devices.get(6).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(6).getImage());
            } else if (savedDeviceName.contentEquals("Next")) {
                deviceNameView.setText(DeviceListDialog.devices.get(7).getName());
                deviceImage.setImageResource(DeviceListDialog.devices.get(7).getImage());
            }

        }

        // Opens SelectBank, whose answer is handled under code 1125.
        bankLayout.setOnClickListener(this::onBankSelectClicked);

        // The adapter shows the shared static list, and item taps in the dialog go to this
        // activity's onItemClick.
        DeviceListAdapter deviceadapter = new DeviceListAdapter(this, R.layout.device_list, DeviceListDialog.devices);
        DeviceListDialog.deviceListView.setAdapter(deviceadapter);
        DeviceListDialog.deviceListView.setOnItemClickListener(this);
        deviceSpinnerCard.setOnClickListener(this::onDeviceSpinnerClicked);

        // The validator runs on every edit. afterTextChanged also toggles the inline error view to
        // match its result.
        aadhaarEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String aadharNo = aadhaarEditText.getText().toString();
                aadhaarValid = AadhaarValidator.isValid(aadharNo);


            }

            @Override
            public void afterTextChanged(Editable editable) {
                String aadharNo = aadhaarEditText.getText().toString();
                aadhaarValid = AadhaarValidator.isValid(aadharNo);
                if (!(aadhaarValid.toString().equals("true"))) {
                    aadhaarErrorView.setVisibility(View.VISIBLE);
                } else aadhaarErrorView.setVisibility(View.GONE);

                // For the two types that have no amount field, the keyboard closes once twelve
                // characters are typed, since nothing else is left to type.
                if ((transactionType.equalsIgnoreCase("BALENQ") || transactionType.equalsIgnoreCase("MINISTATEMENT")) && editable.length() == 12) {
                    NetworkUtils.hideKeyboard(AepsMainActivity.this);
                }


            }
        });

        // Proceed is wired last, after all the fields it reads have been looked up.
        proceedButton.setOnClickListener(this::onProceedClicked);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        deviceNameView.setText(DeviceListDialog.devices.get(position).getName());
        deviceImage.setImageResource(DeviceListDialog.devices.get(position).getImage());
        deviceDialog.dismiss();


        final PackageManager pm = getPackageManager();

        if (DeviceListDialog.devices.get(position).getName().equals("Morpho")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            // commit writes the preference synchronously, so the choice is on disk before the
            // package check continues.
            prefs.edit().putString("devicename", deviceType).commit();

            packageInstalled = isPackageInstalled(PrefKeys.MORPHO_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //Link for rd morpho
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MORPHO_PACKAGE)));


            }
        } else if (DeviceListDialog.devices.get(position).getName().equals("Mantra")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            prefs.edit().putString("devicename", deviceType).commit();
            deviceType = DeviceListDialog.devices.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.MANTRA_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //  Link for rd mantra download
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.MANTRA_PACKAGE)));
            }
        } else if (DeviceListDialog.devices.get(position).getName().equals("Startek")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            prefs.edit().putString("devicename", deviceType).commit();
            deviceType = DeviceListDialog.devices.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.STARTEK_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //  Link for rd startek
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.STARTEK_PACKAGE)));
            }
        } else if (DeviceListDialog.devices.get(position).getName().equals("Secugen")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            prefs.edit().putString("devicename", deviceType).commit();
            deviceType = DeviceListDialog.devices.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.SECUGEN_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //  Link for rd Secugen

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.SECUGEN_PACKAGE)));

            }
        } else if (DeviceListDialog.devices.get(position).getName().equals("Precision")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            prefs.edit().putString("devicename", deviceType).commit();
            deviceType = DeviceListDialog.devices.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.PRECISION_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //  Link for rd Precision
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.PRECISION_PACKAGE)));

            }
        } else if (DeviceListDialog.devices.get(position).getName().equals("Aratek")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            prefs.edit().putString("devicename", deviceType).commit();
            deviceType = DeviceListDialog.devices.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.ARATEK_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //  Link for rd Aratek
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.ARATEK_PACKAGE)));

            }
        } else if (DeviceListDialog.devices.get(position).getName().equals("Tatvik")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            prefs.edit().putString("devicename", deviceType).commit();
            deviceType = DeviceListDialog.devices.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.TATVIK_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //  Link for rd Tatvik download
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.TATVIK_PACKAGE)));

            }
        } else if (DeviceListDialog.devices.get(position).getName().equals("Next")) {
            deviceType = DeviceListDialog.devices.get(position).getName();
            prefs.edit().putString("devicename", deviceType).commit();
            deviceType = DeviceListDialog.devices.get(position).getName();
            packageInstalled = isPackageInstalled(PrefKeys.NEXT_PACKAGE, pm);
            if (!packageInstalled) {
                Toast.makeText(this, "RD Service Not Installed", Toast.LENGTH_SHORT).show();
                //  Link for rd Next device
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PrefKeys.NEXT_PACKAGE)));

            }
        } else {
            // Clearing deviceType makes onProceedClicked launch no capture until a listed device
            // is chosen.
            MessageUtils.showMessage(rootLayout, "Device not supported!", this);
            deviceType = "";

        }


    }


    /**
     * Stops the network-provider updates while the screen is paused. The next onResume can
     * register a new listener through startLocationCheck and updateLocation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
            locationListener = null;
        }
    }

    /**
     * Clears the static views only when they still belong to this instance. A newer instance that
     * has already replaced them keeps its own views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bankNameView == findViewById(R.id.editTextTextPersonName)) {
            bankNameView = null;
        }
        if (deviceDialog != null && DeviceListDialog.deviceListView == deviceDialog.findViewById(R.id.list)) {
            DeviceListDialog.deviceListView = null;
            DeviceListDialog.dialogRoot = null;
        }
    }


    /**
     * For code 99, startLocationCheck is retried only when the first result is granted and both
     * fine and coarse location are now held. Code 101 results change no state here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 99:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startLocationCheck();


                    }

                }
                return;
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                    }

                }
                break;
            }
            default:
                // Codes other than 99 and 101 reach the superclass a second time here, after the
                // call at the top.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /**
     * Runs on every resume, which includes returning from the permission prompt, the settings
     * resolution, bank selection and fingerprint capture.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLocationCheck();
    }

    /**
     * Follows the same flow as submitAadhaarPay, including the amount, but posts to the
     * cash-withdrawal endpoint and logs the response before checking it.
     */
    void submitCashWithdrawal(String userid, String phoneNumber, String mobileNumber, String timeStamp, String aadhaarNumber, String amount, String longitude, String latitude, String bankIin, String pidData, String tokenNumber) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Authentication", authKey);
        ApiService api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        AepsBalReq.MobileApplication application = new AepsBalReq.MobileApplication(userid, phoneNumber, mobileNumber, timeStamp, aadhaarNumber, amount, longitude, latitude, bankIin, deviceType, pidData, tokenNumber);
        AepsBalReq request = new AepsBalReq(application);
        api.getcashwithdrawal(data, request).enqueue(new Callback<AepsResponse>() {
            @Override
            public void onFailure(Call<AepsResponse> call, Throwable throwable) {
                MessageUtils.showMessage(rootLayout, throwable.getMessage(), AepsMainActivity.this);
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                AepsResponse aepsResponse = response.body();
                if (aepsResponse == null) {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, please try again", AepsMainActivity.this);
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                Log.i("aepsresponse", new Gson().toJson(aepsResponse));
                if (aepsResponse.getMobileApplication().getResponse().equals("Success")) {
                    Intent intent = new Intent(AepsMainActivity.this, Aeps_balance_receipt.class);
                    intent.putExtra("myjson", new Gson().toJson(aepsResponse));
                    intent.putExtra("from_", transactionType);
                    intent.putExtra("mobileNumber", AepsMainActivity.this.mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarEditText.getText().toString());
                    startActivity(intent);
                } else if (aepsResponse.getMobileApplication().getResponse().equals("Fail")) {
                    MessageUtils.showMessage(rootLayout, aepsResponse.getMobileApplication().getMessage(), AepsMainActivity.this);
                }
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Posts a balance enquiry without an amount. A short note, not the request body, is logged
     * before sending.
     */
    void submitBalanceEnquiry(String userid, String phoneNumber, String mobileNumber, String timeStamp, String aadhaarNumber, String longitude, String latitude, String bankIin, String pidData, String tokenNumber) {
        // The auth key can be null if it was never saved; it is put in the header map as it
        // stands.
        HashMap<String, String> data = new HashMap<>();
        data.put("Authentication", authKey);
        ApiService api = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        // There is no amount argument, so the eleven-argument constructor builds the body.
        AepsBalReq.MobileApplication application = new AepsBalReq.MobileApplication(userid, phoneNumber, mobileNumber, timeStamp, aadhaarNumber, longitude, latitude, bankIin, deviceType, pidData, tokenNumber);
        AepsBalReq request = new AepsBalReq(application);
        Log.i("getBalData", "Balance enquiry request sent");

        api.getBalanceEnquiry(data, request).enqueue(new Callback<AepsResponse>() {
            @Override
            public void onFailure(Call<AepsResponse> call, Throwable throwable) {
                MessageUtils.showMessage(rootLayout, throwable.getMessage(), AepsMainActivity.this);
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                AepsResponse aepsResponse = response.body();
                if (aepsResponse == null) {
                    MessageUtils.showMessage(rootLayout, "Something went wrong, please try again", AepsMainActivity.this);
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                Log.i("aepsresponse", new Gson().toJson(aepsResponse));
                // On success the receipt screen gets from_ = transactionType, here "BALENQ", to
                // tell it which kind of result to show.
                if (aepsResponse.getMobileApplication().getResponse().equals("Success")) {
                    Intent intent = new Intent(AepsMainActivity.this, Aeps_balance_receipt.class);
                    intent.putExtra("myjson", new Gson().toJson(aepsResponse));
                    intent.putExtra("from_", transactionType);
                    intent.putExtra("mobileNumber", AepsMainActivity.this.mobileNumber);
                    intent.putExtra("aadhaarNumber", aadhaarEditText.getText().toString());
                    startActivity(intent);
                } else if (aepsResponse.getMobileApplication().getResponse().equals("Fail")) {
                    MessageUtils.showMessage(rootLayout, aepsResponse.getMobileApplication().getMessage(), AepsMainActivity.this);
                }
                // Reached for "Success", "Fail" and any other response text alike, so the loader
                // never stays on after a parsed body.
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Picker dialog for fingerprint devices. Its constructor inflates the list layout and
     * publishes the ListView and root view in static fields for the activity to wire. Each
     * construction rebuilds the static devices list from two parallel arrays, replacing the one
     * left by any earlier dialog.
     */
    public static class DeviceListDialog extends Dialog {
        public static List<DeviceItem> devices;
        /**
         * The array order defines each device's position, which the restore block in onCreate
         * relies on. deviceImages must list its drawables in the same order and with the same
         * length.
         */
        public static final String[] deviceNames = new String[]{"Mantra", "Morpho", "Startek", "Aratek", "Secugen", "Tatvik", "Precision", "Next"};
        public static final Integer[] deviceImages = new Integer[]{R.drawable.mantra, R.drawable.morpho, R.drawable.startek, R.drawable.aratek, R.drawable.secugen, R.drawable.tatvik, R.drawable.precision, R.drawable.next};
        public static ListView deviceListView;
        public static LinearLayout dialogRoot;


        public DeviceListDialog(Context context) {
            super(context);
            getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            setContentView(R.layout.dialog_devicelist);
            dialogRoot = findViewById(R.id.rlparent);
            // Published statically so that onCreate can attach the adapter and click listener;
            // onDestroy clears it only if it still belongs to this dialog.
            deviceListView = findViewById(R.id.list);
            setCancelable(true);

            // Rebuilt rather than appended to, so constructing the dialog again never duplicates
            // entries. Each item pairs deviceImages[i] with deviceNames[i], and the loop runs
            // deviceNames.length times.
            devices = new ArrayList<>();
            for (int i = 0; i < deviceNames.length; i++) {
                DeviceItem deviceItem = new DeviceItem(deviceImages[i], deviceNames[i]);
                devices.add(deviceItem);
            }

        }
    }


}
