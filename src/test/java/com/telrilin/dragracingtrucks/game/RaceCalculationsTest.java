/*
 * Tests RaceCalculations' handling of stored gearbox tunes, each built by tune() as one APPEND
 * adjustment of a single ModType. A tune inside the accepted range replaces the stock value, while
 * one outside it, or one aimed at another gear, leaves the stock value in place. The final drive's
 * stock value comes from the bike's primary ratio and sprockets.
 */
package com.telrilin.dragracingtrucks.game;

import static org.junit.Assert.assertEquals;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.ModAction;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.ModType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The gearbox tune (final drive, gears, nitro) as the tuning screen stores it.
 */
public class RaceCalculationsTest {

    /**
     * Returns a fresh one-element list, so each call under test sees only the tune named there.
     */
    private static List<ModAdjustment> tune(ModType type, float value) {
        List<ModAdjustment> mods = new ArrayList<ModAdjustment>();
        ModAdjustment mod = new ModAdjustment();
        mod.type = type;
        mod.action = ModAction.APPEND;
        mod.value = value;
        mods.add(mod);
        return mods;
    }

    @Test
    public void tunedGearboxAppliesWithinItsLimits() {
        BikeModel bike = BikeModel.create("Test");
        bike.body.primaryRatio = 1.6f;
        bike.body.frontSprocket = 15;
        bike.body.rearSprocket = 45;

        // stock final drive: primary ratio times rear over front sprocket
        assertEquals(4.8f, RaceCalculations.getFinalDrive(bike, new ArrayList<ModAdjustment>()), 1e-4f);
        assertEquals(3.5f, RaceCalculations.getFinalDrive(bike, tune(ModType.FINAL_DRIVE_TUNING, 3.5f)), 0f);
        // 9 is outside the accepted range, so the stock 4.8 is returned.
        assertEquals(4.8f, RaceCalculations.getFinalDrive(bike, tune(ModType.FINAL_DRIVE_TUNING, 9f)), 1e-4f);

        // The gear index is zero-based: index 1 is matched by GEAR_2_TUNING.
        assertEquals(1.9f, RaceCalculations.applyGearTuning(1, 2.0f, tune(ModType.GEAR_2_TUNING, 1.9f)), 0f);
        // 0.1 is rejected and the stock ratio 2.0 stays.
        assertEquals(2.0f, RaceCalculations.applyGearTuning(1, 2.0f, tune(ModType.GEAR_2_TUNING, 0.1f)), 0f);
        // a tune for another gear leaves this one alone
        assertEquals(2.0f, RaceCalculations.applyGearTuning(1, 2.0f, tune(ModType.GEAR_1_TUNING, 1.5f)), 0f);

        assertEquals(1.2f, RaceCalculations.getNitroCoef(tune(ModType.NITRO_COEF_TUNING, 1.2f)), 0f);
        // 2 is outside the accepted range, so the coefficient falls back to 1.
        assertEquals(1f, RaceCalculations.getNitroCoef(tune(ModType.NITRO_COEF_TUNING, 2f)), 0f);
    }
}
