package com.telrilin.drbikes.api.clients.ridersbattle;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleGetRaceResponse;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleRaceService;
import com.telrilin.rpc.Endpoints;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the ridersBattle/ service.
 */
public final class RidersBattleClient extends com.telrilin.rpc.ThriftClientBase<TRidersBattleRaceService.Client> implements TRidersBattleRaceService.Iface {

	public RidersBattleClient(Endpoints.Endpoint mode) {
		super(new TRidersBattleRaceService.Client.Factory(), mode);
	}

	@Override
	public final TSaveRaceResponse saveRace(String userId, TRaceData raceData, int time) throws TDragRacingBEException, TException {
		return client.saveRace(userId, raceData, time);
	}

	@Override
	public final TRidersBattleGetRaceResponse getRace(String userId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.getRace(userId, ratingType);
	}
}
