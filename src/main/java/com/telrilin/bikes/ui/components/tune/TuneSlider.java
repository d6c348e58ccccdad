/*
 * Tuning slider with an edit button for typing an exact value. Tapping the button opens the
 * platform text input, titled with the translated setting name and prefilled with the current
 * value to three decimals. A valid entry moves the slider and is passed to the change listener. A
 * plain selected flag implements Selectable without changing what is drawn.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.input.TextInputAdapter;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.gen.Region;

public final class TuneSlider extends TuningSlider implements Selectable {
	public TuneSlider(Slider.SliderStyle style) {
		super(style);
		// Created after super(style) returns, so the inherited cell it aligns to is already set
		// up.
		editButton = ActorFactory.createImageButton(this, Region.controls.small_button, Region.controls.icon_edit).align(cell, Align.OUTSIDE_RIGHT_BOTTOM, 2, -5).sizeInt(71, 71).touchBouncer().build();
		editButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				Gdx.input.getTextInput(new TextInputAdapter() {
					@Override
					public void input(String text) {
						// accept both decimal separators
						text = text.replace(',', '.');
						// Example: "1,25" becomes "1.25" and parses to 1.25. Text that parseFloat
						// turns into NaN is dropped without touching the slider.
						float value = StringUtils.parseFloat(text);
						if (!Float.isNaN(value)) {
							setSliderValue(value);
							// The slider is set first and the listener is told afterwards; with no
							// listener, only the slider changes.
							if (changeListener != null) {
								changeListener.setValue(value);
							}
						}
					}
				}, LocalizationManager.translate(model.name), String.format("%.3f", slider.getValue()), null);
			}
		});
	}

	private Callbacks.FloatSetter changeListener;

	private void setChangeListener(Callbacks.FloatSetter changeListener) {this.changeListener = changeListener;}

	private boolean selected;

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Keeps the slider and edit button in step: when editing is off, both stop taking touches and
	 * the button turns grey.
	 */
	private void setEditable(boolean enabled) {
		slider.setDisabled(!enabled);
		editButton.setChecked(enabled);
		slider.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
		editButton.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
		editButton.setColor(enabled ? Color.WHITE : Color.GRAY);
	}

	private ImageButton editButton;
}
