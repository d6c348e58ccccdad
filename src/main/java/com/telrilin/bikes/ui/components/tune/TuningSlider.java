/*
 * Provides a captioned slider actor bound to a TuningType: a caption at top left, a value label at
 * top right, and a styled slider centred in a filling cell. Every value change, whether from
 * dragging or from setSliderValue, reformats the value label. It then forwards the value to the
 * single listener unless that listener is cleared or muted by setValueSilently.
 */
package com.telrilin.bikes.ui.components.tune;

import static cm.common.gdx.builder.ActorFactory.add;

import cm.common.util.Callbacks;
import cm.common.util.debug.TextBuilder;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.gen.Fonts;

public class TuningSlider extends LinkModelGroup<TuneApi.TuningType> implements TextTarget {
	protected final CCell cell = add(this, new CCell()).color(0xFF0030).autoRegister().fill().build();
	protected final Label captionLabel = add(this, Fonts.nulshock_21).align(cell, CreateHelper.Align.OUTSIDE_TOP_LEFT, 3,3).build();
	public final Label valueLabel = add(this, Fonts.nulshock_21).align(cell, CreateHelper.Align.OUTSIDE_TOP_RIGHT, -3,3).build();
	public final StyledSlider slider;

	/**
	 * Holds a single listener; when it is null, value changes only update the label.
	 */
	private Callbacks.FloatSetter listener;

	public TuningSlider(Slider.SliderStyle sliderStyle) {
		slider = add(this, new StyledSlider(sliderStyle) {
			@Override
			public boolean setValue(float place) {
				final boolean valueSet = super.setValue(place);
				// NitroPower is shown as a percentage with no decimals, so 1.25 reads "125%";
				// other types show three decimals.
				if (model == TuneApi.TuningType.NitroPower) {
					valueLabel.setText(TextBuilder.getInstance().concatTwo(String.format("%.0f", getValue() * 100), "%"));
				} else {
					valueLabel.setText(String.format("%.3f", getValue()));
				}
				// getValue is read after super.setValue, so the listener gets the value as the
				// slider holds it, not the raw argument.
				if (listener != null) {
					listener.setValue(getValue());
				}
				return valueSet;
			}
		}).align(cell, CreateHelper.Align.CENTER).build();

	}

	@Override
	public void refresh() {
		super.refresh();
		// The caption is the localized name of the bound TuningType, so a model must be linked
		// before refresh runs.
		setText(LocalizationManager.translate(model.name));
	}

	private float currentValue() {
		return slider.getValue();
	}

	public final void setListener(Callbacks.FloatSetter listener) {
		this.listener = listener;
	}

	public final void setSliderValue(final float value) {
		slider.setValue(value);
	}

	/**
	 * The previous listener is restored afterwards, so only this one change goes unreported.
	 */
	public final void setValueSilently(float newValue) {
		// mute listener
		Callbacks.FloatSetter tmpListener = listener;
		listener = null;

		slider.setValue(newValue);

		listener = tmpListener;
	}

	@Override
	protected void sizeChanged() {
		cell.setSize(getWidth(), getHeight());
		// The slider spans the full width but keeps a fixed height of 20 scaled by
		// ActorHelper.scaleByMaxRatio, whatever the row height.
		slider.setSize(getWidth(), ActorHelper.scaleByMaxRatio(20));
		super.sizeChanged();
	}

	private void configureRange(float value, float min, float max) {
		slider.setRange(min, max);
		setSliderValue(value);
	}

	@Override
	public String toString() {
		return "TuningSlider [capture=" + captionLabel.getText() + ", valueLabel=" + valueLabel.getText()
				+ "]";
	}

	@Override
	public void setText(CharSequence localizedText) {
		captionLabel.setText(localizedText);
		realign();
	}
}
