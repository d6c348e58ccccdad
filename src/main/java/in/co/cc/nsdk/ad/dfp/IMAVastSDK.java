package in.co.cc.nsdk.ad.dfp;

import android.app.Activity;
import android.content.Intent;

import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Launches IMA VAST video ads and forwards their events to a listener
 */
public class IMAVastSDK {

    /**
     * volatile lets the double-checked locking in sharedInstance publish a fully built instance.
     */
    private static volatile IMAVastSDK instance = null;

    private IMAVastSDK() {
    }

    /**
     * Singleton
     */
    public static IMAVastSDK sharedInstance() {

        if (instance != null)
            return instance;
        else {
            synchronized (IMAVastSDK.class) {
                if (instance == null) {
                    instance = new IMAVastSDK();
                }
            }
            return instance;
        }

    }

    /**
     * Starts VastVideoActivity on the UI thread to play the VAST video at the given URL
     */
    public void show(final Activity context, final String url, final IMAVastSDKCallbackListener listener, final boolean debug) {

        // Set before the activity starts, because VastVideoActivity reads sdkListener through
        // sharedInstance for every event.
        sdkListener = listener;
        // Posted to the UI thread so show can be called from any thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(context, VastVideoActivity.class);
                i.putExtra("dfp_url", url);
                i.putExtra("debug", debug);
                context.startActivity(i);

            }
        });
    }

    /**
     * Listener interface for the implementation
     */
    public interface IMAVastSDKCallbackListener {
        public abstract void onEventVideoRequest();

        public abstract void onEventVideoCache();

        public abstract void onEventVideoPlay(AdEvent.AdEventType eventType);

        public abstract void onErrorReceived(String message);

        public abstract void onBackPressed();

    }

    public IMAVastSDKCallbackListener sdkListener;

}
