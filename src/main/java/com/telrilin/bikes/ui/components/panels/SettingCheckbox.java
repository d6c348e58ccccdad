/*
 * A list row bound to one GameSettings entry, showing its text and an on/off checkbox image.
 * Clicking the row toggles it. The checked state lives in the checkbox, and each change through
 * setSelected is written back to the settings entry and also recolours the content cell.
 */
package com.telrilin.bikes.ui.components.panels;

import cm.common.gdx.builder.Create;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public class SettingCheckbox extends SelectionLinkModelGroup {
  private CCell background = Create.add(this, new CCell()).color(127).sizeInt(430, 86).pack().done();
  private CCell contentCell = Create.add(this, new CCell()).sizeInt(430, 86)
          .align(background, CreateHelper.Align.CENTER).done();
  private Label nameLabel = (Label) Create.add(this, Fonts.nulshock_27).untouchable()
          .align(contentCell, CreateHelper.Align.CENTER_LEFT, 25, 0).done();
  /**
   * Untouchable so clicks land on the row, whose toggle listener handles them.
   */
  private Button checkbox = Create.add(this, Region.controls.checkbox_off, Region.controls.checkbox_on)
          .align(contentCell, CreateHelper.Align.CENTER_RIGHT).position(-20.0F, 0.0F).untouchable().done();

  @Override public void link(Object item) {
    SettingsApi.GameSettings settings = (SettingsApi.GameSettings) item;
    // Must run before setSelected, because setSelected casts and writes to model; without it,
    // model would still be unset.
    super.link(settings);
    nameLabel.setText(settings.text);
    // Brings the row in line with the stored setting when it is bound.
    setSelected(settings.isEnabled());
  }

  public SettingCheckbox() {
    // Makes any click on the row toggle its selection.
    SimpleClickListener.toggleOnClick(this);
  }

  @Override public boolean isSelected() {
    // Reads the checkbox image rather than the parent's state, so the picture is what counts as
    // selected.
    return checkbox.isChecked();
  }

  /**
   * Requires a linked GameSettings model, because the new value is stored into it on every call.
   */
  @Override public void setSelected(boolean value) {
    super.setSelected(value);
    checkbox.setChecked(value);
    ((SettingsApi.GameSettings) model).setEnabled(value);
    contentCell.setColor(value ? -7733121 : -2004383745);
  }

  private void bindSettings(SettingsApi.GameSettings s) {
    super.link(s);
    nameLabel.setText(s.text);
    setSelected(s.isEnabled());
  }
}
