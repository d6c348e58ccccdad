/*
 * Decides each frame whether to request an upshift or a nitro burst, and makes both requests
 * through raceStats.isActionAllowed without reading its boolean result. An upshift is requested
 * once wheel speed reaches the gear's limit. Below that limit, it is requested when the next
 * gear's projected torque, at the rpm it would drop to, matches or beats the current acceleration.
 * Nitro is considered independently of the shift decision on every frame.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.api.components.RaceAction;

public final class AutoShiftPolicy implements FrameListener {

	public static final FrameListener INSTANCE = new AutoShiftPolicy();

	@Override
	public final void onFrame(RaceFrame raceFrame, RaceVariables raceVariables, RaceStats raceStats, MoveCaluclationStage stage) {
		if (raceFrame.wheelSpeed >= raceFrame.maxWheelSpeed) {
			// top wheel speed for the current gear reached
			raceStats.isActionAllowed(RaceAction.RaceActionsTypes.ACTION_TYPE_SHIFT_UP);
		} else {
			float[] transmissionNumbers = raceVariables.getTransmissionNumbers();
			// Only looks ahead when a higher gear exists: with five ratios, indices 0 to 3 qualify
			// and the top gear index 4 never upshifts here.
			if (raceFrame.sectionIndex < transmissionNumbers.length - 1) {
				float currentGearRatio = transmissionNumbers[raceFrame.sectionIndex];
				float nextGearRatio = transmissionNumbers[raceFrame.sectionIndex + 1];
				// Engine speed after the shift scales by the ratio change, e.g. 6000 rpm with
				// ratios 2.0 then 1.5 gives 6000 * 1.5 / 2.0 = 4500.
				float revsRatioNext = raceFrame.rpm * nextGearRatio / currentGearRatio;
				float forceStandart = raceStats.getTorqueAt(revsRatioNext, raceStats.getGearRatio(revsRatioNext) - raceFrame.rotationConts, raceFrame.sectionIndex + 1);
				// At efficiency up to 0.98 the projected force is rescaled and compared against
				// acceleration weighted by efficiency. Above 0.98 the raw next-gear torque is
				// compared against acceleration directly.
				if (raceFrame.efficiency <= 0.98f) {
					float forceForce = raceVariables.finalDrive * nextGearRatio * raceStats.getTorque(revsRatioNext, raceStats.getGearRatio(raceFrame.rpm)) / raceVariables.wheelDiameter * 2f;
					float forceMax = raceStats.getRpm() / forceForce * forceStandart;
					if (forceMax >= raceFrame.acceleration * raceFrame.efficiency) {
						raceStats.isActionAllowed(RaceAction.RaceActionsTypes.ACTION_TYPE_SHIFT_UP);
					}
				} else {
					if (forceStandart >= raceFrame.acceleration) {
						raceStats.isActionAllowed(RaceAction.RaceActionsTypes.ACTION_TYPE_SHIFT_UP);
					}
				}
			}
		}
		// Nitro fires at most once per race and only in gear index 1: never while already active,
		// never during a gear change, and never once any nitro time has been used.
		if (raceVariables.isNitroAvailable() && !raceFrame.nitroActive && !raceFrame.waitingGear && raceFrame.nitroUsedTime == 0 && raceFrame.sectionIndex == 1) {
			if (raceVariables.getNitroBoostMultiplier() >= 0.85f) {
				raceStats.isActionAllowed(RaceAction.RaceActionsTypes.ACTION_TYPE_NITRO);
			}
		}
	}
}
