// Start command (stubs/device): runs the manifest's launcher activity under Robolectric and reads typed commands on standard input.
package com.telrilin.bikes.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * The game as a person runs it here: the launcher activity named in the shipped manifest starts
 * through the real libGDX Android backend, {@link GdxRenderThread} draws its frames, and commands
 * typed on standard input act on it:
 * <pre>
 * tap X Y              touch and release at screen pixel X Y (origin top left)
 * down X Y             touch at X Y and keep holding
 * up X Y               release the held touch at X Y
 * drag X1 Y1 X2 Y2     touch at X1 Y1, move to X2 Y2 (ten moves 16 ms apart, a finger's swipe), release
 * back                 the back key
 * type TEXT            the rest of the line, as a keyboard sends committed text to the focused field
 * wait N               let N frames pass
 * until NAME           let frames pass until the shown screen's class, or a shown popup's, is NAME (a load may take a while)
 * dump                 the current screen's class, then each visible actor: class, name, text, bounds
 * quit                 close the activity
 * </pre>
 * Input goes to the GL view as MotionEvents and KeyEvents, so libGDX's AndroidInput queues it as
 * on a device. Before the first command the screen is let settle; with no input at all it is
 * dumped once and the run ends. Where the system property start.data names a folder, the app's
 * data (its files and preferences) is taken from it at the start ({@link KeptDataApplication}) and
 * kept there at the end, as a device keeps an installed app's data; without it each run is a fresh
 * install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KeptDataApplication.class)
public class StartCommand {

    static final int WIDTH = 800, HEIGHT = 480;
    private static final long SETTLE_MS = 3000, SETTLE_LIMIT_MS = 90000;

