/*
 * Lays out a test-drive menu button inside a bar: a full-width cell 80 high, built hidden, serves
 * as the layout anchor, and the button is placed against its left-center edge and linked to the
 * TEST_DRIVE button type.
 */
package com.telrilin.bikes.ui.components.g;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class TestDriveBar extends CGroup {

    private CCell buttonCell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 80).color(-65456).visible(false).fill().build();
    private MenuButton testDriveButton = ActorFactory.create(this, new MenuButton()).align(buttonCell, CreateHelper.Align.CENTER_LEFT, 20, 0).link(MenuButtonType.TEST_DRIVE);

}
