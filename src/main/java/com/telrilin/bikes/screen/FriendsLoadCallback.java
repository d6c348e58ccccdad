package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.h.FriendRecord;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import java.util.List;

/**
 * Like the other callbacks, this hands the list update to postRunnable, as it is called on the
 * network thread. Null keeps the current list.
 */
final class FriendsLoadCallback implements Callback<List<FriendRecord>> {
	final FriendsScreen screen;

	FriendsLoadCallback(final FriendsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void call(final List<FriendRecord> param) {
		GameApp.postAsync(new Runnable() {
			@Override
			public void run() {
				if (param != null) {
					screen.friendList.setFriends(param);
				}
				screen.updateButtons();
			}
		});
		screen.infoPanel.hide();
	}
}
