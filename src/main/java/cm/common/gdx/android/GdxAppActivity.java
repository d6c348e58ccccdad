/*
 * Extends the libgdx Android activity so that, on creation, the app's manifest meta-data, its
 * package and device details, and finally the launching intent's extras are copied into JVM system
 * properties for later code to read with System.getProperty. Later writes replace earlier ones, so
 * intent extras win over the fixed keys, which win over meta-data of the same name. Each lifecycle
 * callback first runs the superclass version, then calls the matching method on every registered
 * LifecycleListener in array order. Window focus changes also pause or resume the game's Audio2
 * service.
 */
package cm.common.gdx.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cm.common.gdx.api.audio.Audio2;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;

import java.util.Locale;

/**
 * Base activity that publishes application meta-data, intent extras and device details as system properties and
 * forwards its lifecycle events to the registered {@link LifecycleListener}s.
 */
public class GdxAppActivity extends AndroidApplication {

	/**
	 * Set by initialize; onWindowFocusChanged reads disableAudio from it, so initialize must have
	 * run before a focus change can reach that path.
	 */
	protected AndroidApplicationConfiguration config;
	/**
	 * Every forwarding callback walks this array in index order; callers register listeners
	 * through getListeners, which hands out this same array.
	 */
	protected Array<LifecycleListener> listeners =
		new Array<LifecycleListener>(LifecycleListener.class);

	/**
	 * Receives the lifecycle callbacks of the activity.
	 */
	public static interface LifecycleListener {
		public void onResume2();

		public void onPause2();

		public void onDestroy2();

		public void onWindowFocusChanged2(boolean hasFocus);

		public void onStart2();

		public void onStop2();

		/**
		 * Receives only the request and result codes; the result Intent is not passed on.
		 */
		public void onActivityResult2(int requestCode, int resultCode);

		/** Simple lifecycle listener that does nothing. */
		public static class NoOpListener implements LifecycleListener {
			@Override
			public void onResume2() {
			}

			/**
			 * Declared final, so subclasses of NoOpListener can override every callback except
			 * pause.
			 */
			@Override
			public final void onPause2() {
			}

			@Override
			public void onDestroy2() {
			}

			@Override
			public void onWindowFocusChanged2(boolean hasFocus) {
			}

			@Override
			public void onStart2() {
			}

			@Override
			public void onStop2() {
			}

			@Override
			public void onActivityResult2(int requestCode, int resultCode) {
			}
		}
	}

	/**
	 * Keeps the configuration before handing it to the libgdx backend; being final, subclasses
	 * cannot bypass storing it.
	 */
	@Override
	public final void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.config = config;
		super.initialize(listener, this.config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Code that loads classes through the thread's context class loader then resolves them
		// with the loader that loaded this activity.
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());


		//<GdxApplicationSystemProperty>
		try {
			Context viewContext = getApplicationContext();
			PackageManager packageManager = getPackageManager();
			String packageName = viewContext.getPackageName();
			// GET_META_DATA is needed for appInfo.metaData to be filled; without it the copy loop
			// below is skipped.
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

			//<ApiAppSettingsFromMetaData>
			Bundle packageMetaData = appInfo.metaData;
			if (packageMetaData != null) {
				for (String name : packageMetaData.keySet()) {
					Object value = packageMetaData.get(name);
					// String.valueOf turns every value into text, e.g. an integer meta-data 5
					// becomes "5" and a null value becomes "null".
					System.setProperty(name, String.valueOf(value));
				}
			}
			//</ApiAppSettingsFromMetaData>

			PackageInfo pInfo = packageManager.getPackageInfo(packageName, 0);

			// The fixed keys are written after meta-data, so they replace any meta-data entry with
			// the same name.
			System.setProperty("debug", String.valueOf(isDebuggable(this)));
			System.setProperty("countryCode", getCountryCode(this));
			System.setProperty("localeCode", getLocaleCode(this));
			System.setProperty("localeFullCode", getLocaleFullCode(this));
			System.setProperty("packageName", packageName);
			System.setProperty("versionCode", String.valueOf(pInfo.versionCode));
			System.setProperty("versionName", String.valueOf(pInfo.versionName));
			// For example, maker M and model X give "M_X".
			System.setProperty("deviceModel", Build.MANUFACTURER + "_" + Build.MODEL);
			System.setProperty("deviceSoftware", String.valueOf(Build.VERSION.SDK_INT));
			// Without READ_PHONE_STATE both keys fall back to the build serial; with it, deviceId
			// may still fall back inside getDeviceId, while deviceIMEI is the telephony id or "".
			System.setProperty("deviceId", hasPhoneStatePermission(this) ? getDeviceId(this) : Build.SERIAL);
			System.setProperty("deviceIMEI", hasPhoneStatePermission(this) ? getImei(this) : Build.SERIAL);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup only prints the trace: properties already set stay, the later ones
			// are skipped, and the intent extras below are still applied.
			e.printStackTrace();
		}
		//</GdxApplicationSystemProperty>

