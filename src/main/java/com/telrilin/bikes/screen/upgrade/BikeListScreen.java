/*
 * Builds two sortable lists of race results, one per bike entry from BikeApi: the left panel shows
 * times with no mods, and the right panel shows times after every upgrade type is applied to each
 * bike. Both lists are sorted by id first. Each panel's sort callback then re-sorts that same
 * captured list in place and hands it back to the panel. Every result carries furlong, quarter and
 * half times from RaceTimeCalculator plus the setup's computed level.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.RaceResult;
import com.telrilin.bikes.ui.components.editor.bike.BikeSortPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BikeListScreen extends BaseScreen {
	private CCell headerCell = ActorFactory.bind(this, new CCell())
			.color(1618297087).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).fill()
			.build();

	private BikeSortPanel bikeList = ActorFactory.bind(this, new BikeSortPanel())
			.align(headerCell, Align.TOP_LEFT, 0, -30).build();
	/**
	 * Placed just outside the right edge of bikeList, 5 units away, so the two lists sit side by
	 * side.
	 */
	private BikeSortPanel bikeTuneList = ActorFactory.bind(this, new BikeSortPanel())
			.align(bikeList, Align.OUTSIDE_CENTER_RIGHT, 5, 0).build();

	{
		final List<BikeSetup> bikeStats = GameApp.getService(BikeApi.class).getBikeEntries();
		// Built from the same bikeStats as the tuned list below, so both panels cover the same
		// bikes in the same starting id order.
		final List<RaceResult> models = toModelList(bikeStats);
		Collections.sort(models, new RaceResult.ById());
		bikeList.setBikes(models);
		// The comparator comes from the panel, and the sort is applied to the captured models
		// list, so the panel's contents follow each sort in turn.
		bikeList.setSortCallback(new Callback<Comparator<? super RaceResult>>() {
			@Override
			public void call(Comparator<? super RaceResult> comp) {
				Collections.sort(models, comp);
				bikeList.setBikes(models);
			}
		});

		// Computed once when the screen is built, so upgrade data that changes later is not
		// reflected until a new screen instance exists.
		final List<RaceResult> tuningModels = buildModelsWithUpgrades(bikeStats);
		Collections.sort(tuningModels, new RaceResult.ById());
		bikeTuneList.setBikes(tuningModels);
		bikeTuneList.setSortCallback(new Callback<Comparator<? super RaceResult>>() {
			@Override
			public void call(Comparator<? super RaceResult> comp) {
				Collections.sort(tuningModels, comp);
				bikeTuneList.setBikes(tuningModels);
			}
		});
	}

	/**
	 * An empty mod list per bike gives its base times with no upgrades.
	 */
	private static List<RaceResult> toModelList(List<BikeSetup> bikeStats) {
		List<RaceResult> models = new ArrayList<RaceResult>();
		for (BikeSetup bikeStat : bikeStats) {
			models.add(toModel(bikeStat, new ArrayList<ModAdjustment>()));
		}
		return models;
	}

	private static List<RaceResult> buildModelsWithUpgrades(List<BikeSetup> bikeStats) {
		List<RaceResult> models = new ArrayList<RaceResult>();
		for (BikeSetup bikeEntry : bikeStats) {
			List<ModAdjustment> tune = new ArrayList<ModAdjustment>();
			// Activation is done on a new BikeSetup built from the entry rather than on bikeEntry
			// itself.
			BikeSetup tunedSetup = new BikeSetup(bikeEntry);
			for (UpgradeType type : UpgradeType.values()) {
				// For each UpgradeType, the upgrade from getLeafUpgrade has its parents activated
				// on tunedSetup, so after the loop the setup holds every type's upgrade chain.
				Upgrade leaf = GameApp.getService(UpgradeApi.class).getLeafUpgrade(tunedSetup, type);
				UpgradeManager2.getInstance().activateParents(tunedSetup, leaf);
			}
			// Gathers the mods of all upgrades now active on tunedSetup into tune, which is then
			// passed to toModel.
			UpgradeManager2.getInstance().collectActiveMods(tunedSetup, tune);
			
			BikeStats stats = new BikeStats(bikeEntry.model.body);
			GameApp.getService(TuneApi.class).collectUpgrades(stats, tune);
			
			models.add(toModel(bikeEntry, tune));
		}
		return models;
	}

	/**
	 * Calls calculateTime three times with the same model and mods, once per distance in furlong,
	 * quarter, half order, and packs the results with id, name and level into one RaceResult.
	 */
	private static RaceResult toModel(BikeSetup bs, List<ModAdjustment> upgrades) {
		new RaceTimeCalculator();
		int furlongTime = RaceTimeCalculator.calculateTime(bs.model, Distance.FURLONG.value, upgrades);
		int quarterTime = RaceTimeCalculator.calculateTime(bs.model, Distance.QUARTER.value, upgrades);
		int halfTime = RaceTimeCalculator.calculateTime(bs.model, Distance.HALF.value, upgrades);

		return new RaceResult(bs.model.id, bs.getName(), furlongTime, quarterTime, halfTime,
				bs.computeLevel());
	}
}
