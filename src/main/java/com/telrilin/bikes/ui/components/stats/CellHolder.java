/*
 * An empty group holding one cell that is the landscape viewport width wide and 508 high;
 * copyDimension gives the group that same size.
 */
package com.telrilin.bikes.ui.components.stats;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.creation.Create;

import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;

public final class CellHolder extends CGroup {

	private CCell cell = Create.actor(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 508).color(127).copyDimension().build();

	public CellHolder() {
		
	}


}
