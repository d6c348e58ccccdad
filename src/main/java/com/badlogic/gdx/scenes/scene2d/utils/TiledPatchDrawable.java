/*
 * Adapts a TiledPatch to the scene2d Drawable interface: the constructor copies the patch's border
 * sizes and total size into the drawable's padding and minimum size, and drawing is handed to the
 * patch.
 */
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TiledPatch;

/**
 * Drawable of a TiledPatch.
 */
public class TiledPatchDrawable extends BaseDrawable {
	public final TiledPatch patch;

	public TiledPatchDrawable(TiledPatch patch) {
		this.patch = patch;
		setLeftWidth(patch.getLeftWidth());
		setRightWidth(patch.getRightWidth());
		setTopHeight(patch.getTopHeight());
		setBottomHeight(patch.getBottomHeight());
		setMinWidth(patch.getTotalWidth());
		setMinHeight(patch.getTotalHeight());
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		patch.draw(batch, x, y, width, height);
	}
}
