/*
 * Starts the looping menu music on screen switches, except routes into the screens passed to
 * setNextScreensIncluded. It does nothing when the music setting is off or the menu track is
 * already playing.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.audio.Audio2;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.effects.VolumeIncrease;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.gen.Audio;
import com.telrilin.bikes.screen.SplashScreen;
import com.telrilin.bikes.screen.race.RaceScreen;

public class MenuMusicListener extends ScreenRoute {
    private Audio2 musicAds;
    private Class<?>[] musicScreens = {
            RaceScreen.class, TutorialScreenRouter.class, SplashScreen.class
    };

    public MenuMusicListener() {
        // The audio service is looked up once here, so it must be registered before the installer
        // builds this listener.
        musicAds = GameApp.getService(Audio2.class);
        setNextScreensIncluded(musicScreens);
    }

    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        // This runs on every route but a switch to one of musicScreens. The isMusicPlaying check
        // keeps menu music from restarting on each screen switch.
        String music = Audio.Music.menu_music.get();
        if (SettingsApi.GameSettings.MUSIC.isEnabled() && !musicAds.isMusicPlaying(music)) {
            // fadeOutMusic is called on the same track, and then a fresh VolumeIncrease loop
            // listener is attached to it, one per start.
            musicAds.fadeOutMusic(music);
            musicAds.addLoopListener(music, new VolumeIncrease());
        }
    }

    private void playMusic(final String music) {
        if (SettingsApi.GameSettings.MUSIC.isEnabled() && !musicAds.isMusicPlaying(music)) {
            musicAds.fadeOutMusic(music);
            musicAds.addLoopListener(music, new VolumeIncrease());
        }
    }


}
