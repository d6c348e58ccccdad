/*
 * On a switch from the splash screen to the garage, when the player is online and logged in
 * through the social service, queues a registration-related popup for the garage. It registers no
 * notices and keeps no state.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.PlayerRegistration;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.SplashScreen;
import com.telrilin.bikes.screen.popup.RegisterPopup;
import com.telrilin.bikes.screen.popup.WelcomePopup;

public final class ScreenSwitchListener extends ScreenRoute {
    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        Class to = context.nextScreenType;
        if (to == GarageScreen.class && GameApp.getService(PlayerRegistration.class).isOnline() && context.currentScreenType == SplashScreen.class && GameApp.getService(SocialApi.class).isLoggedIn()) {
            // needsRegistration true queues WelcomePopup and false queues RegisterPopup; both
            // target the garage screen.
            if (GameApp.getService(PlayerRegistration.class).needsRegistration()) {
                GameApp.getService(PopupManager.class).showPopupInScreen(WelcomePopup.class, GarageScreen.class);
            } else {
                GameApp.getService(PopupManager.class).showPopupInScreen(RegisterPopup.class, GarageScreen.class);
            }
        }
    }
}
