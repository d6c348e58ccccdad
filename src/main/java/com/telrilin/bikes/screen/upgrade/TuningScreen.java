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
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.ui.components.editor.DistanceSelectBox;
import com.telrilin.bikes.ui.components.editor.tuning.TuningControlPanel;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeListPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one BikeModel, read from params under "KEY_BIKE_INFO". Any other type fails the cast,
 * and null fails at bikeInfo.name.
 */
public class TuningScreen extends BaseScreen {
	private BikeModel bikeInfo;
	private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();
	private CCell headerCell = ActorFactory.bind(this, new CCell())
			.setFlags(808497407)
			.size(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).fill()
			.build();

	private Label titleLabel = ActorFactory.bind(this, Fonts.nulshock_32)
			.relativeTo(headerCell, Align.CENTER_TOP).setFlags(-1).build();

	private DistanceSelectBox selectorPanel = ActorFactory.bind(this, new DistanceSelectBox())
			.relativeTo(headerCell, Align.TOP_LEFT, 20, -50).build();
	private Label valueLabel = ActorFactory.bind(this, skin.get(Label.LabelStyle.class), "")
			.relativeTo(selectorPanel, Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();
	private UpgradeListPanel upgradePanel = ActorFactory.bind(this, new UpgradeListPanel())
			.relativeTo(headerCell, Align.TOP_LEFT, 0, -100).build();

	private TuningControlPanel tuningPanel = ActorFactory.bind(this, new TuningControlPanel())
			.relativeTo(headerCell, Align.CENTER, 200, 0).build();


	{
		// Set once for the screen's life, unlike the callbacks set in show(). Every distance
		// change ends by resetting the value label.
		selectorPanel.setChangeListener(new Callback<Distance>() {
			@Override
			public void call(Distance value) {
				update();
			}

			private void update() {
				upgradePanel.getUpgrades();
				tuningPanel.getTuning();
				clearValue();
			}
		});
	}

	@Override
	public void show() {
		bikeInfo = (BikeModel) params.getParamA("KEY_BIKE_INFO");
		titleLabel.setText(bikeInfo.name);
		tuningPanel.bindBike(bikeInfo);
		// Replaced on every show(). Like all listeners here, it ends in clearValue().
		tuningPanel.setChangeCallback(new Callback<BikeStats>() {
			@Override
			public void call(BikeStats value) {
				update();
			}

			private void update() {
				upgradePanel.getUpgrades();
				tuningPanel.getTuning();
				selectorPanel.getSelected();
				clearValue();
			}
		});
		List<ModAdjustment> mods = new ArrayList<ModAdjustment>();
		tuningPanel.getTuning();
		// FURLONG is the starting distance on each show().
		Distance distanceSelected = Distance.FURLONG;
		clearValue();
		// The upgrade panel is bound to the same model as the tuning panel.
		upgradePanel.bindTuning(bikeInfo);
		upgradePanel.setListener(new Callback<List<Upgrade>>() {
			@Override
			public void call(List<Upgrade> value) {
				update();
			}

			private void update() {
				tuningPanel.getTuning();
				selectorPanel.getSelected();
				clearValue();
			}
		});
	}

	/**
	 * Every change listener ends here, so any distance, tuning or upgrade change leaves the label
	 * reading "0".
	 */
	private void clearValue() {
		valueLabel.setText("0");
	}


}
