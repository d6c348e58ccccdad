package com.telrilin.bikes.api;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.UpgradeMapper;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleGetRaceResponse;

import java.util.List;

/**
 * Handles a riders battle race. The player's bike and mods come from the response, not from the
 * player's own bike.
 */
final class RaceLoaderApi$6 implements Callbacks.Callback<TRidersBattleGetRaceResponse> {
    final RaceLoaderApi api;
    final RacingApi.RaceOptions options;
    final Runnable onSuccess;
    final Runnable onFailure;

    RaceLoaderApi$6(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
        this.api = api;
        this.options = options;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void call(TRidersBattleGetRaceResponse object) {
        handleResponse(object);
    }

    private void handleResponse(TRidersBattleGetRaceResponse response) {

        if (response != null) {
            RaceLoaderApi.fillOpponent(options, response.getResponseData());
            UpgradeMapper.getInstance();
            // The mods are taken from the bike in the response, so the race uses the server's
            // upgrade set.
            List<ModAdjustment> mods = UpgradeMapper.fromModInfos(response.getResponseData().getRace().getBike().getMods());
            BikeSetup bike = RaceLoaderApi.createBikeSetup(response.getResponseData().getRace());
            // The response bike inherits the pending level of the player's current bike.
            bike.setPendingLevel(GameApp.getService(PlayerApi.class).getPlayerBike().getPendingLevel());
            // With both keys set, setupRace uses this bike and mod list instead of falling back to
            // PlayerApi and collecting mods.
            options.put(RacingApi.RaceOptionsKeys.PLAYER_MODS, mods);
            options.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, bike);
            onSuccess.run();
        } else {
            onFailure.run();
        }

    }
}
