package com.telrilin.bikes.api;

import cm.common.util.Callbacks;

import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;

/**
 * Handles the friends race response. A null response counts as failure: only onFailure runs and
 * the options are left untouched.
 */
final class RaceLoaderApi$2 implements Callbacks.Callback<TFriendsGetRaceResponse> {
    final RaceLoaderApi api;
    final RacingApi.RaceOptions options;
    final Runnable onSuccess;
    final Runnable onFailure;

    RaceLoaderApi$2(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
        this.api = api;
        this.options = options;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void call(TFriendsGetRaceResponse object) {
        handleResponse(object);
    }

    private void handleResponse(TFriendsGetRaceResponse response) {

        if (response != null) {
            // The race is passed into the options before onSuccess runs, so the success path can
            // already read it.
            RaceLoaderApi.fillOpponent(options, response.getRaceResponse());
            onSuccess.run();
        } else {
            onFailure.run();
        }

    }
}
