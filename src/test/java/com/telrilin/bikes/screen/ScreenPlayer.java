package com.telrilin.bikes.screen;

import com.telrilin.bikes.GameScript;
import com.telrilin.bikes.device.StartCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.bike.TModInfo;
import com.telrilin.drbikes.server.protocol.race.TDistance;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceData;

import java.util.concurrent.CountDownLatch;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

import standin.server.GameServer;

/**
 * Plays one game run as GameScript does, but a turn at a time: each step presses an actor found by
 * its text, or by its class and place among its siblings, and returns the screen the dump after it
 * shows, so a step does not hang on the pixel positions of a layout.
 */
final class ScreenPlayer {

    interface Play {
        void play(ScreenPlayer player) throws Exception;
    }

    private PrintStream commands;
    private BufferedReader output;

    /** The protocol to the server stand-in's service under the path (e.g. "users/"), as another phone calls it. */
    static TCompactProtocol server(String path) throws TTransportException {
        return new TCompactProtocol(new THttpClient(System.getProperty("bikes.server.url") + path));
    }

    /** A quarter mile on the player's bike at its level, as another phone would save it. */
    static TRaceData quarterMileOnPlayersBike() throws InterruptedException {
        int[] bike = new int[2];
        CountDownLatch read = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            BikeSetup setup = GameApp.getService(PlayerApi.class).getPlayerBike();
            bike[0] = setup.model.id;
            bike[1] = setup.computeLevel();
            read.countDown();
        });
        read.await();
        return new TRaceData(new TBike((short) bike[0], new ArrayList<TModInfo>(), TBikeLevel.findByValue(bike[1])), TDistance.QUARTER,
                new ArrayList<TRaceAction>());
    }

    /** Runs the game on this (the test's) thread and the play on another; returns when both end. */
    static void run(Play play) throws Exception {
        GameServer server = new GameServer(0, GameServer.gamePrices());
        System.setProperty("bikes.server.url", server.getUrl());
        PipedWriter toGame = new PipedWriter();
        BufferedReader gameInput = new PressReader(new PipedReader(toGame, 1 << 16));
        PipedInputStream fromGame = new PipedInputStream(1 << 20);
        PrintStream gameOutput = new PrintStream(new PipedOutputStream(fromGame), true, "UTF-8");
        ScreenPlayer player = new ScreenPlayer();
        player.commands = new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) throws IOException {
                toGame.write(b);
                toGame.flush();
            }
        }, true, "UTF-8");
        player.output = new BufferedReader(new InputStreamReader(fromGame, "UTF-8"));
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                play.play(player);
            } catch (Throwable e) {
                failure[0] = e;
            } finally {
                player.commands.println("quit");
                player.commands.close();
                try {
                    while (player.output.readLine() != null) {
                    }
                } catch (IOException ignored) {
                }
            }
        });
        thread.start();
        try {
            new StartCommand().session(gameInput, gameOutput);
        } finally {
            gameOutput.close();
            thread.join();
            System.clearProperty("bikes.server.url");
            server.stop();
        }
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        } else if (failure[0] != null) {
            throw (Error) failure[0];
        }
    }

    /** Sends the commands (a line each), then dumps; returns the screen the dump shows. */
    String send(String lines) throws IOException {
        commands.print(lines + "dump\nsync\n");
        commands.flush();
        StringBuilder text = new StringBuilder();
        for (String line; (line = output.readLine()) != null && !line.startsWith("? "); ) {
            if (line.startsWith("screen ") || text.length() > 0) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    /** Presses the first shown actor whose text is the label, and waits the frames. */
    String pressText(String label, int frames) throws IOException {
        return press("text " + label, frames);
    }

    /** Presses the n-th (from 0) shown child of the class in the first shown actor of class parent. */
    String pressChild(String parent, String childClass, int n, int frames) throws IOException {
        return press("child " + parent + " " + childClass + " " + n, frames);
    }

    /**
     * Presses the n-th (from 0) shown actor of the class that follows, among its siblings, the
     * actor holding the label.
     */
    String pressAfter(String label, String cls, int n, int frames) throws IOException {
        return press("after " + cls + " " + n + " " + label, frames);
    }

    /**
     * Taps, as a finger does, the centre of the first actor the screen's dump shows with the text:
     * unlike a press, the tap reaches only an actor that takes touch there (a greyed button takes none).
     */
    String tapText(String screen, String text, int frames) throws IOException {
        int[] b = bounds(screen, text);
        return send("tap " + (b[0] + b[2] / 2) + " " + (b[1] + b[3] / 2) + "\nwait " + frames + "\n");
    }

    /** The bounds the dump shows for the first actor with the text: x, y, width, height. */
    static int[] bounds(String screen, String text) {
        Matcher m = Pattern.compile(" text=\"" + Pattern.quote(text) + "\" \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(screen);
        if (!m.find()) {
            throw new AssertionError(text + "\n" + screen);
        }
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))};
    }

    private String press(String what, int frames) throws IOException {
        return send("press " + what + "\nwait " + frames + "\n");
    }

    /**
     * The session's input: a "press" line presses the actor it names (GameScript.press).
     */
    private static final class PressReader extends BufferedReader {

        PressReader(PipedReader in) {
            super(in);
        }

        @Override
        public String readLine() throws IOException {
            String line = super.readLine();
            if (line == null || !line.startsWith("press ")) {
                return line;
            }
            String[] w = line.split(" ", 5);
            GameScript.press(line, root -> w[1].equals("text") ? find(root, line.substring(11))
                    : w[1].equals("child") ? child(find(root, null, w[2]), w[3], Integer.parseInt(w[4]))
                    : after(find(root, w[4]), w[2], Integer.parseInt(w[3])));
            return "wait 1";
        }
    }

    /** The first shown actor with the text, or (text null) of the class, depth first. */
    private static Actor find(Actor actor, String text, String cls) {
        if (!actor.isVisible()) {
            return null;
        }
        if (text != null ? text.equals(text(actor)) : named(actor, cls)) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, text, cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Actor find(Actor actor, String text) {
        return find(actor, text, null);
    }

    private static Actor child(Actor parent, String cls, int n) {
        ArrayList<Actor> found = new ArrayList<>();
        if (parent != null) {
            collect(parent, cls, found);
        }
        return n < found.size() ? found.get(n) : null;
    }

    private static void collect(Actor parent, String cls, ArrayList<Actor> found) {
        for (Actor child : ((Group) parent).getChildren()) {
            if (child.isVisible() && named(child, cls)) {
                found.add(child);
            } else if (child.isVisible() && child instanceof Group) {
                collect(child, cls, found);
            }
        }
    }

    private static boolean named(Actor actor, String cls) {
        return actor.getClass().getName().equals(cls) || actor.getClass().getSimpleName().equals(cls);
    }

    private static Actor after(Actor label, String cls, int n) {
        Actor anchor = label == null ? null : label.getParent();
        if (anchor == null) {
            return null;
        }
        Actor[] siblings = anchor.getParent().getChildren().toArray(Actor.class);
        for (int i = java.util.Arrays.asList(siblings).indexOf(anchor) + 1; i < siblings.length; i++) {
            if (siblings[i].isVisible() && named(siblings[i], cls) && n-- == 0) {
                return siblings[i];
            }
        }
        return null;
    }

    private static String text(Actor actor) {
        try {
            Object shown = actor.getClass().getMethod("getText").invoke(actor);
            return shown == null ? null : shown.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

}
