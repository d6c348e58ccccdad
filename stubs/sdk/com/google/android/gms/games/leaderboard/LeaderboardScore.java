// Stand-in for the Google Play Games + GoogleApiClient SDK: only the members this project calls, doing nothing.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public interface LeaderboardScore {
    String getDisplayScore();
    long getRank();
    String getScoreHolderDisplayName();
    Uri getScoreHolderIconImageUri();
}
