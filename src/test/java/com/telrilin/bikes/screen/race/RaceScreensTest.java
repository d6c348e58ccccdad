package com.telrilin.bikes.screen.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.Context;
import android.os.Vibrator;

import com.telrilin.bikes.GameScript;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


/**
 * The race as a player runs it from the garage: the race button, the quick race against a rival,
 * the launch with the start button held through the lights, shifts by the shift handle, the
 * dashboard, and the result screen with the times and the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceScreensTest {

    @Test
    public void quickRaceFromTheGarageRunsToItsResult() throws Exception {
        // held through the lights (green comes 1.95-2.15 s after the first press) the revs stand at
        // the limiter at green; the shift handle is then tapped a little before the rival's shift
        // points (2.9, 4.4, 6.2 and 8.7 s after green): a shift early by up to 0.4 s costs the
        // quarter mile under 30 ms, a late one half its lateness; nitro is used after the first shift
        String shift = "tap 512 400\n";
        // a nitrous kit II (two shots a use) installed from the upgrade screen's Nitro tab, kit I first
        String install = "wait 30\ntap 678 448\nwait 60\n";
        // Vibration off in the settings first: the tutorial race vibrated with it on
        String dump = run("tap 605 87\nuntil ActionSelectPopup\nwait 30\ntap 368 259\nwait 30\ntap 661 72\nwait 60\n"
                + "tap 94 440\nwait 100\ntap 347 78\nwait 30\ntap 69 202\n" + install + "tap 206 202\n" + install + "back\nwait 100\n"
                + "dump\npress RACE AGAINST A RIVAL\npress Quick race\npress Race against a rival\nuntil RaceScreen\nwait 200\ndump\n"
                + "down 708 252\nwait 160\nup 708 252\nwait 125\n" + shift + "tap 44 360\nwait 66\n" + shift + "wait 98\n" + shift + "wait 141\n" + shift
                + "dump\nwait 1000\ndump\n");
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
        // the result: the player's and the rival's quarter mile and 0-60 times, and the reward, paid
        // into the credits
        String result = screens[3];
        assertTrue(dump, result.startsWith("screen com.telrilin.bikes.screen.race.RaceResultSimpleScreen\n"));
        Matcher time = Pattern.compile("text=\"(\\d+\\.\\d+) s\"").matcher(result);
        float[] times = new float[4];
        for (int i = 0; i < times.length; i++) {
            assertTrue(dump, time.find());
            times[i] = Float.parseFloat(time.group(1));
        }
        assertTrue(dump, result.contains("text=\"1/4:\"") && result.contains("text=\"0-60\""));
        // shifted: in first gear alone the quarter mile takes about 15 s
        assertTrue(dump, times[0] < 12);
        // launched above idle: from the limiter 0-60 takes 2.556 s, from idle 2.62 s at best
        assertTrue(dump, times[1] < 2.6f);
        // the race line pays a win (200 and more) when the player's quarter mile beats the rival's (a
        // loss pays 40, and 5 more a bike level: the kits made it level 2)
        Matcher race = Pattern.compile("text=\"Race\"[^\\n]*\\n(?:[^\\n]*\\n){0,3}?[^\\n]*text=\"(\\d+)\"").matcher(result);
        assertTrue(dump, race.find());
        assertEquals(dump, times[0] < times[2], Integer.parseInt(race.group(1)) >= 200);
        int reward = resource(result, 0) - credits;
        assertTrue(dump, reward > 0 && result.contains("RaceRewardsSimplePanel") && result.contains("text=\"" + reward + "\""));
        // the nitro used spent the kit's two shots
        assertEquals(dump, resource(screens[0], 2) - 2, resource(result, 2));
        // the race's start, a game event, reaches Firebase analytics (its stand-in logs each event)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.startsWith("logEvent start race ") && item.msg.contains("mode=Quick race")));
        // no shift bonus pulse (70 ms): the vibrator's last pulse is still the tutorial race's
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        long pulse = Shadows.shadowOf(vibrator).getMilliseconds();
        assertTrue("last pulse " + pulse + " ms", pulse != 70);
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
