/*
 * Immutable entry pairing a ModType and a ModAction with a value held in a ProtectedInt. Equality
 * and hash use the unwrapped int, so two mods match whichever ProtectedInt object each holds.
 */
package com.telrilin.bikes.logic.upgrade;

import cm.common.util.impl.ProtectedInt;

import com.telrilin.bikes.logic.bikedata.ModSlot;

public class UpgradeMod {
	public final ModType type;
	public final ModAction action;
	public final ProtectedInt value;

	public UpgradeMod(ModType type, ModAction action, int value) {
		super();
		this.type = type;
		this.action = action;
		this.value = new ProtectedInt(value);
	}

	public UpgradeMod(ModSlot slot) {
		this.type = slot.getType();
		this.action = slot.getAction();
		// The slot's ProtectedInt object itself is stored rather than a new wrapper, so the slot
		// and this mod share it.
		this.value = slot.value;
	}

	@Override
	public String toString() {
		return "rarity: " + type + ", action: " + action + ", value: " + value.getValue();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof UpgradeMod) {
			UpgradeMod other = (UpgradeMod) obj;
			result = type == other.type
					&& action == other.action
					&& value.getValue() == other.value.getValue();
		}
		return result;
	}

	@Override
	public int hashCode() {
		int result = type == null ? 0 : type.hashCode();
		result = 31 * result + (action == null ? 0 : action.hashCode());
		// Built from the same three parts equals compares, with a null type or action counting as
		// 0.
		result = 31 * result + value.getValue();
		return result;
	}
}
