/*
 * Collects a fund-request receipt: the user chooses a payment mode and a bank from lists held
 * statically in PaymentRequestFragment, then an account filtered by that bank, types amount,
 * reference and remarks, and attaches a photo from the camera or the gallery. The picture comes
 * back through onActivityResult, which downsamples it, rotates it by its EXIF orientation, stores
 * it Base64-encoded in encodedImage and shows a preview. The submit button checks the three text
 * fields and connectivity, then submitReceipt posts everything with credentials read from
 * SharedPreferences. The upload dialog exposes its option views through static fields that
 * onCreateView wires and onDestroyView clears, so the dialog must be built before those listeners
 * are attached.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getaddreq_dto;
import com.app.supermulti.Dto.Response.getaddreqres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptUploadFragment extends Fragment {
    /**
     * The same three permissions are checked one by one in the upload click handler and requested
     * together, with request code 1, in requestStoragePermissions.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the downsampled decode before rotation; the rotated copy is what gets encoded and
     * previewed.
     */
    public Bitmap photoBitmap;
    /**
     * A "file:" URI string of the capture target, set by createImageFile and parsed again for
     * request code 0; it is saved in the instance state so the path survives if the fragment is
     * recreated while the camera app is in front.
     */
    private String photoFileUri;
    ArrayAdapter modeAdapter;
    ArrayAdapter accountAdapter;
    ArrayAdapter bankAdapter;
    /**
     * Rebuilt in place each time a bank is selected; holds only that bank's accounts.
     */
    List<AccountOption> accountOptions;
    TextInputEditText amountField, referenceField,remarksField;
    Button submitButton;
    View rootView;
    RelativeLayout backLayout;
    UploadOptionsDialog uploadOptionsDialog;
    Spinner bankSpinner,accountSpinner,modeSpinner;
    RelativeLayout uploadLayout;
    ImageView previewImage;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT, so the photo is written to the file from
     * createImageFile.
     */
    public Uri outputUri;
    Uri dataUri;
    /**
     * Filled by the spinner listeners; they stay null while a spinner has no adapter or has not
     * yet reported a selection.
     */
    String selectedBankId,selectedAccountId,selectedModeId;
    SharedPreferences preferences;
    /**
     * Read from SharedPreferences in onCreateView; each is null when its key was never stored.
     */
    String userId,tokenNumber,authKey;
    LoadingDialog loadingDialog;

    public String imagePath;
    public String imageName;
    public String imageExtension = "";
    /**
     * Stays an empty string until a picture has been decoded, and is sent as is in that case.
     */
    String encodedImage = "";

    /**
     * Sends the form asynchronously: the header map carries the stored auth key, and the request
     * body wraps user, mode, bank, account, the three text fields, the image and the token in that
     * constructor order. The click handler shows loadingDialog before calling this; the callbacks
     * cancel it on an empty body, on failure, and on a "Success" or "Fail" response.
     */
    private void submitReceipt(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<getaddreqres_dto> call = apiService.AddFundRequest(headers,new getaddreq_dto(new getaddreq_dto.MOBILEAPPLICATION(userId,selectedModeId,
                selectedBankId,selectedAccountId,amountField.getText().toString(),referenceField.getText().toString()
        ,remarksField.getText().toString(),encodedImage,tokenNumber)));

        call.enqueue(new Callback<getaddreqres_dto>() {
            @Override
            public void onResponse(Call<getaddreqres_dto> call, Response<getaddreqres_dto> response) {
                // Retrofit gives a null body for non-2xx responses or an empty payload, so the
                // dialog is closed and nothing else happens.
                getaddreqres_dto body = response.body();
                if (body == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (body.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // commit() writes the new balance synchronously before this screen is left, so
                    // the next screen can read it.
                    preferences.edit().putString("currentBalance",body.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String msg = body.getMOBILEAPPLICATION().getMessage();
                    // A failure to show the message is swallowed so the dialog is still cancelled
                    // and the back navigation still runs.
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                    }catch (Exception ignored){}
                    loadingDialog.cancel();
                    // Leaves this form once the server accepts the request; on "Fail" the user
                    // stays with the fields intact.
                    getActivity().onBackPressed();
                }else if(body.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String msg = body.getMOBILEAPPLICATION().getMessage();
                    try {
                        MessageUtils.showMessage(Dashboard.rootLayout, msg, getActivity());
                    }catch (Exception ignored){}
                }
            }

            @Override
            public void onFailure(Call<getaddreqres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Creates an empty target file in the public DCIM/Camera folder; createTempFile adds a
     * generated number between the "JPEG_<timestamp>_" prefix and ".jpg", and throws IOException
     * if the file cannot be created. As a side effect it records the path in photoFileUri for
     * onActivityResult.
     */
    private File createImageFile() throws IOException {
        File image = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Camera");
        image = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoFileUri = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Takes everything after the first dot of the last path segment, lowercased:
     * "/sdcard/Pics/scan.JPG" gives "jpg" and "/x/a.tar.gz" gives "tar.gz". If the last segment
     * has no dot, indexOf returns -1, the substring starts at 0 and the whole path comes back
     * lowercased.
     */
    public static String getFileExtension(String imgPath) {
        int lastIndexOf = imgPath.lastIndexOf('/');
        return imgPath.substring(imgPath.indexOf('.', lastIndexOf) + 1).toLowerCase();
    }

    /**
     * Converts the EXIF orientation tag to degrees for a clockwise rotation; a missing tag
     * defaults to 1 (normal). Mirrored or transposed orientations fall into the default and give
     * 0, and an unreadable file is logged and also gives 0.
     */
    public static int getExifRotation(String mediaPath) {
        int rotate = 0;
        try {
            File imageFile = new File(mediaPath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1
            );

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotate = 0; // No rotation needed
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * createImageFile runs before the intent starts, so photoFileUri is already set when the
     * result arrives; request code 0 selects the camera branch of onActivityResult.
     */
    public void dispatchCameraIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider turns the file into a content URI the camera app may write to; the
        // authority string must match the provider declared for the app.
        outputUri = FileProvider.getUriForFile(getContext(), "com.app.supermulti.provider", createImageFile());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(takePictureIntent, 0);
    }

    /**
     * The result is what submitReceipt sends as the image field.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compress the Bitmap to the OutputStream in JPEG format
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream); // 70 is the quality (0-100)
        // Convert the ByteArrayOutputStream to a byte array
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Encode the byte array to a Base64 string
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the capture path after recreation so a camera result can still find its
            // file.
            photoFileUri = savedInstanceState.getString("photoFileUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoFileUri", photoFileUri);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the custom font to the whole inflated view tree once the view exists.
        FontUtils.applyFont((ViewGroup) getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stays null unless one of the branches below decodes a picture, which makes the final
        // check skip encoding and preview.
        Bitmap originalBitmap = null;
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // The stored value has the "file:" scheme; getPath strips it back to the plain
                // file path for BitmapFactory.
                Uri filename = Uri.parse(photoFileUri);
                imagePath = new File(filename.getPath()).toString();
                imageExtension = "jpg";
                int bitmapSampleSize = 1;
                BitmapFactory.Options bfo = new BitmapFactory.Options();
                bfo.inJustDecodeBounds = true;
                // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are
                // allocated.
                BitmapFactory.decodeFile(imagePath, bfo);
                // Doubles the sample size while both sides would still be at least 500 after
                // another halving. For 4000x3000: size 1 gives 2000x1500, size 2 gives 1000x750,
                // and at size 4 the height check gives 375, so it stops at 4 and decodes about
                // 1000x750.
                while (bfo.outWidth / bitmapSampleSize / 2 >= 500 && bfo.outHeight / bitmapSampleSize / 2 >= 500) {
                    bitmapSampleSize *= 2;
                }
                bfo.inSampleSize = bitmapSampleSize;
                bfo.inJustDecodeBounds = false;
                photoBitmap = BitmapFactory.decodeFile(imagePath, bfo);
                Matrix matrix = new Matrix();
                matrix.postRotate(getExifRotation(imagePath));
                // createBitmap with the rotation matrix and filtering returns a new bitmap; for 90
                // or 270 degrees width and height swap.
                Bitmap rotatedBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                originalBitmap = rotatedBitmap;
            }
        }else if (requestCode == 1) {
            // Gallery result, request code 1 from openGalleryPicker; cancelled picks or a missing
            // intent fall through to the null check at the end.
            if (resultCode == Activity.RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                dataUri = data.getData();
                // MediaStore's DATA column gives a filesystem path for the picked URI; the early
                // returns below cover no cursor, no row and no such column.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (imagePath == null) {
                    return;
                }
                // The file name is the text after the last slash, e.g. "scan.jpg" from
                // "/sdcard/Pics/scan.jpg".
                imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                imageExtension = getFileExtension(imagePath);

                int bitmapSampleSize = 1;
                BitmapFactory.Options bfo = new BitmapFactory.Options();
                bfo.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, bfo);
                // Same sampling rule as the camera branch, so both sources end up at comparable
                // sizes.
                while (bfo.outWidth / bitmapSampleSize / 2 >= 500 && bfo.outHeight / bitmapSampleSize / 2 >= 500) {
                    bitmapSampleSize *= 2;
                }
                bfo.inSampleSize = bitmapSampleSize;
                bfo.inJustDecodeBounds = false;
                photoBitmap = BitmapFactory.decodeFile(imagePath, bfo);
                // decodeFile returns null for files it cannot decode, so the handler stops before
                // building the matrix.
                if (photoBitmap == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(getExifRotation(imagePath));
                Bitmap rotatedBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                originalBitmap = rotatedBitmap;
            }
        }
        // Nothing was captured or picked
        if (originalBitmap == null) {
            return;
        }
        // Re-encodes at quality 70 for the request and shows the rotated bitmap as the preview.
        encodedImage = encodeBitmapToBase64(originalBitmap);
        showPreview(originalBitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_request,
                container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Constructing the dialog fills its static view fields, which the listeners set further
        // down depend on.
        uploadOptionsDialog = new UploadOptionsDialog(getContext(), R.style.ThemeDialogCustom);

        backLayout = rootView.findViewById(R.id.back);
        bankSpinner = rootView.findViewById(R.id.bank);
        accountSpinner = rootView.findViewById(R.id.acc);
        modeSpinner = rootView.findViewById(R.id.mode);
        uploadLayout = rootView.findViewById(R.id.upload);
        previewImage = rootView.findViewById(R.id.preview);
        referenceField = rootView.findViewById(R.id.ref);
        remarksField = rootView.findViewById(R.id.rem);
        amountField = rootView.findViewById(R.id.amount);
        submitButton = rootView.findViewById(R.id.add);

        loadingDialog = new LoadingDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getContext().getSharedPreferences("Mypreference",
                Context.MODE_PRIVATE);
        // The keys must match those used where the login data is stored, including "authoKey".
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);

        // The adapters are attached only when the static lists have entries; otherwise the spinner
        // stays empty and its selected id stays null.
        if (PaymentRequestFragment.paymentModes.size()>0){
            modeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, PaymentRequestFragment.paymentModes);
            modeAdapter.setDropDownViewResource(R.layout.outer_spinner);
            modeSpinner.setAdapter(modeAdapter);
        }
        if (PaymentRequestFragment.banks.size()>0){
            bankAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, PaymentRequestFragment.banks);
            bankAdapter.setDropDownViewResource(R.layout.outer_spinner);
            bankSpinner.setAdapter(bankAdapter);
        }

        // Choosing a bank resets the account and rebuilds the account spinner from the bank's
        // entries.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Retrieve the selected item
                PaymentRequestFragment.BankItem selectedItem = (PaymentRequestFragment.BankItem) parent.getItemAtPosition(position);
                selectedBankId = selectedItem.bankId;
                // Cleared so an account of the previous bank is never sent with the new bank.
                selectedAccountId = null;

                if (accountOptions==null){
                    accountOptions = new ArrayList<>();
                } else{
                    accountOptions.clear();
                }

                // Collect the accounts belonging to the selected bank
                for (int i=0;i<PaymentRequestFragment.bankIds.size();i++){
                    if (PaymentRequestFragment.bankIds.get(i).contentEquals(selectedItem.bankId)){
                        String accountId = PaymentRequestFragment.recordIds.get(i);
                        String accountNumber = PaymentRequestFragment.accountNumbers.get(i);
                        accountOptions.add(new AccountOption(accountId, accountNumber));
                    }
                }

                // A fresh adapter is set each time; the spinner then reports its first item, which
                // fills selectedAccountId.
                accountAdapter = new ArrayAdapter<>(getContext(),  R.layout.support_simple_spinner_dropdown_item, accountOptions);
                accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                accountAdapter.notifyDataSetChanged();
                accountSpinner.setAdapter(accountAdapter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // value is the record id that is submitted; label is the account number shown,
                // through toString.
                AccountOption accountOption = (AccountOption) parent.getItemAtPosition(position);
                selectedAccountId = accountOption.value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Retrieve the selected item
                PaymentRequestFragment.PaymentModeItem selectedItem = (PaymentRequestFragment.PaymentModeItem) parent.getItemAtPosition(position);
                // The mode id sent to the server comes from the chosen PaymentModeItem, not from
                // the spinner position.
                selectedModeId = selectedItem.modeId;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Tapping the preview reopens the chooser directly, as permissions were already granted to
        // get a preview.
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadOptionsDialog.show();
            }
        });

        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must be granted to show the chooser; otherwise they are
                // requested and the user has to tap again.
                PackageManager packageManager = getContext().getPackageManager();
                int writeStoragePermission = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getPackageName());
                int readStoragePermission = packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getContext().getPackageName());
                int cameraPermission = packageManager.checkPermission(Manifest.permission.CAMERA, getContext().getPackageName());
                if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && readStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    uploadOptionsDialog.show();
                } else {
                    requestStoragePermissions();
                }
            }
        });

        // These listeners go through the dialog's static fields, filled when uploadOptionsDialog
        // was constructed above.
        UploadOptionsDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadOptionsDialog.dismiss();
            }
        });

        UploadOptionsDialog.galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the gallery picker and closes the chooser; the result arrives in
                // onActivityResult with request code 1.
                openGalleryPicker();
                uploadOptionsDialog.dismiss();
            }
        });

        UploadOptionsDialog.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An IOException from creating the target file is only logged; the chooser is
                // dismissed either way.
                try {
                    dispatchCameraIntent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                uploadOptionsDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order amount, reference, remarks, then connectivity, and the first
                // failure shows its message and stops; only when all pass is the loading dialog
                // shown before the request.
                if (amountField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter some amount", getActivity());
                }else if(referenceField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter reference number", getActivity());
                }else if (remarksField.getText().toString().isEmpty()){
                    MessageUtils.showMessage(Dashboard.rootLayout, "Enter remarks", getActivity());
                } else if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    submitReceipt();
                } else {
                    MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", getActivity());
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static view references so they do not keep the dialog's views after this
        // fragment's view is gone.
        UploadOptionsDialog.backLayout = null;
        UploadOptionsDialog.galleryLayout = null;
        UploadOptionsDialog.cameraLayout = null;
        UploadOptionsDialog.headingText = null;
    }

    /**
     * Requests all three permissions at once with request code 1 against the hosting activity,
     * which is why getContext() is cast to Activity.
     */
    public void requestStoragePermissions() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions((Activity) getContext(), PERMISSIONS, 1);
        } else {
            ActivityCompat.requestPermissions((Activity) getContext(), PERMISSIONS, 1);
        }
    }

    /**
     * Request code 1 routes the result to the gallery branch of onActivityResult.
     */
    public void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); // This filters the picker to show only images
        startActivityForResult(intent, 1); // Request code 1 for picking from gallery
    }

    public void showPreview(Bitmap selectedBitmap){
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setImageBitmap(selectedBitmap);
        previewImage.setVisibility(View.VISIBLE);
    }

    /**
     * A chooser dialog that publishes its back, camera and gallery views through static fields so
     * the fragment can attach listeners; each new instance overwrites them.
     */
    public static class UploadOptionsDialog extends Dialog {
        public static RelativeLayout backLayout,galleryLayout,cameraLayout;
        public static TextView headingText;

        public UploadOptionsDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_document);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            cameraLayout = findViewById(R.id.camrl);
            galleryLayout = findViewById(R.id.gallrl);
            headingText = findViewById(R.id.heading);
            // Sets the heading of the shared dialog layout for this screen.
            headingText.setText("Upload Receipt");
        }
    }

    /**
     * Pairs an account record id with the account number shown; ArrayAdapter shows toString(), so
     * the spinner lists labels while the listener reads value.
     */
    class AccountOption {
        String value;
        String label;

        public AccountOption(String value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
