/*
 * Video ad that is always ready. When shown, it posts a delayed task that calls
 * AdManager.onVideoCompleted, so the reward path runs without a real video. load does nothing and
 * loadAndShow only logs.
 */
package com.telrilin.bikes.api.ads;

import cm.common.gdx.lifecycle.GameApp;
import com.telrilin.bikes.Log2;

public final class StubVideoAd extends VideoAd {

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public void load() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void show() {
        // Posting defers completion until after show and showVideo have returned.
        GameApp.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameApp.getService(AdManager.class);
                AdManager.onVideoCompleted();
            }
        });
    }

    @Override
    public void loadAndShow() {
        Log2.debug(">>> load and show video");
    }
}
