/*
 * Runs a fixed test bike through the game's drag physics and compares the resulting times rather
 * than checking exact values. Each run builds the bike with bike(), takes modifiers from mods()
 * and, for replays, a recorded quarter-mile race from recorded(); RaceTimeCalculator then turns
 * these into a time. The first three tests compare runs that differ in only one input, such as
 * nitro, a torque upgrade or a missed shift. The last test builds RacingPhysics and
 * RaceTimingWindows directly from the stock bike and checks how hits are graded against the
 * windows.
 */
package com.telrilin.bikes.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.ModAction;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.ModType;
import com.telrilin.bikes.model.race.RaceTimingWindows;
import com.telrilin.dragracingtrucks.game.RacingPhysics;
import com.telrilin.dragracingtrucks.game.UpgradedRaceVariables;
import com.telrilin.drbikes.server.protocol.race.TDistance;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceActionType;
import com.telrilin.drbikes.server.protocol.race.TRaceData;

import java.util.ArrayList;
import java.util.List;

import lorvario.util.lang.value.MixedInt;
import lorvario.util.math.Point2I;

import org.junit.Test;

/**
 * Drag races run by the game's physics: the AI time the opponents get, and the replay of a
 * player's recorded shifts and nitro.
 */
public class RaceTimeCalculatorTest {
    /**
     * Shift-up times for the recorded runs, in ascending order; missedShiftCostsTime drops the
     * second one (5400) to make a run with a missed shift.
     */
    private static final int[] SHIFTS = {3500, 5400, 7700, 10000};

    /**
     * Sets every body value the physics reads, so runs in different tests compare the same bike.
     */
    private static BikeModel bike() {
        BikeModel bike = BikeModel.create("Test 600");
        bike.body.mass = new MixedInt(200);
        bike.body.primaryRatio = 1.6f;
        bike.body.frontSprocket = 15;
        bike.body.rearSprocket = 45;
        bike.body.swingArm = 1400;
        bike.body.shiftTime = 100;
        bike.body.tireRadius = 1.0f;
        bike.body.engineEfficiency = 1f;
        bike.body.dragCoefficient = 0.5f;
        bike.body.frontalArea = 0.6f;
        bike.body.transmissionEfficiency = 0.9f;
        bike.body.wheelDiameter = 600;
        bike.body.wheelbase = new Point2I(700, 600);
        // Six ratios that fall from 2.8 to 1.1.
        bike.body.transmissionValues = new float[] {2.8f, 2.0f, 1.6f, 1.35f, 1.2f, 1.1f};
        // Points whose x rises from 1000 to 12000; y peaks at 70 when x is 8000.
        bike.body.powerCurve = new Point2I[] {new Point2I(1000, 20), new Point2I(4000, 50), new Point2I(8000, 70),
            new Point2I(11000, 65), new Point2I(12000, 55)};
        return bike;
    }

    /**
     * Wraps one PERCENT adjustment of the given type in a list, so mods(ModType.TORQUE_COEF, 20)
     * means a 20 percent torque change.
     */
    private static List<ModAdjustment> mods(ModType type, float percent) {
        List<ModAdjustment> mods = new ArrayList<ModAdjustment>();
        ModAdjustment mod = new ModAdjustment();
        mod.type = type;
        mod.action = ModAction.PERCENT;
        mod.value = percent;
        mods.add(mod);
        return mods;
    }

    /**
     * Builds a quarter-mile record that starts at 7000 rpm, with one SHIFT_UP action per given
     * time, followed by the nitro action.
     */
    private static TRaceData recorded(int nitroTime, int... shifts) {
        List<TRaceAction> actions = new ArrayList<TRaceAction>();
        for (int time : shifts) {
            actions.add(new TRaceAction().setType(TRaceActionType.SHIFT_UP).setTime(time));
        }
        // A nitroTime of zero or less records no nitro, so recorded(0) with no shift times is a
        // run with no actions at all.
        if (nitroTime > 0) {
            actions.add(new TRaceAction().setType(TRaceActionType.NITROUS).setTime(nitroTime));
        }
        TRaceData data = new TRaceData();
        data.setDistance(TDistance.QUARTER);
        data.setStartRPM(7000);
        data.setActions(actions);
        return data;
    }

