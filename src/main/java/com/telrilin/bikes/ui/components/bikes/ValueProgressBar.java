/*
 * Labeled progress bar showing a value and an optional delta. Four RangeSliders stacked on a
 * hidden anchor draw the background, the value span, and a green or red span for the delta. The
 * right label holds the formatted value, a color-tagged signed delta and a suffix. setRange sets
 * limits on the value and delta sliders, setValue moves the value slider's high end, and setDelta
 * shows one colored span and rebuilds the text. sizeChanged keeps every slider as wide as the
 * group. Set inverted before setDelta, which picks the span color when called.
 */
package com.telrilin.bikes.ui.components.bikes;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.TextConsumer;
import cm.common.gdx.builder.TextTarget;
import cm.common.util.Callbacks.FloatFunction;
import cm.common.util.MathUtils;
import cm.common.util.debug.StringUtils;
import cm.common.util.debug.TextBuilder;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.components.RangeSlider;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class ValueProgressBar extends CGroup implements TextTarget, TextConsumer {
	/**
	 * Truncates to int before formatting, so 12.9 shows as 12.
	 */
	public static final FloatFunction<String> VALUE_FORMATTER = new FloatFunction() {
		@Override
		public final Object apply(float f) {
			return StringUtils.formatInt((int) f);
		}

		private String formatValue(float f) {
			return StringUtils.formatInt((int) f);
		}
	};
	/**
	 * Formats the magnitude only; the sign is added elsewhere.
	 */
	public static final FloatFunction<String> DELTA_FORMATTER = new FloatFunction() {
		@Override
		public final Object apply(float f) {
			return StringUtils.formatInt(Math.abs((int) f));
		}

		private String formatValue(float f) {
			return StringUtils.formatInt(Math.abs((int) f));
		}
	};
	/**
	 * Yields empty text, so only the delta and suffix remain visible.
	 */
	public static final FloatFunction<String> EMPTY_FORMATTER = new FloatFunction() {
		@Override
		public final Object apply(float f) {
			return emptyText();
		}

		private String emptyText() {
			return "";
		}
	};
	@SuppressWarnings("FieldCanBeLocal")
	private CCell barCell = ActorFactory.addActor(this, new CCell()).sizeInt(290, 55).rgba(255, 5, 5, 100).hide().build();
	@SuppressWarnings("FieldCanBeLocal")
	private RangeSlider track = ActorFactory.addActor(this, new RangeSlider()).align(barCell, CreateHelper.Align.CENTER_BOTTOM).sizeInt(200, 0).image(Region.controls.progress_bg_PATCH).build();
	private RangeSlider originalBar = ActorFactory.addActor(this, new RangeSlider()).align(barCell, CreateHelper.Align.CENTER_BOTTOM, 0, 3).sizeInt(200, 0).image(Region.controls.origianl_progress_bar_PATCH).build();
	@SuppressWarnings("FieldCanBeLocal")
	private RangeSlider greenBar = ActorFactory.addActor(this, new RangeSlider()).hide().align(track, CreateHelper.Align.CENTER_TOP).sizeInt(200, 0).image(Region.controls.origianl_progress_bar_green_PATCH).build();
	private RangeSlider redBar = ActorFactory.addActor(this, new RangeSlider()).hide().align(track, CreateHelper.Align.CENTER_TOP).sizeInt(200, 0).image(Region.controls.origianl_progress_bar_red_PATCH).build();
	private Label leftLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).align(barCell, CreateHelper.Align.TOP_LEFT, 0, -5).build();
	private CLabel rightLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).align(barCell, CreateHelper.Align.TOP_RIGHT, 0, -5).build();
	private FloatFunction<String> valueFormatter = VALUE_FORMATTER;
	private FloatFunction<String> deltaFormatter = DELTA_FORMATTER;

	private float value;
	/** When set, a decrease counts as an improvement. */
	private boolean inverted;
	private String suffix;
	private float delta;

	public ValueProgressBar(final CharSequence text, final String suffix, final int min, final int max) {
		this.setLeftText(text);

		this.setSuffix(suffix);
		this.setRange(min, max);

		// Setting the size goes through sizeChanged, which widens all four sliders to match.
		ActorHelper.setSizeScaled(this, 290, 55);
	}

	public ValueProgressBar() {
		// Defaults to a 0..1 range.
		this("", "", 0, 1);
	}

	public ValueProgressBar(final String text) {
		// Uses a fixed 400..3000 range.
		this(text, "", 400, 3000);
	}

	private void setLeftText(final CharSequence text) {
		this.leftLabel.setText(text);
	}

	public final void setSuffix(final CharSequence suf) {
		// A null suffix becomes empty text.
		this.suffix = suf == null ? "" : suf.toString();
		// Writes the raw value rather than the formatter output, until setValue or setDelta
		// rebuilds the text.
		rightLabel.setText(TextBuilder.getInstance().concatThree(value, " ", this.suffix));
		realign();
	}

	@Override
	protected final void sizeChanged() {
		super.sizeChanged();
		// Only the width is shared with the sliders; barCell takes the full size.
		ActorHelper.setWidth(getWidth(), new Actor[]{track, originalBar, redBar, greenBar});
		ActorHelper.copySizeTo((Actor) this, new Actor[]{barCell});

		realign();
	}

	public final void setValue(final float v) {
		this.value = v;
		this.originalBar.setHigh(v);
		this.refreshText();
	}

	private void refreshText() {
		TextBuilder concatBuilder = TextBuilder.getInstance();
		String text;
		if (this.delta == 0) {
			text = concatBuilder.concatThree(valueFormatter.apply(this.value), " ", suffix);
		} else {
			// Wraps the signed delta in libGDX color markup, green or red, closed by "[]". For
			// example, value 120, delta -15 and suffix "hp" give "120 [#ff0000ff]- 15[] hp".
			String deltaText = String.format(" %s%s %d[]",
					((delta > 0f && !inverted) || (delta < 0 && inverted)) ? "[#00ff00ff]" : "[#ff0000ff]",
					delta > 0f ? "+" : "-",
					Math.abs((int) delta));
			Object valueText = valueFormatter.apply(this.value);
			// The builder comes from getInstance, so its buffer is cleared before reuse.
			concatBuilder.buffer.setLength(0);
			concatBuilder.buffer.append(valueText);
			concatBuilder.buffer.append(deltaText);
			concatBuilder.buffer.append(" ");
			concatBuilder.buffer.append(suffix);
			text = concatBuilder.buffer.toString();
		}
		rightLabel.setText(text);
		realign();
	}

	private void setDeltaFormatter(final FloatFunction<String> fl) {
		this.deltaFormatter = fl == null ? DELTA_FORMATTER : fl;
	}

	public final void setValueFormatter(final FloatFunction<String> fl) {
		this.valueFormatter = fl == null ? VALUE_FORMATTER : fl;
	}

	public final void setDelta(final float inc) {
		// The delta is stored truncated, so an inc of 0.5 prints no delta text yet still shows a
		// span, since the check below uses the raw inc.
		this.delta = (int) inc;
		// The span starts at the value and extends by inc capped at 10; value 500 with inc 25
		// gives 500..510.
		this.redBar.setRange(this.value, this.value + MathUtils.minOfFloat(inc, 10.0F));
		this.greenBar.setRange(this.value, this.value + MathUtils.minOfFloat(inc, 10.0F));
		// Both spans are hidden first, so a zero delta leaves neither visible.
		ActorHelper.setVisible(false, redBar, greenBar);
		if (inc != 0) {
			boolean isGood = (inc > 0f && !inverted) || (inc < 0 && inverted);
			ActorHelper.setVisible(isGood, greenBar);
			ActorHelper.setVisible(!isGood, redBar);
		}
		refreshText();
	}

	public final void setRange(final float min, final float max) {
		// Limits go to the value and delta sliders only, not to the background track.
		RangeSlider.setLimits(min, max, originalBar, redBar, greenBar);
	}

	public final void setInverted(final boolean inv) {
		this.inverted = inv;
	}

    @Override
    public final void setText(CharSequence text) {
        // As a TextTarget, incoming text sets the left caption.
        setLeftText(text);
    }

    @Override
    public final void accept(CharSequence text) {
        // As a TextConsumer, incoming text becomes the suffix.
        setSuffix(text);
    }
}
