/*
 * Reward kinds a sector can hold. Four are resource grants with a fixed amount and no image. Seven
 * are bike-part kinds with an icon and a placeholder value of type NONE and amount 0. A
 * CollectibleItem names one of the part kinds in its sectorItem to say which slot it fills.
 */
package com.telrilin.bikes.model.collectible;

import cm.common.gdx.api.assets.RegionDescriptor;

import com.telrilin.bikes.gen.Region.challenges;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;

/** reward item of a sector: a resource or a bike part */
public enum SectorItem {
	NITRO_SMALL(null, new ResourceValue(ResourceType.NITRO, 50)),
	NITRO_LARGE(null, new ResourceValue(ResourceType.NITRO, 100)),
	CREDITS_SMALL(null, new ResourceValue(ResourceType.CREDITS, 10000)),
	CREDITS_LARGE(null, new ResourceValue(ResourceType.CREDITS, 20000)),
	
	/**
	 * FRONT_WHEEL and REAR_WHEEL share one icon, so regionData alone cannot tell them apart;
	 * compare the constants instead.
	 */
	ENGINE(challenges.icon_engine, new ResourceValue(ResourceType.NONE, 0)), 
	EXHAUST(challenges.icon_exhaust, new ResourceValue(ResourceType.NONE, 0)),
	SEAT(challenges.icon_seat, new ResourceValue(ResourceType.NONE, 0)),
	REAR_WHEEL(challenges.icon_wheel, new ResourceValue(ResourceType.NONE, 0)),
	FRONT_WHEEL(challenges.icon_wheel, new ResourceValue(ResourceType.NONE, 0)),
	TANK(challenges.icon_tank, new ResourceValue(ResourceType.NONE, 0)),
	STEERING(challenges.icon_steering_assembly, new ResourceValue(ResourceType.NONE, 0)),
	;
	
	public final RegionDescriptor regionData;
	public final ResourceValue resourceValue;
	SectorItem(RegionDescriptor regionData, ResourceValue resourceValue) {
		this.regionData = regionData;
		this.resourceValue = resourceValue;
	}
}
