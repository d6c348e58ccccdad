package com.telrilin.drbikes.api.clients.facetoface;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.face2face.TEloRatingService;
import com.telrilin.drbikes.server.protocol.face2face.TEloTopResponse;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.rpc.Endpoints;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the rating/ service.
 */
public final class RatingClient extends com.telrilin.rpc.ThriftClientBase<TEloRatingService.Client> {

	public RatingClient(Endpoints.Endpoint mode) {
		super(new TEloRatingService.Client.Factory(), mode);
	}

	public final TEloTopResponse getWorldTop(String userId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.getWorldTop(userId, ratingType);
	}

	public final TEloTopResponse getRegionTop(String userId, TRatingType ratingType, String region) throws TDragRacingBEException, TException {
		return client.getRegionTop(userId, ratingType, region);
	}
}
