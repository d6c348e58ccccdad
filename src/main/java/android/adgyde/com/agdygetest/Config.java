package android.adgyde.com.agdygetest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;

/**
 * Created on first use and shared by the whole process. context must be set before getAppVersion
 * or any database access runs.
 */
class Config {

	private static Config instance = null;

	private Config() {
	}

	Context context;
	String userId = null;

	// Session
	// The current transaction session
	Session session;
    /**
     * Stays null until setUploadLogTime is called; findAllFlow uses it as the cutoff for which
     * flows to read.
     */
    Long uploadLogTime;

	// Window
	// The current transaction window.
	Window window;

	// The current transaction flow
	Flow flow;

	HashSet<String> blockEvent = new HashSet<>();

	final String agentVersion = "3.0"; // Default agent version

	String appKey = null; // Key of this app.
	String channel = "Organic"; // Channel of this app.

	String referrer = null;

	String logUploadUrl = Utils.UPLOAD_LOG_SERVER_ADDRESS;
	Boolean debugEnabled = true;

	Long latitude;
	Long longitude;

	int sessionTimeout = 30; // Default sessionTimeout

	boolean reportLocationEnabled = false;

	/**
	 * "1.0" is used only when the package lookup fails; versionName itself may still be null.
	 */
	public String getAppVersion() {
		String version = "1.0";
		try {
			PackageInfo pi = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e("fail to get app version", e);
		}

		return version;
	}

	public void setUploadLogTime(long uploadLogTime) {
		this.uploadLogTime = uploadLogTime;
	}

	public static Config getInstance() {
		if (instance == null) {
            instance = new Config();
		}
		return instance;
	}
}
