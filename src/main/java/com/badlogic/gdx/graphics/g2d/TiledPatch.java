package com.badlogic.gdx.graphics.g2d;

/**
 * Nine patch whose edges and center are repeated at their own size instead of stretched; the last
 * tile of a row or column is cut to fit. In shader mode the parts are drawn stretched once each,
 * as a plain nine patch, leaving the repetition to the shader bound on the batch.
 */
public class TiledPatch extends NinePatch {
	private final TextureRegion[] parts = new TextureRegion[9];
	private final TextureRegion tile = new TextureRegion();
	private boolean shaderMode;

	public TiledPatch(TextureRegion region) {
		this(region, 0, 0, 0, 0);
	}

	public TiledPatch(TextureRegion region, int left, int right, int top, int bottom) {
		super(region, left, right, top, bottom);
		int middleWidth = region.getRegionWidth() - left - right;
		int middleHeight = region.getRegionHeight() - top - bottom;
		int[] xs = { 0, left, left + middleWidth };
		int[] ws = { left, middleWidth, right };
		int[] ys = { 0, top, top + middleHeight };
		int[] hs = { top, middleHeight, bottom };
		// parts[row * 3 + column], row 0 at the top of the region
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++)
				if (ws[column] > 0 && hs[row] > 0)
					parts[row * 3 + column] = new TextureRegion(region, xs[column], ys[row], ws[column], hs[row]);
	}

	public void setShaderMode(boolean shaderMode) {
		this.shaderMode = shaderMode;
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		if (shaderMode) {
			super.draw(batch, x, y, width, height);
			return;
		}
		float left = getLeftWidth(), right = getRightWidth(), top = getTopHeight(), bottom = getBottomHeight();
		float[] xs = { x, x + left, x + width - right };
		float[] ws = { left, width - left - right, right };
		float[] ys = { y + height - top, y + bottom, y };
		float[] hs = { top, height - top - bottom, bottom };
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++)
				drawTiled(batch, parts[row * 3 + column], xs[column], ys[row], ws[column], hs[row]);
	}

	private void drawTiled(Batch batch, TextureRegion part, float x, float y, float width, float height) {
		if (part == null || width <= 0 || height <= 0)
			return;
		int tileWidth = part.getRegionWidth(), tileHeight = part.getRegionHeight();
		// Rows are filled from the top, so a cut row lies at the bottom.
		for (float top = y + height; top > y; top -= tileHeight) {
			int h = (int) Math.min(tileHeight, top - y);
			for (float left = x; left < x + width; left += tileWidth) {
				int w = (int) Math.min(tileWidth, x + width - left);
				if (w <= 0 || h <= 0)
					continue;
				tile.setRegion(part, 0, 0, w, h);
				batch.draw(tile, left, top - h, w, h);
			}
		}
	}
}
