/*
 * Pairs each protocol TModAction value with a local constant, and findByType maps back by scanning
 * the constants.
 */
package com.telrilin.bikes.logic.upgrade;

import com.telrilin.drbikes.server.protocol.bike.TModAction;

public enum ModAction {
	PERCENT(TModAction.PERCENT),

	APPEND(TModAction.APPEND);

	public final TModAction tModAction;

	private ModAction(TModAction tModAction) {
		this.tModAction = tModAction;
	}

	public static ModAction findByType(TModAction action) {
		for (ModAction action1 : ModAction.values()) {
			if (action1.tModAction == action) {
				return action1;
			}
		}
		// An unmatched input fails here only with assertions enabled; otherwise null is returned.
		assert false : "can't find mod action";
		return null;
	}
}
