/*
 * Posted by AdDismissListener: calls onResume on the ClassFinder service, then unloads the
 * listener's target screen, the same steps ShowNextScreenTask takes in its paused branch.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.ClassFinder;

final class OpenNextScreenTask implements Runnable {

	final AdDismissListener listener;

	OpenNextScreenTask(AdDismissListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		GameApp.getService(ClassFinder.class).onResume();
		GameApp.getService(ScreenApi.class).unloadScreen(listener.targetScreen);
	}
}
