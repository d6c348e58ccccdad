package android.adgyde.com.agdygetest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;

/**
 * Receives the install referrer broadcast and stores the referrer.
 */
public class InstallReceiver extends BroadcastReceiver {

    /**
     * Any broadcast delivered here triggers a registration attempt, whether or not it carries a
     * referrer.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        processReferrer(context, intent);
    }

    /**
     * Process referrer information and save it in the config
     * @param context   Context object
     * @param intent    Intent object
     */
    protected void processReferrer(Context context, Intent intent) {
        try {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                // The referrer is URL-decoded once before it is stored.
                referrer = URLDecoder.decode(referrer, "UTF-8");
                LogUtils.d("INSTALL_REFERRER=" + referrer);
                Config.getInstance().referrer = referrer;
                // The referrer is persisted before registration is enabled, so registration can
                // read it.
                DBUtils.getInstance().saveConfig(Config.getInstance());
                AgentService.getInstance(context).enableCanRegister();
            }
        } catch (Exception e) {
            LogUtils.e("failed to process INSTALL_REFERRER", e);
        }

        // Outside the try, so the register action is sent even when the referrer is missing or
        // decoding fails.
        AgentService.getInstance(context).onAction("com.pepper.android.ACTION_REGISTER_USER");
    }

}
