/*
 * Builds a tree of UpgradeSlots for the linked Upgrade. The root sits at the left center of a wide
 * backing cell, and each child is placed to the right of its parent. refresh clears children and
 * adds slots recursively. Each slot is reported to the created listener, a tap goes to the
 * selected listener and a second tap to the double-tap listener, while selectItem marks slots by
 * part id.
 */
package com.telrilin.bikes.ui.components.upgrades.pages;

import static cm.common.gdx.builder.ActorFactory.create;
import static com.badlogic.gdx.scenes.scene2d.CreateHelper.Align.CENTER_LEFT;
import static com.badlogic.gdx.scenes.scene2d.CreateHelper.Align.OUTSIDE_CENTER_RIGHT;

import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.BaseClickListener;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.ui.components.upgrades.UpgradeSlot;

/** All upgrades sequence: for case when upgrades chosen recursively */
public final class UpgradeStrip extends SelectionLinkModelGroup<Upgrade> {
	private CCell cell = create(this, new CCell()).sizeInt(1200, 120).color(0xFFFF_0020).untouchable().fill().build();
	private Upgrade upgrade;
	private Callback<Upgrade> doubleTapListener;
	private Callback<UpgradeSlot> itemSelectedListener;
	private Callback<UpgradeSlot> itemCreatedListener;

	/**
	 * Links the upgrade as this group's model; refresh builds the tree from it.
	 */
	public void setUpgrade(Upgrade item) {
		super.link(item);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh() {
		super.refresh();
		// Removes the previous tree before the root slot is rebuilt from the current model.
		clear();
		// create root item
		addItem(create(this, new UpgradeSlot()).align(cell, CENTER_LEFT).setModel(getModel()));
	}

	public void setItemSelectedListener(Callback<UpgradeSlot> itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	public void setItemCreatedListener(Callback<UpgradeSlot> itemCreatedListener) {
		this.itemCreatedListener = itemCreatedListener;
	}

	public void setDoubleTapListener(Callback<Upgrade> doubleTapListener) {
		this.doubleTapListener = doubleTapListener;
	}

	/**
	 * Add {@link UpgradeSlot} and connect to all his children recursively
	 */
	private void addItem(final UpgradeSlot slot) {
		// Called without a null check, so setItemCreatedListener must run before refresh builds
		// slots.
		itemCreatedListener.call(slot); // notify about item creation
		slot.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				if (itemSelectedListener != null) {
					itemSelectedListener.call(slot);
				}
			}
		});
		slot.addListener(new BaseClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// When the tap count reaches 2 the double-tap listener is called without a null
				// check, so it must be set by then.
				if (getTapCount() == 2) {
					doubleTapListener.call(slot.getModel());
				}
			}
		});
		// add children with offset
		Upgrade[] children = slot.getModel().children;
		for (int i = 0; i < children.length; i++) {
			// Children go 60 to the right of the parent. A single child keeps its height;
			// otherwise child i is shifted by 80 - 160*i, giving 80, -80 and -240 for three
			// children.
			addItem(create(this, new UpgradeSlot())
					.align(slot, OUTSIDE_CENTER_RIGHT, 60, children.length == 1 ? 0 : i * -160 + 80)
					.setModel(children[i]));
		}
	}

	public boolean selectItem(Upgrade upgrade) {
		boolean found = false;
		for (Actor child : getChildren()) {
			UpgradeSlot image = (UpgradeSlot) child;

			// Matches by info.partId, not identity: the first node with the same part id is
			// selected and every other node is deselected.
			boolean selected = !found && image.getModel().info.partId == upgrade.info.partId;
			image.setSelected(selected);
			if (selected) found = true;
		}
		return found;
	}

	/** @return selected upgrade from strip */
	private Upgrade getSelectedUpgrade() {
		for (Actor child : getChildren()) {
			UpgradeSlot item = (UpgradeSlot) child;
			if (item.isSelected()) return item.getModel();
		}
		return null;
	}
}
