// Stand-in for the Google Play services tasks / analytics SDK: only the members this project calls, doing nothing.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> p0);
}
