package com.telrilin.bikes.ui.components.garage;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.skeleton.SkeletonActor;
import com.telrilin.bikes.skeleton.SkeletonLoader;
import com.esotericsoftware.spine.n;
import com.esotericsoftware.spine.s;

/**
 * Spine rider actor. The skeleton is loaded through the asset service with a SkeletonParameter of
 * 1.0.
 */
public final class BikerAnimation extends SkeletonActor {

    public BikerAnimation(String asset) {
        super(GameApp.getService(AssetApi.class).loadAsset(asset, n.class, new SkeletonLoader.SkeletonParameter(1.0f)));
    }

    private void queueAnimation(String name) {
        setAnimation(name, true);
    }

    private void queueAnimation(String name, boolean loop) {
        setAnimation(name, loop);
    }

    /**
     * Goes through addAnimation with looping on and 0.2 as the last argument, unlike setAnimation.
     */
    public void playAnimation(String name) {
        super.addAnimation(name, true, 0.2f);
    }

    // tints every slot whose name marks it as paintable
    public void setPaintColor(int value) {
        for (s slot : skeleton.e()) {
            // This is a substring test, so "_paint" anywhere in the checked string qualifies the
            // slot.
            if (slot.a().a().contains("_paint")) {
                slot.d().set(value);
            }
        }
    }
}
