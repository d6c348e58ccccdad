/*
 * Hides the info panel, then puts a loaded race list into the overall panel; a null list still
 * hides the panel but keeps the current races.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.distance.RaceInfo;

import java.util.List;

final class OverallLoadRunnable implements Runnable {
	final BestRacesOverallLoader loader;
	final List list;
	
	OverallLoadRunnable(BestRacesOverallLoader loader, List list) {
		this.loader = loader;
		this.list = list;
	}
	
	@Override
	public final void run() {
		loader.screen.infoPanel.hide();
		if (list != null) {
			loader.screen.overallPanel.setRaces((List<RaceInfo>) list);
		}
	}
}
