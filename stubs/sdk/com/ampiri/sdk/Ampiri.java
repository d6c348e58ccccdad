// Stand-in for the Ampiri SDK: only the members this project calls; it loads, shows and records nothing.
package com.ampiri.sdk;

public class Ampiri {
    public static void setDebugMode(boolean p0) {}
}
