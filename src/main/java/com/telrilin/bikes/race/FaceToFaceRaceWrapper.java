/*
 * Wraps a face-to-face race response for callers: getRaceData returns its race data, and
 * getRaceNumber returns the response's user reduced points value.
 */
package com.telrilin.bikes.race;

import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;

public final class FaceToFaceRaceWrapper {
    private TFaceToFaceGetRaceResponse response;

    public FaceToFaceRaceWrapper(TFaceToFaceGetRaceResponse response) {
        this.response = response;
    }

    public TGetRaceResponseData getRaceData() {
        return response.getResponseData();
    }

    public int getRaceNumber() {
        return response.getUserReducedPoints();
    }
}
