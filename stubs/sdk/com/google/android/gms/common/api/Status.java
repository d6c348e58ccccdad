// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls; local calls always succeed.
package com.google.android.gms.common.api;

public final class Status {
    public boolean isSuccess() {
        return true;
    }
}
