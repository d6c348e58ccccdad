/*
 * Links each shortcut button to an optional background region, an icon region and the Screen class
 * it opens; FRIENDS and FACEBOOK pass a null background.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.screen.Screen;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.CareerStatsScreen;
import com.telrilin.bikes.screen.FriendsScreen;
import com.telrilin.bikes.screen.GarageScreen;

public enum OpenScreenButtonType {

    FRIENDS(null, Region.controls.icon_friends, FriendsScreen.class), FACEBOOK(null, Region.controls.icon_facebook, GarageScreen.class),
    MORE_GAMES(Region.controls.small_button, Region.controls.icon_more_games, GarageScreen.class),
    PROFILE(Region.controls.small_button, Region.controls.icon_profile, CareerStatsScreen.class),
    ;

    public final RegionDescriptor btn;
    public final RegionDescriptor img;
    /**
     * Holds a Class object rather than an instance, so no screen is built when this enum loads.
     */
    public final Class<? extends Screen> screen;

    OpenScreenButtonType(RegionDescriptor btn, RegionDescriptor img, Class<? extends Screen> screen) {
        this.btn = btn;
        this.img = img;
        this.screen = screen;
    }

}
