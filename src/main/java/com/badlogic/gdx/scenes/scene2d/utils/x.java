package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TiledPatch;

/**
 * Drawable of a TiledPatch.
 */
public class x extends BaseDrawable {
	public final TiledPatch a;

	public x(TiledPatch patch) {
		a = patch;
		setLeftWidth(patch.getLeftWidth());
		setRightWidth(patch.getRightWidth());
		setTopHeight(patch.getTopHeight());
		setBottomHeight(patch.getBottomHeight());
		setMinWidth(patch.getTotalWidth());
		setMinHeight(patch.getTotalHeight());
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		a.draw(batch, x, y, width, height);
	}
}
