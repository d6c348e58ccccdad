package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.OuterNinePatch;

/**
 * Drawable of an OuterNinePatch: the border is drawn around the actor's bounds.
 */
public class OuterNinePatchDrawable extends NinePatchDrawable {

	public OuterNinePatchDrawable(OuterNinePatch patch) {
		super(patch);
	}
}
