/*
 * Converts objects to and from byte streams in one named format; the AndClose variants also close
 * the stream they are given.
 */
package lorvario.common.api.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {
	String getFormat();

	<T> T deserialize(Class<T> clazz, InputStream in) throws IOException;

	<T> T deserializeAndClose(Class<T> clazz, InputStream in) throws IOException;

	<T> void serialize(T src, OutputStream out) throws IOException;

	<T> void serializeAndClose(T src, OutputStream out) throws IOException;

	<T> byte[] toBytes(T src) throws IOException;

}
