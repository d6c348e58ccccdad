/*
 * Shows a horizontal button row pinned 20 in from the left of a hidden 500 by 80 anchor cell. Its
 * button types arrive later through link or setButtons, and both store the array as this group's
 * model and pass it to the inner menu.
 */
package com.telrilin.bikes.ui.components.menu;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class SideMenuBar extends LinkModelGroup<MenuButtonType[]> {
    private CCell cell;
    ViewItemsMenu<MenuButtonType, ?> menu;

    public SideMenuBar() {
        cell = ActorFactory.add(this, new CCell()).sizeInt(500, 80).color(-65456).visible(false).untouchable()
                .done();
        menu = ActorFactory.add(this, new ViewItemsMenu(MenuButton.class)).align(cell, CreateHelper.Align.CENTER_LEFT, 20, 0).done();
        menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(20.0F));
    }

    public void setButtons(MenuButtonType[] menuButtonTypes) {
        // super.link is used here because this class's link calls setButtons.
        super.link(menuButtonTypes);
        menu.link(menuButtonTypes);
    }

    private void setButtonDisabled(MenuButtonType type, boolean isDisabled) {
        // The type must be one of the linked buttons, because the view is cast and used with no
        // null check.
        MenuButton control = (MenuButton) menu.getViewItem(type);
        control.setDisabled(isDisabled);
    }


    @Override
    public void link(MenuButtonType[] model) {
        setButtons(model);
    }
}
