/*
 * Client-side proxy for the riders-battle Thrift service that forwards getRace and saveRace to the
 * generated client from ThriftClientBase. Arguments, results and declared exceptions pass through
 * unchanged.
 */
package com.telrilin.drbikes.api.services.ridersbattle;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleGetRaceResponse;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleRaceService;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import org.apache.thrift.TException;

public final class RidersBattleApi extends ThriftClientBase<TRidersBattleRaceService.Client> implements TRidersBattleRaceService.Iface {
  public RidersBattleApi(UrlTransport.UrlProvider transportProvider) {
    super(new TRidersBattleRaceService.Client.Factory(), transportProvider);
  }

  @Override
  public final TRidersBattleGetRaceResponse getRace(String userID, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getRace(userID, gameType);
  }

  @Override
  public final TSaveRaceResponse saveRace(String userID, TRaceData raceData, int result) throws TDragRacingBEException, TException {
    return client.saveRace(userID, raceData, result);
  }
}
