/*
 * Two stats categories, each holding a short text id in name.
 */
package com.telrilin.bikes.model.stats;

public enum StatsCategory {

    GENERAL((short) 332),
    BIKES((short) 48);

    public final short name;

    private StatsCategory(final short name) {
        this.name = name;
    }

}
