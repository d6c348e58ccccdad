/*
 * Shows a list of Upgrade2 as a horizontally scrolling list with one UpgradeSlot per distinct
 * upgrade, each labeled with its number of copies. refresh copies the model, drops duplicates,
 * builds one linked slot for each, and counts every distinct upgrade in the original list. It then
 * sorts the slots by rarity, routes clicks to pageListener and fills the list; rebuildPages
 * repeats these steps for a given list.
 */
package com.telrilin.bikes.ui.components.upgrades.pages;

import static cm.common.gdx.builder.ActorFactory.create;
import static com.badlogic.gdx.scenes.scene2d.CreateHelper.Align.BORDER_CENTER_LEFT;
import static com.badlogic.gdx.scenes.scene2d.CreateHelper.Align.BORDER_CENTER_RIGHT;
import static com.badlogic.gdx.scenes.scene2d.CreateHelper.Align.CENTER;

import cm.common.util.Callbacks.Callback;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.Upgrade2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Horizontal list of upgrade items, each shown once with the number of copies
 */
public final class UpgradePages extends LinkModelGroup<List<Upgrade2>> {
	/**
	 * Slots built by the last rebuild, in sorted order; null until then.
	 */
	private UpgradeSlot[] items;
	private CCell cell = create(this, new CCell()).sizeInt(800, 230).color(127).fill().build();
	private ModelItemList itemList = create(this, new ModelItemList()).sizeInt(800, 300).align(cell, CENTER).build();
	private Image arrowLeft = create(this, Region.controls.arrow_left).align(cell, BORDER_CENTER_LEFT).build();
	private Image arrowRight = create(this, Region.controls.arrow_right).align(cell, BORDER_CENTER_RIGHT).build();
	Callback<UpgradeSlot> pageListener;

	{
		// Smooth, non-paged, horizontal scrolling, with the two arrow images beside the cell as
		// scroll controls.
		itemList.setPageScroll(false);
		itemList.setSmoothScroll(true);
		itemList.setHorisontalMode(true);
		itemList.setArrows(-40, 0, arrowLeft, arrowRight);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh() {
		super.refresh();
		List<Upgrade2> model = this.model;
		itemList.clearListItems();
		// Deduplicates a copy, since the untouched model is still needed below to count copies.
		List<Upgrade2> upgrades = new ArrayList<Upgrade2>(model);
		ArrayUtils.removeDuplicates(upgrades);
		items = LinkUtils.createLinkedArray(UpgradeSlot.class, upgrades);
		// set count label
		PairMatcher upgradeMatcher = new PairMatcher() {
			@Override
			public boolean matches(Object o1, Object o2) {
				return ((Upgrade2) o1).equals((Upgrade2) o2);
			}
		};
		for (UpgradeSlot item : items) {
			// Counts in the full model, so [A, B, A] gives A the label x2 and B the label x1.
			int count = ArrayUtils.count(model, item.getModel(), upgradeMatcher);
			item.countLabel.setText("x" + String.valueOf(count));
		}
		// sort by rarity
		ArrayUtils.sort(items, new Comparator<UpgradeSlot>() {
			@Override
			public int compare(UpgradeSlot o1, UpgradeSlot o2) {
				// Higher rarity ordinal first: ordinals 2 and 0 give 0 - 2 = -2, so the ordinal-2
				// slot sorts before the other.
				return o2.getModel().rarity.ordinal() - o1.getModel().rarity.ordinal();
			}
		});
		// Each slot's click passes that slot to pageListener, which is read at click time so a
		// later setPageListener still applies.
		SimpleClickListener.passActorOnClick(new Callback<UpgradeSlot>() {
			@Override
			public void call(UpgradeSlot element) {
				if (pageListener != null) pageListener.call(element);
			}
		}, items);
		itemList.addItems(items);
	}

	/**
	 * Set upgrades
	 */
	private void rebuildPages(List<Upgrade2> model) {
		itemList.clearListItems();
		List<Upgrade2> upgrades = new ArrayList<Upgrade2>(model);
		ArrayUtils.removeDuplicates(upgrades);
		items = LinkUtils.createLinkedArray(UpgradeSlot.class, upgrades);
		// set count label
		PairMatcher upgradeMatcher = new PairMatcher() {
			@Override
			public boolean matches(Object o1, Object o2) {
				return ((Upgrade2) o1).equals((Upgrade2) o2);
			}
		};
		for (UpgradeSlot item : items) {
			int count = ArrayUtils.count(model, item.getModel(), upgradeMatcher);
			item.countLabel.setText("x" + String.valueOf(count));
		}
		// sort by rarity
		ArrayUtils.sort(items, new Comparator<UpgradeSlot>() {
			@Override
			public int compare(UpgradeSlot o1, UpgradeSlot o2) {
				return o2.getModel().rarity.ordinal() - o1.getModel().rarity.ordinal();
			}
		});
		SimpleClickListener.passActorOnClick(new Callback<UpgradeSlot>() {
			@Override
			public void call(UpgradeSlot element) {
				if (pageListener != null) pageListener.call(element);
			}
		}, items);
		itemList.addItems(items);
	}

	public void setPageListener(Callback<UpgradeSlot> pageListener) {
		this.pageListener = pageListener;
	}

	private UpgradeSlot[] getItems() {
		return items;
	}
}
