/*
 * Applies the result of adding a friend to the FriendsScreen held by AddFriendCallback. A non-null
 * list switches the category selector to FRIENDS, queues an "<name> added" message and replaces
 * the shown list, while a null list leaves all three untouched. The buttons are refreshed in both
 * cases.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.api.FriendsApi.FriendsCategoryType;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.ui.components.h.FriendRecord;
import cm.common.gdx.lifecycle.GameApp;

import java.util.List;

final class AddFriendUpdate implements Runnable {
	final AddFriendCallback callback;
	final List<FriendRecord> list;

	AddFriendUpdate(final AddFriendCallback callback, final List<FriendRecord> param) {
		this.callback = callback;
		this.list = param;
	}

	@Override
	public void run() {
		if (list != null) {
			callback.screen.categorySelector.selectType(FriendsCategoryType.FRIENDS);
			final MessagePopupQueue popupQueue = GameApp.getService(MessagePopupQueue.class);
			popupQueue.queueText(callback.name + " added");
			callback.screen.friendList.setFriends(list);
		}
		callback.screen.updateButtons();
	}
}
