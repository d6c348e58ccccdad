package com.telrilin.bikes;

import com.telrilin.bikes.device.StartCommand;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;

import standin.server.GameServer;

/**
 * Runs the game from its launcher activity as the start command does (with the server stand-in on
 * 127.0.0.1) and returns what the typed commands printed. Call it from a Robolectric test: each
 * test runs on a fresh install.
 */
public final class GameScript {

    /**
     * The tutorial race as a new player plays it from its countdown screen: tap the start button,
     * tap the speed panel when the race stops for it, tap the shift handle when it stops for the
     * shift (a few taps, the handle takes them while its highlight shows), then OK on the garage's
     * info popup.
     */
    public static final String TUTORIAL_RACE = "tap 708 252\nwait 300\ntap 55 324\nwait 200\n"
            + "tap 512 400\ntap 512 400\ntap 512 400\ntap 512 400\ntap 512 400\nwait 900\ntap 400 387\nwait 60\n";

    /** The taps that take a fresh install from the launcher to the garage, as a new player goes. */
    public static final String TO_GARAGE = "wait 60\ntap 400 381\nwait 150\n" + TUTORIAL_RACE;

    private GameScript() {
    }

    /** The commands (tap, drag, back, wait, dump, one a line); returns the text the dumps printed. */
    public static String run(String commands) throws Exception {
        GameServer server = new GameServer(0, new ArrayList<>());
        System.setProperty("bikes.server.url", server.getUrl());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            new StartCommand().session(new BufferedReader(new StringReader(commands)), new PrintStream(text, true, "UTF-8"));
        } finally {
            System.clearProperty("bikes.server.url");
            server.stop();
        }
        return text.toString("UTF-8");
    }

    /** The last screen dump in the text run printed, from its "screen" line on. */
    public static String lastScreen(String dump) {
        int last = dump.lastIndexOf("\nscreen ");
        return last < 0 ? dump : dump.substring(last + 1);
    }
}
