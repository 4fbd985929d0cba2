/*
 * Backs the account settings screen shown inside the Dashboard activity. onCreateView inflates the
 * layout and fills the profile views from the "Mypreference" SharedPreferences. It then wires
 * handlers that open other fragments or activities, share the app, log out, toggle the
 * fingerprint-lock preference, change the mobile number and download a certificate. Changing the
 * number takes two calls in order: requestMobileOtp must succeed first so that newMobile is set
 * before updateMobileNumber sends it with both OTPs. The certificate path runs from
 * onDownloadCertificateClick through requestCertificate and downloadPdf to downloadReceiver and
 * onDownloadComplete, and the loader and touch block stay on across that chain. The two nested
 * dialogs expose their views as static fields, which the fragment's listeners use directly, so
 * those listeners act on whichever dialog instance was built last.
 */
package app.fragments;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import app.utils.PrefKeys;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Edit_profile;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Dto.Request.GetCertificateReq;
import com.app.supermulti.Dto.Request.getupdatemob_dto;
import com.app.supermulti.Dto.Request.getupdatemobotp_dto;
import com.app.supermulti.Dto.Response.GetCertificateRes;
import com.app.supermulti.Dto.Response.getupdatemobotpres_dto;
import com.app.supermulti.Dto.Response.getupdatemobres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs a Dashboard host. onCreateView casts getActivity() to Dashboard, and the back-key handler
 * in onResume casts getContext() to it.
 */
public class SettingsFragment extends Fragment {

    View rootView;
    LinearLayout passwordLayout,pinLayout,marginLayout,slabLayout,invoiceLayout,updateNoLayout,logoutLayout,shareLayout,certificateLayout,lockLayout;
    RelativeLayout backLayout,editLayout,settingLayout;
    TextView versionView,mobileView,nameView,emailView,mailView,addressView,userTypeView,outletNameView,fingerprintView,lockStatusView;
    /**
     * Assigned in loadPreferences. The fingerprint switch listener, logout and both mobile-change
     * callbacks write through this same instance.
     */
    SharedPreferences preferences;
    Dashboard dashboard;
    /**
     * Session values are read once by loadPreferences, and userId, tokenNumber and authKey go into
     * each of the three requests built here. oldMobile and newMobile are set only by a successful
     * requestMobileOtp reply.
     */
    String savedSessionKey,name,email,address,outletName,mobile,userType,authKey,userId,tokenNumber,oldMobile,newMobile,lockedStatus;
    LoadingDialog loadingDialog;
    /**
     * Built once per onCreateView. Its constructor overwrites the static view fields of
     * UpdateMobileDialog, and the listeners set later in onCreateView attach to those fields.
     */
    UpdateMobileDialog updateMobileDialog;
    LogoutDialog logoutDialog;
    RelativeLayout rootRelativeLayout;
    /**
     * Used only by the certificate flow. The two mobile-change requests show and cancel
     * loadingDialog instead.
     */
    ProgressBar loaderBar;
    Switch fingerSwitch;


