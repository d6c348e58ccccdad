/*
 * Describes each collectible bike as a fixed record: the bike id it belongs to, the scheme region
 * drawn for it, and its seven parts to collect. Each constant's position matches the orderId its
 * parts carry in CollectibleItem, which is 0, 1 and 2. get maps a BikeNameId back to its record.
 */
package com.telrilin.bikes.model.collectible;

import cm.common.gdx.api.assets.RegionDescriptor;

import com.telrilin.bikes.api.BikeApi.BikeNameId;
import com.telrilin.bikes.gen.Region.challenges;

/** collectible bike: its scheme and the parts to collect */
public enum CollectibleBike {
	TROPHY_1949(BikeNameId.TROPHY_1949, challenges.trophy_scheme, 
			CollectibleItem.TROPHY_REAR_WHEEL, CollectibleItem.TROPHY_FRONT_WHEEL, CollectibleItem.TROPHY_ENGINE, CollectibleItem.TROPHY_EXHAUST, CollectibleItem.TROPHY_FUEL_TANK, CollectibleItem.TROPHY_STEERING, CollectibleItem.TROPHY_SEAT),
	V92SC(BikeNameId.V92SC, challenges.v92s_scheme, 
			CollectibleItem.V92SC_REAR_WHEEL, CollectibleItem.V92SC_FRONT_WHEEL, CollectibleItem.V92SC_ENGINE, CollectibleItem.V92SC_EXHAUST, CollectibleItem.V92SC_FUEL_TANK, CollectibleItem.V92SC_STEERING, CollectibleItem.V92SC_SEAT),
	HD_XL1200(BikeNameId.HD_XL1200, challenges.hd_scheme, 
			CollectibleItem.HD_XL1200_REAR_WHEEL, CollectibleItem.HD_XL1200_FRONT_WHEEL, CollectibleItem.HD_XL1200_ENGINE, CollectibleItem.HD_XL1200_EXHAUST, CollectibleItem.HD_XL1200_FUEL_TANK, CollectibleItem.HD_XL1200_STEERING, CollectibleItem.HD_XL1200_SEAT),
	;
	public final BikeNameId bike;
	public final RegionDescriptor scheme;
	public final CollectibleItem[] items;
	/**
	 * items keeps the order given here, with the rear wheel first, not the declaration order of
	 * CollectibleItem.
	 */
	CollectibleBike(BikeNameId bike, RegionDescriptor scheme, CollectibleItem ...items) {
		this.bike = bike;
		this.scheme = scheme;
		this.items = items;
	}
	
	/**
	 * Linear identity scan over the constants; returns null when nothing matches, a null argument
	 * included, so callers must check.
	 */
	public static CollectibleBike get(BikeNameId collectibleBikeId) {
		for (CollectibleBike cb : values()) {
			if (cb.bike == collectibleBikeId) {
				return cb;
			}
		}
		return null;
	}
}
