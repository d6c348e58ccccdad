/*
 * Shows every modifier of the linked upgrade as a vertical stack of ModifierLabel rows. Each
 * refresh clears the group and rebuilds one row per entry of the upgrade's params. Row i is placed
 * at the top centre of the list cell, shifted down by 40 times i.
 */
package com.telrilin.bikes.ui.components.upgrades;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class ModifierList extends LinkModelGroup<Upgrade> {
	private final PlayerApi wallet = GameApp.getService(PlayerApi.class);
	private final UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);

	private CCell listCell = ActorFactory.addActor(this, new CCell()).sizeInt(380, 75).color(0xFFFF0010).pack().touchable().INIT();

	@Override
	public final void refresh() {
		super.refresh();
		// Drops the rows made by the previous refresh, so repeated refreshes do not pile rows on
		// top of each other.
		clear();
		ModifierLabel[] rows = ActorFactory.addActors(this, ModifierLabel.class, model.params).actors();
		for (int i = 0; i < rows.length; i++) {
			// Example: the third row (i = 2) sits 80 units below the top, and since ModifierLabel
			// rows are 25 high this leaves a 15-unit gap between rows.
			CreateHelper.alignToOffset(rows[i], listCell, CreateHelper.Align.CENTER_TOP, 0.0F, i * -40);
		}
	}
}
