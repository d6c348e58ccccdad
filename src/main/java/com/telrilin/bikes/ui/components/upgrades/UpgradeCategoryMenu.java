/*
 * Builds a horizontal tab bar with one tab per UpgradeCategory value, centred in an invisible
 * full-width header cell. A tap on a tab goes through the inner callback, which first passes the
 * category to the outside callback, if one is set, and then marks that tab selected.
 * selectCategory can also be called directly to move the selection without notifying the outside
 * callback.
 */
package com.telrilin.bikes.ui.components.upgrades;

import cm.common.util.Selectable;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.util.Callbacks;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.model.upgrades.UpgradeCategory;
import cm.common.gdx.builder.ActorFactory;

public final class UpgradeCategoryMenu extends com.badlogic.gdx.scenes.scene2d.CGroup {
	private Callbacks.Callback<UpgradeCategory> callback;
	/**
	 * Serves only as a layout anchor: it is invisible and sized to the landscape viewport width by
	 * 68.
	 */
	private CCell headerCell = ActorFactory.addActor(this, new CCell())
			.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 68)
			.color(0xFFFF0050)
			.visible(false)
			.touchable()
			.INIT();

	/**
	 * Must be declared after headerCell, because its alignment reads that cell during field
	 * initialization.
	 */
	private ViewItemsMenu<UpgradeCategory, UpgradeCategoryTab> categoryMenu = ActorFactory.addActor(this, new ViewItemsMenu(UpgradeCategoryTab.class))
			.align(headerCell, CreateHelper.Align.CENTER)
			.INIT();

	public UpgradeCategoryMenu() {
		categoryMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
		// The -40 spacing is scaled by scaleByMaxRatio and then truncated to int, so the gap
		// between tabs follows the screen scale.
		categoryMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(-40.0F));
		// Links all enum values in declaration order, so the tab order follows the declaration
		// order of UpgradeCategory.
		categoryMenu.link(UpgradeCategory.values());
		categoryMenu.setCallback(new Callbacks.Callback<UpgradeCategory>() {
			@Override
			public final void call(UpgradeCategory category) {
				// The outside callback sees the category before the selection changes. A null
				// callback is allowed, and then only the selection is updated.
				if (callback != null) callback.call(category);
				selectCategory(category);
			}
		});
	}

	/**
	 * Replaces any earlier callback; passing null stops notifications.
	 */
	public final void setCallback(Callbacks.Callback<UpgradeCategory> callback) {
		this.callback = callback;
	}

	public final void selectCategory(UpgradeCategory category) {
		UpgradeCategoryTab tab = categoryMenu.getViewItem(category);
		// Selects the tab view item whose model matches the given category.
		Selectables.selectByModel(category, categoryMenu.getViewItems());
	}

	private UpgradeCategory getSelectedCategory() {
		UpgradeCategoryTab selected = Selectables.getFirstSelected(categoryMenu.getViewItems());
		return selected == null ? null : selected.getModel();
	}

	private UpgradeCategoryTab[] getItems() {
		return categoryMenu.getViewItems();
	}
}
