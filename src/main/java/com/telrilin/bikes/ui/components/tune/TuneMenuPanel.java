/*
 * Side panel for the current tune. A distance selector sits at the top. From the bottom up come a
 * save, a load and a stock button, then the tune name row. Binding a BikeStats links the panel and
 * hands the same model to the name row, and refresh also refreshes that row.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.raceselection.DistanceSelector;

public final class TuneMenuPanel extends LinkModelGroup {
	public void bindTune(BikeStats stats) {
		super.link(stats);
		// Passes the model field that super.link has just set, so the name row shows the same tune
		// as the panel.
		nameRow.bindName((BikeStats) model);
	}

	@Override
	public void link(Object model) {
		bindTune((BikeStats) model);
	}

	@Override
	public void refresh() {
		super.refresh();
		nameRow.refresh();
	}

	public CCell panelCell = ActorFactory.create(this, new CCell()).color(-2004383745).sizeInt(350, 508).copyDimension().build();
	public DistanceSelector scaleRow = ActorFactory.create(this, new DistanceSelector()).align(panelCell, Align.CENTER_TOP, 0, -10).build();
	/**
	 * The buttons and the name row stack upward, each aligned outside the top of the previous one,
	 * so their declaration order must follow the stack.
	 */
	private MenuButton saveButton = ActorFactory.create(this, new MenuButton()).align(panelCell, Align.CENTER_BOTTOM, 0, 30).build(MenuButtonType.SAVE_TUNE);
	private MenuButton loadButton = ActorFactory.create(this, new MenuButton()).align(saveButton, Align.OUTSIDE_CENTER_TOP, 0, 30).build(MenuButtonType.LOAD_TUNE);
	private MenuButton stockButton = ActorFactory.create(this, new MenuButton()).align(loadButton, Align.OUTSIDE_CENTER_TOP, 0, 30).build(MenuButtonType.STOCK_TUNE);
	private TuneNameRow nameRow = ActorFactory.create(this, new TuneNameRow()).align(stockButton, Align.OUTSIDE_CENTER_TOP, 0, 60).build();
}
