/*
 * Builds an ad request URL from a configured tag plus device, network and locale details, sends it
 * through a requester, and hands the response body to a matching parser. One process-wide instance
 * keeps the base tag and a wrapper mode: setWrapperTag makes the next request use the given URL
 * and raises depth, and resetTag returns to the base tag. Cookies live in the shared preferences
 * file, are read before each request, and are replaced by whatever cookie the requester returns.
 * Failures while fetching or parsing are logged and make request return false.
 */
package com.garlalin.fetch.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.garlalin.fetch.parse.ParserFactory;
import com.garlalin.fetch.parse.ZParser;
import com.garlalin.fetch.request.filler.ZFillerHook;
import com.garlalin.fetch.util.DeviceUtils;
import com.garlalin.fetch.util.NetworkUtil;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class AdRequester {

	/**
	 * Volatile, together with the double-checked lock in getInstance, so other threads see a fully
	 * built instance.
	 */
	private static volatile AdRequester instance = null;
	private String tag = null;
	private String wrapperTag = null;
	private Context context = null;
	/**
	 * When true, buildTag appends "&tmy=1".
	 */
	private boolean flagTMY = false;
	private String cookie = null;

	/**
	 * Wrapper nesting level passed to the parser; setWrapperTag raises it and resetTag lowers it,
	 * never below zero.
	 */
	private int depth = 0;
	private static final int LIMIT_DEPTH_WRAPPER = -1;

	/**
	 * True while a wrapper URL is set; request then sends wrapperTag instead of building a fresh
	 * URL.
	 */
	private boolean resetFlag = false;

	/**
	 * Short keys for the ct parameter, written as key:value followed by ^.
	 */
	private static final String CT_OS_NAME = "osn";
	private static final String CT_OS_VERSION = "osv";
	private static final String CT_VERSION_NAME = "vsn";
	private static final String CT_MANUFACTURER = "mnf";
	private static final String CT_MODEL_NAME = "mdn";
	private static final String CT_MODEL_NUMBER = "mdu";
	private static final String CT_DEVICE_TYPE = "typ";
	private static final String CT_CONNECTION_TYPE = "con";
	private static final String CT_LANGUAGE = "lng";
	private static final String CT_COUNTRY = "cn";
	private static final String CT_REGION = "rgn";
	private static final String CT_CITY = "cty";
	private static final String CT_LATITUDE = "lat";
	private static final String CT_LONGITUDE = "long";
	private static final String CT_IFA = "ifa";
	private static final String CT_CARRIER_NAME = "crn";
	private static final String CT_MCC = "mcc";
	private static final String CT_MNC = "mnc";

	/** constructor private */
	private AdRequester(Context context, String tag, boolean flagTMY) {
		this.tag = tag;
		this.context = context;
		this.flagTMY = flagTMY;

		// Clears any isWrapperRequest flag that a previous run left in the shared preferences.
		SharedPreferences sharedPref = this.context.getSharedPreferences(
				"com.garlalin.fetch", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.remove("isWrapperRequest");
		editor.apply();
	}

	/** this function gives the instance of the AdRequester */
	public static AdRequester getInstance(Context context, String tag,
			boolean flagTMY) {
		// Only the first call's context, tag and flag are used; later calls return the existing
		// instance and ignore their arguments.
		if (instance == null) {
			synchronized (AdRequester.class) {
				if (instance == null)
					instance = new AdRequester(context, tag, flagTMY);
			}
		}
		return instance;
	}

	/** make request and parses it */
	public boolean request(boolean touched, ZFillerHook hook) {
		boolean renderStatus = false;
		ZAdRequester adRequester = RequesterFactory.getRequester(tag);
		try {
			// In wrapper mode the stored wrapper URL is sent unchanged; otherwise a new URL with a
			// random value and device details is built.
			JSONObject resultJsonObject = adRequester.processRequest(
					resetFlag ? wrapperTag : buildTag(), this.getCookie());
			if (resultJsonObject != null) {
				// Persists the returned cookie, so the next ad request and tracker calls send it.
				if (!resultJsonObject.isNull("Cookie")) {
					SharedPreferences sharedPref = context
							.getSharedPreferences("com.garlalin.fetch",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putString("Cookie",
							resultJsonObject.getString("Cookie"));
					editor.apply();
				}

				if (!resultJsonObject.isNull("Response")) {

					ZParser parser = ParserFactory.getParser(context,
							resultJsonObject.getString("Response"));
					try {
						// depth tells the parser how many wrapper levels deep this response is.
						renderStatus = parser.parse(touched, depth, hook);
					} catch (Exception e) {
						Log.e("Fetcher/AdRequester",
								"Error in parsing response - " + e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			Log.e("Fetcher/AdRequester",
					"Error in requesting tag url - " + e.getMessage());
		}

		return renderStatus;
	}

	/** This function returns cookie from shared preference */
	private String getCookie() {
		// Returns an empty string when no cookie is stored; the requester then creates a new one.
		String cookie = "";
		SharedPreferences sharedPref = context.getSharedPreferences(
				"com.garlalin.fetch", Context.MODE_PRIVATE);
		if (sharedPref.contains("Cookie")) {
			cookie = sharedPref.getString("Cookie", "");
		}
		return cookie;
	}

	/** this function set the wrapper tag to be requested */
	public void setWrapperTag(String wrapperTag) {
		this.wrapperTag = wrapperTag;
		// Call order: setWrapperTag before request sends the wrapper, and resetTag afterwards
		// returns to the base tag. Each call adds one to depth, so nested wrappers raise it step
		// by step.
		this.resetFlag = true;

		SharedPreferences sharedPref = context.getSharedPreferences(
				"com.garlalin.fetch", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		this.depth += 1;

		// Marks a wrapper request in the preferences; the constructor removes this key when the
		// instance is created.
		editor.putBoolean("isWrapperRequest", true);
		editor.apply();
	}

	/** this functions resets the tag(Not the wrapper) that can be requested */
	public void resetTag() {
		this.wrapperTag = null;
		this.resetFlag = false;
		// The guard keeps depth from going negative when resetTag is called more often than
		// setWrapperTag.
		if (this.depth > 0)
			this.depth -= 1;
	}

	/** this is to construct tag to be requested */
	private String buildTag() {
		StringBuffer tagBuffer = new StringBuffer();

		// Appends a Math.random() value directly after the tag text, then the optional tmy flag;
		// for tag "T" with flagTMY true, the result starts "T0.37…&tmy=1".
		tagBuffer.append(tag).append(Math.random()).append(getTMYTag());
		// The whole ct string is URL-encoded, including its leading &ct=, so the prefix and
		// separators are percent-encoded, e.g. "&ct=mnf:X^" becomes "%26ct%3Dmnf%3AX%5E".
		tagBuffer.append(URLEncoder.encode(getCTTag()));

		return tagBuffer.toString();
	}

	/** this function is to construct "tmy" parameter to be appended in tag */
	private String getTMYTag() {
		String reqTag = "";
		if (flagTMY) {
			reqTag = "&tmy=1";
		}
		return reqTag;
	}

	/** this is to construct "ct" parameter to be appended in tag */
	private String getCTTag() {

		StringBuffer parmString = new StringBuffer();

		String manufacturer = DeviceUtils.getManufacturer();
		// Each field is appended as key:value^, so the finished string is a ^-terminated list such
		// as mnf:X^mdn:Y^.
		parmString.append(CT_MANUFACTURER + ":" + manufacturer + "^");

		String modelName = DeviceUtils.getModelName();
		parmString.append(CT_MODEL_NAME + ":" + modelName + "^");

		String modelNumber = DeviceUtils.getModelName();
		parmString.append(CT_MODEL_NUMBER + ":" + modelNumber + "^");

		String deviceType = "";
		if (DeviceUtils.isTablet(context))
			deviceType = "Tablet";
		else
			deviceType = "SmartPhone";
		parmString.append(CT_DEVICE_TYPE + ":" + deviceType + "^");

		// check the connection type to update in request
		if (NetworkUtil.isConnectedMobile(context)) {
			String conType = NetworkUtil.getNetworkClass(context);
			parmString.append(CT_CONNECTION_TYPE + ":" + conType + "^");
		} else if (NetworkUtil.isConnectedWifi(context)) {
			parmString.append("con:wifi^");
		}

		parmString.append(CT_OS_NAME + ":" + "Android" + "^");

		String versionCode = DeviceUtils.getAndroidVersion();
		parmString.append(CT_VERSION_NAME + ":" + versionCode + "^");

		String sdkVersion = DeviceUtils.getSdkVersion();
		parmString.append(CT_OS_VERSION + ":" + sdkVersion + "^");

		SharedPreferences sharedPref = context.getSharedPreferences(
				"com.garlalin.fetch", Context.MODE_PRIVATE);
		// Location is sent only when both coordinates are stored in the preferences.
		String latitude = sharedPref.getString("latitude", "");
		String longitude = sharedPref.getString("longitude", "");
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			parmString.append(CT_LATITUDE + ":" + latitude + "^");
			parmString.append(CT_LONGITUDE + ":" + longitude + "^");
		}

		String country = context.getResources().getConfiguration().locale
				.getCountry();
		parmString.append(CT_COUNTRY + ":" + country + "^");

		// Carrier, MCC and MNC are added only when an operator name exists.
		if (!TextUtils.isEmpty(NetworkUtil.getNetworkOperatorName(context))) {
			parmString.append(CT_CARRIER_NAME + ":"
					+ NetworkUtil.getNetworkOperatorName(context) + "^");

			String networkOperator = NetworkUtil.getNetworkOperator(context);
			if (!TextUtils.isEmpty(networkOperator)) {
				// The operator code is split into its first three digits as MCC and the rest as
				// MNC, e.g. "310260" gives mcc:310 and mnc:260.
				parmString
						.append(CT_MCC + ":" + networkOperator.substring(0, 3)
								+ "^");
				parmString.append(CT_MNC + ":" + networkOperator.substring(3)
						+ "^");
			}
		}

		String language = Locale.getDefault().getLanguage();
		parmString.append(CT_LANGUAGE + ":" + language + "^");

		StringBuilder ctTrag = new StringBuilder();
		// The &ct= prefix turns the list into a single query parameter.
		ctTrag = ctTrag.append("&ct=").append(parmString.toString());
		return ctTrag.toString();
	}
}
