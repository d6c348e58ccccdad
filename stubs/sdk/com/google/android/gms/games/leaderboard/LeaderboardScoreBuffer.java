// Stand-in for the Google Play Games services (one local player, see Games): only the members this project calls.
package com.google.android.gms.games.leaderboard;

import java.util.Iterator;
import java.util.List;

public class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
    private final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public Iterator<LeaderboardScore> iterator() { return scores.iterator(); }
}
