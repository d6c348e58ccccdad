/*
 * Client-side proxy for the tournament Thrift service, passing each Iface call to the generated
 * client kept by ThriftClientBase. It covers stage lookups for one game type or for all of them,
 * fetching and saving a race, saving a shield race and filling the top list. The proxy adds no
 * logic, caching or ordering rules of its own, so each call is a separate round trip.
 */
package com.telrilin.drbikes.api.services.tournament;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentGetRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentService;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import java.util.Map;

import org.apache.thrift.TException;

public final class TournamentApi extends ThriftClientBase<TTournamentService.Client> implements TTournamentService.Iface {
  public TournamentApi(UrlTransport.UrlProvider transportProvider) {
    super(new TTournamentService.Client.Factory(), transportProvider);
  }

  @Override
  public final TournamentStage getStage(String userID, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getStage(userID, gameType);
  }

  @Override
  public final Map<TRatingType, TournamentStage> getStages(String userID) throws TDragRacingBEException, TException {
    return client.getStages(userID);
  }

  @Override
  public final TTournamentGetRaceResponse getRace(String userID, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getRace(userID, gameType);
  }

  @Override
  public final TTournamentSaveRaceResponse saveRace(String userID, TRaceData raceData, int result) throws TDragRacingBEException, TException {
    return client.saveRace(userID, raceData, result);
  }

  @Override
  public final TournamentStage saveShieldRace(String userID, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.saveShieldRace(userID, gameType);
  }

  @Override
  public final void fillTop(TRatingType gameType) throws TDragRacingBEException, TException {
    client.fillTop(gameType);
  }
}
