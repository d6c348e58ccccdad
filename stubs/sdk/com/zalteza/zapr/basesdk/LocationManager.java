// Stand-in for the Zapr base SDK's location helper: the platform's last known location.
package com.zalteza.zapr.basesdk;

import android.content.Context;
import android.location.Location;

import com.zalteza.zapr.basesdk.model.LocationValue;

public class LocationManager {
    private final Context context;

    public LocationManager(Context context) {
        this.context = context;
    }

    /**
     * Starts no updates, so getLocation only sees a network fix the platform has already cached,
     * which can be old or absent.
     */
    public void requestLocation() {
    }

    public void stopLocationManager() {
    }

    /** Null without a location permission or a known location. */
    public LocationValue getLocation(Context context) {
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = lm == null ? null : lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            if (location == null) return null;
            LocationValue value = new LocationValue();
            value.latitude = location.getLatitude();
            value.longitude = location.getLongitude();
            value.timestamp = location.getTime();
            return value;
        } catch (SecurityException e) {
            return null;
        }
    }
}
