/*
 * A strip of UpgradeTypeCheckBox items, one per UpgradeType, placed with ActorFactory's grid
 * inside a cell as wide as the landscape viewport. Clicking a box passes it and the whole array to
 * Selectable.Selectables.selectByModel, then sends the box's type to the listener. select does the
 * same selection from code without notifying anyone.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.logic.upgrade.UpgradeType;

public final class UpgradeTypeSelector extends CGroup {
	private Callbacks.Callback<UpgradeType> listener;
	private UpgradeTypeCheckBox[] typeBoxes;

	public UpgradeTypeSelector() {
		CCell cell = ActorFactory.create(this, new CCell()).color(0x40AA40FF).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 50).fill().build();
		typeBoxes = ActorFactory.create(this, UpgradeTypeCheckBox.class, UpgradeType.values()).grid(0, 15, 15, cell.getWidth()).actors();
		for (UpgradeTypeCheckBox box : typeBoxes) {
			box.setListener(new Callbacks.Callback<UpgradeTypeCheckBox>() {
				@Override public final void call(UpgradeTypeCheckBox box) {
					onSelected(box);
				}

				private void onSelected(UpgradeTypeCheckBox box) {
					Selectable.Selectables.selectByModel(box, typeBoxes);
					if (listener != null) listener.call((UpgradeType) box.getModel());
				}
			});
		}
	}

	public final void select(UpgradeType upgradeType) {
		// Indexes by ordinal, which relies on the boxes having been created in
		// UpgradeType.values() order.
		Selectable.Selectables.selectByModel(typeBoxes[upgradeType.ordinal()], typeBoxes);
	}


	public final void setListener(Callbacks.Callback<UpgradeType> listener) {
		this.listener = listener;
	}

}
