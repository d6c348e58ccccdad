// Stand-in for the Fyber SDK: map checks.
package com.fyber.utils;

import java.util.Map;

public class MapUtils {
    public static boolean notNullNorEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
