/*
 * Runs once the target screen has loaded: logs the time since ShowScreenTask was built, records a
 * splash analytics event with an empty parameter map, and posts ShowNextScreenTask after a delay
 * that pads the splash.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.AnalyticsTracker;

import java.util.HashMap;

final class ScreenLoadedCallback implements ScreenApi.ScreenTask {

	final AssetsLoadedListener listener;

	ScreenLoadedCallback(AssetsLoadedListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		long delay = 0;
		long elapsed = System.currentTimeMillis() - listener.task.startTime;
		Log2.debug(">>> game loaded: %d ms", elapsed);
		// keep the splash visible for at least 2000 ms
		if (!PlatformUtils.isDesktop() && elapsed <= 2000L) {
			// E.g. a 1500 ms load gives a 500 ms delay; on desktop, or once 2000 ms have passed,
			// the delay stays 0.
			delay = 2000L - elapsed;
		}
		HashMap<String, String> map = new HashMap<>();
		GameApp.getService(AnalyticsTracker.class).trackEventWithParams("Firstlaunch_Splash_Screen_Open", map);

		GameApp.postAfter(new ShowNextScreenTask(this), delay);

	}
}
