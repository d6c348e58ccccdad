package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.util.callback.Acceptor;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * ItemsList of any actors, or of views built for models.
 */
public class ModelItemList extends ItemsList<Actor> {

	public void addItems(Actor... items) {
		for (Actor item : items)
			addItem(item);
	}

	/**
	 * Replaces the items with one new view of the type per model, linked to it.
	 */
	public <V, T extends Actor & Acceptor<V>> void link(Class<T> type, V[] models) {
		clearListItems();
		addItems(LinkUtils.createLinkedVarargArray(type, models));
	}
}
