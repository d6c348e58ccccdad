// Stand-in for the Google Play Games services (nobody is signed in): only the members this project calls.
package com.google.android.gms.common.api;

public interface Result {
}
