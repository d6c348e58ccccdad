/*
 * Abstract base holding per-ad state that subclasses share: the owning activity name, its view, a
 * ready flag, its type and its AdMeta configuration.
 */
package in.co.cc.nsdk.ad;

import android.view.View;

import in.co.cc.nsdk.model.appconfig.AdMeta;

import java.util.UUID;

public abstract class NazaraAd {
	public enum Type {
        BANNER,
		INTERSTITIAL,
        UNKNOWN
	}

	public enum AdMediator {
		VSERVE,
		ADMOB,
        OTHER,
		UNKNOWN
	}

    public enum Incentive {
        /**
         * Constants are lowercase, so Incentive.valueOf matches only the exact lowercase names.
         */
        sequential, pokkt, unityads, zaprads, ironsrc, admob, mobvista, dfp, dfp_ads, dfp_cp, dfp_html, appnext, fyber, ampiri, zedo, youappi
    }

	public static class AdTiming {
		public static final int START = 0;
		public static final int MIDDLE = 1;
		public static final int END = 2;
		public static final int INCENT_VIDEO = 3;
	}

	/**
	 * Static and not final, so any change applies across all ads.
	 */
	protected static int RETRY_TIMEOUT = 10;

	public String activityName = null;
	public View adView = null;
	public boolean adReady = false;
	public Type type = Type.UNKNOWN;
	/**
	 * Each instance gets a fresh random UUID, fixed at construction.
	 */
	private final String internalId = UUID.randomUUID().toString();
	public AdMeta adMeta;
}
