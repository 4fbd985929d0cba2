/*
 * Full-screen camera activity that reads a QR code with Google Mobile Vision, parses the XML it
 * holds and copies the holder's name, address and mobile into static edit fields of one of two DTH
 * fragments, chosen by the "from_" intent extra. onCreate saves the system brightness and raises
 * the window to full brightness, and the back tap, back press and successful parse each restore
 * it. onResume calls startScanner to build a fresh detector and camera source, and onPause
 * releases the camera source. Detections arrive on the detector's thread and are posted to
 * rootLayout, so parsing and view updates run on the UI thread.
 */
package com.app.supermulti.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.utils.FontUtils;

import com.app.supermulti.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.fragments.DthConnectionFragment;
import app.fragments.DthServiceFragment;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AadharScanner extends AppCompatActivity {

    RelativeLayout backLayout;
    RelativeLayout rootLayout;
    /**
     * Both surfaces get a callback that starts the same cameraSource on its own holder, so
     * whichever surface is created drives the preview.
     */
    SurfaceView scanSurface,previewSurface;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    private SurfaceHolder.Callback scanCallback, previewCallback;
    /**
     * Filled by parseXml from the attributes of the scanned data, then combined by getAddress into
     * fullAddress.
     */
    String fullAddress,personName,house,street,villageTown,district,state,pinCode,mobile;

    View scanLine;
    Animation lineAnimation;
    /**
     * Holds the system brightness on the 0 to 255 scale read in onCreate; the initial value stays
     * only if that setting is missing.
     */
    int savedBrightness=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aadhar_scanner);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        try {
            savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 1F is full brightness for this window only; the system setting itself is not changed.
        layoutParams.screenBrightness = 1F;
        getWindow().setAttributes(layoutParams);

        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        scanLine = findViewById(R.id.line);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Converts the saved 0 to 255 value to the window's 0 to 1 scale, e.g. 128 / 255f
                // is about 0.502.
                lp.screenBrightness = savedBrightness / 255f;
                getWindow().setAttributes(lp);
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        initViews();
        startLineAnimation();
    }

    private void initViews() {
        previewSurface = findViewById(R.id.surfaceView);
        scanSurface = findViewById(R.id.sv);
    }

    /**
     * This runs from onResume, so each resume builds a new detector and camera source and replaces
     * the pair of surface callbacks.
     */
    private void startScanner() {
        // A new detector and camera source are built on every resume because onPause releases the
        // previous camera source.
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(0).build();
        cameraSource = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();

        // Removing the previous anonymous callback before adding a new one keeps repeated resumes
        // from stacking callbacks that each start the camera.
        scanSurface.getHolder().removeCallback(scanCallback);
        scanSurface.getHolder().addCallback(scanCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Without the camera permission the start is skipped and a request is made
                    // with code 201; the camera does not start until a surface is created again or
                    // startScanner runs again.
                    if (ContextCompat.checkSelfPermission(AadharScanner.this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(scanSurface.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(AadharScanner.this, new String[]{"android.permission.CAMERA"}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the camera when its surface goes away; onPause releases it separately.
                cameraSource.stop();
            }
        });
        previewSurface.getHolder().removeCallback(previewCallback);
        previewSurface.getHolder().addCallback(previewCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    if (ContextCompat.checkSelfPermission(AadharScanner.this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(previewSurface.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(AadharScanner.this, new String[]{"android.permission.CAMERA"}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode> () {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> qrcodes = detections.getDetectedItems();
                // Only the first detected code in a frame is used.
                if (qrcodes.size() != 0) {
                    final String scanned = qrcodes.valueAt(0).rawValue;

                    // Posting to rootLayout moves the work onto the UI thread, which parseXml
                    // needs because it sets text on views and finishes the activity.
                    rootLayout.post(new Runnable() {
                        public void run() {
                            if (scanned != null) {
                                rootLayout.removeCallbacks(null);
                                // The detector is released before parseXml, which finishes the
                                // activity once the expected tag is found.
                                barcodeDetector.release();
                                parseXml(scanned);
                            }
                        }
                    });
                }
            }
        });
        // If the surface already exists and is valid, for example on a resume where it was not
        // recreated, the system does not call surfaceCreated again, so it is called here by hand
        // to start the camera.
        if (scanSurface.getHolder().getSurface() != null && scanSurface.getHolder().getSurface().isValid() && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            scanCallback.surfaceCreated(scanSurface.getHolder());
        }
    }

    /**
     * Joins the non-null parts with commas and puts none after the pin code, e.g. ("12", null,
     * "Town", null, "ST", "560001") gives "12,Town,ST,560001"; if pinCode is null the result ends
     * with a comma, and if all parts are null it returns "" rather than null.
     */
    private String getAddress(String building, String street, String vtc, String district, String state, String pinCode) {

        String address = "";
        if (building != null) {
            address = building + ",";
        }
        if (street != null) {
            address = address + street + ",";
        }
        if (vtc != null) {
            address = address + vtc + ",";
        }
        if (district != null) {
            address = address + district + ",";
        }
        if (state != null) {
            address = address + state + ",";
        }
        if (pinCode != null) {
            address = address + pinCode;
        }
        return  address;
    }

    private void startLineAnimation() {
        // X stays at 0 while Y moves from the top to the full height of the parent, so the line
        // sweeps only vertically.
        lineAnimation= new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT,
                1.0f);
        lineAnimation.setDuration(4000);
        // An infinite count with REVERSE makes the line go down for 4000 ms and back up for 4000
        // ms, indefinitely.
        lineAnimation.setRepeatCount(Animation.INFINITE);
        lineAnimation.setRepeatMode(Animation.REVERSE);
        lineAnimation.setInterpolator(new LinearInterpolator());
        lineAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation){

            }
            @Override
            public void onAnimationEnd(Animation animation){
                // With an infinite repeat count this runs only when the animation is stopped, and
                // then centres the line in its parent.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanLine.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                scanLine.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

        });

        scanLine.startAnimation(lineAnimation);
    }

    // The scanned code holds XML; the holder's details are attributes of PrintLetterBarcodeData
    protected void parseXml(String result){
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // With namespace processing off, getAttributeValue(null, name) matches the plain
            // attribute names used below.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(result));
            int eventType = parser.getEventType();

            // The loop walks every event until END_DOCUMENT, and it keeps going after finish() is
            // called on a match.
            while (eventType != XmlPullParser.END_DOCUMENT){
                String tag;
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:

                        break;

                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        // Only this tag is read; every other tag and event is passed over.
                        if ("PrintLetterBarcodeData".equals(tag)) {
                            personName = parser.getAttributeValue(null, "name");
                            house = parser.getAttributeValue(null, "house");
                            street = parser.getAttributeValue(null, "street");
                            villageTown = parser.getAttributeValue(null, "vtc");
                            district = parser.getAttributeValue(null, "dist");
                            state = parser.getAttributeValue(null, "state");
                            pinCode = parser.getAttributeValue(null, "pc");
                            mobile = parser.getAttributeValue(null, "mobile");
                            // getAddress never returns null, so the null check on fullAddress
                            // below always passes and the field is set even when the result is
                            // empty.
                            fullAddress = getAddress(house,street,villageTown,district,state,pinCode);

                            // The "from_" extra picks the target fragment; with any value other
                            // than "connection" or "service" no field is written, but the activity
                            // still finishes.
                            if (getIntent().getStringExtra("from_").contentEquals("connection")) {
                                if (personName != null)
                                    DthConnectionFragment.nameEdit.setText(personName);
                                if (fullAddress != null)
                                    DthConnectionFragment.addressEdit.setText(fullAddress);
                                if (mobile != null)
                                    DthConnectionFragment.mobileEdit.setText(mobile);
                            }

                            else if (getIntent().getStringExtra("from_").contentEquals("service")) {
                                if (personName != null)
                                    DthServiceFragment.nameEdit.setText(personName);
                                if (fullAddress != null)
                                    DthServiceFragment.addressEdit.setText(fullAddress);
                                if (mobile != null)
                                    DthServiceFragment.mobileEdit.setText(mobile);
                            }

                            // Brightness is restored before finish so the next screen does not
                            // keep the forced full brightness.
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.screenBrightness = savedBrightness / 255f;
                            getWindow().setAttributes(lp);
                            finish();
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: startScanner builds a new camera source on each resume.
        cameraSource.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScanner();
    }

    @Override
    public void onBackPressed() {
        // The superclass call ends the activity first, then the window brightness is restored and
        // the exit animation is set.
        super.onBackPressed();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = savedBrightness / 255f;
        getWindow().setAttributes(lp);
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }
}
