/*
 * Stores a truck's setup and a recorded race as a key-value map. The constructor registers the map
 * with the serializer, which turns the map into bytes and reads bytes back into it. saveTruck and
 * saveRaceData fill the map. applyTo and buildRaceData read the map back into a Truck and a
 * RaceActionBuffer. Int arrays are stored as shorts when the values fit, and getIntArray accepts
 * either form.
 */
package com.telrilin.dragracingtrucks;

import com.telrilin.dragracingtrucks.api.components.RaceAction;
import com.telrilin.dragracingtrucks.api.components.RaceActionBuffer;
import com.telrilin.dragracingtrucks.game.Truck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lorvario.common.serial.LegacyEnumSerialMap;
import lorvario.common.serial.SerializeHelper;
import lorvario.util.array.ArrayUtils2;

/**
 * Key-value snapshot of a truck setup and recorded race actions.
 */
public final class BaseGameStorable {

	//DO NOT CHANGE THE ORDER OF THIS VALUES!
	public static enum Keys {
		ACTION_TYPES,
		ACTION_TIME,
		@Deprecated PLAYER_NAME,
		TRUCK_TRANSMISSION_NUMBERS,
		TRUCK_FINAL_DRIVE,
		@Deprecated TRUCK_NITRO_DURATION,
		TRUCK_ACTIVE_UPGRADES,
		TRUCK_RIM_MAIN_COLOR_COMP,
		@Deprecated TRUCK_UPGRADES,
		TRUCK_RIM_COLOR,
		TRUCK_BODY_MAIN_COLOR_COMP,
		TRUCK_BODY_COLOR,
		TRUCK_ID,
		RACE_DATA_START_RPM,
		BUILD_VERSION_CODE,
		RACE_TIME,
		TRUCK_NITRO_COEFF,
		TRUCK_BODY_NEON_COLOR,
		TRUCK_BODY_NEON_ON,
		TRUCK_RIMS_NEON_COLOR,
		TRUCK_RIMS_NEON_ON,
		TRUCK_RIMS_NEON_ANIMATION,
		TRUCK_RIMS_NEON_TYPE,
		TRUCK_DECAL,
		TRUCK_DECAL_COLOR,
		TRUCK_DECAL_ON,
		TRUCK_DECAL_POSITION,

	}

	protected final LegacyEnumSerialMap<Keys> map = new LegacyEnumSerialMap<Keys>();
	private final SerializeHelper serializer = new SerializeHelper();

	/** Restore from stored snapshot */
	public BaseGameStorable(final byte[] snapshot) throws IOException {
		// Calling this() first registers the map as the format, so the bytes can be read into it.
		this();
		serializer.readFrom(new ByteArrayInputStream(snapshot));
	}

	/** Restore from stored snapshot */
	private void load(final byte[] snapshot) throws IOException {
		serializer.readFrom(new ByteArrayInputStream(snapshot));
	}

	/** Build serializer helper */
	public BaseGameStorable() {
		//Setup serialization format
		serializer.putFormat(map);
	}

	public final int getTruckId() {
		return map.getInt(Keys.TRUCK_ID);
	}

	public final void applyTo(Truck truck) {

		float finalDrive = map.getFloat(Keys.TRUCK_FINAL_DRIVE);
		truck.setFinalDrive(finalDrive);

		// An absent nitro coefficient falls back to 1.0.
		Float nitroCof = (Float) map.readOr(Keys.TRUCK_NITRO_COEFF, 1.0f);
		truck.setPowerScale(nitroCof);

		float[] transmissionNumbers = getTransmissionNumbers();
		// Stored gear ratios replace the truck's only when present.
		if (transmissionNumbers != null) {
			truck.setGearRatios(transmissionNumbers);
		}
		int[] activeUpgrades = getActiveUpgrades();
		// Upgrades are purchased, then marked active. applyToRaceVariables runs last, after every
		// value has been set.
		truck.getUpgradeManager().purchaseIds(activeUpgrades);
		truck.getUpgradeManager().setUpgradeIds(activeUpgrades);
		truck.applyToRaceVariables();
	}

	public final int[] getActiveUpgrades() {
		return getIntArray(Keys.TRUCK_ACTIVE_UPGRADES);
	}

	private void saveTruck(final Truck truck) {
		map.put(Keys.TRUCK_ID, truck.info.id);
		map.put(Keys.TRUCK_NITRO_COEFF, truck.getPowerScale());
		map.put(Keys.TRUCK_FINAL_DRIVE, truck.getFinalDrive());
		map.put(Keys.TRUCK_TRANSMISSION_NUMBERS, truck.getGearRatios());
		map.put(Keys.RACE_TIME, truck.getElapsedTime());
		putIntArray(Keys.TRUCK_ACTIVE_UPGRADES, truck.getUpgradeManager().getSelectedIds());
	}

