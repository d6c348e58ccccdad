package com.telrilin.bikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocation;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocationState;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.model.career.CareerStage.CareerStageState;
import com.telrilin.bikes.model.trophy.Trophy;

import org.junit.Test;

/**
 * Career progress through CareerManager: the location screen starts a stage's race, and the race
 * result calls onStageWon on a win.
 */
public class CareerProgressTest extends GameTestBase {

	private static CareerManager career() {
		return GameApp.getService(CareerManager.class);
	}

	private static CareerStage[] stages(MapLocation location) {
		return career().getLocationStage(location).stages;
	}

	/** The stage's race, won. */
	private static void win(MapLocation location, CareerStage stage) {
		career().startRace(location, stage);
		career().onStageWon();
	}

	@Test
	public void wonStageUnlocksTheNextAndTheProgressIsKeptAfterRestart() {
		CareerStage[] stages = stages(MapLocation.NEW_YORK);
		assertSame(CareerStageState.UNLOCKED, stages[0].state);
		assertSame(CareerStageState.LOCKED, stages[1].state);
		win(MapLocation.NEW_YORK, stages[0]);
		assertSame(CareerStageState.DONE, stages[0].state);
		assertSame(CareerStageState.UNLOCKED, stages[1].state);

		restart();
		stages = stages(MapLocation.NEW_YORK);
		assertSame(CareerStageState.DONE, stages[0].state);
		assertSame(CareerStageState.UNLOCKED, stages[1].state);
		assertSame(CareerStageState.LOCKED, stages[2].state);
		assertEquals(1, career().countStages(CareerStageState.DONE));
	}

	@Test
	public void aBranchOpensWithItsStageAndTheBossOpensTheNextCityOnce() {
		CareerStage[] stages = stages(MapLocation.NEW_YORK);
		for (CareerStage stage : stages) {
			win(MapLocation.NEW_YORK, stage);
			if (stage.nextStages[0] != null) {
				assertSame(CareerStageState.UNLOCKED, stage.nextStages[0].state);
			}
		}
		assertSame(MapLocationState.DONE, career().getLocationState(MapLocation.NEW_YORK));
		assertSame(CareerStageState.UNLOCKED, stages(MapLocation.TOKYO)[0].state);
		assertSame(MapLocation.TOKYO, career().getCurrentLocation());
		// the four race stages count for the climber, the boss for the city's cup
		assertEquals(4, Trophy.CLIMBER_I.getValue());
		assertEquals(1, Trophy.NEW_YORK_CUP.getValue());

		// a stage won again is not done again
		win(MapLocation.NEW_YORK, stages[0]);
		assertEquals(4, Trophy.CLIMBER_I.getValue());
	}

	@Test
	public void editedNewYorkIsReadBackAfterRestart() {
		// the file keeps the city under its first name, the editor saves it under its shown name
		CareerLocationStage edited = career().getLocationStage(MapLocation.NEW_YORK);
		edited.stages[0].distance = Distance.HALF;
		// what the stage editor saves on leaving
		career().saveLocationStage(edited);
		restart();
		assertSame(Distance.HALF, stages(MapLocation.NEW_YORK)[0].distance);
	}
}
