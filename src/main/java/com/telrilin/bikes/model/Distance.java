/*
 * Defines the three race distances, each with an integer value, display label, price coefficient,
 * matching protocol TDistance and length in miles.
 */
package com.telrilin.bikes.model;

import com.telrilin.drbikes.server.protocol.race.TDistance;

public enum Distance {
    FURLONG(201, "1/8", 0.75f, TDistance.FURLONG, 0.125f),
    QUARTER(402, "1/4", 1f, TDistance.QUARTER, 0.25f),
    HALF(805, "1/2", 1.25f, TDistance.HALF, 0.5f);

    public final int value;
    public final String text;
    public final float priceCoeff;
    public final TDistance tDistance;
    public final float mile;

    private Distance(int value, String text, float priceCoeff, TDistance tDistance, float mile) {
        this.value = value;
        this.text = text;
        this.priceCoeff = priceCoeff;
        this.tDistance = tDistance;
        this.mile = mile;
    }

    /**
     * Linear scan over the constants; returns null when no constant carries the given TDistance,
     * so callers must check for null.
     */
    public static Distance findByTDistance(TDistance tDistance) {
        for (Distance distance : Distance.values()) {
            if (distance.tDistance == tDistance) {
                return distance;
            }
        }
        return null;
    }
}
