/*
 * Asks the tournament service to check weekly rewards on every route into the garage, from
 * whatever screen, so each garage visit repeats the check.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.screen.GarageScreen;

public class SessionResetListener extends ScreenRoute {

    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        Class to = context.nextScreenType;
        if (to == GarageScreen.class) {
            GameApp.getService(TournamentApi.class).checkWeeklyRewards();
        }
    }

}
