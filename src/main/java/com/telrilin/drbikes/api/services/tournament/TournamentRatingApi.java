/*
 * Client-side proxy for the tournament rating Thrift service that forwards rating, reward and
 * top-list queries to the generated client held by ThriftClientBase. It returns each result
 * unchanged and keeps no state.
 */
package com.telrilin.drbikes.api.services.tournament;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.tournament.TReward;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRating;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRatingService;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import java.util.Map;

import org.apache.thrift.TException;

public final class TournamentRatingApi extends ThriftClientBase<TTournamentRatingService.Client> implements TTournamentRatingService.Iface {
  public TournamentRatingApi(UrlTransport.UrlProvider transportProvider) {
    super(new TTournamentRatingService.Client.Factory(), transportProvider);
  }

  @Override
  public final TTournamentRating getRating(String userID, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getRating(userID, gameType);
  }

  @Override
  public final Map<TRatingType, TReward> getRewards(String userID) throws TDragRacingBEException, TException {
    return client.getRewards(userID);
  }

  @Override
  public final TTournamentTopResponse getWorldTop(String userID, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getWorldTop(userID, gameType);
  }

  @Override
  public final TTournamentTopResponse getRegionTop(String userID, TRatingType gameType, String regionId) throws TDragRacingBEException, TException {
    return client.getRegionTop(userID, gameType, regionId);
  }
}
