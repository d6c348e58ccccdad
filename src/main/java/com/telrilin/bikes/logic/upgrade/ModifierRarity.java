/*
 * Rarity levels, each with a price multiplier, looked up by their position in declaration order.
 */
package com.telrilin.bikes.logic.upgrade;

public enum ModifierRarity {
	NONE(1f),

	STREET(1.5f),

	RACE(2f),

	PRO(2.5f),

	PROTOTYPE(3f);

	public final float priceCoeff;

	private ModifierRarity(float priceCoeff) {
		this.priceCoeff = priceCoeff;
	}

	/**
	 * For example get(2) gives RACE, while any id outside 0 to 4 gives null.
	 */
	public static ModifierRarity get(int id) {
		for (ModifierRarity modifierRarity : ModifierRarity.values()) {
			if (modifierRarity.ordinal() == id) {
				return modifierRarity;
			}
		}
		return null;
	}
}
