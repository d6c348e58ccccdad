/*
 * A five-segment progress bar with a countdown timer beneath it. The items provider builds a left
 * cap, then center pieces, then a right cap as ToggleImages, and showItem(5) creates five of them.
 * setLevel selects ticks up to the clamped tournament level and sets the timer to the
 * ticket-restore time reported by TournamentApi.
 */
package com.telrilin.bikes.ui.components.tournament;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.creation.Create;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.CountdownTimer;
import com.telrilin.dragracing.ui.selection.SelectionGroup;

public final class ProgressTicks extends CGroup {
	/**
	 * The hidden 110 by 45 cell only sets the group's size.
	 */
	private CCell cell = Create.actor(this, new CCell()).sizeInt(110, 45).copyDimension().hide().build();
	private SelectionGroup<ToggleImage> ticks = Create.actor(this, new SelectionGroup()).align(cell, CreateHelper.Align.CENTER_TOP).build();
	private CountdownTimer label = Create.actor(this, new CountdownTimer()).align(ticks, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, 0).build();

	public ProgressTicks() {
		ticks.setItemsProvider(new Callbacks.IndexedSupplier<ToggleImage[]>() {
			@Override
			public ToggleImage[] getAt(int ticksCount) {
				// With 1 tick, the left cap is overwritten and only a right cap remains; with 0
				// ticks, the index -1 throws.
				ToggleImage[] ticks = ArrayUtils.createArray(ToggleImage.class, ticksCount);
				ticks[0] = new ToggleImage(Region.race.tick_left_on_PATCH, Region.race.tick_left_off_PATCH);
				for (int i = 1; i < ticksCount - 1; i++) {
					ticks[i] = new ToggleImage(Region.race.tick_center_on_PATCH, Region.race.tick_center_off_PATCH);
				}
				ticks[ticksCount - 1] = new ToggleImage(Region.race.tick_right_on_PATCH, Region.race.tick_right_off_PATCH);
				return ticks;
			}

		});
		ticks.showItem(5);
	}

	public void setLevel(int tournamentLevel) {
		// The level is clamped against the five ticks created in the constructor before the
		// selection is applied.
		ticks.selectFirst(MathUtils.clampIndex(tournamentLevel, 5));
		label.setTimeLeft(GameApp.getService(TournamentApi.class).getRestoreTicketTimer());
	}
}
