/*
 * Builds the document step of a multi-page form: the layout is prefilled from the user detail
 * already held in activity_aeps.aepsbc_res_dto, with the outlet name and company PAN placed in the
 * two inputs and three stored document images loaded by Glide. Tapping the upload area shows
 * DocumentSourceDialog, whose back, gallery and camera rows are reached through static fields and
 * wired in onCreateView, so the dialog must be built before those listeners are set. Camera and
 * gallery requests are started on the host stepform activity with request codes 1 and 11, so their
 * results go to that activity rather than to this fragment. The next button marks the step done
 * and moves the shared pager on.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.app.supermulti.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DocumentUploadFragment extends Fragment {
    SharedPreferences prefs;
    LoadingDialog progressDialog;
    /**
     * Session values read from the "Mypreference" store in onCreateView; each is null when its key
     * is missing.
     */
    String userId;
    String tokenNumber;
    String authKey;
    RelativeLayout containerLayout,uploadLayout;
    /**
     * Static, so these views are shared across instances and each onCreateView overwrites them
     * with the views of its own inflated layout.
     */
    public static ImageView shopImageView,cancelCheckImageView,aadharImageView,iconImageView;
    public static String lastImagePath,lastImageUri;
    Button nextButton;
    public static String pendingImagePath ="";
    public static TextInputEditText panInput, accountNumberInput;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    View rootView;
    public static String documentName;
    /**
     * Boxed, so it stays null until onDocumentSelected sets it to true; nothing in this class sets
     * it back to false.
     */
    public static Boolean imageSelected;
    Context context;
    /**
     * Content URI of the file the camera app writes to, set by launchCamera.
     */
    Uri photoUri;
    static DocumentSourceDialog cameraDialog;

    /**
     * Creates an empty .jpg in the public DCIM/Camera folder; createTempFile inserts a random
     * number between the "JPEG_<timestamp>_" prefix and the suffix, so two calls within the same
     * second still get distinct names, and it throws IOException when the file cannot be created.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,
                ".jpg", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
        // The absolute path is published on stepform with a "file:" prefix, giving a URI-style
        // string rather than a plain path.
        stepform.currentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }
    public static class DocumentSourceDialog extends Dialog {
        /**
         * Static, so the fragment can wire these rows after construction; building a newer dialog
         * replaces the previous dialog's rows.
         */
        public static RelativeLayout cameraLayout,galleryLayout,backLayout;
        public DocumentSourceDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_document);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout=findViewById(R.id.back);
            cameraLayout=findViewById(R.id.camrl);
            galleryLayout=findViewById(R.id.gallrl);
        }
    }
    /**
     * Bound to the next button: sets imageSelected, swaps stepform's step icon to the done
     * drawable, and moves the shared pager to index 3, the fourth page.
     */
    private void onDocumentSelected(View v){
        imageSelected=true;
        stepform.documentStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
        StepFormTabFragment.viewPager.setCurrentItem(3);
    }
    /**
     * The file is created first so the camera app can write the full-size photo to it through the
     * FileProvider URI passed in EXTRA_OUTPUT; the authority string must match a provider declared
     * for the app, or getUriForFile throws.
     */
    public void launchCamera() throws IOException {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = createImageFile();
        photoUri = FileProvider.getUriForFile(context, "com.app.supermulti.provider", file);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ((stepform) context).startActivityForResult(captureIntent, 1);
    }
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((stepform) context).startActivityForResult(intent, 11);
    }
    /**
     * Applies the app font to every view under the fragment root; getView() is non-null here
     * because onCreateView has already returned it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layoutform3, container, false);
        // The dialog is built before the listeners below because its constructor fills the static
        // row fields they attach to.
        cameraDialog=new DocumentSourceDialog(getContext(), R.style.ThemeDialogCustom);
        context=getContext();
        accountNumberInput=(TextInputEditText)rootView.findViewById(R.id.accountNumber);
        panInput=rootView.findViewById(R.id.pan);

        nextButton=rootView.findViewById(R.id.next);
        containerLayout=rootView.findViewById(R.id.rl);
        uploadLayout=(RelativeLayout) rootView.findViewById(R.id.upload3);
        shopImageView=rootView.findViewById(R.id.img3);
        cancelCheckImageView=(ImageView)rootView.findViewById(R.id.img5);
        aadharImageView=(ImageView)rootView.findViewById(R.id.img6);
        iconImageView=(ImageView)rootView.findViewById(R.id.icon3);
        progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences(
                "Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // Prefills from activity_aeps.aepsbc_res_dto, which must already be loaded when this view is
        // created.
        accountNumberInput.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getOutletName());
        panInput.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getCompanyPan());
        // Each Glide load runs asynchronously, so the images may appear after the layout has been
        // returned.
        Glide.with(context)
                .load(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getShopImage())
                .into(shopImageView);
        Glide.with(context)
                .load(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getCancelCheck())
                .into(cancelCheckImageView);
        Glide.with(context)
                .load(activity_aeps.aepsbc_res_dto.getMobileApplication().getUserDetail().getAadharCard())
                .into(aadharImageView);

        DocumentSourceDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraDialog.dismiss();
            }
        });
        DocumentSourceDialog.galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
                cameraDialog.dismiss();
            }
        });
        DocumentSourceDialog.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the file cannot be created, the camera is not launched, but the dialog is
                // still dismissed. Without camera access, access is requested instead.
                try {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Asks for camera and both storage permissions together under request code
                        // 1; the answer goes to the activity's permission callback.
                        ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, 1);
                    } else {
                        launchCamera();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                cameraDialog.dismiss();
            }
        });
        nextButton.setOnClickListener(v -> onDocumentSelected(v));
        // The upload area only opens the source dialog; capturing or picking starts from that
        // dialog's rows.
        uploadLayout.setOnClickListener(v -> cameraDialog.show());
        return rootView;
    }
}
