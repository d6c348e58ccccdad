/*
 * Lets the player browse two lists, players met and friends, add or remove friends, and race a
 * selected entry. Each load shows the info panel and calls FriendsApi; the package's callback
 * classes hide the panel and post a Runnable that sets the list and calls updateButtons. Selecting
 * an entry fills the records panel, whose selected record decides whether the race button or a
 * warning label shows. A race click builds RaceOptions for GameMode.FRIENDS, asking for a bike
 * first when the level has several.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.FriendsApi;
import com.telrilin.bikes.api.FriendsApi.FriendsCategoryType;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RacingApi.RaceOptions;
import com.telrilin.bikes.api.RacingApi.RaceOptionsKeys;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.popup.AddFriendPopup;
import com.telrilin.bikes.screen.popup.BikeListPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.h.CategoryMenu;
import com.telrilin.bikes.ui.components.h.DistanceRecordsPanel;
import com.telrilin.bikes.ui.components.h.FriendRecord;
import com.telrilin.bikes.ui.components.h.FriendsListPanel;
import com.telrilin.bikes.ui.components.h.RecordEntry;

import java.util.List;

public class FriendsScreen extends BaseMenuScreen {
	//LAYOUT
	CategoryMenu categorySelector = ActorFactory.add(this,
			new CategoryMenu()).align(CreateHelper.Align.CENTER_TOP, 0, -90).done();

	/**
	 * Full-width band 500 units tall under the category menu; the friend list and records panel
	 * anchor to its left and right centres, and the divider and separator to its top.
	 */
	private CCell headerCell = ActorFactory.add(this, new CCell())
			.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 500)
			.color(127)
			.align(categorySelector, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM)
			.done();

	private CImage divider = ActorFactory.add(this,
			Region.controls_unscaled.table_divider_PATCH).sizeInt(0, 500)
			.align(headerCell, CreateHelper.Align.CENTER_TOP, -5, 0)
			.done();

	private CCell separator = ActorFactory.add(this, new CCell())
			.align(headerCell, CreateHelper.Align.CENTER_TOP)
			.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 3)
			.color(0xff8a00ff)
			.done();

	//bike selector
	FriendsListPanel friendList = ActorFactory.add(this,
			new FriendsListPanel()).align(headerCell, CreateHelper.Align.CENTER_LEFT).done();

	/**
	 * Shows records for the selected friend; its selected RecordEntry supplies the distance and
	 * the level used both for the player's bikes and for OPPONENT_BIKE_LEVEL.
	 */
	DistanceRecordsPanel bikeSelector = ActorFactory.add(this,
			new DistanceRecordsPanel()).align(headerCell, CreateHelper.Align.CENTER_RIGHT).done();

	//bottom

	private com.telrilin.bikes.ui.components.MenuButton raceButton = ActorFactory.add(this,
			new MenuButton()).align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0).hide().buttonType(MenuButtonType.RACE);

	/**
	 * Sits on the race button's spot; the records callback shows it only when the record has a
	 * time but the player owns no bike of that level, so the two are never shown together.
	 */
	private CLabel infoLabel = ActorFactory.add(this,
			Fonts.nulshock_21).color(0xef040fff)
			.sizeInt(300, 100).align(raceButton, CreateHelper.Align.CENTER)
			.contentAlign(CreateHelper.CAlign.CENTER).hide().done();

	MenuButton addFriendButton = ActorFactory.add(this,
			new MenuButton()).align(bottomBar, CreateHelper.Align.CENTER_LEFT, 20, 0).buttonType(MenuButtonType.ADD_FRIEND);

	/**
	 * Starts hidden; updateButtons shows it only on the FRIENDS tab with a non-empty list.
	 */
	MenuButton removeFriendButton = ActorFactory.add(this,
			new MenuButton()).align(addFriendButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).hide().buttonType(
			MenuButtonType.REMOVE_FRIEND);


	public FriendsScreen() {
		//add race listener
		raceButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				final RecordEntry record = bikeSelector.getSelectedRecord();
				final Distance distance = record.distance;
				final int bikeId = record.level;
				List<BikeSetup> bikes = GameApp.getService(PlayerApi.class).getBikesByLevel(bikeId);
				final RaceOptions options = new RaceOptions();
				final String opponentId = friendList.getSelectedFriend().login;
				options.put(RaceOptionsKeys.OPPONENT_ID, opponentId);
				options.put(RaceOptionsKeys.OPPONENT_BIKE_LEVEL, bikeId);
				// The records callback shows the race button only when this level had at least one
				// bike, so bikes.get(0) has an element. With exactly one bike the race starts at
				// once; otherwise the popup opens with the first bike preselected.
				if (bikes.size() == 1) {
					//single bike, don't want to show popup
					options.put(RaceOptionsKeys.PLAYER_BIKE, bikes.get(0));
					GameApp.getService(RaceLoaderApi.class).loadRace(distance, GameMode.FRIENDS, options);
				} else {
					final FramedPopup popup = new BikeListPopup();
					popup.putData("BIKE_LIST", bikes, "SELECTED_BIKE", bikes.get(0),
							"SELECTED_BIKE_LISTENER", new Callback<BikeSetup>() {
								@Override
								public void call(final BikeSetup param) {
									// options is the map built by the enclosing click, so the
									// chosen bike joins the opponent id and level already stored
									// there.
									options.put(RaceOptionsKeys.PLAYER_BIKE, param);
									GameApp.getService(RaceLoaderApi.class).
											loadRace(distance, GameMode.FRIENDS, options);
								}
							});
					screenApi.showPopup(popup);
				}
			}
		});

		//category selector
		categorySelector.setCallback(new Callback<FriendsCategoryType>() {
			@Override
			public void call(final FriendsCategoryType param) {
				loadCategory(param);
			}
		});

		addFriendButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// On PLAYERS_MET the selected player is added by name; on FRIENDS a popup asks for
				// a name, and a null reply adds nothing; other categories do nothing.
				final FriendsCategoryType category = categorySelector.getSelectedType();
				switch (category) {
					case PLAYERS_MET:
						String name = friendList.getSelectedFriend().name;
						addFriend(name);
						break;
					case FRIENDS:
						FramedPopup popup = new AddFriendPopup();
						popup.putData("call", new Callback<String>() {
							@Override
							public void call(String param) {
								if (param != null) {
									addFriend(param);
								}
							}
						});
						screenApi.showPopup(popup);
						break;
					default:
						break;
				}
			}
		});

		removeFriendButton.addListener(new RemoveFriendListener(this));

		bikeSelector.setCallback(new Callback<RecordEntry>() {
			@Override
			public void call(final RecordEntry param) {
				//activate/deactivate race button
				boolean selected = param.time != 0;
				boolean bikeExists = !GameApp.getService(PlayerApi.class).getBikesByLevel(param.level).isEmpty();
				ActorHelper.setVisible(selected && bikeExists, raceButton);
				infoLabel.setText(String.format(LocalizationManager.translate((short) 281), param.level));
				infoLabel.setVisible(selected && !bikeExists);
			}
		});

		friendList.setSelectionCallback(new Callback<FriendRecord>() {
			@Override
			public void call(final FriendRecord param) {
				bikeSelector.showFriend(param);
			}
		});

		categorySelector.selectType(FriendsCategoryType.PLAYERS_MET);
	}

	private void loadCategory(final FriendsCategoryType type) {
		switch (type) {
			case PLAYERS_MET:
				loadPlayersMet();
				break;
			case FRIENDS:
				loadFriends();
				break;
			default:
				break;
		}
	}

	/**
	 * Add a friend to the user's list of friends
	 */
	private void addFriend(final String name) {
		// AddFriendCallback hides this panel when FriendsApi answers, and AddFriendUpdate then
		// applies the result.
		infoPanel.show();
		GameApp.getService(FriendsApi.class).loadFriendsFor(name, new AddFriendCallback(this, name));
	}

	/** operations that happen when loading is complete */
	void updateButtons() {
		//determine buttons to enable/disable
		final FriendsCategoryType type = categorySelector.getSelectedType();
		// cellSelected is true for any non-empty list, not for a chosen row. For example, FRIENDS
		// with 3 entries shows remove, add and the records panel; FRIENDS with none shows only
		// add; PLAYERS_MET with none hides all three.
		boolean cellSelected = friendList.getModel() != null && friendList.getModel().size() > 0;
		ActorHelper.setVisible(type == FriendsCategoryType.FRIENDS && cellSelected, removeFriendButton);
		ActorHelper.setVisible(type == FriendsCategoryType.FRIENDS || cellSelected, addFriendButton);
		//whether to show info for race
		ActorHelper.setVisible(cellSelected, bikeSelector);
	}

	//LOAD FRIENDS
	private void loadFriends() {
		infoPanel.show();
		GameApp.getService(FriendsApi.class).getSortedFriends(new FriendsLoadCallback(this));
	}

	@Override
	public final void show() {
		super.show();
		//bring back controls to front
		backCell.toFront();
		backButton.toFront();
		//start loading data
		loadCategory(categorySelector.getSelectedType());
	}

	private void loadPlayersMet() {
		infoPanel.show();
		// The players-met tab reads FriendsApi.getFriends, while the friends tab uses
		// getSortedFriends.
		GameApp.getService(FriendsApi.class).getFriends(new PlayersMetCallback(this));
	}
}
