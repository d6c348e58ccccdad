package com.telrilin.bikes.screen.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.telrilin.bikes.GameScript;
import com.telrilin.bikes.device.StartCommand;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.GameServer;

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
        String dump = run("dump\npress RACE AGAINST A RIVAL\npress Quick race\npress Race against a rival\nwait 200\ndump\n"
                + "tap 708 252\nwait 240\n" + shift + shift + "dump\n" + shift + shift + "wait 1000\ndump\n");
        String[] screens = dump.substring(dump.indexOf("screen ")).split("(?=\\nscreen )\\n");
        assertEquals(dump, 4, screens.length);
        int credits = credits(screens[0]);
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
        int reward = credits(result) - credits;
        assertTrue(dump, reward > 0 && result.contains("RaceRewardsSimplePanel") && result.contains("text=\"" + reward + "\""));
    }

    /** The credits shown in the resource header (its first row). */
    private static int credits(String screen) {
        Matcher m = Pattern.compile("ResourceTextRow [^\\n]*\\n(?:[^\\n]*\\n){0,3}?[^\\n]*text=\"(\\d+)\"").matcher(screen);
        assertTrue(screen, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** The dashboard's lines: its shown digit images. */
    private static String dashboard(String screen) {
        int start = screen.indexOf(".Dashboard ");
        return screen.substring(start, screen.indexOf(".RaceProgressBar ", start));
    }

    /**
     * Runs the commands after the way to the garage, as GameScript does; "press TEXT [in Class]"
     * presses the shown actor with that text (inside an actor of that class) by a touch down and up
     * at its centre, wherever the layout puts it.
     */
    private static String run(String commands) throws Exception {
        GameServer server = new GameServer(0, new ArrayList<>());
        System.setProperty("bikes.server.url", server.getUrl());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            new StartCommand().session(new PressReader(GameScript.TO_GARAGE + commands), new PrintStream(text, true, "UTF-8"));
        } finally {
            System.clearProperty("bikes.server.url");
            server.stop();
        }
        return text.toString("UTF-8");
    }

    private static final class PressReader extends BufferedReader {

        PressReader(String commands) {
            super(new StringReader(commands));
        }

        @Override
        public String readLine() throws IOException {
            String line = super.readLine();
            if (line == null || !line.startsWith("press ")) {
                return line;
            }
            String[] what = line.substring(6).split(" in ");
            CountDownLatch done = new CountDownLatch(1);
            Throwable[] failure = new Throwable[1];
            Gdx.app.postRunnable(() -> {
                try {
                    Actor actor = find(GameApp.getService(ScreenApi.class).getStage().getRoot(), what[0], what.length > 1 ? what[1] : null, what.length == 1);
                    assertTrue(line, actor != null);
                    Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                    for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                        InputEvent event = new InputEvent();
                        event.setType(type);
                        event.setStage(actor.getStage());
                        event.setStageX(centre.x);
                        event.setStageY(centre.y);
                        event.setTouchFocus(false);
                        actor.fire(event);
                    }
                } catch (Throwable e) {
                    failure[0] = e;
                } finally {
                    done.countDown();
                }
            });
            try {
                while (done.getCount() > 0) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(2);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (failure[0] != null) {
                throw new AssertionError(line, failure[0]);
            }
            return "wait 30";
        }

        /** The last shown actor (the one drawn on top) with the text, inside one of the class. */
        private static Actor find(Actor actor, String text, String type, boolean inside) {
            if (!actor.isVisible()) {
                return null;
            }
            inside |= actor.getClass().getSimpleName().equals(type);
            Actor found = null;
            if (actor instanceof Group) {
                for (Actor child : ((Group) actor).getChildren()) {
                    Actor last = find(child, text, type, inside);
                    found = last != null ? last : found;
                }
            }
            if (found == null && inside) {
                try {
                    Object shown = actor.getClass().getMethod("getText").invoke(actor);
                    found = shown != null && text.equals(shown.toString()) ? actor : null;
                } catch (ReflectiveOperationException e) {
                    found = null;
                }
            }
            return found;
        }
    }
}
