/*
 * Checks once, at construction, whether the app's own package holds the internet, network-state
 * and billing permissions, and caches each answer as a boolean. The getters return those cached
 * values, so a later change to the grants is not seen unless refreshPermissions runs again.
 */
package com.cm.purchase.check;

import android.content.Context;
import android.content.pm.PackageManager;

final class PermissionChecker {

    static final String NETWORK_STATE_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";
    static final String INTERNET_PERMISSION = "android.permission.INTERNET";
    static final String BILLING_PERMISSION = "com.android.vending.BILLING";

    private Context context;

    private boolean hasInternet;
    private boolean hasNetworkState;
    private boolean hasBilling;

    public PermissionChecker(Context context) {
        this.context = context;
        // Called from the constructor so all three flags are filled before any getter can run.
        refreshPermissions();
    }

    private void refreshPermissions() {

        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();

        // Checked against this app's own package name, so the flags describe grants to this app
        // and no other.
        hasInternet = pm.checkPermission(INTERNET_PERMISSION,
                                         packageName) == PackageManager.PERMISSION_GRANTED;
        hasNetworkState = pm.checkPermission(NETWORK_STATE_PERMISSION,
                                             packageName) == PackageManager.PERMISSION_GRANTED;
        hasBilling = pm.checkPermission(BILLING_PERMISSION,
                                        packageName) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasInternetPermission() {
        return hasInternet;
    }

    public final boolean hasNetworkStatePermission() {
        return hasNetworkState;
    }

    public final boolean hasBillingPermission() {
        return hasBilling;
    }
}
