/*
 * Last step of the splash flow, run after the padding delay: it picks one of three ways to leave
 * the splash and then hides the splash loading overlay.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.ClassFinder;
import cm.common.gdx.api.common.StorageManager;
import com.telrilin.bikes.screen.popup.PermissionPopup;

final class ShowNextScreenTask implements Runnable {

	final ScreenLoadedCallback callback;

	ShowNextScreenTask(ScreenLoadedCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		SplashScreen screen = callback.listener.task.screen;
		Class<? extends Screen> targetScreen = callback.listener.task.targetScreen;
		// Checked in order: a paused ClassFinder is resumed and the target unloaded at once, a
		// ready StorageManager gets a PermissionPopup for the target, otherwise
		// ClassFinder.applyTo gets an AdDismissListener that finishes later.
		if (GameApp.getService(ClassFinder.class).isPaused()) {
			GameApp.getService(ClassFinder.class).onResume();
			screen.screenApi.unloadScreen(targetScreen);
		} else if (GameApp.getService(StorageManager.class).isReady()) {
			screen.screenApi.showPopup(new PermissionPopup(targetScreen));
		} else {
			GameApp.getService(ClassFinder.class).applyTo(new AdDismissListener(screen, targetScreen));
		}
		// Runs after whichever branch was taken.
		screen.loadingOverlay.hide();
	}
}
