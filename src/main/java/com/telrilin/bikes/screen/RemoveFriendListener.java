/*
 * Handles the remove button by showing the info panel and calling FriendsApi.loadSortedFriendsFor
 * with the selected friend's login. It passes a RemoveFriendCallback that carries the friend's
 * display name for the confirmation message.
 */
package com.telrilin.bikes.screen;

import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.FriendsApi;
import cm.common.gdx.lifecycle.GameApp;

final class RemoveFriendListener extends SimpleClickListener {
	final FriendsScreen screen;

	RemoveFriendListener(final FriendsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {
		this.screen.infoPanel.show();
		final String loginId = this.screen.friendList.getSelectedFriend().login;
		final String name = this.screen.friendList.getSelectedFriend().name;
		GameApp.getService(FriendsApi.class).loadSortedFriendsFor(loginId, new RemoveFriendCallback(this, name));
	}
}
