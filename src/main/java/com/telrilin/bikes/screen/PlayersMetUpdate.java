/*
 * Replaces the screen's list with the players-met result when it is non-null and keeps the old
 * list on null. It then refreshes the buttons in either case.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.h.FriendRecord;

import java.util.List;

final class PlayersMetUpdate implements Runnable {
	final PlayersMetCallback callback;
	final List<FriendRecord> list;

	PlayersMetUpdate(final PlayersMetCallback call, final List<FriendRecord> param) {
		this.callback = call;
		this.list = param;
	}

	@Override
	public void run() {
		if (list != null) {
			callback.screen.friendList.setFriends(list);
		}
		callback.screen.updateButtons();
	}
}
