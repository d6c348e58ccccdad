/*
 * Shows one LeaderboardEntry as a 700x41 coloured strip with position, name and time text at
 * per-type x offsets. refresh fills the texts and selects the row when its name equals the
 * SocialApi player name. As an IndexConsumer, the row takes its list index through accept, which
 * recolours the strip. accept reads isSelected at the moment it is called, so it must run after
 * refresh for the highlight to match the current selection.
 */
package com.telrilin.bikes.model.c;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent;

public class LeaderboardRow extends SelectionLinkModelGroup<LeaderboardEntry> implements IndexConsumer {
	/**
	 * 127 is the starting colour. It is the same value that accept gives to odd indices.
	 */
	protected CCell cell = ActorFactory.actor(this, new CCell()).sizeInt(700, 41).color(127).copyDimension()
			.done();

	private CellDataComponent positionText = ActorFactory.actor(this, new CellDataComponent())
			.align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.H_POSITION.xOff, 0)
			.link(CellDataComponent.CellDataType.H_POSITION);

	private CellDataComponent nameText = ActorFactory.actor(this, new CellDataComponent())
			.align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.H_NAME.xOff, 0)
			.link(CellDataComponent.CellDataType.H_NAME);

	private CellDataComponent timeText = ActorFactory.actor(this, new CellDataComponent())
			.align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.H_TIME.xOff, 0)
			.link(CellDataComponent.CellDataType.H_TIME);

	@Override
	public void refresh() {
		super.refresh();

		positionText.setText(String.valueOf(model.position));
		nameText.setText(model.name);
		timeText.setText(model.time);
		// This is the same case-sensitive name match as in LeaderboardCell. The strip colour is
		// not changed here; only accept changes it.
		setSelected(GameApp.getService(SocialApi.class).getPlayerName().equals(model.name));
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}

	// selected row is highlighted, the others alternate by index
	@Override
	public final void accept(int i) {
		// Selection is checked first. Otherwise i = 3 (odd) gives 127, and i = 4 (even) gives
		// -2004383745.
		ActorHelper.setColor(isSelected() ? -7733121 : i % 2 != 0 ? 127 : -2004383745, new CActor[]{cell});
	}
}
