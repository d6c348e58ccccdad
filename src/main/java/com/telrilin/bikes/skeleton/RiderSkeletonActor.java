/*
 * Adds rider helpers to the skeleton actor: tinting all paint slots at once and looking up the
 * three paint bones by name.
 */
package com.telrilin.bikes.skeleton;

import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.Bone;

public final class RiderSkeletonActor extends SkeletonActor {
    public RiderSkeletonActor(SkeletonData data) {
        super(data);
    }

    // applies the colour to every slot whose name contains "_paint"
    public final void setPaintAlpha(int a) {
        for (Slot slot : this.skeleton.getSlots()) {
            if (slot.getData().getName().contains("_paint")) {
                // Color.set(int) reads the value as packed RGBA8888, so 0xFF0000FF sets opaque
                // red, not only the alpha.
                slot.getColor().set(a);
            }
        }
    }

    public final Bone getArmPaint() {
        return this.skeleton.findBone("arm_p");
    }

    public final Bone getHipPaint() {
        return this.skeleton.findBone("hip_p");
    }

    public final Bone getFootPaint() {
        return this.skeleton.findBone("foot_p");
    }
}
