/*
 * A selectable row made of a checkbox button with a text label to its right. The label text is
 * also the linked model, whether it arrives through link or setText. setSelected updates both the
 * group and the checkbox. isSelected reads only the checkbox.
 */
package com.telrilin.bikes.ui.components.controls;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class CheckboxLabel extends SelectionLinkModelGroup implements TextTarget {
	/**
	 * The checkbox fills the group, and the label sits 10 units to its right, vertically centred.
	 */
	private Button checkBox = ActorBuilder.add(this, Region.controls.checkbox_off, Region.controls.checkbox_on).fill().build();
	private CLabel label = ActorBuilder.add(this, Fonts.nulshock_27).align(checkBox, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).build();

	@Override
	public final void link(Object model) {
	    bindText((String) model);
	}

	public CheckboxLabel() {
	}

    /**
     * Restyles the label with the given font descriptor instead of the default.
     */
    public CheckboxLabel(AssetDescriptor abel) {
        label.setStyle(abel);
    }

    @Override
    public final void setText(CharSequence text) {
        // This goes through bindText, so text set through TextTarget also becomes the linked
        // model.
        bindText(text.toString());
    }

    private void bindText(String model) {
        super.link(model);
        label.setText(model);
    }

	@Override
	public final void setSelected(boolean selected) {
		super.setSelected(selected);
		checkBox.setChecked(selected);
	}

    @Override
    public final boolean isSelected() {
        // This reports the checkbox's checked state, not the selection stored by the superclass,
        // so a toggle on the button itself is reflected here.
        return checkBox.isChecked();
    }
}
