/*
 * Client-side proxy for the friends Thrift service, forwarding each Iface method, with its
 * arguments unchanged, to the generated client kept by ThriftClientBase. Friend-list reads and
 * changes come back as lists of TFriendRaceRecord. Race fetching and saving follow the same
 * pass-through pattern, and the proxy itself holds no state.
 */
package com.telrilin.drbikes.api.services.friends;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendsService;
import com.telrilin.rpc.ThriftClientBase;
import com.telrilin.rpc.UrlTransport;

import java.util.List;

import org.apache.thrift.TException;

/**
 * Friends service wrapper. Four of its methods return plain lists of TFriendRaceRecord.
 */
public final class FriendsApi2 extends ThriftClientBase<TFriendsService.Client> implements TFriendsService.Iface {

  /**
   * Hands the generated Client.Factory and the URL provider to the base class, the same setup as
   * the other service proxies.
   */
  public FriendsApi2(UrlTransport.UrlProvider transportProvider) {
    super(new TFriendsService.Client.Factory(), transportProvider);
  }

  /**
   * Private, so only this class can wrap an already built Client. The public constructor
   * builds its client from the transport provider instead.
   */
  private FriendsApi2(TFriendsService.Client client) {
    super(client);
  }

  @Override
  public final List<TFriendRaceRecord> getPlayersMet(String userID) throws TDragRacingBEException, TException {
    return client.getPlayersMet(userID);
  }

  @Override
  public final List<TFriendRaceRecord> getFriends(String userID) throws TDragRacingBEException, TException {
    return client.getFriends(userID);
  }

  @Override
  public final List<TFriendRaceRecord> addFriend(String userID, String friendId) throws TDragRacingBEException, TException {
    return client.addFriend(userID, friendId);
  }

  @Override
  public final List<TFriendRaceRecord> removeFriend(String userID, String friendId) throws TDragRacingBEException, TException {
    return client.removeFriend(userID, friendId);
  }

  @Override
  public final TFriendsGetRaceResponse getRace(String userID, String trackId, TRatingType gameType) throws TDragRacingBEException, TException {
    return client.getRace(userID, trackId, gameType);
  }

  @Override
  public final TSaveRaceResponse saveRace(String userID, TRaceData raceData, int result) throws TDragRacingBEException, TException {
    return client.saveRace(userID, raceData, result);
  }
}
