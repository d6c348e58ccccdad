package lorvario.common.api.io.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class JavaSerializer extends StreamSerializer {

	public static final String FORMAT_NAME = "jser";

	@Override
	public final String getFormat() {
		return FORMAT_NAME;
	}

	@Override
	public <T> T deserialize(Class<T> clazz, InputStream in) throws IOException {
		ObjectInputStream oin = new ObjectInputStream(in);
		try {
			// clazz is not checked, so a mismatched type fails only where the caller uses the
			// result.
			return (T) oin.readObject();
		} catch (ClassNotFoundException e) {
			// Wrapped so that callers only have to handle IOException.
			throw new IOException(e);
		}
	}

	@Override
	public <T> void serialize(T src, OutputStream out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(src);
		// Flush pushes buffered block data to out, and the stream is not closed.
		oos.flush();
	}
}
