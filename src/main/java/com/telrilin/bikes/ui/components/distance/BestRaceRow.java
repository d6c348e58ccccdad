/*
 * Table row bound to a RaceInfo. link stores the model through the superclass, then fills the
 * level badge and the name, bike and time cells, and picks a flag whose region equals the race's
 * country. setSelected toggles a highlight image wider and taller than the row. accept(int) colors
 * the anchor cell by whether the index is odd or even, striping alternate rows.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.bikes.LevelBadge;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent.CellDataType;

/** Best race table's row. */
public class BestRaceRow extends SelectionLinkModelGroup<RaceInfo> implements IndexConsumer {
	/**
	 * Full-width anchor every cell aligns to; accept recolors it.
	 */
	private CCell anchorCell = ActorFactory.addActor(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 44).color(127).copyDimension().build();
	private CImage selectionImage = ActorFactory.addImage(this, Region.controls.row_selection_PATCH).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE + 50, 60).align(anchorCell, CreateHelper.Align.CENTER, 0, 0).hide().build();

	/**
	 * Offset from the right edge by the level column width minus the viewport width.
	 */
	private LevelBadge bikeIcon = ActorFactory.addActor(this, new LevelBadge()).align(anchorCell, CreateHelper.Align.CENTER_RIGHT, CellDataType.LEVEL.width - ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 0).build();

	private CellDataComponent nameData = ActorFactory.addActor(this, new CellDataComponent()).align(anchorCell, CreateHelper.Align.CENTER_LEFT, CellDataType.NAME.xOff, 0).cellType(CellDataType.NAME);
	private CellDataComponent bikeData = ActorFactory.addActor(this, new CellDataComponent()).align(anchorCell, CreateHelper.Align.CENTER_LEFT, CellDataType.BIKE.xOff, 0).cellType(CellDataType.BIKE);

	private CellDataComponent timeData = ActorFactory.addActor(this, new CellDataComponent()).align(anchorCell, CreateHelper.Align.CENTER_LEFT, CellDataType.TIME.xOff, 0).cellType(CellDataType.TIME);

	private CellDataComponent countryFlag = ActorFactory.addActor(this, new CellDataComponent()).align(anchorCell, CreateHelper.Align.CENTER_LEFT, CellDataType.COUNTRY.xOff, 0).cellType(CellDataType.COUNTRY);

	@Override
	public void link(RaceInfo model) {
		bindRace(model);
	}

	/** Populate the row. */
	private void bindRace(RaceInfo race) {
		// Must run first, since the flag lookup below reads this.model.
		super.link(race);

		bikeIcon.accept(race.level);
		nameData.setText(race.name);
		bikeData.setText(race.bikeName);
		timeData.setText(race.seconds);
		RegionDescriptor[] flags = Region.flags.values();
		// Linear scan over every flag region; the first match wins. With no match, the row keeps
		// the flag it had before.
		for (RegionDescriptor flag : flags) {
			if (flag.region().equals(this.model.country)) {
				countryFlag.setImage(flag);
				break;
			}
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		ActorHelper.setVisible(selected, selectionImage);
	}

	@Override
	public final void accept(int value) {
		// Odd indices get one color value and even ones the other.
		ActorHelper.setColor((value % 2) != 0 ? 127 : -2004383745, new CActor[]{anchorCell});
	}
}
