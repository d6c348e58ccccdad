package com.garlalin.watchandengagesdk.utils;

import android.os.Build;

/**
 * Device facts for the SDK's user agent.
 */
public class DeviceUtils {

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getBuildNumber() {
		return Build.ID;
	}
}
