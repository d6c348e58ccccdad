// Stand-in for the Google Play Games services: the device's one local player (named and known by the device's settings) and its leaderboard scores, kept in memory.
package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocalPlayerGames implements Achievements, Leaderboards, Players {
    /** The player's best (highest) score on each leaderboard. */
    private final Map<String, Long> scores = new HashMap<>();

    /** The device's name as its settings give it, else its model. */
    private static String playerName(GoogleApiClient client) {
        String name = Settings.Global.getString(client.getContext().getContentResolver(), Settings.Global.DEVICE_NAME);
        return name != null ? name : Build.MODEL;
    }

    private static String playerId(GoogleApiClient client) {
        return Settings.Secure.getString(client.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public Player getCurrentPlayer(GoogleApiClient client) {
        String name = playerName(client);
        return () -> name;
    }

    @Override
    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("standin.games.SHOW_ACHIEVEMENTS");
    }

    /**
     * Achievement progress and unlocks are dropped here, where the real service records them.
     */
    @Override
    public void increment(GoogleApiClient client, String achievementId, int steps) {
    }

    @Override
    public void unlock(GoogleApiClient client, String achievementId) {
    }

    @Override
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("standin.games.SHOW_LEADERBOARDS");
    }

    @Override
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("standin.games.SHOW_LEADERBOARD");
    }

    @Override
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int collection) {
        return new PendingResult<>(new LoadPlayerScoreResult() {
        });
    }

    /** The local player's score is the only one, at rank 1, once one was submitted. */
    @Override
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        // span, collection and forceReload are ignored; every request reads the same in-memory
        // map.
        List<LeaderboardScore> top = new ArrayList<>();
        Long score = scores.get(leaderboardId);
        String name = playerName(client);
        if (score != null && maxResults > 0) {
            top.add(new LeaderboardScore() {
                public String getDisplayScore() { return Long.toString(score); }
                public long getRank() { return 1; }
                public String getScoreHolderDisplayName() { return name; }
                public Uri getScoreHolderIconImageUri() { return null; }
            });
        }
        LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(top);
        return new PendingResult<>(() -> buffer);
    }

    @Override
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // Keeps the highest score in memory only, lost with the process; the real service stores
        // scores on its server and, for a smaller-is-better leaderboard, keeps the lowest.
        scores.merge(leaderboardId, score, Math::max);
    }

    @Override
    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        submitScore(client, leaderboardId, score);
        ScoreSubmissionData data = new ScoreSubmissionData(playerId(client));
        return new PendingResult<>(() -> data);
    }
}
