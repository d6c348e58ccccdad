/*
 * Text button with an empty label, styled with the skin from the StyleFactory service and fixed at
 * 200 by 40.
 */
package com.telrilin.bikes.model.collectible;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;

/**
 * The class for collectible button
 */
public final class CollectibleButton extends TextButton {

	public CollectibleButton() {
		super("", GameApp.getService(StyleFactory.class).getSkin());
		setSize(200, 40);
	}
}
