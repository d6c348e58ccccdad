/*
 * Labelled checkbox row. Its selected and disabled state are read from and written to the checkbox
 * button, which sits at the row's right edge with the translated title to its left. A click
 * anywhere on the group is wired through SimpleClickListener.toggleOnClick.
 */
package com.telrilin.bikes.ui.components.garage;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class ToggleOption extends com.badlogic.gdx.scenes.scene2d.CGroup implements Selectable, com.badlogic.gdx.scenes.scene2d.utils.Disableable {
    /**
     * A 320x45 background; the checkbox is placed at its right centre and pulled 20 inward, and
     * the label sits 5 to the left of the checkbox.
     */
    private CCell cell = ActorFactory.add(this, new CCell()).color(0x30100020).sizeInt(320, 45).autoRegister().fill().build();
    private Button checkbox = ActorFactory.add(this, Region.controls.checkbox_off, Region.controls.checkbox_on).align(cell, CreateHelper.Align.CENTER_RIGHT).position(-20, 0).pack().build();
    private Label label = ActorFactory.add(this, Fonts.nulshock_27).align(checkbox, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -5, 0).build();

    public ToggleOption(short titleKey) {
        // The title comes from a short localization key, and the label text is set only here.
        label.setText(LocalizationManager.translate(titleKey));
        com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener.toggleOnClick(this);
    }

    @Override
    public boolean isSelected() {
        // Both getters read back from the checkbox, so the reported state always matches what the
        // button holds.
        return checkbox.isChecked();
    }

    @Override
    public void setSelected(boolean selected) {
        checkbox.setChecked(selected);
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Disabled, it is greyed to 0.7 and takes no touch; the checkbox follows the same flag.
        ActorHelper.setAlpha(disabled ? 0.7f : 1f, this);
        setTouchable(disabled ? Touchable.disabled : Touchable.enabled);
        checkbox.setDisabled(disabled);
    }

    @Override
    public boolean isDisabled() {
        return checkbox.isDisabled();
    }
}
