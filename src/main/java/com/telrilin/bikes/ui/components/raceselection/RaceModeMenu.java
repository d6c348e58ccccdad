/*
 * Race-mode menu with eight mode tiles in two centred rows of four, plus a third row of four
 * badges for challenges, mods, ranking and garage. Tiles become selected on click, and the first
 * one is selected at construction. Linking a GameMode selects the tile that carries that mode.
 * refresh shows the challenges star according to a flag in the challenge service's storage.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.ChallengeApi;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.BankScreen;
import com.telrilin.bikes.screen.ChallengesScreen;
import com.telrilin.bikes.screen.leaderboard.LocalLeaderBoardScreen;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class RaceModeMenu extends LinkModelGroup {
	/**
	 * Hidden frame whose width, the landscape viewport width minus 400, is the span each row is
	 * centred in.
	 */
	protected CCell background = ActorFactory.create(this, new CCell())
			.color(-16777184).hide()
			.dimension(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE - 400,
					ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).done();
	/**
	 * Tile order follows this array: entries 0 to 3 form the top row and entries 4 to 7 the middle
	 * row. The constructor indexes all eight positions, so the array must keep eight entries.
	 */
	private GameMode[] modes = { GameMode.QUICK_RACE, GameMode.CAREER,
			GameMode.BEST_RACES, GameMode.FRIENDS, GameMode.FACE_TO_FACE,
			GameMode.TOURNAMENT, GameMode.RIDERS_BATTLE, GameMode.BET_AND_RACE };
	/**
	 * Built from modes, with one tile per entry in the same order that the rows below use.
	 */
	private ModeTile[] modeTiles = ActorFactory.create(this,
			ModeTile.class, modes).actors();
	private ModeBadge challengesButton = ActorFactory.create(
			this,
			new ModeBadge(Region.race_selection.challenges, LocalizationManager
					.translate((short) 44))).autoRegister().listener(ButtonClickListener.CLICK).done();
	private ModeBadge modsButton = ActorFactory.create(
			this,
			new ModeBadge(Region.race_selection.mods_shop, LocalizationManager
					.translate((short) 5))).autoRegister().listener(ButtonClickListener.CLICK).done();
	private ModeBadge rankingButton = ActorFactory.create(
			this,
			new ModeBadge(Region.race_selection.ranking, LocalizationManager
					.translate((short) 159))).autoRegister().listener(ButtonClickListener.CLICK).done();
	private ModeBadge garageButton = ActorFactory.create(
			this,
			new ModeBadge(Region.race_selection.garage, LocalizationManager
					.translate((short) 158))).autoRegister().listener(ButtonClickListener.CLICK).done();

	@Override
	public final void link(Object model) {
		setMode((GameMode) model);
	}

	public RaceModeMenu() {
		SimpleClickListener.selectOnClick(modeTiles);
		// The first tile, quick race, starts selected until setMode picks another.
		SimpleClickListener.selectFirst(modeTiles);

		final ModeTile[] modeTiles = this.modeTiles;
		// Each row is centred across the background width, at heights scaled from 580, 360 and 140
		// for the three rows, with gaps scaled from 120.
		CreateHelper.layoutRowCentered(0.0F, ActorHelper.scaleByHeightRatio(580F), ActorHelper.scaleByWidthRatio(120F),
				background.getWidth(), new Actor[] {
						modeTiles[0], modeTiles[1], modeTiles[2], modeTiles[3]
				});
		final ModeTile[] modeTiles1 = this.modeTiles;
		CreateHelper.layoutRowCentered(0.0f, ActorHelper.scaleByHeightRatio(360F), ActorHelper.scaleByWidthRatio(120F),
				background.getWidth(), new Actor[] {
						modeTiles1[4], modeTiles1[5], modeTiles1[6],
						modeTiles1[7]
				});
		CreateHelper.layoutRowCentered(0.0f, ActorHelper.scaleByHeightRatio(140F), ActorHelper.scaleByWidthRatio(120F),
				background.getWidth(), new Actor[] {challengesButton,
						modsButton, rankingButton, garageButton });

		// The garage badge returns to the previous screen by popping this one.
		garageButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				GameApp.getService(ScreenApi.class).popScreen();
			}
		});
		modsButton.addListener(new SimpleClickListener() {

			@Override
			public void onClick() {
				// Opens the bank screen on its mods category.
				GameApp.getService(ScreenApi.class)
						.showScreen(BankScreen.class, "BANK_CATEGORY",
								BankCategory.MODS);
			}
		});
		rankingButton.addListener(new SimpleClickListener() {

			@Override
			public void onClick() {
				// Opens the local leaderboard preset to the half distance.
				GameApp.getService(ScreenApi.class)
						.showScreen(LocalLeaderBoardScreen.class, "KEY_DISTANCE", Distance.HALF);
			}
		});
		challengesButton.addListener(new SimpleClickListener() {

			@Override
			public void onClick() {
				GameApp.getService(ScreenApi.class).unloadScreen(ChallengesScreen.class);

			}

		});
	}

	public final LinkModelGroup[] getModeTiles() {
		// Returns the field itself rather than a copy, so changes made through it affect the
		// menu's own tiles.
		return modeTiles;
	}

	public final void setMode(GameMode mode) {
		super.link(mode);
		// setMode first records mode as this menu's model, then selects the tile whose model
		// equals mode.
		Selectables.selectByModel(mode, modeTiles);
	}

	@Override
	public final void refresh() {
		super.refresh();
		// The star shows only when storage holds "star" as true. A missing key counts as false.
		challengesButton.setStarVisible(GameApp.getService(ChallengeApi.class).storage.getBoolean("star", false));
	}

}
