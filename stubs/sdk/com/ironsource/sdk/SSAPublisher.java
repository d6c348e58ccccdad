// Stand-in for the IronSource mediation SDK: only the members this project calls.
package com.ironsource.sdk;

import android.content.Context;

public interface SSAPublisher {
    void reportAppStarted(Context context);
}
