/*
 * Builds per-gear shift timing windows by running a RacingPhysics simulation offline, then grades
 * shift hits against them. calculateWindows first lets the physics run one race to record where
 * each gear change happens. It then restarts the race once per gear to find where the position
 * settles, and derives perfect, late and good ranges from these numbers. In every window array,
 * index 0 is the start, index k the k-th gear change, and the last index the finish.
 */
package com.telrilin.bikes.model.race;

import cm.common.util.array.ArrayUtils;

import com.telrilin.dragracingtrucks.game.RaceTruck;
import com.telrilin.dragracingtrucks.game.RacingPhysics;
import lorvario.util.math.MathUtils;

public class RaceTimingWindows {

    /**
     * Range just below each perfect window, from 90% of perfect.min up to perfect.min; classifyHit
     * checks it first.
     */
    private ValueRange[] goodWindows;
    private ValueRange[] perfectWindows;
    /**
     * Runs from the settled position to finishPoint, then widened; its max is the upper bound of a
     * LATE grade.
     */
    private ValueRange[] lateWindows;
    /**
     * Taken from physics.getWeight() truncated to int; every perfect window's max is capped by it.
     */
    private int          finishPoint;

    /**
     * @return finish point determined by the last window calculation
     */
    public final int getFinishPoint() {
        return finishPoint;
    }

    /**
     * Counts the history hits graded as bonus. history[0] is graded against window 1, so history
     * may hold at most getSegmentCount() - 1 entries.
     */
    private static int countBonuses(final RacingPhysics.Bonus bonus, final int[] history, final RaceTimingWindows target) {
        int bonusCount = 0;
        int index = 1;
        for (int i : history) {
            if (bonus == classifyHit(target, i, index)) {
                bonusCount++;
            }
            index++;
        }
        return bonusCount;
    }

    public static RacingPhysics.Bonus classifyHit(final RaceTimingWindows target, final int hit, final int index) {
        final ValueRange perfect = target.perfectWindows[index];
        final ValueRange late = target.lateWindows[index];
        // Checks run in order: good, perfect, then perfect.max to late.max as LATE; any other hit,
        // below the good window or above late.max, is EARLY.
        return target.goodWindows[index].contains(hit) ? RacingPhysics.Bonus.GOOD : perfect.contains(hit)
                ? RacingPhysics.Bonus.PERFECT
                : MathUtils.isInRange(hit, perfect.max, late.max)
                        ? RacingPhysics.Bonus.LATE
                        : RacingPhysics.Bonus.EARLY;
    }

    /**
     * @param physics instance of {@link RacingPhysics} to use for calculation.
     */
    public final void calculateWindows(final RacingPhysics physics) {
        // Starts the run that findShiftPoints reads; settleHeight restarts the race with
        // startRace(false), so findShiftPoints must come before the per-gear loop.
        physics.startRace(true);
        Class<ValueRange> p = ValueRange.class;
        // With 5 gear ratios there are 6 segments: the start, 4 gear changes and the finish.
        final int length = physics.getGearRatios().length + 1;
        perfectWindows = ArrayUtils.newInstanceArray(p, length);
        lateWindows = ArrayUtils.newInstanceArray(p, length);
        goodWindows = ArrayUtils.newInstanceArray(p, length);

        assert physics.hasAiListener();

        final int startPosition = physics.getPosition();
        final int[] shiftPoints = findShiftPoints(physics);

        // determine finish point
        finishPoint = (int) physics.getWeight();

        // calculate windows
        int shiftGear = 1;
        for (int shiftPoint : shiftPoints) {
            int settledDown = settleHeight(physics, shiftPoints, shiftGear - 1);
            ValueRange current = perfectWindows[shiftGear];

            int val = Math.min(finishPoint, settledDown);
            // A gear the first run never left keeps 0, so its window is centred on val instead.
            if (shiftPoint == 0) {
                shiftPoint = val;
            }

            // Shift 5000 with val 5100 gives 4880..5120, moved down by 20 to 4860..5100; shift
            // 4000 gives 3880..4120, and max is raised to 5100. Either way max ends equal to val.
            current.min = shiftPoint - 120;
            current.max = shiftPoint + 120;
            if (current.max >= val) {
                int factor = current.max - val;
                current.max -= factor;
                current.min -= factor;
            }
            if (current.max < val) {
                current.max = val;
            }
            lateWindows[shiftGear].setRange(settledDown, finishPoint);
            shiftGear++;
        }
        // Start window is 1000 either side of the start position, with min never below 1500.
        ValueRange w = ArrayUtils.firstOrNull(perfectWindows);
        w.min = Math.max(1500, startPosition - 1000);
        w.max = startPosition + 1000;

        assert w.min <= w.max;
        w = ArrayUtils.last(perfectWindows);
        w.min = finishPoint - 1;
        w.max = finishPoint;

        assert w.min <= w.max;
        ArrayUtils.firstOrNull(lateWindows).setRange(finishPoint, finishPoint + 200);
        ArrayUtils.last(lateWindows).setRange(finishPoint, finishPoint + 200);
        // share late window bounds across the first gears

        ValueRange current;
        ValueRange next;
        // Pairs (0,1) then (1,2) take the smaller min and the smaller max; index 0 is not updated
        // by the second pair, and index 2 must exist.
        for (int i = 0; i < 2; i++) {
            current = lateWindows[i];
            next = lateWindows[i + 1];
            next.min = current.min = cm.common.util.MathUtils.minOf(current.min, next.min);
            next.max = current.max = cm.common.util.MathUtils.minOf(current.max, next.max);
        }
        for (int i = 3; i < perfectWindows.length; i++) {
            current = lateWindows[i];
            next = lateWindows[0];
            current.min = next.min;
            current.max = next.max;
        }

        // Integer halving drops a unit on odd gaps: the finish window (span 1, gap 199) grows by
        // 99 each way to span 199.
        for (ValueRange range : perfectWindows) {
            int span = range.max - range.min;
            if (span < 200) {
                int growthFactor = 200 - span;
                range.max += growthFactor / 2;
                range.min -= growthFactor / 2;
            }
        }

        // Ensure late windows span at least 1000 and start a bit earlier
        for (ValueRange range : lateWindows) {
            int span, i;
            // A late window narrower than 1000 is extended upward to exactly 1000 before its min
            // drops by 50.
            if ((span = range.max - range.min) < (i = 1000)) {
                range.max = i - span + range.max;
            }
            range.min -= 50;
        }

        // Enforce that perfect window would never surpass the late windows
        for (int i = 0; i < perfectWindows.length; i++) {
            ValueRange perfect = perfectWindows[i];
            ValueRange late = lateWindows[i];
            // Moves the perfect window down so its max meets late.min: 4800..5100 against late.min
            // 5000 becomes 4700..5000, then both ends are clamped at 0.
            if (late.min < perfect.max) {
                int change =- (perfect.max - late.min);
                perfect.min += change;
                perfect.max += change;

                perfect.min = Math.max(0, perfect.min);
                perfect.max = Math.max(0, perfect.max);
            }
        }
        w = ArrayUtils.last(perfectWindows);

        w.collapseToMax();

        // Good windows lie just below each perfect window
        for (int i1 = 0; i1 < perfectWindows.length; i1++) {
            ValueRange perfect = perfectWindows[i1];
            int mx = perfect.min;
            int mn = (int) (mx * 0.9f);
            goodWindows[i1].setRange(mn, mx);
        }

        // Do not allow perfect and late window to intersect
        // Make sure that perfect are the smallest windows
        for (int i1 = 0; i1 < perfectWindows.length; i1++) {
            assert (!goodWindows[i1].containsRange(perfectWindows[i1]));
            assert (!lateWindows[i1].containsRange(perfectWindows[i1]));
            assert (!goodWindows[i1].containsRange(lateWindows[i1]));
        }
        ArrayUtils.last(goodWindows).collapseToMax();
    }

