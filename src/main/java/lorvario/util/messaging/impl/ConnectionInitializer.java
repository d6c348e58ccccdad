/*
 * Prepares each new client connection. It gives the connection its own single-thread executor,
 * registers both data-sync message types, and adds the client's change and state handlers. Only
 * then does it start a receiver thread named "receiver-" plus the connection id. Because the
 * receiver starts last, the handlers are already in place when it begins reading.
 */
package lorvario.util.messaging.impl;

import java.util.concurrent.Executors;

import lorvario.common.api.datasync.messages.DataSyncChangeMessage;
import lorvario.common.api.datasync.messages.DataSyncStateMessage;
import lorvario.util.lang.Functions;
import lorvario.util.messaging.Connection;

final class ConnectionInitializer implements Functions.Consumer<Connection> {

	final MessagingClientImpl client;

	ConnectionInitializer(MessagingClientImpl client) {
		this.client = client;
	}

	@Override
	public void accept(Connection connection) {
		initialize(connection);
	}

	private void initialize(Connection connection) {
		connection.getExecutorState().setValue(Executors.newSingleThreadExecutor());
		connection.registerType(DataSyncStateMessage.class);
		connection.addHandler(client.changeHandler);
		connection.addHandler(client.stateHandler);
		connection.registerType(DataSyncChangeMessage.class);

		connection.startReceiver("receiver-" + connection.getId());
	}

}
