/*
 * Receives the list that BestRacesApi.loadByDistance passes back and posts an OverallLoadRunnable
 * that puts it into the overall panel; hiding the info panel is left to that runnable.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.distance.RaceInfo;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import java.util.List;

final class BestRacesOverallLoader implements Callbacks.Callback {
	final BestRacesScreen screen;
	
	BestRacesOverallLoader(BestRacesScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void call(Object par) {
		final List list = (List) par;
		GameApp.postAsync(new OverallLoadRunnable(this, (List<RaceInfo>) list));
	}
	
	private void loadList(final List<RaceInfo> list) {
		GameApp.postAsync(new OverallLoadRunnable(this, list));
	}
}
