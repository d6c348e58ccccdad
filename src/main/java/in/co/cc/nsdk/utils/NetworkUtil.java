/*
 * Two static helpers: one checks connectivity, the other builds a request URL with an encoded
 * query string.
 */
package in.co.cc.nsdk.utils;

import android.net.Uri;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Appends the parameters to the URL as an encoded query string.
     */
    public static String getUrlWithParams(String url, HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // Any query already present in the URL is kept. Each value is encoded, so {q: "a b"} adds
        // q=a%20b. Parameter order follows HashMap iteration, not insertion.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