    private PrintStream out;
    private AndroidApplication app;
    private GdxRenderThread render;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartCommand.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        session(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /** Starts the launcher activity, lets it settle, runs the commands read from in and closes it. */
    public void session(BufferedReader in, PrintStream out) throws Exception {
        this.out = out;
        Context context = RuntimeEnvironment.getApplication();
        String kept = System.getProperty("start.data");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        app = (AndroidApplication) controller.get();
        render = GdxRenderThread.start(app, WIDTH, HEIGHT);
        try {
            settle();
            boolean any = false;
            for (String line; (line = in.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+");
                if (w[0].isEmpty()) {
                    continue;
                }
                any = true;
                if (w[0].equals("quit")) {
                    break;
                }
                command(line, w);
            }
            if (!any) {
                dump();
            }
            app.finish();
            controller.pause().stop().destroy();
            if (kept != null) {
                // preferences are written in the background (apply); Android waits for them as an app stops
                ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
                try (Stream<Path> old = Files.walk(Paths.get(kept))) {
                    old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
                copy(context.getDataDir().toPath(), Paths.get(kept));
            }
        } finally {
            render.close();
        }
        if (render.failure() != null) {
            throw new AssertionError("render thread failed", render.failure());
        }
    }

    private void command(String line, String[] w) throws Exception {
        View view = ((AndroidGraphics) app.getGraphics()).getView();
        switch (w[0]) {
            case "tap":
                touch(view, MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
                touch(view, MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
                frames(10);
                break;
            case "down":
                touch(view, MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
                break;
            case "up":
                touch(view, MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
                frames(10);
                break;
            case "drag":
                touch(view, MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
                for (int i = 1; i <= 10; i++) {
                    // a finger's moves come a touch panel's sampling apart (60 a second), not a frame or two
                    send(view, MotionEvent.ACTION_MOVE, f(w[1]) + (f(w[3]) - f(w[1])) * i / 10, f(w[2]) + (f(w[4]) - f(w[2])) * i / 10);
                    Thread.sleep(16);
                }
                touch(view, MotionEvent.ACTION_UP, f(w[3]), f(w[4]));
                frames(10);
                break;
            case "back":
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                frames(2);
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                frames(10);
                break;
            case "type":
                view.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), line.substring(line.indexOf("type ") + 5), 0, 0));
                frames(10);
                break;
            case "wait":
                frames(Integer.parseInt(w[1]));
                break;
            case "until":
                for (long start = System.currentTimeMillis(); !onRenderThread(() -> shows(w[1]))
                        && System.currentTimeMillis() - start < SETTLE_LIMIT_MS; ) {
                    frames(10);
                }
                break;
            case "dump":
                dump();
                break;
            default:
                out.println("? commands: tap X Y, down X Y, up X Y, drag X1 Y1 X2 Y2, back, type TEXT, wait N, until NAME, dump, quit");
        }
    }

    /** Copies the folder's files into the other, replacing what is there. */
    static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    private void touch(View view, int action, float x, float y) throws InterruptedException {
        send(view, action, x, y);
        frames(2);
    }

    private static void send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets n frames pass on the render thread while the main looper keeps running. */
    private void frames(long n) throws InterruptedException {
        long target = render.frames() + n;
        while (render.frames() < target && render.failure() == null) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        }
    }

    /** Waits until a screen is shown and has stayed the same for a while (the splash moves on by itself). */
    private void settle() throws Exception {
        long start = System.currentTimeMillis(), since = start;
        Class<?> last = null;
        while (System.currentTimeMillis() - start < SETTLE_LIMIT_MS && render.failure() == null) {
            frames(10);
            Class<?> now = onRenderThread(() -> {
                ScreenApi screens = GameApp.getService(ScreenApi.class);
                Screen screen = screens == null ? null : screens.getCurrentScreen();
                return screen == null ? null : screen.getClass();
            });
            if (now != last) {
                last = now;
                since = System.currentTimeMillis();
            } else if (now != null && System.currentTimeMillis() - since >= SETTLE_MS) {
                return;
            }
        }
    }

    /** The shown screen, or a shown actor such as a popup, is of the class with the simple name. */
    private static boolean shows(String name) {
        ScreenApi screens = GameApp.getService(ScreenApi.class);
        Screen screen = screens.getCurrentScreen();
        return screen != null && screen.getClass().getSimpleName().equals(name) || shows(screens.getStage().getRoot(), name);
    }

    private static boolean shows(Actor actor, String name) {
        if (actor.isVisible() && actor.getClass().getSimpleName().equals(name)) {
            return true;
        }
        if (actor.isVisible() && actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (shows(child, name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void dump() throws Exception {
        out.print(onRenderThread(() -> {
            StringBuilder text = new StringBuilder();
            ScreenApi screens = GameApp.getService(ScreenApi.class);
            Screen screen = screens.getCurrentScreen();
            text.append("screen ").append(screen == null ? "none" : screen.getClass().getName()).append('\n');
            Stage stage = screens.getStage();
            for (Actor actor : stage.getActors()) {
                dump(text, stage, actor, 1);
            }
            return text.toString();
        }));
        out.flush();
    }

    /** One line per visible actor, indented by depth; bounds in screen pixels, top left first. */
    private static void dump(StringBuilder text, Stage stage, Actor actor, int depth) {
        if (!actor.isVisible()) {
            return;
        }
        Vector2 a = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(0, actor.getHeight())));
        Vector2 b = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth(), 0)));
        for (int i = 0; i < depth; i++) {
            text.append("  ");
        }
        text.append(actor.getClass().getName());
        if (actor.getName() != null) {
            text.append(" name=").append(actor.getName());
        }
        String label = text(actor);
        if (label != null) {
            text.append(" text=\"").append(label.replace("\n", "\\n")).append('"');
        }
        text.append(String.format(" [%.0f,%.0f %.0fx%.0f]%n", a.x, a.y, b.x - a.x, b.y - a.y));
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                dump(text, stage, child, depth + 1);
            }
        }
    }

    private static String text(Actor actor) {
        try {
            Object value = actor.getClass().getMethod("getText").invoke(actor);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private <T> T onRenderThread(java.util.concurrent.Callable<T> task) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        render.post(() -> {
            try {
                result[0] = task.call();
            } catch (Exception e) {
                failure[0] = e;
            }
            done.countDown();
        });
        while (!done.await(2, TimeUnit.MILLISECONDS)) {
            ShadowLooper.idleMainLooper();
            if (render.failure() != null) {
                throw new AssertionError("render thread failed", render.failure());
            }
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }
}
