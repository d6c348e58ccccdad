/*
 * Splash screen: fades a logo in and out, then swaps the background, shows the loading overlay and
 * posts a ShowScreenTask for the screen class passed under NEXT_SCREEN_KEY. The rest of the flow
 * runs through that task chain, which ends with ShowNextScreenTask hiding loadingOverlay.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.ClassFinder;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.popup.PermissionPopup;

public class SplashScreen extends BaseScreen {

	public static final String NEXT_SCREEN_KEY = "next_screen";
	private static final long MIN_SPLASH_MS = 2000;

	private CImage loadingBg = ActorFactory.create(this, Region.loading_bg.loading).align(Align.CENTER).build();
	/**
	 * Package-private so ShowNextScreenTask can hide it when the flow ends.
	 */
	LoadingOverlay loadingOverlay = ActorFactory.create(this, new LoadingOverlay()).align(loadingBg, Align.BOTTOM_RIGHT, -20, 20).build();

	@Override
	public final void show() {
		super.show();
		// Read when show runs and captured by the final Runnable, so the class in the params at
		// that moment is the one loaded.
		final Class<? extends Screen> nextScreen = (Class<? extends Screen>) params.getParamA(NEXT_SCREEN_KEY);
		// The logo sequence takes 0.2 + 1.0 + 0.8 + 0.1 = 2.1 s before the Runnable runs, and
		// ShowScreenTask takes its start time only then, so the 2000 ms minimum counts from the
		// end of the logo.
		ActorFactory.create(this, Region.cmLogo.cmLogo).align(Align.CENTER).alpha(0).build().addAction(
				Actions.sequence(
						Actions.delay(0.2f), Actions.fadeIn(1.0f, Interpolation.linear), Actions.delay(0.8f), Actions.fadeOut(0.1f, Interpolation.linear),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								loadingBg.setImage(Region.loading_bg.intro);
								loadingOverlay.show();
								GameApp.postNow(new ShowScreenTask(SplashScreen.this, nextScreen));
							}
						})
				)
		);
	}

	@Override
	public final void update() {
	}

	private void consumeNotice2(Class<? extends Screen> targetScreen) {
		GameApp.postNow(new ShowScreenTask(this, targetScreen));
	}
	
	private void popToScreen(Class<? extends Screen> targetScreen) {
		if (GameApp.getService(ClassFinder.class).isPaused()) {
			GameApp.getService(ClassFinder.class).onResume();
			screenApi.unloadScreen(targetScreen);
		} else if (GameApp.getService(StorageManager.class).isReady()) {
			screenApi.showPopup(new PermissionPopup(targetScreen));
		} else {
			GameApp.getService(ClassFinder.class).applyTo(new AdDismissListener(this, targetScreen));
		}
	}
}
