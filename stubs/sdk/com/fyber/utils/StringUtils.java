// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.utils;

public class StringUtils {
    public static boolean notNullNorEmpty(String p0) { return false; }
    public static boolean nullOrEmpty(String p0) { return false; }
}
