/*
 * Runs a micro ATM screen. The user picks withdrawal, balance enquiry, cash deposit or mini
 * statement, and the screen checks the mobile number and amount. Proceed sends a Retrofit request
 * only for withdrawal or balance enquiry. On a "Success" reply, balances and the transaction
 * number go into shared preferences and MicroAtmLoginScreen is launched for a result, carrying
 * merchant credentials, device id, location and a type code. onActivityResult turns the returned
 * extras into a MAtm_receipt launch, or on cancel reports a "Failed" status to the backend.
 * Location callbacks fill the static latitude and longitude strings: they start in onResume and
 * the network listener is removed in onPause. The auth key, user id and token are read once in
 * onCreate and shared by every request. transactionType is set by onClick and read later by the
 * request callbacks and onActivityResult.
 */
package com.app.supermulti.Activity.MAtm;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.ApiService;

import strings.StringChecks;

import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import com.app.supermulti.Dto.Request.bal_enquiry_req;
import com.app.supermulti.Dto.Request.cash_withdraw_req;
import com.app.supermulti.Dto.Request.status_req;
import com.app.supermulti.Dto.Response.balenquiryRes;
import com.app.supermulti.Dto.Response.statusRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * transactionType is a shared field: onClick writes it, and the proceed branch, the mobile-number
 * watcher, both request callbacks and onActivityResult read it. The performClick in onCreate gives
 * it its first value, "AMTWTD", so it is set before any of those readers run.
 */
