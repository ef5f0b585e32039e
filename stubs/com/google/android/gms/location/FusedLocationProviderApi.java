// Stand-in for Play services' fused location: answers with the device's last known location (the
// platform LocationManager's GPS fix, else its network fix), which a setting or test provides.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
        return location;
    }

    /** Hands the listener the last known location at once, if there is one. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        Location location = getLastLocation(client);
        if (location != null) listener.onLocationChanged(location);
    }

    /**
     * Nothing to remove: requestLocationUpdates registers no listener and ignores the request, so
     * no later updates ever come.
     */
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    }
}
