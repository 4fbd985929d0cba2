/*
 * Hub screen for the AEPS section. On every resume it checks location permission and settings,
 * keeps the device's last known coordinates in static fields, and refreshes balances from the
 * server into SharedPreferences and the on-screen label. A tap on "new transaction" asks the
 * onboarding endpoint which screen to open, and only the transaction path passes the stored
 * coordinates on. A tap on the wallet opens a WalletTransferDialog, whose views live in static
 * fields set by its constructor, so the listeners wired in onCreate reach them through those
 * statics. Callers block touches and show the spinner before a request, and the callbacks undo
 * that on failure and on a null body.
 */
package com.app.supermulti.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.ApiService;

import app.utils.DebouncedClickListener;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import com.app.supermulti.Dto.Request.aepsbc_req_dto;
import com.app.supermulti.Dto.Request.getbal_dto;
import com.app.supermulti.Dto.Request.wallet_transfer_Request;
import com.app.supermulti.Dto.Response.AepsbcResDto;
import com.app.supermulti.Dto.Response.getbalres_dto;
import com.app.supermulti.Dto.Response.wallet_transfer_Response;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class activity_aeps extends AppCompatActivity {

    LinearLayout newTransactionLayout;
    LinearLayout walletLayout;
    RelativeLayout historyLayout;
    RelativeLayout ledgerLayout;
    RelativeLayout backLayout;

    /**
     * Created in onCreate. Only onLocationSettingsSuccess reads from it, so the settings check
     * must pass before any coordinates are read.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Instance field, so the once-only prompt lasts for this activity instance but starts over
     * when the activity is recreated.
     */
    boolean locationPermissionAsked;
    int requestCode = 222;
    /**
     * Only fine location. It is used on the direct request path, while the rationale path asks for
     * both fine and coarse.
     */
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Written only by storeLocation and stays null until a non-null fix arrives. Being static, the
     * last fix outlives this activity instance within the process, and AepsMainActivity receives
     * it as extras.
     */
    public static String latitude;
    public static String longitude;
    /**
     * Replaced with the onboarding response's eKyc value on every Success reply of
     * loadAepsAccountStatus.
     */
    public static String eKyc = "";
    LoadingDialog progressDialog;

    WalletTransferDialog transferDialog;
    ConstraintLayout rl;
    String walletBalance;
    String rechargeType= "Recharge";
    /**
     * Read from prefs in onCreate and sent as the Authentication header and in every request body.
     * They are null when the keys are absent.
     */
    String authKey,tokenNumber,userId;
    SharedPreferences prefs;
    /**
     * Holds the last onboarding reply. It is assigned before the null check, so a null body also
     * wipes the previous value.
     */
    public static AepsbcResDto aepsbc_res_dto;
    TextView balance_tv;
    ProgressBar loader;

    /**
     * Shows the explanatory dialog only when the system reports that a rationale is due for both
     * fine and coarse location. Its OK button goes through onRationaleConfirmed. Otherwise it
     * requests fine location straight away. Both routes use code 99, so their answers arrive in
     * onRequestPermissionsResult.
     */
    private void request_permission()
    {
        if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_COARSE_LOCATION)){

            new AlertDialog.Builder(this)
                    .setTitle("Location Permission Needed")
                    .setMessage("this app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK", (dialog, which) ->  onRationaleConfirmed(dialog,which))
                    .create()
                    .show();

        }
        else
        {
            ActivityCompat.requestPermissions(this, locationPermissions,
                    99);
        }

    }
    /**
     * The constructor inflates the layout and stores each view in a static field. Building a
     * second instance would overwrite the references held for the first.
     */
    public static class WalletTransferDialog extends Dialog
    {
        static public TextView balance_tv;
        static public TextInputEditText amountEt;
        public static RelativeLayout recharge_rl;
        public static RelativeLayout dmt_rl;
        public static Button transferBtn;
        static public RelativeLayout back;
        public static TextView rechargeTV;
        public static TextView dmtTV;

        public WalletTransferDialog(@NonNull Context context, int themeResId)
        {
            super(context, themeResId);
            setContentView(R.layout.dialog_mobile_wallet_transfer);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            back=findViewById(R.id.back);
            transferBtn=findViewById(R.id.transferBtn);
            amountEt=findViewById(R.id.amount_edt);
            recharge_rl=findViewById(R.id.recharge_rl);
            dmt_rl=findViewById(R.id.dmt_rl);
            balance_tv=findViewById(R.id.bal);
            rechargeTV=(TextView) findViewById(R.id.rechargetv) ;
            dmtTV=(TextView) findViewById(R.id.dmttv) ;
        }
    }

    /**
     * Posts userId and tokenNumber through the AEPS Retrofit instance, which is separate from the
     * one used for balance and transfers. On Success it saves currentBalance and eKyc, then picks
     * the next screen from openPage. For example, "Onboarding" opens stepform, while an unlisted
     * value opens nothing. In both cases the server message is toasted.
     */
    private void loadAepsAccountStatus(){
        Map<String,String> headers=new HashMap<>();
        headers.put("Authentication" ,authKey);

        ApiService apiService= RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        aepsbc_req_dto.MOBILEAPPLICATION aepsbc_req=new aepsbc_req_dto.MOBILEAPPLICATION(userId,tokenNumber);

        apiService.getUserOnboard(headers,new aepsbc_req_dto(aepsbc_req)).enqueue(new Callback<AepsbcResDto>() {
            @Override
            public void onFailure(Call<AepsbcResDto> call, Throwable t) {
                loader.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            @Override
            public void onResponse(Call<AepsbcResDto> call, Response<AepsbcResDto> response) {
                aepsbc_res_dto=response.body();
                Log.i("aeps_activity res",new Gson().toJson(aepsbc_res_dto));
                if(aepsbc_res_dto==null){
                    loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                // Only "Success" and "Fail" are handled. Any other reply leaves the spinner and
                // the touch block as the click handler set them.
                if(aepsbc_res_dto.getMobileApplication().getResponse().equals("Success")){
                        prefs.edit().putString("currentBalance",aepsbc_res_dto.getMobileApplication().getCurrentBalance().toString()).commit();
                        eKyc=aepsbc_res_dto.getMobileApplication().geteKyc().toString();
                        switch (aepsbc_res_dto.getMobileApplication().getOpenPage().toString()) {
                            case "AddAccount":
                                 startActivity(new Intent(getApplicationContext(),Payout.class));
                                break;

                            case "EditProfile":
                                startActivity(new Intent(getApplicationContext(),Edit_profile.class));
                                break;

                            case "Onboarding":
                                startActivity(new Intent(getApplicationContext(),stepform.class));
                                break;

                            case "TransactionStart":    // proceed AEPS
                                // The BC id is committed before the next screen starts. The
                                // coordinates sent may still be null if no fix has arrived yet.
                                prefs.edit().putString(PrefKeys.BC_ID,aepsbc_res_dto.getMobileApplication().getUserDetail().getBcId().toString()).commit();
                                Intent intent=new Intent(activity_aeps.this,AepsMainActivity.class);
                                intent.putExtra("latitude",latitude);
                                intent.putExtra("longitude",longitude);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    String msg=aepsbc_res_dto.getMobileApplication().getMessage();
                    Toast.makeText(activity_aeps.this,msg, Toast.LENGTH_SHORT).show();
                    // startActivity only queues the launch, so clearing the spinner afterwards
                    // still runs while this activity is in front.
                    loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                   }
                else if (aepsbc_res_dto.getMobileApplication().getResponse().equals("Fail")){
                            loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            String msg=aepsbc_res_dto.getMobileApplication().getMessage();
                            // Any exception from showing the message is caught and ignored, so the
                            // callback always returns normally.
                            try { MessageUtils.showMessage(rl,msg,activity_aeps.this);} catch (Exception e) { }
                }
            }
        });
    }

    /**
     * Called from onResume without showing the spinner first. Clearing it in onFailure and on a
     * null body is then harmless. On Success, all seven keys are written in a single commit.
     */
    private void load_wallet_bal(){
        Map<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        getbal_dto.MOBILEAPPLICATION mobileApplication = new getbal_dto.MOBILEAPPLICATION(userId, "Yes", tokenNumber);
        apiService.GetBalance(headers, new getbal_dto(mobileApplication)).enqueue(new Callback<getbalres_dto>() {
            @Override
            public void onFailure(Call<getbalres_dto> call, Throwable t) {
                loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onResponse(Call<getbalres_dto> call, Response<getbalres_dto> response) {
                getbalres_dto getBalanceRes = response.body();
                if (getBalanceRes == null) {
                    loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                if (getBalanceRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // PrefKeys.AEPS_BALANCE is the value onCreate and the wallet dialog later
                    // show, so this refresh keeps the dialog current.
                    prefs.edit()
                            .putString("currentBalance", getBalanceRes.getMOBILEAPPLICATION().getCurrentBalance().toString())
                            .putString("outletName", getBalanceRes.getMOBILEAPPLICATION().getOutletName().toString())
                            .putString("dmtBalance", getBalanceRes.getMOBILEAPPLICATION().getDmtBalance())
                            .putString("name", getBalanceRes.getMOBILEAPPLICATION().getName().toString())
                            .putString("news", getBalanceRes.getMOBILEAPPLICATION().getNews().toString())
                            .putString("banner_list", getBalanceRes.getMOBILEAPPLICATION().getBanner().toString())
                            .putString(PrefKeys.AEPS_BALANCE, getBalanceRes.getMOBILEAPPLICATION().getAepsBalance())
                            .commit();
                    // The label shows the AEPS balance, not the currentBalance stored two lines
                    // above.
                    balance_tv.setText("₹ " + getBalanceRes.getMOBILEAPPLICATION().getAepsBalance().toString());
                }
                 else if (getBalanceRes.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    String msg = getBalanceRes.getMOBILEAPPLICATION().getMessage();
                    Snackbar sb = Snackbar.make(rl, msg, Snackbar.LENGTH_SHORT);
                    sb.show();
                }
            }
        });
    }

    /**
     * Requests both fine and coarse under the same code 99 as the direct path in
     * request_permission.
     */
    private void onRationaleConfirmed(DialogInterface dialog, int which)
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},99);
    }


    /**
     * The lint suppression covers the location calls below, which run only inside the permission
     * check.
     */
    @SuppressLint("MissingPermission")
    void startLocationUpdates()
    {
        // Goes ahead when at least one of fine or coarse location is granted. It asks for
        // permission only when both are denied, and only once: a denied prompt resumes this
        // activity, and asking on each resume would loop.
        if ( ! ( (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ) )
        {
            // This request is only handed to the settings check, so its values say what the
            // device's location settings must allow. The coordinates themselves come from
            // getLastLocation, and setNumUpdates(1) marks it as a single fix.
            final LocationRequest request = LocationRequest.create();

            request.setInterval(10000);   // 10 seconds
            request.setNumUpdates(1);
            request.setFastestInterval(5000);    //5 seconds
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder lsb = new LocationSettingsRequest.Builder().addLocationRequest(request);
            // The check runs asynchronously. The failure listener is bound to this activity's
            // lifecycle, while the success listener is not.
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(lsb.build());
            task.addOnSuccessListener(locationSettingsResponse -> onLocationSettingsSuccess(locationSettingsResponse));
            task.addOnFailureListener(this, (Exception e) -> onLocationSettingsFailure(e));//when things fails
        }
        else if (!locationPermissionAsked)
        {
            locationPermissionAsked = true;
            request_permission();//if no permission then request for permission
        }
    }



    /**
     * Each getLastLocation call starts its own task, one carrying the success listener and one the
     * failure listener. The last location can be null when no fix is cached, and storeLocation
     * then keeps the old coordinates.
     */
    private void onLocationSettingsSuccess(LocationSettingsResponse locationSettingsResponse)
    {
        // read the last known location
        locationClient.getLastLocation().addOnSuccessListener(this, (Location location) -> storeLocation(location));
        locationClient.getLastLocation().addOnFailureListener(this, (Exception e) -> onLocationError(e));
    }

    /**
     * Only a resolvable failure is acted on. It opens the system dialog to change location
     * settings, with the result delivered to onActivityResult as code 51. Other failures are
     * ignored and the coordinates stay as they were.
     */
    private void onLocationSettingsFailure(Exception e)
    {
        if (e instanceof ResolvableApiException)
        {
            ResolvableApiException resolvableApiException = (ResolvableApiException) e;

            try
            {
                resolvableApiException.startResolutionForResult(this, 51);
            }
            catch ( IntentSender.SendIntentException sie )
            {
                sie.printStackTrace();
            }
        }
    }



    /**
     * Static because it writes only the static coordinate fields. Both values are converted with
     * String.valueOf, for example 12.97 becomes "12.97".
     */
    private static void storeLocation(Location location)
    {
        if(location!=null)
        {
            latitude=String.valueOf(location.getLatitude());
            longitude=String.valueOf(location.getLongitude());
        }
    }

    /**
     * Failures are dropped on purpose, leaving latitude and longitude unchanged.
     */
    private static void onLocationError(Exception e)
    {
    }

    /**
     * Code 51 comes from the settings resolution dialog. On RESULT_OK nothing is done here,
     * because returning from that dialog resumes this activity and onResume checks the settings
     * again. Any other result, such as a cancel, shows a toast and closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51)
        {
            switch (resultCode)
            {
                case Activity.RESULT_OK:
                    break;

                default:
                    Toast.makeText(this, "Unable to proceed without location enabled ...", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }

    /**
     * Restarts location only when the first result is granted and both fine and coarse are now
     * held. If only coarse is granted, it waits for the next onResume, where coarse alone is
     * enough.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult)
    {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);

        if(requestCode==99)
        {
            if(grantResult.length>0 && (grantResult[0] == PackageManager.PERMISSION_GRANTED))
            {
                if ( (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) )
                {
                    startLocationUpdates();
                }
            }
        }
    }

    /**
     * Plays the same slide-out-to-the-right animation as the back layout in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing,R.anim.out_from_right);
        finish();
    }

    /**
     * The dialog and prefs must be set up before the listeners below, which read the dialog's
     * static views and the stored credentials.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps2);
        overridePendingTransition(R.anim.in_from_right,R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        transferDialog=new WalletTransferDialog(this,R.style.ThemeDialogCustom);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        newTransactionLayout=findViewById(R.id.new_transaction);
        historyLayout=findViewById(R.id.history);
        ledgerLayout=findViewById(R.id.ledger);
        backLayout=findViewById(R.id.back);
        walletLayout=findViewById(R.id.wallet);
        rl=findViewById(R.id.rl);
        balance_tv=findViewById(R.id.bal);
        loader=findViewById(R.id.loader);
        progressDialog=new LoadingDialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        prefs=getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey=prefs.getString("authoKey", null);
        userId=prefs.getString("userId", null);
        tokenNumber=prefs.getString("tokenNumber", null);
        // Read here for the screen. The wallet dialog reads it again from prefs each time it opens.
        walletBalance=prefs.getString(PrefKeys.AEPS_BALANCE, null);
        // If the key is absent, string concatenation shows "₹ null" until load_wallet_bal fills in
        // a value on resume.
        balance_tv.setText("₹ "+walletBalance);

        // Without a connection only a message is shown and no request goes out. With one, touches
        // are blocked until a callback clears them.
        newTransactionLayout.setOnClickListener(v -> {
            if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);loader.setVisibility(View.VISIBLE);
                loadAepsAccountStatus();
            }else{
                MessageUtils.showMessage(rl,"No Internet Connection",this);
            }

        });

        // The balance is read from prefs each time, so the dialog shows what the latest
        // load_wallet_bal stored. The amount field is emptied before showing.
        walletLayout.setOnClickListener(v -> {
            walletBalance=prefs.getString(PrefKeys.AEPS_BALANCE, null);
            transferDialog.balance_tv.setText("₹ "+walletBalance);
            transferDialog.amountEt.setText("");
            transferDialog.show();
        });

        historyLayout.setOnClickListener(v -> {
            startActivity(new Intent(this,aeps_history.class));
        });

        ledgerLayout.setOnClickListener(v -> {
            startActivity(new Intent(this,aeps_ledger.class));
        });

        backLayout.setOnClickListener(v -> {
            finish();overridePendingTransition(R.anim.nothing,R.anim.out_from_right);
        });

        transferDialog.back.setOnClickListener(v->{
            transferDialog.dismiss();
        });
        // An empty amount only raises a toast. Otherwise transferToWallet reads the amount while
        // building the request, and only then is the dialog dismissed, without waiting for the
        // reply.
        transferDialog.transferBtn.setOnClickListener(new DebouncedClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                if(transferDialog.amountEt.getText().length()==0){
                    Toast.makeText(getApplicationContext(),"Enter amount to transfer to your wallet",Toast.LENGTH_SHORT).show();
                }else{
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);loader.setVisibility(View.VISIBLE);
                    transferToWallet(rechargeType);
                    transferDialog.dismiss();
                }
            }
        });

        // Only restyles the two tiles. The transfer type sent stays the value of rechargeType.
        transferDialog.recharge_rl.setOnClickListener(v->{
            transferDialog.recharge_rl.setBackground(getResources().getDrawable(R.drawable.greenc_ll));
            transferDialog.rechargeTV.setTextColor(getResources().getColor(R.color.white));
            transferDialog.dmt_rl.setBackground(getResources().getDrawable(R.drawable.defaultd_ll));
            transferDialog.dmtTV.setTextColor(getResources().getColor(R.color.colorhint));
        });
        // After highlighting its tile, it opens Payout and finishes this activity, so the dialog
        // is not used further.
        transferDialog.dmt_rl.setOnClickListener(v->{
            transferDialog.dmt_rl.setBackground(getResources().getDrawable(R.drawable.greend_ll));
            transferDialog.dmtTV.setTextColor(getResources().getColor(R.color.white));
            transferDialog.recharge_rl.setBackground(getResources().getDrawable(R.drawable.defaultc_ll));
            transferDialog.rechargeTV.setTextColor(getResources().getColor(R.color.colorhint));
            startActivity(new Intent(this,Payout.class));
            finish();
        });

    }
    /**
     * The amount is sent as typed; the only check is that it is not empty. On Success it stores
     * the new currentBalance, toasts the message and opens Dashboard without finishing this
     * activity. On Fail it shows the server message.
     */
    private void transferToWallet(String type){
        Map<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        wallet_transfer_Request.MOBILEAPPLICATION mobileApplication = new wallet_transfer_Request.MOBILEAPPLICATION(userId, transferDialog.amountEt.getText().toString(), tokenNumber, "Recharge");
        apiService.walletTransfer_for_Aeps(headers, new wallet_transfer_Request(mobileApplication)).enqueue(new Callback<wallet_transfer_Response>() {
            @Override
            public void onFailure(Call<wallet_transfer_Response> call, Throwable t) {
                loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            @Override
            public void onResponse(Call<wallet_transfer_Response> call, Response<wallet_transfer_Response> response) {
                wallet_transfer_Response res = response.body();
                if(res==null){
                    loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                if(res.getMOBILEAPPLICATION().getResponse().equals("Success")){
                        prefs.edit().putString("currentBalance",res.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                        String msg=res.getMOBILEAPPLICATION().getMessage();
                        loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Toast.makeText(activity_aeps.this,msg, Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(activity_aeps.this,Dashboard.class);
                        startActivity(intent);
                }
                else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loader.setVisibility(View.GONE);getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    String msg=res.getMOBILEAPPLICATION().getMessage();
                    MessageUtils.showMessage(rl,msg,activity_aeps.this);

                }
            }
        });
    }

    /**
     * Runs on first display and on every return, including after the permission prompt or the
     * settings dialog. So both the location and the balance are refreshed each time.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        startLocationUpdates();
        load_wallet_bal();
    }
}
