package lorvario.util.messaging;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A message reader/writer pair defines a message protocol.
 * 
 */
public interface MessageReader<T> {

	/**
	 * read message from socket/stream
	 * 
	 * @param stream
	 * @param clazz
	 * @throws IOException
	 */
	T read(DataInputStream stream, Class<T> clazz) throws IOException;
}
