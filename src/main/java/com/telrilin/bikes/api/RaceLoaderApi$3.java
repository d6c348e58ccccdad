package com.telrilin.bikes.api;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceGetRaceResponse;

/**
 * Handles the bet-and-race response. A null response runs onFailure only, with no resource sync.
 */
final class RaceLoaderApi$3 implements Callbacks.Callback<TBetAndRaceGetRaceResponse> {
    final RaceLoaderApi api;
    final RacingApi.RaceOptions options;
    final Runnable onSuccess;
    final Runnable onFailure;

    RaceLoaderApi$3(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
        this.api = api;
        this.options = options;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void call(TBetAndRaceGetRaceResponse object) {
        handleResponse(object);
    }

    private void handleResponse(TBetAndRaceGetRaceResponse response) {

        if (response != null) {
            RaceLoaderApi.fillOpponent(options, response.getResponseData());
            // Resources are synced only on success, after the race has been stored in the options
            // and before onSuccess runs.
            GameApp.getService(BikesServerApi.class).syncResources();
            onSuccess.run();
        } else {
            onFailure.run();
        }

    }
}
