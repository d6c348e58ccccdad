// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.utils;

public class UrlResolver {
    public static String resolve(String p0) { return null; }
}
