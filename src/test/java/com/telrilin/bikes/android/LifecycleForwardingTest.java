/*
 * Starts AndroidLauncher under Robolectric with a render thread and registers a probe service on
 * that thread. It then drives pause, resume, finish and destroy through the activity controller. A
 * shadow records the SDK's static lifecycle calls, and both lists are compared with the expected
 * order at the end.
 */
package com.telrilin.bikes.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.LifecycleListener;

import com.telrilin.bikes.device.GdxRenderThread;

import in.co.cc.nsdk.NAZARASDK;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifecycleForwardingTest.ShadowNazaraSdk.class)
public class LifecycleForwardingTest {

    /**
     * These lists are shared by the shadow and the probe and are read by the test thread, so they
     * are thread-safe lists.
     */
    static final List<String> sdk = new CopyOnWriteArrayList<>(), services = new CopyOnWriteArrayList<>();

    /** Test-only: records the SDK's lifecycle calls (with no ad network enabled they change nothing to observe). */
    @Implements(NAZARASDK.class)
    public static class ShadowNazaraSdk {
        /**
         * Robolectric routes the SDK's static calls to these methods, so only the call order is
         * recorded.
         */
        @Implementation
        protected static void onPause(Activity activity) {
            sdk.add("pause");
        }

        @Implementation
        protected static void onResume(Activity activity) {
            sdk.add("resume");
        }

        @Implementation
        protected static void onDestroy() {
            sdk.add("destroy");
        }
    }

    /** A service the game registered, as BikeGame's are. */
    static class Probe implements LifecycleListener {
        public void create() {}
        public void resize(int width, int height) {}
        public void pause() { services.add("pause"); }
        public void resume() { services.add("resume"); }
        public void dispose() { services.add("dispose"); }
    }

    @Test
    public void pauseResumeAndDestroyReachTheSdkAndTheGameServices() throws Exception {
        // setup() runs the activity through create, start and resume, which gives the SDK its
        // first "resume".
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        try (GdxRenderThread render = GdxRenderThread.start(controller.get(), 800, 480)) {
            render.post(() -> GameApp.registerService(Probe.class, new Probe()));
            // Waits until the render thread has registered the probe, or has failed, so that pause
            // and resume reach the probe.
            while (GameApp.getService(Probe.class) == null && render.failure() == null) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(2);
            }
            controller.pause().resume();
            // Waits until the probe has seen both the pause and the resume, which may come from
            // another thread.
            while (services.size() < 2 && render.failure() == null) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(2);
            }
            controller.get().finish();
            controller.pause().stop().destroy();
            assertEquals(null, render.failure());
        }
        // The first "resume" comes from setup, the next "pause" and "resume" from the call at 878,
        // and the final "pause" and "destroy" from the teardown.
        assertEquals(Arrays.asList("resume", "pause", "resume", "pause", "destroy"), sdk);
        // The probe has no first "resume", because it was registered after the activity was
        // already resumed.
        assertEquals(Arrays.asList("pause", "resume", "pause", "dispose"), services);
    }
}
