/*
 * A horizontal strip of ten numbered tabs, 1 to 10, for choosing a position. A tab tap forwards
 * the number to the callback set by setCallback, if one is set, and then selects that tab alone.
 * getPosition returns the selected tab's number.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.util.Selectable;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;

public final class PositionSelector extends CGroup {
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68).color(-65456).
            visible(false).copyDimension().done();

    private ViewItemsMenu<Integer, ? extends Selectable> menu = (ViewItemsMenu<Integer, ? extends Selectable>) ActorFactory.add(this, new ViewItemsMenu(PositionTab.class)).
            align(cell, CreateHelper.Align.CENTER).done();

    private Callbacks.Callback<Integer> callback;

    public PositionSelector() {
        menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        // A negative spacing of 40 scaled design units makes neighboring tabs overlap; PositionTab
        // brings the selected tab to the front so it is drawn over its neighbors.
        menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(-40.0F));
        menu.link(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        menu.setCallback(new Callbacks.Callback<Integer>() {
            @Override
            public void call(Integer model) {
                if (callback != null) {
                    callback.call(model);
                }
                // Unlike the type selector, the tab is selected even when no callback is set.
                selectPosition(model);
            }
        });
    }

    public final void setCallback(Callbacks.Callback<Integer> callback) {
        this.callback = callback;
    }

    public final void selectPosition(Integer num) {
        // The tab is looked up through getViewItem with the number and is then selected on its own
        // among all view items.
        Selectables.selectOnly((PositionTab) menu.getViewItem(num), menu.getViewItems());
    }

    public final int getPosition() {
        return Selectables.getFirstSelected(menu.getViewItems()).getModel();
    }
}
