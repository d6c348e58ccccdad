/*
 * Shows an array of TrophyGroup as a vertically scrolling list of TrophyGroupItem rows over a
 * 520-high background. Arrow images sit on the background's left and right borders. The
 * constructor sets the scrolling mode once, and each linkGroups call replaces every row.
 */
package com.telrilin.bikes.ui.components.q;

import cm.common.gdx.api.screen.ScreenHelper;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.trophy.TrophyGroup;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.IndexConsumer;
import cm.common.util.callback.LinkUtils;

public final class TrophyGroupList extends LinkModelGroup<TrophyGroup[]> {
	private CCell background = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 520).color(0x00FF0020).fill().untouchable().get();

	private ModelItemList list = ActorFactory.create(this, new ModelItemList()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 520).align(background, CreateHelper.Align.CENTER).get();

	private Image arrowBottom = (Image) ActorFactory.create(this, Region.controls.arrow_bottom).align(background, CreateHelper.Align.BORDER_CENTER_LEFT).get();
	private Image arrowTop = (Image) ActorFactory.create(this, Region.controls.arrow_top).align(background, CreateHelper.Align.BORDER_CENTER_RIGHT).get();

	@Override
	public final void link(TrophyGroup[] value) {
		linkGroups(value);
	}

	/**
	 * Holds the rows from the latest linkGroups call and is null until the first one.
	 */
	private TrophyGroupItem[] items;

	public TrophyGroupList() {
		list.setPageScroll(false);
		list.setSmoothScroll(true);
		list.setHorisontalMode(false);
		list.setArrows(0, 15, arrowBottom, arrowTop);
		list.setOffset(0);
	}

	public final void linkGroups(TrophyGroup[] groups) {
		super.link(groups);

		// Existing rows are cleared first so that repeated links do not stack old and new rows.
		list.clearListItems();
		// LinkUtils builds the row array from groups; its entries are then indexed and added to
		// the list in that array order.
		items = LinkUtils.createLinkedVarargArray(TrophyGroupItem.class, groups);

		// hand each item its index, starting at 0
		IndexConsumer.IndexConsumers.acceptFrom(0, items);
		list.addItems(items);
	}
}
