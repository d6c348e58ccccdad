/*
 * Wraps a tournament race response and exposes only its race data; the final field keeps the
 * response fixed from construction.
 */
package com.telrilin.bikes.race;

import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentGetRaceResponse;

public final class TournamentRaceWrapper {
    private final TTournamentGetRaceResponse response;

    public TournamentRaceWrapper(TTournamentGetRaceResponse response) {
        this.response = response;
    }

    public TGetRaceResponseData getRaceData() {
        return response.getResponseData();
    }
}
