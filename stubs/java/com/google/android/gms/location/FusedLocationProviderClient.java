/* Stand-in for com.google.android.gms.location.FusedLocationProviderClient of Google Play services location
 * (a Play services device service, absent on a Robolectric host): the last location is the last known
 * location of android.location.LocationManager, GPS first, then the network provider. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient
{
    private final Context context;

    FusedLocationProviderClient(Context context)
    {
        this.context = context;
    }

    /** Succeeds with the last known location, or null when no provider has one; fails without permission. */
    public Task<Location> getLastLocation()
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try
        {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return Tasks.forResult(location);
        } catch (SecurityException e)
        {
            return Tasks.forException(e);
        }
    }
}
