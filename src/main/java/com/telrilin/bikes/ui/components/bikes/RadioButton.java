/*
 * Selectable radio control: one image that swaps between on and off regions, with a localized
 * caption centered over it. setSelected stores the flag, swaps the region and then resets the
 * width to the scaled RADIO_WIDTH, so the control keeps a fixed width whichever region it shows.
 */
package com.telrilin.bikes.ui.components.bikes;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class RadioButton extends CGroup implements Selectable {
	private static final int RADIO_WIDTH = 140;
	private CImage radioImage = ActorFactory.addImage(this, Region.controls.radio_off).sizeInt(RADIO_WIDTH, 0).copyDimension().build();
	/**
	 * Caption text comes from localization entry 53 and is set once at construction.
	 */
	private CLabel label = ActorFactory.addLabelWithText(this, Fonts.nulshock_24, LocalizationManager.translate((short) 53))
			.align(radioImage, CreateHelper.Align.CENTER, -2, 2).build();
	private boolean selected;

	@Override
	public final boolean isSelected() {
		return selected;
	}

	@Override
	public final void setSelected(boolean flag) {
		this.selected = flag;
		radioImage.setImage(flag ? Region.controls.radio_on : Region.controls.radio_off);
		// Only the width is forced; the height keeps whatever the new image has.
		radioImage.setSize(ActorHelper.scaleByMaxRatio(RADIO_WIDTH), radioImage.getHeight());
	}
}
