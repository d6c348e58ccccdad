package com.telrilin.drbikes.api.clients.bestraces;

import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesGetRaceResponse;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesList;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesRaceService;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.rpc.Endpoints;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the bestRaces/ service.
 */
public final class BestRacesClient extends com.telrilin.rpc.ThriftClientBase<TBestRacesRaceService.Client> {

	public BestRacesClient(Endpoints.Endpoint mode) {
		super(new TBestRacesRaceService.Client.Factory(), mode);
	}

	public final TBestRacesList getBestRacesList() throws TDragRacingBEException, TException {
		return client.getBestRaces();
	}

	public final TBestRacesGetRaceResponse getRace(String userId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.getRace(userId, ratingType);
	}

	public final TBestRacesGetRaceResponse getRaceForBike(String userId, TRatingType ratingType, int bikeId) throws TDragRacingBEException, TException {
		return client.getRaceForBike(userId, ratingType, bikeId);
	}

	public final TSaveRaceResponse saveRace(String userId, TRaceData raceData, int time) throws TDragRacingBEException, TException {
		return client.saveRace(userId, raceData, time);
	}
}
