/*
 * Typed accessors over JVM system properties, keyed by the public name constants. Booleans default
 * to false and viewport size to 800x480. The version code is read whole or split into a base and a
 * three-digit build part. hasVersionCounter reads a ProtectedInt object stored under "v" instead
 * of a string. The platform checks read Gdx.app, so they need a running libGDX application.
 */
package cm.common.gdx;

import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.impl.ProtectedInt;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class SystemProperties {

	public static final String DEBUG = "debug";
	public static final String SCREEN_SHOT_MODE = "screenShotMode";
	public static final String VERSION_CODE = "versionCode";
	public static final String VERSION_NAME = "versionName";
	public static final String DEVICE_MODEL = "deviceModel";
	public static final String DEVICE_SOFTWARE = "deviceSoftware";
	public static final String DEVICE_IMEI = "deviceIMEI";
	public static final String DEVICE_ID = "deviceId";
	public static final String COUNTRY_CODE = "countryCode";
	public static final String LOCALE_CODE = "localeCode";
	public static final String LOCALE_FULL_CODE = "localeFullCode";
	public static final String PACKAGE_NAME = "packageName";
	public static final String VIEWPORT_WIDTH = "viewportWidth";
	public static final String VIEWPORT_HEIGHT = "viewportHeight";
	public static final String PORTRAIT_MODE = "portraitMode";

	private static String deviceId() {
		return System.getProperty(DEVICE_ID);
	}

	private static String deviceImei() {
		return System.getProperty(DEVICE_IMEI);
	}

	private static String packageName() {
		return System.getProperty(PACKAGE_NAME);
	}

	private static String countryCode() {
		return System.getProperty(COUNTRY_CODE);
	}

	private static String localeCode() {
		return System.getProperty(LOCALE_CODE);
	}

	private static String localeFullCode() {
		return System.getProperty(LOCALE_FULL_CODE);
	}

	public static final boolean isDebug() {
		// Boolean.valueOf gives false for null or any text other than "true" in any case, so an
		// unset property means not debug.
		return ErrorLog.unboxBoolean(Boolean.valueOf(System.getProperty(DEBUG)));
	}

	public static final boolean isScreenShotMode() {
		return Boolean.valueOf(System.getProperty(SCREEN_SHOT_MODE, "false"));
	}

	public static final boolean isPortraitMode() {
		return Boolean.valueOf(System.getProperty(PORTRAIT_MODE, "false"));
	}

	private static int viewportWidth() {
		// Integer.valueOf throws NumberFormatException for a non-numeric value. Only an absent
		// property falls back to the default.
		return Integer.valueOf(System.getProperty(VIEWPORT_WIDTH, "800"));
	}

	private static int viewportHeight() {
		return Integer.valueOf(System.getProperty(VIEWPORT_HEIGHT, "480"));
	}

	public static final int versionCode() {
		// Malformed or missing codes are turned into 0 through toIntOrDefault.
		return StringUtils.toIntOrDefault(System.getProperty(VERSION_CODE, "0"), 0);
	}

	// version code without its last three digits
	private static int versionCodeBase() {
		// "1234567" gives a base of 1234 and a build of 567. With three or fewer digits the whole
		// code is kept, so "123" gives 123 for both base and build.
		String versionCode = String.valueOf(System.getProperty(VERSION_CODE, "0"));
		if (versionCode.length() > 3) {
			versionCode = versionCode.substring(0, versionCode.length() - 3);
		}
		return StringUtils.toIntOrDefault(versionCode, 0);
	}

	// last three digits of the version code
	private static int versionCodeBuild() {
		String versionCode = String.valueOf(System.getProperty(VERSION_CODE, "0"));
		if (versionCode.length() > 3) {
			versionCode = versionCode.substring(versionCode.length() - 3, versionCode.length());
		}
		return StringUtils.toIntOrDefault(versionCode, 0);
	}

	private static String versionName() {
		return System.getProperty(VERSION_NAME, "");
	}

	private static boolean isSnapshot() {
		// The check is case-sensitive, so "1.2-SNAPSHOT" counts and "1.2-snapshot" does not.
		return System.getProperty(VERSION_NAME, "").contains("-SNAPSHOT");
	}

	public static boolean hasVersionCounter() {
		// Reads the raw Properties entry, which must be a ProtectedInt. A String stored under "v"
		// makes the cast throw. True only for a positive counter value.
		ProtectedInt versionCounter = (ProtectedInt) System.getProperties().get("v");
		if (versionCounter != null) {
			int value = versionCounter.getValue();
			if (value != Integer.MIN_VALUE && value > 0) {
				return true;
			}
		}
		return false;
	}

	private static boolean isDesktop() {
		// Gdx.app must already be set.
		return Gdx.app.getType() == Application.ApplicationType.Desktop;
	}

	private static boolean isAndroid() {
		return Gdx.app.getType() == Application.ApplicationType.Android;
	}

	private static boolean isIOS() {
		return Gdx.app.getType() == Application.ApplicationType.iOS;
	}

	private static String deviceModel() {
		return System.getProperty(DEVICE_MODEL);
	}

	private static String deviceSoftware() {
		return System.getProperty(DEVICE_SOFTWARE);
	}

}
