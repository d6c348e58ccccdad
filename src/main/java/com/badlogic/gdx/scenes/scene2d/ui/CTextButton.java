/*
 * Builds a TextButton whose style comes from the StyleFactory service, given up, down and checked
 * regions and a font. It swaps in a CLabel, so the label can ellipsize.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.TextTarget;
import cm.common.gdx.lifecycle.GameApp;

/**
 * TextButton styled from region descriptors and a font, with a CLabel as its label.
 */
public class CTextButton extends TextButton implements TextTarget {

	public CTextButton(String text, RegionDescriptor up, RegionDescriptor down, RegionDescriptor checked, AssetDescriptor font) {
		super(text, GameApp.getService(StyleFactory.class).getTextButtonStyle(up, down, checked, font));
	}

	/**
	 * Starts with empty text; the label still exists, and setText fills it later.
	 */
	public CTextButton(RegionDescriptor up, RegionDescriptor down, RegionDescriptor checked, AssetDescriptor font) {
		this("", up, down, checked, font);
	}

	/**
	 * The superclass calls this to create its label, so the cast in getLabel holds.
	 */
	@Override
	protected Label newLabel(String text, Label.LabelStyle style) {
		return new CLabel(text, style);
	}

	@Override
	public CLabel getLabel() {
		return (CLabel) super.getLabel();
	}

	@Override
	public void setText(CharSequence text) {
		getLabel().setText(text);
	}

	public void setEllipsis(boolean ellipsis) {
		getLabel().setEllipsis(ellipsis);
	}
}
