/*
 * Keeps debug switches in a persisted enum-keyed store and applies them when the service starts.
 * Turning on the timelog flag enables the Profiler and starts a local HTTP server that serves it
 * under "/timelog". Turning it off stops that server, and dispose stops it too if it is running.
 * Each remaining flag has a setter that stores the value and flushes when needed, and a getter
 * that defaults to false.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.GdxLog;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.EnumArrayStorage;
import cm.common.serial.StringKeyStorable;
import cm.common.util.debug.ErrorLog;
import cm.common.util.http.HttpServer;
import cm.common.util.profile.Profiler;
import com.badlogic.gdx.Application;

import java.io.IOException;

public final class DebugApi extends NoticeConsumerBase implements Startable {

	/**
	 * Non-null from startHttpServer until stopHttpServer; both methods throw IllegalStateException
	 * if called in the wrong state.
	 */
	private HttpServer httpServer;

	private EnumArrayStorage<Keys> debugPrefs;
	private StringKeyStorable externalPrefs;

	private enum Keys {
		ENABLE_TIMELOG,
		ENABLE_LOG,
		DEBUG_CAREER,
		DEBUG_UNLOCK_ALL,
		DEBUG_ACHIEVEMENTS,
		DEBUG_BET_AND_RACE,
		DEBUG_TACHO,
		DEBUG_RETENTION_BONUS_TIME,
		DEBUG_UI_RECORDER_FILTER,
		DEBUG_RACING_SCREEN_FILTER,
		DEBUG_PURCHASE_OFFERS,
	}

	/**
	 * load has to run before applyDebugSettings; otherwise every flag reads as its default of
	 * false.
	 */
	@Override
	public final void start() {
		debugPrefs = new EnumArrayStorage<Keys>("debugApi.brb", "daerasda");
		debugPrefs.load();
		externalPrefs = GameApp.getService(StorageManager.class).register(new StringKeyStorable("debugExternalApi.brb", "daerasda"), false);
		applyDebugSettings();
	}

	private StringKeyStorable getExternalPrefs() {
		return externalPrefs;
	}

	private void applyDebugSettings() {
		if(debugPrefs.getBoolean(Keys.ENABLE_TIMELOG, false)) {
			// The null check keeps a second call from reaching startHttpServer, which throws if a
			// server already exists.
			if(httpServer == null) {
				Profiler.getInstance().enable();
				startHttpServer();
				httpServer.addHandler(Profiler.getInstance(), "/timelog");
			}
		}
		// The log level changes only if ENABLE_LOG has been stored; otherwise the current level
		// stays. True gives the debug level, false the error level.
		if(debugPrefs.getAs(Keys.ENABLE_LOG, null) != null) {
			GdxLog.setLogLevel(debugPrefs.getBoolean(Keys.ENABLE_LOG, false) ? Application.LOG_DEBUG : Application.LOG_ERROR);
		}
	}

	/**
	 * Sets the level at once and stores the flag, so the next start restores the same level
	 * through applyDebugSettings.
	 */
	private void setLogEnabled(boolean enabled) {
		GdxLog.setLogLevel(enabled ? Application.LOG_DEBUG : Application.LOG_ERROR);
		debugPrefs.put(Keys.ENABLE_LOG, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isLogEnabled() {
		return debugPrefs.getBoolean(Keys.ENABLE_LOG, false);
	}


	private boolean isTimelogEnabled() {
		return debugPrefs.getBoolean(Keys.ENABLE_TIMELOG, false);
	}

	/**
	 * Storing the flag before applyDebugSettings matters, because that method reads the flag back
	 * from debugPrefs.
	 */
	private void setTimelogEnabled(boolean b) {
		debugPrefs.put(Keys.ENABLE_TIMELOG, b);
		debugPrefs.flushIfNeeded();
		if(b) {
			applyDebugSettings();
		} else if(httpServer != null) {
			// Guarded because stopHttpServer throws IllegalStateException if no server exists, e.g.
			// when timelog is already off.
			stopHttpServer();
		}
	}

	@Override
	public final void dispose() {
		// Stops only a running server, and any failure is swallowed so that super.dispose always
		// runs.
		if(httpServer != null && httpServer.isRunning()) {
			try {
				stopHttpServer();
			} catch(Exception e) {
				//ignore on dispose
			}
		}
		super.dispose();
	}

	private void startHttpServer() {
		if(httpServer != null) {
			throw new IllegalStateException();
		}
		// The server always listens on port 9876. If start throws IOException the error is logged,
		// but httpServer stays assigned, so applyDebugSettings will not try again.
		httpServer = new HttpServer();
		httpServer.port = 9876;
		try {
			Thread t = httpServer.start();
			t.setName("debugHttpServer-" + httpServer.port);
		} catch(IOException e) {
			ErrorLog.failCall(e, this, httpServer.port);
		}
	}

	private void stopHttpServer() {
		if(httpServer == null) {
			throw new IllegalStateException();
		}
		try {
			httpServer.stop();
		} catch(IOException e) {
			ErrorLog.failCall(e, this);
		}
		// Cleared even when stop fails, so a later startHttpServer does not throw.
		httpServer = null;
	}

	MemorySampler memorySampler = new MemorySampler();
	float logIntervalSeconds = 10f;

	int maxSamples = 1000;

	/**
	 * Every flag setter below stores the value and calls flushIfNeeded; every getter returns false
	 * when the flag has never been stored.
	 */
	private void setDebugCareer(boolean enabled) {
		debugPrefs.put(Keys.DEBUG_CAREER, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isDebugCareer() {
		return debugPrefs.getBoolean(Keys.DEBUG_CAREER, false);
	}

	private void setUnlockAll(boolean enabled) {
		debugPrefs.put(Keys.DEBUG_UNLOCK_ALL, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isUnlockAll() {
		return debugPrefs.getBoolean(Keys.DEBUG_UNLOCK_ALL, false);
	}

	private void setAchievements(boolean enabled) {
		debugPrefs.put(Keys.DEBUG_ACHIEVEMENTS, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isAchievements() {
		return debugPrefs.getBoolean(Keys.DEBUG_ACHIEVEMENTS, false);
	}

	private void setBetAndRace(boolean enabled) {
		debugPrefs.put(Keys.DEBUG_BET_AND_RACE, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isBetAndRace() {
		return debugPrefs.getBoolean(Keys.DEBUG_BET_AND_RACE, false);
	}

	private void setTacho(boolean enabled) {
		debugPrefs.put(Keys.DEBUG_TACHO, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isTacho() {
		return debugPrefs.getBoolean(Keys.DEBUG_TACHO, false);
	}

	private void setRetentionBonusTime(boolean enabled) {
		debugPrefs.put(Keys.DEBUG_RETENTION_BONUS_TIME, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isRetentionBonusTime() {
		return debugPrefs.getBoolean(Keys.DEBUG_RETENTION_BONUS_TIME, false);
	}

	private void setPurchaseOffers(boolean enabled) {
		debugPrefs.put(Keys.DEBUG_PURCHASE_OFFERS, enabled);
		debugPrefs.flushIfNeeded();
	}

	private boolean isPurchaseOffers() {
		return debugPrefs.getBoolean(Keys.DEBUG_PURCHASE_OFFERS, false);
	}
}
