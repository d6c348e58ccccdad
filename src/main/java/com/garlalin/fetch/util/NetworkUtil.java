/*
 * Reads connectivity state from the system services. The active network drives the Wi-Fi, mobile
 * and generation checks, and the telephony service gives the operator. The Wi-Fi service gives the
 * link speed once a Wi-Fi connection is confirmed. Each lookup handles a missing service by
 * returning false, null, 0 or "unknown".
 */
package com.garlalin.fetch.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network facts sent with an ad request and used to pick a media file.
 */
public class NetworkUtil {

	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the service is missing or no network is active, and callers treat that as not
		// connected.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isConnectedWifi(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isConnectedMobile(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** "2G", "3G", "4G" or "unknown", from the mobile network type. */
	public static String getNetworkClass(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		if (info == null)
			return "unknown";
		// Only the subtype codes listed here are mapped; any other subtype gives "unknown",
		// including types newer than LTE.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			default:
				return "unknown";
		}
	}

	public static String getNetworkOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getNetworkOperatorName();
	}

	/** MCC and MNC of the network, e.g. "40445". */
	public static String getNetworkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getNetworkOperator();
	}

	/** The Wi-Fi link speed in Mbps; 0 when not on Wi-Fi. */
	public static int getLinkSpeed(Context context) {
		if (!isConnectedWifi(context))
			return 0;
		// Taken from the application context, which the platform expects for WifiManager so that
		// no activity is held.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing manager or missing connection info gives 0, the same value as being off Wi-Fi.
		return wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getLinkSpeed();
	}
}
