/*
 * Receives the list returned after removing a friend and posts a RemoveFriendUpdate carrying it
 * through GameApp.postAsync. It keeps the removed friend's display name for the message and hides
 * the info panel directly.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.h.FriendRecord;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import java.util.List;

final class RemoveFriendCallback implements Callback<List<FriendRecord>> {
	final RemoveFriendListener listener;
	final String name;

	RemoveFriendCallback(final RemoveFriendListener listener, final String name) {
		this.listener = listener;
		this.name = name;
	}

	@Override
	public void call(final List<FriendRecord> param) {
		GameApp.postAsync(new RemoveFriendUpdate(this, param));
		listener.screen.infoPanel.hide();
	}
}
