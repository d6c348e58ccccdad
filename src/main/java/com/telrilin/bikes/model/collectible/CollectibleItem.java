/*
 * Lists every collectible bike part, where it is drawn on its bike's scheme and which reward kind
 * it counts as. Each constant ties together an orderId equal to its CollectibleBike ordinal, a
 * bikeId taken from that bike's BikeNameId, the part's own region with an x/y offset, an icon
 * shared with the same part on other bikes, and a SectorItem kind. The two static lookups search
 * all constants linearly: one gathers every part of a kind across all bikes, the other finds a
 * single part from a bike id and oldId pair.
 */
package com.telrilin.bikes.model.collectible;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.util.array.ArrayUtils;

import com.telrilin.bikes.api.BikeApi.BikeNameId;
import com.telrilin.bikes.gen.Region.challenges;

import java.util.ArrayList;
import java.util.List;

/** part of collectible bike */
public enum CollectibleItem {
	/**
	 * Within each bike, oldId runs 1 to 7 in the same part order, front wheel through seat, so a
	 * bikeId plus an oldId names exactly one part; the wheels of every bike share y 289.
	 */
	TROPHY_FRONT_WHEEL(0, SectorItem.FRONT_WHEEL, BikeNameId.TROPHY_1949.id, challenges.trophy_front_wheel2, 345, 289, challenges.icon_wheel, 1),
	TROPHY_REAR_WHEEL(0, SectorItem.REAR_WHEEL, BikeNameId.TROPHY_1949.id, challenges.trophy_rear_wheel2, 14, 289, challenges.icon_wheel, 2), 
	TROPHY_STEERING(0, SectorItem.STEERING, BikeNameId.TROPHY_1949.id, challenges.trophy_steering_assembly, 285, 225, challenges.icon_steering_assembly, 3),
	TROPHY_ENGINE(0, SectorItem.ENGINE, BikeNameId.TROPHY_1949.id, challenges.trophy_engine, 237, 189, challenges.icon_engine, 4),
	TROPHY_FUEL_TANK(0, SectorItem.TANK, BikeNameId.TROPHY_1949.id, challenges.trophy_fuel_tank, 213, 137, challenges.icon_tank, 5),
	TROPHY_EXHAUST(0, SectorItem.EXHAUST, BikeNameId.TROPHY_1949.id, challenges.trophy_exhaust, 47, 212, challenges.icon_exhaust, 6),
	TROPHY_SEAT(0, SectorItem.SEAT, BikeNameId.TROPHY_1949.id, challenges.trophy_seat, 85, 131, challenges.icon_seat, 7),
	V92SC_FRONT_WHEEL(1, SectorItem.FRONT_WHEEL, BikeNameId.V92SC.id, challenges.v92s_front_wheel, 360, 289, challenges.icon_wheel, 1), 
	V92SC_REAR_WHEEL(1, SectorItem.REAR_WHEEL, BikeNameId.V92SC.id, challenges.v92s_rear_wheel, 48, 289, challenges.icon_wheel, 2), 
	V92SC_STEERING(1, SectorItem.STEERING, BikeNameId.V92SC.id, challenges.v92s_steering_assembly, 266, 249, challenges.icon_steering_assembly, 3),
	V92SC_ENGINE(1, SectorItem.ENGINE, BikeNameId.V92SC.id, challenges.v92s_engine, 250, 211, challenges.icon_engine, 4),
	V92SC_FUEL_TANK(1, SectorItem.TANK, BikeNameId.V92SC.id, challenges.v92s_fuel_tank, 231, 162, challenges.icon_tank, 5),
	V92SC_EXHAUST(1, SectorItem.EXHAUST, BikeNameId.V92SC.id, challenges.v92s_exhaust, 31, 251, challenges.icon_exhaust, 6),
	V92SC_SEAT(1, SectorItem.SEAT, BikeNameId.V92SC.id, challenges.v92s_seat, 88, 182, challenges.icon_seat, 7),
	HD_XL1200_FRONT_WHEEL(2, SectorItem.FRONT_WHEEL, BikeNameId.HD_XL1200.id, challenges.hd_front_wheel, 363, 289, challenges.icon_wheel, 1), 
	HD_XL1200_REAR_WHEEL(2, SectorItem.REAR_WHEEL, BikeNameId.HD_XL1200.id, challenges.hd_rear_wheel, 12, 289, challenges.icon_wheel, 2),
	HD_XL1200_STEERING(2, SectorItem.STEERING, BikeNameId.HD_XL1200.id, challenges.hd_steering_assembly, 271, 226, challenges.icon_steering_assembly, 3),
	HD_XL1200_ENGINE(2, SectorItem.ENGINE, BikeNameId.HD_XL1200.id, challenges.hd_engine, 218, 199, challenges.icon_engine, 4),
	HD_XL1200_FUEL_TANK(2, SectorItem.TANK, BikeNameId.HD_XL1200.id, challenges.hd_fuel_tank, 211, 126, challenges.icon_tank, 5),
	HD_XL1200_EXHAUST(2, SectorItem.EXHAUST, BikeNameId.HD_XL1200.id, challenges.hd_exhaust, 35, 260, challenges.icon_exhaust, 6),
	HD_XL1200_SEAT(2, SectorItem.SEAT, BikeNameId.HD_XL1200.id, challenges.hd_seat, 56, 148, challenges.icon_seat, 7),
	;
	
	public final int orderId;
	public final int bikeId;
	public final RegionDescriptor regionData;
	public final int x;
	public final int y;
	public final RegionDescriptor icon;
	public final SectorItem sectorItem;
	public final int oldId;
	/**
	 * Parameter order differs from field order, with sectorItem second and bikeId third; new
	 * constants must follow the parameter order.
	 */
	CollectibleItem(int orderId, SectorItem sectorItem, int bikeId, RegionDescriptor regionData, int x, int y, RegionDescriptor icon, int oldId) {
		this.orderId = orderId;
		this.bikeId = bikeId;
		this.regionData = regionData;
		this.x = x;
		this.y = y;
		this.icon = icon;
		this.sectorItem = sectorItem;
		this.oldId = oldId;
	}
	
	/** all collectible items of the given sector item */
	public static CollectibleItem[] get(SectorItem sectorItem) {
		// Walks the constants in declaration order, so FRONT_WHEEL yields the three front wheels
		// in bike order. A part-less kind such as NITRO_SMALL, or null, collects nothing.
		List<CollectibleItem> items = new ArrayList<CollectibleItem>();
		for (CollectibleItem ci : CollectibleItem.values()) {
			if (ci.sectorItem == sectorItem) {
				items.add(ci);
			}
		}
		
		return ArrayUtils.toArray2(CollectibleItem.class, items);
	}

	/**
	 * Both ids must match. For example, the V92SC bike id with oldId 3 gives V92SC_STEERING. An
	 * oldId outside 1 to 7 gives null.
	 */
	public static CollectibleItem get(int bikeId, int oldId) {
		for (CollectibleItem ci : CollectibleItem.values()) {
			if (ci.bikeId == bikeId && ci.oldId == oldId) {
				return ci;
			}
		}
		return null;
	}
}
