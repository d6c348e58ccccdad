/*
 * Shows an Upgrade and its descendants as one UpgradeStrip on a full-width backing cell, and
 * forwards slot taps to outside callbacks. On refresh it clears the collected slots and the strip,
 * then aligns the strip. bindStrip then installs the strip listeners and links the model. The
 * created-slot listener is set first so that slots built while linking land in chosenItems.
 */
package com.telrilin.bikes.ui.components.upgrades.pages;

import static cm.common.gdx.builder.ActorFactory.create;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.ui.components.upgrades.UpgradeSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an upgrade and its following upgrades as a strip of {@link UpgradeSlot}s
 */
public final class UpgradeListGroup extends LinkModelGroup<Upgrade> {
	/**
	 * Full-width backing cell, 300 high and untouchable so taps reach the slots; the strip is
	 * aligned to its left center on each refresh.
	 */
	private CCell cell = create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 300).color(0xFF00_0020).untouchable().fill().build();
	private UpgradeStrip strip = create(this, new UpgradeStrip()).build();
	/**
	 * Every slot the strip reports as created; used to keep a single selection across them.
	 */
	List<UpgradeSlot> chosenItems = new ArrayList<UpgradeSlot>();
	Callback<Upgrade> selectListener;
	Callback<Upgrade> activateListener;

	@SuppressWarnings("unchecked")
	@Override
	public void refresh() {
		super.refresh();
		// Both are emptied before rebuilding so slots from the previous model don't linger in
		// chosenItems or on the strip.
		chosenItems.clear();
		strip.clear();
		// build strip recursively
		CreateHelper.alignToOffset(strip, cell, CreateHelper.Align.CENTER_LEFT, 0.0F, 0.0F);
		bindStrip(strip, this.model);
	}

	/**
	 * Depth-first search. It returns the upgrade itself when it is null, UNLOCKED or INACTIVE;
	 * otherwise it returns the first such hit among its children in order, or null. For example, a
	 * root in any other state with children [A(UNLOCKED), B] returns A.
	 */
	public Upgrade findAvailable(Upgrade upgrade) {
		if (upgrade != null && upgrade.state != Upgrade.UpgradeState.UNLOCKED && upgrade.state != Upgrade.UpgradeState.INACTIVE) {
			for (Upgrade child : upgrade.children) {
				Upgrade availableChild = findAvailable(child);
				if (availableChild != null) return availableChild;
			}
			return null;
		}
		return upgrade;
	}

	/**
	 * Follows the first child at each level down to a node without children, so for root→[A→[C],
	 * B] it returns C.
	 */
	public Upgrade findLeaf(Upgrade upgrade) {
		if (upgrade.children.length == 0) return upgrade;
		for (Upgrade child : upgrade.children) {
			Upgrade leafChild = findLeaf(child);
			if (leafChild != null) return leafChild;
		}
		return null;
	}

	/** connect upgrades to strip */
	private void bindStrip(final UpgradeStrip strip, Upgrade upgrade) {
		strip.setItemCreatedListener(new Callback<UpgradeSlot>() {
			@Override
			public void call(UpgradeSlot item) {
				chosenItems.add(item);
			}
		});
		strip.setUpgrade(upgrade);
		strip.setItemSelectedListener(new Callback<UpgradeSlot>() {
			@Override
			public void call(UpgradeSlot item) {
				// Marks only this slot selected among chosenItems. The strip's part-id selection
				// and the outside callback run only when selectListener is set.
				Selectables.selectOnlyInList(item, chosenItems);
				if (UpgradeListGroup.this.selectListener != null) {
					UpgradeListGroup.this.selectListener.call(item.getModel());
					strip.selectItem(item.getModel());
				}
			}
		});
		strip.setDoubleTapListener(new Callback<Upgrade>() {
			@Override
			public void call(Upgrade element) {
				if (UpgradeListGroup.this.activateListener != null) {
					UpgradeListGroup.this.activateListener.call(element);
				}
			}
		});
	}

	public void setSelectListener(Callback<Upgrade> selectListener) {
		this.selectListener = selectListener;
	}

	public void setActivateListener(Callback<Upgrade> activateListener) {
		this.activateListener = activateListener;
	}

	public boolean selectUpgrade(Upgrade upgrade) {
		return strip.selectItem(upgrade);
	}

	/** @return selected upgrade from strip */
	public Upgrade getSelected() {
		for (Actor child : strip.getChildren()) {
			// Assumes every child of the strip is an UpgradeSlot.
			UpgradeSlot item = (UpgradeSlot) child;
			if (item.isSelected()) return item.getModel();
		}
		return null;
	}
}
