/*
 * Client-side proxy for the face-to-face race Thrift service that forwards the get-race, save-race
 * and debug-fill calls to the generated client held by ThriftClientBase. Results and declared
 * exceptions come back to the caller as the client delivers them.
 */
package com.telrilin.drbikes.api.services.facetoface;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceRaceService;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import org.apache.thrift.TException;

public final class FaceToFaceRaceApi extends ThriftClientBase<TFaceToFaceRaceService.Client> implements TFaceToFaceRaceService.Iface {
  public FaceToFaceRaceApi(UrlTransport.UrlProvider transportProvider) {
    super(new TFaceToFaceRaceService.Client.Factory(), transportProvider);
  }

  @Override
  public final TFaceToFaceGetRaceResponse getRace(String userID, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getRace(userID, gameType);
  }

  @Override
  public final TFaceToFaceSaveRaceResponse saveRace(String userID, TRaceData raceData, int result) throws TDragRacingBEException, TException {
    return client.saveRace(userID, raceData, result);
  }

  @Override
  public final void debugFillTop(TRatingType gameType) throws TDragRacingBEException, TException {
    client.debugFillTop(gameType);
  }
}
