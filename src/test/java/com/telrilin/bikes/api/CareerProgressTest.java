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
import com.telrilin.dragracingtrucks.game.RacingPhysics;
import com.telrilin.dragracingtrucks.game.RacingPhysics.VehicleState;
import com.telrilin.drbikes.server.protocol.race.RaceResult;

import org.junit.Test;

/**
 * Career progress through CareerManager: the location screen starts a stage's race, and the race
 * result calls onStageWon on a win.
 */
public class CareerProgressTest extends GameTestBase {

	private static final float FRAME = 1 / 60f;

	private static CareerManager career() {
		return GameApp.getService(CareerManager.class);
	}

	private static CareerStage[] stages(MapLocation location) {
		return career().getLocationStage(location).stages;
	}

	/**
	 * The stage's race from the location screen to the finish, as RaceLoadingScreen and RaceScreen
	 * run it: the rider holds the throttle through the lights and, when shifting, shifts near the
	 * red line.
	 */
	private static void race(MapLocation location, CareerStage stage, boolean shift) {
		career().startRace(location, stage);
		GameApp.getService(RaceLoaderApi.class).getLoadState().prepare();
		settle();
		RacingApi racing = GameApp.getService(RacingApi.class);
		racing.setActive(true);
		racing.startRace();
		racing.holdThrottle();
		for (int i = 0; i < 30; i++) {
			racing.update(FRAME);
		}
		racing.beginRace();
		RacingPhysics bike = racing.getPlayerPhysics();
		for (int i = 0; i < 5000 && bike.getVehicleState() != VehicleState.STOPPED; i++) {
			racing.update(FRAME);
			if (shift && bike.getVehicleState() == VehicleState.RACING && bike.getPosition() >= bike.getWeight() * 0.97f && bike.canShiftUp()) {
				racing.shiftUp();
			}
		}
		assertSame(VehicleState.STOPPED, bike.getVehicleState());
		settle();
	}

	/** What RaceResultManager calls when a career race is won. */
	private static void win(MapLocation location, CareerStage stage) {
		career().startRace(location, stage);
		career().onStageWon();
	}

	@Test
	public void wonStageRaceUnlocksTheNextAndTheProgressIsKeptAfterRestart() {
		// the dealer's fastest bike
		player().addBike(GameApp.getService(BikeApi.class).findBikeById(BikeApi.BikeNameId.THUNDERCAT.id));
		CareerStage[] stages = stages(MapLocation.NEW_YORK);
		assertSame(CareerStageState.UNLOCKED, stages[0].state);
		assertSame(CareerStageState.LOCKED, stages[1].state);
		race(MapLocation.NEW_YORK, stages[0], true);
		RaceResultManager result = GameApp.getService(RaceResultManager.class);
		assertSame(RaceResult.WIN, result.getResultData().raceResult);
		assertSame(stages[0].reward, result.getRaceReward().raceBonus);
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
	public void aLostStageRaceLeavesTheStageOpen() {
		CareerStage[] stages = stages(MapLocation.NEW_YORK);
		// never out of first gear
		race(MapLocation.NEW_YORK, stages[0], false);
		assertSame(RaceResult.LOSE, GameApp.getService(RaceResultManager.class).getResultData().raceResult);
		assertSame(CareerStageState.UNLOCKED, stages[0].state);
		assertSame(CareerStageState.LOCKED, stages[1].state);
	}

	@Test
	public void aBranchOpensWithItsStageAndTheBossOpensTheNextCityOnce() {
		CareerStage[] stages = stages(MapLocation.NEW_YORK);
		for (CareerStage stage : stages) {
			win(MapLocation.NEW_YORK, stage);
			for (CareerStage side : stage.nextStages) {
				if (side != null) {
					assertSame(CareerStageState.UNLOCKED, side.state);
					win(MapLocation.NEW_YORK, side);
				}
			}
		}
		assertSame(MapLocationState.DONE, career().getLocationState(MapLocation.NEW_YORK));
		assertSame(CareerStageState.UNLOCKED, stages(MapLocation.TOKYO)[0].state);
		assertSame(MapLocation.TOKYO, career().getCurrentLocation());
		// the four side race stages count for the climber, the boss for the city's cup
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
