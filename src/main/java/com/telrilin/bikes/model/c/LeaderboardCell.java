/*
 * Shows one LeaderboardEntry as a 400x100 patch background with position, name and time text, each
 * placed at the left-centre of the background plus the x offset of its CellDataType. The position
 * text starts hidden. Each refresh copies the linked entry's fields into the three text
 * components. It then marks the cell selected when the entry's name equals the player name from
 * SocialApi.
 */
package com.telrilin.bikes.model.c;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent;

public class LeaderboardCell extends SelectionLinkModelGroup<LeaderboardEntry> {
	protected CImage background = ActorFactory.image(this, Region.controls.leaderboard_cell_bg_PATCH)
			.sizeInt(400, 100).copyDimension().done();

	private CellDataComponent positionText = ActorFactory.actor(this, new CellDataComponent())
			.hide()
			.align(background, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.Hs_POSITION.xOff, 0)
			.link(CellDataComponent.CellDataType.Hs_POSITION);

	private CellDataComponent nameText = ActorFactory.actor(this, new CellDataComponent())
			.align(background, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.Hs_NAME.xOff, 0)
			.link(CellDataComponent.CellDataType.Hs_NAME);

	private CellDataComponent timeText = ActorFactory.actor(this, new CellDataComponent())
			.align(background, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.Hs_TIME.xOff, 0)
			.link(CellDataComponent.CellDataType.Hs_TIME);

	@Override
	public void refresh() {
		super.refresh();

		// position is a long, so it is printed as a plain decimal number.
		positionText.setText(String.valueOf(model.position));
		nameText.setText(model.name);
		timeText.setText(model.time);
		// The match uses a case-sensitive String.equals. A null model.name simply gives false, but
		// getPlayerName() must not return null.
		setSelected(GameApp.getService(SocialApi.class).getPlayerName().equals(model.name));
		nameText.resetColor();
		timeText.resetColor();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}
}
