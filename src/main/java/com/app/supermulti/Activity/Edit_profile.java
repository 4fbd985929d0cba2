/*
 * Hosts EditProfileTabFragment, keeps the device position in the static latitude and longitude,
 * and uploads a cropped image for KYC. onCreate first makes sure the state and city reply is
 * cached under PrefKeys.STATE_CITY, and only then shows the fragment. Each resume checks location
 * permission and settings and reads the fused provider's last location, falling back to
 * network-provider updates that onPause removes. A camera or gallery result is sent to the
 * cropper; the crop result is downscaled, JPEG-encoded to Base64 and posted by uploadKyc, and a
 * successful upload sets uploadStatus and reloads the fragment.
 */
package com.app.supermulti.Activity;

import app.adapter.KycAdapter;
import app.fragments.EditProfileTabFragment;
import app.network.ApiService;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.PrefKeys;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.getuploadkyc_dto;
import com.app.supermulti.Dto.Response.getuploadkycres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.Dto.Response.statecity_dto;
import com.app.supermulti.R;
import com.google.gson.Gson;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Edit_profile extends AppCompatActivity {

    /**
     * Base64 of the most recent cropped image; it stays empty until a crop succeeds.
     */
    String encodedImage = "";
    public String imagePath;
    /**
     * Set to "jpg" after each successful crop, matching the JPEG encoding used for upload.
     */
    public String fileExtension = "";
    /**
     * The downsampled bitmap decoded from the last crop.
     */
    public  Bitmap selectedBitmap;
    /**
     * Set only by a gallery pick (request code 1), not by a camera capture.
     */
    Uri selectedUri;



    SharedPreferences preferences;
    String authKey,userId, tokenNumber;
    LoadingDialog progressDialog;
    /**
     * Set to "upload" after a successful upload and never reset in this class; being public
     * static, it can be read from other classes.
     */
    public static String uploadStatus="";
    private FusedLocationProviderClient locationClient;
    /**
     * Keeps the permission prompt to one per instance, since a denied prompt resumes the activity
     * and would otherwise raise it again; a recreated activity asks again.
     */
    private boolean locationPermissionAsked;
    /**
     * Non-null while network-provider updates are registered; onPause and handleLocation
     * unregister it before it is dropped or replaced.
     */
    private LocationListener networkLocationListener;
    /**
     * captureUri is not assigned in this class; it must hold the camera output URI before a
     * request-0 result arrives. latitude and longitude are decimal strings that stay null until a
     * fix is received.
     */
    public static String captureUri,latitude,longitude;
    public static ConstraintLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        rootLayout=findViewById(R.id.rl);
        progressDialog=new LoadingDialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey",null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // ProfileFragment builds its state and city lists from the cached GeneralApi reply: fetch it once first.
        if (preferences.getString(PrefKeys.STATE_CITY, "").isEmpty()) {
            // The GeneralApi call takes no auth header; the fragment is not shown until this reply
            // has been cached.
            RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).getGeneralApi().enqueue(new Callback<statecity_dto>() {
                @Override
                public void onResponse(Call<statecity_dto> call, Response<statecity_dto> response) {
                    // On an unsuccessful code or an empty body nothing is cached and no fragment
                    // is added, so the screen stays empty.
                    if (!response.isSuccessful() || response.body() == null) {
                        MessageUtils.showMessage(rootLayout, "No Internet Connection", Edit_profile.this);
                        return;
                    }
                    // Cached as Gson JSON with commit, so the value is written before the fragment
                    // that reads it is created.
                    preferences.edit().putString(PrefKeys.STATE_CITY, new Gson().toJson(response.body())).commit();
                    replaceFragment(new EditProfileTabFragment());
                }

                @Override
                public void onFailure(Call<statecity_dto> call, Throwable t) {
                    MessageUtils.showMessage(rootLayout, "No Internet Connection", Edit_profile.this);
                }
            });
        } else
        replaceFragment(new EditProfileTabFragment());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the settings dialog tries again. Location
        // permission is asked only once: a denied prompt resumes this activity too.
        startLocationUpdates();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Network updates stop while the activity is not in front; the next onResume starts the
        // location flow again.
        if (networkLocationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(networkLocationListener);
            networkLocationListener = null;
        }
    }

    /**
     * The lint warning is suppressed because the method itself checks that at least one location
     * permission is held before any location call.
     */
    @SuppressLint({"MissingPermission"})
    void startLocationUpdates() {
        // The rationale path is taken only when both permissions are
        // denied. Either one granted proceeds to the settings check.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            if (!locationPermissionAsked) {
                locationPermissionAsked = true;
                showLocationPermissionRationale();
            }
        } else {
            // This request is passed only to the settings check (high accuracy, 10 s interval, 5 s
            // fastest, 3 updates); the position itself comes from getLastLocation.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000);
            locationRequest.setNumUpdates(3);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // A passing check leads to onLocationSettingsSuccess; a failing one goes to
            // resolveLocationSettings through a listener bound to this activity.
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
            task.addOnSuccessListener(new OnSuccessListener
                    <LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse response) {
                    onLocationSettingsSuccess(response);
                }
            });
            task.addOnFailureListener(this, exception -> resolveLocationSettings(exception));
        }

    }
    private void showLocationPermissionRationale() {
        // The dialog appears only when the system wants a rationale for both permissions, and its
        // OK button requests both. Otherwise, as on a first run where no rationale is due, only
        // fine location is requested directly. Both paths use request code 99.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION") &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            // Display a rationale for why the permission is needed.
            new AlertDialog.Builder(this)
                    .setTitle("Location Permission Needed")
                    .setMessage("this app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK", (di, i) -> requestLocationPermission(di, i))
                    .create()
                    .show();
        } else {
            // Request the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }

    }
    /**
     * A resolvable failure opens the system dialog to turn location on, and its answer returns to
     * onActivityResult with code 51. Other exceptions are ignored, so no location is read on this
     * resume.
     */
    private void resolveLocationSettings(Exception e) {
        if (e instanceof ResolvableApiException) {
            ResolvableApiException rae = (ResolvableApiException) e;
            try {

                rae.startResolutionForResult(this, 51);


            } catch (IntentSender.SendIntentException sie) {
                sie.printStackTrace();
            }
        }
    }

    private static void onLocationError(Exception e) {

    }

    private void onLocationSettingsSuccess(LocationSettingsResponse response) {

        // getLastLocation can yield null when the device has no recent fix; handleLocation then
        // switches to network-provider updates.
        locationClient.getLastLocation().addOnSuccessListener(this, this::handleLocation);
        locationClient.getLastLocation().addOnFailureListener(this, Edit_profile::onLocationError);

    }
    /**
     * A fix is stored as decimal strings, e.g. 12.9716 becomes "12.9716", in the static latitude
     * and longitude fields.
     */
    private void handleLocation(Location location) {

        if (location != null) {

            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Request code 101 is used here; onRequestPermissionsResult takes no further step for
            // it.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 101);
            }
            // Any earlier listener is unregistered first, so repeated resumes without a cached fix
            // do not stack listeners.
            if (networkLocationListener != null) {
                locationManager.removeUpdates(networkLocationListener);
            }
            networkLocationListener = new LocationListener() {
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
            };
            // Asks for network-provider fixes at most once a second with no minimum distance; each
            // fix overwrites the static coordinates until onPause removes the listener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, networkLocationListener);

        }
    }
    /**
     * Reached from the rationale dialog's OK button; it uses the same code 99 as the direct
     * request, so both results follow the same branch.
     */
    private void requestLocationPermission(DialogInterface dialog, int which) {
        // Request permission to access fine location
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                99);
    }
    public void replaceFragment(Fragment fragment){

        // commit() schedules the replacement, so the new fragment is attached after this method
        // returns, taking R.id.frmlayout's place.
        getSupportFragmentManager().beginTransaction().replace(R.id.frmlayout, fragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 99:
                // The flow restarts only if the first result is a grant and both fine and coarse
                // location are now held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted

                    // Check if permission was granted for both fine and coarse location
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Both fine and coarse location permissions granted
                        startLocationUpdates();
                    }
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                    }

                }
                break;

            default:
                // Codes other than 99 and 101 are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }
    /**
     * Request codes: 0 is a camera capture read from captureUri (the intent is ignored), 1 is a
     * picked image from the intent data, 51 is the location-settings prompt, and 203 carries the
     * crop result. Only 0 and 1 fall through to launching the crop.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri uri;

        // The nested checks fall through to the crop launch at the end only for request 0 or 1
        // with RESULT_OK, plus a non-null intent for 1; every other case returns early.
        if (requestCode != 0) {
            if (requestCode != 1) {
                if (requestCode != 51) {
                    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                        switch (requestCode) {
                            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                                if (resultCode == RESULT_OK) {
                                    Uri croppedUri = result.getUri();
                                    // The cropper returns a file URI, so its path can be opened
                                    // directly by BitmapFactory.
                                    imagePath = new File(croppedUri.getPath()).toString();


                                    fileExtension = "jpg";
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    // This first decode reads only the width and height, without
                                    // allocating pixels.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(imagePath, options);
                                    int imageHeight = options.outHeight;
                                    int imageWidth = options.outWidth;
                                    int sampleSize = 1;
                                    // Doubles the sample size while both halved sides stay at
                                    // least 500. Example: 2400x1800 gives 1200 and 900 at size 1,
                                    // so it becomes 2; at size 2 the height gives 450, so it stops
                                    // and the image decodes at about 1200x900.
                                    while (imageWidth / sampleSize / 2 >= 500 && imageHeight / sampleSize / 2 >= 500) {
                                        sampleSize *= 2;
                                    }
                                    options.inSampleSize = sampleSize;

                                    options.inJustDecodeBounds = false;

                                    Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
                                    selectedBitmap = bm;
                                    encodedImage = encodeBitmapToBase64(bm);
                                    // The dialog is shown before the upload starts; uploadKyc's
                                    // response and failure paths cancel it.
                                    progressDialog.show();
                                    uploadKyc(encodedImage);
                                    return;
                                } else if (resultCode == 204) {
                                    result.getError();
                                    return;
                                } else {
                                    return;
                                }

                            default:
                                return;
                        }
                    } else {
                        return;
                    }
                } else if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "Unable to proceed without location enabled ...", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else {
                    return;
                }
            } else if (resultCode == RESULT_OK) {
                // A gallery pick with no intent data cannot be cropped, so nothing happens.
                if (intent != null) {
                    uri = intent.getData();
                    selectedUri = uri;
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if (resultCode == RESULT_OK) {
            // The camera result carries no data; the image is read from the URI saved in
            // captureUri.
            uri = Uri.parse(captureUri);
        } else {
            return;
        }
        // Both camera and gallery images go through the cropper, whose result returns here with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri).start(this);
    }

    /**
     * JPEG at quality 70, then Base64 with NO_WRAP so the string has no line breaks inside the
     * JSON request.
     */
    public String encodeBitmapToBase64(Bitmap imagebitmap) {
        String imageEncoded = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imagebitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        return imageEncoded;
    }

    /**
     * Sends user id, the record id held statically by KycAdapter, the Base64 image and the token,
     * with the stored key in the "Authentication" header.
     */
    private void uploadKyc(String base64Image) {

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            HashMap<String, String> mapHeader = new HashMap<>();
            mapHeader.put("Authentication", authKey);

            ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
            getuploadkyc_dto.MOBILEAPPLICATION request = new getuploadkyc_dto.MOBILEAPPLICATION(userId, KycAdapter.recordId, base64Image, tokenNumber);
            Call<getuploadkycres_dto> call = api.getuploadkyc(mapHeader, new getuploadkyc_dto(request));
            call.enqueue(new Callback<getuploadkycres_dto>() {
                @Override
                public void onFailure(Call<getuploadkycres_dto> call, Throwable t) {
                    progressDialog.cancel();

                }

                @Override
                public void onResponse(Call<getuploadkycres_dto> call, Response<getuploadkycres_dto> response) {
                    // A null body, as Retrofit gives for unsuccessful HTTP codes, only closes the
                    // dialog without a message.
                    getuploadkycres_dto uploadKycRes = response.body();
                    if (uploadKycRes == null) {
                        progressDialog.cancel();
                        return;
                    }
                    // On success the returned balance is saved, and the fragment is replaced with
                    // a fresh instance so it reflects the upload.
                    if (uploadKycRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                        preferences.edit().putString("currentBalance", uploadKycRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                        uploadStatus = "upload";

                        progressDialog.cancel();
                        replaceFragment(new EditProfileTabFragment());
                    } else if (uploadKycRes.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                        progressDialog.cancel();
                        String message = uploadKycRes.getMOBILEAPPLICATION().getMessage();
                        // Any exception from showing the message is swallowed, so a failed upload
                        // never crashes the screen.
                        try {
                            MessageUtils.showMessage(rootLayout, message,Edit_profile.this);
                        } catch (Exception e) {

                        }

                    }
                }

            });
        } else {
            // The dialog shown before this call is closed here, since no request is sent.
            progressDialog.cancel();
            MessageUtils.showMessage(rootLayout, "No Internet Connection", Edit_profile.this);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the static layout only if it still belongs to this instance, so a newer
        // instance's view is left in place.
        if (rootLayout == findViewById(R.id.rl)) rootLayout = null;
        super.onDestroy();
    }
}
