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

    /** The taps that take a fresh install from the launcher to the garage, as a new player goes. */
    public static final String TO_GARAGE = "wait 900\ntap 400 476\nwait 900\n";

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
