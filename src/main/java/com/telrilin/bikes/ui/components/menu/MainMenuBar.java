/*
 * Holds a horizontal strip of menu buttons whose types are supplied at run time. The button-type
 * array is stored as this group's model and passed on to an inner menu that builds the views.
 * Linking and setButtons follow the same path, refresh updates both layers, and click handlers can
 * be attached per button type once the buttons exist.
 */
package com.telrilin.bikes.ui.components.menu;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class MainMenuBar extends LinkModelGroup<MenuButtonType[]> {
    private CCell cell;
    private ViewItemsMenu<MenuButtonType, ?> menu;

    public MainMenuBar() {
        cell = ActorFactory.add(this, new CCell()).sizeInt(100, 70).color(-65456).visible(false).untouchable()
        .done();
        
        menu = ActorFactory.add(this, new ViewItemsMenu(MenuButton.class)).align(cell, CreateHelper.Align.CENTER).done();
        menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(0.0F));
    }

    public void setButtons(MenuButtonType[] menuButtonTypes) {
        // Uses super.link rather than link, because this class's link calls back into setButtons
        // and would recurse without end.
        super.link(menuButtonTypes);
        menu.link(menuButtonTypes);
    }

    @Override
    public void refresh() {
        super.refresh();
        menu.refresh();
    }

    private static void noop() {}

    // add click handler
    public void addButtonListener(MenuButtonType type, SimpleClickListener listener) {
        Actor buttonView = menu.getViewItem(type);
        // If the menu returns no view for the type, nothing is attached and the listener is
        // dropped.
        if (buttonView != null) ((MenuButton) buttonView).addListener(listener);
    }

    @Override
    public void link(MenuButtonType[] model) {
        setButtons(model);
    }
}
