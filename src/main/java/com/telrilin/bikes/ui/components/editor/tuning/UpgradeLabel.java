/*
 * Displays an Upgrade as a fixed-size coloured cell, with the upgrade type's name in lower case at
 * its top left.
 */
package com.telrilin.bikes.ui.components.editor.tuning;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telrilin.bikes.logic.upgrade.Upgrade;

public final class UpgradeLabel extends LinkModelGroup {
	private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();
	private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(500, 60).color(2145279).copyDimension().build();
	private Callbacks.Callback<Upgrade> callback;

	@Override
	public void link(Object model) {
		Upgrade upgrade = (Upgrade) model;
		showUpgrade(upgrade);
	}
	
	/**
	 * Makes the upgrade the group's model, then adds a label with upgrade.type's toString()
	 * lowercased, aligned to the cell's top left corner.
	 */
	public void showUpgrade(Upgrade upgrade) {
		super.link(upgrade);
		ActorFactory.addLabel(this, skin.get(Label.LabelStyle.class), upgrade.type.toString().toLowerCase())
				.align(cell, CreateHelper.Align.TOP_LEFT).build();
	}

	private void setCallback(Callbacks.Callback<Upgrade> cb) {
		this.callback = cb;
	}
}
