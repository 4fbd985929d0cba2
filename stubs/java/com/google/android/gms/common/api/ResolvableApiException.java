/* Stand-in for com.google.android.gms.common.api.ResolvableApiException of Google Play services (the location
 * settings check of the stand-in SettingsClient fails with it when location is off). Its resolution opens the
 * device's location settings screen for a result. Only the members the app calls. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends Exception
{
    public ResolvableApiException(String message)
    {
        super(message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
