/*
 * Part overlay for a bike scheme: linking stores the collectible item, draws its regionData in the
 * single image and centres the origin. The constructor enables transform so that scale animations
 * apply about the part's centre.
 */
package com.telrilin.bikes.ui.components.f;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.model.collectible.CollectibleItem;

public class CollectibleItemView extends LinkModelGroup {
    private CImage image = ActorFactory.image(this).copyDimension().done();

    @Override
    public void link(Object model) {
        CollectibleItem item = (CollectibleItem) model;
        super.link(item);
        ActorHelper.setImage(item.regionData, this.image);
        ActorHelper.centerOrigin(this);
    }

    public CollectibleItemView() {
        setTransform(true);
    }
}
