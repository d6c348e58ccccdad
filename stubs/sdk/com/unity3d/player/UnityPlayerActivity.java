// Stand-in for the Unity Ads / Unity player SDK: only the members this project calls, doing nothing.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends android.app.Activity {
}
