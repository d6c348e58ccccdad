/*
 * Holds one modifier taken from a protocol TModInfo: its action and type are converted through the
 * local enums' findByType lookups and its value is cast to float.
 */
package com.telrilin.bikes.logic.upgrade;

import com.telrilin.drbikes.server.protocol.bike.TModInfo;

public final class ModAdjustment {
	public ModAction action;
	public ModType type;
	public float value;

	public ModAdjustment(TModInfo modInfo) {
		// Either lookup can yield null for an unmatched protocol value when assertions are off.
		action = ModAction.findByType(modInfo.getAction());
		type = ModType.findByType(modInfo.getType());
		value = (float) modInfo.getValue();
	}

	public ModAdjustment() {
	}

	private void copyFrom(ModAdjustment other) {
		type = other.type;
		action = other.action;
		value = other.value;
	}

	/** initialize from the protocol TModInfo */
	private void loadFrom(TModInfo modInfo) {
		action = ModAction.findByType(modInfo.getAction());
		type = ModType.findByType(modInfo.getType());
		value = (float) modInfo.getValue();
	}

	private void clear() {
		type = null;
		action = null;
		value = 0;
	}

	@Override
	public final String toString() {
		// Only type and value are printed; the action is left out.
		return "" + type + "  " + value;
	}
}
