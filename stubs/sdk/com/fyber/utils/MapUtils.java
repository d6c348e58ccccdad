// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.utils;

import java.util.Map;

public class MapUtils {
    public static boolean notNullNorEmpty(Map<?, ?> p0) { return false; }
}
