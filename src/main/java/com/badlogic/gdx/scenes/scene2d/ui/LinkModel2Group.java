package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.util.callback.DualLinkableModel;

import com.badlogic.gdx.scenes.scene2d.CGroup;

/**
 * Group bound to a pair of models. Linking stores both and calls refresh.
 */
public class LinkModel2Group<T, M> extends CGroup implements DualLinkableModel<T, M> {
	protected T model1;
	protected M model2;

	@Override
	public void link(T model1, M model2) {
		this.model1 = model1;
		this.model2 = model2;
		refresh();
	}

	@Override
	public T getModel1() {
		return model1;
	}

	@Override
	public M getModel2() {
		return model2;
	}

	public void refresh() {
	}
}
