package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.util.Refreshable;
import cm.common.util.callback.LinkableModel;

import com.badlogic.gdx.scenes.scene2d.CGroup;

/**
 * Group bound to one model. Linking stores the model and calls refresh, which subclasses override
 * to show it.
 */
public class LinkModelGroup<T> extends CGroup implements LinkableModel<T>, Refreshable {
	protected T model;

	@Override
	public void link(T model) {
		this.model = model;
		refresh();
	}

	@Override
	public T getModel() {
		return model;
	}

	@Override
	public void refresh() {
	}
}
