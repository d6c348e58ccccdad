/*
 * Shows leaderboard entries as rows of a ViewItemsMenu, built with LeaderboardRow as its item
 * class and placed at the top centre of a 700x400 coloured container. Linking converts the list to
 * a LeaderboardEntry array and passes it to the menu.
 */
package com.telrilin.bikes.model.c;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;

import java.util.List;

public final class LeaderboardView extends LinkModelGroup {
	private CCell container = ActorFactory.actor(this, new CCell()).color(-1532713729).sizeInt(700, 400)
			.copyDimension().done();

	private ViewItemsMenu<LeaderboardEntry, LeaderboardRow> menu = ActorFactory
			.actor(this, new ViewItemsMenu(LeaderboardRow.class)).align(container, CreateHelper.Align.CENTER_TOP).done();

	@Override
	public final void link(Object model) {
		// This is a raw cast, so a model that is not a List throws ClassCastException.
		linkEntries((List) model);
	}

	public final void linkEntries(List<LeaderboardEntry> list) {
		super.link(list);
		menu.link(ArrayUtils.toArray2(LeaderboardEntry.class, list));
	}
}
