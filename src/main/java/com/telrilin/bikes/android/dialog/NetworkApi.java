/*
 * Gives the game's BaseApi an isActive flag that is true only while the active network reports
 * itself connected; the static check is also used by other classes in this package.
 */
package com.telrilin.bikes.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrilin.bikes.api.BaseApi;

/**
 * Reports whether the device has a connected network.
 */
public final class NetworkApi extends BaseApi {
    private final Context context;

    public NetworkApi(Activity activity) {
        // The application context outlives the activity, so holding it does not keep the activity
        // alive.
        this.context = activity.getApplicationContext();
    }

    @Override
    public final boolean isActive() {
        return isConnected(context);
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
