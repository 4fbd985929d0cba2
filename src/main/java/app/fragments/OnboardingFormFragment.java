/*
 * Final step of a multi-step onboarding form: it shows bank account fields pre-filled from
 * activity_aeps.aepsbc_res_dto. On Next it checks entries from this step and the earlier step
 * fragments, reading them through their static fields, and stops at the first gap. When all checks
 * pass it packs every step's entries into a JSON string in stepform.onboardingData, marks the bank
 * step done and moves the pager to page 3. submitOnboarding then sends that string with
 * stepform.documentData and the user id, token and auth key read from preferences. A nested dialog
 * offers camera or gallery; both start an activity for result on the host stepform with request
 * codes 1 and 11, so that activity receives the picture.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;

import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.stepform;
import com.app.supermulti.Dto.Request.UserOnboardingReq;
import com.app.supermulti.Dto.Response.UserOnboardingRes;
import com.app.supermulti.Network.RetrofitClientInstanceAeps;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingFormFragment extends Fragment {
    /**
     * Set to true only when every check on Next passes; nothing here sets it back, so it stays
     * null until the first successful Next.
     */
    public static Boolean detailsValid;
    /**
     * Static so onDestroy can clear it together with the dialog's static rows; each onCreateView
     * replaces it with a new dialog.
     */
    static DocumentPickerDialog photoDialog;
    View rootView;
    RelativeLayout rootLayout;
    TextInputEditText nameField;
    TextInputEditText bankNameField;
    TextInputEditText branchNameField;
    TextInputEditText accountNumberField;
    TextInputEditText ifscField;
    SharedPreferences prefs;
    String userId;
    String tokenNumber;
    String authKey;
    String emailRegex;
    Button nextButton;
    LoadingDialog loadingDialog;
    /**
     * Content URI of the file the camera app is asked to write; replaced on each camera request.
     */
    Uri photoUri;
    Context context;

    /**
     * Creates an empty, uniquely named .jpg in the public DCIM/Camera folder and stores its path
     * in stepform.currentPhotoPath, so the host activity can find the photo when the camera
     * returns.
     */
    private File createImageFile() throws IOException {
        // The timestamp uses the default locale and time zone down to the second; createTempFile
        // adds a random part after the trailing underscore, so two calls in the same second still
        // get distinct names.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timestamp + "_";

        // createTempFile throws IOException if this folder is missing or not writable; the camera
        // row's click handler catches it and shows the message.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );


        // The file: prefix makes the stored string a URI rather than a bare path.
        stepform.currentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Sends the onboarding data (the steps' entries, filled in on Next) and the document data held
     * in stepform's static fields.
     */
    private void submitOnboarding() {
        // Shown before the call is queued; the callbacks cancel it on a null body, on Success, on
        // Fail and on failure.
        loadingDialog.show();
        HashMap<String, String> headers = new HashMap<>();
        // The auth key read in onCreateView goes in the Authentication header; it is null if that
        // preference was never saved.
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstanceAeps.getRetrofitInstance().create(ApiService.class);
        // Arguments are user id, the JSON string built on Next, stepform.documentData as it
        // stands, then the token, so this must run after Next has filled stepform.onboardingData.
        UserOnboardingReq.MobileApplication application = new UserOnboardingReq.MobileApplication(userId,
                stepform.onboardingData, stepform.documentData, tokenNumber);
        apiService.getONBOARDING(headers, new UserOnboardingReq(application)).enqueue(new Callback<UserOnboardingRes>() {
            @Override
            public void onResponse(Call<UserOnboardingRes> call, Response<UserOnboardingRes> response) {
                // Retrofit gives a null body for a non-2xx reply; that case only hides the spinner
                // and shows no message.
                UserOnboardingRes userOnboardingRes = response.body();
                if (userOnboardingRes == null) {
                    loadingDialog.cancel();
                    return;
                }
                // The response field is compared exactly and case-sensitively with Success and
                // Fail; other values match neither branch.
                if (userOnboardingRes.getMobileApplication().getResponse().equals("Success")) {
                    String successMessage = userOnboardingRes.getMobileApplication().getMessage();
                    // Finishing the host activity closes the whole step form on success.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    try {
                        // The toast uses the context saved in onCreateView rather than
                        // getActivity; any exception from showing it is printed and ignored.
                        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadingDialog.cancel();
                } else if (userOnboardingRes.getMobileApplication().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String failMessage = userOnboardingRes.getMobileApplication().getMessage();
                    try {
                        // The message is shown in rootLayout, the root of this fragment's view;
                        // exceptions from showing it are printed and ignored.
                        MessageUtils.showMessage(rootLayout, failMessage, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserOnboardingRes> call, Throwable t) {
                try {
                    // On a network or parsing failure the throwable's message is shown as is, then
                    // the spinner is cancelled.
                    MessageUtils.showMessage(rootLayout, t.getMessage(), getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadingDialog.cancel();
            }
        });

    }

    /**
     * Asks a camera app to write a full-size photo into a new file exposed through the app's
     * FileProvider authority; the request goes through the host stepform with code 1, so its
     * onActivityResult gets the result. An IOException from createImageFile is thrown before any
     * activity starts.
     */
    public void dispatchCameraIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = createImageFile();
        photoUri = FileProvider.getUriForFile(context, "com.app.supermulti.provider", imageFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ((stepform) context)
                .startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Opens a picker for any image type through the host stepform with code 11; the chosen image's
     * URI arrives in that activity's result. The cast to stepform throws ClassCastException if
     * another activity hosts this fragment.
     */
    public void openGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((stepform) context)
                .startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ViewGroup parent = (ViewGroup) getView();
        // Runs once the host activity exists, so the whole inflated tree gets the app font.
        FontUtils.applyFont(parent);
    }

    @Override
    public void onDestroy() {
        // Clears the static dialog and its static rows so they stop holding the dialog's views,
        // and through them its context, after this fragment is gone; the next onCreateView
        // rebuilds them.
        super.onDestroy();
        photoDialog = null;
        DocumentPickerDialog.backLayout = null;
        DocumentPickerDialog.cameraLayout = null;
        DocumentPickerDialog.galleryLayout = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is built before the listeners below because its constructor fills the static
        // rows they are set on.
        rootView = inflater.inflate(R.layout.layoutform4, container, false);
        photoDialog = new DocumentPickerDialog(getContext(), R.style.ThemeDialogCustom);
        context = getContext();
        rootLayout = rootView.findViewById(R.id.rl);
        nameField = rootView.findViewById(R.id.amountRangeTv);
        bankNameField = rootView.findViewById(R.id.bankName);
        branchNameField = rootView.findViewById(R.id.branchName);
        accountNumberField = rootView.findViewById(R.id.accountNumber);
        ifscField = rootView.findViewById(R.id.IfscCode);
        nextButton = rootView.findViewById(R.id.next);
        // activity_aeps.aepsbc_res_dto must already be loaded before this view is created.
        nameField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getAccountDetail().getAccountName());
        bankNameField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getAccountDetail().getBankName());
        branchNameField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getAccountDetail().getBankBranchName());
        ifscField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getAccountDetail().getIfscCode());
        accountNumberField.setText(activity_aeps.aepsbc_res_dto.getMobileApplication().getAccountDetail().getAccountNumber());
        emailRegex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        loadingDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The stored key is named authoKey; each value is null when missing and goes into the
        // request unchanged.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // Back only closes the dialog; no picture is requested.
        DocumentPickerDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        DocumentPickerDialog.galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryIntent();
                photoDialog.dismiss();
            }
        });
        DocumentPickerDialog.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the file cannot be created no camera starts; the error is shown and the
                    // dialog still closes.
                    dispatchCameraIntent();
                } catch (IOException e) {
                    e.printStackTrace();
                    MessageUtils.showMessage(rootLayout, e.getMessage(), getActivity());
                }
                photoDialog.dismiss();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure, showing one message;
                // fields from earlier steps are read through static views of FormFragment,
                // AddressFormFragment and DocumentUploadFragment, so those fragments must have
                // created their views first.
                if (FormFragment.nameInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter first name", getActivity());
                } else if (FormFragment.mobileInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter mobile number", getActivity());
                } else if (FormFragment.mobileInput.getText().toString().length() < 10) {
                    MessageUtils.showMessage(rootLayout, "Please enter a valid mobile number", getActivity());
                } else if (FormFragment.emailInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter mail id", getActivity());
                } else if (!FormFragment.emailInput.getText().toString().matches(emailRegex)) {
                    MessageUtils.showMessage(rootLayout, "Invalid email address", getActivity());
                } else if (FormFragment.panInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter PAN number", getActivity());
                } else if (FormFragment.aadharInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter Aadhaar number", getActivity());
                } else if (AddressFormFragment.addressField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter address", getActivity());
                } else if (AddressFormFragment.cityField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter city", getActivity());
                } else if (AddressFormFragment.stateField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter state", getActivity());
                } else if (AddressFormFragment.pinField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter pincode", getActivity());
                } else if (AddressFormFragment.pinField.getText().toString().length() < 6) {
                    MessageUtils.showMessage(rootLayout, "Please enter valid pincode", getActivity());
                } else if (DocumentUploadFragment.accountNumberInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter shop name", getActivity());
                } else if (nameField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter name", getActivity());
                } else if (bankNameField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter Bank name", getActivity());
                } else if (branchNameField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter Bank Branch name", getActivity());
                } else if (accountNumberField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter Account Number", getActivity());
                } else if (ifscField.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(rootLayout, "Please enter Ifsc Code", getActivity());
                } else {
                    // The pager moves to the last page (index 3) and the icon changes before the
                    // server replies, whatever the outcome.
                    detailsValid = true;
                    // the entries of every step, under the names the onboarding check answers them with
                    String[] names = {"Name", "Mobile", "AlternateMobile", "Email", "PanNumber", "AadharNumber", "Address",
                            "CityName", "StateName", "Pincode", "OutletName", "CompanyPan", "AccountName", "BankName",
                            "BankBranchName", "AccountNumber", "IfscCode"};
                    TextInputEditText[] fields = {FormFragment.nameInput, FormFragment.mobileInput, FormFragment.altMobileInput,
                            FormFragment.emailInput, FormFragment.panInput, FormFragment.aadharInput, AddressFormFragment.addressField,
                            AddressFormFragment.cityField, AddressFormFragment.stateField, AddressFormFragment.pinField,
                            DocumentUploadFragment.accountNumberInput, DocumentUploadFragment.panInput, nameField, bankNameField,
                            branchNameField, accountNumberField, ifscField};
                    JsonObject entries = new JsonObject();
                    // names and fields are paired by index, so both arrays must keep the same
                    // length and order; for example index 12 maps AccountName to nameField.
                    // AlternateMobile and CompanyPan are not checked above and may be sent empty.
                    for (int i = 0; i < names.length; i++) entries.addProperty(names[i], fields[i].getText().toString());
                    // Stored as JSON text, which submitOnboarding sends as the onboarding data.
                    stepform.onboardingData = entries.toString();
                    stepform.bankStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
                    StepFormTabFragment.viewPager.setCurrentItem(3);
                    submitOnboarding();
                }
            }
        });
        return rootView;
    }

    /**
     * Dialog with back, camera and gallery rows; its constructor stores the three rows in static
     * fields, so each new dialog overwrites the previous ones and the fragment reaches them
     * without a dialog reference.
     */
    public static class DocumentPickerDialog extends Dialog {
        public static RelativeLayout backLayout, cameraLayout, galleryLayout;

        public DocumentPickerDialog(Context context, int themeId) {
            super(context, themeId);
            setContentView(R.layout.dialog_document);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            cameraLayout = findViewById(R.id.camrl);
            galleryLayout = findViewById(R.id.gallrl);
        }

    }
}
