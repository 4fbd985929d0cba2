/* Stand-in for com.google.android.gms.location.LocationSettingsResponse of Google Play services location (not
 * on a Robolectric host): the answer of a successful settings check; the app reads nothing from it. */
package com.google.android.gms.location;

public class LocationSettingsResponse
{
    LocationSettingsResponse()
    {
    }
}
