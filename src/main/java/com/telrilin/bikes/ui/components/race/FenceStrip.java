/*
 * Fence layer of the scrolling road. It is built from tiled images so that its frame can be
 * switched by speed while the inherited scroll logic moves it.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.TiledImage;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;

public final class FenceStrip extends ScrollingTileStrip
{

	private int tilesX = 1;
	private int tilesY = 3;

	public FenceStrip(RegionDescriptor regionDescriptor)
	{
		// The parent constructor builds plain tiles with startX 0, and setTexture then replaces
		// them with tiled images. The call runs after the tilesX and tilesY initializers, so the 1
		// by 3 grid values are already set.
		super(regionDescriptor, 0);
		setTexture(regionDescriptor);
	}

	@Override
	public final void setTexture(RegionDescriptor regionDescriptor)
	{
		for (Actor tile : tiles) {
			tile.remove();
		}
		tiles.removeAllElements();
		for (int i = 0; i < tileCount; i++) {
			if (i == 0) {
				Actor tile = ActorFactory.add(this, regionDescriptor, tilesX, tilesY).copyDimension().done();
				tiles.push(tile);
			} else {
				tiles.push(ActorFactory.add(this, regionDescriptor, tilesX, tilesY).align(tiles.lastElement(), CreateHelper.Align.OUTSIDE_CENTER_RIGHT).done());
			}
		}
		for (int i = 0; i < tiles.size(); i++) {
			float x = startX;
			if (i > 0) {
				x = tiles.get(i - 1).getX() + tiles.get(i - 1).getWidth() + 0;
			}
			tiles.get(i).setPosition(x, tiles.get(i).getY());
		}
	}

	/**
	 * Sets the same frame index on every tile. The cast holds because setTexture built each tile
	 * as a tiled image.
	 */
	public final void setTile2(int index) {
		for (Actor element : this.tiles) {
			((TiledImage) element).setTile(index);
		}
	}
}
