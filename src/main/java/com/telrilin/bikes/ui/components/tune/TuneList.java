/*
 * Scrollable vertical list of tune rows built from a List of BikeStats. setTunes links the list,
 * clears the scroll list and creates one TuneItemRow per model. Each row is wired so a click
 * reports its BikeStats through the select callback. setRowCallbacks applies delete callbacks
 * separately and only touches the rows that exist at that moment, so it has to run after each
 * setTunes.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeStats;

import java.util.List;

public final class TuneList extends LinkModelGroup {
	@Override
	public void link(Object model) {
		// Unchecked cast, so the model must be a List of BikeStats.
		setTunes((List<BikeStats>) model);
	}

	public void setSelectCallback(Callback<BikeStats> selectCallback) {
		this.selectCallback = selectCallback;
	}

	/**
	 * Read when a row is clicked rather than when rows are built, so it can be set before or after
	 * setTunes.
	 */
	Callback<BikeStats> selectCallback;

	public void setTunes(List<BikeStats> models) {
		super.link(models);
		itemList.clearListItems();
		updateTunes(models);
	}

	private void updateTunes(List<BikeStats> models) {
		itemRows = LinkUtils.createLinkedArray(TuneItemRow.class, models);
		SimpleClickListener.passModelOnClick(new Callback<BikeStats>() {
			@Override
			public void call(BikeStats model) {
				if (selectCallback != null) {
					selectCallback.call(model);
				}
			}
		}, itemRows);
		itemList.addItems(itemRows);
	}

	public void setRowCallbacks(Callback<BikeStats> deleteCallback) {
		// itemRows is null until setTunes has run, so calling this first throws a
		// NullPointerException; rows created by a later setTunes start without a delete callback.
		for (TuneItemRow row : itemRows) {
			row.setDeleteCallback(deleteCallback);
		}
	}

	private TuneItemRow[] itemRows;

	/**
	 * The background cell sets the group's size and anchors the list, arrows and menu, so it is
	 * declared first.
	 */
	private CCell cell = ActorFactory.create(this, new CCell()).sizeScaled(460, 470).color(0x7F).copyDimension().build();
	private ModelItemList itemList = ActorFactory.create(this, new ModelItemList()).sizeScaled(460, 450).align(cell, Align.CENTER_TOP).build();
	private Image topArrow = ActorFactory.create(this, Region.controls.arrow_top).align(cell, Align.BORDER_CENTER_LEFT).build();
	private Image bottomArrow = ActorFactory.create(this, Region.controls.arrow_bottom).align(cell, Align.BORDER_CENTER_RIGHT).build();
	private ViewItemsMenu<BikeStats, ?> itemMenu = ActorFactory.create(this, new ViewItemsMenu(TuneItemRow.class)).align(cell, Align.CENTER_TOP, 0, 20).build();

	{
		itemList.setPageScroll(false);
		itemList.setSmoothScroll(true);
		itemList.setHorisontalMode(false);
		itemList.setArrows(0, -5, bottomArrow, topArrow);
		itemMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(25));
		itemMenu.setMode(ViewItemsMenu.AlignMode.VERTICAL);

		// Menu picks go to the same select callback as row clicks and are ignored when none is
		// set.
		itemMenu.setCallback(new Callback<BikeStats>() {
			@Override
			public void call(BikeStats model) {
				if (selectCallback != null) {
					selectCallback.call(model);
				}
			}
		});
	}
}
