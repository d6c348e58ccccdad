/*
 * Shows the best races in two tabs, OVERALL, filtered by the distance selector, and BIKES, and
 * starts a chosen one as a BEST_RACES race. Showing the screen asks BestRacesApi for both lists;
 * BestRacesOverallLoader and BestRacesBikesLoader receive them and post runnables that fill
 * overallPanel and bikesPanel. Tab, distance and row callbacks keep one panel visible and show the
 * race button when the garage holds a bike of the selected race's level, and a message otherwise.
 * The button builds RaceOptions and loads the race, asking through BikeListPopup which bike to use
 * when several match.
 */
package com.telrilin.bikes.screen;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.CAlign;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.BestRacesApi;
import com.telrilin.bikes.api.BestRacesApi.BestRacesCategoryType;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RacingApi.RaceOptions;
import com.telrilin.bikes.api.RacingApi.RaceOptionsKeys;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.popup.BikeListPopup;
import com.telrilin.bikes.ui.components.distance.BikeRacesPanel;
import com.telrilin.bikes.ui.components.distance.BestRacesTabs;
import com.telrilin.bikes.ui.components.distance.BestRacesList;
import com.telrilin.bikes.ui.components.distance.RaceInfo;
import com.telrilin.bikes.ui.components.raceselection.DistanceSelector;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import java.util.List;

public final class BestRacesScreen extends BaseMenuScreen {
	private BestRacesTabs categorySelector;
	BikeRacesPanel bikesPanel;
	BestRacesList overallPanel;
	private CTextButton raceButton;
	private CLabel infoLabel;
	
	private DistanceSelector distancePanel;
	
	/**
	 * Looked up once, at construction, and used for every garage query below.
	 */
	private PlayerApi garageApi = GameApp.getService(PlayerApi.class);
	
