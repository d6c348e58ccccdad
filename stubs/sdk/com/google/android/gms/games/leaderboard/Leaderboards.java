// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

public interface Leaderboards {
    Intent getAllLeaderboardsIntent(com.google.android.gms.common.api.GoogleApiClient apiClient);
    Intent getLeaderboardIntent(com.google.android.gms.common.api.GoogleApiClient apiClient, String leaderboardId);
    com.google.android.gms.common.api.PendingResult<Leaderboards.LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(com.google.android.gms.common.api.GoogleApiClient apiClient, String leaderboardId, int span, int leaderboardCollection);
    com.google.android.gms.common.api.PendingResult<Leaderboards.LoadScoresResult> loadTopScores(com.google.android.gms.common.api.GoogleApiClient apiClient, String leaderboardId, int span, int leaderboardCollection, int maxResults, boolean forceReload);
    void submitScore(com.google.android.gms.common.api.GoogleApiClient apiClient, String leaderboardId, long score);
    com.google.android.gms.common.api.PendingResult<Leaderboards.SubmitScoreResult> submitScoreImmediate(com.google.android.gms.common.api.GoogleApiClient apiClient, String leaderboardId, long score);

    public interface LoadPlayerScoreResult extends com.google.android.gms.common.api.Result {
    }

    public interface LoadScoresResult extends com.google.android.gms.common.api.Result {
        LeaderboardScoreBuffer getScores();

        /** The local buffer holds nothing to free. */
        default void release() {
        }
    }

    public interface SubmitScoreResult extends com.google.android.gms.common.api.Result {
        ScoreSubmissionData getScoreData();
    }
}
