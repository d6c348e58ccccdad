/*
 * Row for one BikeSetup: a level badge and the setup's name on the right of a hidden full-width
 * cell, with a thin coloured bar along its bottom. refresh copies the model's computed level into
 * the badge and its name into the label.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.screen.ScreenHelper;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.bikes.LevelBadge;

public final class TuneSettingRow extends com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup<BikeSetup> {
	public void bindModel(BikeSetup model) {
		super.link(model);
	}

	private CLabel valueLabel;
	private LevelBadge slider;
	private CCell topCell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68).hide().copyDimension().build();
	/**
	 * Uses topCell's width, so topCell must be built first.
	 */
	private CCell barCell = ActorFactory.create(this, new CCell()).align(topCell, Align.CENTER_BOTTOM)
			.dimension(topCell.getWidth(), 3).color(-7732993).build();

	@Override
	public void refresh() {
		super.refresh();
		// Reads model directly, so bindModel must have run before refresh.
		slider.accept(model.computeLevel());
		valueLabel.setText(model.getName());
	}

	{
		// Created in the initializer, which runs after the field initializers above, so topCell
		// already exists to align to.
		valueLabel = ActorFactory.create(this, Fonts.nulshock_32).align(topCell, Align.CENTER_RIGHT, -30, 3).build();

		slider = ActorFactory.create(this, new LevelBadge()).align(valueLabel, Align.OUTSIDE_CENTER_LEFT, -20, -3)
				.build();
	}
}
