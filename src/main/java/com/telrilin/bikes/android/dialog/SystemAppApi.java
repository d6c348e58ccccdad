/*
 * Provides the MoreGamesOffers service on Android and holds a Context until dispose.
 */
package com.telrilin.bikes.android.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telrilin.bikes.api.MoreGamesOffers;

public final class SystemAppApi extends MoreGamesOffers {
    private Context context;

    public SystemAppApi(Context context) {
        this.context = context;
    }


    @Override
    public final void dispose() {
        // Clears the Context before the base dispose runs, so the activity passed in by the
        // launcher is no longer referenced from this service.
        context = null;
        super.dispose();
    }


    private static boolean isSystemApp(final PackageInfo sysApp) {
        return (sysApp.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
