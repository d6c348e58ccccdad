/*
 * Bike picker with a header. A carousel lists all the player's bikes, the header above it shows
 * the chosen bike, and a button sits below. Picking a bike in the carousel updates the header and
 * stores that bike as the player's bike. refresh pushes the linked bike into both the header and
 * the carousel.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.bikes.BikeCarousel;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class GameModeSelectionPanel extends LinkModelGroup<BikeSetup> {
	/**
	 * Hidden 400 by 315 frame whose only role here is to anchor the header at its top centre.
	 */
	private CCell topCell = ActorFactory.create(this, new CCell()).sizeInt(400, 315)
			.hide()
			.copyDimension()
			.done();
	private GameModeHeader header = ActorFactory.create(this,
			new GameModeHeader()).align(topCell, CreateHelper.Align.CENTER_TOP)
			.done();
	/**
	 * The 400 by 255 list area sits directly under the header. The carousel and the button align
	 * to its bottom edge: the carousel 75 units up at 0.6 scale, the button 10 units up.
	 */
	private CCell listCell = ActorFactory.create(this, new CCell())
			.color(-2004383745).sizeInt(400, 255)
			.align(header, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).done();
	private BikeCarousel modeList = ActorFactory.create(this,
			new BikeCarousel()).scale(0.6F)
			.align(listCell, CreateHelper.Align.CENTER_BOTTOM, 0, 75).done();
	private MenuButton playerBikeButton = ActorFactory.create(this, new MenuButton()).align(
			listCell, CreateHelper.Align.CENTER_BOTTOM, 0, 10)
			.buttonType(MenuButtonType.GAME_MODES_PLAYER_BIKE_LIST);

	public GameModeSelectionPanel() {
		// The carousel lists the bike collection fetched once here, at construction.
		modeList.link(GameApp.getService(PlayerApi.class).getBikes());
		modeList.getDetail().reset();
		modeList.setOnSelect(new Callbacks.Callback<BikeSetup>() {
			@Override
			public void call(BikeSetup playerBike) {
				// A pick changes the player's stored bike as well as this view.
				header.setModel(playerBike);
				GameApp.getService(PlayerApi.class).setPlayerBike(playerBike);
			}
		});
	}

	@Override
	public final void refresh() {
		super.refresh();
		header.setModel(model);
		// Both the header and the carousel follow the linked model, so a refresh after linking a
		// different bike moves the carousel to it.
		modeList.setBike(model);
	}
}
