/*
 * Gear stats for a setup: a ratio curve, start and end values taken from the rear and front
 * sprockets, and a fixed ceiling and floor. The copy constructor copies the curve through
 * cloneFloats, while the BodyShape constructor shares the body's array.
 */
package com.telrilin.bikes.logic.bikedata;

import cm.common.util.array.ArrayUtils;

import java.util.Arrays;

public class BikeStats {
    public String name = "";
    public float[] curve;
    public float startValue;
    public float endValue;
    public float ceiling;
    public float floor;

    public BikeStats() {
    }

    /**
     * curve is the body's gear ratios array itself, not a copy, so a change to either shows in both.
     * ceiling and floor always start at 3 and 1.
     */
    public BikeStats(BodyShape bodyShape) {
        this.curve = bodyShape.transmissionValues;
        this.startValue = bodyShape.rearSprocket;
        this.endValue = bodyShape.frontSprocket;
        this.ceiling = 3.0f;
        this.floor = 1.0f;
    }

    public BikeStats(BikeStats bikeStats) {
        this.name = bikeStats.name;
        this.curve = ArrayUtils.cloneFloats(bikeStats.curve);
        this.startValue = bikeStats.startValue;
        this.endValue = bikeStats.endValue;
        this.ceiling = bikeStats.ceiling;
        this.floor = bikeStats.floor;
    }

    @Override
    public String toString() {
        // Needs a non-null, non-empty curve. A default-constructed instance throws here.
        return "name:" + this.name + "; 1-" + this.curve[0];
    }

    @Override
    public boolean equals(Object o) {
        BikeStats bikeStats;
        // name is left out, so two stats differing only in name are equal. The floats are compared
        // with ==, so a NaN field makes the two never equal.
        return o != null && (o instanceof BikeStats) && (bikeStats = (BikeStats) o).startValue == this.startValue && bikeStats.endValue == this.endValue && bikeStats.ceiling == this.ceiling && bikeStats.floor == this.floor && Arrays.equals(this.curve, bikeStats.curve);
    }
}
