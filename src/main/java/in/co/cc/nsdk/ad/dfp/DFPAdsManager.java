/*
 * Singleton that loads a custom-template native ad with the Google Mobile Ads AdLoader and shows
 * it as a full-screen dialog. enable() must supply the ad unit id and template id before init().
 * init() stores the Activity and callback, and, unless the app named by setPackages is installed,
 * builds the loader and sends the first request. Loader events and dialog clicks go to the
 * callback as maps tagged "DFP_ADS" and to analytics under "dfp_ads". Every dismissal of the
 * dialog requests the next ad, so one is usually cached for the next showAds(). Most state is read
 * and written through sInstance, so callers should use getInstance() rather than a new object.
 */
package in.co.cc.nsdk.ad.dfp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.nazara_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.ViewUtil;

import java.util.HashMap;

public class DFPAdsManager {
    /**
     * The shared instance. The listeners and runnables below reach all state through it.
     */
    private static DFPAdsManager sInstance;
    private Activity mContext;
    /**
     * Stored by setPriorities and only read back through getAdsPriority and isAdsEnable.
     */
    private int ads_priority = -1;
    private boolean ads_enable = false;
    /**
     * Decremented on each successful load. real_ads_weightage_counter keeps the value last set, so
     * resetWeightageCount can restore it. For example, set to 3, then two loads leave 1, and a
     * reset returns it to 3.
     */
    public int ads_weightage_counter = 1;
    public int real_ads_weightage_counter = 1;

    /**
     * Package name looked up on the device. While that app is installed, init disables the manager
     * and isAdReady and showAds refuse.
     */
    private String packages = null;
    private Dialog MyDialog;
    private AdLoader adLoader = null;
    /**
     * Set by the template-loaded listener and cleared on dismiss. isAdReady needs both this and
     * isLoaded.
     */
    private NativeCustomTemplateAd loaded_ad = null;
    private boolean isLoaded = false;
    private AdListener adListener;
    /**
     * key is the ad unit id and key2 the custom template id. A non-null key is what isEnabled()
     * tests.
     */
    private String key = null;
    private String key2 = null;
    private boolean debug = false;
    private boolean sdk_debug = false;
    private String _ad_type;
    private DFPInterstitialCallback adsCallback;

