/*
 * Lets rendering tests run without a GPU. texture fills the Gdx globals through TestGdx.init, then
 * builds a Texture on TextureData that reports a size and uploads no pixels. batch builds a Batch
 * proxy that records region draws as Draw entries and vertex draws as float-array copies. Tests
 * create a list with draws, pass it to batch with a vertex list, draw, and then inspect what was
 * recorded.
 */
package com.badlogic.gdx.graphics.g2d;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.TestGdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Test support: textures without a GL context and a batch that records what is drawn.
 */
public final class FakeTextures {

	/** One recorded draw(TextureRegion, x, y, width, height) call. */
	static final class Draw {
		/**
		 * The region's values are copied when the call is recorded, so later changes to the region
		 * do not alter the entry.
		 */
		final int regionX, regionY, regionWidth, regionHeight;
		final float x, y, width, height;

		Draw(TextureRegion region, float x, float y, float width, float height) {
			regionX = region.getRegionX();
			regionY = region.getRegionY();
			regionWidth = region.getRegionWidth();
			regionHeight = region.getRegionHeight();
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	private FakeTextures() {
	}

	public static Texture texture(final int width, final int height) {
		// Texture construction goes through the Gdx globals, so they are filled first.
		TestGdx.init();
		return new Texture(new TextureData() {
			public TextureDataType getType() { return TextureDataType.Custom; }
			// Reported as prepared custom data, so consumeCustomData is the upload step and does
			// nothing.
			public boolean isPrepared() { return true; }
			public void prepare() { }
			public Pixmap consumePixmap() { return null; }
			public boolean disposePixmap() { return false; }
			public void consumeCustomData(int target) { }
			public int getWidth() { return width; }
			public int getHeight() { return height; }
			public Pixmap.Format getFormat() { return Pixmap.Format.RGBA8888; }
			public boolean useMipMaps() { return false; }
			public boolean isManaged() { return false; }
		});
	}

	/** A batch whose region draws go to draws and whose vertex draws go to vertices. */
	static Batch batch(final List<Draw> draws, final List<float[]> vertices) {
		// A vertex draw records only the count floats from the offset onward; offset 0 with count
		// 180 stores 180 floats.
		return (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] { Batch.class }, (proxy, method, args) -> {
			// The region draw is matched by five arguments with a TextureRegion first, and the
			// boxed floats are unboxed into the Draw.
			if (method.getName().equals("draw") && args.length == 5 && args[0] instanceof TextureRegion)
				draws.add(new Draw((TextureRegion) args[0], (Float) args[1], (Float) args[2], (Float) args[3], (Float) args[4]));
			else if (method.getName().equals("draw") && args.length == 4 && args[1] instanceof float[])
				vertices.add(java.util.Arrays.copyOfRange((float[]) args[1], (Integer) args[2], (Integer) args[2] + (Integer) args[3]));
			else if (method.getName().equals("getPackedColor"))
				return com.badlogic.gdx.graphics.Color.WHITE_FLOAT_BITS;
			else if (method.getName().equals("getColor"))
				return new com.badlogic.gdx.graphics.Color(1, 1, 1, 1);
			// Draw calls and every other method not matched above answer null.
			return null;
		});
	}

	/**
	 * A new list on each call, so tests never share recorded draws.
	 */
	static List<Draw> draws() {
		return new ArrayList<Draw>();
	}
}
