/*
 * Checkbox entry for one Integer in LevelSelectMenu: an 80 by 40 cell with a CheckboxLabel at its
 * left and the number placed 5 to the right of it.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.ui.components.controls.CheckboxLabel;
import cm.common.gdx.builder.ActorFactory;

public class NumberItem extends SelectionLinkModelGroup {
    private CCell cell = ActorFactory.create(this, new CCell()).sizeInt(80, 40).pack().autoRegister().color(0x00ff0020).build();
    private CheckboxLabel icon = ActorFactory.create(this, new CheckboxLabel()).align(cell, CreateHelper.Align.CENTER_LEFT).build();
    private Label label = (Label) ActorFactory.create(this, Fonts.nulshock_24).align(icon, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0).build();

    @Override
    public void link(Object o) {
        // Models that are not Integer throw ClassCastException.
        showNumber((Integer) o);
    }
    private void showNumber(Integer model) {
        super.link(model);
        label.setText(String.valueOf(model));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The item's own selection is mirrored onto the checkbox, so toggling the item through
        // Selectables also changes the visible tick.
        icon.setSelected(selected);
    }
}
