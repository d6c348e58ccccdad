// Renderer stand-in (stubs/device): takes the place of GLSurfaceView's GL thread, which can't get a GL under Robolectric.
package com.telrilin.bikes.device;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Calls the real AndroidGraphics surface callbacks: created, changed (libGDX's create() and resize()),
 * then about 60 frames a second, as a display's refresh paces them (render(), and pause()/dispose() when the activity asks for them).
 * Tasks queued with {@link #post} run on this thread between frames, as on libGDX's render thread.
 */
public final class GdxRenderThread extends Thread implements AutoCloseable {

    private static final long FRAME_MS = 16;

    private final GLSurfaceView.Renderer renderer;
    private final int width, height;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private volatile Throwable failure;
    private volatile long frames;

    private GdxRenderThread(AndroidApplication activity, int width, int height) {
        super("GdxRenderThread");
        this.renderer = (GLSurfaceView.Renderer) activity.getGraphics();
        this.width = width;
        this.height = height;
        setDaemon(true);
    }

    public static GdxRenderThread start(AndroidApplication activity, int width, int height) {
        GdxRenderThread thread = new GdxRenderThread(activity, width, height);
        thread.start();
        return thread;
    }

    @Override
    public void run() {
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "" : null);
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), null, configs, 1, new int[1]);
            renderer.onSurfaceCreated(gl, configs[0]);
            renderer.onSurfaceChanged(gl, width, height);
            while (running) {
                for (Runnable task; (task = tasks.poll()) != null; ) {
                    task.run();
                }
                long start = System.nanoTime();
                renderer.onDrawFrame(gl);
                frames++;
                Thread.sleep(Math.max(1, FRAME_MS - (System.nanoTime() - start) / 1000000));
            }
        } catch (InterruptedException e) {
            // closed
        } catch (Throwable t) {
            failure = t;
        }
    }

    public void post(Runnable task) {
        tasks.add(task);
    }

    public long frames() {
        return frames;
    }

    public Throwable failure() {
        return failure;
    }

    @Override
    public void close() throws InterruptedException {
        running = false;
        join(5000);
    }
}
