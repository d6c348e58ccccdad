// Stand-in for the Google Play Games services (nobody is signed in): only the members this project calls, doing nothing.
package com.google.android.gms.games.leaderboard;

import java.util.Iterator;

public class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
    public Iterator<LeaderboardScore> iterator() { return java.util.Collections.emptyIterator(); }
}
