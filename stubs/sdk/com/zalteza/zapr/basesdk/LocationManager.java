// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zapr.basesdk;

import android.content.Context;

public class LocationManager {
    public LocationManager(Context p0) {}
    public com.zalteza.zapr.basesdk.model.LocationValue getLocation(Context p0) { return null; }
    public void requestLocation() {}
    public void stopLocationManager() {}
}
