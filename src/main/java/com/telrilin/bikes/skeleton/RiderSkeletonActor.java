package com.telrilin.bikes.skeleton;

import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.e;

public final class RiderSkeletonActor extends SkeletonActor {
    public RiderSkeletonActor(SkeletonData data) {
        super(data);
    }

    // applies the colour to every slot whose name contains "_paint"
    public final void setPaintAlpha(int a) {
        for (Slot slot : this.skeleton.e()) {
            // The match is a case-sensitive substring test, so "_paint" anywhere in a slot name
            // matches and "_Paint" does not.
            if (slot.a().a().contains("_paint")) {
                slot.d().set(a);
            }
        }
    }

    public final e getArmPaint() {
        return this.skeleton.a("arm_p");
    }

    public final e getHipPaint() {
        return this.skeleton.a("hip_p");
    }

    public final e getFootPaint() {
        return this.skeleton.a("foot_p");
    }
}
