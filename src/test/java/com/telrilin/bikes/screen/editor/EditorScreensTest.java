package com.telrilin.bikes.screen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.telrilin.bikes.GameScript;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.device.StartCommand;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.upgrade.BikeEditorScreen;
import com.telrilin.bikes.screen.upgrade.BikeListScreen;
import com.telrilin.bikes.screen.upgrade.CareerLocationScreen;
import com.telrilin.bikes.screen.upgrade.CareerMapScreen;
import com.telrilin.bikes.screen.upgrade.NitrousTuningScreen;
import com.telrilin.bikes.screen.upgrade.TuningScreen;
import com.telrilin.bikes.screen.upgrade.UpgradeDetailScreen;
import com.telrilin.bikes.screen.upgrade.UpgradeListScreen;
import com.telrilin.bikes.screen.upgrade.UpgradesEditorScreen;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeStage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.GameServer;

/**
 * A debuggable build with the screen settings' debugScreen naming the editor menu (the README's way)
 * starts as shipped, to the garage, and shows the Debug button over every screen; the button opens
 * the menu and back from it returns to the garage. The menu shows its bike and career editor
 * buttons on the desktop only, and the bike editor's ui editor and tuning buttons sit below the
 * screen's bottom edge. These editors are opened here through ScreenApi on the render thread, as
 * those buttons do; the others open by taps from them: the career editor's stages, a stage and its
 * side missions, the bike editor's upgrades, upgrade editor and time calculators.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: static fields read the debug flag once (ChallengeApi, AdsListener) and must
// not keep it for the tests that run after this one.
@Config(instrumentedPackages = "com.telrilin.bikes.screen.editor")
public class EditorScreensTest {

    @Test
    public void debugButtonOpensTheEditorMenuAndTheEditorsShowTheCatalogueAndCareer() throws Exception {
        // as the manifest's android:debuggable="true" and a debugScreen line in system.properties
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        System.setProperty("debugScreen", EditorMenuScreen.class.getName());
        GameServer server = new GameServer(0, new ArrayList<>());
        System.setProperty("bikes.server.url", server.getUrl());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            new StartCommand().session(new EditorCommands(GameScript.TO_GARAGE + "dump\ntap 40 450\nwait 60\ndump\nback\nwait 60\ndump\n"
                    // the physics editor, its engine efficiency cleared and a lone dot typed (dumped), then 1.0 again
                    + "bike editor\ndump\ntap 470 260\nwait 60\ntap 300 240\ntype \b\b\b.\nwait 10\ndump\ntype \b1.0\nwait 10\n"
                    + "ui editor\ndump\n"
                    + "career editor\ndump\n"
                    // the career editor's Edit, a stage node, the stage's Missions, ADD TOP, Missions again
                    + "tap 680 456\nwait 120\ndump\ntap 100 165\nwait 60\ndump\npress Missions\nwait 60\ndump\n"
                    + "press ADD TOP\nwait 60\npress Missions\nwait 60\ndump\n"
                    // the side missions' close cross, then the stage's UPGRADES
                    + "tap 597 116\nwait 60\npress UPGRADES\nwait 60\ndump\n"
                    // back goes to the resume screen: the bike editor's upgrades button, then a double tap on an upgrade
                    + "back\nwait 60\nbike editor\ntap 490 331\nwait 60\ndump\ndouble tap 99 200\nwait 60\ndump\n"
                    // its upgrade time and stock-top time calculators, then its tuning button (below the screen's edge)
                    + "back\nwait 60\nbike editor\ntap 540 400\nwait 60\ndump\n"
                    + "back\nwait 60\nbike editor\ntap 540 460\nwait 60\ndump\n"
                    // the tuning's 1/8 mile optimum, which changes the gears
                    + "back\nwait 60\ntuning\ndump\npress 1/8\nwait 60\ndump\n"
                    // the ui editor shown a second time
                    + "back\nwait 60\nui editor\ndump\n"), new PrintStream(text, true, "UTF-8"));
        } finally {
            System.clearProperty("bikes.server.url");
            System.clearProperty("debugScreen");
            System.clearProperty("debug");
            server.stop();
        }
        String[] screens = text.toString("UTF-8").split("\n(?=screen )");
        String garage = screens[0], menu = screens[1], back = screens[2], bikes = screens[3], physics = screens[4], nitrous = screens[5];
        String career = screens[6], stages = screens[7], stage = screens[8], missions = screens[9], added = screens[10];
        String stageUpgrades = screens[11];
        String upgrades = screens[12], upgradeEditor = screens[13], upgradeTimes = screens[14], stockTimes = screens[15];
        String tuning = screens[16], tuned = screens[17], nitrousAgain = screens[18];

        assertTrue(garage, garage.startsWith("screen " + GarageScreen.class.getName() + "\n") && garage.contains("TextButton text=\"Debug\""));
        assertTrue(back, back.startsWith("screen " + GarageScreen.class.getName() + "\n"));
        assertTrue(menu, menu.startsWith("screen " + EditorMenuScreen.class.getName() + "\n"));
        assertTrue(menu, menu.contains("text=\"reset resources\"") && menu.contains("text=\"add all bikes\"")
                && menu.contains("text=\"unlock career\"") && menu.contains("text=\"add credits\""));
        assertFalse(menu, menu.contains("text=\"bike editor\"") || menu.contains("text=\"career editor\""));

        assertTrue(bikes, bikes.startsWith("screen " + BikeEditorScreen.class.getName() + "\n"));
        assertTrue(bikes, bikes.contains("CLabel text=\"EDITOR\"") && bikes.contains("BikeListItem text=\"Boxer\"")
                && bikes.contains("BikeListItem text=\"Castiglioni\"") && bikes.contains("TextField text=\"Boxer\""));

        assertTrue(physics, physics.startsWith("screen com.telrilin.bikes.screen.upgrade.BikeEditorScreen2\n"));
        assertTrue(physics, physics.contains("CLabel text=\"Boxer\"") && physics.contains("text=\"weight\"")
                && physics.contains("TextField text=\".\""));

        assertTrue(nitrous, nitrous.startsWith("screen " + NitrousTuningScreen.class.getName() + "\n"));
        assertTrue(nitrous, nitrous.contains("CLabel text=\"Boxer\"") && nitrous.contains("CheckBoxField text=\"loop\"")
                && nitrous.contains("text=\"time scale: 1.0\"") && nitrous.contains("TextButton text=\"idle\""));
        // shown again, it has one button per animation, not the first show's as well
        assertTrue(nitrousAgain, nitrousAgain.split("TextButton text=\"idle\"", -1).length == 2);

        assertTrue(career, career.startsWith("screen " + CareerLocationScreen.class.getName() + "\n"));
        assertTrue(career, career.contains("CLabel text=\"Mumbai\"") && career.contains("CLabel text=\"Tokyo\"")
                && career.contains("CTextButton text=\"Edit\""));

        // the selected location's stages, each node with its rival's bike and time
        assertTrue(stages, stages.startsWith("screen " + CareerMapScreen.class.getName() + "\n"));
        assertTrue(stages, stages.contains("CLabel text=\"Johannesburg\"") && stages.contains("CareerStageNode")
                && stages.contains("CLabel text=\"Busa\"") && stages.contains("CLabel text=\"6481\""));
        assertTrue(stage, stage.contains("CareerStageScreen") && stage.contains("CLabel text=\"JOHANNESBURG  0\"")
                && stage.contains("CLabel text=\"Rival 0\"") && stage.contains("MenuButton text=\"UPGRADES\"") && stage.contains("MenuButton text=\"Missions\""));
        // the popup's close cross (the image after its frame) clear of the stage's bike and rider
        String[] lines = stage.split("\n");
        int popup = find(lines, "CareerStageScreen [", 0);
        int[] cross = bounds(under(lines, popup, true).stream().filter(line -> line.contains("CImage [")).skip(1).findFirst().get());
        // the stage's bike takes its size when bound and stays centred in the popup
        int[] frame = bounds(lines[popup]), bike = bounds(lines[find(lines, "BikeView [", popup)]);
        assertTrue(stage, bike[2] > 0 && Math.abs(2 * bike[0] + bike[2] - 2 * frame[0] - frame[2]) <= 2);
        for (String holder : new String[]{"BikeView [", "BikerPreview ["}) {
            for (String part : under(lines, find(lines, holder, popup), false)) {
                assertFalse(part, overlap(cross, bounds(part)));
            }
        }
        assertTrue(missions, missions.contains("SideMissionsPopup") && missions.contains("MenuButton text=\"ADD TOP\"")
                && missions.contains("MenuButton text=\"ADD BOTTOM\""));
        // ADD TOP gave the stage its top side stage
        assertTrue(added, added.contains("SideMissionsPopup") && added.contains("MenuButton text=\"REMOVE TOP\"")
                && added.contains("MenuButton text=\"ADD BOTTOM\""));

        // the stage rival's bike (its setup named as the stage popup names it) in the upgrade screen
        assertTrue(stageUpgrades, stageUpgrades.startsWith("screen " + UpgradeDetailScreen.class.getName() + "\n")
                && stageUpgrades.contains("CLabel text=\"Rival 0\"") && stageUpgrades.contains("CLabel text=\"Engine\""));

        // the first bike's upgrades with its 1/8 mile time, the same as the calculators show
        assertTrue(upgrades, upgrades.startsWith("screen " + UpgradeDetailScreen.class.getName() + "\n"));
        assertTrue(upgrades, upgrades.contains("CLabel text=\"Boxer\"") && upgrades.contains("CLabel text=\"Engine\"")
                && upgrades.contains("CLabel text=\"Lvl 3\"") && upgrades.contains("CLabel text=\"6533\""));
        assertTrue(upgradeEditor, upgradeEditor.startsWith("screen " + UpgradesEditorScreen.class.getName() + "\n"));
        assertTrue(upgradeEditor, upgradeEditor.contains("CLabel text=\"Boxer\"") && upgradeEditor.contains("CheckBox text=\"ENGINE\"")
                && upgradeEditor.contains("CLabel text=\"id: 101\"") && upgradeEditor.contains("TextField text=\"101\""));
        assertTrue(upgradeTimes, upgradeTimes.startsWith("screen " + UpgradeListScreen.class.getName() + "\n"));
        assertTrue(upgradeTimes, upgradeTimes.contains("CLabel text=\"ENGINE\"") && upgradeTimes.contains("TextCell text=\"Boxer\"")
                && upgradeTimes.contains("TextCell text=\"6533\"") && upgradeTimes.contains("TextButton text=\"stock\""));
        // stock times on the left, times with every upgrade on the right
        assertTrue(stockTimes, stockTimes.startsWith("screen " + BikeListScreen.class.getName() + "\n"));
        assertTrue(stockTimes, stockTimes.contains("TextCell text=\"Castiglioni\"") && stockTimes.contains("TextCell text=\"6533\"")
                && stockTimes.contains("TextCell text=\"6140\""));
        // no two cells of the calculators' rows over each other
        for (String times : new String[]{upgradeTimes, stockTimes}) {
            String[] rows = times.split("\n");
            ArrayList<int[]> cells = new ArrayList<>();
            for (String line : rows) {
                if (line.contains("TextCell ")) {
                    for (int[] cell : cells) {
                        assertFalse(line, overlap(cell, bounds(line)));
                    }
                    cells.add(bounds(line));
                }
            }
            assertTrue(times, cells.size() > 10);
        }
        assertTrue(tuning, tuning.startsWith("screen " + TuningScreen.class.getName() + "\n"));
        assertTrue(tuning, tuning.contains("CLabel text=\"Boxer\"") && tuning.contains("CLabel text=\"nitro duration\"")
                && tuning.contains("TextField text=\"3.00\"") && tuning.contains("CLabel text=\"1st\"") && tuning.contains("TextField text=\"2.800\"")
                && tuning.contains("TextField text=\"15\"") && tuning.contains("TextField text=\"45\""));
        // its 1/8 mile time, the stock time the calculators show, computed again when the optimum changes the gears (faster)
        String time = tuning.split("\n")[find(tuning.split("\n"), "DistanceSelectBox [", 0) + 1];
        String tunedTime = tuned.split("\n")[find(tuned.split("\n"), "DistanceSelectBox [", 0) + 1];
        assertTrue(time, time.contains("CLabel text=\"6533\""));
        assertTrue(tunedTime, tunedTime.contains("CLabel text=\"6481\""));
    }

    @Test
    public void anUpgradeCodeWithNoStageShowsTheCode() {
        // a part id typed into the upgrade editor that the stage table does not hold
        assertEquals("109", new UpgradeStage(109).toString());
    }

    /** The index of the first dump line from the given one that holds the text. */
    private static int find(String[] lines, String text, int from) {
        for (int i = from; i < lines.length; i++) {
            if (lines[i].contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " in\n" + String.join("\n", lines));
    }

    /** The dump lines of the actors within the one on line i: its children only, or all below it. */
    private static List<String> under(String[] lines, int i, boolean children) {
        int depth = lines[i].indexOf(lines[i].trim());
        List<String> found = new ArrayList<>();
        for (int j = i + 1; j < lines.length && lines[j].indexOf(lines[j].trim()) > depth; j++) {
            if (!children || lines[j].indexOf(lines[j].trim()) == depth + 2) {
                found.add(lines[j]);
            }
        }
        return found;
    }

    /** A dump line's bounds: x, y, width, height. */
    private static int[] bounds(String line) {
        Matcher bounds = Pattern.compile("\\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]$").matcher(line);
        assertTrue(line, bounds.find());
        return new int[]{Integer.parseInt(bounds.group(1)), Integer.parseInt(bounds.group(2)),
                Integer.parseInt(bounds.group(3)), Integer.parseInt(bounds.group(4))};
    }

    /** Whether two bounds overlap by more than the dump's rounding (a pixel). */
    private static boolean overlap(int[] a, int[] b) {
        return a[0] + a[2] > b[0] + 1 && b[0] + b[2] > a[0] + 1 && a[1] + a[3] > b[1] + 1 && b[1] + b[3] > a[1] + 1;
    }

    /**
     * Typed commands, where a line naming an editor opens it as its button in the code does,
     * "double tap X Y" taps twice at once and "press TEXT" presses as GameScript does.
     */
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
            } else if ("tuning".equals(line)) {
                open = () -> GameApp.getService(ScreenApi.class).showScreen(TuningScreen.class, BikeEditorScreen.BIKE_INFO_KEY,
                        GameApp.getService(BikeApi.class).getBikeInfos().get(0));
            } else if (line != null && line.startsWith("double tap ")) {
                // two taps within the double tap's interval, which taps a line apart don't keep
                String[] at = line.split(" ");
                int x = Integer.parseInt(at[2]), y = Integer.parseInt(at[3]);
                open = () -> {
                    for (int i = 0; i < 2; i++) {
                        Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
                        Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
                    }
                };
            } else if (line != null && line.startsWith("press ")) {
                GameScript.press(line);
                return "wait 1";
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
