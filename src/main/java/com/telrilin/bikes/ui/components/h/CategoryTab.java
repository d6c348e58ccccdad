/*
 * Tab view for one friends category. link sets its caption and stretches both background patches
 * to fit it. setSelected swaps which patch is visible, tints the caption and moves the tab in
 * front of or behind its siblings.
 */
package com.telrilin.bikes.ui.components.h;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.FriendsApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public class CategoryTab extends SelectionLinkModelGroup {
    private CImage inactiveBackground = ActorFactory.create(this, Region.controls.tab_inactive_tPATCH).fill().build();
    private CImage activeBackground = ActorFactory.create(this, Region.controls.tab_active_tPATCH).visible(false).build();
    private CLabel label = ActorFactory.create(this, Fonts.nulshock_27).align(inactiveBackground, CreateHelper.Align.CENTER, 0, -8).build();

    @Override
    public void link(Object model) {
        FriendsApi.FriendsCategoryType type = (FriendsApi.FriendsCategoryType) model;
        super.link(type);

        label.setText(type.text);
        // Adds 80 to the caption width, so a caption 120 wide gives a tab 200 wide. Both
        // backgrounds get the same width, so swapping them on selection never changes the tab's
        // size.
        float width = label.getWidth() + 80;
        inactiveBackground.setWidth(width);
        activeBackground.setWidth(width);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        inactiveBackground.setVisible(!selection);
        activeBackground.setVisible(selection);
        ActorHelper.setColor(selected ? Color.WHITE : Color.GRAY, label);
        // The selected tab is raised and unselected ones pushed back, so where neighbouring tabs
        // overlap, the active one is drawn on top.
        if (selection) toFront();
        else toBack();
    }
}
