/*
 * A labelled checkbox for one UpgradeType. link builds the box from the type's text and makes any
 * click on the group report this box to the listener. isSelected and setSelected read and write
 * the box.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.logic.upgrade.UpgradeType;

public class UpgradeTypeCheckBox extends LinkModelGroup implements Selectable {
	private CheckBox checkBox;

	Callbacks.Callback<UpgradeTypeCheckBox> listener;
	@Override
	public void link(Object modelHandler) {
		// Anything other than an UpgradeType makes this cast throw ClassCastException.
		UpgradeType type = (UpgradeType) modelHandler;
		super.link(type);

		checkBox = ActorFactory.create(this, new CheckBox(type.toString(), GameApp.getService(StyleFactory.class).getSkin())).fill().build();
		addListener(new SimpleClickListener() {
			@Override public final void onClick() {
				if (listener != null) listener.call(UpgradeTypeCheckBox.this);
			}
		});
	}

	@Override
	public boolean isSelected() {
		return checkBox.isChecked();
	}

	@Override public void setSelected(boolean selected) {
		checkBox.setChecked(selected);
	}

	public final void setListener(Callbacks.Callback<UpgradeTypeCheckBox> listener) {
		this.listener = listener;
	}

}
