/*
 * Starts PAgent with an app key and the "debug" mode string right after the Unity player activity
 * finishes its own creation.
 */
package android.adgyde.com.agdygetest;

import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class AdgyeActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("OverrideActivity", "onCreate called!");
        PAgent.init(this, "YOUR_APP_KEY", "debug");
    }


}
