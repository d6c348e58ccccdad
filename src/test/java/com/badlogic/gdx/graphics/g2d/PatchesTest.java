package com.badlogic.gdx.graphics.g2d;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

import com.badlogic.gdx.TestGdx;

public class PatchesTest {

	@AfterClass
	public static void clearGdx() {
		TestGdx.reset();
	}

	/** Edges and center repeat at their own size; the last tile of a row or column is cut. */
	@Test
	public void tiledPatchRepeatsPartsAndCutsTheLastTile() {
		TiledPatch patch = new TiledPatch(new TextureRegion(FakeTextures.texture(10, 10)), 2, 2, 2, 2);
		List<FakeTextures.Draw> draws = FakeTextures.draws();
		patch.draw(FakeTextures.batch(draws, new ArrayList<float[]>()), 100, 50, 20, 16);

		float area = 0;
		List<FakeTextures.Draw> center = new ArrayList<FakeTextures.Draw>();
		for (FakeTextures.Draw d : draws) {
			area += d.width * d.height;
			assertEquals(d.regionWidth, d.width, 0);
			assertEquals(d.regionHeight, d.height, 0);
			if (d.x >= 102 && d.x < 118 && d.y >= 52 && d.y < 64)
				center.add(d);
		}
		assertEquals(20 * 16, area, 0);
		// the 16x12 center takes 6-wide columns 6, 6, 4 and 6-high rows 6, 6
		assertEquals(6, center.size());
		float widths = 0;
		for (FakeTextures.Draw d : center) {
			widths += d.width;
			assertEquals(2, d.regionX);
			assertEquals(2, d.regionY);
			if (d.x == 114)
				assertEquals(4, d.width, 0);
		}
		assertEquals(2 * 16, widths, 0);
	}

	/** In shader mode the patch is drawn as a plain nine patch, one quad per part. */
	@Test
	public void tiledPatchInShaderModeStretches() {
		TiledPatch patch = new TiledPatch(new TextureRegion(FakeTextures.texture(10, 10)), 2, 2, 2, 2);
		patch.setShaderMode(true);
		List<FakeTextures.Draw> draws = FakeTextures.draws();
		List<float[]> vertices = new ArrayList<float[]>();
		patch.draw(FakeTextures.batch(draws, vertices), 0, 0, 40, 40);
		assertEquals(0, draws.size());
		assertEquals(1, vertices.size());
		assertEquals(9 * 20, vertices.get(0).length);
	}

	/** The border lies outside the given bounds, which are the center's. */
	@Test
	public void outerNinePatchDrawsTheBorderAroundTheBounds() {
		OuterNinePatch patch = new OuterNinePatch(new TextureRegion(FakeTextures.texture(10, 10)), 3, 2, 4, 1);
		List<float[]> vertices = new ArrayList<float[]>();
		patch.draw(FakeTextures.batch(FakeTextures.draws(), vertices), 10, 20, 30, 40);
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] v : vertices)
			for (int i = 0; i < v.length; i += 5) {
				minX = Math.min(minX, v[i]);
				maxX = Math.max(maxX, v[i]);
				minY = Math.min(minY, v[i + 1]);
				maxY = Math.max(maxY, v[i + 1]);
			}
		assertEquals(10 - 3, minX, 0);
		assertEquals(10 + 30 + 2, maxX, 0);
		assertEquals(20 - 1, minY, 0);
		assertEquals(20 + 40 + 4, maxY, 0);
	}
}
