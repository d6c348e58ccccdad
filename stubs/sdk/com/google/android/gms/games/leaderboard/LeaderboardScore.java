// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public interface LeaderboardScore {
    String getDisplayScore();
    long getRank();
    String getScoreHolderDisplayName();
    Uri getScoreHolderIconImageUri();
}
