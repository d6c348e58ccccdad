package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.h.FriendRecord;
import cm.common.util.Callbacks.Callback;

import java.util.List;

/**
 * Unlike the other callbacks, this applies the result directly rather than through postRunnable.
 * Null keeps the current list.
 */
final class FriendsLoadCallback implements Callback<List<FriendRecord>> {
	final FriendsScreen screen;

	FriendsLoadCallback(final FriendsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void call(final List<FriendRecord> param) {
		if (param != null) {
			screen.friendList.setFriends(param);
		}
		screen.updateButtons();
		screen.infoPanel.hide();
	}
}
