// Stand-in for the Facebook SDK: only the members this project calls, doing nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {}
}
