// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final String playerId;

    public ScoreSubmissionData(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() { return playerId; }
}
