/*
 * Turns notices from the player, racing, ad and payment services into named analytics events: a
 * registration, a race start with its game mode, a video or interstitial ad shown, or a bought
 * item named by its SKU. Each track call refills the shared params map with date, time, app
 * version and user id, taken from the game clock and player service. start registers the notice
 * subscriptions and must run before any of these notices can reach consumeNotice.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;

import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.model.race.GameMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AnalyticsTracker extends NoticeConsumerBase implements Startable {

	/**
	 * One map reused for every event, not a fresh map per call; each fill clears it first.
	 */
	protected Map<String, String> params = new HashMap<String, String>();
	/**
	 * Locale.US keeps ASCII digits whatever the device locale. "HH" is a 24-hour clock.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.US);
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
	
	@Override
	public void consumeNotice(Notice notice) {
		// The base class handles the notice before this class matches it against the ids below.
		super.consumeNotice(notice);
		if (notice.matchesId(PlayerApi.eventPlayerRegistered)) {
			trackEvent("new player registered");
		} else if (notice.matchesId(RacingApi.RACE_START_NOTICE)) {
			// Argument 0 must be a GameMode, or the cast throws ClassCastException.
			GameMode gameMode = (GameMode) notice.getArg(0);
			params.clear();
			params.put("mode", gameMode.text);
			trackEventWithParams("start race", params);
		} else if (notice.matchesId(AdManager.EVENT_SHOW_VIDEO)) {
			trackEvent("show video");
			
		} else if (notice.matchesId(AdManager.EVENT_SHOW_INTERSTITIAL)) {
			trackEvent("show interstitial");
			
		} else if (notice.matchesId(PaymentApi.EVENT_GOT_ITEM)) {
			PaymentApi.PaymentItem paymentItem = (PaymentApi.PaymentItem) notice.getArg(0);
			trackEvent(paymentItem.sku + " bought");
		}
	}

	public void trackEvent(String eventName) {
		fillCommonParams();
	}

	public void trackEventWithParams(String eventName, Map<String, String> params) {
		fillCommonParams();
	}

	private void fillCommonParams() {
		params.clear();
		// Uses the game clock's adjusted time rather than the device time, so date and time follow
		// that clock.
		Date date = new Date(GameApp.getService(GameClock.class).getAdjustedTime());
		params.put("Date", dateFormat.format(date));
		params.put("Time", timeFormat.format(date));
		// Falls back to an empty string when the versionName system property is unset.
		params.put("app_version", System.getProperty("versionName", ""));
		params.put("user_id", GameApp.getService(PlayerApi.class).getOpponentName());
	}
	
	//<editor-fold desc="lifecycle">
	@Override
	public final void start() {
		consumeEventsFor(PlayerApi.class, RacingApi.class, AdManager.class, PaymentApi.class);
	}
	//</editor-fold>
}
