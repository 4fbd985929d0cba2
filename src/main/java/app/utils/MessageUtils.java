package app.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/** Shows a message to the user: a Snackbar on the given view, a Toast when there is no view to hold it. */
public class MessageUtils {

    public static void showMessage(View view, String message, Context context) {
        if (view != null) {
            try {
                Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG).show();
                return;
            } catch (IllegalArgumentException noSuitableParent) {
                // The view is not in a window yet: fall through to a Toast.
            }
        }
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
