/*
 * Shows a vertical, smoothly scrolling list of challenge cards inside a 520-high cell, with arrow
 * images on the cell border. Linking a list of challenges rebuilds all the ChallengeItem rows. The
 * items array holds the rows most recently added.
 */
package com.telrilin.bikes.ui.components.challenges;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.challenges.Challenge;

import java.util.List;

public final class ChallengeList extends LinkModelGroup {
    private CCell cell = ActorBuilder.add(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 520).color(127).fill().build();
    private ModelItemList itemList = ActorBuilder.add(this, new ModelItemList()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 520).align(cell, CreateHelper.Align.CENTER).build();

    private Image downArrow = (Image) ActorBuilder.add(this, Region.controls.arrow_bottom).align(cell, CreateHelper.Align.BORDER_CENTER_LEFT).build();
    private Image upArrow = (Image) ActorBuilder.add(this, Region.controls.arrow_top).align(cell, CreateHelper.Align.BORDER_CENTER_RIGHT).build();

    private ChallengeItem[] items;

    @Override
    public final void link(Object model) {
        // This is a raw cast, so the elements are not checked here; they must be Challenge objects
        // for the items built from them.
        setChallenges((List) model);
    }

    {
        // Field initializers have already created itemList and the arrows, so this block can
        // configure scrolling: no paging, vertical mode, a 5-unit offset, and the two arrows.
        itemList.setPageScroll(false);
        itemList.setSmoothScroll(true);
        itemList.setHorisontalMode(false);
        itemList.setArrows(0, 25, downArrow, upArrow);
        itemList.setOffset(5);
    }

    public final void setChallenges(List<Challenge> challenges) {
        super.link(challenges);
        // The list is cleared first, so linking again replaces the rows instead of adding to them.
        itemList.clearListItems();
        // Builds the ChallengeItem array from the challenge list, and this array becomes the
        // list's rows.
        items = LinkUtils.createLinkedArray(ChallengeItem.class, challenges);
        itemList.addItems(items);
    }
}
