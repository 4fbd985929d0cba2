/* Stand-in for the showcase library's MaterialShowcaseView (com.spiddekauga.android.ui.showcase, not served here):
 * the builder members DashboardFragment calls. It shows the hint as a plain dialog (title, text, dismiss button),
 * once per single-use id. */
package com.spiddekauga.android.ui.showcase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class MaterialShowcaseView
{
    static final String PREFERENCES = "material_showcaseview_prefs";

    private MaterialShowcaseView()
    {
    }

    public static class Builder
    {
        private final Activity activity;
        private View target;
        private String title = "", content = "", dismissText = "", singleUseId;

        public Builder(Activity activity)
        {
            this.activity = activity;
        }

        public Builder setTarget(View target)
        {
            this.target = target;
            return this;
        }

        public Builder setTitleText(String title)
        {
            this.title = title;
            return this;
        }

        public Builder setMaskColour(int colour)
        {
            return this;
        }

        public Builder setDismissTextColor(int colour)
        {
            return this;
        }

        public Builder setContentText(String content)
        {
            this.content = content;
            return this;
        }

        public Builder setDismissText(String dismissText)
        {
            this.dismissText = dismissText;
            return this;
        }

        public Builder singleUse(String id)
        {
            this.singleUseId = id;
            return this;
        }

        /** Shows the hint unless its single-use id was shown before; answers whether it showed. */
        public boolean show()
        {
            if (activity.isFinishing() || target == null) return false;
            SharedPreferences shown = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            if (singleUseId != null)
            {
                if (shown.getBoolean(singleUseId, false)) return false;
                shown.edit().putBoolean(singleUseId, true).apply();
            }
            new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                    .setPositiveButton(dismissText, null).create().show();
            return true;
        }
    }
}
