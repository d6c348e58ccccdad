package com.telrilin.bikes.screen.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.telrilin.bikes.GameScript;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The race as a player runs it from the garage: the race button, the quick race against a rival,
 * the launch by the start button, shifts by the shift handle, the dashboard, and the result screen
 * with the time and the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceScreensTest {

    @Test
    public void quickRaceFromTheGarageRunsToItsResult() throws Exception {
        String shift = "tap 495 380\ntap 530 440\nwait 60\n";
        // a nitrous kit II (two shots a use) installed from the upgrade screen's Nitro tab, kit I first
        String install = "wait 30\ntap 678 448\nwait 60\n";
        String dump = run("tap 94 440\nwait 100\ntap 347 78\nwait 30\ntap 69 202\n" + install + "tap 206 202\n" + install + "back\nwait 100\n"
                + "dump\npress RACE AGAINST A RIVAL\npress Quick race\npress Race against a rival\nuntil RaceScreen\nwait 200\ndump\n"
                + "tap 708 252\nwait 240\n" + shift + "tap 44 360\nwait 30\n" + shift + "dump\n" + shift + shift + "wait 1000\ndump\n");
        String[] screens = dump.substring(dump.indexOf("screen ")).split("(?=\\nscreen )\\n");
        assertEquals(dump, 4, screens.length);
        int credits = resource(screens[0], 0);
        // the race: the start button, the dashboard with speed, rpm and gear, the shift handle
        assertTrue(dump, screens[1].startsWith("screen com.telrilin.bikes.screen.race.RaceScreen\n"));
        for (String part : new String[] {"StartButton", "Dashboard", "SpeedDisplay", "RpmBar", "GearIndicator", "ShiftHandle", "RaceProgressBar"}) {
            assertTrue(part, screens[1].contains("." + part + " "));
        }
        // launched: the start button is gone and the dashboard's digits moved on
        assertTrue(dump, screens[2].startsWith("screen com.telrilin.bikes.screen.race.RaceScreen\n"));
        assertFalse(dump, screens[2].contains("StartButton"));
        assertFalse(dump, dashboard(screens[1]).equals(dashboard(screens[2])));
        // the result: the player's quarter mile time and the reward, paid into the credits
        String result = screens[3];
        assertTrue(dump, result.startsWith("screen com.telrilin.bikes.screen.race.RaceResultSimpleScreen\n"));
        Matcher time = Pattern.compile("text=\"(\\d+\\.\\d+) s\"").matcher(result);
        assertTrue(dump, result.contains("text=\"1/4:\"") && time.find());
        // shifted: in first gear alone the quarter mile takes about 15 s
        assertTrue(dump, Float.parseFloat(time.group(1)) < 12);
        int reward = resource(result, 0) - credits;
        assertTrue(dump, reward > 0 && result.contains("RaceRewardsSimplePanel") && result.contains("text=\"" + reward + "\""));
        // the nitro used spent the kit's two shots
        assertEquals(dump, resource(screens[0], 2) - 2, resource(result, 2));
    }

    /** The amount in a row of the resource header: 0 credits, 1 gold, 2 nitro. */
    private static int resource(String screen, int row) {
        Matcher m = Pattern.compile("ResourceTextRow [^\\n]*\\n(?:[^\\n]*\\n){0,3}?[^\\n]*text=\"(\\d+)\"").matcher(screen);
        for (int i = 0; i <= row; i++) {
            assertTrue(screen, m.find());
        }
        return Integer.parseInt(m.group(1));
    }

    /** The dashboard's lines: its shown digit images. */
    private static String dashboard(String screen) {
        int start = screen.indexOf(".Dashboard ");
        return screen.substring(start, screen.indexOf(".RaceProgressBar ", start));
    }

    /** Runs the commands after the way to the garage (GameScript; "press" lines press an actor by its text). */
    private static String run(String commands) throws Exception {
        return GameScript.run(GameScript.TO_GARAGE + commands);
    }
}
