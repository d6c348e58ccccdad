/*
 * A tab view for one StatsCategory: two stacked backgrounds with a label on top. link shows the
 * localized name and widens both backgrounds to the label width plus 100, so a 140-wide label
 * gives 240-wide tabs. setSelected shows the active or inactive background, tints the label white
 * or gray, and moves the tab in front of or behind its siblings, so that among overlapping tabs
 * the selected one is drawn on top.
 */
package com.telrilin.bikes.ui.components.stats;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.creation.Create;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.stats.StatsCategory;

public class CategoryTab extends SelectionLinkModelGroup<StatsCategory> {

	private CImage inactiveTab = Create.image(this, Region.controls.tab_inactive_tPATCH).copyDimension().build();
	private CImage activeTab = Create.image(this, Region.controls.tab_active_tPATCH).hide().build();
	/**
	 * The label is centered on the inactive background, nudged 10 units down.
	 */
	private Label label = Create.label(this, Fonts.nulshock_27).align(inactiveTab, CreateHelper.Align.CENTER, 0, -10).build();
	
	@Override
	public void link(StatsCategory model) {
		super.link(model);

		label.setText(LocalizationManager.translate(model.name));
		// The width is read after setText, so it reflects the translated text.
		float width = label.getWidth() +100f ;
		inactiveTab.setWidth(width);
		activeTab.setWidth(width);

	}
	
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		inactiveTab.setVisible(!selection);
		activeTab.setVisible(selection);
		label.setColor(selected ? Color.WHITE : Color.GRAY);
		if (selection) {
			toFront();
		} else {
			toBack();
		}
	}

	
}