    public static DFPAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPAdsManager();
        }

        return sInstance;
    }

    /**
     * Returns false when the Activity is null, the manager is not enabled, or the package app is
     * installed. In the last case key is also cleared, so isEnabled() stays false until enable()
     * is called again. Returns true once the loader is built and the first request is sent.
     */
    public boolean init(Activity Context, DFPInterstitialCallback listener) {
        if (Context == null || !isEnabled()) {
            MyLog("DFPAdsManager Init failed");
            return false;
        }

        this.mContext = Context;
        this.adsCallback = listener;
        // appInstalledOrNot reads sInstance.mContext, so the Activity has to be stored first.
        if (appInstalledOrNot(packages)) {
            sInstance.disable();
        } else {
            // Must run before the builder, because withAdListener reads sInstance.adListener at
            // this point.
            setAdsCallbacks();
            sInstance.adLoader = new AdLoader.Builder(sInstance.mContext, sInstance.key)
                    .withAdListener(sInstance.adListener)
                    .forCustomTemplateAd(sInstance.key2, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                            sInstance.loaded_ad = nativeCustomTemplateAd;
                            String.valueOf(sInstance.loaded_ad.getText("Caption"));
                        }
                    }, null)
                    .build();

            cacheAd();
            return true;
        }

        return false;
    }

    /**
     * isLoaded is cleared before the request, so isAdReady reports false until the next
     * onAdLoaded. Needs the adLoader that init builds. It is also called from the close and
     * dismiss handlers.
     */
    private void cacheAd() {
        MyLog("Requesting...");
        sInstance.isLoaded = false;
        sInstance.adLoader.loadAd(new PublisherAdRequest.Builder().build());
        DFPLogEvent("Requested", null);
        if (sInstance.adsCallback != null) {
            HashMap<String, String> map = new HashMap();
            map.put("Ad Network", "DFP_ADS");
            map.put("Action", "Requested");
            map.put("Ad type", "Interstitial");
            sInstance.adsCallback.onAdRequestSend(map);
        }
    }

    /**
     * Returns true when PackageManager finds the package. NameNotFoundException means it is not
     * installed. Requires mContext to be set.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = sInstance.mContext.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Sends one analytics event named "dfp_ads" with the action and the user id. The "message"
     * entry is added only when message is non-null.
     */
    public void DFPLogEvent(String dfp_action, String message) {
        HashMap<String, String> map = new HashMap();
        map.put("dfp_action", dfp_action);
        map.put("android_id", NAZARASDK.Util.getUserId());

        if (message != null) {
            map.put("message", message);
        }

        NAZARASDK.Analytics.TDLogEvent("dfp_ads", map);
    }

    /**
     * Every handler that reports to the callback builds a fresh map with "Ad Network" = "DFP_ADS",
     * an "Action" value and "Ad type" = "Interstitial".
     */
    private void setAdsCallbacks() {
        sInstance.adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                sInstance.isLoaded = false;
                // Closing requests a replacement ad right away.
                sInstance.cacheAd();
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_ADS");
                    map.put("Action", "Closed");
                    map.put("Ad type", "Interstitial");
                    sInstance.adsCallback.OnAdClosed(map);
                }

                DFPLogEvent("onAdClosed", null);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                sInstance.isLoaded = false;
                super.onAdFailedToLoad(errorCode);
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_ADS");
                    map.put("Action", "Fail To Load");
                    map.put("Ad type", "Interstitial");
                    // The numeric code is passed as a string, for example 3 becomes "3".
                    map.put("message", String.valueOf(errorCode));
                    sInstance.adsCallback.OnAdError(map);
                }

                DFPLogEvent("onAdFailedToLoad", String.valueOf(errorCode));
            }


            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_ADS");
                    map.put("Action", "Opened");
                    map.put("Ad type", "Interstitial");
                    sInstance.adsCallback.OnAdOpened(map);
                }

                DFPLogEvent("onAdOpened", null);
            }

            @Override
            public void onAdLoaded() {
                // There is no lower bound here, so repeated loads without a reset keep lowering
                // the counter past zero.
                sInstance.ads_weightage_counter--;
                sInstance.isLoaded = true;
                super.onAdLoaded();
                if (sInstance.adsCallback != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("Ad Network", "DFP_ADS");
                    map.put("Action", "Loaded");
                    map.put("Ad type", "Interstitial");
                    sInstance.adsCallback.OnAdLoaded(map);
                }
                DFPLogEvent("onAdLoaded", null);
            }
        };
    }

    /**
     * Stores both ids. sdk_debug switches MyLog output on. Must be called before init().
     */
    public void enable(String id, String id2, boolean debug, boolean sdk_debug) {
        this.key = id;
        this.key2 = id2;
        this.debug = debug;
        this.sdk_debug = sdk_debug;
    }

    /**
     * Clears only key, which is enough to make isEnabled() false. The template id and other state
     * stay as they are.
     */
    public void disable() {
        this.key = null;
    }

    public boolean isEnabled() {
        return key != null;
    }

    public void setPackages(String packages) {
        this.packages = packages;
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

    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    public int getAdsPriority() {
        return ads_priority;
    }

    public boolean isAdsEnable() {
        return ads_enable;
    }

    /**
     * True only when the manager is enabled, init stored an Activity, the package app is not
     * installed, and both the loaded flag and the template ad are present. The package check runs
     * again on every call.
     */
    public boolean isAdReady() {
        boolean is_init_called;

        if (!isEnabled()) {
            MyLog("DFPAds not initialised");
            is_init_called = false;
        } else if (mContext == null) {
            MyLog("DFPAds isAdReadyToShow failed");
            is_init_called = false;
        } else if ((appInstalledOrNot(sInstance.packages)) || (!sInstance.isLoaded || sInstance.loaded_ad == null))
            is_init_called = false;
        else
            is_init_called = true;

        return is_init_called;
    }

    /**
     * Returns true as soon as rendering is posted to the UI thread, not when the dialog appears.
     * Returns false when not enabled, when there is no Activity, or when the package app is
     * installed. The runnable dereferences loaded_ad directly, so isAdReady() should be true
     * before calling this.
     */
    public boolean showAds() {
        if (!isEnabled()) {
            MyLog("DFPAds not initialised");
        } else if (mContext != null && !appInstalledOrNot(packages)) {
            sInstance.mContext.runOnUiThread(new Runnable() {
                public void run() {
                    MyLog("Rendering");
                    // A new dialog is built on each call.
                    sInstance.MyDialog = new Dialog(sInstance.mContext);
                    sInstance.MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    sInstance.MyDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // The layout is looked up by name and must contain the views "mainImage" and
                    // "button_close".
                    int id = ViewUtil.getResId(sInstance.mContext, "dfp_custom_template_ad", "layout");
                    sInstance.MyDialog.setContentView(id);
                    sInstance.MyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    int width = sInstance.mContext.getResources().getDisplayMetrics().widthPixels;
                    int height = sInstance.mContext.getResources().getDisplayMetrics().heightPixels;
                    // Sized to the display's full pixel width and height.
                    sInstance.MyDialog.getWindow().setLayout(width, height);
                    ImageView mainImage = (ImageView) sInstance.MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "mainImage", "id"));
                    mainImage.setImageDrawable(sInstance.loaded_ad.getImage("MainImage").getDrawable());
                    Log.e(getClass().getSimpleName(), sInstance.loaded_ad.getAvailableAssetNames().toString());
                    // The impression is recorded while the dialog is built, before show().
                    sInstance.loaded_ad.recordImpression();
                    mainImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is passed to the ad for the "MainImage" asset, and then
                            // the dialog is closed.
                            sInstance.loaded_ad.performClick("MainImage");
                            DFPLogEvent("OnAdClicked", null);
                            if (sInstance.adsCallback != null) {
                                HashMap<String, String> map = new HashMap();
                                map.put("Ad Network", "DFP_ADS");
                                map.put("Action", "Clicked");
                                map.put("Ad type", "Interstitial");
                                sInstance.adsCallback.OnAdClicked(map);
                            }

                            // Dismissing runs the dismiss listener, so a click is followed by an
                            // OnAdClosed with Action "onDismiss".
                            sInstance.MyDialog.cancel();
                            sInstance.MyDialog.dismiss();
                        }
                    });
                    ImageView my_button = (ImageView) sInstance.MyDialog.findViewById(ViewUtil.getResId(sInstance.mContext, "button_close", "id"));
                    my_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This path sends OnAdClosed with "Button Closed", and the dismiss
                            // listener sends its own OnAdClosed with "onDismiss".
                            sInstance.MyDialog.cancel();
                            sInstance.MyDialog.dismiss();
                            DFPLogEvent("OnButtonClosed", null);
                            if (sInstance.adsCallback != null) {
                                HashMap<String, String> map = new HashMap();
                                map.put("Ad Network", "DFP_ADS");
                                map.put("Action", "Button Closed");
                                map.put("Ad type", "Interstitial");
                                sInstance.adsCallback.OnAdClosed(map);
                            }

                        }
                    });
                    // Touches outside the dialog do not close it. The close button, a click or a
                    // cancel all end in dismissal.
                    sInstance.MyDialog.setCanceledOnTouchOutside(false);
                    sInstance.MyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Every way the dialog closes passes through here. It clears the ad,
                            // resets the flag and requests the next one.
                            sInstance.loaded_ad = null;
                            sInstance.isLoaded = false;
                            sInstance.cacheAd();
                            DFPLogEvent("onDismiss OnTouchOutside", null);
                            MyLog("onDismiss");
                            if (sInstance.adsCallback != null) {
                                HashMap<String, String> map = new HashMap();
                                map.put("Ad Network", "DFP_ADS");
                                map.put("Action", "onDismiss");
                                map.put("Ad type", "Interstitial");
                                sInstance.adsCallback.OnAdClosed(map);
                            }
                        }
                    });

                    // When the Activity is finishing, nothing is shown or reported. The dialog
                    // then is never dismissed, so no new request starts from here.
                    if (!sInstance.mContext.isFinishing()) {
                        sInstance.MyDialog.show();
                        // The priority is turned into a string by concatenation, for example 2
                        // becomes "2".
                        AdsFunnel.getInstance().adShownOnPriority("dfp_ads", sInstance.getAdsPriority() + "", 0);
                        DFPLogEvent("ShowAds", null);
                    }
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Writes to the log only when enable() was given sdk_debug = true.
     */
    private void MyLog(String message) {
        if (sdk_debug)
            Log.e(DFPAdsManager.class.getSimpleName(), "=====" + message);
    }

    /**
     * Only logs when the manager is not enabled. It does nothing else on resume.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog("DFPAdsManager not initialised");
        }
    }


    public void onPause() {
        if (!isEnabled()) {
            MyLog("DFPAdsManager not initialised");
        }
    }

}
