/*
 * Shows one bike model, passed in params under "KEY_BIKE_INFO", together with controls for
 * distance, tuning and upgrades, and displays the resulting race time in valueLabel. show() binds
 * the model to the tuning and upgrade panels, registers their callbacks, and shows an initial
 * furlong time. showTime merges the mods from the selected upgrades and the tuning into one list
 * and passes it with the distance and model to RaceTimeCalculator. bikeInfo is set only in show(),
 * so any listener that fires before the first show() has no model to compute with.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.ui.components.editor.DistanceSelectBox;
import com.telrilin.bikes.ui.components.editor.tuning.TuningControlPanel;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeListPanel;

import java.util.ArrayList;
import java.util.List;

public class TuningScreen extends BaseScreen {
	/**
	 * Null until show() runs. It is read by showTime on every change.
	 */
	private BikeModel bikeInfo;
	private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();
	private CCell headerCell = ActorFactory.bind(this, new CCell())
			.color(808497407)
			.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).fill()
			.build();

	private Label titleLabel = ActorFactory.bind(this, Fonts.nulshock_32)
			.align(headerCell, Align.CENTER_TOP).color(-1).build();

	private DistanceSelectBox selectorPanel = ActorFactory.bind(this, new DistanceSelectBox())
			.align(headerCell, Align.TOP_LEFT, 20, -50).build();
	/**
	 * Created with empty text, and filled by the first showTime call in show().
	 */
	private Label valueLabel = ActorFactory.bind(this, skin.get(Label.LabelStyle.class), "")
			.align(selectorPanel, Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();
	private UpgradeListPanel upgradePanel = ActorFactory.bind(this, new UpgradeListPanel())
			.align(headerCell, Align.TOP_LEFT, 0, -100).build();

	private TuningControlPanel tuningPanel = ActorFactory.bind(this, new TuningControlPanel())
			.align(headerCell, Align.CENTER, 200, 0).build();


	{
		// Set once for the screen's life, unlike the callbacks set in show(). Every distance
		// change shows the time again.
		selectorPanel.setChangeListener(new Callback<Distance>() {
			@Override
			public void call(Distance value) {
				update();
			}

			private void update() {
				showTime(upgradePanel.getUpgrades(), tuningPanel.getTuning(), selectorPanel.getSelected());
			}
		});
	}

	@Override
	public void show() {
		// The param must be a BikeModel, or the cast fails with a ClassCastException.
		bikeInfo = (BikeModel) params.getParamA("KEY_BIKE_INFO");
		titleLabel.setText(bikeInfo.name);
		// The model is bound to both panels before any showTime call, so getTuning and getUpgrades
		// reflect this bike.
		tuningPanel.bindBike(bikeInfo);
		// Replaced on every show(). Like all listeners here, it ends in showTime().
		tuningPanel.setChangeCallback(new Callback<BikeStats>() {
			@Override
			public void call(BikeStats value) {
				update();
			}

			private void update() {
				showTime(upgradePanel.getUpgrades(), tuningPanel.getTuning(), selectorPanel.getSelected());
			}
		});
		upgradePanel.bindTuning(bikeInfo);
		upgradePanel.setListener(new Callback<List<Upgrade>>() {
			@Override
			public void call(List<Upgrade> value) {
				update();
			}

			private void update() {
				showTime(upgradePanel.getUpgrades(), tuningPanel.getTuning(), selectorPanel.getSelected());
			}
		});
		// The first time shown is over FURLONG, passed directly rather than read from the
		// selector.
		showTime(upgradePanel.getUpgrades(), tuningPanel.getTuning(), Distance.FURLONG);
	}

	/**
	 * Every change listener ends here, so any distance, tuning or upgrade change shows the race
	 * time of the bike with those upgrades and that tuning over that distance.
	 */
	private void showTime(List<Upgrade> upgrades, BikeStats tuning, Distance distance) {
		// A new list on every call keeps mods from earlier changes from piling up.
		List<ModAdjustment> mods = new ArrayList<ModAdjustment>();
		// Upgrade mods are added first, and the tuning's mods are appended after them into the
		// same list.
		UpgradeManager2.getInstance().collectMods(upgrades, mods);
		TuneApi.collectUpgrades(tuning, mods);
		// The calculated time is an int and is shown as plain text with no formatting.
		valueLabel.setText(String.valueOf(RaceTimeCalculator.calculateTime(bikeInfo, distance.value, mods)));
	}


}
