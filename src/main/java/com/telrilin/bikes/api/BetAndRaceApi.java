/*
 * Holds the stake chosen for a bet-and-race and starts that race. startRace reads the bet, so
 * setBet must come first. The race is loaded only if the player has the stake. The stake is spent
 * in the Runnable handed to RaceLoaderApi, not when loading starts.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.race.GameMode;

public class BetAndRaceApi extends NoticeConsumerBase {
    /**
     * Four fixed stakes: two in credits and two in gold.
     */
    public static enum Bet {
        BET_1(new ResourceValue(ResourceValue.ResourceType.CREDITS, 500)),
        BET_2(new ResourceValue(ResourceValue.ResourceType.CREDITS, 5000)),
        BET_3(new ResourceValue(ResourceValue.ResourceType.GOLD, 5)),
        BET_4(new ResourceValue(ResourceValue.ResourceType.GOLD, 25));

        public final ResourceValue resourceValue;

        Bet(ResourceValue resourceValue) {
            this.resourceValue = resourceValue;
        }
    }

    /**
     * Null until setBet is called.
     */
    private Bet bet;

    public final void startRace(Distance distance) {
        // Default options are passed on unchanged.
        RacingApi.RaceOptions options = new RacingApi.RaceOptions();
        PlayerApi distanceStatsService = GameApp.getService(PlayerApi.class);
        boolean hasFunds = distanceStatsService.hasResource(bet.resourceValue);
        // Without enough of the staked resource, startRace returns without loading a race or
        // notifying anyone.
        if (hasFunds) {
            GameApp.getService(RaceLoaderApi.class).loadRace(distance, GameMode.BET_AND_RACE,
                    options, new Runnable() {

                        @Override
                        public void run() {
                            PlayerApi distanceStatsService = GameApp.getService(PlayerApi.class);
                            // The bet field is read when this runs, so a bet changed after
                            // startRace but before this point is the one charged.
                            distanceStatsService.spendResource(bet.resourceValue);
                        }
                    });
        }
    }

    public final Bet getBet() {
        return bet;
    }

    public final void setBet(Bet bet) {
        this.bet = bet;
    }
}
