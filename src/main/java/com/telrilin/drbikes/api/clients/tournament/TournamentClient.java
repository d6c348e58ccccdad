package com.telrilin.drbikes.api.clients.tournament;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentGetRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentService;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import com.telrilin.rpc.Endpoints;

import java.util.Map;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the tournament/ service.
 */
public final class TournamentClient extends com.telrilin.rpc.ThriftClientBase<TTournamentService.Client> implements TTournamentService.Iface {

	public TournamentClient(Endpoints.Endpoint mode) {
		super(new TTournamentService.Client.Factory(), mode);
	}

	@Override
	public final TTournamentGetRaceResponse getRace(String userId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.getRace(userId, ratingType);
	}

	@Override
	public final Map<TRatingType, TournamentStage> getStages(String userId) throws TDragRacingBEException, TException {
		return client.getStages(userId);
	}

	@Override
	public final TTournamentSaveRaceResponse saveRace(String userId, TRaceData raceData, int time) throws TDragRacingBEException, TException {
		return client.saveRace(userId, raceData, time);
	}

	@Override
	public final TournamentStage saveShieldRace(String userId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.saveShieldRace(userId, ratingType);
	}

	@Override
	public final void fillTop(TRatingType ratingType) throws TDragRacingBEException, TException {
		client.fillTop(ratingType);
	}
}
