/*
 * Checks a reported race time against a server-side recomputation. A validator holds a list of
 * bike models, either passed in directly or read from a serialized bike database. checkRaceTime
 * looks up the claimed bike, enforces the distance and nitro rules, rebuilds the bike's mods and
 * reruns the race through RaceTimeCalculator. The first failing check throws a ValidateException.
 * pickRandomBike draws from the same list a non-collectible bike whose level span covers a target
 * level.
 */
package com.telrilin.bikes.logic;

import static com.telrilin.drbikes.api.Error.VALIDATION_BIKE_INCORRECT_TIME;
import static com.telrilin.drbikes.api.Error.VALIDATION_BIKE_INDEX_INVALID;
import static com.telrilin.drbikes.api.Error.VALIDATION_INVALID_DISTANCE;
import static com.telrilin.drbikes.api.Error.VALIDATION_NITRO_USED_TWISE;
import static com.telrilin.drbikes.api.Error.VALIDATION_NO_RACE_DATA;
import static com.telrilin.drbikes.api.Error.VALIDATION_READ_DATA_EXCEPTION;

import cm.common.serial.SerialReader;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;
import cm.common.util.io.IoUtils;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.UpgradeMapper;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.drbikes.api.Error.ValidateException;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.race.TDistance;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceActionType;
import com.telrilin.drbikes.server.protocol.race.TRaceData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RaceValidator {
	private List<BikeModel> bikeRecords = new ArrayList<BikeModel>();

	/**
	 * Stores the given list itself, so later changes made to that list are seen by the validator.
	 */
	public RaceValidator(List<BikeModel> models) {
		bikeRecords = models;
	}

	/**
	 * Reads models from the byte array; on an IOException the stack trace is printed and
	 * bikeRecords keeps only the models read before the failure, and both streams are closed
	 * either way.
	 */
	private RaceValidator(byte[] bikeDb) {
		ByteArrayInputStream in = new ByteArrayInputStream(bikeDb);
		SerialReader reader = new SerialReader(in);

		try {
			readBikes(reader);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeAll(in, reader);
		}
	}

	private void readBikes(SerialReader reader) throws IOException {
		bikeRecords.clear();
		// Two header ints come before the one-byte model count, so they must be read to reach it.
		int version = reader.readInt();
		int rev = reader.readInt();
		byte size = reader.readByte();
		for (int i = 0; i < size; i++) {
			BikeModel model = new BikeModel();
			model.readFrom(reader);
			bikeRecords.add(model);
		}
	}

	public final void validateRace(TRaceData raceData, int timeMS) throws ValidateException {
		checkRaceTime(raceData, timeMS);
	}

	private void checkRaceTime(TRaceData raceData, int claimedTime) throws ValidateException {
		// Checks run in this order and the first failure throws: no loaded models, no race data,
		// unknown bike id, a distance other than furlong, quarter or half, more than one nitrous
		// action, then a time mismatch.
		VALIDATION_READ_DATA_EXCEPTION.assertThrow(!bikeRecords.isEmpty());
		VALIDATION_NO_RACE_DATA.assertThrow(raceData != null);
		assert raceData != null;
		TBike claimedBike = raceData.getBike();
		assert claimedBike != null;
		BikeModel model = findBikeById(claimedBike.getBikeId());
		VALIDATION_BIKE_INDEX_INVALID.assertThrow(model != null);

		TDistance raceDistance = raceData.getDistance();
		VALIDATION_INVALID_DISTANCE.assertThrow(raceDistance == TDistance.FURLONG || raceDistance == TDistance.QUARTER
				|| raceDistance == TDistance.HALF);

		// Counts the actions whose type equals NITROUS, with the matcher comparing each action's
		// type to that constant.
		final int nitroCount = ArrayUtils.count(raceData.getActions(), TRaceActionType.NITROUS,
				new PairMatcher<TRaceAction, TRaceActionType>() {
					@Override
					public boolean matches(TRaceAction o1, TRaceActionType o2) {
						return o1.getType() == o2;
					}
				});
		VALIDATION_NITRO_USED_TWISE.assertThrow(nitroCount == 0 || nitroCount == 1);

		// The mods come from the claimed bike, so the expected time is computed with the
		// client-reported upgrades.
		List<ModAdjustment> mods = UpgradeMapper.getInstance().fromModInfos(claimedBike.getMods());

		int expectedTime = RaceTimeCalculator.calculateRaceTime(model, raceData, mods);

		System.out.println(">>> actually race time: " + claimedTime);
		System.out.println(">>> expected race time: " + expectedTime);

		// Both bounds are the claimed time, so the range is the single value claimedTime, and any
		// difference from the expected time fails.
		VALIDATION_BIKE_INCORRECT_TIME.assertThrow(MathUtils.inRange(expectedTime, claimedTime, claimedTime));
	}

	/**
	 * Scans the list linearly and returns the first model whose id matches, or null, which
	 * checkRaceTime reports as an invalid bike index.
	 */
	private BikeModel findBikeById(int bikeId) {
		for (BikeModel model : bikeRecords) {
			if (model.id == bikeId) {
				return model;
			}
		}

		return null;
	}

	/**
	 * Returns null for a target level outside 1 to 10. A model qualifies when it is not
	 * collectible and its level span, from model.level to the setup's max level, covers the
	 * target; for example, target 5 fits a model at level 3 with max 7. One qualifying setup is
	 * picked at random and, unless its max active value already equals the target, random upgrades
	 * are activated for that level.
	 */
	private BikeSetup pickRandomBike(int targetLevel) {
		if (!MathUtils.inRange(targetLevel, 1, 10)) {
			return null;
		}

		List<BikeSetup> proposedSetups = new ArrayList<BikeSetup>();
		for (BikeModel model : bikeRecords) {
			BikeSetup currentSetup = new BikeSetup(model);

			if (model.collectible || !MathUtils.inRange(targetLevel, model.level, UpgradeManager2.getInstance().getMaxLevel(currentSetup))) {
				continue;
			}

			proposedSetups.add(currentSetup);
		}

		BikeSetup proposedSetup = proposedSetups.get(MathUtils.randomInt(0, proposedSetups.size() - 1));
		if (UpgradeManager2.getInstance().getMaxActiveValue(proposedSetup) != targetLevel) {
			UpgradeManager2.getInstance().activateRandom(proposedSetup, targetLevel);
		}

		return proposedSetup;
	}

}
