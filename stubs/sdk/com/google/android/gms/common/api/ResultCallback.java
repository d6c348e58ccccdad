// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
