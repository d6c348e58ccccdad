/*
 * Client-side proxy for the best-races Thrift service that implements the service's Iface by
 * passing every call, with its arguments unchanged, to the same-named method on the inherited
 * client field and returning that result. The constructor hands the generated Client.Factory and
 * the URL provider up to ThriftClientBase. The class keeps no state of its own, and a
 * TDragRacingBEException or TException from the remote call reaches the caller untouched.
 */
package com.telrilin.drbikes.api.services.bestraces;

import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesGetRaceResponse;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesList;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesRaceService;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import org.apache.thrift.TException;

public final class BestRacesApi2 extends ThriftClientBase<TBestRacesRaceService.Client> implements TBestRacesRaceService.Iface {
  public BestRacesApi2(UrlTransport.UrlProvider transportProvider) {
    super(new TBestRacesRaceService.Client.Factory(), transportProvider);
  }

  @Override
  public final TBestRacesList getBestRaces() throws TDragRacingBEException, TException {
    return client.getBestRaces();
  }

  @Override
  public final TBestRacesList getBestRacesOverall() throws TDragRacingBEException, TException {
    return client.getBestRacesOverall();
  }

  @Override
  public final TBestRacesGetRaceResponse getRace(String raceType, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getRace(raceType, gameType);
  }

  @Override
  public final TBestRacesGetRaceResponse getRaceForBike(String raceType, TRatingType gameType, int bikeID) throws TDragRacingBEException, TException {
    return client.getRaceForBike(raceType, gameType, bikeID);
  }

  @Override
  public final TSaveRaceResponse saveRace(String userID, TRaceData raceData, int result) throws TDragRacingBEException, TException {
    return client.saveRace(userID, raceData, result);
  }
}
