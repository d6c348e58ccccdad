/*
 * Lists two tuning categories, each with a display name translated from its localization id at
 * enum initialization.
 */
package com.telrilin.bikes.model.tune;

import cm.common.gdx.api.excel.LocalizationManager;

public enum TuneCategory {
	BASIC(((short) 270)), GEARBOX(((short) 271));

	public final String name;

	private TuneCategory(short localizationId) {
		name = LocalizationManager.translate(localizationId);
	}
}
