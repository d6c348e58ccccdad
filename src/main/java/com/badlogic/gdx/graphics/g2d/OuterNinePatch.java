package com.badlogic.gdx.graphics.g2d;

/**
 * Nine patch whose border is drawn around the given bounds instead of inside them: the bounds
 * passed to draw are those of the center part.
 */
public class OuterNinePatch extends NinePatch {

	public OuterNinePatch(TextureRegion region) {
		super(region);
	}

	public OuterNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		super(region, left, right, top, bottom);
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		super.draw(batch, x - getLeftWidth(), y - getBottomHeight(), width + getLeftWidth() + getRightWidth(),
				height + getBottomHeight() + getTopHeight());
	}
}
