/*
 * Lays out a fixed leaderboard panel: a hidden 450-wide layout container, a green border
 * background 20 taller than it, a header image at its top and a 450x600 item list at its bottom.
 * Linking a list fills that item list with one LeaderboardCell per entry. link(Object) casts the
 * model to a List and forwards it to linkEntries.
 */
package com.telrilin.bikes.model.c;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.api.screen.ScreenHelper;

import java.util.List;

public final class LeaderboardCellList extends LinkModelGroup {
	private LeaderboardCell[] cells;

	private CCell container = ActorFactory.actor(this, new CCell()).sizeInt(450, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT)
			.hide().copyDimension().done();

	/**
	 * Field initializers run in textual order, so container must be declared above this line. Its
	 * width and height are read here, once, at construction.
	 */
	private CImage background = ActorFactory.image(this, Region.controls.green_border_bg_PATCH)
			.dimension(container.getWidth(), container.getHeight() + 20.0F)
			.align(container, CreateHelper.Align.CENTER).done();

	private CImage header = ActorFactory.image(this, Region.controls.leadersboard)
			.align(container, CreateHelper.Align.CENTER_TOP).done();

	private ModelItemList itemList = ActorFactory.actor(this, new ModelItemList()).sizeInt(450, 600)
			.align(container, CreateHelper.Align.CENTER_BOTTOM).done();

	@Override
	public final void link(Object model) {
		linkEntries((List) model);
	}

	public final void linkEntries(List<LeaderboardEntry> list) {
		super.link(list);
		// The list is cleared before new cells are added, so each link replaces the previous rows
		// instead of appending to them.
		itemList.clearListItems();
		ArrayUtils.toArray2(LeaderboardEntry.class, list);
		// cells is rebuilt from the list on every link, with one LeaderboardCell per entry.
		cells = LinkUtils.createLinkedArray(LeaderboardCell.class, list);
		itemList.addItems(cells);
	}
}
