package com.telrilin.bikes.android;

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
     * data and, on a fresh install, holds the garage behind the first-start permission popup.
     */
    @Test
    public void startsThroughTheRealBackendToTheFirstStartPopup() throws Exception {
        GameServer server = new GameServer(0, new ArrayList<>());
        System.setProperty("bikes.server.url", server.getUrl());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            new StartCommand().session(new BufferedReader(new StringReader("wait 900\ndump\n")), new PrintStream(text, true, "UTF-8"));
        } finally {
            System.clearProperty("bikes.server.url");
            server.stop();
        }
        String dump = text.toString("UTF-8");
        assertTrue(dump, dump.startsWith("screen com.telrilin.bikes.screen.SplashScreen\n"));
        assertTrue(dump, dump.contains("PermissionPopup"));
        assertTrue(dump, dump.contains("CTextButton text=\"OK\""));
    }
}
