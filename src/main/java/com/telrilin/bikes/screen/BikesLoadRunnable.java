/*
 * Puts a loaded race list into the screen's bikes panel when run; a null list leaves the panel's
 * current races unchanged.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.distance.RaceInfo;

import java.util.List;

final class BikesLoadRunnable implements Runnable {
	final BestRacesBikesLoader loader;
	final List list;
	
	BikesLoadRunnable(BestRacesBikesLoader loader, List list) {
		this.loader = loader;
		this.list = list;
	}
	
	@Override
	public final void run() {
		if (list != null) {
			loader.screen.bikesPanel.setRaces((List<RaceInfo>) list);
		}
	}
}
