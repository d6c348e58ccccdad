/*
 * Popup for a tuned set of stats that offers a choice between test driving it and saving it.
 * onHide reads the bike, the tune and two optional callbacks from the popup data, and prices the
 * save button with TuneApi.getGoldCost for that bike. Each button passes tuneData to its own
 * callback when that callback is present. Neither click handler hides the dialog.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

public final class TestDriveDialog extends FramedPopup {
	/** Required: BikeSetup */
	public static final String KEY_BIKE = "BIKE";
	/** Required: BikeStats */
	public static final String KEY_TUNE_DATA = "TUNE_DATA";
	/** Optional: Callback(BikeStats) */
	public static final String KEY_TEST_DRIVE_CALL = "TEST_DRIVE_CALL";
	/** Optional: Callback(BikeStats) */
	public static final String KEY_SAVE_TUNE_CALL = "SAVE_TUNE_CALL";
	/**
	 * Both callbacks are optional; when one is null, a click on its button does nothing.
	 */
	private Callback<BikeStats> testDriveCall;
	private Callback<BikeStats> saveTuneCall;
	private BikeStats tuneData;

	//region construction
	private MenuButton testDriveButton = ActorFactory.add(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, -190, 40).sizeInt(250, 0).buttonType(MenuButtonType.AUTO_TUNE_TEST_DRIVE);
	private MenuButton saveButton = ActorFactory.add(this, new MenuButton()).sizeInt(250, 0).align(background2, CreateHelper.Align.CENTER_BOTTOM, 190, 40).buttonType(MenuButtonType.AUTO_TUNE_SAVE_TUNE);
	private CLabel titleLabel7 = ActorFactory.label(this, Fonts.nulshock_24).translated((short) 310).align(background2, CreateHelper.Align.CENTER, 0, 40).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(650, 60).build();

	public TestDriveDialog() {
		super(LocalizationManager.translate((short) 275), 820, 350);

		testDriveButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// Passes the tune read in the most recent onHide.
				if (testDriveCall != null) testDriveCall.call(tuneData);
			}
		});
		saveButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				if (saveTuneCall != null) saveTuneCall.call(tuneData);
			}
		});
	}
	//endregion construction
	//region methods
	@SuppressWarnings("unchecked")
	@Override
	protected void onHide() {
		super.onHide();
		BikeSetup bike = (BikeSetup) getData(KEY_BIKE);
		tuneData = (BikeStats) getData(KEY_TUNE_DATA);
		testDriveCall = (Callback<BikeStats>) getData(KEY_TEST_DRIVE_CALL);
		saveTuneCall = (Callback<BikeStats>) getData(KEY_SAVE_TUNE_CALL);
		// The save price depends on the bike, so it is looked up again through GameApp's service
		// each time the data is read.
		saveButton.setResource(GameApp.getService(TuneApi.class).getGoldCost(bike));
	}
	//endregion methods
}
