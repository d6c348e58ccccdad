// Stand-in for the Fyber SDK: string checks.
package com.fyber.utils;

public class StringUtils {
    public static boolean notNullNorEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean nullOrEmpty(String s) {
        return !notNullNorEmpty(s);
    }
}
