package com.telrilin.bikes.model.race;

import com.telrilin.bikes.model.Distance;

import java.util.Comparator;

/**
 * One racer's result. Times are stored by Distance ordinal, and position is the finish place.
 */
public final class RaceResult {
	private int id;
	private String name;
	private int position;

	/**
	 * Sized for every Distance value, but the constructor sets only FURLONG, QUARTER and HALF; any
	 * other slot stays 0.
	 */
	private int[] times = new int[Distance.values().length];

	/**
	 * Construct the <code>RaceResult</code> from the input parameters
	 * @param id the racer's id
	 * @param name the racer's name
	 * @param furlongTime the furlong time
	 * @param quarterTime the quarter-mile time
	 * @param halfTime the half-mile time
	 * @param position the finish position
	 */
	public RaceResult(int id, String name, int furlongTime, int quarterTime, int halfTime, int position) {
		this.id = id;
		this.name = name;
		times[Distance.FURLONG.ordinal()] = furlongTime;
		times[Distance.QUARTER.ordinal()] = quarterTime;
		times[Distance.HALF.ordinal()] = halfTime;
		this.position = position;
	}

	/**
	 * @return the racer's name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the furlong time
	 */
	public final int getFurlongTime() {
		return times[Distance.FURLONG.ordinal()];
	}

	/**
	 * @return the quarter-mile time
	 */
	public final int getQuarterTime() {
		return times[Distance.QUARTER.ordinal()];
	}

	/**
	 * @return the half-mile time
	 */
	public final int getHalfTime() {
		return times[Distance.HALF.ordinal()];
	}

	/**
	 * @return the finish position
	 */
	public final int getPosition() {
		return position;
	}

	/**
	 * The <code>Comparator</code> to sort the <code>RaceResult</code> by the name
	 */
	public static final class ByName implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareByName((RaceResult) object1, (RaceResult) object2);
		}

		private static int compareByName(RaceResult raceResult1, RaceResult raceResult2) {
			return raceResult1.getName().compareTo(raceResult2.getName());
		}
	}

	/**
	 * The <code>Comparator</code> to sort the <code>RaceResult</code> by the racer's id
	 */
	public static final class ById implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareById((RaceResult) object1, (RaceResult) object2);
		}

		private static int compareById(RaceResult raceResult1, RaceResult raceResult2) {
			return raceResult1.id - raceResult2.id;
		}
	}

	/**
	 * The <code>Comparator</code> to sort the <code>RaceResult</code> by the furlong time
	 */
	public static final class ByFurlongTime implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareByFurlongTime((RaceResult) object1, (RaceResult) object2);
		}

		private static int compareByFurlongTime(RaceResult raceResult1, RaceResult raceResult2) {
			return raceResult1.getFurlongTime() - raceResult2.getFurlongTime();
		}
	}

	/**
	 * The <code>Comparator</code> to sort the <code>RaceResult</code> by the half-mile time
	 */
	public static final class ByHalfTime implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareByHalfTime((RaceResult) object1, (RaceResult) object2);
		}

		private static int compareByHalfTime(RaceResult raceResult1, RaceResult raceResult2) {
			return raceResult1.getHalfTime() - raceResult2.getHalfTime();
		}
	}

	/**
	 * The <code>Comparator</code> to sort the <code>RaceResult</code> by the quarter-mile time
	 */
	public static final class ByQuarterTime implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareByQuarterTime((RaceResult) object1, (RaceResult) object2);
		}

		private static int compareByQuarterTime(RaceResult raceResult1, RaceResult raceResult2) {
			return raceResult1.getQuarterTime() - raceResult2.getQuarterTime();
		}
	}

	/**
	 * The <code>Comparator</code> to sort the <code>RaceResult</code> by the race position
	 */
	public static final class ByPosition implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareByPosition((RaceResult) object1, (RaceResult) object2);
		}

		private static int compareByPosition(RaceResult raceResult1, RaceResult raceResult2) {
			return raceResult1.getPosition() - raceResult2.getPosition();
		}
	}
}
