/*
 * Race marker made of a dot with a shadow centred on it. The dot's size sets the group's size.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;

public final class PlayerDotMarker extends CGroup
{
	private CImage dotImage;
	private CImage shadowImage;

	{
		dotImage   = ActorFactory.add(this, Region.race.player_dot).copyDimension().done();
		shadowImage = ActorFactory.add(this, Region.race.player_dot_shadow).align(dotImage, CreateHelper.Align.CENTER).done();
	}

	/**
	 * Tints the group and the dot only, so the shadow keeps its own colour.
	 */
	@Override
	public final void setColor(float r, float g, float b, float a)
	{
		super.setColor(r, g, b, a);
		dotImage.setColor(r, g, b, a);
	}

}
