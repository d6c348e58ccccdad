/*
 * A horizontal row of radio-style tabs, one per LeaderBoardType value, for picking which
 * leaderboard to show. A tab tap reaches the menu callback, which forwards the type to the
 * callback set by setCallback and then marks that tab selected. getType reads back the first
 * selected tab's type, and selectType sets it from code.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.util.Selectable;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.api.LeaderBoardApi;

public final class LeaderBoardTypeSelector extends CGroup {
    /**
     * Hidden 380x60 box that gives the group its size and anchors the menu at its left edge.
     */
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(380, 60).color(16776992).
            visible(false).copyDimension().done();

    private ViewItemsMenu<LeaderBoardApi.LeaderBoardType, ? extends Selectable> menu = (ViewItemsMenu<LeaderBoardApi.LeaderBoardType, ? extends Selectable>) ActorFactory.add(this, new ViewItemsMenu(LeaderBoardTypeTab.class)).
            align(cell, CreateHelper.Align.CENTER_LEFT).link(LeaderBoardApi.LeaderBoardType.values());

    private Callbacks.Callback<LeaderBoardApi.LeaderBoardType> callback;

    public LeaderBoardTypeSelector() {
        menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        menu.setItemsOffset(5);
        menu.setCallback(new Callbacks.Callback<LeaderBoardApi.LeaderBoardType>() {
            @Override
            public void call(LeaderBoardApi.LeaderBoardType type) {
                // With no callback set this handler does nothing, so selectType is not called for
                // the tapped type.
                if (callback != null) {
                    callback.call(type);
                    selectType(type);
                }
            }
        });
    }

    public final void setCallback(Callbacks.Callback<LeaderBoardApi.LeaderBoardType> callback) {
        this.callback = callback;
    }
    public final LeaderBoardApi.LeaderBoardType getType() {
        return Selectables.getFirstSelected(menu.getViewItems()).getModel();
    }

    public final void selectType(LeaderBoardApi.LeaderBoardType type) {
        Selectables.selectByModel(type, menu.getViewItems());
    }
}
