/* Stand-in for com.google.android.gms.location.LocationServices of Google Play services location: the fused
 * location provider is a Play services device service that a Robolectric host does not have. This one answers
 * from the device's own android.location.LocationManager. Only the members the app calls. */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices
{
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context)
    {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context)
    {
        return new SettingsClient(context);
    }
}
