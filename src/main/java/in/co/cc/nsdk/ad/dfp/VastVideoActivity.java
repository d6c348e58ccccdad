package in.co.cc.nsdk.ad.dfp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import in.co.cc.nsdk.utils.ViewUtil;

/**
 * Full-screen activity that plays the ad tag URL from the "dfp_url" extra through IMA. It forwards
 * each stage to IMAVastSDK.sdkListener and finishes on completion or error.
 */
public class VastVideoActivity extends Activity implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {

    private static String LOGTAG = "VastVideoActivity";
    /**
     * debug is static, so the flag from the latest launch applies to every instance.
     */
    private static boolean debug = false;
    private ImaSdkFactory mSdkFactory;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private ViewGroup mAdUiContainer;
    private boolean mIsAdDisplayed;

    private String dfp_url = "";


    private View mPlayButton;

    /**
     * In debug mode each message is also shown as a toast.
     */
    private void MyLog(String message) {

        if (!debug) {
            return;
        }

        Log.i(LOGTAG, message);
        Toast.makeText(VastVideoActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * super is not called, so Back only notifies the listener and does not close the activity.
     */
    @Override
    public void onBackPressed() {

        if (IMAVastSDK.sharedInstance().sdkListener != null) {
            IMAVastSDK.sharedInstance().sdkListener.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout and container are looked up by name through ViewUtil, so resources with
        // exactly these names must exist.
        setContentView(ViewUtil.getResId(this, "content_activityideo", "layout"));

        Intent i = getIntent();
        dfp_url = i.getStringExtra("dfp_url");

        debug = i.getBooleanExtra("debug", false);

        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();
        mAdsLoader = mSdkFactory.createAdsLoader(this);

        // Add listeners for when ads are loaded and for errors.
        mAdsLoader.addAdErrorListener(this);
        // The cache event fires as soon as IMA returns an AdsManager. Playback waits for the
        // LOADED event that follows init().
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {

                // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
                // events for ad playback and errors.
                MyLog("onAdsManagerLoaded...");

                if (IMAVastSDK.sharedInstance().sdkListener != null) {
                    IMAVastSDK.sharedInstance().sdkListener.onEventVideoCache();
                }

                mAdsManager = adsManagerLoadedEvent.getAdsManager();

                // Attach event and error event listeners.
                mAdsManager.addAdErrorListener(VastVideoActivity.this);
                mAdsManager.addAdEventListener(VastVideoActivity.this);
                mAdsManager.init();

            }
        });

        mAdUiContainer = (ViewGroup) findViewById(ViewUtil.getResId(this, "videoPlayerWithAdPlayback", "id"));

        // The argument is not used. requestAds always takes the URL from the "dfp_url" extra.
        requestAds("");
    }

    /**
     * Request video ads from the given VAST, VMAP, or ad rules URL.
     */
    private void requestAds(String adsResponse) {


        String dfp_url = this.dfp_url;

        MyLog("requestAds..." + this.dfp_url);

        // Create the ads display container. This area doubles as the click-region for the ad.
        AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);

        // Create the ads request.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(dfp_url);
        request.setAdDisplayContainer(adDisplayContainer);

        // Request the ad. After the ad is loaded, onAdsManagerLoaded() will be called.
        mAdsLoader.requestAds(request);

        // Reported right after the request is issued. The load result arrives later through the
        // AdsLoadedListener or onAdError.
        if (IMAVastSDK.sharedInstance().sdkListener != null) {
            IMAVastSDK.sharedInstance().sdkListener.onEventVideoRequest();
        }

    }

    @Override
    public void onAdEvent(AdEvent adEvent) {

        MyLog("onAdEvent Event: " + adEvent.getType());

        // Every event goes to the listener before local handling, including the ALL_ADS_COMPLETED
        // that finishes this activity.
        if (IMAVastSDK.sharedInstance().sdkListener != null) {
            IMAVastSDK.sharedInstance().sdkListener.onEventVideoPlay(adEvent.getType());
        }

        // These are the suggested event types to handle. For full list of all ad event
        // types, see the documentation for AdEvent.AdEventType.
        switch (adEvent.getType()) {
            case LOADED:
                // AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback. This method is ignored for VMAP or
                // ad rules playlists, as the SDK will automatically start executing the
                // playlist.
                mAdsManager.start();
                break;
            // mIsAdDisplayed decides whether onPause and onResume pause or resume the AdsManager.
            case CONTENT_PAUSE_REQUESTED:
                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                mIsAdDisplayed = true;
                break;
            case CONTENT_RESUME_REQUESTED:
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // and you should start playing your content.
                mIsAdDisplayed = false;
                break;
            case ALL_ADS_COMPLETED:
                // The manager is destroyed and cleared before finish, so the later onPause skips
                // it.
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {

        MyLog("Ad Error: " + adErrorEvent.getError().getMessage());

        if (IMAVastSDK.sharedInstance().sdkListener != null) {
            IMAVastSDK.sharedInstance().sdkListener.onErrorReceived(adErrorEvent.getError().getMessage());
        }

        // Any load or playback error closes the activity once the listener has been told.
        if (mAdsManager != null) {
            mAdsManager.removeAdErrorListener(this);
            mAdsManager.removeAdEventListener(this);
            mAdsManager.destroy();
            mAdsManager = null;
        }
        finish();

    }

    @Override
    public void onResume() {
        // Only an ad that is currently displayed is resumed. Before CONTENT_PAUSE_REQUESTED or
        // after CONTENT_RESUME_REQUESTED nothing happens.
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.pause();
        }
        super.onPause();
    }


}
