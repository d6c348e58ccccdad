/*
 * Scrollable list of friend rows whose single selection is reported through a callback. setFriends
 * sorts the friends by name and rebuilds the rows in the menu. It gives each row its index for
 * alternating tints, selects the first row and reports it. It then wires taps to report the tapped
 * friend and puts the menu into the scrolling list, sized to fit. The selection callback must be
 * set before setFriends, or the initial selection goes unreported.
 */
package com.telrilin.bikes.ui.components.h;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.Selectable;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.FriendsApi;
import com.telrilin.bikes.gen.Region;

import cm.common.gdx.lifecycle.GameApp;

import java.util.List;

public final class FriendsListPanel extends LinkModelGroup<List<FriendRecord>> {
    private CCell cell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2, 500).color(65312).fill().autoRegister().build();
    private ModelItemList itemList = ActorFactory.create(this, new ModelItemList()).size(cell.getWidth(), cell.getHeight()).align(cell, CreateHelper.Align.CENTER_TOP, 0, -5).build();
    private Image upArrow = (Image) ActorFactory.create(this, Region.controls.arrow_top).align(cell, CreateHelper.Align.CENTER_TOP).build();
    private Image downArrow = (Image) ActorFactory.create(this, Region.controls.arrow_bottom).align(cell, CreateHelper.Align.CENTER_BOTTOM).build();
    private ViewItemsMenu<FriendRecord, ? extends Selectable> friendMenu = ActorFactory.create(this, new ViewItemsMenu(FriendRow.class)).align(cell, CreateHelper.Align.TOP_LEFT, 0, -5).build();

    private Callbacks.Callback<FriendRecord> selectionCallback;

    public FriendsListPanel() {
        // Scrolls smoothly and vertically rather than page by page, with the two arrows attached
        // to the list.
        itemList.setPageScroll(false);
        itemList.setSmoothScroll(true);
        itemList.setHorisontalMode(false);
        itemList.setArrows(0, 0, downArrow, upArrow);
    }

    @Override
    public final void link(List<FriendRecord> model) {
        setFriends(model);
    }

    /**
     * @param model list of friends, shown sorted by name
     */
    public final void setFriends(List<FriendRecord> model) {
        super.link(model);
        // Rows follow the sorted order returned by FriendsApi rather than the order of the given
        // list, so index 0 is the first friend by name.
        friendMenu.link(ArrayUtils.toArray2(FriendRecord.class, GameApp.getService(FriendsApi.class).sortByName(model)));
        IndexConsumer.IndexConsumers.acceptFrom(0, (IndexConsumer[]) friendMenu.getViewItems());
        SimpleClickListener.selectOnClick(friendMenu.getViewItems());
        // An empty list leaves nothing selected and fires no callback.
        if (!model.isEmpty()) {
            Selectable.Selectables.selectIndex(0, friendMenu.getViewItems());
            if (selectionCallback != null) {
                selectionCallback.call(Selectable.Selectables.getFirstSelected(friendMenu.getViewItems()).getModel());
            }
        }
        SimpleClickListener.passModelOnClick(new Callbacks.Callback<FriendRecord>() {
            @Override
            public void call(FriendRecord record) {
                if (selectionCallback != null) selectionCallback.call(record);
            }
        }, friendMenu.getViewItems());
        // add friends to list
        int height = (int) ActorHelper.scaleByMaxRatio(friendMenu.getViewItems().length * 60);
        itemList.setHeight(MathUtils.maxOfFloat(height, cell.getHeight()));
        // Clears the old menu out of the list before adding the rebuilt one, so repeated calls do
        // not stack menus.
        itemList.clearListItems();
        itemList.addItems(friendMenu);
    }

    public final void setSelectionCallback(Callbacks.Callback<FriendRecord> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public final FriendRecord getSelectedFriend() {
        return Selectable.Selectables.getFirstSelected(friendMenu.getViewItems()).getModel();
    }
}
