// Stand-in for the IronSource advertiser SDK: reports nothing.
package com.ironsource.sdk;

import android.content.Context;

public class SSAFactory {
    public static SSAPublisher getAdvertiserInstance() {
        return new SSAPublisher() {
            @Override
            public void reportAppStarted(Context context) {
            }
        };
    }
}
