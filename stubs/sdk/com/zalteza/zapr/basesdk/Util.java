// Stand-in for the Zapr base SDK's device helpers: read from the platform; there is no advertising id.
package com.zalteza.zapr.basesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

public class Util {

    public enum DEVICE_INFO_TYPE {
        CONNECTION_TYPE, CARRIER, OS_VERSION, PPI_SCREEN_DENSITY, SCREEN_WIDTH, SCREEN_HEIGHT, HARDWARE_VERSION, MAKE, MODEL, LANGUAGE, OS, APP_NAME, APP_VERSION, APP_BUNDLE
    }

    /** Lower-case hex SHA-1 of the UTF-8 text. */
    public static String convertStringToSha1Hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String fetchUserAgent(Context context) {
        return System.getProperty("http.agent");
    }

    /** The advertising id is not available without Google Play services. */
    public static void requestAdvertisingIdInfo(Context context) {
    }

    /**
     * Always null here, so requests carry no advertising id, whereas the real helper returns the
     * id it fetched and cached.
     */
    public static String getAdvtIdFromCache(Context context) {
        return null;
    }

    /** Without an advertising id the user cannot be tracked. */
    public static boolean getDoNotTrackStatus(Context context) {
        // Always true here, whereas the real helper reads the user's limit-ad-tracking setting.
        return true;
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String getSha1HashedAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? null : convertStringToSha1Hash(id);
    }

    /** The SIM's country code, else the locale's. */
    public static String getDeviceCounty(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        return country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country;
    }

    public static Object getDeviceInfo(Context context, DEVICE_INFO_TYPE type) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch (type) {
            case CONNECTION_TYPE:
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // OpenRTB connection types: 0 unknown, 2 wifi, 3 cellular
                return info == null ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
            case CARRIER:
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm == null ? "" : tm.getNetworkOperatorName();
            case OS_VERSION:
                return android.os.Build.VERSION.RELEASE;
            case PPI_SCREEN_DENSITY:
                return metrics.densityDpi;
            case SCREEN_WIDTH:
                return metrics.widthPixels;
            case SCREEN_HEIGHT:
                return metrics.heightPixels;
            case HARDWARE_VERSION:
                return android.os.Build.HARDWARE;
            case MAKE:
                return android.os.Build.MANUFACTURER;
            case MODEL:
                return android.os.Build.MODEL;
            case LANGUAGE:
                return Locale.getDefault().getLanguage();
            case OS:
                return "Android";
            case APP_NAME:
                return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            case APP_VERSION:
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    return pi.versionName;
                } catch (Exception e) {
                    return "";
                }
            case APP_BUNDLE:
                return context.getPackageName();
            default:
                return null;
        }
    }

    /** Asks for the permissions when the context is an Activity. */
    public static void requestPermissions(Context context, ArrayList<String> permissions) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions.toArray(new String[0]), 0);
        }
    }
}
