/*
 * Exercises Edit_profile under Robolectric with one user, RT1001. setUp resets the static upload
 * status, grants location, camera and storage permissions, and waits until the loaded profile has
 * filled the outlet name. The tests then edit and submit the profile and check the store and the
 * preferences. They also reject a short Aadhaar number, and walk a KYC document through a gallery
 * pick and the crop activity to an upload. Most of the state they inspect lives in static fields:
 * Edit_profile.uploadStatus, KycFragment.recyclerView and the document dialog's gallery view.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.fragments.KycFragment;
import standin.Store;

/** Editing the profile and uploading a KYC document in Edit_profile (the profile and KYC tabs). */
@RunWith(RobolectricTestRunner.class)
public class Edit_profileTest
{
    private Edit_profile activity;

    @Before
    public void setUp()
    {
        AppTestSupport.loginAs("RT1001");
        // uploadStatus is static and outlives a test, so it is cleared before each test; the
        // upload test then waits for "upload".
        Edit_profile.uploadStatus = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Edit_profile.class).setup().get();
        // A filled outlet name shows the profile reply has been applied, so edits made by the
        // tests are not overwritten by it.
        AppTestSupport.waitFor(() -> text(R.id.oname).length() > 0);
    }

    private String text(int id)
    {
        TextView view = activity.findViewById(id);
        // A missing view reads as empty, so waits on it keep polling instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void profileIsShownAndTheEditIsSaved()
    {
        assertEquals("Ravi Kumar", text(R.id.amountRangeTv));
        ((TextView) activity.findViewById(R.id.oname)).setText("Ravi Telecom");
        ((TextView) activity.findViewById(R.id.aadhar)).setText("234123412341");
        ((TextView) activity.findViewById(R.id.pan)).setText("ABCDE1234F");
        ((TextView) activity.findViewById(R.id.pin)).setText("302001");
        ((Spinner) activity.findViewById(R.id.state)).setSelection(2);
        AppTestSupport.waitFor(() -> ((Spinner) activity.findViewById(R.id.city)).getCount() == 2);
        activity.findViewById(R.id.submit).performClick();

        Store store = AppTestSupport.server().store();
        // The store is checked before the preferences because the save reply is what updates the
        // preferences.
        AppTestSupport.waitFor(() -> "Ravi Telecom".equals(store.user("RT1001").outletName));
        assertEquals("Ravi Telecom", store.user("RT1001").outletName);
        AppTestSupport.waitFor(() -> "Ravi Telecom".equals(activity.getSharedPreferences("Mypreference", 0).getString("outletName", null)));
    }

    @Test
    public void aWrongAadhaarIsNotSent()
    {
        ((TextView) activity.findViewById(R.id.aadhar)).setText("1234");
        activity.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> !Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView()).isEmpty());
        assertEquals("Enter Aadhaar Number", Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView()).get(0));
    }

    @Test
    public void documentPickedFromTheGalleryIsCroppedAndUploaded() throws IOException
    {
        RecyclerView documents = KycFragment.recyclerView;
        // Three KYC documents are listed; the first row's upload button opens the document dialog.
        AppTestSupport.waitFor(() -> documents.getAdapter() != null && documents.getChildCount() == 3);
        documents.getChildAt(0).findViewById(R.id.upload).performClick();
        // the document dialog: pick from the gallery
        app.adapter.KycAdapter.DocumentDialog.galleryLayout.performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The gallery choice starts an ACTION_PICK for a result.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(activity.getCacheDir(), "aadhaar.png");
        try (FileOutputStream out = new FileOutputStream(picture))
        {
            // The result gets a real 40 by 30 PNG in the cache directory, so the cropper has an
            // image to load.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The picked image goes on to the crop activity. It is built from that request, and its
        // result code and data are fed back to Edit_profile.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        AppTestSupport.waitFor(() -> "upload".equals(Edit_profile.uploadStatus));
        assertEquals("upload", Edit_profile.uploadStatus);
        // After the upload, the list is rebound and the first row shows a Pending status with its
        // image visible.
        AppTestSupport.waitFor(() -> KycFragment.recyclerView.getChildCount() == 3
                && ((TextView) KycFragment.recyclerView.getChildAt(0).findViewById(R.id.status)).length() > 0);
        assertEquals("Pending", ((TextView) KycFragment.recyclerView.getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertTrue(KycFragment.recyclerView.getChildAt(0).findViewById(R.id.img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDeniedLocationIsAskedForOnce()
    {
        // The denied-location check is shared with AepsTest and runs here for Edit_profile.
        AepsTest.deniedLocationIsAskedForOnce(Edit_profile.class, null);
    }
}
