/*
 * Row model for the best-races table. The no-arg constructor fills "-" placeholders. The TBestRace
 * constructor copies level, name, country and distance from the rating data and looks up the bike
 * name through BikeApi.
 */
package com.telrilin.bikes.ui.components.distance;

import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.model.Distance;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRace;

import cm.common.gdx.lifecycle.GameApp;

/** Race information and stats. It getting from TBestRace */
public class RaceInfo {
	public static final String EMPTY_VALUE = "-";

	public String name;
	public String bikeName;
	public String seconds;
	public int level = 1;
	public Distance distance;
	public String country;

	public int bikeId;

	public RaceInfo() {
		name = bikeName = seconds = EMPTY_VALUE;

		country = GameApp.getService(PlayerApi.class).getWeather();
	}

	public RaceInfo(TBestRace tBestRace) {
		level = tBestRace.getRatingData().getLevel().getValue();
		name = tBestRace.getRatingData().getPlayerInfo().getName();
		bikeName = GameApp.getService(BikeApi.class).findBikeById(tBestRace.getBikeId()).name;
		distance = Distance.findByTDistance(tBestRace.getRatingData().getDistance());
		// Time divided by 1000 as a float, so 65432 becomes "65.432".
		seconds = String.valueOf(tBestRace.getTime() / 1000f);
		country = tBestRace.getRatingData().getPlayerInfo().getCountry();

		// Kept so toString can print the bike through BikeNameId.
		bikeId = tBestRace.getBikeId();
	}

	@Override
	public String toString() {
		return String.format("lvl: %d; dist: %s; bike: %s", level, distance, BikeApi.BikeNameId.get(bikeId));
	}
}
