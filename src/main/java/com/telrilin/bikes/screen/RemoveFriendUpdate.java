/*
 * Applies the list returned after a removal. A non-null list queues a "<name> removed" message and
 * replaces the shown list, while null leaves both unchanged. Unlike AddFriendUpdate it keeps the
 * current category, and it refreshes the buttons in both cases.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.ui.components.h.FriendRecord;
import cm.common.gdx.lifecycle.GameApp;

import java.util.List;

final class RemoveFriendUpdate implements Runnable {
	final RemoveFriendCallback callback;
	final List<FriendRecord> list;

	RemoveFriendUpdate(final RemoveFriendCallback call, final List<FriendRecord> param) {
		this.callback = call;
		this.list = param;
	}

	@Override
	public void run() {
		if (list != null) {
			final MessagePopupQueue popupQueue = GameApp.getService(MessagePopupQueue.class);
			popupQueue.queueText(callback.name + " removed");
			callback.listener.screen.friendList.setFriends(list);
		}
		callback.listener.screen.updateButtons();
	}
}
