/*
 * Social, leaderboard and saved-state methods that only log debug text or return fixed values.
 * isLoggedIn returns true, getSocialId returns null, and getPlayerName returns "tester".
 * loadLeaderboard calls back at once with a fixed ten-entry list.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks.BooleanSetter;
import cm.common.util.Callbacks.Callback;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.model.c.LeaderboardEntry;

import java.util.ArrayList;
import java.util.List;

public class SocialApi extends NoticeConsumerBase {
	public static final String SOCIAL_LOGIN_NOTICE = "social_login";
	public static final String SOCIAL_LOGOUT_NOTICE = "social_logout";

	/**
	 * Stored by signIn; nothing in this class ever calls it.
	 */
	protected BooleanSetter loginCallback;

	public boolean isLoggedIn() {
		return true;
	}
	/**
	 * Only keeps the callback and logs, so the caller gets no result from here.
	 */
	public void signIn(BooleanSetter callback) {
		loginCallback = callback;
		Log2.debug(">>> sign in");
	}
	public void signOut() {
		Log2.debug(">>> sign out");
	}
	public void onStop() {
	}

	public void submitScore(String leaderboardId, long score) {
		Log2.debug(">>> submit score: " + score + "; leaderboardId: " + leaderboardId);
	}
	/**
	 * Calls the callback synchronously with "test"; a null callback throws NullPointerException.
	 */
	public void submitScoreImmediate(String leaderboardId, long score,  Callback<String> callback) {
        Log2.debug(">>> submit score Immediate: " + score + "; leaderboardId: " + leaderboardId);
        callback.call("test");
    }
	public void displayLeaderboard(String leaderboardId) {
		Log2.debug(">>> display leaderboard: " + leaderboardId);
	}
	public void displayAllLeaderboards() {
		Log2.debug(">>> display all leaderboards");
	}

	public void incrementAchievement(String achievementId, int steps) {
		Log2.debug(">>> increment achievents");
	}
	public void unlockAchievement(String achievementId) {
		Log2.debug(">>> unlock achievent: " + achievementId);
	}
	public void displayAchievements() {
		Log2.debug(">>> display achievements");
	}
	public void requestAchievements() {
		Log2.debug(">>> request achievements");
	}

	public void updateState(int stateKey, byte[] data) {
		Log2.debug(">>> update state");
	}
	public void loadState(int stateKey) {
		Log2.debug(">> load state");
	}
	public void resolveState(int stateKey, String version, byte[] resolvedData) {
		Log2.debug(">>> resolve state");
	}

    public String getSocialId() {
        return null;
    }

    public int getRequestCode() {
        return 0x20000;
    }

    /**
     * The leaderboardId is ignored; entries ranked 1 to 10 are passed to the callback before this
     * method returns.
     */
    public void loadLeaderboard(String leaderboardId, Callback<List<LeaderboardEntry>> callback) {
        List<LeaderboardEntry> list = new ArrayList<LeaderboardEntry>();
        list.add(new LeaderboardEntry(1L, "tester", "33.4"));
        list.add(new LeaderboardEntry(2L, "crew", "33.4"));
        list.add(new LeaderboardEntry(3L, "dot", "33.4"));
        list.add(new LeaderboardEntry(4L, "ssss", "33.4"));
        list.add(new LeaderboardEntry(5L, "ssss", "33.4"));
        list.add(new LeaderboardEntry(6L, "ssss", "33.4"));
        list.add(new LeaderboardEntry(7L, "ssss", "33.4"));
        list.add(new LeaderboardEntry(8L, "ssss", "33.4"));
        list.add(new LeaderboardEntry(9L, "ssss", "33.4"));
        list.add(new LeaderboardEntry(10L, "WWWWWWWWWWWW", "1111133.4"));
        callback.call(list);
    }

    public String getPlayerName() {
        return "tester";
    }

}
