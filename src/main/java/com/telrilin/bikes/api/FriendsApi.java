package com.telrilin.bikes.api;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks.Callback;

import com.telrilin.bikes.ui.components.h.FriendRecord;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The player's friends and the players met in races, as the server keeps them. Every call answers
 * with the list as it stands after the call, or null when the server could not be reached.
 */
public class FriendsApi extends NoticeConsumerBase {

    private static final Comparator<FriendRecord> BY_NAME = new Comparator<FriendRecord>() {
        @Override
        public int compare(FriendRecord o1, FriendRecord o2) {
            return String.valueOf(o1.name).compareToIgnoreCase(String.valueOf(o2.name));
        }
    };

    public enum FriendsCategoryType {
        FRIENDS("Friends"), PLAYERS_MET("Players met");

        public final String text;

        FriendsCategoryType(String text) {
            this.text = text;
        }
    }

    /**
     * The friends, sorted by name.
     */
    public final void getSortedFriends(Callback<List<FriendRecord>> callback) {
        GameApp.getService(BikesServerApi.class).getFriendsList(toRecords(callback, true));
    }

    /**
     * The players met in races.
     */
    public final void getFriends(Callback<List<FriendRecord>> callback) {
        GameApp.getService(BikesServerApi.class).getPlayersMetList(toRecords(callback, false));
    }

    /**
     * Adds the player of that name as a friend.
     */
    public final void loadFriendsFor(String playerName, Callback<List<FriendRecord>> callback) {
        GameApp.getService(BikesServerApi.class).addFriend(toRecords(callback, true), playerName);
    }

    /**
     * Removes the friend with that login.
     */
    public final void loadSortedFriendsFor(String login, Callback<List<FriendRecord>> callback) {
        GameApp.getService(BikesServerApi.class).removeFriend(toRecords(callback, true), login);
    }

    public final List<FriendRecord> sortByName(List<FriendRecord> friends) {
        List<FriendRecord> sorted = new ArrayList<FriendRecord>(friends);
        Collections.sort(sorted, BY_NAME);
        return sorted;
    }

    private Callback<List<TFriendRaceRecord>> toRecords(final Callback<List<FriendRecord>> callback, final boolean sorted) {
        return new Callback<List<TFriendRaceRecord>>() {
            @Override
            public void call(List<TFriendRaceRecord> records) {
                if (records == null) {
                    callback.call(null);
                    return;
                }
                List<FriendRecord> friends = new ArrayList<FriendRecord>();
                for (TFriendRaceRecord record : records) {
                    friends.add(new FriendRecord(record));
                }
                callback.call(sorted ? sortByName(friends) : friends);
            }
        };
    }
}
