/*
 * Builds the garage menu: a showcase of the player's bikes with sell and info buttons, an upgrade
 * stats panel, a profile header, a preview, a side menu and an arena entry image with a countdown
 * and a register image beneath it. The constructor wires the click and selection listeners once.
 * show() reloads the bike list and current bike from PlayerApi every time the screen appears, sets
 * the arena widgets' visibility and closes an arena popup left showing. consumeNotice keeps the
 * showcase and details in step with bike, unit, name and color notices, and runs backup upload and
 * restore with infoPanel shown until the service calls back. setBike is the shared path that
 * updates the showcase and details together.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.Popup;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.BikeNotices;
import com.telrilin.bikes.api.DataTransferApi;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.PlayerRegistration;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Countdown;
import com.telrilin.bikes.screen.popup.ArenaPopup;
import com.telrilin.bikes.screen.popup.ExitConfirmPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.screen.popup.SellBikePopup;
import com.telrilin.bikes.screen.popup.TextPromptPopup;
import com.telrilin.bikes.screen.dialog.MessageScreen;
import com.telrilin.bikes.screen.dialog.SuccessScreen;
import com.telrilin.bikes.ui.components.CountdownTimer;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.bikes.BikeShowcase;
import com.telrilin.bikes.ui.components.bikes.UpgradeStatsPanel;
import com.telrilin.bikes.ui.components.garage.BikerPreview;
import com.telrilin.bikes.ui.components.menu.BikeMenuPanel;
import com.telrilin.bikes.ui.components.menu.ProfileHeader;
import com.telrilin.bikes.ui.components.menu.SettingsMenuPanel;
import com.telrilin.bikes.ui.components.menu.SideMenuBar;
import com.telrilin.dragracing.backup.TProfileBackup;

import java.util.List;

public class GarageScreen extends BaseMenuScreen {
	/**
	 * Field initializers run in declaration order, so each actor can only be aligned to one
	 * declared above it or to a base-class actor such as menuPanel or bottomBar; putting a field
	 * above its align target would hand align a null target.
	 */
	private SettingsMenuPanel actionMenu = ActorFactory.actor(this, new SettingsMenuPanel()).align(menuPanel, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT).done();
	private ProfileHeader bikeInfoPanel = ActorFactory.actor(this, new ProfileHeader()).align(actionMenu, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).done();
	private BikeShowcase bikeList = ActorFactory.actor(this, new BikeShowcase((byte) 0)).align(bottomBar, CreateHelper.Align.OUTSIDE_TOP_LEFT, 50, -20).done();
	private UpgradeStatsPanel bikeDetails = ActorFactory.actor(this, new UpgradeStatsPanel()).align(bikeList, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 40, 190).done();
	private BikeMenuPanel dialogPanel = ActorFactory.actor(this, new BikeMenuPanel()).align(bottomBar, CreateHelper.Align.CENTER).done();
	private BikerPreview sortButton = ActorFactory.actor(this, new BikerPreview()).align(bottomBar, CreateHelper.Align.OUTSIDE_TOP_LEFT, 30, 30).done();
	
	private SideMenuBar menuBar = ActorFactory.actor(this, new SideMenuBar()).align(bikeList, CreateHelper.Align.CENTER_LEFT, 100, 465).done();

	/**
	 * The arena image hangs under bikeDetails, and statusPanel and registerImage are both aligned
	 * under it, so moving it moves them; both start hidden.
	 */
	private CImage arenaImage = ActorFactory.image(this, Region.controls.dew_arena_small)
		.align(bikeDetails, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -10).done();
	private CountdownTimer statusPanel = ActorFactory.actor(this, new CountdownTimer()).hide().align(arenaImage, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -10).done();
	private CImage registerImage = ActorFactory.image(this, Region.controls.click_to_register).hide().align(arenaImage, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -8).done();

	public GarageScreen() {
		// gradientBg comes from the base screen and is switched on for this screen.
		ActorHelper.setVisible(true, gradientBg);

		bikeList.setButtons(MenuButtonType.SELL_PLAYER_BIKE_POPUP);
		bikeList.setButtonListener(MenuButtonType.SELL_PLAYER_BIKE_POPUP, new SimpleClickListener() {
			@Override
			public final void onClick() {
				// show the popup for 'sell'
				if (GameApp.getService(PlayerApi.class).hasSingleBike()) {
					GameApp.getService(MessagePopupQueue.class).queueMessageByKey((short) 152, new Object[0]);
				} else {
					FramedPopup popup = new SellBikePopup();
					// The popup gets the current player bike under the "BIKE_TO_SELL" key, so it
					// sells whatever bike is selected at click time.
					popup.putData("BIKE_TO_SELL", GameApp.getService(PlayerApi.class).getPlayerBike());
					screenApi.showPopup(popup);
				}
			}
		});
		// Choosing a bike in the showcase makes it the player's bike in PlayerApi and redraws only
		// bikeDetails, because the showcase already shows its own selection.
		bikeList.setOnSelect(new Callback() {
			@Override
			public final void call(final Object bike) {
                selectBike((BikeSetup) bike);
            }
			
			private void selectBike(BikeSetup bike) {
	            GameApp.getService(PlayerApi.class).setPlayerBike(bike);
	            // update view
	            bikeDetails.setBike(bike);
            }
		});
		// Subscribes this screen to notices from these sources; they arrive in consumeNotice
		// below.
		NoticeConsumerBase.consumeEventsFor(this, SettingsApi.class, BikeNotices.class, DataTransferApi.class);

		menuBar.setButtons(new MenuButtonType[]{MenuButtonType.DEALER_SCREEN, MenuButtonType.FREE_GOODIES});
		
		bikeList.setInfoListener(new SimpleClickListener() {
			@Override
			public final void onClick() {
				GameApp.getService(ScreenApi.class).showPopup(new TextPromptPopup());
			}
		});
		
		// The shared click listener is added in the capture phase, so it runs before the arena
		// handler added next.
		arenaImage.addCaptureListener(ButtonClickListener.CLICK);
		arenaImage.addListener(new SimpleClickListener() {
			@Override
			public final void onClick() {
				// A logged-in player gets the arena popup at once; otherwise sign-in is started
				// and the popup opens only if the callback flag is true, so a failed sign-in
				// leaves the screen unchanged.
				if (GameApp.getService(SocialApi.class).isLoggedIn()) {
					GameApp.getService(PopupManager.class).showPopup(ArenaPopup.class);
				} else {
					GameApp.getService(SocialApi.class).signIn(new Callbacks.BooleanSetter() {
						@Override
						public final void setFlag(boolean flag) {
							if (flag) {
								GameApp.getService(PopupManager.class).showPopup(ArenaPopup.class);
							}
						}
					});
				}
			}
		});		
	}

	@Override
	public final void show() {
		super.show();
		// The list is rebuilt from PlayerApi on every show, so bikes bought or sold on other
		// screens appear here.
		List<BikeSetup> bikes  = GameApp.getService(PlayerApi.class).getBikes();
		bikeList.setBikes(bikes);

		BikeSetup playerBike = GameApp.getService(PlayerApi.class).getPlayerBike();
		// setBike selects the current bike in the showcase and fills bikeDetails before the header
		// and preview refresh.
		setBike(playerBike);
		bikeDetails.setBike(playerBike);
		bikeInfoPanel.refresh();
		sortButton.playIdle();
		sortButton.setSelected(false);
		// The preview color is taken from the current bike's pending level.
		sortButton.setColor(GameApp.getService(PlayerApi.class).getPlayerBike().getPendingLevel());

		// Desktop builds are treated as online, so the arena image and countdown are set there
		// even without registration being online.
		boolean isOnlineGame = GameApp.getService(PlayerRegistration.class).isOnline() || PlatformUtils.isDesktop();
		if(isOnlineGame) {
			// The countdown runs from the last registration time; offline, statusPanel keeps
			// whatever time it was last given.
			Countdown nextTimer = Countdown.createAfter(GameApp.getService(PlayerRegistration.class).getLastRegistrationMillis());
			statusPanel.setTimeLeft(nextTimer);
		}
		ActorHelper.setVisible(isOnlineGame, arenaImage);

		ActorHelper.setVisible(!GameApp.getService(PlayerRegistration.class).needsRegistration(), registerImage);
			
		// findPopup can return null when no arena popup exists; a popup still in SHOW state is
		// closed at once when the garage is shown again.
		ArenaPopup popup = GameApp.getService(PopupManager.class).findPopup(ArenaPopup.class);
		if(popup != null) {
			if(popup.getState() == Popup.PopupState.SHOW) {
				popup.hideNow();
			}
		}
	}

	@Override
	public void consumeNotice(final Notice notice) {
		super.consumeNotice(notice);

		// After a removal the player bike may be a different one, so it is re-read and the
		// showcase list refreshed as well.
		if (notice.matchesId(PlayerApi.playerBikeRemoved)) {
			setBike(GameApp.getService(PlayerApi.class).getPlayerBike());
			bikeList.refresh();
		} else if (notice.matchesId(PlayerApi.playerBikeChanged)) {
			// This notice carries the new bike as argument 0, so PlayerApi is not queried again.
			setBike((BikeSetup) notice.getArg(0));
		} else if (notice.matchesId(SettingsApi.metricUnitsChangedNotice)) {
			setBike(GameApp.getService(PlayerApi.class).getPlayerBike());
		} else if (notice.matchesId(BikesServerApi.PLAYER_NAME_CHANGED)) {
			bikeInfoPanel.refresh();
		} else if (notice.matchesId(BikesServerApi.EVENT_CHANGE_PLAYER_NAME_BLOCKED)) {
			bikeInfoPanel.refresh();
		} else if (notice.matchesId(PlayerApi.bikeNameChanged)) {
			setBike(GameApp.getService(PlayerApi.class).getPlayerBike());
		} else if (notice.matchesId(BikeNotices.bikeColorChanged)) {
			setBike(GameApp.getService(PlayerApi.class).getPlayerBike());
		} else if (notice.matchesId(DataTransferApi.startDataTransferNotice)) {
			// infoPanel stays visible while the upload runs; the callback hides it and shows a
			// MessageScreen only for a non-null message.
			infoPanel.show();
			GameApp.getService(DataTransferApi.class).uploadBackup(new Callback() {
                @Override
                public final void call(final Object message) {
                    showMessage((String)message);
                }
                
                private void showMessage(String message) {
	                if (message != null) screenApi.showPopup(new MessageScreen(message));
	                infoPanel.hide();
                }
            });
		} else if (notice.matchesId(DataTransferApi.restoreDataTransferNotice)) {
			infoPanel.show();
			// Argument 0 of the restore notice is the backup id passed to downloadBackup.
			String idToRestore = (String) notice.getArg(0);
			GameApp.getService(DataTransferApi.class).downloadBackup(idToRestore, new Callback() {
                @Override
                public final void call(final Object profile) {
                    showResult((TProfileBackup)profile);
                }
                
                // The panel is hidden on every result; SuccessScreen appears only when a profile
                // came back, so a null result just closes the panel.
                private void showResult(TProfileBackup profile) {
	                infoPanel.hide();
	                if (profile != null) screenApi.showPopup(new SuccessScreen());
                }
            });
		}
	}

	/**
	 * Keeps the showcase selection and bikeDetails pointing at the same bike.
	 */
	private void setBike(BikeSetup bike) {
		bikeList.setBike(bike);
		bikeDetails.setBike(bike);
	}

	/**
	 * Each call to update opens the exit confirmation popup through PopupManager.
	 */
	@Override
	public final void update() {
		GameApp.getService(PopupManager.class).showPopup(ExitConfirmPopup.class);
	}
}
