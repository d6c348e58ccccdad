/*
 * Applies a finished stage load to CareerMapScreen2. Each pin gets the TournamentApi state for its
 * location at the callback's distance, the distance rows refresh, and an open race popup receives
 * the stage for its level. That popup lookup uses the selector's current distance, not the
 * callback's.
 */
package com.telrilin.bikes.screen;

import com.telrilin.bikes.ui.components.tournament.MapLocationPin;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;

final class MapRefreshTask implements Runnable {
    final DistanceCallback callback;
    MapRefreshTask(DistanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        for (MapLocationPin mapLocationPin : callback.screen.stageButtons) {
            mapLocationPin.applyState(callback.screen.tournamentApi.getMapLocationState(mapLocationPin.getModel(), callback.distance));
        }
        callback.screen.distanceSelector.refreshRows();
        if (callback.screen.raceDialog != null && callback.screen.raceDialog.isVisible()) {
            TournamentStage stage = callback.screen.tournamentApi.getStage(callback.screen.distanceSelector.getDistance(), callback.screen.raceDialog.getLevel());
            callback.screen.raceDialog.setStage(stage);
        }
    }
}
