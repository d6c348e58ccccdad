package com.telrilin.bikes.screen.race;

/**
 * Include daily bonus
 */
@SuppressWarnings("unchecked")
public final class RaceRewardsFullPanel extends RaceRewardsPanel {
}
