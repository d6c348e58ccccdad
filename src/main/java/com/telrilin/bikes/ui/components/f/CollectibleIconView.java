/*
 * Icon view for a collectible item: linking stores the item as the model and shows item.icon in
 * the single image created with the view.
 */
package com.telrilin.bikes.ui.components.f;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.model.collectible.CollectibleItem;

public final class CollectibleIconView extends LinkModelGroup {
    private CImage icon = ActorFactory.image(this).copyDimension().done();

    @Override
    public final void link(Object model) {
        final CollectibleItem item = (CollectibleItem) model;
        super.link(item);
        this.icon.setImage(item.icon);
    }

}
