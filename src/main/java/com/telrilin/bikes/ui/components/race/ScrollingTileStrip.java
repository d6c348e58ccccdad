/*
 * Endless horizontal strip built from two copies of one image laid edge to edge. scroll shifts all
 * tiles left and moves a tile that has fully left the view to the right end. setTexture swaps the
 * image and lays the tiles out again from startX.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;

import java.util.Stack;

public class ScrollingTileStrip extends CGroup
{
	protected int tileCount = 2;
	/**
	 * Tiles are kept in left-to-right order: index 0 is the leftmost and the top of the stack is
	 * the rightmost.
	 */
	protected Stack<Actor> tiles;
	protected float scrollOffset;
	protected float startX;

	public ScrollingTileStrip(RegionDescriptor regionDescriptor, float startX)
	{
		this.startX = startX;
		this.scrollOffset = 0;
		tiles = new Stack<Actor>();

		for (int i = 0; i < tileCount; i++) {
			if (i == 0) {
				Actor tile = ActorFactory.add(this, regionDescriptor).copyDimension().done();
				tiles.push(tile);
			} else {
				tiles.push(ActorFactory.add(this, regionDescriptor).align(tiles.lastElement(), CreateHelper.Align.OUTSIDE_CENTER_RIGHT).done());
			}
		}

	}

	public final void scroll(float deltaX)
	{
		for (Actor tile : tiles) {
			tile.setPosition(tile.getX() - deltaX, tile.getY());
		}
		// move the tile that left the screen to the end of the strip
		if (tiles.get(0).getX() <= -tiles.get(0).getWidth()) {
			// At most one tile is recycled per call. For example, with tiles 1000 wide, a first
			// tile at -1000 is moved right after the second tile, which sits at 0, so it lands at
			// 1000.
			Actor actor = tiles.remove(0);
			tiles.push(actor);

			float posX = tiles.get(tiles.size() - 2).getX() + tiles.get(tiles.size() - 2).getWidth() + 0;
			tiles.lastElement().setPosition(posX, tiles.lastElement().getY());
		}
	}

	public void setTexture(RegionDescriptor region) {
		for (int i = 0; i < tiles.size(); i++) {
			// Every tile must be a CImage; FenceStrip overrides this method to use tiled images.
			CImage tile = (CImage) tiles.get(i);
			tile.setImage(region);
			float x = startX;
			if (i > 0) {
				x = tiles.get(i - 1).getX() + tiles.get(i - 1).getWidth() + 0;
			}
			tile.setPosition(x, tile.getY());
		}
	}
}
