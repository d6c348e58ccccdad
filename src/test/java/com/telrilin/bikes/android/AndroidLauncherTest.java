package com.telrilin.bikes.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrilin.bikes.GameScript;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * The manifest's launcher activity starts through the real backend: the splash loads the game's
     * data and, on a fresh install, holds the garage behind the first-start permission popup; its OK
     * runs the tutorial race, played by taps to its end, which leads to the garage with the
     * player's starting bike.
     */
    @Test
    public void startsThroughTheRealBackendPastTheFirstStartPopupAndTheTutorialRaceToTheGarage() throws Exception {
        String dump = GameScript.run("until PermissionPopup\nwait 30\ndump\ntap 400 381\nuntil RaceCountdownScreen\nwait 30\ndump\n" + GameScript.TUTORIAL_RACE + "dump\n");
        assertTrue(dump, dump.startsWith("screen com.telrilin.bikes.screen.SplashScreen\n"));
        assertTrue(dump, dump.contains("PermissionPopup"));
        assertTrue(dump, dump.contains("CTextButton text=\"OK\""));
        String race = dump.substring(dump.indexOf("\nscreen ") + 1);
        assertTrue(dump, race.startsWith("screen com.telrilin.bikes.screen.race.RaceCountdownScreen\n"));
        assertTrue(dump, race.contains("StartButton"));
        String garage = GameScript.lastScreen(dump);
        assertTrue(dump, garage.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n"));
        assertFalse(dump, garage.contains("PermissionPopup") || garage.contains("InfoPopup"));
        assertTrue(dump, garage.contains("BikeNameGroup") && garage.contains("text=\"UPGRADE\""));
        // the stats panel shows the bike's peak power in horsepower
        Matcher power = Pattern.compile("text=\"(\\d+) hp\"").matcher(garage);
        assertTrue(dump, power.find());
        int hp = Integer.parseInt(power.group(1));
        assertTrue(dump, hp >= 20 && hp <= 400);
    }
}
