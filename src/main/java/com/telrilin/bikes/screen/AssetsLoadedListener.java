/*
 * Receives the result of BikeApi.refreshBikeInfo as a Boolean; on true it starts the app services
 * and shows the target screen with a ScreenLoadedCallback, on false it does nothing.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

final class AssetsLoadedListener implements Callbacks.Callback {

	final ShowScreenTask task;

	AssetsLoadedListener(ShowScreenTask task) {
		this.task = task;
	}

	@Override
	public final void call(Object data) {
		Boolean isServerDataLoaded = (Boolean) data;
		if (isServerDataLoaded) {
			GameApp.startServices();
			task.screen.screenApi.showScreenWithTask(task.targetScreen, new ScreenLoadedCallback(this));
		}
	}
}
