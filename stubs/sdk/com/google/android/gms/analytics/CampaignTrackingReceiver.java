// Stand-in for the Google Play services: only the members this project calls, doing nothing.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends android.content.BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {}
}
