package com.telrilin.drbikes.api.clients.betandrace;

import com.telrilin.drbikes.server.protocol.betAndRace.TBet;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceRaceService;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.rpc.Endpoints;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the betAndRace/ service.
 */
public final class BetAndRaceClient extends com.telrilin.rpc.ThriftClientBase<TBetAndRaceRaceService.Client> implements TBetAndRaceRaceService.Iface {

	public BetAndRaceClient(Endpoints.Endpoint mode) {
		super(new TBetAndRaceRaceService.Client.Factory(), mode);
	}

	@Override
	public final TBetAndRaceGetRaceResponse getRace(String userId, TRatingType ratingType, TBet bet) throws TDragRacingBEException, TException {
		return client.getRace(userId, ratingType, bet);
	}

	@Override
	public final TBetAndRaceSaveRaceResponse saveRace(String userId, TRaceData raceData, int time) throws TDragRacingBEException, TException {
		return client.saveRace(userId, raceData, time);
	}
}
