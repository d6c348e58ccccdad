/*
 * Client-side proxy for the Elo rating Thrift service that forwards each call to the generated
 * client from ThriftClientBase and returns its result unchanged. It keeps no state between calls.
 */
package com.telrilin.drbikes.api.services.facetoface;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.face2face.TEloRating;
import com.telrilin.drbikes.server.protocol.face2face.TEloRatingService;
import com.telrilin.drbikes.server.protocol.face2face.TEloTopResponse;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import org.apache.thrift.TException;

public final class EloRatingApi extends ThriftClientBase<TEloRatingService.Client> implements TEloRatingService.Iface {
  public EloRatingApi(UrlTransport.UrlProvider transportProvider) {
    super(new TEloRatingService.Client.Factory(), transportProvider);
  }

  @Override
  public final TEloRating getRating(String userId, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getRating(userId, gameType);
  }

  @Override
  public final TEloTopResponse getWorldTop(String userId, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getWorldTop(userId, gameType);
  }

  @Override
  public final TEloTopResponse getRegionTop(String userId, TRatingType gameType, String regionId) throws TDragRacingBEException, TException {
    return client.getRegionTop(userId, gameType, regionId);
  }
}
