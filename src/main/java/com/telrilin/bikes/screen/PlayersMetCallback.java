/*
 * Receives the players-met list from FriendsApi and posts a PlayersMetUpdate carrying it through
 * GameApp.postAsync. It hides the screen's info panel directly in call.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import com.telrilin.bikes.ui.components.h.FriendRecord;

import java.util.List;

final class PlayersMetCallback implements Callback<List<FriendRecord>> {
	final FriendsScreen screen;

	PlayersMetCallback(final FriendsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void call(final List<FriendRecord> param) {
		GameApp.postAsync(new PlayersMetUpdate(this, param));
		screen.infoPanel.hide();
	}
}
