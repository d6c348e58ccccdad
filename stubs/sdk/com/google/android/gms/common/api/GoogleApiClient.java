// Stand-in for the Google Play Games + GoogleApiClient SDK: only the members this project calls, doing nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
