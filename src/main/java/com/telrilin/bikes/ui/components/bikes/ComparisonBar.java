/*
 * Draws a labeled bar that compares a value with the value plus a pending delta. A FillingBar
 * track shows the value scaled into [minValue, maxValue]. The track's onChange callback then
 * resizes a neutral overlay up to the lower of the two positions and a green or red overlay up to
 * the higher one. Each setter stores value, delta or inverted, pushes the value fraction to the
 * track, rewrites the right label and calls updateLayout, which stacks the labels on two lines
 * when they don't fit side by side. Call setInverted before setDelta, because setDelta reads
 * inverted to pick the label color.
 */
package com.telrilin.bikes.ui.components.bikes;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.debug.StringUtils;
import cm.common.util.debug.TextBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class ComparisonBar extends CGroup {
	private int value;
	private int delta;
	private boolean inverted;

	/**
	 * Hidden 290x55 anchor that both labels and the track align to; updateLayout later changes
	 * only its height.
	 */
	private CCell barCell = ActorFactory.addActor(this, new CCell()).sizeInt(290, 55).rgba(255, 5, 5, 100).hide().copyDimension().build();
	private Label leftLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).align(barCell, CreateHelper.Align.TOP_LEFT, 0, 2).build();
	private Label rightLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).align(barCell, CreateHelper.Align.TOP_RIGHT, 0, 2).build();
	/**
	 * The track's width is read from barCell, so barCell must be initialized first; field
	 * initializers run in declaration order.
	 */
	private FillingBar track = ActorFactory.addActor(this, new FillingBar(Region.controls.progress_bg_PATCH, Region.controls.progress_bar_PATCH))
			.sizeInt((int) barCell.getWidth(), 18).align(barCell, CreateHelper.Align.CENTER_BOTTOM).build();
	/**
	 * Starts hidden and is shown only when delta is non-zero, via the track callback.
	 */
	private CImage greenBar = ActorFactory.addImage(this, Region.controls.progress_green_PATCH).align(track.track, CreateHelper.Align.TOP_LEFT).hide().build();
	private CImage originalBar = ActorFactory.addImage(this, Region.controls.origianl_progress_bar_PATCH).align(track.track, CreateHelper.Align.TOP_LEFT, 0, 1).build();
	/**
	 * Six-unit-wide marker placed on the right edge of originalBar, where the unchanged value
	 * ends.
	 */
	private CImage centerBar = ActorFactory.addImage(this, Region.controls.origianl_center_progress_bar_PATCH)
			.align(originalBar, CreateHelper.Align.CENTER_RIGHT, 0, 0).sizeInt(6, 0).build();

	private float minValue;
	private float maxValue;
	private String suffix;

	private ComparisonBar(final String leftText, final String suffix, final int min, final int max) {
		this.leftLabel.setText(leftText);
		this.minValue = min;
		this.maxValue = max;
		StringUtils.isEmpty(suffix);
		// The initial right text is "0 " plus the suffix, and the suffix field is assigned inside
		// the argument.
		this.rightLabel.setText(TextBuilder.getInstance().concatThree(StringUtils.intToString(0), " ",
				this.suffix = suffix));
		// The track invokes this with itself and its fill image. The image is hidden, and the two
		// overlays stand in for it.
		this.track.onChange = new Callbacks.BiCallback() {
			@Override
			public final void call(Object view, Object image) {
				this.refreshBars((Image) image);
			}

			private void refreshBars(Image image) {
				// Minimum visible gap between the overlays, 1.5% of the track width; a 290-wide
				// track gives 4.35.
				float originalFill = track.getWidth() * 0.015f;
				image.setVisible(false);
				float resultWidth = track.toWidth(valueFraction());
				float resultGreenWidth = track.toWidth(deltaFraction());

				// The neutral overlay covers up to the smaller of the value and value+delta
				// positions, and the colored one reaches the larger, minus one scaled pixel.
				float origsWidth = Math.min(resultWidth, resultGreenWidth);
				float greenWidth = Math.max(resultWidth, resultGreenWidth) - ActorHelper.scaleByMaxRatio(1.0F);
				// A small delta would leave the two edges nearly level. With widths of 100 and 102
				// on a 290 track, the gap of 2 is under 4.35. A positive delta then shrinks the
				// neutral part to 95.65, and a negative one extends the colored part instead.
				if (delta != 0 && Math.abs(resultWidth - resultGreenWidth) < originalFill) {
					if (delta > 0) { // decrease origins
						origsWidth -= originalFill;
					} else { // increase backs
						greenWidth += originalFill;
					}
				}

				originalBar.setWidth(origsWidth);
				greenBar.setWidth(greenWidth);

				// Green marks an improvement: a rise normally, a drop when inverted.
				greenBar.setColor((delta > 0 && !inverted) || (delta < 0 && inverted) ? Color.GREEN : Color.RED);
				greenBar.setVisible(delta != 0);

				// The marker is hidden when the value's position remapped onto the group width
				// lies within 6 scaled pixels of the right edge.
				boolean showOriginalMarker = getWidth() > MathUtils.remapFloat(value, minValue, maxValue, getWidth()) + ActorHelper.scaleByMaxRatio(6.0F);
				// Must follow the width change above so the marker lands on the new right edge.
				CreateHelper.alignRelative(centerBar, originalBar, CreateHelper.Align.CENTER_RIGHT);
				centerBar.setVisible(showOriginalMarker);
			}
		};
	}

	private ComparisonBar(final String leftText, int min, int max) {
		this(leftText, "", min, max);
	}

	private ComparisonBar(final String leftText) {
		this(leftText, "", 0, 100);
	}

	private void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	/**
	 * Clears the stored suffix, so later setDelta text carries none. The track fraction is capped
	 * at 1.
	 */
	private void setValue(final int v) {
		suffix = "";
		this.value = v;
		this.track.setValue(valueFraction() > 1 ? 1 : valueFraction());
		rightLabel.setText(TextBuilder.getInstance().concatThree(StringUtils.intToString(v), " ", ""));
		updateLayout();
	}

	/**
	 * Keeps the given suffix for later setDelta calls. The track fraction is capped at 1.
	 */
	private void setValueWithSuffix(final int v, final String suffix) {
		this.suffix = suffix;
		this.value = v;
		this.track.setValue(valueFraction() > 1 ? 1 : valueFraction());
		rightLabel.setText(TextBuilder.getInstance().concatThree(StringUtils.intToString(v), " ", suffix));
		updateLayout();
	}

	private void updateLayout() {
		// Two-line mode is triggered when the group is narrower than both label texts together.
		boolean intercept = getWidth() < rightLabel.getGlyphLayout().width + leftLabel.getGlyphLayout().width;
		if (intercept) {
			// two lines layout
			ActorHelper.setSize(barCell, barCell.getWidth(), CreateHelper.totalHeight(track, leftLabel, rightLabel) - 5.0F);
			ActorHelper.setPosition(track.getX(), track.getTop(), new Actor[]{rightLabel});
			ActorHelper.setPosition(track.getX(), rightLabel.getTop() - ActorHelper.scaleByMaxRatio(5.0F), new Actor[]{leftLabel});
		} else {
			// one line layout
			ActorHelper.setSize(barCell, barCell.getWidth(), CreateHelper.totalHeight(track, leftLabel));
			ActorHelper.setPosition(track.getX(), track.getTop(), new Actor[]{leftLabel});
			ActorHelper.setPosition(track.getRight() - rightLabel.getWidth(), track.getTop(), new Actor[]{rightLabel});
		}
	}

	/**
	 * Value remapped from [minValue, maxValue] onto [0, 1]; with 0..100, a value of 25 gives 0.25.
	 */
	private float valueFraction() {
		return MathUtils.remapFloat(value, minValue, maxValue, 1.0F);
	}

	/**
	 * Same mapping for value+delta; it sets where the colored overlay ends.
	 */
	private float deltaFraction() {
		return MathUtils.remapFloat(value + delta, minValue, maxValue, 1.0F);
	}

	/**
	 * Label text shows the sign and magnitude separately. For example, value 50 and delta -5 give
	 * "50 - 5 " plus the suffix.
	 */
	private void setDelta(final int delta) {
		this.delta = delta;

		if (delta == 0) {
			rightLabel.getColor().set(1, 0.9215687f, 0.6666667f, rightLabel.getColor().a);
		} else if (inverted) {
			rightLabel.setColor(delta > 0 ? Color.RED : Color.GREEN);
		} else {
			rightLabel.setColor(delta > 0 ? Color.GREEN : Color.RED);
		}

		// Pushes the fraction again after delta changed, since the overlays are sized only inside
		// the track's onChange callback.
		this.track.setValue(valueFraction());
		TextBuilder timeConcat = TextBuilder.getInstance();
		rightLabel.setText(delta == 0 ? timeConcat.concatThree(StringUtils.intToString(value), " ", suffix)
				: timeConcat.concatAll(StringUtils.intToString(value), " ", (delta > 0 ? "+" : "-"), " ", StringUtils.intToString(Math.abs(delta)), " ", suffix));
		updateLayout();
	}

	@Override
	public final void setSize(float width, float height) {
		super.setSize(width, height);
		// track is still null while the superclass constructor runs, because field initializers
		// run after it.
		if (track != null) {
			this.track.setWidth(width);
		}
	}

	@Override
	public final void setWidth(float width) {
		super.setWidth(width);
		track.setWidth(width);
	}

	@Override
	public final void setBounds(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
		if (track != null) {
			this.track.setWidth(width);
		}
	}

	/**
	 * Changes the range only; the bar reflects it at the next value or delta setter.
	 */
	private void setMin(float min) {
		minValue = min;
	}

	private void setMax(float max) {
		maxValue = max;
	}
}
