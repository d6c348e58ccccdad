/*
 * Represents one node in the career stage graph: an id whose digits encode its role, a distance,
 * up to two following stages, a bike setup, a lock state and a reward.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.api.assets.RegionDescriptor;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;

public class CareerStage {
	public int id;
	public Distance distance = Distance.FURLONG;
	/**
	 * CareerStageBranch shows slot 0 as its top node and slot 1 as its bottom node. A null slot
	 * means there is no follow-on stage in that position.
	 */
	public CareerStage[] nextStages = new CareerStage[2];
	public BikeSetup stageLogic;
	public CareerStageState state = CareerStageState.LOCKED;
	public ResourceValue reward = new ResourceValue();

	public CareerStage(int id) {
		this.id = id;
	}

	/**
	 * Example: 2100 gives 2100 % 1000 = 100, a boss stage; 2110 gives 110, which is not.
	 */
	public final boolean isBossStage() {
		return id % 1000 == 100;
	}

	/**
	 * An id ending in a nonzero digit is a race. Boss ids end in 00, so they are never race stages
	 * by this test.
	 */
	public final boolean isRaceStage() {
		return id % 10 != 0;
	}

	/**
	 * Takes the tens digit: 2135 gives 213 % 10 = 3.
	 */
	private int getSubStageIndex() {
		return id / 10 % 10;
	}

	@Override
	public String toString() {
		return String.format("stage %d", id);
	}

	public enum CareerStageState {
		LOCKED(Region.career.stage_lock),
		UNLOCKED(Region.career.stage_unlock),
		DONE(Region.career.stage_done);

		public final RegionDescriptor icon;

		CareerStageState(final RegionDescriptor icon) {
			this.icon = icon;
		}
	}

}
