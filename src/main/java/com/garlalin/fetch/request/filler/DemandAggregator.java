package com.garlalin.fetch.request.filler;

import android.content.Context;

/**
 * Asks the demand partners for an ad when the VAST server has none. This build carries no demand
 * partner SDK, so a load finds no ad.
 */
public class DemandAggregator {
	private static DemandAggregator instance;
	private final Context context;
	private ZFillerHook hook;

	private DemandAggregator(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DemandAggregator getInstance(Context context, ZFillerHook hook) {
		if (instance == null)
			instance = new DemandAggregator(context);
		instance.hook = hook;
		return instance;
	}

	public void load() {
	}
}
