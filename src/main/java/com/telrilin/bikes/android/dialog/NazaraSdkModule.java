package com.telrilin.bikes.android.dialog;

import android.app.Activity;
import android.content.Context;

import com.telrilin.bikes.android.adlisteners.EmptyInterstitialCallback;
import com.telrilin.bikes.android.adlisteners.EmptyVideoCallback;
import com.telrilin.bikes.api.ClassFinder;
import com.telrilin.bikes.api.ads.AdManager;

import cm.common.gdx.lifecycle.GameApp;

import in.co.cc.nsdk.NAZARASDK;

import java.util.HashMap;

/**
 * Starts NAZARASDK's ad mediation for this activity and answers for the game whether online
 * features are enabled, that is whether the device has a connected network. A video the SDK
 * reports as finished (watched to its reward) completes the pending AdManager video on the
 * libGDX thread.
 */
public final class NazaraSdkModule extends ClassFinder {
    private final Context context;

    public NazaraSdkModule(final Activity activity) {
        this.context = activity.getApplicationContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NAZARASDK.Mediation.init(activity, new EmptyVideoCallback() {
                    @Override
                    public void onAdFinished(HashMap<String, String> stringStringHashMap) {
                        GameApp.postAsync(new Runnable() {
                            @Override
                            public final void run() {
                                AdManager.onVideoCompleted();
                            }
                        });
                    }
                }, new EmptyInterstitialCallback());
            }
        });
    }

    @Override
    public final boolean isEnabled() {
        return NetworkApi.isConnected(context);
    }
}
