package com.telrilin.bikes.logic.upgrade;

public enum UpgradeType {
	/**
	 * Ids do not follow declaration order. get matches on id, so reordering constants is harmless.
	 */
	ENGINE(1), ECU(2), EXHAUST(11), NITROUS(5), TURBO(3), INTAKE(4), WEIGHT(6), WHEELS(7), TIRES(8), SWING_ARM(9);

	public final int id;

	UpgradeType(int id) {
		this.id = id;
	}

	// the type id is the part id without its last two digits
	public static UpgradeType get(int partId) {
		for (UpgradeType upgradeType : UpgradeType.values()) {
			// Integer division means part 1103 gives 11, which is EXHAUST.
			if (upgradeType.id == partId / 100) {
				return upgradeType;
			}
		}
		return null;
	}
}
