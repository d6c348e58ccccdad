/*
 * Static helpers that build and send the analytics payloads and gather the device facts they
 * carry. registerUser and uploadLog build a JSON body from createUser, createApplication and
 * createDevice, plus a referrer or the stored records. Each then starts a new thread that calls
 * upload, which POSTs the gzip-compressed JSON and reports to the UploadCallback on that thread.
 * The getX methods read system services and Build fields and return "" or defaults when a
 * permission is missing. Config's singleton supplies the user id, app key, upload URL and block
 * list.
 */
package android.adgyde.com.agdygetest;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Utils {
	/**
	 * registerUser posts to this address.
	 */
	public static String REGISTER_SERVER_ADDRESS = "http://log2.analytics.example/intf/a/1/new";
	public static String UPLOAD_LOG_SERVER_ADDRESS = "http://log2.analytics.example/intf/a/1/log";

	/**
	 * Builds the {success:false, message} shape that callers check with optBoolean("success"), so
	 * local failures read like a refused upload.
	 */
	static JSONObject createErrorResp(String msg) {
		JSONObject resp = new JSONObject();
		try {
			resp.put("success", false);
			resp.put("message", msg);
		} catch (Exception e) {
		}
		return resp;
	}

	/**
	 * The network call runs on a new thread, so the callback fires off the caller's thread; only a
	 * JSONException while building the body reports right away, with code -1.
	 */
	static void registerUser(Context context, final UploadCallback callback) {
		try {
			final JSONObject json = new JSONObject();
			json.put("user", createUser(context).toJson());
			json.put("application", createApplication(context).toJson());
			json.put("device", createDevice(context).toJson());
			json.put("referrer", createReferrer(context).toJson());
			new Thread(new Runnable() {
				public void run() {
					upload(REGISTER_SERVER_ADDRESS, json, callback);
				}
			}).start();
		} catch (JSONException e) {
			callback.onResponse(-1, createErrorResp(e.getMessage()));
		}
	}

	/**
	 * Blocked events are removed from the caller's own events list before serializing, so the
	 * caller sees the shortened list afterwards.
	 */
	static void uploadLog(Context context, final List<Session> sessions, final List<Event> events,
	                      final List<Window> windows,
	                      final List<Flow> flows, final UploadCallback callback) {
		JSONArray ja = new JSONArray();
		JSONArray ja_window = new JSONArray();
		JSONArray ja_session = new JSONArray();
		JSONArray ja_flow = new JSONArray();
		String appKey = createApplication(context).key;

		//过滤掉不需要上报的消息
		for(int i = 0; i < events.size(); i++){
			// A block entry matches "<appKey>-<eventName>": key k1 and event buy give "k1-buy".
			// After a removal, i steps back so the element shifted into slot i is checked too.
			String eventName = appKey + "-" + events.get(i).name;
			if(Config.getInstance().blockEvent.contains(eventName)){
				events.remove(i);
				i--;
			}
		}

		if (events != null && !events.isEmpty()) {
			for (Event event : events) {
				ja.put(event.toJson());
			}
		}
		if (sessions != null && !sessions.isEmpty()) {
			for (Session session : sessions) {
				ja_session.put(session.toJson());
			}
		}
		if (windows != null && !windows.isEmpty()) {
			for (Window window : windows) {
				ja_window.put(window.toJson());
			}
		}
		if (flows != null && !flows.isEmpty()) {
			for (Flow flow : flows) {
				// Flows are sent as their stored content, not re-serialized.
				ja_flow.put(flow.content);
			}
		}

		try {
			final JSONObject json = new JSONObject();
			json.put("user", createUser(context).toJson());
			json.put("application", createApplication(context).toJson());
			json.put("device", createDevice(context).toJson());
			json.put("sessions", ja_session);
			json.put("events", ja);
			json.put("windows", ja_window);
			json.put("flows", ja_flow);
			LogUtils.d(json.toString());
			// Config.logUploadUrl is read when the thread runs, not when the body is built.
			new Thread(new Runnable() {
				public void run() {
					upload(Config.getInstance().logUploadUrl, json, callback);
				}
			}).start();
		} catch (JSONException e) {
			LogUtils.e("upload reg failed: ", e);
			callback.onResponse(-1, createErrorResp(e.getMessage()));
		}
	}

	/**
	 * Every outcome goes to the callback: 0 with the parsed body on HTTP 200, or -1 with an error
	 * object for other statuses and for any exception, including a body that isn't JSON. The
	 * connection is disconnected in every case.
	 */
	private static void upload(String url, JSONObject json, UploadCallback callback) {
		int responseCode = 0;
		LogUtils.d("request to " + url);
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			// The header declares the gzip body written below; closing the writer finishes the
			// gzip stream before the response code is read.
			conn.addRequestProperty("Content-Encoding","gzip");
			PrintWriter writer = new PrintWriter(new GZIPOutputStream(conn.getOutputStream()));
			writer.print(json.toString());
			writer.flush();
			writer.close();
			responseCode = conn.getResponseCode();
			Log.d("pepper", String.valueOf(responseCode));
			if(responseCode == HttpURLConnection.HTTP_OK){
				InputStream is = conn.getInputStream() ;
				try {
					// Reads the body in 4 KB chunks until read returns -1.
					byte[] b = new byte[1024*4];
					int len;
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					while((len = is.read(b)) >= 0){
						output.write(b, 0, len);
					}
					callback.onResponse(0, new JSONObject(output.toString()));
				} finally {
					is.close();
				}
			}else{
				callback.onResponse(-1, createErrorResp("statusCode: " + conn.getResponseCode()));
			}
		} catch (Exception e) {
			LogUtils.e("failed to upload", e);
			callback.onResponse(-1, createErrorResp(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}


	static boolean hasReadPhoneStatePermission(Context context) {
		int permission = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE,
				context.getPackageName());
		return permission == PackageManager.PERMISSION_GRANTED;
	}

	static boolean hasAccessNetworkStatePermission(Context context) {
		int permission = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
				context.getPackageName());
		return permission == PackageManager.PERMISSION_GRANTED;
	}

	static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Without READ_PHONE_STATE, returns "" instead of calling getDeviceId, which would throw a
	 * SecurityException.
	 */
	static String getIMEI(Context context) {
		if (hasReadPhoneStatePermission(context))
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		else
			return "";
	}

	static String getModel() {
		return android.os.Build.MODEL;
	}

	static String getBrand() {
		return android.os.Build.MANUFACTURER;
	}

	static String getOS() {
		return "android";
	}

	static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	static String getIMSI(Context context) {
		if (hasReadPhoneStatePermission(context))
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		else
			return "";
	}

	/**
	 * The MCC is the first three IMSI digits, so "123456789012345" gives "123"; an empty IMSI or
	 * one of three or fewer characters gives "".
	 */
	static String getMCC(Context context) {
		String imsi = getIMSI(context);
		if (!TextUtils.isEmpty(imsi) && imsi.length() > 3) {
			return imsi.substring(0, 3);
		}
		return "";
	}

	/**
	 * Takes characters 3 to 5, so "123456789012345" gives "456"; IMSIs of six or fewer characters
	 * give "".
	 */
	static String getMNC(Context context) {
		String imsi = getIMSI(context);
		if (!TextUtils.isEmpty(imsi) && imsi.length() > 6) {
			return imsi.substring(3, 6);
		}
		return "";
	}

	/**
	 * Stays "2G" without the permission, with no active network, or for connection types other
	 * than Wi-Fi and mobile. Mobile subtypes map to 3G or 2G by the listed constants. Any other
	 * subtype is 3G when its name is TD-SCDMA, WCDMA or CDMA2000, and 4G otherwise, which covers
	 * LTE.
	 */
	static String getNetworkType(Context context) {
		String networkType = "2G"; // default 2G
		if (hasAccessNetworkStatePermission(context)) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
					networkType = "wifi";
				} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
					String subTypeName = ni.getSubtypeName();
					switch (ni.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信的2G，3G标准
						case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信的2G，3G标准
						case TelephonyManager.NETWORK_TYPE_HSDPA: // 移动和联通的3G标准
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_UMTS: // 移动和联通3G标准
							networkType = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_IDEN:
						case TelephonyManager.NETWORK_TYPE_EDGE: // 移动和联通的2G标准
						case TelephonyManager.NETWORK_TYPE_GPRS: // 移动和联通的2G标准
						case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信的2G标准
						case TelephonyManager.NETWORK_TYPE_CDMA:
							networkType = "2G";
							break;
						default:
							if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
									|| subTypeName.equalsIgnoreCase("CDMA2000")) {
								networkType = "3G";
							} else {
								networkType = "4G";
							}
					}
				}
			}
		}
		return networkType;
	}

	/**
	 * 是否有网络可用
	 */
	static boolean hasNetwork(Context context){
		boolean hasNetwork = false;
		// 没有ACCESS_NETWORK_STATE权限时，默认有网络
		if (hasAccessNetworkStatePermission(context)){
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// With the permission granted, no active network counts as offline.
			if (ni != null) {
				hasNetwork = ni.isConnected();
			} else {
				hasNetwork = false;
			}
		} else {
			hasNetwork = true;
		}


		return hasNetwork;
	}

	/**
	 * Each call builds its own SimpleDateFormat, which is not thread-safe, so concurrent callers
	 * never share one; the default locale and time zone apply.
	 */
	static String formatCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static String formatCurrentTimeToDate() {
		return formatCurrentTime("yyyy-MM-dd");
	}

	static String formatCurrentTimeToTime() {
		return formatCurrentTime("HH:mm:ss");
	}

	/**
	 * idfa and advertisingId are always empty; deviceId is the Android ID and imei is "" without
	 * the phone-state permission.
	 */
	static User createUser(Context context) {
		User user = new User();
		user.id = Config.getInstance().userId;
		user.idfa = "";
		user.advertisingId = "";
		user.deviceId = Utils.getAndroidId(context);
		user.imei = Utils.getIMEI(context);
		return user;
	}

	/**
	 * sdkVersion is fixed at "3.0"; the other fields come from Config.
	 */
	static Application createApplication(Context context) {
		Application app = new Application();
		app.key = Config.getInstance().appKey;
		app.version = Config.getInstance().getAppVersion();
		app.channel = Config.getInstance().channel;
		app.sdkVersion = "3.0";
		return app;
	}

	static Device createDevice(Context context) {
		Device device = new Device();
		device.model = Utils.getModel();
		device.brand = Utils.getBrand();
		device.os = Utils.getOS();
		device.osVersion = Utils.getOSVersion();
		device.screenWidth = Utils.getScreenWidth(context);
		device.screenHeight = Utils.getScreenHeight(context);
		device.language = Utils.getLanguage(context);
		device.mcc = Utils.getMCC(context);
		device.mnc = Utils.getMNC(context);
		device.network = Utils.getNetworkType(context);
		return device;
	}

	static Referrer createReferrer(Context context) {
		String referrerStr = Config.getInstance().referrer;
		return new Referrer(referrerStr);
	}

	/**
	 * Turns each entry into a {"name": key, "value": value} object, in the map's iteration order;
	 * an entry whose put fails is logged and skipped.
	 */
	static JSONArray mapToJsonString(Map<String, String> map) {
		JSONArray jsonArray = new JSONArray();
		for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
			JSONObject jsonObject = null;
			try {
				String key = it.next();
				jsonObject = new JSONObject();
				jsonObject.put("name", key);
				jsonObject.put("value",map.get(key));
				jsonArray.put(jsonObject);
			} catch (JSONException jex) {
				LogUtils.e("fail to create json object", jex);
			}

		}

		return jsonArray;
	}

	/**
	 * Splits on '&' and then on '=': "a=1&b" gives {a:"1", b:""}. "c=1=2" also maps c to ""
	 * because only two-part pairs keep a value, and a later duplicate key overwrites an earlier
	 * one.
	 */
	public static Map<String, String> parseReferer(String referer) {
		Map<String, String> strs = new HashMap<>();
		String[] refs = referer.split("&");
		for (String ref : refs) {
			String[] pair = ref.split("=");
			strs.put(pair[0], pair.length == 2 ? pair[1] : "");
		}
		return strs;
	}
}
