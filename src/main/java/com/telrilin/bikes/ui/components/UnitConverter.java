/*
 * Static helpers that convert between world units and pixels, and turn game values and unit labels
 * into the player's chosen system. Each converter and label reads METRIC_UNITS when it is called,
 * so a settings change shows on the next call.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenHelper;

import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.dragracingtrucks.game.RaceCalculations;

public final class UnitConverter {
	/**
	 * Number of world units across the landscape viewport width.
	 */
	private static final float BASE_SIZE = 12f;

	/**
	 * For example, a 1200 px viewport width would give 100 px per unit.
	 */
	private static final float UNITS_TO_PIXELS = ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / BASE_SIZE;
	/**
	 * The inverse factor, so pixelsToUnits(unitsToPixels(x)) returns x up to float rounding.
	 */
	private static final float PIXELS_TO_UNITS = BASE_SIZE / ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE;

	public static float unitsToPixels(float unitsValue) {
		return unitsValue * UNITS_TO_PIXELS;
	}

	public static float pixelsToUnits(float pixelsValue) {
		return pixelsValue * PIXELS_TO_UNITS;
	}

	private static float convertSpeed(float value) {
		// Picks one of two RaceCalculations conversions by the METRIC_UNITS setting.
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? RaceCalculations.toKilometersPerHour(value) : RaceCalculations.toMilesPerHour(value);
	}

	public static float convertPower(float value) {
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? RaceCalculations.toMeters(value) : RaceCalculations.toHorsePower(value);
	}

	private static float convertTorque(float value) {
		// Torque passes through unchanged when metric units are off.
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? RaceCalculations.fromHorsePower(value) : value;
	}

	public static float convertDistance(float value) {
		// Distance is converted to meters only when metric units are on.
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? RaceCalculations.toMeters(value) : value;
	}

	public static float convertWeight(float value) {
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? RaceCalculations.fromPounds(value) : value;
	}

	public static String getSpeedUnit() {
		// The labels are looked up by numeric localisation ids.
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ?
				LocalizationManager.translate((short) 16) : LocalizationManager.translate((short) 15);
	}

	public static String getDistanceUnit() {
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ?
				LocalizationManager.translate((short) 13) : LocalizationManager.translate((short) 12);
	}

	public static String getPowerUnit() {
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ?
				LocalizationManager.translate((short) 17) : LocalizationManager.translate((short) 14);
	}

	public static String getWeightUnit() {
		// Weights are kept in pounds; convertWeight shows them in kilograms with metric units.
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? "kg" : "lb";
	}

	public static String getTorqueUnit() {
		// Torque labels are literal strings and are not translated.
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? "nm" : "ft lb";
	}

	private static float convertMetricLength(float value) {
		// Lengths pass through unchanged when metric units are off.
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? RaceCalculations.inchesToMillimeters(value) : value;
	}

	private static float convertMetricVolume(float value) {
		return SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? RaceCalculations.squareFeetToSquareMeters(value) : value;
	}
}
