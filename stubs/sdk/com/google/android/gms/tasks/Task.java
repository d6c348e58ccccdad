// Stand-in for the Google Play services tasks / analytics SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    public Task<TResult> addOnCompleteListener(Activity p0, OnCompleteListener<TResult> p1) { return null; }
    public Exception getException() { return null; }
    public boolean isSuccessful() { return false; }
}
