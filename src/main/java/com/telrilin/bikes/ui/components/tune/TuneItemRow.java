/*
 * Row that shows a tune's name on a button, with a delete button just outside its left edge, both
 * on a coloured cell of scaled size 460 by 90. Linking a BikeStats sets the name and wires the
 * delete button to report that model through the delete callback.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public class TuneItemRow extends LinkModelGroup {
	@Override
	public void link(Object model) {
		BikeStats stats = (BikeStats) model;
		super.link(stats);
		nameButton.setText(stats.name);
		deleteButton.addListener(new SimpleClickListener() {
			@Override public void onClick() {
				// The model is read at click time, so the callback gets whatever BikeStats is
				// linked when the tap happens; with no callback set, the tap does nothing.
				if (deleteCallback != null) deleteCallback.call((BikeStats) TuneItemRow.this.model);
			}
		});
	}

	/**
	 * Package-private; TuneList assigns it to every row through setRowCallbacks.
	 */
	Callback<BikeStats> deleteCallback;

	public void setDeleteCallback(Callback<BikeStats> deleteCallback) {
		this.deleteCallback = deleteCallback;
	}

	private CCell cell = ActorFactory.create(this, new CCell()).sizeScaled(460, 90).color(-2004383745).copyDimension().build();
	private CTextButton nameButton = ActorFactory.create(this, Region.controls.tune_load_bg_PATCH, Fonts.leaguespartan_24, "")
			.sizeScaled(300, 71).align(cell, Align.CENTER, 30, 0).build();
	/**
	 * Aligned to nameButton, so it must stay declared after it.
	 */
	private MenuButton deleteButton = ActorFactory.create(this, new MenuButton()).align(nameButton, Align.OUTSIDE_CENTER_LEFT, -15, 0)
			.build(MenuButtonType.DELETE_TUNE);

}
