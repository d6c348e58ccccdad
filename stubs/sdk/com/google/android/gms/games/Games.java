// Stand-in for the Google Play Games services, answering for the device's one local player: only the members this project calls.
package com.google.android.gms.games;

public class Games {
    private static final LocalPlayerGames LOCAL = new LocalPlayerGames();
    public static final com.google.android.gms.games.achievement.Achievements Achievements = LOCAL;
    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards = LOCAL;
    public static final Players Players = LOCAL;
}
