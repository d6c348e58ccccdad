package com.badlogic.gdx.scenes.scene2d.utils;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;

/**
 * A click shows the given screen with the given key and value parameters.
 */
public class ShowScreenClickListener extends SimpleClickListener {
	private final Class<? extends Screen> screen;
	private final Object[] params;

	public ShowScreenClickListener(Class<? extends Screen> screen, Object... params) {
		this.screen = screen;
		this.params = params;
	}

	@Override
	public void onClick() {
		GameApp.getService(ScreenApi.class).showScreen(screen, params);
	}
}
