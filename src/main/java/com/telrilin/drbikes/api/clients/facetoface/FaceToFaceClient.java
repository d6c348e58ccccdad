package com.telrilin.drbikes.api.clients.facetoface;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceRaceService;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.rpc.Endpoints;

import org.apache.thrift.TException;

/**
 * Each method forwards its arguments unchanged to the Thrift client of the faceToFace/ service.
 */
public final class FaceToFaceClient extends com.telrilin.rpc.ThriftClientBase<TFaceToFaceRaceService.Client> {

	public FaceToFaceClient(Endpoints.Endpoint mode) {
		super(new TFaceToFaceRaceService.Client.Factory(), mode);
	}

	public final TFaceToFaceGetRaceResponse getRace(String userId, TRatingType ratingType) throws TDragRacingBEException, TException {
		return client.getRace(userId, ratingType);
	}

	public final TFaceToFaceSaveRaceResponse saveRace(String userId, TRaceData raceData, int time) throws TDragRacingBEException, TException {
		return client.saveRace(userId, raceData, time);
	}

	public final void fillTop(TRatingType ratingType) throws TDragRacingBEException, TException {
		client.debugFillTop(ratingType);
	}
}
