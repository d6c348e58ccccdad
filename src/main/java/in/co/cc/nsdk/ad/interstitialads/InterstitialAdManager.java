package in.co.cc.nsdk.ad.interstitialads;

import android.app.Activity;
import android.util.Log;

import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.utils.NLog;

/**
 * Single process-wide manager. Every public operation checks that init has stored an Activity
 * before doing anything else.
 */
public class InterstitialAdManager {
    private static InterstitialAdManager sInstance;
    private Activity mContext;

    /**
     * Created lazily on the first call, without locking.
     */
    public static InterstitialAdManager getInstance() {
        if (sInstance == null)
            sInstance = new InterstitialAdManager();
        return sInstance;
    }

    private InterstitialAdManager() {

    }


    /**
     * Keeps the Activity for as long as the singleton lives. The callback argument is not stored.
     */
    public void init(Activity activity, final InterstitialAdCallBack callBack) {
        this.mContext = activity;
        Log.d("VMAX", "===== init NSDK");
    }

    /**
     * Check if the interstitial ad is available or not
     *
     * @return false by default. True only if {@link #init(Activity, InterstitialAdCallBack)} has been
     * previously called and ad is available. else false.
     */
    public boolean isAdAvailable() {
        // In debug builds this check throws instead of returning false, so calling it before init
        // fails loudly.
        if (!isInitialized())
            return false;
        else {
            // Readiness comes from AdMobAdsManager alone.
            return AdMobAdsManager.getInstance().isAdReady();
        }
    }

    /**
     * Meant to prefetch and cache ads. Currently it only checks that the manager has been initialized.
     */
    public void cache() {
        if (!isInitialized())
            return;
        else {
            // todo call to cache the ad
        }
    }

    /**
     * Meant to display the interstitial ad. Currently it only checks that the manager has been initialized.
     */
    public void show() {
        if (!isInitialized())
            return;
        else {
            // todo call to show the ad
        }
    }

    /**
     * Both the singleton and the stored Activity must be non-null. If they are not,
     * NazaraConstants.DEBUG decides whether to throw IllegalStateException or only log and return
     * false.
     */
    private boolean isInitialized() {
        boolean initialized = sInstance != null && mContext != null;
        if (!initialized) {
            if (NazaraConstants.DEBUG)
                throw new IllegalStateException("Interstitial ad not initialized");
            else
                NLog.e("Interstitial ad initialized");
        }
        return initialized;
    }
}
