/*
 * Displays a single bike setup. A bike view and a collectible item strip are positioned against a
 * hidden 540x280 frame, and a corner overlay is shown only while the panel is selected. Every link
 * goes through setBike, which stores the model and binds both child views. refresh then updates
 * the group and both children in turn. The item methods hand lists or single items to the strip,
 * and lists get staggered animation delays.
 */
package com.telrilin.bikes.ui.components.bikes;

import cm.common.gdx.builder.ActorBuilder;
import cm.common.util.Selectable;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.ui.bike.BikeView;
import com.telrilin.bikes.ui.components.f.BikeCollectibles;

import java.util.List;

public final class BikeDetailPanel
        extends LinkModelGroup
        implements Selectable
{

     private CCell frame=ActorBuilder.add(this, new CCell()).sizeInt(540, 280).color(4259616).hide().copyDimension().done();

     /**
      * Anchored to the bottom centre of the frame.
      */
     private BikeView bikeView=ActorBuilder.add(this, new BikeView()).align(frame, CreateHelper.Align.CENTER_BOTTOM).done();

     private CImage corners=ActorBuilder.add(this, Region.controls.corners_PATCH).sizeInt(540, 300).align(frame, CreateHelper.Align.CENTER).hide().done();

     /**
      * Centred on the frame's bottom edge and shifted 50 downward.
      */
     private BikeCollectibles itemList=ActorBuilder.add(this, new BikeCollectibles()).align(frame, CreateHelper.Align.CENTER_BOTTOM, 0, -50).done();

    private boolean selected;

    @Override
    public void link(Object newModel) {
        // The generic link casts to BikeSetup, so linking any other non-null type throws
        // ClassCastException. Routing through setBike keeps the child views bound whichever entry
        // point is used.
        setBike((BikeSetup)newModel);
    }

    public void setBike(BikeSetup bike) {
        // Stores the model in the group first, then binds the bike view and the item strip to the
        // same bike.
        super.link(bike);
        bikeView.bindModel(bike, false);
        itemList.linkBike(bike);
    }

    @Override
    public void refresh() {
        super.refresh();
        bikeView.refresh();
        itemList.refresh();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // The overlay starts hidden through the builder's hide() and is visible only while
        // selected.
        ActorHelper.setVisible(selected, corners);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        // The colour, alpha included, is also passed to the bike view so tints and fades reach the
        // bike.
        bikeView.setColor(r, g, b, a);

    }

    public void reset() {
        bikeView.hideShadow();
    }

    public void showItems(List<CollectibleItem> items) {
        BikeCollectibles itemList = this.itemList;
        for(int n = 0; n < items.size(); ++n) {
            CollectibleItem item = items.get(n);
            // Each item starts 0.4 later than the one before it: item 0 at 0, item 1 at 0.4, item
            // 2 at 0.8.
            itemList.animateItem(item, n * 0.4f);
        }
    }

    public void showItem(CollectibleItem item) {
        // A single item gets the same 0.4 delay that the second item of a list gets.
        itemList.animateItem(item, 0.4f);
    }

    public void setItems(List<CollectibleItem> items) {
        // Uses the strip's showItems instead of animateItem, so no per-item delay is applied here.
        itemList.showItems(items);
    }
}
