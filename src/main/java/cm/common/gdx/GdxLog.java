/*
 * Thin wrappers over Gdx.app logging under the tag AppLog that format messages with String.format;
 * Gdx.app must already be set.
 */
package cm.common.gdx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class GdxLog {
 private static final String	TAG				= "AppLog";

	public static  boolean isDebugEnabled() {
		// Higher levels include the lower ones, so LOG_DEBUG also enables info and error output.
		return Gdx.app.getLogLevel() >= Application.LOG_DEBUG;
	}

	private static  boolean isInfoEnabled() {
		return Gdx.app.getLogLevel() >= Application.LOG_INFO;
	}

	private static  void logDebug(String format, Object... objects) {
		Gdx.app.debug(TAG, String.format(format, objects));
	}

	private static  void logInfo(String format, Object... objects) {
		Gdx.app.log(TAG, String.format(format, objects));
	}

	private static  void logError(String format, Object... objects) {
		Gdx.app.error(TAG, String.format(format, objects));
	}

	public static  void setLogLevel(int level) {
		Gdx.app.setLogLevel(level);
	}
}
