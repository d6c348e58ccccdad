/*
 * Builds a full-width strip for a bike setup: a divider image spanning the landscape viewport, a
 * 3-high coloured bar at its top centre, and a BikeNameGroup near its right edge. The BikeSetup is
 * linked through linkUpgrade. Each refresh then hands the model to the name group through
 * showBike.
 */
package com.telrilin.bikes.ui.components.upgrades;

import cm.common.gdx.api.screen.ScreenHelper;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.bikes.BikeNameGroup;
import cm.common.gdx.builder.ActorFactory;

public final class UpgradeStatsRow extends LinkModelGroup<BikeSetup> {
	/**
	 * Created first because topCell and levelView align to it during field initialization.
	 */
	private Image divider = (Image) ActorFactory.addImage(this, Region.controls.divider_PATCH).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 0).touchable().INIT();

	private CCell topCell = ActorFactory.addActor(this, new CCell()).align(divider, CreateHelper.Align.CENTER_TOP).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 3).color(0xFF8A00FF).INIT();
	/**
	 * Shifted by -30 on x from the divider's right-centre point.
	 */
	private BikeNameGroup levelView = ActorFactory.addActor(this, new BikeNameGroup()).align(divider, CreateHelper.Align.CENTER_RIGHT, -30, 0).INIT();

	public final void linkUpgrade(BikeSetup bikeSetup) {
		super.link(bikeSetup);
	}

	@Override
	public final void refresh() {
		super.refresh();
		levelView.showBike(model);
	}
}
