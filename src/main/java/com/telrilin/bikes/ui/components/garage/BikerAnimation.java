/*
 * Wraps a Spine skeleton, loaded through the asset service, as a scene actor. It adds a looping
 * animation call with a 0.2f argument and a tint that is applied by slot name. BikerPreview
 * creates one, runs its idle loop and pushes the card's colour into it.
 */
package com.telrilin.bikes.ui.components.garage;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.skeleton.SkeletonActor;
import com.telrilin.bikes.skeleton.SkeletonLoader;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;

public final class BikerAnimation extends SkeletonActor {

    public BikerAnimation(String asset) {
        // The skeleton data is loaded with a SkeletonLoader parameter of 1.0f before the
        // superclass is constructed.
        super(GameApp.getService(AssetApi.class).loadAsset(asset, SkeletonData.class, new SkeletonLoader.SkeletonParameter(1.0f)));
    }

    private void queueAnimation(String name) {
        setAnimation(name, true);
    }

    private void queueAnimation(String name, boolean loop) {
        setAnimation(name, loop);
    }

    public void playAnimation(String name) {
        // Adds the named animation as looping and passes 0.2f as the third argument of
        // addAnimation.
        super.addAnimation(name, true, 0.2f);
    }

    // tints every slot whose name marks it as paintable
    public void setPaintColor(int value) {
        // The match is a substring test, so "_paint" anywhere in a slot name counts, and every
        // matching slot gets the same packed int.
        for (Slot slot : skeleton.getSlots()) {
            if (slot.getData().getName().contains("_paint")) {
                slot.getColor().set(value);
            }
        }
    }
}
