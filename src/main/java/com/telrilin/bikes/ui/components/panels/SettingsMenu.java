/*
 * Shows a fixed-size background cell with a list centred on it. The list creates one
 * SettingCheckbox row for each GameSettings value.
 */
package com.telrilin.bikes.ui.components.panels;

import cm.common.gdx.builder.Create;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.api.SettingsApi;

public final class SettingsMenu extends CGroup {
  private CCell menuCell = Create.add(this, new CCell()).color(-16711904).sizeScaled(440, 490).untouchable().pack().done();

  public SettingsMenu() {
    ViewItemsMenu menu = Create.add(this, new ViewItemsMenu(SettingCheckbox.class))
            .align(menuCell, CreateHelper.Align.CENTER).link(SettingsApi.GameSettings.values());
    // A spacing of 10 is scaled by the larger screen ratio, and the cast truncates it to whole
    // pixels.
    menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(10.0F));
  }
}