    /**
     * Handles DownloadManager completion broadcasts. downloadPdf registers it just before each
     * download is enqueued; a completion unregisters it, and so does onDestroy.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default 0 applies only when the broadcast carries no download ID. The query in
            // onDownloadComplete then matches no row, so only the cleanup runs.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Unregistering before handling limits each registration to one completion.
                // downloadPdf registers again for the next download, and onDestroy's unregister
                // then finds nothing to remove.
                context.unregisterReceiver(this);
                onDownloadComplete(context, downloadId);
            }
        }
    };


    /**
     * Asks the server for the certificate URL and hands it to downloadPdf on "Success". The caller
     * has already shown loaderBar and made the window ignore touches. Every branch here that
     * starts no download hides the loader and clears FLAG_NOT_TOUCHABLE. On the success path that
     * cleanup waits for onDownloadComplete, or downloadPdf does it when it starts no download.
     */
    private void requestCertificate() {

        // The stored authKey travels in an "Authentication" header. requestMobileOtp and
        // updateMobileNumber build the same header.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // userId and tokenNumber are wrapped in a MOBILEAPPLICATION object inside the request, the
        // same shape the two mobile-number requests use.
        GetCertificateReq.MOBILEAPPLICATION mobileapplication = new GetCertificateReq.MOBILEAPPLICATION(userId, tokenNumber);
        GetCertificateReq request = new GetCertificateReq(mobileapplication);
        Call<GetCertificateRes> call = apiService.getCertificate(headers, request);
        // enqueue runs the call in the background and returns at once, so the loader set by the
        // caller stays up until one of the callbacks below ends it.
        call.enqueue(new Callback<GetCertificateRes>() {
            @Override
            public void onResponse(Call<GetCertificateRes> call, Response<GetCertificateRes> response) {
                // Retrofit delivers this callback on the main thread once the call ends. If the
                // fragment was detached meanwhile, getActivity() is null and the reply is dropped
                // without touching any view.
                if (getActivity() == null) return;
                GetCertificateRes res = response.body();
                // Retrofit leaves body() null for non-2xx replies. The HTTP status message is then
                // shown on settingLayout and the screen is released.
                if (res == null) {
                    MessageUtils.showMessage(settingLayout, response.message(), getContext());
                    loaderBar.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                // Only the exact, case-sensitive string "Success" starts a download. Any other
                // value shows the server's message and releases the screen.
                if (res.getMobileApplication().getResponse().equals("Success")) {
                        String url = res.getMobileApplication().getCertUrl();
                        // The millisecond timestamp keeps the saved names apart. For example, a
                        // call at 123456789 ms gives BCCertificate123456789.pdf, so repeated
                        // downloads don't collide in Downloads.
                        String fileName = "BCCertificate"+System.currentTimeMillis()+".pdf";
                        downloadPdf(url, fileName);
                } else {

                    MessageUtils.showMessage(settingLayout, res.getMobileApplication().getMessage(), getContext());
                    loaderBar.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }

            @Override
            public void onFailure(Call<GetCertificateRes> call, Throwable t) {
                // A network or parsing failure releases the screen and shows no message.
                if (getActivity() == null) return;
                loaderBar.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }



    /**
     * Reads the session values and fills the header views. A key absent from the file gives null.
     * It must run after the findViewById calls in onCreateView, because it calls setText on those
     * views.
     */
    private void loadPreferences() {

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        savedSessionKey = preferences.getString(PrefKeys.SESSION_KEY, null);
        name=preferences.getString("name",null);
        outletName=preferences.getString("outletName",null);
        mobile=preferences.getString("mob",null);
        authKey=preferences.getString("authoKey",null);
        userId=preferences.getString("userId",null);
        tokenNumber=preferences.getString("tokenNumber",null);
        userType=preferences.getString("userType",null);
        lockedStatus=preferences.getString("isLocked",null);
        email=preferences.getString("email",null);
        address=preferences.getString("address",null);
        nameView.setText(name);
        // The stored "mob" value is shown after a fixed prefix. updateMobileNumber writes the same
        // prefix when the number changes.
        mobileView.setText("+91 "+mobile);
        emailView.setText(email);
        userTypeView.setText(userType);
        outletNameView.setText(outletName);
    }





    /**
     * Looks up the finished download by its ID and opens it only when the status is
     * STATUS_SUCCESSFUL and a local URI is present. A failed download or a missing row only
     * releases the screen.
     */
    private void onDownloadComplete(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // moveToFirst is false when no row matches the ID, for example a download already removed
        // from DownloadManager. Nothing is opened then.
        if (cursor.moveToFirst()) {
            // Filtering by one ID gives at most one row, so the first row holds this download's
            // status, saved location and MIME type.
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if (status == DownloadManager.STATUS_SUCCESSFUL && uriString != null) {
                Uri uri = Uri.parse(uriString);
                openFile(context, uri, mimeType); // Open the PDF
            }
        }
        cursor.close();

       // Runs whether or not the file opened, so a completion that reaches this method always
       // gives the screen back to the user.
       loaderBar.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }



    /**
     * Opens the downloaded file in an app that handles its MIME type. A null URI does nothing. A
     * content URI passes straight to the intent, and a file URI is converted first.
     */
    private void openFile(Context context, Uri uri, String mimeType) {
        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                // Convert file URI to content URI
                File file = new File(uri.getPath());
                Context fragmentContext = getContext();
                Objects.requireNonNull(fragmentContext);
                // Apps targeting Android 7.0 or later can't pass a file URI to another app without
                // a FileUriExposedException, so the file is wrapped in a content URI.
                // getUriForFile throws IllegalArgumentException unless the provider registered
                // under this authority covers the file's directory.
                uri = FileProvider.getUriForFile(fragmentContext, "com.app.supermulti.provider", file);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            // The read grant lets the viewer open the content URI. setFlags replaces any earlier
            // flags, so this is the intent's only flag.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // When no installed app can view the type, the toast replaces the crash that
            // ActivityNotFoundException would cause.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, " unable_to_open_file", Toast.LENGTH_LONG).show();
            }
        }
    }




    /**
     * First step of the mobile change. The text of amountEdit is sent as the new number. On
     * "Success" the old and new numbers are kept, and the dialog switches from the entry card to
     * the OTP card. On any other reply the server's message is shown on the entry card.
     */
    private void requestMobileOtp(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The number is sent exactly as typed, with no trimming or format check here. The transfer
        // button listener only rejects an empty field.
        getupdatemobotp_dto.MOBILEAPPLICATION mobileapplication = new getupdatemobotp_dto.MOBILEAPPLICATION(userId,UpdateMobileDialog.amountEdit.getText().toString(),tokenNumber);
        getupdatemobotp_dto request= new getupdatemobotp_dto(mobileapplication);
        Call<getupdatemobotpres_dto> apiresponseCall = apiService.getUpdateMobileNumberOtp(headers,request);
        apiresponseCall.enqueue(new Callback<getupdatemobotpres_dto>() {
            @Override
            public void onResponse(Call<getupdatemobotpres_dto> call, Response<getupdatemobotpres_dto> response) {
                getupdatemobotpres_dto updateresponse = response.body();
                // A null body is reported on the entry card, which stays visible so the user can
                // try again.
                if (updateresponse == null) {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(UpdateMobileDialog.oldCard, response.message(), getActivity());
                    return;
                }
                if (updateresponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The reply also carries the current balance, stored under "currentBalance".
                    // commit writes synchronously, so the value is on disk before the dialog moves
                    // on.
                    preferences.edit().putString("currentBalance", updateresponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Kept on the fragment because updateMobileNumber sends newMobile from this
                    // reply, not the text still in the entry field.
                    oldMobile=updateresponse.getMOBILEAPPLICATION().getOldMobile();
                    newMobile=updateresponse.getMOBILEAPPLICATION().getNewMobile();
                    UpdateMobileDialog.oldTextView.setText("Enter OTP sent on "+ oldMobile);
                    UpdateMobileDialog.newTextView.setText("Enter OTP sent on "+ newMobile);
                    // Swapping the cards moves the dialog to its OTP step while it stays open.
                    UpdateMobileDialog.oldCard.setVisibility(View.GONE);
                    UpdateMobileDialog.newCard.setVisibility(View.VISIBLE);
                    loadingDialog.cancel();

                    // The success message goes to the Dashboard's static root layout, not to a
                    // dialog view.
                    MessageUtils.showMessage(Dashboard.rootLayout, updateresponse.getMOBILEAPPLICATION().getMessage(), getActivity());
                }else {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(UpdateMobileDialog.oldCard, updateresponse.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<getupdatemobotpres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });

    }





    /**
     * Second step of the mobile change, and it must follow a successful requestMobileOtp because
     * it sends newMobile from that reply. On "Success" it stores the balance and new number,
     * closes the dialog and updates mobileView. Any other reply is shown on oldCard and the dialog
     * stays open.
     */
    private void updateMobileNumber(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Argument order: user ID, new number, OTP from the new-number field, OTP from the
        // old-number field, then the token.
        getupdatemob_dto.MOBILEAPPLICATION mobileapplication = new getupdatemob_dto.MOBILEAPPLICATION(userId,newMobile, UpdateMobileDialog.newOtpEdit.getText().toString(),UpdateMobileDialog.oldOtpEdit.getText().toString(),tokenNumber);
        getupdatemob_dto request= new getupdatemob_dto(mobileapplication);
        Call<getupdatemobres_dto> apiresponseCall = apiService.getUpdateMobileNumber(headers,request);
        apiresponseCall.enqueue(new Callback<getupdatemobres_dto>() {
            @Override
            public void onResponse(Call<getupdatemobres_dto> call, Response<getupdatemobres_dto> response) {
                getupdatemobres_dto updateresponse = response.body();
                if (updateresponse == null) {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(UpdateMobileDialog.oldCard, response.message(), getActivity());
                    return;
                }
                if (updateresponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // Both keys go out in one commit. The "mob" that loadPreferences reads next
                    // time then matches what mobileView shows now.
                    preferences.edit().putString("currentBalance", updateresponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).putString("mob",updateresponse.getMOBILEAPPLICATION().getmobileNumber()).commit();
                    updateMobileDialog.dismiss();
                    mobileView.setText("+91 " +updateresponse.getMOBILEAPPLICATION().getmobileNumber());
                    // loadingDialog is cancelled on every reply path and in onFailure, so the
                    // spinner never outlives the call's callbacks.
                    loadingDialog.cancel();
                    MessageUtils.showMessage(Dashboard.rootLayout, updateresponse.getMOBILEAPPLICATION().getMessage(), getActivity());
                }else {
                    loadingDialog.cancel();
                    MessageUtils.showMessage(UpdateMobileDialog.oldCard, updateresponse.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<getupdatemobres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });

    }








    /**
     * A null or empty URL starts nothing. setDestinationInExternalPublicDir throws
     * IllegalStateException when external storage is unavailable, and that case is reported with a
     * toast. When no download starts, the loader and the touch block are reset here.
     */
    public void downloadPdf(String fileUrl, String fileName) {
        try {
            if (fileUrl != null && !fileUrl.isEmpty()) {
                Uri uri = Uri.parse(fileUrl);
                // Register the receiver before starting the download
                getContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Set MIME type for PDF files
                request.setMimeType("application/pdf");

                request.setTitle(fileName);
                request.setDescription("Downloading Certificate..");

                // Lets the media scanner index the saved PDF so other apps can list it.
                request.allowScanningByMediaScanner();
                // The system notification stays visible during the download and after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                // Enqueue runs only after the receiver is registered, so even a download that
                // finishes at once is reported. The return then skips the cleanup below and leaves
                // the screen blocked until onDownloadComplete.
                downloadManager.enqueue(request);
                return;
            }
        } catch (IllegalStateException e) {
            Toast.makeText(getContext(), "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
        }
        // Reached when the URL is null or empty, or after the toast for an unusable storage
        // directory.
        loaderBar.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }





    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view built by onCreateView, so the font is applied across the
        // whole settings layout once it exists.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings, container, false);
        // The same font call is repeated in both dialog constructors.
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Both dialogs are built before any listener is set because their constructors fill the
        // static view fields that the listeners below attach to. Without that order, those fields
        // would be null on first use or would belong to an older dialog.
        updateMobileDialog = new UpdateMobileDialog(getContext(), R.style.ThemeDialogCustom);
        logoutDialog=new LogoutDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        passwordLayout = rootView.findViewById(R.id.password);
        pinLayout = (LinearLayout) rootView.findViewById(R.id.pin);
        marginLayout = (LinearLayout) rootView.findViewById(R.id.margin);
        slabLayout = (LinearLayout) rootView.findViewById(R.id.slabll);
        invoiceLayout = (LinearLayout) rootView.findViewById(R.id.invoice);
        updateNoLayout = (LinearLayout) rootView.findViewById(R.id.updateno);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.share);
        backLayout = rootView.findViewById(R.id.back);
        editLayout = (RelativeLayout) rootView.findViewById(R.id.edit);
        logoutLayout = (LinearLayout) rootView.findViewById(R.id.logout);
        versionView = rootView.findViewById(R.id.version);
        rootRelativeLayout = rootView.findViewById(R.id.rl);
        lockLayout = (LinearLayout) rootView.findViewById(R.id.lock);
        lockStatusView = (TextView) rootView.findViewById(R.id.statusLock);
        fingerprintView = (TextView) rootView.findViewById(R.id.finger);
        fingerSwitch = rootView.findViewById(R.id.fingerlock);
        mobileView = (TextView) rootView.findViewById(R.id.mob);
        emailView = (TextView) rootView.findViewById(R.id.oname);
        nameView = (TextView) rootView.findViewById(R.id.name);
        mailView = (TextView) rootView.findViewById(R.id.mail);
        addressView = (TextView) rootView.findViewById(R.id.addr);
        userTypeView = (TextView) rootView.findViewById(R.id.usertype);
        outletNameView = (TextView) rootView.findViewById(R.id.outletname);
        certificateLayout = (LinearLayout) rootView.findViewById(R.id.download_certificate);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.settingRL);
        loaderBar = rootView.findViewById(R.id.loader);
        // The host must be a Dashboard. Any other activity throws ClassCastException here, before
        // the rows get their listeners.
        dashboard =(Dashboard)getActivity();
        loadingDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);

        // Must follow the findViewById calls above, since it writes into those views.
        loadPreferences();

        try {
            // versionName is read from the installed package. If the lookup fails, the stack trace
            // is printed and the version text keeps its layout value.
            String versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            versionView.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        certificateLayout.setOnClickListener(view -> onDownloadCertificateClick(view));

        KeyguardManager keyguardManager = (KeyguardManager)getContext().getSystemService(getContext().KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = null;
        // FingerprintManager exists only from API 23 (M). On older devices it stays null, and the
        // else branch greys out the lock row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager)getContext().getSystemService(getContext().FINGERPRINT_SERVICE);
        }
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()){
            fingerprintView.setTextColor(getContext().getResources().getColor(R.color.black));
            lockStatusView.setTextColor(getContext().getResources().getColor(R.color.colortext2));
            // With fingerprint hardware present, the switch mirrors the stored "isLocked": "yes"
            // checks it, "no" unchecks it, and null or any other value leaves it as the layout set
            // it. The listener is attached only below, so these calls don't write the preference
            // back.
            if (lockedStatus != null){
                if (lockedStatus.contentEquals("yes")) {
                    fingerSwitch.setChecked(true);
                }else if (lockedStatus.contentEquals("no")) {
                    fingerSwitch.setChecked(false);
                }
            }
            fingerSwitch.setClickable(true);
            lockLayout.setVisibility(View.VISIBLE);
        }else {
            fingerprintView.setTextColor(getContext().getResources().getColor(R.color.viewbg));
            lockStatusView.setTextColor(getContext().getResources().getColor(R.color.viewbg));
            // Without hardware the switch is forced off and made unclickable. The stored
            // "isLocked" value is left unchanged because no listener is attached yet.
            fingerSwitch.setChecked(false);
            fingerSwitch.setClickable(false);
        }

        // The label follows the switch state chosen above, before any user toggles.
        if (!fingerSwitch.isChecked()){
            lockStatusView.setText("Disabled");
        }else if (fingerSwitch.isChecked()){
            lockStatusView.setText("Enabled");
        }

        // From here on, each toggle updates the label and stores "yes" or "no" under "isLocked" at
        // once with commit.
        fingerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if (!isChecked) {
                    lockStatusView.setText("Disabled");
                    preferences.edit().putString("isLocked","no").commit();
                }else if (isChecked) {
                    lockStatusView.setText("Enabled");
                    preferences.edit().putString("isLocked","yes").commit();
                }
            }});


        // These rows each hand the Dashboard a new fragment instance to load, so returning to one
        // starts it fresh.
        passwordLayout.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  dashboard.loadFragment(new ChangePasswordFragment());
                                              }
                                          }
        );

        pinLayout.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             dashboard.loadFragment(new ChangePinFragment());
                                         }
                                     }
        );

        marginLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dashboard.loadFragment(new SlabListFragment());



                                            }
                                        }
        );


        invoiceLayout.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {

                                                 dashboard.loadFragment(new InvoiceListFragment());


                                             }
                                         }
        );

        shareLayout.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The logo is decoded and written to a file by
                                               // NetworkUtils.saveBitmap, then shared with text
                                               // ending in a store link for this package. The
                                               // link's referrer parameter is userId run through
                                               // NetworkUtils.encodeReferrer. An IOException from
                                               // saving only prints the stack trace, and nothing is
                                               // shared.
                                               String packageName = getContext().getPackageName();
                                               try {

                                                   Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

                                                   File imageFile = NetworkUtils.saveBitmap(getContext(),imageBitmap);


                                                   NetworkUtils.shareImage(getContext(),imageFile,"This application provides all Digital services like Mobile Recharge, DTH Recharge, Money Transfer, AEPS, Electricity Bill.\n" +
                                                           "It is mobile recharge app that is convenient, secure, and lightning-fast.\n"+"https://play.google.com/store/apps/details?id="+
                                                           packageName+"&referrer="+ NetworkUtils.encodeReferrer(userId));




                                               } catch (IOException e) {
                                                   e.printStackTrace();
                                               }

                                           }
                                       }
        );



        logoutLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The dimmed background set here is undone by the
                                                // dialog's back and No handlers, which restore
                                                // blureColor2.
                                                logoutDialog.show();
                                                rootRelativeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparentColor));
                                            }
                                        }
        );

        editLayout.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {

                                              // Edit_profile.uploadStatus is a static field,
                                              // cleared before each launch of that activity.
                                              Edit_profile.uploadStatus="";
                                              Intent intent = new Intent(getContext(), Edit_profile.class);
                                              startActivity(intent);

                                          }
                                      }
        );


        // These listeners attach to the static views of the LogoutDialog built earlier in this
        // same call.
        LogoutDialog.logoutBackLayout.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View view) {
                                                                 logoutDialog.dismiss();
                                                                 rootRelativeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blureColor2));
                                                             }
                                                         }
        );





        LogoutDialog.noButton.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         logoutDialog.dismiss();
                                                         rootRelativeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blureColor2));
                                                     }
                                                 }
        );


        LogoutDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {
                                                          // Freshchat.resetUser clears the chat user tied to
                                                          // this session before the dialog closes and Login
                                                          // starts.
                                                          Freshchat.resetUser(getContext());
                                                          logoutDialog.dismiss();
                                                          preferences.edit().putString("false", "false").commit();
                                                          Intent intent = new Intent(getContext(), Login.class);
                                                          startActivity(intent);
                                                      }
                                                  }
        );



        updateNoLayout.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Each opening resets the dialog to its entry step
                                                   // with an empty number field, even if an earlier
                                                   // attempt stopped at the OTP step. The OTP fields
                                                   // keep whatever text they had.
                                                   UpdateMobileDialog.oldCard.setVisibility(View.VISIBLE);
                                                   UpdateMobileDialog.newCard.setVisibility(View.GONE);
                                                   UpdateMobileDialog.amountEdit.setText("");
                                                   updateMobileDialog.show();
                                                   // The transfer listener is replaced on every
                                                   // opening, so only one is attached. It sends the OTP
                                                   // request only for a non-empty number with a network
                                                   // available. It shows loadingDialog, which every
                                                   // callback of requestMobileOtp cancels.
                                                   UpdateMobileDialog.transferButton.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View view) {

                                                           if (UpdateMobileDialog.amountEdit.getText().toString().isEmpty())
                                                           {
                                                               MessageUtils.showMessage(Dashboard.rootLayout,"Enter new mobile number",getActivity());
                                                           }else {
                                                               Boolean isInternet = NetworkUtils.isNetworkAvailable(getContext());
                                                               if (isInternet) {
                                                                   loadingDialog.show();
                                                                   requestMobileOtp();
                                                               } else {
                                                                   MessageUtils.showMessage(Dashboard.rootLayout,"No Internet Connection",getActivity());
                                                               }

                                                           }
                                                       }
                                                   });
                                               }
                                           }
        );

        // Update MobileNo Dialog

        UpdateMobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View view) {
                                                                 updateMobileDialog.dismiss();
                                                             }
                                                         }
        );

        // Both OTP fields must be non-empty before updateMobileNumber runs. Messages from this
        // step appear on newCard, the card visible during the OTP step.
        UpdateMobileDialog.applyButton.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View view) {
                                                                  if (UpdateMobileDialog.oldOtpEdit.getText().toString().isEmpty()||UpdateMobileDialog.newOtpEdit.getText().toString().isEmpty()) {
                                                                      MessageUtils.showMessage(UpdateMobileDialog.newCard, "Please enter OTP", getActivity());
                                                                  }else {

                                                                      Boolean isInternet = NetworkUtils.isNetworkAvailable(getContext());
                                                                      if (isInternet) {
                                                                          loadingDialog.show();
                                                                          updateMobileNumber();
                                                                      } else {
                                                                          MessageUtils.showMessage(UpdateMobileDialog.newCard, "No Internet Connection", getActivity());
                                                                      }
                                                                  }
                                                              }
                                                          }
        );

        // end of update MobileNo Dialog

        backLayout.setOnClickListener(new View.OnClickListener() {
                                          // Starts a new Dashboard activity. The hardware back
                                          // key, handled in onResume, instead loads
                                          // DashboardFragment into the current Dashboard.
                                          @Override
                                          public void onClick(View view) {
                                              Intent intent = new Intent(getContext(), com.app.supermulti.Activity.Dashboard.class);
                                              startActivity(intent);
                                          }
                                      }
        );




        return rootView;
    }


    /**
     * Two-card dialog for changing the mobile number: oldCard takes the new number and newCard
     * takes the two OTPs. Its views are static so the fragment can reach them without a dialog
     * reference. Each construction reassigns every one of them, so they refer to the most recently
     * built dialog.
     */
    public static class UpdateMobileDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button transferButton,applyButton;
        public static EditText amountEdit;
        public static TextInputEditText oldOtpEdit,newOtpEdit;
        public static CardView oldCard,newCard;
        public static TextView oldTextView,newTextView;

        public UpdateMobileDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_updatemob);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=findViewById(R.id.back);
            transferButton=findViewById(R.id.transferBtn);
            applyButton=(Button)findViewById(R.id.apply2);
            amountEdit=findViewById(R.id.amount_edt);
            oldTextView = findViewById(R.id.old);
            newTextView = (TextView)findViewById(R.id.new_);
            oldCard = findViewById(R.id.cv1);
            newCard = (CardView)findViewById(R.id.cv2);
            oldOtpEdit = findViewById(R.id.oldotp);
            newOtpEdit = (TextInputEditText)findViewById(R.id.newotp);
            // Starts at the entry step. The fragment sets the same visibility again each time it
            // opens the dialog.
            oldCard.setVisibility(View.VISIBLE);
            newCard.setVisibility(View.GONE);

        }

    }


    /**
     * Logout confirmation dialog. Its back area and its Yes and No buttons are static fields,
     * reassigned by each construction, which SettingsFragment gives listeners.
     */
    public static class LogoutDialog extends Dialog {
        public static RelativeLayout logoutBackLayout;
        public static Button yesButton,noButton;
        public  LogoutDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_logout);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            logoutBackLayout=findViewById(R.id.back);
            yesButton =findViewById(R.id.yes);
            noButton =(Button)findViewById(R.id.no);

        }
    }




    @Override
    public void onDestroy() {
        // A download still running when the screen goes no longer reports to it.
        try {
            // Throws IllegalArgumentException when the receiver isn't registered: no download was
            // started, or a completion already unregistered it. Catching it lets destruction
            // continue in both cases.
            getContext().unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException notRegistered) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view's OnKeyListener receives key events only while it has focus, so the root is made
        // focusable and given focus on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
               // Back loads DashboardFragment into the hosting Dashboard and consumes the event,
               // so the activity's default back handling doesn't run.
               if (keyCode==KeyEvent.KEYCODE_BACK) {
                    ((Dashboard) getContext()).loadFragment(new DashboardFragment());
                    return true;
                }
                // Every other key returns false, so those key events reach other handlers.
                return false;

            }
        });

    }

    /**
     * Shows the loader and makes the window ignore touches until requestCertificate, downloadPdf
     * or onDownloadComplete clears the flag. This keeps a second tap from starting another request
     * while one is running.
     */
    private void onDownloadCertificateClick(View view) {
        loaderBar.setVisibility(View.VISIBLE);
        // Passing FLAG_NOT_TOUCHABLE as both value and mask turns on only that flag and leaves the
        // window's other flags as they were.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        requestCertificate();
    }
}
