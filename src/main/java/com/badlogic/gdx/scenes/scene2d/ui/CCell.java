/*
 * A clickable plain cell image: it starts with the style factory's white drawable at that
 * drawable's size, keeps at most one click listener of its own, and can resize in one direction
 * only.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CCell extends CImage {

	public enum SetMode {
		Min, Max

	}

	private ClickListener clickListener;

	/**
	 * A new listener replaces the previous one, while null just removes the current one.
	 */
	public void setClickListener(ClickListener listener) {
		if (listener != null) {
			if (clickListener != null) {
				removeListener(clickListener);
			}
			clickListener = listener;
			addListener(clickListener);
		} else if (clickListener != null) {
			removeListener(clickListener);
			clickListener = null;
		}

	}

	public CCell() {
		super();
		ActorHelper.setDrawableAndSize((Image) this, (Drawable) GameApp.getService(StyleFactory.class).getWhiteDrawable());
	}

	/**
	 * Max only grows and Min only shrinks: with height 40, setHeight(60, Max) gives 60, while
	 * setHeight(60, Min) keeps 40.
	 */
	public void setHeight(float height, SetMode mode) {
		switch (mode) {
		case Max:
			setHeight(Math.max(getHeight(), height));
			break;
		case Min:
			setHeight(Math.min(getHeight(), height));
			break;
		}
	}

	public void setWidth(float width, SetMode mode) {
		switch (mode) {
		case Max:
			setWidth(Math.max(getWidth(), width));
			break;
		case Min:
			setWidth(Math.min(getWidth(), width));
			break;
		}

	}

}
