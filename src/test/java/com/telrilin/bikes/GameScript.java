package com.telrilin.bikes;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.telrilin.bikes.device.StartCommand;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import org.robolectric.shadows.ShadowLooper;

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
            + "tap 512 400\ntap 512 400\ntap 512 400\ntap 512 400\ntap 512 400\nwait 900\nuntil InfoPopup\nwait 30\ntap 400 387\nwait 60\n";

    /** The taps that take a fresh install from the launcher to the garage, as a new player goes. */
    public static final String TO_GARAGE = "until PermissionPopup\nwait 30\ntap 400 381\nuntil RaceCountdownScreen\nwait 30\n" + TUTORIAL_RACE;

    private GameScript() {
    }

    /** The commands (tap, drag, back, wait, dump, press, one a line); returns the text the dumps printed. */
    public static String run(String commands) throws Exception {
        GameServer server = new GameServer(0, GameServer.gamePrices());
        System.setProperty("bikes.server.url", server.getUrl());
        // and its more-games offers, as start.sh points the game at them
        String offers = System.setProperty("more.games.url", server.getUrl() + "more-games/");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            new StartCommand().session(new PressReader(commands), new PrintStream(text, true, "UTF-8"));
        } finally {
            System.clearProperty("bikes.server.url");
            if (offers != null) {
                System.setProperty("more.games.url", offers);
            }
            server.stop();
        }
        return text.toString("UTF-8");
    }

    /** The last screen dump in the text run printed, from its "screen" line on. */
    public static String lastScreen(String dump) {
        int last = dump.lastIndexOf("\nscreen ");
        return last < 0 ? dump : dump.substring(last + 1);
    }

    /** Presses as a "press TEXT [in Class]" line says: the shown actor with that text (inside an actor of that class). */
    public static void press(String line) throws IOException {
        String[] what = line.substring(6).split(" in ");
        press(line, root -> PressReader.find(root, what[0], what.length > 1 ? what[1] : null, what.length == 1));
    }

    /**
     * Presses the actor the finder picks from the stage's root as a finger does, by a touch down and
     * up at its centre, wherever the layout puts it; the screen may still be on its way (a race, a
     * load), so it looks again for up to 20 seconds.
     */
    public static void press(String line, Function<Group, Actor> finder) throws IOException {
        long give = System.currentTimeMillis() + 20000;
        Throwable failure;
        do {
            failure = pressOnce(line, finder);
        } while (failure instanceof NoSuchElementException && System.currentTimeMillis() < give && idle(500));
        if (failure != null) {
            throw new AssertionError(line, failure);
        }
    }

    /** Presses the actor once on the render thread; returns what failed (NoSuchElementException if it isn't shown). */
    private static Throwable pressOnce(String line, Function<Group, Actor> finder) throws IOException {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        Gdx.app.postRunnable(() -> {
            try {
                Actor actor = finder.apply(GameApp.getService(ScreenApi.class).getStage().getRoot());
                if (actor == null) {
                    throw new NoSuchElementException(line);
                }
                Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                    InputEvent event = new InputEvent();
                    event.setType(type);
                    event.setStage(actor.getStage());
                    event.setStageX(centre.x);
                    event.setStageY(centre.y);
                    // the finger is up again: no touch focus stays behind
                    event.setTouchFocus(false);
                    actor.fire(event);
                }
            } catch (Throwable e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        while (done.getCount() > 0) {
            idle(2);
        }
        return failure[0];
    }

    /** Lets the main looper run for the time while the render thread draws on. */
    private static boolean idle(long millis) throws IOException {
        long until = System.currentTimeMillis() + millis;
        try {
            do {
                ShadowLooper.idleMainLooper();
                Thread.sleep(2);
            } while (System.currentTimeMillis() < until);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return true;
    }

    /**
     * Passes the commands on; "press TEXT [in Class]" presses the shown actor with that text (inside an
     * actor of that class).
     */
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
            press(line);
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