	private float[] getTransmissionNumbers() {
		return map.getFloatArray(Keys.TRUCK_TRANSMISSION_NUMBERS);
	}

	private float getFinalDrive() {
		return map.getFloat(Keys.TRUCK_FINAL_DRIVE);
	}

	private float getNitroCoeff() {
		return map.getFloat(Keys.TRUCK_NITRO_COEFF);
	}

	private int getBuildVersionCode() {
		// The build version is stored as a Short, and 0 is used when it is absent.
		return (Short) map.readOr(Keys.BUILD_VERSION_CODE, (short)0);
	}

	/** Stores the array as shorts when all values fit, otherwise as ints */
	private void putIntArray(final Keys key, final int[] value) {
		final short[] shorts = ArrayUtils2.toShorts(value);
		// Example: the values [100, 2000] are stored as short[]. A value such as 70000 does not
		// fit, so the whole array is stored as int[].
		map.put(key, shorts != null ? shorts : value);
	}

	private int[] getIntArray(final Keys key) {
		int[] res = null;
		// Reads whichever array type was written and returns ints in both cases.
		if (map.hasType(key, short[].class)) {
			final short[] shorts = (short[]) map.read(key, short[].class);
			res = ArrayUtils2.toInts(shorts);
		} else {
			res = (int[]) map.read(key, int[].class);
		}

		return res;
	}

	/** Serializes game data to bytes */
	private byte[] serialize() {
		// Returns null if writing fails, after printing the stack trace.
		byte[] res = null;
		try {
			final ByteArrayOutputStream stream = new ByteArrayOutputStream();
			serializer.writeTo(stream);
			res = stream.toByteArray();
		} catch (final IOException iox) {
			iox.printStackTrace();
		}
		return res;
	}

	private void saveRaceData(final RaceActionBuffer actionBuffer) {
		if(actionBuffer != null) {
			ArrayList<RaceAction> list = actionBuffer.getActions();
			// Each action is split into two parallel arrays: its type ordinal as a byte and its
			// time as an int.
			byte[] typesArray = new byte[list.size()];
			int[] timesArray = new int[list.size()];

			for(int i=0, len = list.size(); i<len; i++) {
				RaceAction raceAction = list.get(i);
				typesArray[i] = (byte) raceAction.type.ordinal();
				timesArray[i] = raceAction.time;
			}
			// The buffer position is stored under the start RPM key, and buildRaceData later uses
			// this key as the marker that race data exists.
			map.put(Keys.RACE_DATA_START_RPM, actionBuffer.getPosition());
			map.put(Keys.ACTION_TYPES, typesArray);
			putIntArray(Keys.ACTION_TIME, timesArray);
		}
	}

	private byte[] getActionTypes() {
		return map.getByteArray(Keys.ACTION_TYPES);
	}

	private int[] getActionTimes() {
		return getIntArray(Keys.ACTION_TIME);
	}

	private int getRaceDataStartRpm() {
		return map.getInt(Keys.RACE_DATA_START_RPM);
	}

	private int getRaceTime() {
		return map.getInt(Keys.RACE_TIME);
	}

	/** Restores the race action buffer, or null when no race data is stored */
	public final RaceActionBuffer buildRaceData() {
		final RaceActionBuffer actionBuffer;
		// Without an Integer start RPM entry, no race data is assumed and the method returns null.
		if (map.hasType(Keys.RACE_DATA_START_RPM, Integer.class)) {
			final byte[] actionTypes = map.getByteArray(Keys.ACTION_TYPES);
			final int[] actionTimes = getIntArray(Keys.ACTION_TIME);

			actionBuffer = new RaceActionBuffer();
			actionBuffer.setPosition(map.getInt(Keys.RACE_DATA_START_RPM));

			// Actions are restored only when both arrays are present. The loop follows the times
			// length and indexes the types array the same way.
			if(actionTypes != null && actionTimes != null)
				for(int i=0; i < actionTimes.length; i++) {
					// Each stored byte is turned back into an action type through
					// RaceActionsTypes.valueOf.
					actionBuffer.addAction(new RaceAction(RaceAction.RaceActionsTypes.valueOf(actionTypes[i]), actionTimes[i]));
				}
		} else actionBuffer = null;
		return actionBuffer;
	}

	@Override
	public final String toString() {
		return getClass().getSimpleName() + " [map=\n" + map.toString() + "]";
	}
}
