/*
 * Works from a linked BikeModel. For each UpgradeType it builds one Upgrade from the matching
 * entry of model.parts and shows it in an UpgradeLabel stacked down the panel. The built upgrades
 * are handed out through getUpgrades.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.ui.components.editor.tuning.UpgradeLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * lists an upgrade per part of the linked bike model
 */
public final class UpgradeListPanel extends LinkModelGroup {
	private Callbacks.Callback<List<Upgrade>> listener;
	private Upgrade[] upgrades;
	private CCell cell = ActorFactory.create(this, new CCell()).color(0xFF30B000).sizeInt(200, 200).fill().build();

	@Override
	public final void link(Object modelHandler) {
		bindTuning((BikeModel) modelHandler);
	}

	public final void bindTuning(BikeModel model) {
		super.link(model);
		// The array is sized by UpgradeType, not by model.parts. So parts must hold at least as
		// many entries as there are types, or the loop throws ArrayIndexOutOfBoundsException.
		upgrades = new Upgrade[UpgradeType.values().length];
		for (int i = 0; i < upgrades.length; i++) {
			// Labels step 63 units down per type: index 2 sits at offset -126 from the top-left of
			// the cell.
			UpgradeLabel label = ActorFactory.create(this, new UpgradeLabel()).align(cell, CreateHelper.Align.TOP_LEFT, 0, -63 * i).build();
			upgrades[i] = new Upgrade(model.parts[i]);
			label.showUpgrade(upgrades[i]);
		}
	}

	public final void setListener(Callbacks.Callback<List<Upgrade>> listener) {
		this.listener = listener;
	}

	/**
	 * Returns a new list, so callers can change it without touching the array. Call only after
	 * link, since the array is null before that.
	 */
	public final List<Upgrade> getUpgrades() {
		List<Upgrade> selectedUpgrades = new ArrayList<Upgrade>();
		for (Upgrade upgrade : upgrades) {
			if (upgrade != null) selectedUpgrades.add(upgrade);
		}
		return selectedUpgrades;
	}
}
