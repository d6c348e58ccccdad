/*
 * A selectable row for one Upgrade. The cell and the checkbox in its bottom-right corner are built
 * with the item. link then adds the upgrade's part id as a label in the bottom-left corner and
 * wires checkbox clicks to the listener. The selected state lives only in the checkbox, so
 * isSelected and setSelected read and write it directly.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.logic.upgrade.Upgrade;

/**
 * check-item with upgrade info and checkbox.
 * Should be in link to Upgrade.class
 */
public final class UpgradeItem extends LinkModelGroup implements Selectable {

	private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

	private CCell cell = ActorFactory.create(this, new CCell()).color(0x60AA40FF).sizeInt(40, 25).fill().build();
	private CheckBox checkBox = ActorFactory.create(this, new CheckBox("", skin)).align(cell, CreateHelper.Align.BOTTOM_RIGHT).build();

	Callbacks.Callback<UpgradeItem> listener;

	/**
	 * Expects an Upgrade; anything else makes the cast throw ClassCastException. Each call adds
	 * another label and another click listener, so it is meant to run once per item.
	 */
	@Override
	public final void link(Object modelHandler) {
		Upgrade upgrade = (Upgrade) modelHandler;
		super.link(upgrade);

		// The part node holds no name; its id labels the item.
		ActorFactory.create(this, skin.get(Label.LabelStyle.class), String.valueOf(upgrade.info.partId)).align(cell, CreateHelper.Align.BOTTOM_LEFT).build();
		checkBox.addListener(new SimpleClickListener() {
			@Override public final void onClick() {
				// The listener is read at click time, so it may be set after link. With none set,
				// a click only toggles the box.
				if (listener != null) listener.call(UpgradeItem.this);
			}
		});
	}

	private void setListener(Callbacks.Callback<UpgradeItem> listener) {
		this.listener = listener;
	}

	@Override public final boolean isSelected() {
		return checkBox.isChecked();
	}
	@Override public final void setSelected(boolean selected) {
		checkBox.setChecked(selected);
	}
}
