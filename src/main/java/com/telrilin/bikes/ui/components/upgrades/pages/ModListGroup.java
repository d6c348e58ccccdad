/*
 * Stacks one ModifierRow per UpgradeMod in a list, starting at the top centre of a fixed 220 by 90
 * cell, with each later row placed directly below the one before. link(Object) casts its argument
 * to a list of UpgradeMod and forwards it to setMods, which rebuilds the whole content.
 */
package com.telrilin.bikes.ui.components.upgrades.pages;

import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.logic.upgrade.UpgradeMod;
import com.telrilin.bikes.ui.components.upgrades.ModifierRow;
import cm.common.gdx.builder.ActorFactory;

import java.util.List;

public final class ModListGroup extends LinkModelGroup {
	private CCell itemsCell = ActorFactory.addActor(this, new CCell()).sizeInt(220, 90).color(0xFF000020).touchable().INIT();

	@Override
	public final void link(Object o) {
		// The argument must be a List; any other type throws ClassCastException at this cast.
		setMods((List<UpgradeMod>) o);
	}

	public final void setMods(List<UpgradeMod> mods) {
		super.link(mods);
		// clear() also removes itemsCell, so the cell is added back before rows are aligned
		// against it.
		clear();
		addActor(itemsCell);
		// An empty list leaves only the cell. The guard is needed because rows[0] is read below,
		// and a null list would fail here on isEmpty.
		if (!mods.isEmpty()) {
			ModifierRow[] rows = ActorFactory.addActors(this, ModifierRow.class, ArrayUtils.toArray(UpgradeMod.class, mods)).actors();
			CreateHelper.alignRelative(rows[0], itemsCell, CreateHelper.Align.CENTER_TOP);
			for (int i = 1; i < rows.length; i++) {
				// Each row hangs from the bottom of the previous one, so the spacing follows each
				// row's own height rather than a fixed step.
				CreateHelper.alignRelative(rows[i], rows[i - 1], CreateHelper.Align.OUTSIDE_CENTER_BOTTOM);
			}
		}
	}
}
