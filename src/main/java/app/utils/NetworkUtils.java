/*
 * Static helpers with no shared state. saveBitmap returns the PNG file it wrote under the cache
 * "images" folder, and that file can be passed to shareImage, which turns it into a content URI
 * through the FileProvider whose authority is the package name plus ".provider".
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Device helpers: connectivity, device id, keyboard, saving and sharing an image. */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Returns false both when no network is active and when the active one is not yet
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        // Reads the platform's ANDROID_ID secure setting through the content resolver; no network
        // call is involved.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused a new, unattached View is created so the call below still has a
        // view to read a window token from.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Writes the bitmap as a PNG under the app's cache folder "images" and returns the file. */
    public static File saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File folder = new File(context.getCacheDir(), "images");
        // Creating the folder is attempted only when it is missing, and an error is raised only if
        // it is still missing after mkdirs fails.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // Each call writes a new file named from the current time in milliseconds, so earlier
        // images stay in place unless two calls fall in the same millisecond.
        File file = new File(folder, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the share chooser with the image (through the app's FileProvider) and the text. */
    public static void shareImage(Context context, File imageFile, String text) {
        // The file must lie under a path configured for this provider authority, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the app the user picks read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share via");
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The referrer value put in the store link: the user id, Base64 (URL-safe) encoded. */
    public static String encodeReferrer(String userId) {
        // String.valueOf turns a null id into the text "null" before encoding; URL_SAFE uses '-'
        // and '_' in place of '+' and '/', NO_WRAP keeps one line and NO_PADDING drops trailing
        // '=', so "42" becomes "NDI" rather than "NDI=".
        return Base64.encodeToString(String.valueOf(userId).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
