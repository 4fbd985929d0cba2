package app.utils;

import android.app.Dialog;
import android.content.Context;

import com.app.supermulti.R;

/** The translucent progress dialog that screens show while a request runs and cancel when it ends. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
