/*
 * Draws one category tab as an inactive image and an active image behind a label, with both images
 * stretched to fit the category name; selection swaps which image shows and recolours the label.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.tune.TuneCategory;

public class CategoryTab extends com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup {
	@Override
	public void link(Object model) {
		TuneCategory category = (TuneCategory) model;
		super.link(model);
		label.setText(category.name);
		// The width is read after setText, so it reflects the new name; for example, a 140-wide
		// label gives both images a width of 240.
		float w = label.getWidth() + 100;
		inactiveImage.setWidth(w);
		activeImage.setWidth(w);
	}

	private CImage inactiveImage = ActorFactory.create(this, Region.controls.tab_inactive_tPATCH).copyDimension().build();
	private CImage activeImage = ActorFactory.create(this, Region.controls.tab_active_tPATCH).hide().build();
	/**
	 * Declared after inactiveImage because it is aligned to that image.
	 */
	private Label label = ActorFactory.create(this, Fonts.nulshock_27).align(inactiveImage, Align.CENTER, 0, -10).build();

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		inactiveImage.setVisible(!selection);
		activeImage.setVisible(selection);
		label.setColor(selected ? Color.WHITE : Color.GRAY);
		// Raising the selected tab keeps its active image above the overlapping neighbours, and
		// unselected tabs drop behind.
		if (selection) toFront();
		else toBack();
	}
}
