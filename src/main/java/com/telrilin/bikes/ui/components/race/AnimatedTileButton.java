/*
 * Shows a tiled image that plays a short frame animation when it is pressed and plays it backwards
 * when it is released, driven by a click listener on the image.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TiledImage;
import com.badlogic.gdx.scenes.scene2d.utils.BaseClickListener;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;

public final class AnimatedTileButton extends CGroup
{
	public TiledImage image;

	private AnimatedTileButton(RegionDescriptor regionDescriptor, int tileCountX, int tileCountY)
	{
		image = ActorFactory.add(this, regionDescriptor, tileCountX, tileCountY).copyDimension().done();

		image.addListener(new BaseClickListener() {
			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// A press plays frames 0, 1 and 2 at 0.07 s each, and the immediate act(0.1f)
				// advances the animation at once rather than waiting for the next stage update.
				image.setAnimation(0.07f, 0,1,2);
				image.act(0.1f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// A release plays the same frames in reverse and ends on frame 0, which is given
				// twice as the last step.
				image.setAnimation(0.07f, 2,1,0,0);
				image.act(0.1f);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	private int getCurrentTile() {
		return image.getCurrentTile();
	}
}
