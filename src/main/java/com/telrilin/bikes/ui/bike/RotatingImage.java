/*
 * Wraps one image region in a transformable group and spins it about its own centre. Binding a
 * region sizes the group to the image so the spin stays in place.
 */
package com.telrilin.bikes.ui.bike;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;

public final class RotatingImage extends LinkModelGroup<RegionDescriptor> {

    public CImage image = ActorFactory.image(this).build();

    @Override
    public void link(RegionDescriptor model) {
        setAsset(model);
    }

    {
        setTransform(true);
    }

    public void setAsset(RegionDescriptor m) {
        super.link(m);
        image.setImage(m);
        // Group size follows the new region, so the image must be assigned first.
        ActorHelper.setSizeAs(this, image);
        // Centring the image's origin makes rotate pivot at its middle rather than its corner.
        ActorHelper.centerOrigin(image);
    }

    public void rotate(float delta) {
        // Negated, so a positive delta turns the image clockwise in scene2d's counter-clockwise
        // convention.
        image.rotateBy(-delta);
    }

}
