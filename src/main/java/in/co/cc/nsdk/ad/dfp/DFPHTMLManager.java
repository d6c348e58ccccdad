/*
 * Singleton that shows a fluid-size Google Mobile Ads PublisherAdView laid over the whole Activity
 * content as an interstitial. enable() sets the ad unit id. init() replaces the view, attaches its
 * listeners, adds it hidden to the Activity and requests an ad. showAds() makes the view visible
 * only after onAdLoaded has set isAdLoaded. An app event "action"/"close" from the creative hides
 * the view again. Events go to the callback as maps tagged "DFP_HTML" and to analytics under
 * "dfp_html".
 */
package in.co.cc.nsdk.ad.dfp;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;

import java.util.HashMap;

public class DFPHTMLManager {
    private static DFPHTMLManager sInstance;
    private Activity mContext;
    /**
     * The view that is loaded and switched between GONE and VISIBLE. Each init() replaces it.
     */
    PublisherAdView mPublisherAdView;
    /**
     * True from onAdLoaded until the next request, failure or close, and it gates showing the
     * view.
     */
    private boolean isAdLoaded = false;
    private int video_priority = -1;
    private int ads_priority = -1;
    private boolean ads_enable = false;
    /**
     * Decremented on each load. real_ads_weightage_counter keeps the value last set, so
     * resetWeightageCount can restore it.
     */
    public int ads_weightage_counter = 1;
    public int real_ads_weightage_counter = 1;
    DFPErrorListener dfpErrorListener;
    IMAVastSDK.IMAVastSDKCallbackListener imaVastSDKListener = null;
    private String key = null;
    private boolean debug = false;
    private boolean sdk_debug = false;
    private String _ad_type;
    private DFPInterstitialCallback adsCallback;

