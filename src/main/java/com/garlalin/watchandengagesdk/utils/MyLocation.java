package com.garlalin.watchandengagesdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Finds the device's last known location, preferring GPS over the network provider.
 */
public class MyLocation {

	public abstract static class LocationResult {
		public abstract void gotLocation(Location location);
	}

	/**
	 * Hands the newest last-known location to the result; false when no provider is enabled.
	 * Throws SecurityException without a location permission.
	 */
	public boolean getLocation(Context context, LocationResult result) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return false;
		Location best = null;
		boolean enabled = false;
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (lm.isProviderEnabled(provider)) {
				enabled = true;
				Location location = lm.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			}
		}
		if (enabled)
			result.gotLocation(best);
		return enabled;
	}
}
