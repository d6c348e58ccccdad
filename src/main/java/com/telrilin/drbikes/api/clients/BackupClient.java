/*
 * Thrift client for the backup service. Each method passes its arguments unchanged to the
 * generated client inherited from ThriftClientBase and returns its result. Server errors reach the
 * caller as TDragRacingBEException.
 */
package com.telrilin.drbikes.api.clients;

import com.telrilin.dragracing.backup.TBackupService;
import com.telrilin.dragracing.backup.TProfileBackup;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.rpc.UrlTransport;

import org.apache.thrift.TException;

public final class BackupClient extends com.telrilin.rpc.ThriftClientBase<TBackupService.Client> implements TBackupService.Iface {
	/**
	 * The factory creates the generated client over the given provider; the private constructor
	 * instead wraps a client that already exists.
	 */
	public BackupClient(UrlTransport.UrlProvider modeFactory) {
		super(new TBackupService.Client.Factory(), modeFactory);
	}

	private BackupClient(TBackupService.Client client) {
		super(client);
	}

	@Override
	public final String transferApp(String userId, TProfileBackup backup) throws TDragRacingBEException, TException {
		return client.transferApp(userId, backup);
	}

	@Override
	public final TProfileBackup restoreBackup(String backupKey, OsType osType, int version) throws TDragRacingBEException, TException {
		return client.restoreBackup(backupKey, osType, version);
	}
}
