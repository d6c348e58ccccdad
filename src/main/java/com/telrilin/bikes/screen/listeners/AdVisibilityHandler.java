/*
 * Screen-route hook that, on each screen change, switches the shared input processor group off
 * when entering race-related screens. It also picks a frame-rate limit from the target screen.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.input.InputProcessorGroup;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.array.ArrayUtils;

import com.telrilin.bikes.screen.PaintBikeScreen;
import com.telrilin.bikes.screen.SplashScreen;
import com.telrilin.bikes.screen.race.RaceCountdownScreen;
import com.telrilin.bikes.screen.race.RaceLoadingScreen;
import com.telrilin.bikes.screen.race.RaceScreen;

public final class AdVisibilityHandler extends ScreenRoute {
    /**
     * A target in this list disables the InputProcessorGroup and any other target re-enables it,
     * so leaving these screens restores input.
     */
    private Class<?>[] raceScreens = new Class[]{RaceScreen.class, PaintBikeScreen.class, RaceCountdownScreen.class};
    private Class<?>[] adExcludedScreens = new Class[]{RaceScreen.class, SplashScreen.class, RaceLoadingScreen.class, RaceCountdownScreen.class};

    @Override
    public void onRoute(ScreenApi api, ScreenApi.ScreenContext context) {
        Class<?> sc = context.nextScreenType;

        // disable input for all input dependent components
        boolean disableInput = ArrayUtils.isOneOf((Object) sc, raceScreens);
        GameApp.getService(InputProcessorGroup.class).setEnabled(!disableInput);

        // Targets in adExcludedScreens get a limit of 0 and all others 30. For example, RaceScreen
        // gets 0, while PaintBikeScreen gets 30 because it appears only in raceScreens.
        GameApp.setFpsLimit(ArrayUtils.isOneOf((Object) sc, adExcludedScreens) ? 0 : 30);
    }
}