	public BestRacesScreen() {
		categorySelector = ActorFactory.add(this, new BestRacesTabs()).align(Align.CENTER_TOP, 0, -90).build();
		// Both panels sit at the same spot under the tabs; the tab callback keeps only one of them
		// visible.
		overallPanel = ActorFactory.add(this, new BestRacesList()).align(categorySelector, Align.OUTSIDE_CENTER_BOTTOM).build();
		bikesPanel = ActorFactory.add(this, new BikeRacesPanel()).align(categorySelector, Align.OUTSIDE_CENTER_BOTTOM).build();
		// race button
		raceButton = ActorFactory.addTextButton(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32,
			(short) 161).sizeInt(300, 0).pack().listener(ButtonClickListener.CLICK).align(bottomBar, Align.CENTER_RIGHT, -40, 0).hide().build();
		// Laid over the race button's centre at the same width, so the message takes the button's
		// place while the button is hidden.
		infoLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).color(-284946433).sizeInt(300, 100).align(raceButton, Align.CENTER)
			.contentAlign(CAlign.CENTER).wrap().build();
		// Distance selector
		distancePanel = ActorFactory.add(this, new DistanceSelector()).align(bottomBar, Align.CENTER_LEFT, 20, 0).build();
		// race button logic
		raceButton.addListener(new SimpleClickListener() {
			@Override
			public final void onClick() {
				// Check which category is selected and start the race
				if (categorySelector.getSelectedCategory() == BestRacesCategoryType.OVERALL) {
					// OVERALL: the race's level goes into the options, and the player's bike is
					// chosen in up to three ways below.
					final RaceOptions options = new RaceOptions();
					final RaceInfo info = overallPanel.getSelectedRace();
					BikeSetup playerBike = garageApi.getPlayerBike();
					options.put(RaceOptionsKeys.BEST_RACES_LEVEL, info.level);
					// If the current player bike already has the race's level it is used at once,
					// with no popup.
					if (playerBike.computeLevel() == info.level) {
						options.put(RaceOptionsKeys.PLAYER_BIKE, playerBike);
						
						final RaceLoaderApi api = GameApp.getService(RaceLoaderApi.class);
						api.loadRace(info.distance, GameMode.BEST_RACES, options);
					} else {
						BikeListPopup bikeListPopup = new BikeListPopup();
						List<BikeSetup> bikes = garageApi.getBikesByLevel(info.level);
						// Exactly one garage bike of that level is used directly; more than one
						// opens the popup.
						if (bikes.size() == 1) {
							options.put(RaceOptionsKeys.PLAYER_BIKE, bikes.get(0));
							final RaceLoaderApi api = GameApp.getService(RaceLoaderApi.class);
							api.loadRace(info.distance, GameMode.BEST_RACES, options);
						} else {
							// The popup preselects the first garage bike of the race level.
							bikeListPopup.putData("BIKE_LIST", bikes, "SELECTED_BIKE",
								bikes.get(0), "SELECTED_BIKE_LISTENER", new Callbacks.Callback() {
									@Override
									public final void call(Object par) {
										// Runs when the popup reports a pick; options and info
										// come from the enclosing click, so the race keeps the
										// level set above.
										BikeSetup selectedBike = (BikeSetup) par;
										options.put(RaceOptionsKeys.PLAYER_BIKE, selectedBike);
										final RaceLoaderApi api = GameApp.getService(RaceLoaderApi.class);
										api.loadRace(info.distance, GameMode.BEST_RACES, options);
									}
								});
							screenApi.showPopup(bikeListPopup);
						}
					}
				} else {
					final RaceOptions options = new RaceOptions();
					// BIKES: level 0 goes in, and the opponent is a new BikeSetup built from the
					// bike found by the row's bikeId.
					options.put(RaceOptionsKeys.BEST_RACES_LEVEL, 0);
					RaceInfo info = bikesPanel.getSelectedRace();
					BikeSetup opponentBike = new BikeSetup(GameApp.getService(BikeApi.class).findBikeById(info.bikeId));
					options.put(RaceOptionsKeys.OPPONENT_BIKE, opponentBike);
					// Unlike OVERALL, the current player bike is not checked first; the garage
					// list for the race's level decides, directly or through the popup.
					List<BikeSetup> bikes = garageApi.getBikesByLevel(info.level);
					if (bikes.size() == 1) {
						options.put(RaceOptionsKeys.PLAYER_BIKE, bikes.get(0));
						final RaceLoaderApi api = GameApp.getService(RaceLoaderApi.class);
						api.loadRace(info.distance, GameMode.BEST_RACES, options);
					} else {
						BikeListPopup bikeListPopup = new BikeListPopup();
						bikeListPopup.putData("BIKE_LIST", bikes, "SELECTED_BIKE",
							bikes.get(0), "SELECTED_BIKE_LISTENER", new Callbacks.Callback() {
								@Override
								public final void call(Object par) {
									BikeSetup selectedBike = (BikeSetup) par;
									options.put(RaceOptionsKeys.PLAYER_BIKE, selectedBike);
									final RaceLoaderApi api = GameApp.getService(RaceLoaderApi.class);
									api.loadRace(info.distance, GameMode.BEST_RACES, options);
								}
							});
						screenApi.showPopup(bikeListPopup);
					}
				}
			}
		});
		// only one of categories panels can be visible
		categorySelector.setCallback(new Callbacks.Callback() {
			@Override
			public final void call(Object par) {
				BestRacesCategoryType category = (BestRacesCategoryType) par;
				// The distance selector only filters the overall list, so it shares that panel's
				// visibility.
				ActorHelper.setVisible(category == BestRacesCategoryType.OVERALL, overallPanel, distancePanel);
				ActorHelper.setVisible(category == BestRacesCategoryType.BIKES, bikesPanel);
				
				// Show or hide race button: a panel with no races offers none
				ActorHelper.setVisible(false, raceButton, infoLabel);
				if (category == BestRacesCategoryType.OVERALL) {
					// This is skipped while the panel has no races, so getSelectedRace is not read.
					if (overallPanel.getModel() != null && overallPanel.getModel().size() > 0) {
						// For example, a selected race of level 3 and no level-3 garage bike give
						// hasBike false, so the message shows instead of the button.
						boolean hasBike = !garageApi.getBikesByLevel(overallPanel.getSelectedRace().level).isEmpty();
						updateRaceButton(hasBike, overallPanel.getSelectedRace().level);
					}
				} else if (category == BestRacesCategoryType.BIKES) {
					if (bikesPanel.getModel() != null && bikesPanel.getModel().size() > 0) {
						boolean hasBike = !garageApi.getBikesByLevel(bikesPanel.getSelectedRace().level).isEmpty();
						updateRaceButton(hasBike, bikesPanel.getSelectedRace().level);
					}
				}
			}
		});
		distancePanel.setSelectionListener(new Callbacks.Callback() {
			@Override
			public final void call(Object par) {
				onDistanceSelected((Distance) par);
			}
		});
		// race info listeners
		overallPanel.setCallback(new Callbacks.Callback() {
			@Override
			public final void call(Object par) {
				updateFromInfo((RaceInfo) par);
			}
		});
		bikesPanel.setCallback(new Callbacks.Callback() {
			@Override
			public final void call(Object par) {
				updateFromInfo((RaceInfo) par);
			}
		});
	}
	
	@Override
	public final void show() {
		super.show();
		// Load best races
		onDistanceSelected(distancePanel.getSelectedDistance());
		infoPanel.show();
		// This request follows the overall one made by onDistanceSelected; the bikes loader hides
		// the info panel when its result arrives, and the overall one does so when its runnable
		// runs.
		final BestRacesApi api = GameApp.getService(BestRacesApi.class);
		api.loadAll(new BestRacesBikesLoader(this));
		categorySelector.selectCategory(BestRacesCategoryType.OVERALL);
	}
	
	/**
	 * Called when a race row is picked in either panel. The button state depends on owning a bike
	 * of the race's level.
	 */
	private void updateFromInfo(RaceInfo par) {
		// Shared by both panels' row callbacks: hasBike is true when the garage holds at least one
		// bike of the picked race's level.
		boolean hasBike = !garageApi.getBikesByLevel(par.level).isEmpty();
		updateRaceButton(hasBike, par.level);
	}
	
	/**
	 * par is whether the player owns a bike of the level par2; the button and the label are always
	 * set to opposite visibility.
	 */
	private void updateRaceButton(boolean par, int par2) {
		ActorHelper.setVisible(par, raceButton);
		
		if (!par) {
			// The message is only rebuilt when it will be shown, with the race level filled into
			// the translated format.
			infoLabel.setText(String.format(LocalizationManager.translate((short) 281), par2));
		}
		ActorHelper.setVisible(!par, infoLabel);
	}
	
	/**
	 * Runs on each distance pick and once from show; the overall panel keeps its old rows until
	 * OverallLoadRunnable replaces them.
	 */
	private void onDistanceSelected(Distance par) {
		// A distance with no races selects none, so it offers no race either
		ActorHelper.setVisible(false, raceButton, infoLabel);
		infoPanel.show();
		final BestRacesApi api = GameApp.getService(BestRacesApi.class);
		api.loadByDistance(new BestRacesOverallLoader(this), par);
	}
	
	/**
	 * Repeats the bikes half of show: the info panel stays up until BestRacesBikesLoader receives
	 * the new list and hides it.
	 */
	private void reloadBestRaces() {
		infoPanel.show();
		final BestRacesApi api = GameApp.getService(BestRacesApi.class);
		api.loadAll(new BestRacesBikesLoader(this));
	}
}
