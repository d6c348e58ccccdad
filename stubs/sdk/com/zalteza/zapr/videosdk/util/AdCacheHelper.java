// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zapr.videosdk.util;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.List;

public class AdCacheHelper {
    public AdCacheHelper(Context p0) {}
    public void close() {}
    public void deleteCacheEntries(List<String> p0) {}
    public void deleteCacheEntry(String p0) {}
    public LinkedHashMap<String, Long> getAllCacheEntries() { return null; }
    public void updateCacheEntry(String p0, long p1) {}
}
