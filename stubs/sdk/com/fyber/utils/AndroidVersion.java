// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.utils;

public class AndroidVersion {
    public static boolean isBelow(int p0) { return false; }
}
