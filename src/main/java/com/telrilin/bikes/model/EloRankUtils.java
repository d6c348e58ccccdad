/*
 * Maps an Elo value to an EloRank and steps to the following rank in declaration order, giving
 * null after the last one.
 */
package com.telrilin.bikes.model;

import com.telrilin.drbikes.server.protocol.face2face.EloRank;

public final class EloRankUtils {
	private static EloRank nextRankFor(int elo) {
		return nextRank(rankForValue(elo));
	}
	
	public static EloRank rankForValue(int eloValue) {
        EloRank lastRank = EloRank.values()[0],
                firstRank = EloRank.values()[EloRank.values().length - 1];
		if (eloValue >= lastRank.getValue()) {
			if (eloValue > firstRank.getValue()) {
				return firstRank;
			} else {
				// Rounds down to a multiple of 100, so 1250 looks up 1200; when no rank has that
				// value, the first declared rank is returned.
				final EloRank byValue = EloRank.findByValue(eloValue - eloValue % 100);
                return byValue != null ? byValue : lastRank;
			}
		}
		return lastRank;
	}
	
	public static EloRank nextRank(EloRank currRank) {
		if (currRank == EloRank.values()[EloRank.values().length - 1]) {
			return null;
		}
		return EloRank.values()[currRank.ordinal() + 1];
	}
	
}
