/*
 * Hosts the onboarding step form and publishes its step-indicator views, the stored mobile number
 * and email, and the collected data through public static fields for the fragment to read and
 * update. The fragment is added only when the activity starts fresh, and the two data strings are
 * reset only then. onActivityResult stores the chosen document: the photo path for camera code 1
 * or the content URI for gallery code 11. Because the state is static, it is shared with whatever
 * screen currently holds these views.
 */
package com.app.supermulti.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.supermulti.R;

import app.fragments.StepFormTabFragment;

/**
 * AEPS onboarding: hosts the step form (StepFormTabFragment) under four step indicators, keeps the
 * user's mobile and email for its first step, and takes the document that a step picks (camera code 1,
 * gallery code 11) for the final submit.
 */
public class stepform extends AppCompatActivity {

    /**
     * Bound again on every onCreate so that they point at this activity's current views after it
     * is recreated.
     */
    public static View step1Circle, step2Circle, step3Circle, step4Circle;
    public static TextView step1Number, step2Number, step3Number, step4Number;
    public static ImageView step1Check, step2Check, step3Check, step4Check;
    public static ImageView stepIcon, documentStepIcon, bankStepIcon;
    /**
     * currentPhotoPath is never assigned in this class; onActivityResult copies it when the camera
     * result arrives.
     */
    public static String mobileNumber, emailAddress, currentPhotoPath;
    /**
     * Start as empty strings and are cleared again only on a fresh start, so recreating the
     * activity keeps them.
     */
    public static String onboardingData = "", documentData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepform);
        step1Circle = findViewById(R.id.step1);
        step2Circle = findViewById(R.id.step2);
        step3Circle = findViewById(R.id.step3);
        step4Circle = findViewById(R.id.step4);
        step1Number = findViewById(R.id.step1_no);
        step2Number = findViewById(R.id.step2_no);
        step3Number = findViewById(R.id.step3_no);
        step4Number = findViewById(R.id.step4_no);
        step1Check = findViewById(R.id.step1_check);
        step2Check = findViewById(R.id.step2_check);
        step3Check = findViewById(R.id.step3_check);
        step4Check = findViewById(R.id.step4_check);
        stepIcon = findViewById(R.id.step_icon);
        documentStepIcon = findViewById(R.id.document_icon);
        bankStepIcon = findViewById(R.id.bank_icon);
        SharedPreferences prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        // A missing preference gives an empty string rather than null.
        mobileNumber = prefs.getString("mob", "");
        emailAddress = prefs.getString("email", "");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // After recreation the FragmentManager restores the fragment by itself, so adding it again
        // would put a second copy on screen.
        if (savedInstanceState == null) {
            onboardingData = "";
            documentData = "";
            getSupportFragmentManager().beginTransaction().replace(R.id.frmlayout, new StepFormTabFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous documentData unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            // The camera returns no data, so the path recorded before the camera opened is used.
            documentData = currentPhotoPath;
        } else if (requestCode == 11 && data != null && data.getData() != null) {
            documentData = data.getData().toString();
        }
    }
}