public class M_Atm extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set from the CARD_NAME extra when MicroAtmLoginScreen returns RESULT_OK, and sent in both
     * status requests; it stays null until a transaction has come back.
     */
    String cardName;
    /**
     * The four RelativeLayouts are the unselected look of the tabs and the four CardViews the
     * selected look; onClick shows the CardView of the chosen tab and the RelativeLayout of the
     * other three.
     */
    RelativeLayout inactiveWithdraw;
    RelativeLayout inactiveCashDeposit;
    RelativeLayout inactiveBalance;
    RelativeLayout inactiveStatement;
    CardView activeWithdraw;
    CardView activeCashDeposit;
    CardView activeBalance;
    CardView activeStatement;
    /**
     * Read from preference "tokenNumber" in onCreate and put into every request body.
     */
    String tokenNumber;
    LinearLayout withdrawButton;
    LinearLayout amountLayout;
    LinearLayout checkBalButton;
    LinearLayout miniStatementButton;
    LinearLayout cashDepositButton;
    /**
     * Taken from a successful backend reply; it goes to MicroAtmLoginScreen as TXN_ID and to the
     * receipt as "txnid".
     */
    String transactionId;
    AppCompatButton proceedButton;
    EditText amountInput;
    EditText mobileInput;
    ConstraintLayout rootLayout;
    /**
     * Holds one of "AMTWTD", "BALENQ", "DEPOSIT" or "MINISTATEMENT"; it is matched with both
     * contentEquals and equalsIgnoreCase in different places, so new values must keep this exact
     * spelling.
     */
    String transactionType;
    LoadingDialog progressDialog;
    /**
     * Shown together with FLAG_NOT_TOUCHABLE while a request is in flight, and hidden again by the
     * request callbacks.
     */
    ProgressBar loader;
    SharedPreferences prefs;
    /**
     * Set from a successful reply, then reread from preference "txn_num" at the start of
     * onActivityResult; the status requests and the receipt both use it.
     */
    String transactionNumber;
    /**
     * Sent as the "Authentication" header value on every backend call; it is null if the
     * preference was never stored.
     */
    String authKey;
    /**
     * Human-readable name of the launched transaction, set by the switch before the SDK launch and
     * forwarded to the receipt as "type".
     */
    String transactionLabel;
    String userId;
    /**
     * Asked for at startup under request code 100, the only code onRequestPermissionsResult
     * inspects.
     */
    String[] requiredPermissions = {"android.permission.READ_PHONE_STATE"};
    /**
     * Fused provider used only for getLastLocation, after the settings check in
     * startLocationUpdates succeeds.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * The single LocationManager listener currently registered; it is kept so it can be removed
     * before a new one is added and in onPause.
     */
    private LocationListener locationListener;
    /**
     * Makes startLocationUpdates prompt for location at most once per activity instance, even
     * though onResume calls it again after every prompt closes.
     */
    private boolean locationPermissionAsked;

    /**
     * Requests only the permissions still missing, under code 100; when all are granted no dialog
     * appears and onRequestPermissionsResult is not called.
     */
    private void requestMissingPermissions() {
        List<String> missingPermissions = findUngrantedPermissions();
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 100);
        }
    }

    /**
     * Returns the entries of requiredPermissions not yet granted, in array order; it returns an
     * empty list when all are held.
     */
    private List<String> findUngrantedPermissions() {
        List<String> ungranted = new ArrayList<>();
        for (String permission : this.requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permission);
            }
        }
        return ungranted;
    }

    /**
     * Positive button of the rationale dialog: asks for fine and coarse location under code 99.
     * onRequestPermissionsResult does not act on 99; the grant takes effect when the activity
     * resumes after the prompt and startLocationUpdates runs again.
     */
    private void onLocationRationaleAccepted(DialogInterface dialogInterface, int which) {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 99);
    }

    /**
     * With a non-null fix it stores the coordinates as strings, for example 12.97 becomes "12.97",
     * and stops. With null it falls back to LocationManager network updates every 1000 ms with no
     * minimum distance.
     */
    private void updateLocation(Location location) {
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, PERMISSIONS_REQUEST_LOCATION);

        }
        // Removing the old listener first keeps repeated null fixes from stacking several live
        // listeners on the network provider.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        // The new listener is assigned to the field inside the call, so onPause and the next null
        // fix can remove this exact instance.
        locationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER,
                1000,
                0, locationListener = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // A null update leaves the previous coordinates in place rather than
                        // clearing them.
                        if (location != null) {
                            longitude = String.valueOf(location.getLongitude());
                            latitude = String.valueOf(location.getLatitude());
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }
                });

    }

    /**
     * A failed last-location lookup is dropped; latitude and longitude keep whatever they held
     * before.
     */
    private static void ignoreLocationError(Exception exc) {
    }

    /**
     * Called once the location settings check passes; its argument is not read. Two
     * getLastLocation tasks are started, one carrying the success listener and one the failure
     * listener, both scoped to this activity.
     */
    private void requestLastLocation(LocationSettingsResponse locationSettingsResponse) {
        this.locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener() {
            public final void onSuccess(Object result) {
                updateLocation((Location) result);
            }
        });
        this.locationClient.getLastLocation().addOnFailureListener(this, new OnFailureListener() {
            public final void onFailure(Exception exc) {
                ignoreLocationError(exc);
            }
        });
    }

    /**
     * If the settings check failed with a ResolvableApiException, the system settings dialog is
     * shown under request code 51. onActivityResult does not match 51, so location is picked up
     * again on the next onResume. Other exceptions are ignored.
     */
    private void resolveLocationSettings(Exception exc) {
        if (exc instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) exc).startResolutionForResult(this, 51);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Tells the backend the outcome of a balance enquiry, using the stored transactionNumber,
     * cardName and tokenNumber; onActivityResult calls it with "Failed" when the SDK screen is
     * cancelled.
     */
    private void requestBalanceStatus(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        status_req.MobileApplication mobileApplication = new status_req.MobileApplication(userId,transactionNumber,status,cardName,tokenNumber);

        status_req matmstatusRequest = new status_req(mobileApplication);
        Call<statusRes> call = apiService.getStatusBalanceInquiry(map, matmstatusRequest);

        // Logs the request URL before the call is queued.
        Log.i("matm_activity res", call.request().url().toString());

        call.enqueue(new Callback<statusRes>() {
            @Override
            public void onResponse(Call<statusRes> call, Response<statusRes> response) {
                statusRes resp = response.body();
                Log.i("matm_activity res",new Gson().toJson(response.body()) + "**" );
                // A missing body, as on an HTTP error code, ends handling here with only the log
                // line above.
                if (resp == null) return;

                // neither result triggers any further action
                if (resp.getMobileApplication().getResponse().equals("Success")) {

                } else if (resp.getMobileApplication().getResponse().equals("Fail")) {

                }
            }


            public void onFailure(Call<statusRes> call, Throwable throwable) {
                Log.i("matm_activity res",  "FailureBalenq:::"+throwable.getMessage());

            }
        });
    }

    /**
     * Registers a withdrawal with the backend. The caller must already have shown the loader and
     * set FLAG_NOT_TOUCHABLE; the null-body, "Success", "Fail" and network-failure paths each hide
     * the loader and clear the flag.
     */
    private void requestCashWithdrawal(String deviceImei, String mobileNumber, String amount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // latitude and longitude are the static strings filled by the location callbacks, sent as
        // they stand at the moment of the call.
        cash_withdraw_req.MobileApplication mobileApplication = new cash_withdraw_req.MobileApplication(tokenNumber, mobileNumber, latitude, longitude, deviceImei, amount, userId);
        cash_withdraw_req matmRequest = new cash_withdraw_req(mobileApplication);
        Call<balenquiryRes> call = apiService.getWithdrawBalance(map, matmRequest);

        Log.i("matm_activity res", call.request().url().toString());

        call.enqueue(new Callback<balenquiryRes>() {
            @Override
            public void onResponse(Call<balenquiryRes> call, Response<balenquiryRes> response) {
                balenquiryRes resp = response.body();
                if (resp == null) {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                // The reply status is compared case-sensitively with "Success" and then "Fail".
                if (resp.getMobileApplication().getResponse().equals("Success")) {

                    // commit writes synchronously, so "txn_num" is stored before
                    // MicroAtmLoginScreen starts; onActivityResult rereads it from preferences.
                    prefs.edit()
                            .putString("currentBalance", resp.getMobileApplication().getCurrentBalance().toString())

                            .putString(PrefKeys.AEPS_BALANCE, resp.getMobileApplication().getAepsBalance().toString())
                            .putString("txn_num", resp.getMobileApplication().getTransactionNumber().toString())
                            .commit();

                    String bcId = resp.getMobileApplication().getBcId().toString();
                    String merchantPin = resp.getMobileApplication().getMerchantPin().toString();
                    String superMerchantId = resp.getMobileApplication().getSuperMerchantId().toString();
                    transactionId = resp.getMobileApplication().getTransactionId().toString();
                    transactionNumber = resp.getMobileApplication().getTransactionNumber().toString();

                    // Both the BC id and the merchant pin must pass StringChecks.hasText;
                    // otherwise a toast is shown and no SDK screen is launched, though the
                    // balances above are still saved.
                    if (StringChecks.hasText(bcId)) {
                        if (StringChecks.hasText(merchantPin)) {
                            Intent intent = new Intent(M_Atm.this, MicroAtmLoginScreen.class);

                            intent.putExtra(MERCHANT_USERID, bcId);
                            intent.putExtra(MERCHANT_PASSWORD, merchantPin);
                            intent.putExtra(REMARKS,"MATM");
                            intent.putExtra(MOBILE_NUMBER,mobileNumber);
                            intent.putExtra(AMOUNT, amount);
                            // The amount the user typed is sent with AMOUNT_EDITABLE set to false.
                            intent.putExtra(AMOUNT_EDITABLE, false);
                            intent.putExtra(TXN_ID, transactionId);
                            intent.putExtra(SUPER_MERCHANTID,superMerchantId);
                            intent.putExtra(IMEI,deviceImei);

                            // Double.valueOf needs both static strings to hold a number, so a
                            // location fix must have arrived before a successful reply is handled;
                            // for example, "12.97" is passed as 12.97.
                            double latitudeDouble= Double.valueOf(latitude);
                            double longitudeDouble= Double.valueOf(longitude);
                            intent.putExtra(LATITUDE,latitudeDouble);
                            intent.putExtra(LONGITUDE,longitudeDouble);

                            // Maps the selected tab to a TYPE code for the SDK and a receipt
                            // label. There is no default branch, so an unmatched type leaves TYPE
                            // unset and transactionLabel unchanged.
                            switch (transactionType) {
                                case "AMTWTD":
                                    intent.putExtra(TYPE, CASH_WITHDRAWAL);
                                    transactionLabel = "CASH WITHDRAWAL";
                                    break;
                                case "MINISTATEMENT":
                                    intent.putExtra(TYPE, MINI_STATEMENT);
                                    transactionLabel = "MINI STATEMENT";
                                    break;
                                case "BALENQ":
                                    intent.putExtra(TYPE, BALANCE_ENQUIRY);
                                    transactionLabel = "BALANCE ENQUIRY";
                                    break;
                                case "DEPOSIT":
                                    intent.putExtra(TYPE, CASH_DEPOSIT);
                                    transactionLabel = "CASH DEPOSIT";
                                    break;
                            }


                            intent.putExtra(MICROATM_MANUFACTURER, PRECISION);


                            // MICRO_PAY_REQUEST (1) is the code onActivityResult checks to
                            // recognise this screen's result.
                            startActivityForResult(intent, MICRO_PAY_REQUEST);


                        } else {
                            Toast.makeText(M_Atm.this, "Please enter the password", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(M_Atm.this, "Please enter the merchant id", Toast.LENGTH_SHORT).show();
                    }


                    // The loader is cleared here whether the SDK screen launched or a toast was
                    // shown; the SDK screen then runs on top of this activity.
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else if (resp.getMobileApplication().getResponse().equals("Fail")) {

                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The backend's failure message is shown in rootLayout; any exception from
                    // showing it is swallowed.
                    String message = resp.getMobileApplication().getMessage();
                    try{
                        MessageUtils.showMessage(rootLayout, message, M_Atm.this);
                    }catch (Exception ex){
                    }
                }
            }

            // A network failure only restores the UI; no message is shown to the user.
            public void onFailure(Call<balenquiryRes> call, Throwable throwable) {
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Same flow as requestCashWithdrawal, but the request carries no amount, and BC_ID is also
     * stored in preferences on success.
     */
    private void requestBalanceEnquiry(String deviceImei, String mobileNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        bal_enquiry_req.MobileApplication mobileApplication = new bal_enquiry_req.MobileApplication(tokenNumber, mobileNumber, latitude, longitude, deviceImei,userId);
        bal_enquiry_req balEnquiryReq = new bal_enquiry_req(mobileApplication);
        // The call is queued directly, so unlike the other requests its URL is not logged.
        apiService.getBalanceInquiry(map, balEnquiryReq).enqueue(new Callback<balenquiryRes>() {
            @Override
            public void onResponse(Call<balenquiryRes> call, Response<balenquiryRes> response) {
                balenquiryRes resp = response.body();
                // A missing body only hides the loader and unblocks touches.
                if (resp == null) {
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                // "Success" and "Fail" are the only statuses handled; any other value leaves the
                // loader showing and the window untouchable.
                if (resp.getMobileApplication().getResponse().equals("Success")) {


                    // Besides the balances and "txn_num", this reply's BC id is kept under
                    // PrefKeys.BC_ID.
                    prefs.edit()
                            .putString("currentBalance", resp.getMobileApplication().getCurrentBalance().toString())
                            .putString(PrefKeys.AEPS_BALANCE, resp.getMobileApplication().getAepsBalance().toString())
                            .putString(PrefKeys.BC_ID, resp.getMobileApplication().getBcId().toString())
                            .putString("txn_num", resp.getMobileApplication().getTransactionNumber().toString())
                            .commit();

                    String bcId = resp.getMobileApplication().getBcId().toString();
                    String merchantPin = resp.getMobileApplication().getMerchantPin().toString();
                    String superMerchantId = resp.getMobileApplication().getSuperMerchantId().toString();
                    transactionId = resp.getMobileApplication().getTransactionId().toString();
                    transactionNumber = resp.getMobileApplication().getTransactionNumber().toString();

                    // Same guard as the withdrawal path: a blank BC id or pin gives a toast
                    // instead of a launch.
                    if (StringChecks.hasText(bcId)) {
                        if (StringChecks.hasText(merchantPin)) {
                            Intent intent = new Intent(M_Atm.this, MicroAtmLoginScreen.class);

                            intent.putExtra(MERCHANT_USERID, bcId);
                            intent.putExtra(MERCHANT_PASSWORD, merchantPin);
                            intent.putExtra(REMARKS,"MATM");
                            intent.putExtra(MOBILE_NUMBER,mobileNumber);
                            // No AMOUNT extra is put on this intent, unlike the withdrawal launch.
                            intent.putExtra(AMOUNT_EDITABLE, false);
                            intent.putExtra(TXN_ID, transactionId);
                            intent.putExtra(SUPER_MERCHANTID,superMerchantId);
                            intent.putExtra(IMEI,deviceImei);

                            // Same parse of the static location strings as in the withdrawal path,
                            // so a fix is needed here too.
                            double latitudeDouble= Double.valueOf(latitude);
                            double longitudeDouble= Double.valueOf(longitude);
                            intent.putExtra(LATITUDE,latitudeDouble);
                            intent.putExtra(LONGITUDE,longitudeDouble);

                            // Same mapping from transactionType to SDK TYPE code and receipt label
                            // as in requestCashWithdrawal.
                            switch (transactionType) {
                                case "AMTWTD":
                                    intent.putExtra(TYPE, CASH_WITHDRAWAL);
                                    transactionLabel = "CASH WITHDRAWAL";
                                    break;
                                case "MINISTATEMENT":
                                    intent.putExtra(TYPE, MINI_STATEMENT);
                                    transactionLabel = "MINI STATEMENT";
                                    break;
                                case "BALENQ":
                                    intent.putExtra(TYPE, BALANCE_ENQUIRY);
                                    transactionLabel = "BALANCE ENQUIRY";
                                    break;
                                case "DEPOSIT":
                                    intent.putExtra(TYPE, CASH_DEPOSIT);
                                    transactionLabel = "CASH DEPOSIT";
                                    break;
                            }


                            intent.putExtra(MICROATM_MANUFACTURER, PRECISION);


                            // Uses the same request code as the withdrawal launch, so
                            // onActivityResult tells the two apart by transactionType.
                            startActivityForResult(intent, MICRO_PAY_REQUEST);


                        } else {
                            Toast.makeText(M_Atm.this, "Please enter the password", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(M_Atm.this, "Please enter the merchant id", Toast.LENGTH_SHORT).show();
                    }


                    // Loader cleared after the launch or the toast.
                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else if (resp.getMobileApplication().getResponse().equals("Fail")) {

                    loader.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Failure message shown; any exception from showing it is ignored.
                    String message = resp.getMobileApplication().getMessage();
                    try{
                        MessageUtils.showMessage(rootLayout, message, M_Atm.this);
                    }catch (Exception ex){
                    }
                }
            }

            // A network failure only hides the loader and unblocks touches.
            public void onFailure(Call<balenquiryRes> call, Throwable throwable) {
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        });
    }

    /**
     * Reports the outcome of a withdrawal with the same body fields as requestBalanceStatus; the
     * reply and any failure are only logged.
     */
    private void requestWithdrawStatus(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        status_req.MobileApplication mobileApplication = new status_req.MobileApplication(userId, transactionNumber, status, cardName, tokenNumber);

        status_req matmstatusRequest = new status_req(mobileApplication);
        Call<statusRes> call = apiService.getStatusWithdrawBalance(map, matmstatusRequest);

        Log.i("matm_activity res", call.request().url().toString());

        call.enqueue(new Callback<statusRes>() {
            @Override
            public void onResponse(Call<statusRes> call, Response<statusRes> response) {
                Log.i("matm_activity res",new Gson().toJson(response.body()) + "**" );


            }


            public void onFailure(Call<statusRes> call, Throwable throwable) {
                Log.i("matm_activity res",  "Failure cashwithdraw:::"+throwable.getMessage());

            }
        });
    }

    /**
     * The rationale dialog appears only when rationale is due for both fine and coarse location.
     * Otherwise only fine location is requested directly, under code 99.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")&& ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            new AlertDialog.Builder(this).setTitle("Location Permission Needed").setMessage("this app needs the Location permission, please accept to use location functionality").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    M_Atm.this.onLocationRationaleAccepted(dialogInterface, which);
                }
            }).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
        }
    }

    /**
     * Binds the views, reads the stored credentials and wires the click handlers. It requests
     * phone-state permission, selects the withdrawal tab and installs the mobile-number watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm);
        inactiveWithdraw = findViewById(R.id.inactive_withdraw);
        activeWithdraw = findViewById(R.id.active_withdraw);
        rootLayout = findViewById(R.id.rlparent);
        inactiveStatement = findViewById(R.id.inactive_statement);
        activeStatement = findViewById(R.id.active_statement);
        inactiveBalance = findViewById(R.id.inactive_balance);
        activeBalance = findViewById(R.id.active_balance);
        inactiveCashDeposit = findViewById(R.id.inactive_cash_deposit);
        activeCashDeposit = findViewById(R.id.active_cash_deposit);
        amountLayout = findViewById(R.id.amount_ll);
        this.mobileInput = findViewById(R.id.mobile);
        this.withdrawButton = findViewById(R.id.withdraw_btn);
        this.checkBalButton = findViewById(R.id.checkBal);
        this.miniStatementButton = findViewById(R.id.miniStatement);
        this.cashDepositButton = findViewById(R.id.cash_deposit);
        this.proceedButton = findViewById(R.id.btn_proceed);
        this.amountInput = findViewById(R.id.edit_amount);
        this.loader = findViewById(R.id.loader);
        // Created here, before onResume first calls startLocationUpdates, which needs it.
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The auth key, user id and token are read once here and reused by
        // every request.
        this.prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The stored preference key is "authoKey", spelled as written; renaming it here alone
        // would leave authKey null.
        this.authKey = this.prefs.getString("authoKey", null);
        this.userId = this.prefs.getString("userId", null);
        this.tokenNumber = this.prefs.getString("tokenNumber", null);

        this.progressDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        this.miniStatementButton.setOnClickListener(this);
        this.withdrawButton.setOnClickListener(this);
        this.cashDepositButton.setOnClickListener(this);
        this.checkBalButton.setOnClickListener(this);
        this.proceedButton.setOnClickListener(this);
        // Shows the system dialog only for permissions still missing; its result arrives in
        // onRequestPermissionsResult under code 100.
        requestMissingPermissions();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                M_Atm.this.onCloseClicked(view);
            }
        });
        // Runs after the click listeners are set, so the withdrawal tab is selected,
        // transactionType becomes "AMTWTD" and the amount field shows before any input is handled.
        this.withdrawButton.performClick();
        this.mobileInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // At exactly 10 characters, the keyboard is hidden for a balance enquiry, since no
            // amount is needed, and focus moves to the amount field for a withdrawal. Deposit and
            // mini statement get neither; any exception while hiding the keyboard is ignored.
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 10) {
                    if (M_Atm.this.transactionType.contentEquals("BALENQ")) {
                        try {
                            ((InputMethodManager) M_Atm.this.getSystemService("input_method")).hideSoftInputFromWindow(M_Atm.this.getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    } else if (M_Atm.this.transactionType.contentEquals("AMTWTD")) {
                        M_Atm.this.amountInput.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Handles only code 100. allGranted becomes 1 only when the loop walks past the last result
     * with every entry granted. For example, [GRANTED] ends with 1 and no toast; [GRANTED, DENIED]
     * stops at index 1 with 0; an empty array also gives 0, so both show the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            int length = grantResults.length;
            int allGranted = 0;
            int index = 0;
            int granted = 0;
            while (true) {
                if (index >= length) {
                    allGranted = granted;
                    break;
                } else if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    break;
                } else {
                    index++;
                    granted = 1;
                }
            }
            if (allGranted == 0) {
                Toast.makeText(getBaseContext(), getString(R.string.unable_toget_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each tab branch flips the views only if that tab is not already selected, then sets
     * transactionType and shows the amount field for withdrawal and deposit. The proceed branch
     * validates the input and starts a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_btn:
                if (this.inactiveWithdraw.getVisibility() == View.VISIBLE) {
                    this.inactiveWithdraw.setVisibility(View.GONE);
                    this.activeWithdraw.setVisibility(View.VISIBLE);

                    this.inactiveBalance.setVisibility(View.VISIBLE);
                    this.activeBalance.setVisibility(View.GONE);

                    this.inactiveStatement.setVisibility(View.VISIBLE);
                    this.activeStatement.setVisibility(View.GONE);

                    this.inactiveCashDeposit.setVisibility(View.VISIBLE);
                    this.activeCashDeposit.setVisibility(View.GONE);
                }
                // Set even when the tab was already active, so a repeat click changes nothing
                // visible.
                transactionType = "AMTWTD";
                amountLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.checkBal:
                if (this.inactiveBalance.getVisibility() == View.VISIBLE) {
                    this.inactiveBalance.setVisibility(View.GONE);
                    this.activeBalance.setVisibility(View.VISIBLE);

                    this.inactiveWithdraw.setVisibility(View.VISIBLE);
                    this.activeWithdraw.setVisibility(View.GONE);

                    this.inactiveStatement.setVisibility(View.VISIBLE);
                    this.activeStatement.setVisibility(View.GONE);

                    this.inactiveCashDeposit.setVisibility(View.VISIBLE);
                    this.activeCashDeposit.setVisibility(View.GONE);
                }
                transactionType = "BALENQ";
                amountLayout.setVisibility(View.GONE);
                return;
            case R.id.cash_deposit:
                if (this.inactiveCashDeposit.getVisibility() == View.VISIBLE) {
                    this.inactiveCashDeposit.setVisibility(View.GONE);
                    this.activeCashDeposit.setVisibility(View.VISIBLE);

                    this.inactiveBalance.setVisibility(View.VISIBLE);
                    this.activeBalance.setVisibility(View.GONE);

                    this.inactiveStatement.setVisibility(View.VISIBLE);
                    this.activeStatement.setVisibility(View.GONE);

                    this.inactiveWithdraw.setVisibility(View.VISIBLE);
                    this.activeWithdraw.setVisibility(View.GONE);
                }
                transactionType = "DEPOSIT";
                amountLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.miniStatement:
                if (this.inactiveStatement.getVisibility() == View.VISIBLE) {
                    this.inactiveStatement.setVisibility(View.GONE);
                    this.activeStatement.setVisibility(View.VISIBLE);

                    this.inactiveBalance.setVisibility(View.VISIBLE);
                    this.activeBalance.setVisibility(View.GONE);

                    this.inactiveWithdraw.setVisibility(View.VISIBLE);
                    this.activeWithdraw.setVisibility(View.GONE);

                    this.inactiveCashDeposit.setVisibility(View.VISIBLE);
                    this.activeCashDeposit.setVisibility(View.GONE);
                }
                transactionType = "MINISTATEMENT";
                amountLayout.setVisibility(View.GONE);
                return;
            // Checks run in this order: the mobile number must be non-empty, then at least 10
            // characters. Then, for withdrawal only, the amount must be non-empty and within 100
            // to 20000. Other types skip the amount checks.
            case R.id.btn_proceed:
                if (this.mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(this.rootLayout, "Enter Mobile Number", this);
                } else if (this.mobileInput.getText().toString().length() < 10) {
                    MessageUtils.showMessage(this.rootLayout, "Enter Valid Mobile Number", this);
                } else if (!this.transactionType.equalsIgnoreCase("AMTWTD") || this.amountInput.getText().toString().length() != 0) {
                    // For a withdrawal the text is parsed as an int, so "50" gives 50, which fails
                    // isValidAmount and shows the range message.
                    if (!this.transactionType.equalsIgnoreCase("AMTWTD") || isValidAmount(Integer.parseInt(this.amountInput.getText().toString()))) {
                        // The device id from NetworkUtils is sent to the backend and the SDK as
                        // the IMEI value.
                        String deviceIMEI = NetworkUtils.getDeviceId(getApplicationContext());
                        String number = this.mobileInput.getText().toString().trim();
                        String amount = this.amountInput.getText().toString().trim();
                        // Only balance enquiry and withdrawal start a request; with deposit or
                        // mini statement selected, valid input reaches this point and nothing
                        // further happens.
                        if (this.transactionType.contentEquals("BALENQ")) {
                            // FLAG_NOT_TOUCHABLE is the flag the
                            // request callbacks clear. It blocks touches so the user cannot start
                            // a second request while one is in flight.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            this.loader.setVisibility(View.VISIBLE);
                            requestBalanceEnquiry(deviceIMEI, number);
                        } else if (this.transactionType.contentEquals("AMTWTD")) {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            this.loader.setVisibility(View.VISIBLE);
                            // amount is the trimmed text that passed the range check above.
                            requestCashWithdrawal(deviceIMEI, number, amount);
                        }
                    } else {
                        MessageUtils.showMessage(this.rootLayout, "Enter Amount between 100-20000", this);
                    }
                } else {
                    MessageUtils.showMessage(this.rootLayout, "Enter Amount", this);
                }
        }
    }

    /**
     * Bounds are inclusive: 100 and 20000 pass, while 99 and 20001 fail.
     */
    boolean isValidAmount(int amount) {
        return amount >= 100 && amount <= 20000;
    }

    /**
     * Restarts location work every time the activity returns to the foreground, including after a
     * permission prompt or settings dialog closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    /**
     * Removes the network listener and nulls the field, so updateLocation registers a fresh one
     * next time and no updates arrive while paused.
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
     * The LocationRequest (10 s interval, 5 s fastest, 3 updates, high accuracy) is only used to
     * build the settings check. The position itself comes from getLastLocation, or from
     * updateLocation's network listener when that returns null.
     */
    void startLocationUpdates() {
        // Either fine or coarse permission is enough to go on.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000);
            locationRequest.setNumUpdates(3);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            // On success the last known location is fetched; on failure a resolvable settings
            // problem is offered to the user.
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
            task.addOnSuccessListener(new OnSuccessListener() {
                public final void onSuccess(Object result) {
                    requestLastLocation((LocationSettingsResponse) result);
                }
            });
            // This failure listener is scoped to the activity, unlike the success listener above.
            task.addOnFailureListener(this, new OnFailureListener() {
                public final void onFailure(Exception exc) {
                    resolveLocationSettings(exc);
                }
            });
            return;
        }

        // No location permission is held, so ask for it, once: a denied prompt resumes this
        // activity, and asking on each resume would loop.
        if (!locationPermissionAsked) {
            locationPermissionAsked = true;
            requestLocationPermission();
        }
    }

    /**
     * Reads "txn_num" from preferences for every result before checking the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        transactionNumber = prefs.getString("txn_num", null);
        // The returned extras are copied into string extras for MAtm_receipt. A
        // missing amount or balance falls back to 0.0, which the receipt receives as "0.0".
        if (resultCode == RESULT_OK && requestCode == MICRO_PAY_REQUEST) {
            // The SDK result must carry extras here, since getExtras is used directly.
            Bundle extras = intent.getExtras();
            for (String key : extras.keySet()) {
            }
            // Missing boolean or double extras fall back to false and 0.0, and String.valueOf
            // turns them into "false" and "0.0" on the receipt. For example, a balance of 1500.0
            // arrives as "1500.0".
            boolean transactionStatus = intent.getBooleanExtra(TRANS_STATUS, false);
            String message = intent.getStringExtra(MESSAGE);
            double transactionAmount = intent.getDoubleExtra(TRANS_AMOUNT, 0.0d);
            double balanceAmount = intent.getDoubleExtra(BALANCE_AMOUNT, 0.0d);
            String rrn = intent.getStringExtra(RRN);
            String timeStamp = intent.getStringExtra(TIME_STAMP);
            intent.getStringExtra(RRN);
            String bankName = intent.getStringExtra(BANK_NAME);
            // Stored in the field as well, so a later status request can send it.
            cardName = intent.getStringExtra(CARD_NAME);
            intent.getStringExtra(TXN_ID);

            // Every receipt value is passed as a String, including status and the amounts.
            Intent receiptIntent = new Intent(this, MAtm_receipt.class);
            receiptIntent.putExtra("status", String.valueOf(transactionStatus));
            receiptIntent.putExtra("message", message);
            receiptIntent.putExtra("balance", String.valueOf(balanceAmount));
            receiptIntent.putExtra("card", cardName);
            receiptIntent.putExtra("bank", bankName);
            receiptIntent.putExtra("txnnum", transactionNumber);
            receiptIntent.putExtra("txnamt", String.valueOf(transactionAmount));
            // The mobile number comes from the input field, which still holds what the user typed
            // before proceeding.
            receiptIntent.putExtra("mobile", mobileInput.getText().toString().trim());
            receiptIntent.putExtra("time", timeStamp);
            receiptIntent.putExtra("rrn", rrn);
            // Both the raw type code and the readable label are passed, under "from_" and "type".
            receiptIntent.putExtra("from_", transactionType);
            receiptIntent.putExtra("type", transactionLabel);
            receiptIntent.putExtra("txnid", transactionId);
            startActivity(receiptIntent);

            return;
        } else if (intent == null && resultCode == RESULT_CANCELED && requestCode == MICRO_PAY_REQUEST) {
            MessageUtils.showMessage(this.rootLayout, "Transaction Cancelled", this);
            if (transactionType.equalsIgnoreCase("AMTWTD")) {
                requestWithdrawStatus("Failed");
            } else if (transactionType.equalsIgnoreCase("BALENQ")) {
                requestBalanceStatus("Failed");
            }
        }
    }

    /**
     * Request code shared by both SDK launches and checked in onActivityResult.
     */
    private static final int MICRO_PAY_REQUEST = 1;
    /**
     * Static, so the coordinates outlive a single activity instance in the same process and are
     * shared by every instance; they are null until the first fix.
     */
    public static String latitude;
    public static String longitude;


    /**
     * Request code used only by the permission request inside updateLocation.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION = 101;
    /**
     * Sent unchanged as the MICROATM_MANUFACTURER and TYPE extras. PRECISION and CASH_WITHDRAWAL
     * share the value 2 but travel under different keys.
     */
    private static final int PRECISION = 2;
    private static final int CASH_WITHDRAWAL = 2;
    private static final int CASH_DEPOSIT = 3;
    private static final int BALANCE_ENQUIRY = 4;
    private static final int MINI_STATEMENT = 7;

    /**
     * Extra keys put on the MicroAtmLoginScreen intent; changing a string here changes what that
     * screen receives.
     */
    private static final String MERCHANT_USERID = "MERCHANT_USERID";
    private static final String MERCHANT_PASSWORD = "MERCHANT_PASSWORD";
    private static final String TXN_ID = "TXN_ID";
    private static final String REMARKS = "REMARKS";
    private static final String SUPER_MERCHANTID="SUPER_MERCHANTID";
    private static final String IMEI = "IMEI";
    private static final String LATITUDE="LATITUDE";
    private static final String LONGITUDE="LONGITUDE";
    private static final String MOBILE_NUMBER = "MOBILE_NUMBER";
    private static final String AMOUNT = "AMOUNT";
    private static final String AMOUNT_EDITABLE = "AMOUNT_EDITABLE";
    private static final String TYPE = "TYPE";
    private static final String MICROATM_MANUFACTURER = "MICROATM_MANUFACTURER";

    /**
     * Extra keys read from the intent MicroAtmLoginScreen returns in onActivityResult.
     */
    private static final String TRANS_STATUS = "TRANS_STATUS";
    private static final String MESSAGE = "MESSAGE";
    private static final String TRANS_AMOUNT = "TRANS_AMOUNT";
    private static final String BALANCE_AMOUNT = "BALANCE_AMOUNT";
    private static final String RRN = "RRN";
    private static final String TIME_STAMP = "TIME_STAMP";
    private static final String BANK_NAME = "BANK_NAME";
    private static final String CARD_NAME = "CARD_NAME";
}
