/*
 * Wraps the scale glow image so that colour changes on the group go to the image.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;

public final class ScaleGlow extends com.badlogic.gdx.scenes.scene2d.CGroup {
    private CImage glowImage = ActorFactory.create(this, Region.race.scale_glow).untouchable().build();

    @Override
    public final void setColor(float r, float g, float b, float a) {
        // The colour is applied only to the image; the group's own colour is never changed because
        // super is not called.
        glowImage.setColor(r, g, b, a);
    }
}