		//<ApiAppSettingsFromIntent>
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			for (String name : bundle.keySet()) {
				Object value = bundle.get(name);
				System.setProperty(name, String.valueOf(value));
			}
		}
		//</ApiAppSettingsFromIntent>
	}


	/**
	 * Writes the same meta-data and device properties as onCreate, but from any Context and
	 * without the intent extras.
	 */
	@SuppressWarnings("deprecation")
	private static void applyDeviceProperties(Context context) {
		try {
			Context viewContext = context.getApplicationContext();
			PackageManager packageManager = context.getPackageManager();
			String packageName = viewContext.getPackageName();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

			//<ApiAppSettingsFromMetaData>
			Bundle packageMetaData = appInfo.metaData;
			if (packageMetaData != null) {
				for (String name : packageMetaData.keySet()) {
					Object value = packageMetaData.get(name);
					System.setProperty(name, String.valueOf(value));
				}
			}
			//</ApiAppSettingsFromMetaData>

			PackageInfo pInfo = packageManager.getPackageInfo(packageName, 0);

			System.setProperty("debug", String.valueOf(isDebuggable(context)));
			System.setProperty("countryCode", getCountryCode(context));
			System.setProperty("localeCode", getLocaleCode(context));
			System.setProperty("localeFullCode", getLocaleFullCode(context));
			System.setProperty("packageName", packageName);
			System.setProperty("versionCode", String.valueOf(pInfo.versionCode));
			System.setProperty("versionName", String.valueOf(pInfo.versionName));
			System.setProperty("deviceModel", Build.MANUFACTURER + "_" + Build.MODEL);
			System.setProperty("deviceSoftware", String.valueOf(Build.VERSION.SDK_INT));
			System.setProperty("deviceId", hasPhoneStatePermission(context) ? getDeviceId(context)
				: Build.SERIAL);
			System.setProperty("deviceIMEI", hasPhoneStatePermission(context) ? getImei(context)
				: Build.SERIAL);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners hear start only after super.onStart has returned; the other callbacks follow
		// the same order.
		for (LifecycleListener listener : listeners) {
			listener.onStart2();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// listeners are notified on pause
		for (LifecycleListener listener : listeners) {
			listener.onPause2();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifecycleListener listener : listeners) {
			listener.onStop2();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// graphics is created by initialize, so resume assumes initialize has already been called.
		graphics.getView().requestFocus();
		for (LifecycleListener listener : listeners) {
			listener.onResume2();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifecycleListener listener : listeners) {
			listener.onDestroy2();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (LifecycleListener listener : listeners) {
			listener.onActivityResult2(requestCode, resultCode);
		}
	}

	/**
	 * Returns the live array, not a copy; adding to it registers a listener for all later
	 * callbacks.
	 */
	public final Array<LifecycleListener> getListeners() {
		return listeners;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			super.onWindowFocusChanged(hasFocus);

			// Audio is touched only while the activity is not finishing and GameApp.services
			// exists; earlier focus changes are ignored.
			if (!isFinishing() && cm.common.gdx.lifecycle.GameApp.services != null) {
				Audio2 audio = cm.common.gdx.lifecycle.GameApp.getService(Audio2.class);
				// Losing focus pauses audio; regaining it unpauses and also resumes sounds.
				audio.setPaused(!hasFocus);
				if (hasFocus) {
					audio.resumeSounds();
				}
			}
		} catch (IllegalStateException e) {
			// recreate the audio backend unless the activity is finishing or audio is disabled
			if (!isFinishing() && !config.disableAudio) {
				// The backend's audio and the global Gdx.audio are both replaced so they point to
				// the same new instance.
				audio.dispose();
				audio = createAudio(getApplicationContext(), config);
				Gdx.audio = audio;
			}
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the package lookup fails; otherwise true only if FLAG_DEBUGGABLE is set
	 * in the application flags.
	 */
	private static boolean isDebuggable(Context context) {
		PackageInfo packageInfo = null;
		boolean isDebuggable = false;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
				context.getApplicationContext().getPackageName(), 0x00004000);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
			isDebuggable = true;
		}
		return isDebuggable;
	}

	/**
	 * Prefers the network country ISO, e.g. "fr" becomes "FR"; with no telephony service or an
	 * empty value it uses the country of the configuration locale, which can itself be empty.
	 */
	private static String getCountryCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && !StringUtils.isEmpty((CharSequence) tm.getNetworkCountryIso()) ?
			tm.getNetworkCountryIso().toUpperCase(Locale.ENGLISH) :
			context.getApplicationContext().getResources().getConfiguration().locale.getCountry()
				.toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Language of the configuration locale in upper case, e.g. "en" gives "EN".
	 */
	private static String getLocaleCode(Context context) {
		return context.getApplicationContext().getResources().getConfiguration().locale.getLanguage().toUpperCase(
			Locale.ENGLISH);
	}

	/**
	 * The whole locale string upper-cased, e.g. "en_US" gives "EN_US".
	 */
	private static String getLocaleFullCode(Context context) {
		return context.getApplicationContext().getResources().getConfiguration().locale.toString().toUpperCase(
			Locale.ENGLISH);
	}

	private static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Tries the telephony id first. If it is empty, API level GINGERBREAD or later takes the build
	 * serial, and ANDROID_ID is used only while id is still null; below GINGERBREAD id stays ""
	 * because getImei never returns null.
	 */
	private static String getDeviceId(Context context) {
		String id = getImei(context);
		if (StringUtils.isEmpty((CharSequence) id)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				id = Build.SERIAL;
			}
			if (id == null) {
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		return id;
	}

	/**
	 * A missing service and a null device id both become "", so callers test for emptiness rather
	 * than null.
	 */
	private static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			if (telephonyManager.getDeviceId() == null) {
				return "";
			} else {
				return telephonyManager.getDeviceId();
			}
		} else {
			return "";
		}
	}

	/**
	 * Checks READ_PHONE_STATE for the calling process or for this app itself.
	 */
	private static boolean hasPhoneStatePermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
			PackageManager.PERMISSION_GRANTED;
	}
}
