package lorvario.util.messaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lorvario.util.lang.Functions;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.registry.KeyedLookup;

/**
 * connection factory helper to connect single connection.
 * 
 * 
 */
public interface ConnectionFactory {

	Connection connectSocket(String host, int port) throws IOException;

	Connection connectStreams(InputStream in, OutputStream out) throws IOException;

	Connection connectStreamsWithCallback(InputStream in, OutputStream out,
			Functions.Consumer<Connection> callback) throws IOException;

	/**
	 * @param host
	 * @param port
	 * @param callback
	 * @throws IOException
	 */
	Connection connectSocketWithCallback(String host, int port,
			Functions.Consumer<Connection> callback) throws IOException;

	/**
	 * message type codecs
	 */
	MutableValue<MessageWriter<?>> getCodecs();

	/**
	 * remote connections.
	 */
	KeyedLookup<Connection, String> getConnections();
}
