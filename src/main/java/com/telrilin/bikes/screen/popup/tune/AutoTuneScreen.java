/*
 * Runs an automatic tune optimization for a bike when the popup's onHide hook fires, and reports
 * the result through a callback the caller supplies. onHide reads the bike, the starting stats,
 * the distance and the callback from the popup data, shows the loading overlay, and hands
 * performTune to GameApp.postNow. performTune measures race time before and after
 * TuneApi.optimizeTunes, adjusts the curve with smoothCurve, and then calls the callback. The
 * finished flag is shared state: the onHidden runnable sets it, optimizeTunes polls it through a
 * BooleanCheck, and when it is true after optimizing the callback is skipped.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.util.Callbacks.BooleanCheck;
import cm.common.util.Callbacks.Callback;
import cm.common.util.MathUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.screen.LoadingOverlay;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import java.util.ArrayList;

public final class AutoTuneScreen extends FramedPopup {
	/** Required: BikeSetup */
	public static final String KEY_BIKE = "BIKE";
	/** Required: BikeStats */
	public static final String KEY_TUNE_DATA = "TUNE_DATA";
	/** Required: Distance */
	public static final String KEY_DISTANCE = "DISTANCE";
	/** Required: Callback(BikeStats) */
	public static final String KEY_AUTO_TUNE_CALL = "AUTO_TUNE_CALL";
	private BikeSetup bike;
	private BikeStats tuneData;
	private Distance distance;
	private Callback<BikeStats> autoTuneCall;
	/**
	 * Set to true by the onHidden runnable and reset to false at the start of the posted task.
	 * TuneApi.optimizeTunes polls it, and performTune reads it once more after optimizing, so a
	 * hide while tuning runs suppresses the result.
	 */
	boolean finished;

	//region construction
	private MenuButton applyButton = ActorFactory.add(this, new MenuButton()).translated((short) 35).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();
	private CLabel titleLabel6 = ActorFactory.label(this, Fonts.nulshock_24).translated((short) 309).align(background2, CreateHelper.Align.CENTER, 0, 70).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(520, 60).build();
	private LoadingOverlay tuneGraph = ActorFactory.add(this, new LoadingOverlay()).align(background2, CreateHelper.Align.CENTER, 0, -25).build();
	private TuneApi tuneApi = GameApp.getService(TuneApi.class);

	public AutoTuneScreen() {
		super(LocalizationManager.translate((short) 275), 800, 450);

		// Apply holds no tuning logic; it only attaches closeListener, and any result has already
		// gone out through the callback from performTune.
		applyButton.addListener(closeListener);
		setOnHidden(new Runnable() {
			@Override
			public void run() {
				finished = true;
			}
		});
	}
	//endregion construction
	//region methods
	@SuppressWarnings("unchecked")
	@Override
	protected void onHide() {
		super.onHide();
		// All four values are required; each cast throws ClassCastException if a different type
		// was stored under its key.
		bike = (BikeSetup) getData(KEY_BIKE);
		tuneData = (BikeStats) getData(KEY_TUNE_DATA);
		distance = (Distance) getData(KEY_DISTANCE);
		autoTuneCall = (Callback<BikeStats>) getData(KEY_AUTO_TUNE_CALL);

		// The overlay is shown before the work is posted. performTune hides it only on the branch
		// that was not cancelled.
		tuneGraph.show();
		GameApp.postNow(new Runnable() {
			@Override
			public void run() {
				// Cleared inside the posted task, just before tuning starts, so a hide from an
				// earlier showing does not cancel this run.
				finished = false;
				performTune(bike, tuneData, distance);
			}
		});
	}

	/**
	 * Measures race time for the bike as it stands, then makes tune the bike's stats, runs
	 * TuneApi.optimizeTunes on the tune, and, unless cancelled, measures again. The callback
	 * receives null when both times match and the tune object otherwise.
	 */
	private void performTune(BikeSetup bike, BikeStats tune, Distance distance) {
		Log2.debug("perform tune (bike: %s, dist: %s)", bike.getName(), distance);
		int initTime;
		{
			// Both active mods and bike mods go into a fresh list, so calculateTime sees every
			// adjustment. The same collection is repeated after tuning, so the two times are
			// measured the same way.
			ArrayList<ModAdjustment> bikeModAdjustments = new ArrayList<ModAdjustment>();
			UpgradeManager2.getInstance().collectActiveMods(bike, bikeModAdjustments);
			UpgradeManager2.getInstance().collectBikeMods(bike, bikeModAdjustments);
			initTime = new RaceTimeCalculator().calculateTime(bike.model, distance.value, bikeModAdjustments);
			Log2.verbose("initial time: %d", initTime);
		}

		// From here the bike holds the tune object as its stats, even if tuning is later
		// cancelled.
		bike.stats = tune;
		TuneApi.optimizeTunes(bike.model, tune, distance, new BooleanCheck() {
			@Override
			public boolean check() {
				return finished;
			}
		});

		// When the popup was hidden during optimization, nothing below runs: there is no second
		// timing, no smoothing, no callback and no overlay hide.
		if (!finished) {
			int nowTime;
			{
				ArrayList<ModAdjustment> bikeModAdjustments = new ArrayList<ModAdjustment>();
				UpgradeManager2.getInstance().collectActiveMods(bike, bikeModAdjustments);
				UpgradeManager2.getInstance().collectBikeMods(bike, bikeModAdjustments);
				nowTime = RaceTimeCalculator.calculateTime(bike.model, distance.value, bikeModAdjustments);
				Log2.verbose("now time: %d", nowTime);
			}

			smoothCurve(tune);
			// Null tells the caller the optimization produced no timing change. For example,
			// initTime 5400 and nowTime 5400 pass null, while 5400 and 5320 pass the tune.
			autoTuneCall.call(initTime == nowTime ? null : tune);
			tuneGraph.hide();
		}
	}

	/**
	 * Walks the curve left to right. Each value that is not below its predecessor becomes
	 * MathUtils.minOfFloat(0.4f, p / 1.1f); for p = 0.5 the arguments are 0.4 and about 0.4545.
	 * Each step reads the previous entry after it may have been rewritten, so changes carry
	 * forward. A curve of length 0 or 1 is left as is.
	 */
	private static void smoothCurve(BikeStats stats) {
		float[] curve = stats.curve;
		for (int i = 1; i < curve.length; i++) {
			float p = curve[i - 1];
			float c = curve[i];
			if (c >= p) {
				curve[i] = MathUtils.minOfFloat(0.4f, p / 1.1f);
			}
		}
	}
	//endregion methods
}
