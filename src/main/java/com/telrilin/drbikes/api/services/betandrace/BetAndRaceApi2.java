/*
 * Client-side proxy for the bet-and-race Thrift service, passing both Iface calls straight to the
 * generated client inherited from ThriftClientBase. Arguments and results pass through unchanged,
 * and remote or transport failures surface as the declared exceptions.
 */
package com.telrilin.drbikes.api.services.betandrace;

import com.telrilin.drbikes.server.protocol.betAndRace.TBet;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceRaceService;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import org.apache.thrift.TException;

public final class BetAndRaceApi2 extends ThriftClientBase<TBetAndRaceRaceService.Client> implements TBetAndRaceRaceService.Iface {
  public BetAndRaceApi2(UrlTransport.UrlProvider transportProvider) {
    super(new TBetAndRaceRaceService.Client.Factory(), transportProvider);
  }

  @Override
  public final TBetAndRaceGetRaceResponse getRace(String userID, TRatingType gameType, TBet bet) throws TDragRacingBEException, TException {
    return client.getRace(userID, gameType, bet);
  }

  @Override
  public final TBetAndRaceSaveRaceResponse saveRace(String userID, TRaceData raceData, int result) throws TDragRacingBEException, TException {
    return client.saveRace(userID, raceData, result);
  }
}
