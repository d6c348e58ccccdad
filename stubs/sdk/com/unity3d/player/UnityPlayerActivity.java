// Stand-in for the Unity Ads and the Unity player: only the members this project calls, doing nothing.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends android.app.Activity {
}
