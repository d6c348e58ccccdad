package com.telrilin.drbikes.api.clients.tournament;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.tournament.TReward;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentRatingService;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;
import com.telrilin.rpc.Endpoints;

import java.util.Map;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the tournamentRating/ service.
 */
public final class TournamentRatingClient extends com.telrilin.rpc.ThriftClientBase<TTournamentRatingService.Client> {

	public TournamentRatingClient(Endpoints.Endpoint mode) {
		super(new TTournamentRatingService.Client.Factory(), mode);
	}

	public final TTournamentTopResponse getWorldTop(String userId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.getWorldTop(userId, ratingType);
	}

	public final TTournamentTopResponse getRegionTop(String userId, TRatingType ratingType, String region) throws TDragRacingBEException, TException {
		return client.getRegionTop(userId, ratingType, region);
	}

	public final Map<TRatingType, TReward> getRewards(String userId) throws TDragRacingBEException, TException {
		return client.getRewards(userId);
	}
}
