/*
 * Shows an array of groups as a horizontal, page-scrolling list with left and right arrow images.
 * The constructor sets up paging and wires the arrows to move the list back or forward one page.
 * Linking a new array stores it as the model and rebuilds the list from it. An invisible
 * background fixes the bounds that the list and arrows are aligned to.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.builder.Builders;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;

public final class ArrowScrollList extends LinkModelGroup<CGroup[]> {
    /**
     * kept invisible, so it serves only as the 1200x600 layout anchor for the list and arrows
     */
    private CCell background = Builders.add(this, new CCell()).sizeInt(1200, 600).color(252711807).visible(false).pack().done();

    /**
     * same size as the background and centred on it, so the list fills exactly the anchor's bounds
     */
    private ModelItemList itemList = Builders.add(this, new ModelItemList()).sizeInt(1200, 600).align(background, CreateHelper.Align.CENTER).done();

    /**
     * sits on the middle of the background's left border, with the right arrow mirrored opposite
     */
    private Image arrowLeft = Builders.image(this, Region.controls.arrow_left).align(background, CreateHelper.Align.BORDER_CENTER_LEFT).done();
    private Image arrowRight = Builders.image(this, Region.controls.arrow_right).align(background, CreateHelper.Align.BORDER_CENTER_RIGHT).done();

    // model entry point, forwards to linkItems
    @Override
    public final void link(CGroup[] o) {
        linkItems(o);
    }

    public ArrowScrollList() {
        itemList.setPageScroll(true);
        itemList.setHorisontalMode(true);
        // the arrows are also handed to the list here, besides getting the page listeners below
        itemList.setArrows(0f, 0f, arrowLeft, arrowRight);

        arrowLeft.addListener(SimpleClickListener.previousPageListener(itemList));
        arrowRight.addListener(SimpleClickListener.nextPageListener(itemList));
    }

    public final void linkItems(CGroup[] list) {
        // store the model before rebuilding the visible items
        super.link(list);

        // clear first so a relink replaces the previous items instead of appending to them
        itemList.clearListItems();
        itemList.addItems(list);
    }

    public final ModelItemList getItemList() {
        return itemList;
    }
}
