/*
 * Defines the career map: ten city locations and the states a location icon can show. A
 * CareerLocationStage pairs one location with an 11-slot array of its stages. Each MapLocation
 * holds its map position, display name, background and boss regions, a localized boss name, a city
 * constant and the road type for its races. Stage ids select locations by thousands: stage id /
 * 1000 is the ordinal of the location.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.race.RaceScreen;

public class CareerLocationStage {
	public enum MapLocationState {
		UNLOCKED(Region.career.icon_unlocked),
		LOCKED(Region.career.icon_lock),
		DONE(Region.career.icon_done),
		PROGRESS(Region.career.icon_progress);

		/**
		 * Each location state carries the region drawn for it on the map.
		 */
		public final RegionDescriptor icon;

		MapLocationState(final RegionDescriptor icon) {
			this.icon = icon;
		}
	}

	public enum MapLocation {
		/**
		 * Enum constants are built once, when MapLocation is first used. These scaled x and y
		 * values are therefore fixed to the screen ratio in effect at that moment.
		 */
		NEW_YORK(ActorHelper.scaleByWidthRatio(835f), ActorHelper.scaleByHeightRatio(370f), "Mumbai", Region.career_bg_ny.ny, Region.career.boss_ny, (short) 195, 100, RaceScreen.RoadType.NEW_YORK_ROAD),
		TOKYO(ActorHelper.scaleByWidthRatio(1116f), ActorHelper.scaleByHeightRatio(442f), "Tokyo", Region.career_bg_tokyo.tokyo, Region.career.boss_tokyo, (short) 196, 200, RaceScreen.RoadType.TOKYO_ROAD),
		RIO(ActorHelper.scaleByWidthRatio(315f), ActorHelper.scaleByHeightRatio(190f), "Rio", Region.career_bg_rio.rio, Region.career.boss_rio, (short) 197, 3, RaceScreen.RoadType.RIO_ROAD),
		SYDNEY(ActorHelper.scaleByWidthRatio(1151f), ActorHelper.scaleByHeightRatio(140f), "Sydney", Region.career_bg_sydney.sydney, Region.career.boss_sydney, (short) 198, 400, RaceScreen.RoadType.SYDNEY_ROAD),
		PARIS(ActorHelper.scaleByWidthRatio(617f), ActorHelper.scaleByHeightRatio(473f), "Paris", Region.career_bg_paris.paris, Region.career.boss_paris, (short) 199, 500, RaceScreen.RoadType.PARIS_ROAD),
		MOSCOW(ActorHelper.scaleByWidthRatio(713f), ActorHelper.scaleByHeightRatio(512f), "Moscow", Region.career_bg_moscow.moscow, Region.career.boss_moscow, (short) 200, 600, RaceScreen.RoadType.MOSCOW_ROAD),
		LONDON(ActorHelper.scaleByWidthRatio(524f), ActorHelper.scaleByHeightRatio(504f), "London", Region.career_bg_london.london, Region.career.boss_london, (short) 201, 700, RaceScreen.RoadType.LONDON_ROAD),
		BANGKOK(ActorHelper.scaleByWidthRatio(957f), ActorHelper.scaleByHeightRatio(344f), "Bangkok", Region.career_bg_bangkok.bangkok, Region.career.boss_bangkok, (short) 202, 800, RaceScreen.RoadType.BANGKOK_ROAD),
		SAN_FRANCISCO(ActorHelper.scaleByWidthRatio(26f), ActorHelper.scaleByHeightRatio(414f), "San Francisco", Region.career_bg_sf.sf, Region.career.boss_sf, (short) 203, 900, RaceScreen.RoadType.SAN_FRANCISCO_ROAD),
		JOHANNESBURG(ActorHelper.scaleByWidthRatio(663f), ActorHelper.scaleByHeightRatio(183f), "Johannesburg", Region.career_bg_johannesburg.johannesburg, Region.career.boss_johannesburg, (short) 204, 1000, RaceScreen.RoadType.JOHANNESBURG_ROAD);

		public final RaceScreen.RoadType roadType;
		public final String name;
		public final int cityConst;
		public final float x, y;
		public final RegionDescriptor bg;
		public final RegionDescriptor boss;
		public final String bossName;

		MapLocation(final float x, final float y, String name, final RegionDescriptor bg, RegionDescriptor boss, short bossId, int cityConst, RaceScreen.RoadType roadType) {
			this.roadType = roadType;
			this.name = name;
			this.x = x;
			this.y = y;
			this.bg = bg;
			this.boss = boss;
			// Translated once at enum initialization, so a later change of language does not
			// update bossName.
			this.bossName = LocalizationManager.translate(bossId);
			this.cityConst = cityConst;
		}

		/**
		 * Example: stage id 2100 gives 2100 / 1000 = 2, which is RIO. Ids of 10000 and above, or
		 * -1000 and below, fall outside values() and throw ArrayIndexOutOfBoundsException.
		 */
		public static MapLocation getByStageId(int stageId) {
			return values()[stageId / 1000];
		}

		/**
		 * The level is 1-based: NEW_YORK is 1 and TOKYO is 2.
		 */
		public final int getLevel() {
			return ordinal() + 1;
		}

		/**
		 * Takes a 0-based ordinal, not a getLevel() value: get(TOKYO.getLevel()) returns RIO. Any
		 * index with no matching ordinal returns NEW_YORK instead of throwing.
		 */
		public static MapLocation get(int levelIndex) {
			for (MapLocation location : values()) {
				if (location.ordinal() == levelIndex) {
					return location;
				}
			}
			return NEW_YORK;
		}
	} // enum MapLocation

	/**
	 * Eleven slots, each null until it is filled.
	 */
	public CareerStage[] stages = new CareerStage[11];
	public MapLocation location;

	/**
	 * Leaves location null, so toString throws NullPointerException until a location is set.
	 */
	public CareerLocationStage() {
	}

	public CareerLocationStage(final MapLocation location) {
		this.location = location;
	}

	@Override
	public String toString() {
		// location.name is the display string passed to the constructor, such as "Tokyo" for
		// TOKYO, not Enum.name().
		return "Location: " + location.name;
	}
}
