package com.telrilin.bikes.api;

import cm.common.util.Callbacks;

import com.telrilin.bikes.race.TournamentRaceWrapper;

/**
 * Handles a tournament race wrapper. A null wrapper runs onFailure only and never touches the
 * options.
 */
final class RaceLoaderApi$4 implements Callbacks.Callback<TournamentRaceWrapper> {
    final RaceLoaderApi api;
    final RacingApi.RaceOptions options;
    final Runnable onSuccess;
    final Runnable onFailure;

    RaceLoaderApi$4(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
        this.api = api;
        this.options = options;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void call(TournamentRaceWrapper object) {
        handleResponse(object);
    }

    private void handleResponse(TournamentRaceWrapper wrapper) {

        if (wrapper != null) {
            // The race data goes into the options before onSuccess, so listeners see it.
            RaceLoaderApi.fillOpponent(options, wrapper.getRaceData());
            onSuccess.run();
        } else {
            onFailure.run();
        }

    }
}
