package com.telrilin.bikes.screen.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.device.StartCommand;
import com.telrilin.bikes.screen.upgrade.BikeEditorScreen;
import com.telrilin.bikes.screen.upgrade.CareerLocationScreen;
import com.telrilin.bikes.screen.upgrade.NitrousTuningScreen;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.GameServer;

/**
 * A debuggable build with the screen settings' debugScreen naming the editor menu shows the Debug
 * button over every screen, and the button opens the menu. The menu shows its bike and career editor
 * buttons on the desktop only, and the ui editor button sits below the screen's bottom edge. These
 * editors are opened here through ScreenApi on the render thread, as those buttons do.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: static fields read the debug flag once (ChallengeApi, AdsListener) and must
// not keep it for the tests that run after this one.
@Config(instrumentedPackages = "com.telrilin.bikes.screen.editor")
public class EditorScreensTest {

    @Test
    public void debugButtonOpensTheEditorMenuAndTheEditorsShowTheCatalogueAndCareer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        System.setProperty("debugScreen", EditorMenuScreen.class.getName());
        // A debug start resumes at the resume screen at once; the shipped one (the garage) needs the
        // player's data loaded first, so this start resumes at the editor menu.
        System.setProperty("resumeScreen", EditorMenuScreen.class.getName());
        GameServer server = new GameServer(0, new ArrayList<>());
        System.setProperty("bikes.server.url", server.getUrl());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            new StartCommand().session(new EditorCommands("wait 300\ntap 40 450\nwait 60\ndump\n"
                    + "bike editor\ndump\ntap 470 260\nwait 60\ndump\n"
                    + "ui editor\ndump\n"
                    + "career editor\ndump\n"), new PrintStream(text, true, "UTF-8"));
        } finally {
            System.clearProperty("bikes.server.url");
            System.clearProperty("debugScreen");
            System.clearProperty("resumeScreen");
            System.clearProperty("debug");
            server.stop();
        }
        String[] screens = text.toString("UTF-8").split("\n(?=screen )");
        String menu = screens[0], bikes = screens[1], physics = screens[2], nitrous = screens[3], career = screens[4];

        assertTrue(menu, menu.startsWith("screen " + EditorMenuScreen.class.getName() + "\n"));
        assertTrue(menu, menu.contains("text=\"reset resources\"") && menu.contains("text=\"add all bikes\"")
                && menu.contains("text=\"unlock career\"") && menu.contains("text=\"add credits\""));
        assertFalse(menu, menu.contains("text=\"bike editor\"") || menu.contains("text=\"career editor\""));

        assertTrue(bikes, bikes.startsWith("screen " + BikeEditorScreen.class.getName() + "\n"));
        assertTrue(bikes, bikes.contains("CLabel text=\"EDITOR\"") && bikes.contains("BikeListItem text=\"Boxer\"")
                && bikes.contains("BikeListItem text=\"Castiglioni\"") && bikes.contains("TextField text=\"Boxer\""));

        assertTrue(physics, physics.startsWith("screen com.telrilin.bikes.screen.upgrade.BikeEditorScreen2\n"));
        assertTrue(physics, physics.contains("CLabel text=\"Boxer\"") && physics.contains("text=\"weight\""));

        assertTrue(nitrous, nitrous.startsWith("screen " + NitrousTuningScreen.class.getName() + "\n"));
        assertTrue(nitrous, nitrous.contains("CLabel text=\"Boxer\"") && nitrous.contains("CheckBoxField text=\"loop\"")
                && nitrous.contains("text=\"time scale: 1.0\"") && nitrous.contains("TextButton text=\"idle\""));

        assertTrue(career, career.startsWith("screen " + CareerLocationScreen.class.getName() + "\n"));
        assertTrue(career, career.contains("CLabel text=\"Mumbai\"") && career.contains("CLabel text=\"Tokyo\"")
                && career.contains("CTextButton text=\"Edit\""));
    }

    /** Typed commands, where a line naming an editor opens it as its button in the code does. */
    private static final class EditorCommands extends BufferedReader {

        EditorCommands(String commands) {
            super(new StringReader(commands));
        }

        @Override
        public String readLine() throws IOException {
            String line = super.readLine();
            Runnable open;
            if ("bike editor".equals(line)) {
                open = () -> GameApp.getService(ScreenApi.class).showScreen(BikeEditorScreen.class);
            } else if ("ui editor".equals(line)) {
                // the bike editor's first bike, which its list selects when it opens
                open = () -> GameApp.getService(ScreenApi.class).showScreen(NitrousTuningScreen.class, BikeEditorScreen.BIKE_INFO_KEY,
                        GameApp.getService(BikeApi.class).getBikeInfos().get(0));
            } else if ("career editor".equals(line)) {
                open = () -> GameApp.getService(ScreenApi.class).showScreen(CareerLocationScreen.class);
            } else {
                return line;
            }
            Gdx.app.postRunnable(open);
            return "wait 120";
        }
    }
}
