/*
 * Combines an RgbPicker with a 30-unit HuePicker strip placed directly above it. The hue picker
 * targets the RGB picker, so moving the hue knob recolours the square, and both share one
 * listener.
 */
package com.badlogic.gdx.scenes.scene2d.components.color;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;

public final class ColorPicker extends CGroup {
	private RgbPicker rgbPicker;
	private HuePicker huePicker;

	{
		rgbPicker=ActorFactory.create(this, RgbPicker.class).build();
		huePicker=ActorFactory.create(this, HuePicker.class).align(rgbPicker, CreateHelper.Align.OUTSIDE_CENTER_TOP).build();
		huePicker.setTarget(rgbPicker);
	}

	public final void setListener(AbstractColorPicker.ColorListener listener) {
		rgbPicker.setListener(listener);
		huePicker.setListener(listener);
	}

	
	
	@Override
	protected final void sizeChanged() {
		super.sizeChanged();
		rgbPicker.setWidth(getWidth());
		huePicker.setWidth(getWidth());
		// Example: height 230 leaves a 200-high square and puts the strip at the square's y plus
		// 200.
		rgbPicker.setHeight(getHeight()-30);
		huePicker.setHeight(30);
		huePicker.setPosition(rgbPicker.getX(), rgbPicker.getY()+rgbPicker.getHeight());
	}
}
