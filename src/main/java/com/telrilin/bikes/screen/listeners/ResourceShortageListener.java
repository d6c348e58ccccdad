/*
 * Shows a resource details popup for the missing resource type whenever the player service posts a
 * not-enough-resources notice. onRoute records the target of every screen switch, so the notice
 * handler knows where the player is headed.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.screen.RaceSelectScreen;
import com.telrilin.bikes.screen.popup.ResourceDetailsPopup;
import com.telrilin.bikes.screen.race.RaceLoadingScreen;

public class ResourceShortageListener extends ScreenRoute {

    public ResourceShortageListener() {
        registerNotices(PlayerApi.class, BikesServerApi.class);
    }

    /**
     * Null until the first route; in that case the popup goes on the current screen.
     */
    private Class<? extends Screen> lastScreen;

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(PlayerApi.notEnoughResources)) {
            ResourceValue resource = notice.getArg(0);
            ResourceValue.ResourceType resourceType = resource.type;
            Log2.debug("Not enough resources: %s", resourceType);
            ResourceDetailsPopup popup = new ResourceDetailsPopup();
            popup.setResourceType(resourceType);
            // If the race loading screen was the last route target, the popup is pinned to the
            // race select screen instead of the current one.
            if (lastScreen == RaceLoadingScreen.class) {
                GameApp.getService(ScreenApi.class).showPopupOn(popup, RaceSelectScreen.class);
            } else {
                GameApp.getService(ScreenApi.class).showPopup(popup);
            }
        }
    }

    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        lastScreen = context.nextScreenType;
    }
}
