/*
 * Lists the KYC documents of a profile. Each row shows the document name and a Mandatory/Optional
 * label; when a document URL exists, it also shows the verification status, a message and the
 * image, loaded with Picasso behind a spinner. Tapping the image of a "Verified" document opens it
 * full size in `ImageDialog`. Any other tap on the image, or a tap on the upload area, stores the
 * record id and position in static fields, then either opens `DocumentDialog` (if camera, read and
 * write permissions are all granted) or requests those permissions. From `DocumentDialog`, the
 * user starts a camera capture (request code 0) into a FileProvider file or a gallery pick
 * (request code 1), both launched from the context, which must be an `Edit_profile` activity.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.KycFragment;
import app.utils.FontUtils;
import app.utils.MessageUtils;

import com.app.supermulti.Activity.Edit_profile;
import com.app.supermulti.Dto.Response.getprofiledetres_dto;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KycAdapter extends RecyclerView.Adapter<KycAdapter.KycViewHolder> {
    /**
     * Static and overwritten by each constructor, so `launchCamera`, `openGallery` and
     * `requestPermissions` always use the context of the newest adapter.
     */
    static Context context;
    public static List<getprofiledetres_dto.Kyc> kycList;
    static DocumentDialog documentDialog;
    ImageDialog imageDialog;
    /**
     * Requested as one group with request code 1 by `requestPermissions`.
     */
    private static final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public Uri photoUri;
    /**
     * Set just before the document dialog opens or permissions are requested, and left in place
     * for code that handles the capture, pick or permission result.
     */
    public static String recordId;
    public static int position;

    public KycAdapter(Context context, List<getprofiledetres_dto.Kyc> kycList) {
        this.context = context;
        this.kycList = kycList;
    }


    private File createImageFile() throws IOException {
        // The file name is "JPEG_" + yyyyMMdd_HHmmss + "_". `File.createTempFile` then adds a
        // unique suffix and ".jpg", and throws `IOException` if the file cannot be created in
        // DCIM/Camera.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timestamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Publishes the raw file path with a "file:" prefix in a static field of `Edit_profile`,
        // so the photo can be found after the camera returns.
        Edit_profile.captureUri = "file:" + image.getAbsolutePath();
        return image;
    }

    public void launchCamera() throws IOException {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string must match a FileProvider declared by the app, and the file must
        // lie under one of its configured paths, or `getUriForFile` throws
        // `IllegalArgumentException`.
        photoUri = FileProvider.getUriForFile(
                context,
                "com.app.supermulti.provider",
                createImageFile());
        // With `EXTRA_OUTPUT` set, the camera writes the full image to `photoUri` instead of
        // returning only a thumbnail.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // request code 0: camera capture
        ((Edit_profile) context).startActivityForResult(cameraIntent, 0);
    }
    public void requestPermissions() {
        // Either branch makes the same request for all three permissions with request code 1, so
        // the rationale check does not change what happens.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)
                || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions((Activity) context, permissions,
                    1);
        } else {
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
        }
    }

    @Override
    public void onBindViewHolder(KycViewHolder holder, final int position) {
        holder.docNameText.setText(kycList.get(position).getDocName());

        // The value "on" shows a red "Mandatory" and "off" shows a green "Optional"; any other
        // value leaves the label unchanged.
        if (kycList.get(position).getIsOptional().contentEquals("on")) {
            holder.optionalText.setText("Mandatory");
            holder.optionalText.setTextColor(context.getResources().getColor(R.color.red));
        } else if (kycList.get(position).getIsOptional().contentEquals("off")) {
            holder.optionalText.setText("Optional");
            holder.optionalText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }

        // Only rows with a document URL show status, message and image. The icon is hidden and the
        // spinner shown until Picasso reports back.
        if (kycList.get(position).getDocUrl() != null) {
            holder.iconImage.setVisibility(View.GONE);
            holder.loader.setVisibility(View.VISIBLE);
            // Verified is green, Pending yellow and Rejected red; any other status leaves the
            // status view unchanged.
            if (kycList.get(position).getVerifyStatus().contentEquals("Verified")) {
                holder.statusText.setText(kycList.get(position).getVerifyStatus());
                holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
            } else if (kycList.get(position).getVerifyStatus().contentEquals("Pending")) {
                holder.statusText.setText(kycList.get(position).getVerifyStatus());
                holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
            } else if (kycList.get(position).getVerifyStatus().contentEquals("Rejected")) {
                holder.statusText.setText(kycList.get(position).getVerifyStatus());
                holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
            }
            holder.msgText.setText(kycList.get(position).getMessage());
            Picasso.get().load(kycList.get(position).getDocUrl()).fit().into(holder.docImage, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // The first document image to load hides and stops the fragment-wide shimmer
                    // placeholder.
                    KycFragment.shimmerLayout.setVisibility(View.GONE);
                    KycFragment.shimmerLayout.stopShimmer();
                    holder.loader.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    // On a failed load the spinner is replaced by the fallback icon.
                    holder.loader.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.VISIBLE);
                }
            });
        }
        holder.docImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes before `contentEquals` because a row without a status takes
                // the upload path, as Pending and Rejected rows do.
                if (kycList.get(position).getVerifyStatus() != null && kycList.get(position).getVerifyStatus().contentEquals("Verified")) {
                    if (kycList.get(position).getVerifyStatus().contentEquals("Verified")) {
                        // The dialog is shown before the load starts, so the placeholder appears
                        // until Picasso fills the shared static image view. The callbacks do
                        // nothing.
                        imageDialog.show();
                        Picasso.get()
                                .load(kycList.get(position).getDocUrl())
                                .placeholder(R.drawable.ic_picture)
                                .fit()
                                .into(ImageDialog.imageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });
                    }
                } else {
                    // Uses the `position` captured when this row was bound, which stays accurate
                    // because holders are never recycled.
                    recordId = kycList.get(position).getRecordId();
                    KycAdapter.position = position;
                    // The document dialog opens only
                    // when all three permissions are granted; otherwise they are requested
                    // instead.
                    PackageManager permissionManager = context.getPackageManager();
                    // Each permission is checked against this package; all three must be granted
                    // before the source dialog may open.
                    int writeStatus = permissionManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
                    int readStatus = permissionManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", context.getPackageName());
                    int cameraStatus = permissionManager.checkPermission("android.permission.CAMERA", context.getPackageName());
                    if (writeStatus == PackageManager.PERMISSION_GRANTED && readStatus == PackageManager.PERMISSION_GRANTED && cameraStatus == PackageManager.PERMISSION_GRANTED) {
                        documentDialog.show();
                    } else {
                        requestPermissions();
                    }
                }
            }
        });
        // Unlike the image tap, the upload area always takes the upload path, whatever the
        // verification status.
        holder.uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KycAdapter.recordId = kycList.get(position).getRecordId();
                KycAdapter.position = position;
                PackageManager permissionManager = context.getPackageManager();
                int writeStatus = permissionManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
                int readStatus = permissionManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", context.getPackageName());
                int cameraStatus = permissionManager.checkPermission("android.permission.CAMERA", context.getPackageName());
                if (writeStatus == PackageManager.PERMISSION_GRANTED && readStatus == PackageManager.PERMISSION_GRANTED && cameraStatus == PackageManager.PERMISSION_GRANTED) {
                    documentDialog.show();
                } else {
                    requestPermissions();
                }
            }
        });

        // Re-attached on every bind. Because the dialogs are rebuilt per holder and their views
        // are static, these listeners act on the most recently built dialogs.
        imageDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDialog.dismiss();
            }
        });
        documentDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                documentDialog.dismiss();
            }
        });
        documentDialog.galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pick is launched first and the dialog is then dismissed; the result goes to
                // the `Edit_profile` activity.
                openGallery();
                documentDialog.dismiss();
            }
        });
        documentDialog.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failure to create the image file is printed and shown to the user. No camera
                // is started, and the dialog still closes.
                try {
                    launchCamera();
                } catch (IOException e) {
                    e.printStackTrace();
                    MessageUtils.showMessage(Edit_profile.rootLayout, "Unable to create image file", context);
                }
                documentDialog.dismiss();
            }
        });
    }

    @Override
    public KycViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.kyc_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        documentDialog = new DocumentDialog(parent.getContext(), R.style.ThemeDialogCustom);
        imageDialog = new ImageDialog(parent.getContext(), R.style.ThemeDialogCustom);

        KycViewHolder kycViewHolder = new KycViewHolder(view);
        // Non-recyclable holders mean each row that appears gets a new holder.
        // `onCreateViewHolder` therefore runs again and rebuilds both dialogs, and `position`
        // captured in the click listeners cannot go stale through reuse.
        kycViewHolder.setIsRecyclable(false);
        return kycViewHolder;
    }

    @Override
    public int getItemCount() {
        return kycList.size();
    }

    /**
     * Holds the row views looked up once in the constructor.
     */
    public class KycViewHolder extends RecyclerView.ViewHolder {
        public TextView docNameText, optionalText;
        ImageView docImage, iconImage;
        ProgressBar loader;
        RelativeLayout uploadLayout;
        TextView statusText, msgText;

        public KycViewHolder(View itemView) {
            super(itemView);
            uploadLayout = itemView.findViewById(R.id.upload);
            docNameText = itemView.findViewById(R.id.amountRangeTv);
            optionalText = (TextView) itemView.findViewById(R.id.optional);
            docImage = itemView.findViewById(R.id.img);
            iconImage = (ImageView) itemView.findViewById(R.id.icon);
            loader = itemView.findViewById(R.id.loaderSmall);
            statusText = itemView.findViewById(R.id.status);
            msgText = (TextView) itemView.findViewById(R.id.msg);

        }
    }

    // request code 1: gallery pick
    public void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        ((Edit_profile) context).startActivityForResult(galleryIntent, 1);
    }

    /**
     * Its three layouts are static and overwritten by each new instance, so the adapter's
     * listeners always reach the newest dialog's views.
     */
    public static class DocumentDialog extends Dialog {
        public static RelativeLayout backLayout, cameraLayout, galleryLayout;

        public DocumentDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_document);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            cameraLayout = (RelativeLayout) findViewById(R.id.camrl);
            galleryLayout = (RelativeLayout) findViewById(R.id.gallrl);
        }
    }

    /**
     * The static image view and back layout point at the newest instance, and that is where the
     * full-size document is loaded.
     */
    public static class ImageDialog extends Dialog {
        public static ImageView imageView;
        public static RelativeLayout backLayout;


        public ImageDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_img);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            imageView = findViewById(R.id.img);
        }
    }
}
