/*
 * Asks the server to migrate the account under oldUserId and passes the resulting TUser to the
 * callback. The request sends the OS type from getOsType and the countryCode system property.
 */
package com.telrilin.bikes.api;

import cm.common.util.Callbacks.Callback;

import com.telrilin.bikes.Log2;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.user.TUser;

import org.apache.thrift.TException;

final class MigrateUserTask extends BikesServerApi.NetworkCall {
    final BikesServerApi owner;
    final String oldUserId;
    final Callback<TUser> call;

    MigrateUserTask(BikesServerApi owner, String oldUserId, Callback<TUser> call) {
        this.owner = owner;
        this.oldUserId = oldUserId;
        this.call = call;
    }

    @Override
    public final void execute() {
        try {
            TUser newUser = owner.server.migrateUser(oldUserId, BikesServerApi.getOsType(), System.getProperty("countryCode"));
            Log2.debug("~~~ user migrated. user: %s", newUser);
            call.call(newUser);
        } catch (TDragRacingBEException e) {
            com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
            Log2.warn("unable to migrate player. Error code: %s", error);
            call.call(null);
        } catch (TException e) {
            owner.fireNotice(BikesServerApi.EVENT_SERVER_ERROR);
            call.call(null);
        }
    }
}
