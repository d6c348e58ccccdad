// Stand-in for the IronSource mediation SDK: only the members this project calls, doing nothing.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {}
}
