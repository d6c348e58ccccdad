/*
 * Keeps one cached virtual-currency response per key so that repeated queries within a 15-second
 * window are answered locally. The key is the given cache key, or the default currency id when
 * that key is null or empty. The expected order of calls is: query returns null, the caller
 * fetches a response, then store saves it under the same key. Each entry's expiry is set only by
 * query, so the window counts from the query that returned null, not from the store.
 */
package com.fyber.currency.cache;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.network.VirtualCurrencyRequester;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;

public final class VirtualCurrencyCache {
    /**
     * Each entry maps to a mutable CacheEntry; the map is not synchronized.
     */
    private HashMap<String, CacheEntry> cache;

    public VirtualCurrencyCache() {
        this.cache = new HashMap<>();
    }

    /**
     * Falls back to defaultCurrencyId when cacheKey is null or empty, so the two arguments must be
     * passed the same way to query and store.
     */
    private static String cacheKey(String cacheKey, String defaultCurrencyId) {
        return StringUtils.notNullNorEmpty(cacheKey) ? cacheKey : defaultCurrencyId;
    }

    /**
     * Expiry and response are filled separately: query sets expiry, store sets response, and
     * either may still be null.
     */
    private final class CacheEntry {
        private Calendar expiry;
        private VirtualCurrencyRequester.Response response;

        private CacheEntry() {
        }

    }

    /**
     * Returned by query when the window is open but no response has been stored yet, for example
     * while the first fetch is still running.
     */
    public static final VirtualCurrencyErrorResponse UNKNOWN_ERROR = new VirtualCurrencyErrorResponse(
            VirtualCurrencyErrorResponse.ErrorType.ERROR_OTHER, "", "Unknown error");


    /**
     * Returns the cached response while the entry has not expired, or null when a new
     * query should be made; in that case the entry is kept for another 15 seconds.
     */
    public final VirtualCurrencyRequester.Response query(String cacheKey, String defaultCurrencyId) {
        VirtualCurrencyRequester.Response response;
        Calendar current = Calendar.getInstance();
        VirtualCurrencyCache.CacheEntry entry = this.cache.get(cacheKey(cacheKey, defaultCurrencyId));

        // A new entry gets expiry equal to now, the same Calendar object, so the before check
        // below is false and the code takes the refresh branch.
        if (entry == null) {
            entry = new VirtualCurrencyCache.CacheEntry();
            entry.expiry = current;
            this.cache.put(cacheKey(cacheKey, defaultCurrencyId), entry);
        }
        // An entry created by store alone has a null expiry; Calendar.before returns false for
        // null, so it is treated as expired. Example: query at t=0 returns null and sets expiry to
        // t=15; query at t=10 returns the cache; query at t=15 returns null again.
        if (current.before(entry.expiry)) {
            entry = this.cache.get(cacheKey(cacheKey, defaultCurrencyId));
            if (entry == null) {
                entry = new VirtualCurrencyCache.CacheEntry();
                entry.expiry = Calendar.getInstance();
                this.cache.put(cacheKey(cacheKey, defaultCurrencyId), entry);
            }
            response = entry.response;
            if (response == null) {
                response = UNKNOWN_ERROR;
            } else {
                FyberLogger.debug("VCSCache", "The VCS was queried less than 15s ago.Replying with cached response");
            }
        } else {
            // Shifts this Calendar 15 seconds ahead; when it is a new entry's expiry, that expiry
            // moves with it.
            current.add(Calendar.SECOND, 15);

            entry = this.cache.get(cacheKey(cacheKey, defaultCurrencyId));
            if (entry == null) {
                entry = new VirtualCurrencyCache.CacheEntry();
                this.cache.put(cacheKey(cacheKey, defaultCurrencyId), entry);
            }
            entry.expiry = current;
            response = null;
        }
        return response;
    }

    /**
     * Overwrites any earlier response but leaves the expiry unchanged.
     */
    public final void store(VirtualCurrencyRequester.Response response, String cacheKey, String defaultCurrencyId) {
        CacheEntry entry = this.cache.get(cacheKey(cacheKey, defaultCurrencyId));
        if (entry == null) {
            entry = new CacheEntry();
            this.cache.put(cacheKey(cacheKey, defaultCurrencyId), entry);
        }
        entry.response = response;
    }
}
