/*
 * Adds a settable selected flag to LinkModelGroup through Selectable; subclasses can read the
 * protected selection field directly.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.util.Selectable;

/**
 * LinkModelGroup with a selected flag.
 */
public class SelectionLinkModelGroup<T> extends LinkModelGroup<T> implements Selectable {
	protected boolean selection;

	@Override
	public boolean isSelected() {
		return selection;
	}

	@Override
	public void setSelected(boolean value) {
		selection = value;
	}
}
