/*
 * Assembles the race dashboard on its background image: a speed readout, a wheelspin gauge to its
 * left, a digital counter, and a single digit with the gear indicator above it. An RPM bar is
 * added as well, and each part is placed by offsets from the background or a neighbor.
 * Construction only lays these out, and refresh supplies the per-race data.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.gen.Region;

public final class Dashboard extends Group {

	private CImage background;
	private SpeedDisplay speedDisplay;
	private WheelspinGauge secondaryGauge;
	private DigitalCounter tachometer;
	private DigitDisplay gearDigit;
	private GearIndicator gearIndicator;
	private RpmBar rpmBar;
	private RacingApi racingApi;

	public Dashboard() {
		background = ActorFactory.image(this, Region.race.dashboard).untouchable().get();
		speedDisplay = ActorFactory.build(this, new SpeedDisplay()).align(background, CreateHelper.Align.CENTER_BOTTOM, -50, 30).get();
		secondaryGauge = ActorFactory.build(this, new WheelspinGauge()).align(speedDisplay, CreateHelper.Align.OUTSIDE_LEFT_BOTTOM, -20, 0).get();
		tachometer = ActorFactory.build(this, new DigitalCounter()).align(background, CreateHelper.Align.CENTER_BOTTOM, 210, 30).get();
		gearDigit = ActorFactory.build(this, new DigitDisplay()).align(background, CreateHelper.Align.CENTER_BOTTOM, 313, 30).get();
		gearIndicator = ActorFactory.build(this, new GearIndicator()).align(gearDigit, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 25).get();
		rpmBar = ActorFactory.build(this, new RpmBar()).align(background, CreateHelper.Align.CENTER, -100, 20).get();
		racingApi = GameApp.getService(RacingApi.class);
	}

	/**
	 * Call once a race's data is ready. It reapplies the unit setting, which may have changed
	 * since construction, and binds the RPM bar to the player's timing windows, which also
	 * rescales the bar to their finish point.
	 */
	public void refresh() {
		speedDisplay.setMetric(SettingsApi.GameSettings.METRIC_UNITS.isEnabled());
		rpmBar.bindModel(racingApi.getPlayerRaceStats());
	}
}
