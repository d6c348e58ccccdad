/*
 * A horizontal strip of tabs, one per StatsCategory value, laid over a hidden background cell that
 * fixes the strip's size. When a tab is clicked, the category first goes to the callback given to
 * setCallback, and then selectCategory marks that tab as the only selected one. Outside code can
 * call selectCategory to highlight a tab without firing the callback.
 */
package com.telrilin.bikes.ui.components.stats;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.creation.Create;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.model.stats.StatsCategory;

public final class CategoryMenu extends CGroup {
	/**
	 * The hidden cell spans the landscape viewport width and is 68 high; copyDimension gives the
	 * group that size, and the menu is aligned against it.
	 */
	private CCell cell = Create.actor(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68).color(-65456).visible(false).copyDimension().build();
	private ViewItemsMenu<StatsCategory, CategoryTab> categoryMenu = Create.actor(this, new ViewItemsMenu(CategoryTab.class)).align(cell, CreateHelper.Align.CENTER_LEFT, 20, 0).build();

	// notified when a category tab is clicked
	private Callbacks.Callback<StatsCategory> callback;

	public CategoryMenu() {
		categoryMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
		// A negative offset makes neighbouring tabs overlap, and CategoryTab brings the selected
		// one to the front.
		categoryMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(-40.0F));
		// One tab is created per enum constant, in declaration order.
		categoryMenu.link(StatsCategory.values());
		categoryMenu.setCallback(new Callbacks.Callback<StatsCategory>() {
			@Override
			public void call(StatsCategory item) {
				// The callback stays null until setCallback is called; until then a click only
				// changes the highlight.
				if (callback != null) callback.call(item);
				selectCategory(item);
			}
		});

	}

	public void setCallback(Callbacks.Callback<StatsCategory> callback) {
		this.callback = callback;
	}

	public void selectCategory(StatsCategory item) {
		final CategoryTab viewItem = categoryMenu.getViewItem(item);
		Selectable.Selectables.selectOnly(viewItem, categoryMenu.getViewItems());
	}

	private StatsCategory getSelectedCategory() {
		return Selectable.Selectables.getFirstSelected(categoryMenu.getViewItems()).getModel();
	}
}
