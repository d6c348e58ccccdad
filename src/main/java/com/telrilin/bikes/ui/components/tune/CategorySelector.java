/*
 * Shows a horizontal strip of category tabs built from every TuneCategory value and tracks which
 * tab is selected. A tap goes through the menu callback. That callback first notifies the external
 * selection callback and then selects the tapped tab. Callers can also select a tab directly with
 * selectCategory.
 */
package com.telrilin.bikes.ui.components.tune;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.model.tune.TuneCategory;

public final class CategorySelector extends com.badlogic.gdx.scenes.scene2d.CGroup {
	public void setSelectionCallback(Callback<TuneCategory> selectionCallback) {
		this.selectionCallback = selectionCallback;
	}

	private Callback<TuneCategory> selectionCallback;

	/**
	 * Selects the tab linked to the given category by running Selectables.selectOnly over all of
	 * the menu's tabs.
	 */
	public void selectCategory(TuneCategory category) {
		Selectable.Selectables.selectOnly(categoryMenu.<CategoryTab>getViewItem(category), categoryMenu.getViewItems());
	}

	public TuneCategory getSelectedCategory() {
		return Selectable.Selectables.getFirstSelected(categoryMenu.getViewItems()).getModel();
	}

	/**
	 * Invisible cell that sets the group's size and is the anchor the menu aligns to. It must be
	 * declared before categoryMenu, whose initializer reads it.
	 */
	private CCell cell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68).color(-65456).visible(false).copyDimension().build();
	private ViewItemsMenu<TuneCategory, ? extends Selectable> categoryMenu = ActorFactory.create(this, new ViewItemsMenu(CategoryTab.class))
			.align(cell, Align.CENTER_LEFT, 20, 0).build();

	{
		categoryMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
		// The negative offset makes neighbouring tabs overlap, which is why CategoryTab moves the
		// selected tab to the front.
		categoryMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(-40));
		categoryMenu.link(TuneCategory.values());
		categoryMenu.setCallback(new Callback<TuneCategory>() {
			@Override
			public void call(TuneCategory category) {
				// The external callback runs before selectCategory, so while it runs,
				// getSelectedCategory still returns the previous category.
				if (selectionCallback != null) {
					selectionCallback.call(category);
				}
				selectCategory(category);
			}
		});
	}
}
