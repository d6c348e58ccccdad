/*
 * Lists the general statistics shown to the player, pairing each with a short text id, an icon
 * region and the StatisticsApi item that supplies its value.
 */
package com.telrilin.bikes.model.stats;

import cm.common.gdx.api.assets.RegionDescriptor;

import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.gen.Region;

public enum GeneralStatsItem {

    TOTAL_RACES((short) 334, Region.stats.total_races, StatisticsApi.StatItem.RACE_COUNT),
    ONLINE_WIN_RATE((short) 335, Region.stats.win_loses, StatisticsApi.StatItem.ONLINE_RACES_WON),
    ONLINE_RACES((short) 336, Region.stats.online_races, StatisticsApi.StatItem.ONLINE_RACE_COUNT),
    DRIVEN_MILES((short) 337, Region.stats.driven_miles, StatisticsApi.StatItem.TOTAL_DISTANCE_MILES),
    BIKES_IN_GARAGE((short) 338, Region.stats.bikes, StatisticsApi.StatItem.BIKES_IN_GARAGE),
    CREDITS_EARNED((short) 339, Region.stats.credits_earned, StatisticsApi.StatItem.CREDITS_EARNED_COUNT),
    GOLD_EARNED((short) 340, Region.stats.gold_earned, StatisticsApi.StatItem.GOLD_EARNED_COUNT);

    /**
     * Ids run 334 to 340 in declaration order.
     */
    public final short textId;
    public final RegionDescriptor icon;
    /**
     * ONLINE_WIN_RATE reads ONLINE_RACES_WON, not a rate item.
     */
    public final StatisticsApi.StatItem stat;

    private GeneralStatsItem(final short textId, final RegionDescriptor icon, final StatisticsApi.StatItem stat) {
        this.textId = textId;
        this.icon = icon;
        this.stat = stat;
    }


}
