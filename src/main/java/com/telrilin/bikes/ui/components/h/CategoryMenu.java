/*
 * Horizontal row of category tabs, one for each FriendsCategoryType value, that keeps one tab
 * selected and reports what the user picks. A tap on a tab reaches the inner menu's callback,
 * which goes through selectType. That method marks the tab as the only selected one and then
 * notifies the callback set from outside. The constructor pre-selects FRIENDS without going
 * through selectType, so the outside callback is not called for that first state, and callers read
 * it with getSelectedType instead.
 */
package com.telrilin.bikes.ui.components.h;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.api.FriendsApi;

public final class CategoryMenu extends CGroup {
    private CCell headerCell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68).color(-65456).autoRegister().fill().build();
    /**
     * The tabs hang off the header's right edge, 20 units in, and the negative item offset set in
     * the constructor brings neighbouring tabs closer than their own widths.
     */
    private ViewItemsMenu<FriendsApi.FriendsCategoryType, ? extends Selectable> menu = ActorFactory.create(this, new ViewItemsMenu(CategoryTab.class)).
            align(headerCell, CreateHelper.Align.CENTER_RIGHT, -20, 0).link(FriendsApi.FriendsCategoryType.values());

    private Callbacks.Callback<FriendsApi.FriendsCategoryType> callback;

    public CategoryMenu() {
        menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(-40.0F));
        menu.setCallback(new Callbacks.Callback<FriendsApi.FriendsCategoryType>() {
            @Override
            public void call(FriendsApi.FriendsCategoryType friendsCategoryType) {
                selectType(friendsCategoryType);
            }
        });
        // Sets the starting selection silently: selectType is bypassed here, so no callback fires.
        Selectable.Selectables.selectByModelExclusive(FriendsApi.FriendsCategoryType.FRIENDS, menu.getViewItems());
    }

    public final void setCallback(Callbacks.Callback<FriendsApi.FriendsCategoryType> callback) {
        this.callback = callback;
    }

    public final FriendsApi.FriendsCategoryType getSelectedType() {
        return Selectable.Selectables.getFirstSelected(menu.getViewItems()).getModel();
    }

    /**
     * Used both for taps and by callers. Every enum value has a tab because the menu is linked
     * with values(). The callback fires even when the type was already selected.
     */
    public final void selectType(FriendsApi.FriendsCategoryType friendsCategoryType) {
        Selectable.Selectables.selectOnly((CategoryTab) menu.getViewItem(friendsCategoryType), menu.getViewItems());
        if (callback != null) {
            callback.call(friendsCategoryType);
        }
    }
}
