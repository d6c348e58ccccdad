/*
 * Thrift client for the sync service that fetches the server time and binary data files. Unlike
 * the other clients, it does not implement the service interface. Its method names differ from the
 * remote calls they wrap, and it builds the client through ClientFactory.
 */
package com.telrilin.drbikes.api.clients;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;
import com.telrilin.drbikes.server.protocol.sync.TSyncService;
import com.telrilin.rpc.UrlTransport;

import org.apache.thrift.TException;

public final class SyncClient extends com.telrilin.rpc.ThriftClientBase<TSyncService.Client> {

	public SyncClient(UrlTransport.UrlProvider mode) {
		super(new TSyncService.Client.ClientFactory(), mode);
	}

	private SyncClient(TSyncService.Client client) {
		super(client);
	}

	public final long getServerTime() throws TDragRacingBEException, TException {
		// Returns the server's clock value exactly as received; no local time is mixed in.
		return client.getTime();
	}

	public final TBinFileResponse getBikesBinFile(String userId) throws TDragRacingBEException, TException {
		// getBikesBinFile calls the remote getBikes2Bin, so the two names do not match one-to-one.
		return client.getBikes2Bin(userId);
	}

	public final TBinFileResponse getCareerBinFile(String userId) throws TDragRacingBEException, TException {
		return client.getCareerBin(userId);
	}
}
