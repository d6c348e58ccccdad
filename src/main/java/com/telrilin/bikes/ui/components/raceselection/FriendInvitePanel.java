/*
 * Game-mode panel that adds an add-friend button under the inherited description and opens a
 * friend-entry popup when the button is tapped. The popup receives a callback under the "call"
 * key. When the callback gets a non-null name, the friends service loads friends for that name. A
 * non-null result then queues a "<name> added" text message through the message popup queue.
 */
package com.telrilin.bikes.ui.components.raceselection;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.FriendsApi;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.screen.popup.AddFriendPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.h.FriendRecord;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.util.Callbacks;

import java.util.List;

public final class FriendInvitePanel extends BaseGameModeItem {
	/**
	 * Starts hidden and sits 20 units below the description. Nothing in this class makes it
	 * visible.
	 */
	private MenuButton inviteButton = ActorFactory.create(this,
			new MenuButton()).align(description,
			CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -20)
			.hide().buttonType(MenuButtonType.ADD_FRIEND);
	/**
	 * Hidden label placed 20 units under the invite button, centred the same way.
	 */
	private CLabel inviteLabel = ActorFactory.create(this, Fonts.nulshock_24)
			.align(inviteButton, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -20)
			.hide().done();

	public FriendInvitePanel() {
		inviteButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				FramedPopup popup = new AddFriendPopup();
				popup.putData("call", new Callbacks.Callback<String>() {
					@Override
					public void call(String friendName) {
						// A null name skips the lookup, so no request is made and no message is
						// shown.
						if (friendName != null) {
							FriendsApi friendsAndroidService = GameApp
									.getService(FriendsApi.class);
							friendsAndroidService
									.loadFriendsFor(
											friendName,
											new Callbacks.Callback<List<FriendRecord>>() {
												@Override
												public void call(java.util.List<FriendRecord> result) {
													// A null result shows nothing. Any non-null list,
													// even an empty one, queues the confirmation; for
													// example, the name "rider1" produces the text
													// "rider1 added".
													if (result != null) {
														GameApp.getService(
																MessagePopupQueue.class)
																.queueText(
																		(new StringBuilder())
																				.append(friendName)
																				.append(" added")
																				.toString(),
																		new Object[0]);
													}
												}
											});
						}
					}

				});
				// The callback is attached before the popup is shown, so the popup already holds
				// it when it opens.
				GameApp.getService(ScreenApi.class).showPopup(popup);
			}
		});
	}

	@Override
	public final void refresh() {
		super.refresh();
	}
}
