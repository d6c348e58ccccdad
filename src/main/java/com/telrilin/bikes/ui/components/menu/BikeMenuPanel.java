/*
 * Builds a fixed bike-screen toolbar. A hidden, untouchable strip as wide as the landscape
 * viewport and 80 high serves only as an alignment anchor. A horizontal menu of three bike buttons
 * is pinned 20 in from the strip's left edge, and a separate game-modes button sits 40 in from its
 * right edge. Everything is set up once in the constructor, and the panel has no refresh or relink
 * path.
 */
package com.telrilin.bikes.ui.components.menu;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class BikeMenuPanel extends CGroup {
   private CCell cell;
   private ViewItemsMenu<MenuButtonType, ?> menu;
   private MenuButton gameModesButton;

   public BikeMenuPanel() {
      cell = ActorFactory.add(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 80).color(-65456).hide().untouchable()
            .done();

      menu = ActorFactory.add(this, new ViewItemsMenu(MenuButton.class))
            .align(cell, CreateHelper.Align.CENTER_LEFT, 20, 0)
            .link(new MenuButtonType[]{MenuButtonType.UPGRADE_PLAYER_BIKE_SCREEN, MenuButtonType.TUNE_PLAYER_BIKE_SCREEN, MenuButtonType.PAINT_PLAYER_BIKE_SCREEN});
      menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
      menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(20.0F));

      gameModesButton = ActorFactory.add(this, new MenuButton()).align(cell, CreateHelper.Align.CENTER_RIGHT, -40, 0)
            .link(MenuButtonType.GAME_MODES_SCREEN);
   }
}
