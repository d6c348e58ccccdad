/*
 * Builds a fixed row of four buttons, starting with the settings popup. The row is centred on a
 * hidden, untouchable 400 by 100 anchor cell, with items spaced 5 apart after scaling by the
 * screen's max ratio.
 */
package com.telrilin.bikes.ui.components.menu;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class SettingsMenuPanel extends CGroup {
    private CCell cell;

    public SettingsMenuPanel() {
        cell = ActorFactory.add(this, new CCell()).sizeInt(400, 100).color(-65456).visible(false).untouchable()
                .done();

        // The menu is kept only in a local variable, so after construction it can be reached only
        // as a child of this group.
        ViewItemsMenu<MenuButtonType, ?> menu;
        menu = ActorFactory.add(this, new ViewItemsMenu(MenuButton.class))
                .align(cell, CreateHelper.Align.CENTER)
                .link(new MenuButtonType[] {MenuButtonType.SETTINGS_POPUP, MenuButtonType.FRIENDS, MenuButtonType.FACEBOOK, MenuButtonType.MORE_GAMES});

        menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(5.0F));
    }
}
