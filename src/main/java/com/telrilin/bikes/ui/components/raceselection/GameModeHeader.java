/*
 * Header strip for a bike setup: a name label and a level badge on a hidden 400 by 60 cell.
 * refresh fills both from the linked model and then centres them together as one row.
 */
package com.telrilin.bikes.ui.components.raceselection;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.bikes.LevelBadge;
import cm.common.gdx.builder.ActorFactory;

public final class GameModeHeader extends LinkModelGroup<BikeSetup> {
	private CCell headerCell = ActorFactory.create(this, new CCell()).sizeInt(400, 60)
			.color(16776992).copyDimension().hide().done();
	private CLabel titleLabel = ActorFactory.create(this, Fonts.nulshock_24)
			.align(headerCell, CreateHelper.Align.CENTER).done();
	private LevelBadge subtitle = ActorFactory.create(this, new LevelBadge())
			.align(headerCell, CreateHelper.Align.CENTER).done();
	
	public final void setModel(BikeSetup playerBike) {
		super.link(playerBike);
	}

	@Override
	public final void refresh() {
		super.refresh();
		// A model must be linked before refresh runs. The name is shrunk to fit a width derived
		// from 330 by the screen's maximum scale ratio.
		ActorHelper.setTextScaledToFit(titleLabel, model.getName(),
				(int) ActorHelper.scaleByMaxRatio(330F));
		// The badge comes first in the row, then the title, with a 15-unit gap between them. The
		// row is centred vertically at half the cell height, which is 30 for the 60-unit cell.
		subtitle.accept(model.computeLevel());

		// This runs after the title and badge are updated, so the sizes it lays out are
		// current.
		CreateHelper.layoutRowCentered(0.0F, headerCell.getHeight() / 2.0F,
				15.0F, headerCell.getWidth(),
				new Actor[] {
						subtitle, titleLabel
				});
	}

}
