/*
 * Clips a child image to the span between low and high, converted from the min..max range into
 * positions across the group's width. The same Rectangle instance is handed to setScissorBounds
 * once and then updated in place by setRange. Resizing makes the image match the group and
 * reapplies the range, so the clip follows the new size. setLimits only stores min and max, so
 * call setRange afterwards for the clip to reflect them.
 */
package com.badlogic.gdx.scenes.scene2d.components;

import static cm.common.util.MathUtils.clampFloatRange;
import static cm.common.util.MathUtils.remapFloat;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;

public final class RangeSlider extends CGroup implements AssetImageBindable{
	CImage image;
	float low, high;
	final Rectangle scissorBounds=new Rectangle();
	float min=0, max=1;

	public RangeSlider() {
		image=ActorFactory.createImage(this, (RegionDescriptor)null).build();
		setScissorBounds(scissorBounds);
		setRange(0, 1f);
	}

	/**
	 * The low end becomes min, not the current low, so setHigh(h) always clips from the start of
	 * the range.
	 */
	public final void setHigh(float high) {
		setRange(min, high);
	}

	public final void setRange(float low, float high) {
		// Ordering the arguments first keeps low at or below high, e.g. setRange(0.8f, 0.2f)
		// stores low from 0.2 and high from 0.8.
		this.low=clampFloatRange(Math.min(low, high), min, max);
		this.high=clampFloatRange(Math.max(low, high), min, max);
		float l=remapFloat(this.low, min, max, getWidth());
		// r is the clip's width, the high position minus the low one, not its right edge.
		float r=remapFloat(this.high, min, max, getWidth())-l;
		scissorBounds.set(l, 0, r, getHeight());
	}

	private void setMin(float min) {
		this.min=min;	
	}

	private void setMax(float max) {
		this.max=max;
	}

	public static void setLimits(float min, float max, RangeSlider... sliders) {
		for (int i=0; i<sliders.length; i++) {
			RangeSlider rs=sliders[i];
			rs.min=min;
			rs.max=max;
		}
	}

	@Override
	public final void setImage(RegionDescriptor image) {
		this.image.setImage(image);
		ActorHelper.setSizeAs(this, this.image);
	}

	@Override
	protected final void sizeChanged() {
		super.sizeChanged();
		ActorHelper.setSizeAs(image, this);
		// Reapplied so the scissor rectangle is rebuilt from the new width and height.
		setRange(low, high);
	}
}
