package lorvario.util.messaging;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message reader/writer pair defines a message protocol.
 * 
 */
public interface MessageWriter<T> {

	void write(DataOutputStream stream, T message) throws IOException;
}
