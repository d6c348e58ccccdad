/*
 * Gives each Serializer subclass the closing variants and toBytes, built on the subclass's own
 * serialize and deserialize.
 */
package lorvario.common.api.io.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lorvario.common.api.io.Serializer;
import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.LoggingBase;

public abstract class StreamSerializer extends LoggingBase implements Serializer {

	@Override
	public final <T> T deserializeAndClose(Class<T> clazz, InputStream in) throws IOException {
		try {
			return deserialize(clazz, in);
		} finally {
			// Closed in finally, so the stream is released even when deserializing throws.
			FileUtils.closeQuietly(in);
		}
	}

	@Override
	public final <T> void serializeAndClose(T src, OutputStream out) throws IOException {
		try {
			serialize(src, out);
		} finally {
			FileUtils.closeQuietly(out);
		}
	}

	@Override
	public final <T> byte[] toBytes(T src) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			serialize(src, out);
		} finally {
			// Closing a ByteArrayOutputStream has no effect, so its bytes can still be read
			// afterwards.
			FileUtils.closeQuietly(out);
		}
		return out.toByteArray();
	}

}
