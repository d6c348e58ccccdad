package com.telrilin.drbikes.api.clients.friends;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendsService;
import com.telrilin.rpc.Endpoints;

import java.util.List;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the friends/ service.
 */
public final class FriendsClient extends com.telrilin.rpc.ThriftClientBase<TFriendsService.Client> implements TFriendsService.Iface {

	public FriendsClient(Endpoints.Endpoint mode) {
		super(new TFriendsService.Client.Factory(), mode);
	}

	@Override
	public final TFriendsGetRaceResponse getRace(String userId, String friendId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.getRace(userId, friendId, ratingType);
	}

	@Override
	public final TSaveRaceResponse saveRace(String userId, TRaceData raceData, int time) throws TDragRacingBEException, TException {
		return client.saveRace(userId, raceData, time);
	}

	@Override
	public final List<TFriendRaceRecord> getPlayersMet(String userId) throws TDragRacingBEException, TException {
		return client.getPlayersMet(userId);
	}

	@Override
	public final List<TFriendRaceRecord> getFriends(String userId) throws TDragRacingBEException, TException {
		return client.getFriends(userId);
	}

	@Override
	public final List<TFriendRaceRecord> addFriend(String userId, String friendId) throws TDragRacingBEException, TException {
		return client.addFriend(userId, friendId);
	}

	@Override
	public final List<TFriendRaceRecord> removeFriend(String userId, String friendId) throws TDragRacingBEException, TException {
		return client.removeFriend(userId, friendId);
	}
}
