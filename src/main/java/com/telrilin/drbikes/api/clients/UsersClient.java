/*
 * Thrift client for the users service that forwards calls to the inherited generated client.
 * getUser and changeUserName first check locally that the password is a UUID string. A bad
 * password therefore fails without a network call, with an unchecked DragRacingBEException instead
 * of TDragRacingBEException. registerUser and migrateUser forward without any local check.
 */
package com.telrilin.drbikes.api.clients;

import com.telrilin.drbikes.api.Validators;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.drbikes.server.protocol.user.TUser;
import com.telrilin.drbikes.server.protocol.user.TUsersService;

import org.apache.thrift.TException;

public final class UsersClient extends com.telrilin.rpc.ThriftClientBase<TUsersService.Client> implements TUsersService.Iface {

	public UsersClient(com.telrilin.rpc.UrlTransport.UrlProvider modeFactory) {
		super(new TUsersService.Client.Factory(), modeFactory);
	}

	private UsersClient(TUsersService.Client client) {
		super(client);
	}

	@Override
	public final TUser registerUser(OsType osType, String deviceId) throws TDragRacingBEException, TException {
		return client.registerUser(osType, deviceId);
	}

	@Override
	public final TUser migrateUser(String userName, OsType osType, String deviceId) throws TDragRacingBEException, TException {
		return client.migrateUser(userName, osType, deviceId);
	}

	@Override
	public final TUser getUser(String password) throws TDragRacingBEException, TException {
		// Runs before the request. A non-UUID password throws DragRacingBEException for
		// PASSWORD_VALIDATION_FAILED, and null throws NullPointerException.
		Validators.passwordValidator.validate(password);
		return client.getUser(password);
	}

	@Override
	public final boolean changeUserName(String userName, String password) throws TDragRacingBEException, TException {
		// Only the password is checked here, so changeUserName("x", "abc") fails locally; the new
		// user name reaches the server unchecked.
		Validators.passwordValidator.validate(password);
		return client.changeUserName(userName, password);
	}

}
