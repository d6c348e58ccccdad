/*
 * Bike tuning menu screen that shows the bike being tuned, a category selector that switches the
 * parts panel, and buttons for auto-tune and test drive. It keeps a working `tune` apart from
 * `bike.stats`, binds the panels to it, and replaces or renames it when TuneApi notices arrive in
 * consumeNotice. Popups for saving, loading, renaming, deleting and auto-tuning receive callbacks
 * that call into TuneApi. show() must run before update() or any click, because it is what sets
 * `bike` and `tune`. update() only advances the base screen while the working tune still equals
 * the bike's stats.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.MenuNoticeHandler;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.model.tune.TuneCategory;
import com.telrilin.bikes.screen.popup.tune.AutoTuneScreen;
import com.telrilin.bikes.screen.popup.tune.BuyTuneScreen;
import com.telrilin.bikes.screen.popup.tune.DeleteTuneDialog;
import com.telrilin.bikes.screen.popup.tune.OverwriteTuneDialog;
import com.telrilin.bikes.screen.popup.tune.RenameTuneScreen;
import com.telrilin.bikes.screen.popup.tune.TestDriveDialog;
import com.telrilin.bikes.screen.popup.tune.TuneMessageDialog;
import com.telrilin.bikes.screen.popup.tune.TuneNamePopup;
import com.telrilin.bikes.screen.popup.tune.TuneWarningDialog;
import com.telrilin.bikes.screen.popup.tune.TunesListScreen;
import com.telrilin.bikes.screen.race.RaceResultScreen;
import com.telrilin.bikes.screen.race.RaceScreen;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.tune.CategorySelector;
import com.telrilin.bikes.ui.components.tune.TuneMenuPanel;
import com.telrilin.bikes.ui.components.tune.TuneSettingRow;
import com.telrilin.bikes.ui.components.tune.TuningPanel;

public class BikeTuneScreen extends BaseMenuScreen {

	/**
	 * Parameter key for the BikeSetup to tune; show() reads it unless the screen is returning from
	 * a race.
	 */
	public static final String TUNE_BIKE_KEY = "KEY_TUNE_BIKE";

	/**
	 * Field initializers run in declaration order and each align call targets an earlier field, so
	 * moving a declaration above its anchor would align against null.
	 */
	protected CategorySelector categorySelector = ActorFactory.create(this, new CategorySelector())
			.align(CreateHelper.Align.CENTER_TOP, 0, -90).build();

	protected TuneSettingRow bikeInfoPanel = ActorFactory.create(this, new TuneSettingRow())
			.align(categorySelector, CreateHelper.Align.CENTER, 0, -3)
			.placeBehind(categorySelector).build();

	/**
	 * Anchored to bottomBar, which the base class has already set up by the time this initializer
	 * runs.
	 */
	private MenuButton autoTuneButton = ActorFactory.create(this, new MenuButton())
			.align(bottomBar, CreateHelper.Align.CENTER_LEFT, 20, 0)
			.bindType(MenuButtonType.AUTO_TUNE);
	private MenuButton testDriveButton = ActorFactory.create(this, new MenuButton())
			.align(autoTuneButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0)
			.bindType(MenuButtonType.TEST_DRIVE);

	/**
	 * Its scaleRow supplies the race distance used for both test drives and auto-tune.
	 */
	TuneMenuPanel tuneStatsPanel = ActorFactory.create(this, new TuneMenuPanel())
			.align(bikeInfoPanel, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT).build();

	private TuningPanel tunePartsPanel = ActorFactory.create(this, new TuningPanel())
			.align(bikeInfoPanel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

	/**
	 * Working stats being edited; it differs from bike.stats until a tune is applied.
	 */
	BikeStats tune;

	TuneApi tuneApi = GameApp.getService(TuneApi.class);

	/**
	 * Set in show() from the screen parameters and kept across a return from a race.
	 */
	BikeSetup bike;

	public BikeTuneScreen() {
		// Only redraws the parts panel; the current selection stays in categorySelector, which
		// show() and the notice handlers read back.
		categorySelector.setSelectionCallback(new Callback<TuneCategory>() {
			@Override
			public void call(TuneCategory category) {
				tunePartsPanel.showCategory(category);
			}
		});

		testDriveButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// A new BikeSetup is passed so that startTestDrive assigns stats on that object
				// rather than on `bike`.
				BikeSetup setup = new BikeSetup(bike);
				startTestDrive(setup, tune);
			}
		});

		autoTuneButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				final AutoTuneScreen autoTune = new AutoTuneScreen();
				Callback<BikeStats> autoTuneCallback = new Callback<BikeStats>() {
					@Override
					public void call(final BikeStats tune) {
						autoTune.hide();
						if (tune == null) {
							screenApi.showPopup(new TuneMessageDialog());
						} else {
							final TestDriveDialog testDrive = new TestDriveDialog();
							Callback<BikeStats> saveCallback = new Callback<BikeStats>() {
								@Override
								public void call(BikeStats data) {
									tuneApi.unlockTuneWithAd(bike, data);
									testDrive.hide();
								}
							};
							Callback<BikeStats> testDriveCallback = new Callback<BikeStats>() {
								@Override
								public void call(BikeStats data) {
									BikeSetup setup = new BikeSetup(bike);
									startTestDrive(setup, data);
								}
							};
							testDrive.putData("BIKE", new BikeSetup(bike), "TUNE_DATA", tune,
									"SAVE_TUNE_CALL", saveCallback, "TEST_DRIVE_CALL", testDriveCallback);
							screenApi.showPopup(testDrive);
						}
					}
				};
				// Auto-tune starts from a BikeStats built from the working tune, at the distance
				// currently selected.
				autoTune.putData("BIKE", new BikeSetup(bike), "TUNE_DATA", new BikeStats(
						tune), "DISTANCE", tuneStatsPanel.scaleRow.getSelectedDistance(),
						"AUTO_TUNE_CALL", autoTuneCallback);
				screenApi.showPopup(autoTune);
			}
		});

		// Subscribes to MenuNoticeHandler and TuneApi notices, which are then delivered to
		// consumeNotice.
		NoticeConsumerBase.consumeEventsFor(this, MenuNoticeHandler.class, TuneApi.class);
	}

	@SuppressWarnings("unchecked")
	private void startTestDrive(BikeSetup setup, BikeStats tune) {
		setup.stats = tune;
		RacingApi.RaceOptions options = new RacingApi.RaceOptions();
		options.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, setup);
		options.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, setup);
		options.put(RacingApi.RaceOptionsKeys.USE_OPPONENT_BIKE_IN_RACE, false);
		GameApp.getService(RaceLoaderApi.class).loadRace(tuneStatsPanel.scaleRow.getSelectedDistance(),
				GameMode.TEST_DRIVE, options);
	}

	@Override
	public final void show() {
		super.show();
		// The category resets to BASIC on every show, including a return from a race.
		categorySelector.selectCategory(TuneCategory.BASIC);

		// Coming back from RaceScreen or RaceResultScreen keeps the edited tune; any other entry
		// reloads `bike` from the parameters and rebuilds `tune` from its stats, dropping unsaved
		// edits.
		if (params.getParamA("CLOSED_SCREEN") instanceof RaceScreen
				|| params.getParamA("CLOSED_SCREEN") instanceof RaceResultScreen) {
			// keep previous data
		} else {
			bike = (BikeSetup) params.getParamA(TUNE_BIKE_KEY);
			tune = new BikeStats(bike.stats);
		}
		bikeInfoPanel.bindModel(bike);
		tunePartsPanel.bindModel(tune);
		tunePartsPanel.showCategory(categorySelector.getSelectedCategory());
		tuneStatsPanel.bindTune(tune);
	}

	@Override
	public final void update() {
		// Example: after the player changes one part, tune no longer equals bike.stats, so each
		// update call requests TuneWarningDialog instead of running super.update().
		if (bike.stats.equals(tune)) {
			super.update();
		} else {
			GameApp.getService(PopupManager.class).showPopup(TuneWarningDialog.class);
		}
	}

	@Override
	public void consumeNotice(Notice notice) {
		super.consumeNotice(notice);

		if (notice.matchesId(TuneApi.TUNE_APPLIED_NOTICE)) {
			// The applied tune is notice argument 1. Both panels are rebound and the current
			// category is shown again so that the parts panel reflects the new values.
			tune = new BikeStats((BikeStats) notice.getArg(1));
			tunePartsPanel.bindModel(tune);
			tuneStatsPanel.bindTune(tune);
			tunePartsPanel.showCategory(categorySelector.getSelectedCategory());
			Log2.verbose("tune applied");

		} else if (notice.matchesId(TuneApi.SAVE_TUNE_NOTICE)) {
			// Saving opens BuyTuneScreen. A name that already exists for this bike first needs
			// OverwriteTuneDialog confirmation; either path ends in applyTune.
			final BuyTuneScreen buyDialog = new BuyTuneScreen();
			Callback<BikeStats> saveCallback = new Callback<BikeStats>() {
				@Override
				public void call(final BikeStats tune) {
					if (tuneApi.hasTuneNamed(bike, tune.name)) {
						OverwriteTuneDialog overwriteDialog = new OverwriteTuneDialog();
						overwriteDialog.putData("TUNE_DATA", tune,
								"OVERWRITE_CALL", new Callback<BikeStats>() {
									@Override
									public void call(BikeStats data) {
										applyTune(data);
									}
								});
						screenApi.showPopup(overwriteDialog);
					} else {
						applyTune(tune);
					}
				}
			};
			buyDialog.putData("BIKE", bike, "TEST_TUNE", tune, "SAVE_TUNE_CALL", saveCallback);
			screenApi.showPopup(buyDialog);

		} else if (notice.matchesId(TuneApi.LOAD_TUNE_NOTICE)) {
			// The list can apply a tune directly or delete one; a confirmed delete also closes the
			// list.
			final TunesListScreen tunesList = new TunesListScreen();
			Callback<BikeStats> applyCallback = new Callback<BikeStats>() {
				@Override
				public void call(final BikeStats tune) {
					tuneApi.applyTune(bike, tune);
				}
			};
			Callback<BikeStats> deleteCallback = new Callback<BikeStats>() {
				@Override
				public void call(final BikeStats tune) {
					DeleteTuneDialog deleteDialog = new DeleteTuneDialog();
					deleteDialog.putData("TUNE_DATA", tune, "DELETE_CALL",
							new Callback<BikeStats>() {
								@Override
								public void call(BikeStats tune) {
									tuneApi.deleteTune(bike, tune);
									tunesList.hide();
								}
							});
					screenApi.showPopup(deleteDialog);
				}
			};

			tunesList.putData("TUNES_LIST", tuneApi.getTunes(bike), "APPLY_TUNE_CALL",
					applyCallback, "DELETE_TUNE_CALL", deleteCallback);
			screenApi.showPopup(tunesList);

		} else if (notice.matchesId(TuneApi.TUNE_DELETED_NOTICE)) {
			BikeStats deleted = (BikeStats) notice.getArg(0);
			// Only the names are compared. If the working tune was deleted, it and bike.stats both
			// take the localized fallback name so that they stay equal for update().
			if (tune.name.equals(deleted.name)) {
				tune.name = LocalizationManager.translate((short) 305);
				bike.stats.name = tune.name;
				tuneStatsPanel.bindTune(tune);
			}

		} else if (notice.matchesId(TuneApi.RENAME_TUNE_NOTICE)) {
			RenameTuneScreen renameScreen = new RenameTuneScreen();
			Callback<String> renameCallback = new Callback<String>() {
				@Override
				public void call(String tuneName) {
					// A duplicate name only shows TuneNamePopup and leaves the tune unchanged;
					// otherwise the tune is renamed and then applied.
					if (tuneApi.hasTuneNamed(bike, tuneName)) {
						TuneNamePopup namePopup = new TuneNamePopup();
						namePopup.putData("TUNE_NAME", tuneName);
						screenApi.showPopup(namePopup);

					} else {
						tuneApi.renameTune(bike, tune, tuneName);
						tuneApi.applyTune(bike, tune);
					}
				}
			};
			renameScreen.putData("BIKE", bike, "TEST_TUNE", tune, "RENAME_TUNE_CALL", renameCallback);
			screenApi.showPopup(renameScreen);

		} else if (notice.matchesId(TuneApi.LOAD_STOCK_TUNE_NOTICE)) {
			// Stock stats are built from the bike model's body and given a localized name.
			// bike.stats is not changed here, so update() still compares against the previously
			// applied stats.
			BikeStats stock = new BikeStats(new BikeStats(bike.model.body));
			stock.name = LocalizationManager.translate((short) 303);
			tune = stock;
			tunePartsPanel.bindModel(tune);
			tunePartsPanel.showCategory(categorySelector.getSelectedCategory());
			tuneStatsPanel.bindTune(tune);
		}

	}

	/**
	 * Same save flow as the SAVE_TUNE_NOTICE branch: BuyTuneScreen, then an overwrite check by
	 * name, then applyTune.
	 */
	private void showSaveTuneDialog() {
		final BuyTuneScreen buyDialog = new BuyTuneScreen();
		Callback<BikeStats> saveCallback = new Callback<BikeStats>() {
			@Override
			public void call(final BikeStats tune) {
				if (tuneApi.hasTuneNamed(bike, tune.name)) {
					OverwriteTuneDialog overwriteDialog = new OverwriteTuneDialog();
					overwriteDialog.putData("TUNE_DATA", tune,
                        "OVERWRITE_CALL", new Callback<BikeStats>() {
									@Override
									public void call(BikeStats data) {
										applyTune(data);
									}
								});
					screenApi.showPopup(overwriteDialog);
				} else {
					applyTune(tune);
				}
			}
		};
		buyDialog.putData("BIKE", bike, "TEST_TUNE", tune, "SAVE_TUNE_CALL", saveCallback);
		screenApi.showPopup(buyDialog);
	}

	private void applyTune(BikeStats tune) {
		// A tune equal to stats built from the model body is the stock setup, so it is applied and
		// saved without a purchase. Any other tune, for example one with a single changed part,
		// goes through buyTune.
		if (new BikeStats(bike.model.body).equals(tune)) {
			tuneApi.applyTune(bike, tune);
			tuneApi.saveTune(bike, tune);
		} else {
			tuneApi.buyTune(bike, tune);
		}
	}

}
