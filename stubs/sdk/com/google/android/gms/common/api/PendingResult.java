// Stand-in for the Google Play Games services (nobody is signed in): only the members this project calls, doing nothing.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    public void setResultCallback(ResultCallback<? super R> p0) {}
}
