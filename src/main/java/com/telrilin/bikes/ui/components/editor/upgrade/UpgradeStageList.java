/*
 * A horizontal strip with one UpgradeStageRow per UpgradeType, laid out left to right. A stage
 * chosen in any row is forwarded as an int to the single listener set on the list. getRows gives
 * access to the rows for reading their selections.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.logic.upgrade.UpgradeType;

/**
 * holds one UpgradeStageRow per UpgradeType
 */
public final class UpgradeStageList extends CGroup {

	private Callbacks.IntSetter listener;
	private CCell cell = ActorFactory.create(this, new CCell()).color(0x448844FF).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 70).fill().build();
	private UpgradeStageRow[] rows = new UpgradeStageRow[UpgradeType.values().length];

	public UpgradeStageList() {
		createRows();
	}

	/**
	 * Each row's cell is 125 wide and rows step 127 along x, leaving a gap of 2: the third row
	 * starts at 254.
	 */
	public final void createRows() {
		int index = 0;
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new UpgradeStageRow(UpgradeType.values()[i]);
			ActorFactory.create(this, rows[i]).align(cell, CreateHelper.Align.TOP_LEFT, index, 0).build();
			index += 127;
			rows[i].setListener(new Callbacks.IntSetter() {
				@Override public final void setValue(int id) {
					// Forwards the stage index unchanged and reads the list's listener at call
					// time, so setListener may come after construction.
					if (listener != null) listener.setValue(id);
				}
			});
		}
	}

	public final void setListener(Callbacks.IntSetter listener) {
		this.listener = listener;
	}

	/**
	 * Returns the array itself, not a copy, so callers see the live rows.
	 */
	public final UpgradeStageRow[] getRows() {
		return rows;
	}
}