    public static DFPHTMLManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPHTMLManager();
        }

        return sInstance;
    }

    /**
     * Requires enable() first. Each call creates a new view and adds it to the Activity content,
     * and the view from an earlier call is removed and destroyed. Returns true once the first request is sent.
     */
    public boolean init(Activity Context, DFPInterstitialCallback listener) {
        if (Context == null || !isEnabled()) {
            MyLog("DFPHTMLManager Init failed");
            return false;
        }

        this.mContext = Context;
        this.adsCallback = listener;

        // Cleared before the old view is torn down, so isAdReady reports false during the swap.
        sInstance.isAdLoaded = false;
        if (sInstance.mPublisherAdView != null) {
            // The old view is detached from its parent before destroy() so it does not stay in the
            // Activity layout.
            if (sInstance.mPublisherAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) sInstance.mPublisherAdView.getParent()).removeView(sInstance.mPublisherAdView);
            }
            sInstance.mPublisherAdView.destroy();
        }
        sInstance.mPublisherAdView = new PublisherAdView(sInstance.mContext);
        // FLUID lets the creative take the width of its container, with the height set by the
        // content.
        sInstance.mPublisherAdView.setAdSizes(AdSize.FLUID);
        sInstance.mPublisherAdView.setAdUnitId(sInstance.key);
        sInstance.mPublisherAdView.setVisibility(View.GONE);
        // Reads mPublisherAdView, so it must run after the new view is created.
        setAdsCallback();
        LinearLayout.LayoutParams layoutParamsDFPHTML = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions lets the view cover the whole content area when shown.
        sInstance.mContext.addContentView(mPublisherAdView, layoutParamsDFPHTML);
        sInstance.mPublisherAdView.setVisibility(View.GONE);

        sInstance.cacheAd();

        return true;
    }


    /**
     * Sends one analytics event named "dfp_html" with the action and the user id. The "message"
     * entry is added only when non-null.
     */
    public void DFPLogEvent(String dfp_action, String message) {
        HashMap<String, String> map = new HashMap();
        map.put("dfp_action", dfp_action);
        map.put("android_id", NAZARASDK.Util.getUserId());

        if (message != null) {
            map.put("message", message);
        }

        NAZARASDK.Analytics.TDLogEvent("dfp_html", map);
    }

    private void setAdsCallback() {

        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                sInstance.isAdLoaded = false;
                super.onAdClosed();
                // cacheAd also hides the view, so a library-reported close both hides the view and
                // requests the next ad.
                sInstance.cacheAd();
                DFPLogEvent("onAdClosed", null);
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_HTML");
                    map.put("Action", "Closed");
                    map.put("Ad type", "Interstitial");
                    sInstance.adsCallback.OnAdClosed(map);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                sInstance.isAdLoaded = false;
                super.onAdFailedToLoad(errorCode);
                DFPLogEvent("onAdFailedToLoad", String.valueOf(errorCode));
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_HTML");
                    map.put("Action", "Fail To Load");
                    map.put("Ad type", "Interstitial");
                    // The error code goes only to the analytics event. This callback map carries
                    // no "message" entry.
                    sInstance.adsCallback.OnAdError(map);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                DFPLogEvent("onAdOpened", null);
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_HTML");
                    map.put("Action", "Opened");
                    map.put("Ad type", "Interstitial");
                    sInstance.adsCallback.OnAdOpened(map);
                }
            }

            @Override
            public void onAdLoaded() {
                // Each successful load lowers the counter by one, with no lower bound here.
                sInstance.ads_weightage_counter--;
                sInstance.isAdLoaded = true;
                super.onAdLoaded();
                DFPLogEvent("onAdLoaded", null);
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_HTML");
                    map.put("Action", "Loaded");
                    map.put("Ad type", "Interstitial");
                    sInstance.adsCallback.OnAdLoaded(map);
                }
            }
        });

        // The creative signals its own close button through an app event
        mPublisherAdView.setAppEventListener(new AppEventListener() {
            @Override
            public void onAppEvent(String name, String info) {
                // Both strings are compared ignoring case, so "Action"/"CLOSE" also matches. Only
                // the view is hidden here. isAdLoaded stays true and no new request is sent, so a
                // later showAds() shows the same ad again.
                if (name.equalsIgnoreCase("action") && info.equalsIgnoreCase("close")) {
                    sInstance.mPublisherAdView.setVisibility(View.GONE);
                    DFPLogEvent("onAdClosed", null);
                    if (sInstance.adsCallback != null) {
                        HashMap<String, String> map = new HashMap();
                        map.put("Ad Network", "DFP_HTML");
                        map.put("Action", "Closed");
                        map.put("Ad type", "Interstitial");
                        sInstance.adsCallback.OnAdClosed(map);
                    }
                }
            }
        });
    }

    /**
     * Hides the view and clears the flag before requesting. Needs the view created by init(). It
     * is also called from onAdClosed.
     */
    private void cacheAd() {
        sInstance.isAdLoaded = false;
        sInstance.mPublisherAdView.setVisibility(View.GONE);
        PublisherAdRequest adPublisherRequest = new PublisherAdRequest.Builder().build();
        sInstance.mPublisherAdView.loadAd(adPublisherRequest);
        DFPLogEvent("Requested", null);
        if (sInstance.adsCallback != null) {
            HashMap<String, String> map = new HashMap();
            map.put("Ad Network", "DFP_HTML");
            map.put("Action", "Requested");
            map.put("Ad type", "Interstitial");
            sInstance.adsCallback.onAdRequestSend(map);
        }
    }


    /**
     * A non-null id enables the manager. sdk_debug switches MyLog output on.
     */
    public void enable(String id, boolean debug, boolean sdk_debug) {
        this.key = id;
        this.debug = debug;
        this.sdk_debug = sdk_debug;
    }

    public void disable() {
        this.key = null;
    }

    public boolean isEnabled() {
        return key != null;
    }

    /**
     * Stores values that are returned unchanged by getVideoPriority, getAdsPriority and
     * isAdsEnable.
     */
    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    /**
     * Sets both the working counter and the value resetWeightageCount restores.
     */
    public void setWeightageCount(int counter) {
        sInstance.real_ads_weightage_counter = counter;
        sInstance.ads_weightage_counter = counter;
    }

    public void resetWeightageCount() {
        sInstance.ads_weightage_counter = sInstance.real_ads_weightage_counter;
    }

    public int getVideoPriority() {
        return video_priority;
    }

    public int getAdsPriority() {
        return ads_priority;
    }

    public boolean isAdsEnable() {
        return ads_enable;
    }


    /**
     * True only when the manager is enabled, init stored an Activity, and the last request has
     * loaded and not since been cleared.
     */
    public boolean isAdReady() {
        boolean is_init_called;
        if (!isEnabled()) {
            MyLog("DFP not initialised");
            is_init_called = false;
        } else if (mContext == null) {
            MyLog("DFP isAdReadyToShow failed");
            is_init_called = false;
        } else if (!sInstance.isAdLoaded)
            is_init_called = false;
        else
            is_init_called = true;

        return is_init_called;
    }


    /**
     * Returns true whenever the manager is enabled and has an Activity, even if no ad is loaded.
     * In that case the posted runnable does nothing.
     */
    public boolean showAds() {
        if (!isEnabled()) {
            MyLog("DFP not initialised");
            return false;
        } else if (mContext == null) {
            return false;
        }

        Log.e("DFPHTML", "===== isAdLoaded " + sInstance.isAdLoaded + " " + sInstance.mPublisherAdView.getVisibility());

        sInstance.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable runs on the UI thread, not when it is posted.
                if (sInstance.isAdLoaded) {
                    sInstance.mPublisherAdView.setVisibility(View.VISIBLE);
                    AdsFunnel.getInstance().adShownOnPriority("dfp_html", sInstance.getAdsPriority() + "", 0);
                }

            }
        });
        return true;
    }

    /**
     * Writes to the log only when enable() was given sdk_debug = true.
     */
    private void MyLog(String message) {
        if (sdk_debug)
            Log.e(DFPHTMLManager.class.getSimpleName(), "=====" + message);
    }

    /**
     * Only logs when the manager is not enabled. It does nothing else on resume.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog("DFPHTMLManager not initialised");
        }
    }


    public void onPause() {
        if (!isEnabled()) {
            MyLog("DFPHTMLManager not initialised");
        }
    }

}
