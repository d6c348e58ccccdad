/*
 * Stores the array passed to link as its models; linking calls no refresh.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.util.callback.VarargLinker;

import com.badlogic.gdx.scenes.scene2d.CGroup;

/**
 * Group bound to several models.
 */
public class LinkMultipleGroup<T> extends CGroup implements VarargLinker<T> {
	protected T[] models;

	@Override
	public void link(T... models) {
		this.models = models;
	}
}
