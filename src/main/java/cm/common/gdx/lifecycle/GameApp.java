/*
 * Bridges the libGDX ApplicationListener callbacks to one static ComponentRegistry, services,
 * which the constructor fills with the core services. The constructor loads system properties and
 * builds the registry. create records the game thread, runs initTask, creates every listener and
 * applies runtime config. render, resize, pause and resume forward to the registry, and dispose
 * tears it down. The static helpers read services directly, and the post methods hand tasks to
 * AsyncExecutor with fixed or given delays.
 */
package cm.common.gdx.lifecycle;

import cm.common.gdx.DebugUtils;
import cm.common.gdx.GdxLog;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.assets.AssetApiImpl;
import cm.common.gdx.api.audio.Audio2;
import cm.common.gdx.api.audio.AudioManager2;
import cm.common.gdx.api.common.ClassInstanceCache;
import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.input.InputProcessorGroup;
import cm.common.gdx.api.input.MultiInputProcessor;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenApiImpl;
import cm.common.gdx.api.style.AssetStyleFactory;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.async.AsyncExecutor;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.notice.NoticeProducer;
import cm.common.util.Callbacks;
import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.impl.ProtectedInt;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class GameApp implements ApplicationListener {
	/**
	 * Set by the constructor and set to null by dispose(). Every static accessor below throws
	 * NullPointerException before construction and after dispose().
	 */
	public static ComponentRegistry services;
	
	/**
	 * Read by the uncaught-exception handler installed in the constructor. Only dispose sets it.
	 */
	boolean disposed;
	Runnable initTask;
	/**
	 * frameStart is the System.currentTimeMillis() time at which the previous frame's limiting
	 * ended. It starts at 0, so the first limited frame never sleeps.
	 */
	long frameStart;
	long frameElapsed;
	/**
	 * Static, so it applies to whichever instance renders. A value of 0 or less disables limiting.
	 */
	static int fpsLimit;
	
	public GameApp(final Runnable initTask) {
		ErrorLog.setUncaughtExceptionHandler(new Callbacks.Predicate<Throwable>() {
			@Override
			public boolean test(Throwable e) {
				ErrorLog.rootCause(e).printStackTrace();
				// Prints the root cause of every uncaught throwable. Returns true only while dispose()
				// has not run.
				return !disposed;
			}
		});
		
		// Kept until create, which runs it once on the game thread and then drops the reference.
		this.initTask = initTask;
		
		// Each pair tries the first resource with flag true. The second resource is read, with
		// flag false, only when that first call returns false.
		if (!cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.properties.obf", true)) {
			cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.properties", false);
		}
		
		if (!cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.platform.properties.obf", true)) {
			cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.platform.properties", false);
		}
		
		// Stores a ProtectedInt under key "v": Integer.MIN_VALUE when versionName contains
		// "-SNAPSHOT", otherwise SystemProperties.versionCode(). A missing versionName counts as
		// not a snapshot.
		System.getProperties().put("v", new ProtectedInt(System.getProperty("versionName", "").contains("-SNAPSHOT")?Integer.MIN_VALUE:SystemProperties.versionCode()));
		
		services = new ComponentRegistry();

		// Objects added through registerInstance get lifecycle calls but cannot be fetched with
		// getService. The others are keyed by class.
		registerInstance(new AsyncExecutor());
		registerInstance(new LocalizationManager());
		registerInstanceOf(new GameClock());
		MultiInputProcessor inputProcessorGroup = new MultiInputProcessor();
		registerService(InputProcessorGroup.class, inputProcessorGroup);
		registerService(ClassInstanceCache.class, new ClassInstanceCache());
		// One AssetApiImpl is shared by audio, styles and screens. The same MultiInputProcessor is
		// both the InputProcessorGroup service and ScreenApiImpl's input group.
		AssetApiImpl assetApi = new AssetApiImpl();
		registerService(AssetApi.class, assetApi);
		registerService(Audio2.class, new AudioManager2(assetApi));
		registerService(StyleFactory.class, new AssetStyleFactory(assetApi));
		registerService(ScreenApi.class, new ScreenApiImpl(inputProcessorGroup, assetApi));

		registerInstance(ActorFactory.lifecycle());
	}
	
	private static void initEmpty() {}
	
	public void applyRuntimeConfig() {
		// Debug log level only for a Desktop application type that has no version counter and is in
		// debug mode; otherwise the error level.
		GdxLog.setLogLevel(Gdx.app.getType() == Application.ApplicationType.Desktop && !SystemProperties.hasVersionCounter() && SystemProperties.isDebug()?Application.LOG_DEBUG:Application.LOG_ERROR);
		
		if (GdxLog.isDebugEnabled()) {
			Object[] logArgs = { System.getProperties() };
		}
		
		if (SystemProperties.isDebug()) {
			ScreenApi screenApi = GameApp.getService(ScreenApi.class);
			screenApi.restoreScreen();
		}
		
		// A missing or unparsable exitTime yields -1. Only a positive value schedules
		// DebugUtils.exitForDebug.
		int exitTime = StringUtils.parseInt(System.getProperty("exitTime"), -1);
		
		if (exitTime > 0) {
			DebugUtils.exitForDebug(exitTime);
		}
	}

	/**
	 * Returns the first registered NoticeProducer whose own class declares a public static field
	 * holding exactly value, compared by reference. Inherited fields are not checked, and a null
	 * value matches a null field. Map iteration order decides the winner when several producers
	 * match. Returns null when none match.
	 */
	public static NoticeProducer findNoticeByValue(Object value) {
		for (Object service : services.classToService.values()) {
			if (service instanceof NoticeProducer) {
				for (Field field : service.getClass().getDeclaredFields()) {
					int mod = field.getModifiers();

					if (Modifier.isPublic(mod) && Modifier.isStatic(mod)) {
						try {
							if (value == field.get(null)) {
								return (NoticeProducer) service;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
				}
			}
		}
		
		return null;
	}
	
	private static void registerNotices(NoticeConsumer noticeConsumer) {
		// Walks the registered keys, not the instances. Only services registered under a class
		// that extends NoticeConsumerBase are subscribed.
		for (Class<?> serviceClass : services.classToService.keys()) {
			if (NoticeConsumerBase.class.isAssignableFrom(serviceClass)) {
				NoticeProducer.consumeEventsFor(noticeConsumer, serviceClass);
			}
		}
	}
	
	private static void registerModules() {
		registerInstance(new LocalizationManager());
		registerInstanceOf(new GameClock());
		MultiInputProcessor inputProcessorGroup = new MultiInputProcessor();
		registerService(InputProcessorGroup.class, inputProcessorGroup);
		registerService(ClassInstanceCache.class, new ClassInstanceCache());
		AssetApiImpl assetApi = new AssetApiImpl();
		registerService(AssetApi.class, assetApi);
		registerService(Audio2.class, new AudioManager2(assetApi));
		registerService(StyleFactory.class, new AssetStyleFactory(assetApi));
		registerService(ScreenApi.class, new ScreenApiImpl(inputProcessorGroup, assetApi));
		
		registerInstance(ActorFactory.lifecycle());
	}

	/**
	 * Adds the object to the lifecycle lists only, not the service map. The assert rejects objects
	 * that addObject would ignore.
	 */
	protected static <T> void registerInstance(T service) {
		assert service instanceof LifecycleListener || service instanceof Startable || service instanceof Updatable : "Invalid value type";
		
		services.addObject(service);
	}
	
	@Override
	public final void create() {
		// Recorded before initTask so that ensureRuntime checks in services registered there see
		// the game thread.
		PlatformUtils.gdxThread = Thread.currentThread();
		
		// initTask runs before services.create, so anything it registers also receives create. It
		// is nulled afterwards, so a second create call throws NullPointerException.
		initTask.run();
		initTask = null;
		
		services.create();
		
		// Runs after every listener's create, so ScreenApi is already created when restoreScreen
		// is called.
		applyRuntimeConfig();
	}

	@Override
	public final void resize(int width, int height) {
		services.resize(width, height);
	}

	@Override
	public final void render() {
		services.update(Gdx.graphics.getDeltaTime());
		
		if (fpsLimit > 0) {
			limitFrameRate(fpsLimit);
		}
	}

	private void limitFrameRate(int fpsLimit) {
		if (fpsLimit > 0) {
			frameElapsed = System.currentTimeMillis() - frameStart;
			
			// Uses integer division. A limit of 30 gives 33 ms, so a 20 ms frame sleeps 13 ms. A
			// limit above 1000 gives 0 and never sleeps.
			long frameWait = 1000 / fpsLimit;
			
			if (frameElapsed < frameWait) {
				try {
					Thread.sleep(frameWait - frameElapsed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Taken after the sleep, so the next frame's elapsed time counts from the end of this
			// wait.
			frameStart = System.currentTimeMillis();
		}
	}

	@Override
	public final void pause() {
		services.pause();
	}

	@Override
	public final void resume() {
		// Recorded again so the thread delivering resume is treated as the game thread from here
		// on.
		PlatformUtils.gdxThread = Thread.currentThread();
		
		services.resume();
	}

	@Override
	public final void dispose() {
		// Set first, so the handler returns false for any exception thrown during teardown.
		disposed = true;

		services.dispose();
		services = null;

		PlatformUtils.gdxThread = null;
		
		NoticeProducer.clearNoticePool();
	}
	
	private void runInitTask() {
		initTask.run();
		initTask = null;
	}
	
	private static void applySystemProperties() {
		if (!cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.properties.obf", true)) {
			cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.properties", false);
		}
		
		if (!cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.platform.properties.obf", true)) {
			cm.common.util.sysprops.SystemProperties.applyEncodedProperties("classpath:system.platform.properties", false);
		}
		
		System.getProperties().put("v", new ProtectedInt(System.getProperty("versionName", "").contains("-SNAPSHOT")?Integer.MIN_VALUE:SystemProperties.versionCode()));
	}
	
	public static final void setFpsLimit(final int fps) {
		fpsLimit = fps;
	}
	
	public static final long getPlatformTime() {
		return GameApp.getService(GameClock.class).getElapsed();
	}
	
	public static void postToMainThread(final Runnable runnable) {
		AsyncExecutor.executeConsecutive(runnable);
	}
	
	/**
	 * Waits 10000 ms through executeDelayed, then queues the task with executeConsecutive, the
	 * same path postToMainThread uses.
	 */
	public static void postWithTimeout(final Runnable task) {
		AsyncExecutor.executeDelayed(new Runnable() {
			@Override
			public void run() {
				AsyncExecutor.executeConsecutive(task);
			}
		}, 10000);
	}
	
	public static void postNow(final Runnable task) {
		AsyncExecutor.executeAsync(task);
	}
	
	/**
	 * Waits 1000 ms, then hands the task to executeAsync, as postNow does.
	 */
	public static void postDelayed(final Runnable task) {
		AsyncExecutor.executeDelayed(new Runnable() {
			@Override
			public void run() {
				AsyncExecutor.executeAsync(task);
			}
		}, 1000);
	}
	
	public static void postAsync(final Runnable task) {
		AsyncExecutor.postRunnable(task);
	}
	
	public static void postAfter(final Runnable task, final long millis) {
		AsyncExecutor.executeDelayed(task, millis);
	}

	private static void postAfterInternal(final Runnable task, long delay) {
		AsyncExecutor.executeAtTime(task, delay);
	}

	private static <T> boolean hasService(Class<T> serviceType) {
		return services.classToService.containsKey(serviceType);
	}
	
	/**
	 * Looks up the exact class used at registration and returns null when nothing is registered
	 * under it. The cast is unchecked.
	 */
	public static <T> T getService(Class<T> serviceType) {
		return (T) services.classToService.get(serviceType);
	}

	public static <T> void registerService(Class<T> serviceType, T service) {
		services.addService(serviceType, service);
	}

	/**
	 * Keys the service by its runtime class, so getService must be asked for that concrete class,
	 * as getPlatformTime does with GameClock.class.
	 */
	public static <T> void registerInstanceOf(T service) {
		assert !( service instanceof Class ) : "Invalid object type";

		services.addService((Class<T>) service.getClass(), service);
	}
	
	/**
	 * Runs start on every Startable before the StorageManager lookup. If a start fails, the
	 * registry has already asked the application to exit.
	 */
	public static void startServices() {
		services.start();
		// The pending action (the game's legacy save import) runs on the started services.
		StorageManager storage = getService(StorageManager.class);
		if (storage != null)
			storage.runPendingAction();
	}
}
