/*
 * Immutable leaderboard row data: a numeric position, plus a name and a time that are already
 * text.
 */
package com.telrilin.bikes.model.c;

public class LeaderboardEntry {
	public final long position;
	public final String name;
	public final String time;

	public LeaderboardEntry(long position, String name, String time) {
		this.position = position;
		this.name = name;
		this.time = time;
	}
}
