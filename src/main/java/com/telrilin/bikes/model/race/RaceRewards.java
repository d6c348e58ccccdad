/*
 * Groups what a race pays out: the main race reward and three bonuses, each a credit amount
 * starting at zero, plus a reward count. toString prints the four values but not rewardCount.
 */
package com.telrilin.bikes.model.race;

import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;

/**
 * Contains all rewards (and some informational bonuses) after race 
 */
public final class RaceRewards {

	public ResourceValue raceReward =  new ResourceValue(ResourceType.CREDITS, 0);

	public ResourceValue shiftBonus =  new ResourceValue(ResourceType.CREDITS, 0);
	public ResourceValue raceBonus =  new ResourceValue(ResourceType.CREDITS, 0);
	public ResourceValue dailyBonus =  new ResourceValue(ResourceType.CREDITS, 0);

	public int rewardCount = 0;
	
	/**
	 * Assigns fresh zero-credit objects instead of changing the old ones, so anyone holding a
	 * previous object keeps its amount.
	 */
	private void reset() {
		raceReward = new ResourceValue(ResourceType.CREDITS, 0);
		shiftBonus =  new ResourceValue(ResourceType.CREDITS, 0);
		raceBonus =  new ResourceValue(ResourceType.CREDITS, 0);
		dailyBonus =  new ResourceValue(ResourceType.CREDITS, 0);
		rewardCount = 0;
	}

	@Override
	public final String toString() {
		return "raceReward: " + raceReward 
				+ "; shiftBonus: " + shiftBonus + "; raceBonus: " + raceBonus + "; dailyBonus: " + dailyBonus;
	}
}
