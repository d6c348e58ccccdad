package com.telrilin.drbikes.api.services.friends;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendsService;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.ThriftTransports;

import java.util.List;

import org.apache.thrift.TException;

/**
 * Friends service wrapper. Unlike the other race APIs it implements SyncIface, and four of its
 * methods return plain lists of TFriendRaceRecord.
 */
public final class FriendsApi2 extends ThriftClientBase<TFriendsService.SyncClient> implements TFriendsService.SyncIface {

  public FriendsApi2(ThriftTransports.TransportProvider transportProvider) {
    super(new TFriendsService.SyncClient.SyncClientFactory(), transportProvider);
  }

  /**
   * Private, so only this class can wrap an already built SyncClient. The public constructor
   * builds its client from the transport provider instead.
   */
  private FriendsApi2(TFriendsService.SyncClient client) {
    super(client);
  }

  @Override
  public final List<TFriendRaceRecord> getFriendRaces(String userID) throws TDragRacingBEException, TException {
    return client.getFriendRaces(userID);
  }

  @Override
  public final List<TFriendRaceRecord> getFriendRecords(String userID) throws TDragRacingBEException, TException {
    return client.getFriendRecords(userID);
  }

  @Override
  public final List<TFriendRaceRecord> getFriendRacesForTrack(String userID, String track) throws TDragRacingBEException, TException {
    // track is forwarded unchecked. It filters differently from raceType in getFriendRacesByType.
    return client.getFriendRacesForTrack(userID, track);
  }

  @Override
  public final List<TFriendRaceRecord> getFriendRacesByType(String userID, String raceType) throws TDragRacingBEException, TException {
    return client.getFriendRacesByType(userID, raceType);
  }

  @Override
  public final TFriendsGetRaceResponse getRace(String userID, String trackId, TRatingType gameType) throws TDragRacingBEException, TException {
    // trackId sits between userID and gameType, unlike the two-argument getRace elsewhere; keep
    // this argument order.
    return client.getRace(userID, trackId, gameType);
  }

  @Override
  public final TSaveRaceResponse saveRace(String userID, TRaceData raceData, int result) throws TDragRacingBEException, TException {
    return client.saveRace(userID, raceData, result);
  }
}
