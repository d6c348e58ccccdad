/*
 * Adds nothing to RaceRewardsPanel; it is the panel type SummaryRewardPopup places.
 */
package com.telrilin.bikes.screen.race;

public final class SummaryRewardView extends RaceRewardsPanel {
}
