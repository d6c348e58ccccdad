package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;

/**
 * Wraps the RPM scale image and passes color changes on to it.
 */
public final class TintedImage extends CGroup {

	private CImage image;

	public TintedImage() {
		image = ActorFactory.image(this, Region.race.scale).untouchable().get();
	}

	/**
	 * Only this overload forwards the color, and it goes to the inner image; the group's own color
	 * is left unchanged.
	 */
	@Override
	public void setColor(float r, float g, float b, float a) {
		image.setColor(r, g, b, a);
	}

}
