/*
 * Integer range whose public bounds are changed in place by helpers that shift, widen, pad, clamp
 * or collapse it. Most helpers are private. From outside, setRange sets the bounds with negatives
 * raised to 0, and contains and containsRange test through MathUtils.inRange.
 */
package com.telrilin.bikes.model.race;

import cm.common.util.MathUtils;

/**
 * Integer range with helpers to move and resize it
 */
public class ValueRange {
    private static final int DEFAULT_SPAN = 250;

    public int min;
    public int max;

    private int getMin() {
        return min;
    }

    private int getMax() {
        return max;
    }

    /**
     * Builds a 240-wide window around timeNow, or around the smaller limit when timeNow is 0, and
     * then ends it at that limit. For example, timeNow 5000 with limits 5100 and 6000 gives 4880
     * to 5120, then a shift of 20 gives 4860 to 5100.
     */
    private void initWindow(int timeNow, int timeToWin, int timeToLose) {
        int timeLimit = Math.min(timeToLose, timeToWin);
        int centerTime = timeNow != 0 ? timeNow : timeLimit;
        int half = 120;

        min = centerTime - half;
        max = centerTime + half;

        if (max >= timeLimit) {
            int shift = max - timeLimit;
            max -= shift;
            min -= shift;
        }

        // the upper bound always ends at the time limit
        if (max < timeLimit) {
            max = timeLimit;
        }
    }

    private void lowerMin() {
        min -= 50;
    }

    private void extendMax(int amount) {
        max += amount;
    }

    /**
     * Grows only downward. A span of 100 with minSpan 250 lowers min by 150 and leaves max alone.
     */
    private void ensureSpan(int minSpan) {
        // make sure our window isn't shorter than minSpan
        int span = max - min;
        if (span < minSpan) {
            min -= minSpan - span;
        }
    }

    private void widenToMinimum() {
        // make sure our window isn't too small
        int span = max - min;
        if (span < 1000) {
            int padding = 1000 - span;
            max += padding;
        }
    }

    /**
     * Integer halving can leave the span one short: a span of 95 gets 52 on each side and ends at
     * 199.
     */
    private void padToMinimum() {
        int span = max - min;
        if (span < 200) {
            int padding = (200 - span) / 2;
            max += padding;
            min -= padding;
        }
    }

    private void clampTo(ValueRange other) {
        min = MathUtils.minOf(min, other.min);
        max = MathUtils.minOf(max, other.max);

        other.min = min;
        other.max = max;
    }

    @Override
    public String toString() {
        return "TZ " + min + " > " + max + "]";
    }

    private void setExact(int time) {
        min = time - 1;
        max = time;
        assert (min <= max);
    }

    private void setAround(int time) {
        min = Math.max(1500, time - 1000);
        max = time + 1000;
        assert (min <= max);
    }

    public final void setRange(int minValue, int maxValue) {
        min = Math.max(0, minValue);
        max = Math.max(0, maxValue);
        assert (min <= max) : ("minValue " + min + " maxValue " + max);
    }

    private void shift(int shift) {
        min += shift;
        max += shift;

        min = Math.max(0, min);
        max = Math.max(0, max);
    }

    private void copyFrom(ValueRange other) {
        min = other.min;
        max = other.max;
    }

    /**
     * When other starts below our max, both bounds drop by the overlap so max lands on other.min,
     * unless clamping at 0 stops them.
     */
    private void clampBelow(ValueRange other) {
        // if we overlap, move this range down below the other one
        if (other.min < max) {
            int shift = -(max - other.min);
            min += shift;
            max += shift;

            min = Math.max(0, min);
            max = Math.max(0, max);
        }
    }

    public final boolean contains(int value) {
        assert (min <= max);
        return MathUtils.inRange(value, min, max);
    }

    public final void collapseToMax() {
        min = max;
    }

    public final boolean containsRange(ValueRange range) {
        assert (range.min <= range.max);
        assert (min <= max);

        // If inRange includes its ends, the four tests together hold only when both ranges have
        // the same min and the same max.
        boolean minInRange = MathUtils.inRange(range.min, min, max);
        boolean maxInRange = MathUtils.inRange(range.max, min, max);
        boolean rangeMax = MathUtils.inRange(max, range.min, range.max);
        boolean rangeMin = MathUtils.inRange(min, range.min, range.max);
        return (maxInRange && minInRange && rangeMax && rangeMin);
    }
}
