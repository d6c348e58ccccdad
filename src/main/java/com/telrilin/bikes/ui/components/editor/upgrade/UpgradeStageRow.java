/*
 * Shows one UpgradeType: a label with the type's text centred on top of a cell, and an
 * UpgradeStageSelectBox for that type just below it. Stage choices from the select box pass
 * through this row to its listener as an index. getSelectedStage reads the current choice straight
 * from the box.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.logic.upgrade.UpgradeType;

/**
 * shows an upgrade type with a selector of its stages
 */
public final class UpgradeStageRow extends CGroup {

	private Callbacks.IntSetter listener;
	private CCell cell = ActorFactory.create(this, new CCell()).color(0x40AA40FF).sizeInt(125, 30).fill().build();
	private CLabel label = ActorFactory.create(this, GameApp.getService(StyleFactory.class).getSkin().get(Label.LabelStyle.class), "").align(cell, CreateHelper.Align.CENTER_TOP).build();

	private final UpgradeType type;
	private UpgradeStageSelectBox stageSelector;

	public UpgradeStageRow(UpgradeType type) {
		this.type = type;

		// Uses toString, so the label shows the enum constant's name unless UpgradeType overrides
		// it.
		label.setText(type.toString());
		stageSelector = ActorFactory.create(this, new UpgradeStageSelectBox(type)).align(cell, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
		stageSelector.setSelectionListener(new Callbacks.IntSetter() {
			@Override public final void setValue(int stageIndex) {
				// Reads the field at call time, so stage choices made before setListener are
				// dropped.
				if (listener != null) listener.setValue(stageIndex);
			}
		});
	}

	private UpgradeType getType() {
		return type;
	}

	public final UpgradeStage getSelectedStage() {
		return stageSelector.getSelected();
	}

	public final void setListener(Callbacks.IntSetter listener) {
		this.listener = listener;
	}
}
