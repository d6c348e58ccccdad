/*
 * Stands in for the libGDX globals so that services can run headless in unit tests. install() must
 * be called before anything touches Gdx, and uninstall() resets the globals afterwards. The
 * Application proxy does not run posted runnables. It collects them in posted, and runPosted()
 * drains that list, so a test decides when render-thread work happens. exitCalled and posted are
 * static and shared by every test in the JVM, which is why install() resets both.
 */
package cm.common.gdx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-ins for the libGDX globals: a GL that accepts every call and compiles every shader,
 * an application that queues posted runnables for runPosted and records exit, local files under a
 * folder.
 */
public final class GdxTestSupport {
	/**
	 * Set by the Application proxy's exit(); install() clears it.
	 */
	public static boolean exitCalled;
	/**
	 * Guarded by its own monitor, because postRunnable can be called from worker threads while the
	 * test thread drains the list.
	 */
	private static final List<Runnable> posted = new ArrayList<Runnable>();

	/**
	 * Runs the runnables posted so far, on the calling thread, as the render thread would.
	 */
	public static void runPosted() {
		List<Runnable> due;
		synchronized (posted) {
			// Copying and clearing under the lock lets the runnables run outside it. Anything they
			// post waits for the next runPosted call instead of running in this loop.
			due = new ArrayList<Runnable>(posted);
			posted.clear();
		}
		for (Runnable runnable : due) {
			runnable.run();
		}
	}

	public static void install(final File localRoot) {
		// Loads the native libraries before any mock is used, so native-backed classes such as
		// Pixmap work in tests.
		GdxNativesLoader.load();
		exitCalled = false;
		synchronized (posted) {
			posted.clear();
		}
		Gdx.graphics = new MockGraphics();
		Gdx.input = new MockInput();
		Gdx.audio = new MockAudio();
		Gdx.gl = Gdx.gl20 = proxy(GL20.class, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
					// A nonzero handle makes shader and program creation look successful.
					return 1;
				}
				if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
					((IntBuffer) args[2]).put(0, 1);
				}
				// Every other GL call is a no-op that returns the zero value for its return type.
				return defaultValue(method.getReturnType());
			}
		});
		Gdx.app = proxy(Application.class, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("postRunnable")) {
					synchronized (posted) {
						posted.add((Runnable) args[0]);
					}
				} else if (name.equals("exit")) {
					exitCalled = true;
				} else if (name.equals("getType")) {
					// Reports a headless desktop application to code that branches on the platform
					// type.
					return Application.ApplicationType.HeadlessDesktop;
				}
				return defaultValue(method.getReturnType());
			}
		});
		// Every Files method except local() is forwarded to a real HeadlessFiles.
		final HeadlessFiles files = new HeadlessFiles();
		Gdx.files = proxy(Files.class, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("local")) {
					// Local paths resolve under localRoot, so each test reads and writes only
					// inside its own folder.
					return new FileHandle(new File(localRoot, (String) args[0]));
				}
				return method.invoke(files, args);
			}
		});
	}

	/**
	 * Clears the globals again, so that tests run after this one see no libGDX application.
	 */
	public static void uninstall() {
		Gdx.app = null;
		Gdx.graphics = null;
		Gdx.input = null;
		Gdx.audio = null;
		Gdx.files = null;
		Gdx.gl = Gdx.gl20 = null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	/**
	 * Returns the zero value of int, boolean, float and long, so that the proxies never return
	 * null where unboxing would throw NullPointerException. String gets "", and every other type
	 * gets null.
	 */
	private static Object defaultValue(Class<?> type) {
		if (type == int.class) return 0;
		if (type == boolean.class) return false;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		if (type == String.class) return "";
		return null;
	}
}
