// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zapr.basesdk;

import android.content.Context;
import java.util.ArrayList;

public class Util {
    public static String convertStringToSha1Hash(String p0) { return null; }
    public static String fetchUserAgent(Context p0) { return null; }
    public static String getAdvtIdFromCache(Context p0) { return null; }
    public static long getCurrentTimestamp() { return 0; }
    public static String getDeviceCounty(Context p0) { return null; }
    public static Object getDeviceInfo(Context p0, Util.DEVICE_INFO_TYPE p1) { return null; }
    public static boolean getDoNotTrackStatus(Context p0) { return false; }
    public static String getSha1HashedAndroidId(Context p0) { return null; }
    public static void requestAdvertisingIdInfo(Context p0) {}
    public static void requestPermissions(Context p0, ArrayList<String> p1) {}

    public enum DEVICE_INFO_TYPE {
        CONNECTION_TYPE, CARRIER, OS_VERSION, PPI_SCREEN_DENSITY, SCREEN_WIDTH, SCREEN_HEIGHT, HARDWARE_VERSION, MAKE, MODEL, LANGUAGE, OS, APP_NAME, APP_VERSION, APP_BUNDLE;
    }
}
