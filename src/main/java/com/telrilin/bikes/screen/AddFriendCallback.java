/*
 * Receives the friend list returned after adding a player by name. It posts an AddFriendUpdate
 * carrying that list through GameApp.postAsync, and hides the screen's info panel directly in
 * call.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.h.FriendRecord;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import java.util.List;

final class AddFriendCallback implements Callback<List<FriendRecord>> {
	final FriendsScreen screen;
	final String name;

	AddFriendCallback(final FriendsScreen screen, final String name) {
		this.screen = screen;
		this.name = name;
	}

	@Override
	public void call(final List<FriendRecord> param) {
		GameApp.postAsync(new AddFriendUpdate(this, param));
		screen.infoPanel.hide();
	}
}
