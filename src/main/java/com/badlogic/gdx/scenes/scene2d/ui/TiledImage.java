package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Image showing one tile of a region cut into tilesX by tilesY tiles, padding apart; tiles are
 * numbered by rows from the top left. An animation plays a list of tiles once.
 */
public class TiledImage extends Image {
	private final TextureRegionDrawable[] tiles;
	private int currentTile;
	private int[] frames;
	private float frameTime, time;

	public TiledImage(AtlasRegion region, int tilesX, int tilesY, int padding) {
		int width = (region.getRegionWidth() - padding * (tilesX - 1)) / tilesX;
		int height = (region.getRegionHeight() - padding * (tilesY - 1)) / tilesY;
		tiles = new TextureRegionDrawable[tilesX * tilesY];
		for (int i = 0; i < tiles.length; i++)
			tiles[i] = new TextureRegionDrawable(new TextureRegion(region, (i % tilesX) * (width + padding),
					(i / tilesX) * (height + padding), width, height));
		setTile(0);
		setSize(width, height);
	}

	public void setTile(int tile) {
		currentTile = tile;
		setDrawable(tiles[tile]);
	}

	public int getCurrentTile() {
		return currentTile;
	}

	/**
	 * Shows each given tile for frameTime seconds, starting with the first now and stopping on
	 * the last.
	 */
	public void setAnimation(float frameTime, int... frames) {
		this.frameTime = frameTime;
		this.frames = frames;
		time = 0;
		setTile(frames[0]);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (frames != null) {
			time += delta;
			int frame = (int) (time / frameTime);
			if (frame >= frames.length - 1) {
				setTile(frames[frames.length - 1]);
				frames = null;
			} else
				setTile(frames[frame]);
		}
	}
}
