/*
 * Row with the tune's name and an edit-name button on its right. Both are laid out on a hidden 330
 * by 60 cell that gives the row its size.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class TuneNameRow extends LinkModelGroup {
	@Override
	public void link(Object model) {
		bindName((BikeStats) model);
	}

	public void bindName(BikeStats model) {
		super.link(model);
		// Long names are cut with an ellipsis to fit a width of 240 scaled by the screen ratio.
		ActorHelper.setTextEllipsized(nameLabel, model.name, (int) ActorHelper.scaleByMaxRatio(240));
	}

	private CCell cell = ActorFactory.create(this, new CCell()).sizeInt(330, 60).color(-65504).hide().copyDimension().build();
	private MenuButton editButton = ActorFactory.create(this, new MenuButton()).align(cell, Align.CENTER_RIGHT).build(MenuButtonType.EDIT_TUNE_NAME);
	/**
	 * Centred on the cell but shifted 20 left and 3 up.
	 */
	private CLabel nameLabel = ActorFactory.create(this, Fonts.leaguespartan_24).align(cell, Align.CENTER, -20, 3).build();
}
