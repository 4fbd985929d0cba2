package app.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/** Shows a message to the user: a Snackbar on the given view, a Toast when there is no view to hold it. */
public class MessageUtils {

    /**
     * The newest message until it is dismissed. Snackbar's manager holds a message only weakly while it waits for the
     * shown one to slide out: without this, a garbage collection in that time loses the message.
     */
    private static Snackbar newest;

    public static void showMessage(View view, String message, Context context) {
        if (view != null) {
            try {
                newest = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
                newest.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        if (newest == snackbar) newest = null;
                    }
                });
                newest.show();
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
