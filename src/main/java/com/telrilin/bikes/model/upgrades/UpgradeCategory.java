/*
 * Groups upgrade types into six display categories, each with a translated name and up to two
 * UpgradeTypes. type2 is null for EXHAUST and NITROUS, so code that reads it must handle null.
 */
package com.telrilin.bikes.model.upgrades;

import cm.common.gdx.api.excel.LocalizationManager;

import com.telrilin.bikes.logic.upgrade.UpgradeType;

public enum UpgradeCategory {
	ENGINE(((short) 74), UpgradeType.ENGINE, UpgradeType.ECU),
	EXHAUST(((short) 76), UpgradeType.EXHAUST, null),
	NITROUS(((short) 20), UpgradeType.NITROUS, null),
	TURBO(((short) 77), UpgradeType.TURBO, UpgradeType.INTAKE),
	WHEELS(((short) 80), UpgradeType.TIRES, UpgradeType.SWING_ARM),
	WEIGHT(((short) 79), UpgradeType.WEIGHT, UpgradeType.WHEELS);

	private UpgradeCategory(short localizationId, UpgradeType type1, UpgradeType type2) {
		name = LocalizationManager.translate(localizationId);
		this.type1 = type1;
		this.type2 = type2;
	}

	public final String name;
	public final UpgradeType type1, type2;
}
