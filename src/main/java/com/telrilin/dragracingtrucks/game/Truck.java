/*
 * Holds a truck's static info and its upgrades, and turns them into the race physics values stored
 * in raceVariables. load sets the drive and gear ratios from TruckInfo, replaces the upgrade set,
 * and recomputes the variables; startRace recomputes them again before the race starts. Action
 * requests are delegated to RaceActionProcessor with the default upgrade effect. Two additive
 * bonuses, both starting at 1, scale the physics: one scales power in calcPowerAtRpm and the other
 * scales getLoadRatio.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.RaceActionProcessor;
import com.telrilin.dragracingtrucks.TruckInfo;
import com.telrilin.dragracingtrucks.api.components.RaceAction;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeManager;
import lorvario.util.math.MathUtils;

public class Truck extends RaceTruck implements TruckConstants {

	/**
	 * Set by load; getTruckLevel, toString and the private getters dereference it, so they require
	 * load to have run.
	 */
	public TruckInfo info;

	protected final UpgradeManager upgradeManager = new UpgradeManager();

	protected float powerScale = 1f;
	/**
	 * Multiplies the result of getLoadRatio.
	 */
	@Deprecated
	float powerBonus = 1;
	/**
	 * Multiplies every value from calcPowerAtRpm.
	 */
	float tractionBonus = 1;

	private RaceFrame getState() {
		return state;
	}

	private TruckInfo getInfo() {
		return info;
	}

	//@formatter:off
	public final void setFinalDrive(float v) 	        {	
		raceVariables.finalDrive= v;		
	}
	public final float getFinalDrive() { return raceVariables.finalDrive; }

	@Override
	public final float getRpm()							    	{ 	return raceVariables.getGripValue();	}
	/*====================================================================================    
	 UPGRADABLE INFO
	 ====================================================================================*/
	public Truck() {
		super(new TruckRaceVariables());
	}

	//@formatter:on
	public final float getPowerScale() {
		return powerScale;
	}


	public final void setPowerScale(float powerScale) {
		// The assertion only runs with assertions enabled, and applyTruck clamps this value into
		// the NITRO_COEFF range before dividing by it.
		assert powerScale != 0f;
		this.powerScale = powerScale;

	}

	public final void addPowerBonus(float value) {
		// Bonuses accumulate, e.g. adding 0.1 twice to the starting 1 gives 1.2.
		powerBonus += value;
	}

	public final void addTractionBonus(float value) {
		tractionBonus += value;
	}
	/*====================================================================================    
	 PHYSICS
	 ====================================================================================*/
	@Deprecated
	private void resetBonuses() {
		powerBonus = 1;
		tractionBonus = 1;
	}

	private int getTruckId() {
		return info.id;
	}

	/**
	 * Upgrades are reset before loading so nothing carries over from a previously loaded truck,
	 * and the variables are applied last because they read the loaded upgrades.
	 */
	public final void load(TruckInfo info) {
		this.info = info;
		setFinalDrive(info.primaryDrive);
		setGearRatios(info.defaultTransmisionValues);
		upgradeManager.reset();
		upgradeManager.loadUpgrades(info.upgrades);
		applyToRaceVariables();
	}

	private TruckNameId getTruckNameId() {
		return TruckNameId.byId(info.id);
	}

	private int getTruckClass() {
		return info.defaultTruckLevel;
	}

	@Override
	public final boolean isActionAllowed(RaceAction.RaceActionsTypes type) {
		// Returns whatever the processor reports for this truck and action type.
		return RaceActionProcessor.applyAction(type, this, DefaultUpgradeEffect.INSTANCE);
	}

	
	public final void applyToRaceVariables() {
		raceVariables.applyTruck(this);
	}

	@Override
	public final void startRace(boolean px_mode) {
		// Refreshing first means upgrade or scale changes made after load take effect in this
		// race.
		applyToRaceVariables();

		super.startRace(px_mode);
	}

	public final UpgradeManager getUpgradeManager() {
		return upgradeManager;
	}

	public final int getTruckLevel() {
		// Level is the higher of the base level and the best upgrade, e.g. base 2 and upgrade
		// level 4 give 4.
		return Math.max(info.defaultTruckLevel, upgradeManager.getMaxLevel());
	}

	@Override	public String toString() { 		return info.truckName + " L=" + getTruckLevel();	}

	private float getEnginePower() {
		return raceVariables.engineEfficiency;
	}

	@Override
	final float calcPowerAtRpm(float rpm, float gradient) {
		return super.calcPowerAtRpm(rpm, gradient ) * tractionBonus;
	}

	// @formatter:off
	@Override
	public final float getLoadRatio()			    	{
		// 9.55414 = 30 / 3.14, rpm to rad/s conversion
		float r = raceVariables.finalDrive * getGearRatios()[state.sectionIndex] * (getGearRatio(state.rpm) * 9.55414f / state.rpm) * 2f;
		// The denominator combines final drive, current gear ratio and the rpm-converted value,
		// doubled; grip times powerBonus is divided by that product.
		return raceVariables.getGripValue() * powerBonus / r;
	}

	final void initPowerCurve(float torqueUpgradeEffectMultiplier) {		  raceVariables.initPowerCurve(torqueUpgradeEffectMultiplier);	}
	@Override	protected final float getEngineEfficiency() {    return 0.88f;	}
	@Deprecated
	public final void clampTransmission() {
		// Final drive is reset when it falls outside the FINAL_DRIVE limits.
		raceVariables.finalDrive = MathUtils.resetIfOutOfRange(raceVariables.finalDrive, PhysicsLimit.FINAL_DRIVE.min, PhysicsLimit.FINAL_DRIVE.max);
		// Each gear ratio is clamped into the TRANSMISSON limits.
		for (int i = 0; i < getGearRatios().length; i++)		    getGearRatios()[i] = MathUtils.clampFloat(getGearRatios()[i], PhysicsLimit.TRANSMISSON.min, PhysicsLimit.TRANSMISSON.max);
		// A left-to-right pass makes the ratios non-increasing, e.g. [3.0, 3.5, 2.0] becomes [3.0,
		// 3.0, 2.0].
		for (int i = 0; i < getGearRatios().length - 1; i++)	    if (getGearRatios()[i] < getGearRatios()[i + 1])getGearRatios()[i + 1] = getGearRatios()[i]; 	        
	}
	@Override	protected final float getGradient()	        			      		{    return 1f;	}
	//@formatter:on

}
