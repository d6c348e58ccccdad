package com.telrilin.bikes.api;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.race.FaceToFaceRaceWrapper;

/**
 * Handles a face-to-face race. Besides filling the options, it moves the player's stage and Elo
 * rating for the bike's level and the race distance.
 */
final class RaceLoaderApi$5 implements Callbacks.Callback<FaceToFaceRaceWrapper> {
    final RaceLoaderApi api;
    final RacingApi.RaceOptions options;
    final Runnable onSuccess;
    final Runnable onFailure;

    RaceLoaderApi$5(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
        this.api = api;
        this.options = options;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void call(FaceToFaceRaceWrapper object) {
        handleResponse(object);
    }

    private void handleResponse(FaceToFaceRaceWrapper wrapper) {

        if (wrapper != null) {
            RaceLoaderApi.fillOpponent(options, wrapper.getRaceData());
            // PLAYER_BIKE is read after fillOpponent has run. Without a bike, the rating is left as
            // it is, but onSuccess still runs.
            BikeSetup bike = ((BikeSetup)options.getAs(RacingApi.RaceOptionsKeys.PLAYER_BIKE, null));
            if(bike != null) {
                int level = bike.computeLevel();
                Distance distance = Distance.findByTDistance(wrapper.getRaceData().getRace().getDistance());
                int raceNumber = wrapper.getRaceNumber();
                // The stage is the old rating minus raceNumber, so it must be read before
                // setEloRating overwrites it. For example, rating 10 and raceNumber 3 give stage
                // 7, and the rating becomes 3.
                GameApp.getService(PlayerApi.class).setStage(GameApp.getService(PlayerApi.class).getEloRating(distance, level) - raceNumber);
                GameApp.getService(PlayerApi.class).setEloRating(distance, level, raceNumber);
            }

            onSuccess.run();
        } else {
            onFailure.run();
        }

    }
}
