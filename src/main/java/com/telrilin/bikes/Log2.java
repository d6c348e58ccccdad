/*
 * Thin printf-style logger over Gdx.app. Debug and verbose print only when the app log level is at
 * least 3 (LOG_DEBUG), and info only at 2 (LOG_INFO) or above. Warn and error have no check here:
 * they always format and leave any filtering to Gdx.app. Each method tags its output with a
 * one-letter prefix.
 */
package com.telrilin.bikes;

import cm.common.gdx.GdxLog;

import com.badlogic.gdx.Gdx;

public final class Log2 {
	private static boolean isDebug() {
		return Gdx.app.getLogLevel() >= 3;
	}
	private static boolean isVerbose() {
		return Gdx.app.getLogLevel() >= 2;
	}

	public static void debug(String format, Object... params) {
		if (isDebug()) {
			// Formatting sits inside the level check, so a disabled level never pays for
			// String.format.
			String text = String.format(format, params);
			Gdx.app.debug("D/", text);
		}
	}

	public static void verbose(String format, Object... params) {
		if (isDebug()) {
			String text = String.format(format, params);
			Gdx.app.debug("V/", text);
		}
	}

	public static void info(String format, Object... params) {
		if (isVerbose()) {
			String text = String.format(format, params);
			Gdx.app.log("I/", text);
		}
	}

	public static void warn(String format, Object... params) {
		String text = String.format(format, params);
		Gdx.app.log("W/", text);
	}

	public static void error(String format, Object... params) {
		String text = String.format(format, params);
		Gdx.app.error("E/", text);
	}

	private static void setLogLevel(int logLevel) {
		GdxLog.setLogLevel(logLevel);
	}
}
