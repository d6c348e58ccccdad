/*
 * Unity player activity that forwards lifecycle, activity-result and permission-result events to
 * NAZARASDK. Analytics sessions open in onStart and close in onStop. The SDK is called before the
 * superclass on stop, destroy and activity results, and after it on start, pause, resume and
 * permission results.
 */
package in.co.cc.nsdk;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import com.unity3d.player.UnityPlayerActivity;

import in.co.cc.nsdk.utils.NLog;

public class NazaraUnityActivity extends UnityPlayerActivity {


    @Override
    protected void onStart() {
        super.onStart();
        NAZARASDK.Analytics.startSession(this);
    }

    @Override
    protected void onStop() {
        // The session is closed before super.onStop, so the analytics call runs while the activity
        // has not yet finished stopping.
        NAZARASDK.Analytics.stopSession(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NAZARASDK.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NAZARASDK.onResume(this);
    }

    @Override
    protected void onDestroy() {

        NAZARASDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.i("NazaraUnityActivity onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        NAZARASDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NLog.i("NazaraUnityActivity onRequestPermissionsResult requestCode " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The superclass handles the result first, then NAZARASDK gets the same arrays.
        NAZARASDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {

        // Back press is intentionally ignored

    }

    /**
     * Only the superclass sees the new intent. It is neither passed to NAZARASDK nor stored with
     * setIntent.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
