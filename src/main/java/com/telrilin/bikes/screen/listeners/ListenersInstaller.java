/*
 * Registers the game's screen routes with the screen service at startup, in the order of the
 * listeners array. The tutorial router is added only when the tutorial service reports itself not
 * enabled.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;

import com.telrilin.bikes.api.TutorialApi;

public class ListenersInstaller implements Startable {
    /**
     * Built when the installer is constructed, so every listener's constructor, with its service
     * lookups, runs before start is called.
     */
    private ScreenRoute[] listeners = {
            new ResourceShortageListener(), new MenuMusicListener(), new RaceSoundListener(), new AdsListener(),
            new DailyBonusListener(), new RaceRankListener(),
            new AdVisibilityHandler(), new CareerStageListener(), new SessionResetListener(),
            new ScreenSwitchListener()
    };

    @Override
    public void start() {
        ScreenApi api = GameApp.getService(ScreenApi.class);
        for (ScreenRoute route : listeners) {
            api.addRoute(route);
        }
        if (!GameApp.getService(TutorialApi.class).isEnabled()) {
            api.addRoute(new TutorialScreenRouter());
        }
    }
}
