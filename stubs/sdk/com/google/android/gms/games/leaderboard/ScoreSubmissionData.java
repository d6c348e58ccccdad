// Stand-in for the Google Play Games services (nobody is signed in): only the members this project calls, doing nothing.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    public String getPlayerId() { return null; }
}