    @Test
    public void recordedRaceRunsThroughShiftsAndNitroToTheFinish() {
        // Both runs get the same nitro modifier, so only the recorded NITROUS action at 4000
        // separates them.
        List<ModAdjustment> nitrous = mods(ModType.NITRO_TORQUE_COEF, 30);
        int withoutNitro = RaceTimeCalculator.calculateRaceTime(bike(), recorded(0, SHIFTS), nitrous);
        int withNitro = RaceTimeCalculator.calculateRaceTime(bike(), recorded(4000, SHIFTS), nitrous);
        // The range only guards against a replay that never finishes or ends at once; the exact
        // time depends on the physics.
        assertTrue("quarter mile in " + withoutNitro + " ms", withoutNitro > 8000 && withoutNitro < 20000);
        assertTrue(withNitro + " < " + withoutNitro, withNitro < withoutNitro);
        // replaying the same record gives the same time
        assertEquals(withNitro, RaceTimeCalculator.calculateRaceTime(bike(), recorded(4000, SHIFTS), nitrous));
    }

    @Test
    public void betterUpgradedBikeFinishesSooner() {
        // 402 is a quarter mile in metres, the same distance the recorded runs cover.
        int stock = RaceTimeCalculator.calculateTime(bike(), 402, new ArrayList<ModAdjustment>());
        int upgraded = RaceTimeCalculator.calculateTime(bike(), 402, mods(ModType.TORQUE_COEF, 20));
        assertTrue(upgraded + " < " + stock, upgraded < stock);
        // the AI opponent shifts on its own: a bike kept in first gear is far slower
        int firstGearOnly = RaceTimeCalculator.calculateRaceTime(bike(), recorded(0), new ArrayList<ModAdjustment>());
        assertTrue(stock + " < " + firstGearOnly, stock < firstGearOnly);
    }

    @Test
    public void missedShiftCostsTime() {
        List<ModAdjustment> none = new ArrayList<ModAdjustment>();
        int allShifts = RaceTimeCalculator.calculateRaceTime(bike(), recorded(0, SHIFTS), none);
        // The same record without the 5400 shift.
        int missedSecond = RaceTimeCalculator.calculateRaceTime(bike(), recorded(0, 3500, 7700, 10000), none);
        assertTrue(allShifts + " < " + missedSecond, allShifts < missedSecond);
    }

    @Test
    public void shiftWindowsGradeEarlyPerfectAndLateShifts() {
        // Stock bike with no modifiers; calculateWindows fills the windows from this physics
        // before any window is read.
        RacingPhysics physics = new RacingPhysics(new UpgradedRaceVariables(bike(), new ArrayList<ModAdjustment>()));
        RaceTimingWindows windows = new RaceTimingWindows();
        windows.calculateWindows(physics);
        // The top of index 1's perfect window is taken as a hit that must grade PERFECT.
        int perfect = windows.getPerfectWindow(1).max;
        assertEquals(RacingPhysics.Bonus.PERFECT, RaceTimingWindows.classifyHit(windows, perfect, 1));
        assertEquals(RacingPhysics.Bonus.GOOD, RaceTimingWindows.classifyHit(windows, windows.getGoodWindow(1).min, 1));
        assertEquals(RacingPhysics.Bonus.LATE, RaceTimingWindows.classifyHit(windows, windows.getLateWindow(1).max, 1));
        // 3000 lies below index 1's windows, so the hit grades EARLY.
        assertEquals(RacingPhysics.Bonus.EARLY, RaceTimingWindows.classifyHit(windows, 3000, 1));
        // the first shift point lies well above the launch window's floor
        assertTrue(perfect > windows.getPerfectWindow(0).max);
    }
}
