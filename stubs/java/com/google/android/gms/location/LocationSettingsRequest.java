/* Stand-in for com.google.android.gms.location.LocationSettingsRequest (+ Builder) of Google Play services
 * location (not on a Robolectric host). The stand-in settings check only asks whether a location provider is
 * on, whatever the requests; only the members the app calls. */
package com.google.android.gms.location;

public class LocationSettingsRequest
{
    public static class Builder
    {
        public Builder addLocationRequest(LocationRequest request)
        {
            return this;
        }

        public LocationSettingsRequest build()
        {
            return new LocationSettingsRequest();
        }
    }
}
