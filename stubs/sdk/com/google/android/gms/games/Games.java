// Stand-in for the Google Play Games services (nobody is signed in): only the members this project calls.
package com.google.android.gms.games;

public class Games {
    public static final com.google.android.gms.games.achievement.Achievements Achievements = null;
    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards = null;
    public static final Players Players = null;
}
