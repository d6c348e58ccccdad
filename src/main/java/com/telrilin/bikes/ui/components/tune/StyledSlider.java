/*
 * Horizontal slider that replaces the standard drawing with its own layout. A background strip
 * spans the full width. A fill is drawn from a 10-pixel inset up to the knob. The knob travels
 * across the width minus 16 pixels, less a fixed 20-pixel knob width.
 */
package com.telrilin.bikes.ui.components.tune;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class StyledSlider extends com.badlogic.gdx.scenes.scene2d.ui.Slider {

	public StyledSlider(SliderStyle style) {
		// Starts with a range of 0 to 0, so draw keeps the value from getKnobPosition until a real
		// range is set.
		super(0, 0, 0.001f, false, style);
	}

	@Override public void draw(Batch batch, float parentAlpha) {
		ProgressBar.ProgressBarStyle style = getStyle();
		final boolean disabled = isDisabled();
		Drawable knob = disabled && style.disabledKnob != null ? style.disabledKnob : style.knob;
		Drawable bg = disabled && style.disabledBackground != null ? style.disabledBackground : style.background;
		Drawable knobBefore = disabled && style.disabledKnobBefore != null ? style.disabledKnobBefore : style.knobBefore;

		Color color = getColor();
		float x = getX(), y = getY();
		float width = getWidth(), height = getHeight();
		float knobHeight = knob == null ? 0 : knob.getMinHeight();
		float knobWidth = knob == null ? 0 : 20;
		float value = getVisualValue();

		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		// bg is used without a null check, so the style must supply a background; the int cast
		// snaps the centred y to whole pixels.
		bg.draw(batch, x, y + (int)((height - bg.getMinHeight()) * 0.5f), width, bg.getMinHeight());

		width -= 16;

		float minValue = getMinValue();
		float maxValue = getMaxValue();
		float knobHeightHalf = 0;
		float knobW = getKnobPosition();
		if (minValue != maxValue) {
			knobHeightHalf = knobWidth * 0.5f;
			// Example: a width of 216 becomes 200, so the travel is 200 - 20 = 180; a value
			// halfway through the range gives knobW 90, which the next two lines clamp to 0..180.
			knobW = (value - minValue) / (maxValue - minValue) * (width - knobWidth);
			knobW = Math.min(width - knobWidth, knobW);
			knobW = Math.max(0, knobW + 0);
		}

		if (knobBefore != null) {
			// With knobW 90 and knobHeightHalf 10, the fill is 100 wide and starts 10 pixels in.
			knobBefore.draw(batch, x + 10, y + 3 + (int)((height - knobBefore.getMinHeight()) * 0.5f),
				(int)(knobW + knobHeightHalf), knobBefore.getMinHeight());
		}

		if (knob != null) {
			knob.draw(batch, (int)(x + knobW - 5), (int)(y + (height - knobHeight) * 0.5f), knob.getMinWidth(), knobHeight);
		}
	}
}
