// Stand-in for the Ampiri SDK: only the members this project calls, doing nothing.
package com.ampiri.sdk;

public class Ampiri {
    public static void setDebugMode(boolean debugMode) {}
}
