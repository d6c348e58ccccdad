/*
 * Callback passed to ClassFinder.applyTo by the splash flow; when its flag is set, whatever the
 * value, it posts an OpenNextScreenTask that unloads the target screen.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

final class AdDismissListener implements Callbacks.BooleanSetter {

	final SplashScreen screen;
	final Class<? extends Screen> targetScreen;

	AdDismissListener(SplashScreen screen, Class<? extends Screen> targetScreen) {
		this.screen = screen;
		this.targetScreen = targetScreen;
	}

	@Override
	public final void setFlag(boolean applied) {
		GameApp.postAsync(new OpenNextScreenTask(this));
	}
}
