// Stand-in for the Google Play Games + GoogleApiClient SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    public String getPlayerId() { return null; }
}
