/*
 * Defines the string keys used for stored bikes data, plus four public StringKeyStorable slots
 * that this class never assigns, so each stays null until other code sets it.
 */
package com.telrilin.bikes.model;

import cm.common.serial.StringKeyStorable;

public final class BikesKeys {
	public static final String
		BIKES_BIN_VERSION_KEY = "bikes_bin_version",
		BIKE_KEY = "bike",
		ALIAS_KEY = "alias",
		PERMISSION_GRANTED_KEY = "permission_grated",
		BIKES_KEY = "bikes",
		UPGRADES_KEY = "upgrades",
		MODS_KEY = "mods",
		PASS_KEY = "pass",
		NAME_KEY = "name",
		UID_KEY = "uid",
		BLOCKED_KEY = "blocked",
		COUNTRY_KEY = "country",
		LANG_KEY = "lang",
		ADS_KEY = "ads",
		HOST_KEY = "host",
		TRANSFER_TIME_KEY = "transfer_time";
	public StringKeyStorable 
		primaryStore,
		secondaryStore,
		tertiaryStore,
		quaternaryStore;
}
