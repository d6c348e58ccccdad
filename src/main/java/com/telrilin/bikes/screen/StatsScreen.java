/*
 * Statistics screen with a category selector above a colored divider and two panels stacked in the
 * same place beneath it. Picking a category calls showCategory, which shows one panel and hides
 * the other. Each show resets the view to the general category and refreshes the general panel,
 * and getActors exposes the share button and resource header.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.model.stats.StatsCategory;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.stats.CategoryMenu;
import com.telrilin.bikes.ui.components.stats.ItemGroupPanel;
import com.telrilin.bikes.ui.components.stats.StatsPanel;

public class StatsScreen extends BaseMenuScreen implements ActorsProvider {

	protected MenuButton shareButton = ActorFactory.create(this, new MenuButton())
			.align(background, Align.BOTTOM_RIGHT, -15, 15)
			.bindType(MenuButtonType.SHARE);
	protected CategoryMenu statsSelector = ActorFactory.create(this, new CategoryMenu())
			.align(Align.CENTER_TOP, 0, -90)
			.build();
	
	private CCell statsCell = ActorFactory.create(this, new CCell()).align(statsSelector, Align.OUTSIDE_CENTER_BOTTOM)
			.sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 3)
			.color(0xFF8A00FF).build();
	private StatsPanel generalPanel = ActorFactory.create(this, new StatsPanel()).align(statsCell, Align.OUTSIDE_CENTER_BOTTOM).build();
	private ItemGroupPanel bikesPanel = ActorFactory.create(this, new ItemGroupPanel()).align(statsCell, Align.OUTSIDE_CENTER_BOTTOM).build();

	public StatsScreen() {
		// The selector passes the picked StatsCategory as data; the cast assumes that type.
		statsSelector.setCallback(new Callbacks.Callback() {
			@Override
			public void call(Object data) {
				showCategory((StatsCategory) data);
			}
		});
	}

	@Override
	public final void show() {
		super.show();
		statsSelector.selectCategory(StatsCategory.GENERAL);
		showCategory(StatsCategory.GENERAL);
		generalPanel.refresh();
	}

	/**
	 * Visibility is set for both panels on every call, so a category other than GENERAL or BIKES
	 * hides both; the bike list is reloaded from PlayerApi each time BIKES is shown.
	 */
	private void showCategory(StatsCategory category) {
		ActorHelper.setVisible(category == StatsCategory.GENERAL, generalPanel);
		ActorHelper.setVisible(category == StatsCategory.BIKES, bikesPanel);
		if (category == StatsCategory.BIKES) {
			bikesPanel.setItems(GameApp.getService(PlayerApi.class).getBikes());
		}
	}

	@Override
	public final Actor[] getActors() {
		// Only shareButton and menuPanel are candidates; CreateHelper.visibleOnly decides which of
		// them are returned.
		return CreateHelper.visibleOnly(shareButton, menuPanel);
	}

}
