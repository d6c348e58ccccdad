package com.badlogic.gdx.scenes.scene2d;

import cm.common.util.Selectable;

/**
 * Group with a selected flag, for toggles that show their state.
 */
public class SelectableGroup extends CGroup implements Selectable {
	private boolean selected;

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean value) {
		selected = value;
	}
}
