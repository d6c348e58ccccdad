/*
 * Starts the post-splash load by asking BikeApi to refresh bike info, handing it an
 * AssetsLoadedListener to act on the result.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.BikeApi;

final class ShowScreenTask implements Runnable {

	final SplashScreen screen;
	final Class<? extends Screen> targetScreen;
	/**
	 * Taken at construction, not in run; ScreenLoadedCallback measures load time and splash
	 * padding from it.
	 */
	final long startTime;

	ShowScreenTask(SplashScreen screen, Class<? extends Screen> targetScreen) {
		this.screen = screen;
		this.targetScreen = targetScreen;
		startTime = System.currentTimeMillis();
	}

	@Override
	public final void run() {
		GameApp.getService(BikeApi.class).refreshBikeInfo(new AssetsLoadedListener(this));
	}
}
