package com.telrilin.bikes.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrilin.bikes.device.StartCommand;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * The manifest's launcher activity starts through the real backend: the splash loads the game's
     * data and, on a fresh install, holds the garage behind the first-start permission popup; its OK
     * shows the garage with the player's starting bike.
     */
    @Test
    public void startsThroughTheRealBackendPastTheFirstStartPopupToTheGarage() throws Exception {
        GameServer server = new GameServer(0, new ArrayList<>());
        System.setProperty("bikes.server.url", server.getUrl());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            new StartCommand().session(new BufferedReader(new StringReader("wait 2500\ndump\ntap 400 476\nwait 900\ndump\n")), new PrintStream(text, true, "UTF-8"));
        } finally {
            System.clearProperty("bikes.server.url");
            server.stop();
        }
        String dump = text.toString("UTF-8");
        assertTrue(dump, dump.startsWith("screen com.telrilin.bikes.screen.SplashScreen\n"));
        assertTrue(dump, dump.contains("PermissionPopup"));
        assertTrue(dump, dump.contains("CTextButton text=\"OK\""));
        String garage = dump.substring(dump.indexOf("\nscreen ") + 1);
        assertTrue(dump, garage.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n"));
        assertFalse(dump, garage.contains("PermissionPopup"));
        assertTrue(dump, garage.contains("BikeNameGroup") && garage.contains("text=\"UPGRADE\""));
    }
}
