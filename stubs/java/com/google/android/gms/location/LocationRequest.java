/* Stand-in for com.google.android.gms.location.LocationRequest of Google Play services location (not on a
 * Robolectric host). The stand-in provider answers from the last known location, so the values set here
 * change nothing; only the members the app calls. */
package com.google.android.gms.location;

public class LocationRequest
{
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static LocationRequest create()
    {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis)
    {
        return this;
    }

    public LocationRequest setFastestInterval(long millis)
    {
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates)
    {
        return this;
    }

    public LocationRequest setPriority(int priority)
    {
        return this;
    }
}
