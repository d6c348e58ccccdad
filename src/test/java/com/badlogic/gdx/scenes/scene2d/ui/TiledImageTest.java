package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.Test;

import com.badlogic.gdx.TestGdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.FakeTextures;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TiledImageTest {

	@AfterClass
	public static void clearGdx() {
		TestGdx.reset();
	}

	private static TiledImage image() {
		Texture texture = FakeTextures.texture(64, 64);
		// 3 by 2 tiles of 10 by 12 with 2 between them, in a 34 by 26 region at 4, 6
		return new TiledImage(new AtlasRegion(texture, 4, 6, 34, 26), 3, 2, 2);
	}

	/** Tiles are numbered by rows from the top left and sized without the padding. */
	@Test
	public void tilesAreCutByRowsWithPadding() {
		TiledImage image = image();
		assertEquals(10, image.getWidth(), 0);
		assertEquals(12, image.getHeight(), 0);
		image.setTile(4);
		TextureRegion tile = ((TextureRegionDrawable) image.getDrawable()).getRegion();
		assertEquals(4 + 12, tile.getRegionX());
		assertEquals(6 + 14, tile.getRegionY());
		assertEquals(10, tile.getRegionWidth());
		assertEquals(4, image.getCurrentTile());
	}

	/** An animation shows each frame for its time once and stays on the last one. */
	@Test
	public void animationPlaysOnceAndStopsOnTheLastFrame() {
		TiledImage image = image();
		image.setAnimation(0.1f, 2, 1, 0);
		assertEquals(2, image.getCurrentTile());
		image.act(0.15f);
		assertEquals(1, image.getCurrentTile());
		image.act(0.1f);
		assertEquals(0, image.getCurrentTile());
		image.setTile(5);
		image.act(1f);
		assertEquals(5, image.getCurrentTile());
	}
}
