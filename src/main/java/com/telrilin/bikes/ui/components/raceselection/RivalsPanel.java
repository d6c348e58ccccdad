/*
 * Game-mode panel that adds two items under the inherited distance selector. One is a rank row for
 * the selected distance and the bike's level. The other shows the rank after the one that the
 * player's Elo rating falls in. Both are recomputed on each refresh from the selector and the
 * linked bike.
 */
package com.telrilin.bikes.ui.components.raceselection;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.EloRankUtils;
import com.telrilin.bikes.model.race.GameMode;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class RivalsPanel extends BaseGameModeItem {
	protected DistanceRankRow rankRow = ActorFactory.create(this,
			new DistanceRankRow()).align(distanceSelector,
			CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15).done();
	protected EloNextItem rivalsSummary = ActorFactory.create(this,
			new EloNextItem()).align(rankRow, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT,
			0, -15).done();

	@Override
	public final void link(Object o) {
		// Linking a GameMode goes through setGameMode instead of storing it as the model.
		super.setGameMode((GameMode) o);
	}

	@Override
	public final void setGameMode(GameMode mode) {
		super.setGameMode(mode);
	}

	@Override
	public final void refresh() {
		super.refresh();

		Distance selected = distanceSelector.getSelectedDistance();
		BikeSetup playerBike = distances.getModel();
		// distances must hold a bike before refresh runs, because its level feeds both the rank
		// row and the rating lookup.
		rankRow.linkModels(selected, playerBike.computeLevel());
		int rivalsElo = GameApp.getService(PlayerApi.class).getEloRating(
				distanceSelector.getSelectedDistance(), distances.getModel().computeLevel());
		// Finds the rank that contains the rating and shows the rank nextRank returns after it.
		rivalsSummary.link(EloRankUtils.nextRank(EloRankUtils.rankForValue(rivalsElo)));
	}
}
