/*
 * Fetches the career bin file for the given version as a NetworkCall that
 * BikesServerApi.getCareerBinFile posts. The callback gets the response, or null when the server
 * returns an error code or the Thrift call fails.
 */
package com.telrilin.bikes.api;

import cm.common.util.Callbacks.Callback;

import com.telrilin.bikes.Log2;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;

import org.apache.thrift.TException;

final class CareerBinFileTask extends BikesServerApi.NetworkCall {
    final BikesServerApi owner;
    final String version;
    final Callback<TBinFileResponse> call;

    CareerBinFileTask(BikesServerApi owner, String version, Callback<TBinFileResponse> call) {
        this.owner = owner;
        this.version = version;
        this.call = call;
    }

    @Override
    public final void execute() {
        try {
            TBinFileResponse response = owner.server.getCareerBinFile(version);
            Log2.debug("~~~ career info response received. ");
            call.call(response);
        } catch (TDragRacingBEException e) {
            com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
            Log2.warn("unable to get career bin file. Error code: %s", error);
            call.call(null);
        } catch (TException e) {
            owner.fireNotice(BikesServerApi.EVENT_SERVER_ERROR);
            call.call(null);
        }
    }
}
