/*
 * Registers a new user with the server, sending the OS type and the countryCode system property,
 * and hands the returned TUser to the callback.
 */
package com.telrilin.bikes.api;

import cm.common.util.Callbacks.Callback;

import com.telrilin.bikes.Log2;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.user.TUser;

import org.apache.thrift.TException;

final class RegisterUserTask extends BikesServerApi.NetworkCall {
    final BikesServerApi owner;
    final String playerName;
    final Callback<TUser> call;

    RegisterUserTask(BikesServerApi owner, String playerName, Callback<TUser> call) {
        this.owner = owner;
        this.playerName = playerName;
        this.call = call;
    }

    @Override
    public final void execute() {
        try {
            // getOsType is null on platforms other than Android, iOS and desktop, and that null is
            // sent as it stands.
            TUser user = owner.server.registerUser(BikesServerApi.getOsType(), System.getProperty("countryCode"));
            Log2.debug("~~~ user registered. user: %s", user);
            call.call(user);
        } catch (TDragRacingBEException e) {
            com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
            Log2.warn("unable to register new player. Error code: %s", error);
            call.call(null);
        } catch (TException e) {
            owner.fireNotice(BikesServerApi.EVENT_SERVER_ERROR);
            call.call(null);
        }
    }
}
