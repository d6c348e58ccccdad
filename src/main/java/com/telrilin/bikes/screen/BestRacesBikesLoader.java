/*
 * Receives the list that BestRacesApi.loadAll passes back, hides the screen's info panel and posts
 * a BikesLoadRunnable that puts the list into the bikes panel.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.distance.RaceInfo;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import java.util.List;

final class BestRacesBikesLoader implements Callbacks.Callback {
	final BestRacesScreen screen;
	
	BestRacesBikesLoader(BestRacesScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void call(Object par) {
		final List list = (List) par;
		// The info panel is hidden as soon as the result arrives, before the posted runnable runs.
		screen.infoPanel.hide();
		GameApp.postAsync(new BikesLoadRunnable(this, list));
	}
	
	private void loadList(final List<RaceInfo> list) {
		screen.infoPanel.hide();
		GameApp.postAsync(new BikesLoadRunnable(this, list));
	}
}
