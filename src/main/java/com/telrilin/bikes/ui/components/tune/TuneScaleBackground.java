/*
 * Holds one scale image, made with a scaled width of 780 and a height argument of 0; the group
 * copies that image's dimensions as its own size.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Region;

public final class TuneScaleBackground extends LinkModelGroup<String> {
	private CImage scaleImage = ActorFactory.create(this, Region.controls.tune_scale_PATCH).sizeScaled(780, 0).copyDimension().build();
}