    /**
     * Upshifts within 500 of the recorded shift point, or past 1000 when that point is below 1000,
     * such as an unrecorded 0. Once in targetGear, an unchanged position for 501 consecutive steps
     * counts as settled; reaching distance 200000 first returns 0.
     */
    private static int settleHeight(final RacingPhysics physics, final int[] shiftPoints, final int targetGear) {
        physics.startRace(false);

        int settledDown = 0;
        int lastPosition = 0;
        int stepsSettledDown = 0;
        
        while (physics.getDistance() < 200000.0F) {
            int currentGear = physics.getGear();
            int position = physics.getPosition();

            if (targetGear > currentGear && physics.canShiftUp()) {
                int shiftPosition = shiftPoints[currentGear];
                if (MathUtils.isInRange(position, shiftPosition - 500, shiftPosition + 500)) {
                    physics.shiftUp();
                } else if (shiftPosition < 1000 && position > 1000) {
                    physics.shiftUp();
                }
            }
            physics.stepSimulation(RaceTruck.TICK_MILLIS, 100);
            if (targetGear == currentGear) {
                if (lastPosition == position) {
                    stepsSettledDown++;
                } else {
                    stepsSettledDown = 0;
                }

                if (stepsSettledDown > 500) {
                    settledDown = position;
                    break;
                }
                lastPosition = position;
            }
        }
        return settledDown;
    }

    /**
     * Stops at distance 10000 or the top gear. For each gear left, it stores the position read
     * before the step in which the gear changed, in one slot per gear change.
     */
    private static int[] findShiftPoints(final RacingPhysics physics)
    {
        int prevPosition = 0;

        int numGears = physics.getGearRatios().length;
        int[] result = new int[numGears - 1];

        while (physics.getDistance() < 10000.0F) {

            int gearBegin = physics.getGear();
            physics.stepSimulation(RaceTruck.TICK_MILLIS, 500);
            int gearEnd = physics.getGear();

            if (gearBegin != gearEnd) {
                result[gearBegin] = prevPosition;
            }

            prevPosition = physics.getPosition();

            if (gearEnd == (numGears - 1)) {
                break;
            }

        }

        return result;
    }

    public final ValueRange getLateWindow(final int index) {
        return lateWindows[index];
    }

    public final ValueRange getPerfectWindow(final int index) {
        return perfectWindows[index];
    }

    public final ValueRange getGoodWindow(final int index) {
        return goodWindows[index];
    }

    /**
     * Gear ratio count plus one, as set by calculateWindows.
     */
    public final int getSegmentCount() {
        assert perfectWindows.length == goodWindows.length;
        assert goodWindows.length == lateWindows.length;
        return lateWindows.length;
    }
}
