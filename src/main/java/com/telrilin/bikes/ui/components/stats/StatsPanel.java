/*
 * A panel of GeneralStatsRow actors, one per GeneralStatsItem, placed in two centered rows across
 * a 508-high cell; refresh refreshes every row.
 */
package com.telrilin.bikes.ui.components.stats;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.creation.Create;
import cm.common.util.Refreshable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.model.stats.GeneralStatsItem;

public final class StatsPanel extends CGroup implements Refreshable {

	private CCell cell = Create.actor(this, new CCell()).sizeScaled(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 508).color(127).copyDimension().build();
	/**
	 * One row is created per enum value, in declaration order.
	 */
	private GeneralStatsRow[] statItems = Create.actors(this, GeneralStatsRow.class, GeneralStatsItem.values()).actors();

	public StatsPanel() {
		// The first four rows are centered at a height of 400 and the next three at 200, spaced
		// 150 apart, with all three values scaled to the screen. This needs at least seven enum
		// values; any rows beyond the seventh keep their default position.
		CreateHelper.layoutRowCentered(0.0F, ActorHelper.scaleByHeightRatio(400.0F), ActorHelper.scaleByWidthRatio(150.0F), cell.getWidth(), new Actor[]{statItems[0], statItems[1], statItems[2], statItems[3]});
		CreateHelper.layoutRowCentered(0.0F, ActorHelper.scaleByHeightRatio(200.0F), ActorHelper.scaleByWidthRatio(150.0F), cell.getWidth(), new Actor[]{statItems[4], statItems[5], statItems[6]});
	}

	@Override
	public void refresh() {
		Refreshable.Refreshables.refreshAll(statItems);
	}
}
