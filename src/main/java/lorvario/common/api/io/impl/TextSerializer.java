/*
 * Adapts byte streams to character readers and writers in a charset, so subclasses deal only with
 * text.
 */
package lorvario.common.api.io.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public abstract class TextSerializer extends StreamSerializer {

	/**
	 * Default UTF-8; subclasses may change it before reading or writing.
	 */
	protected String charset = "UTF-8";

	@Override
	public final <T> T deserialize(Class<T> clazz, InputStream in) throws IOException {
		Reader reader = new InputStreamReader(in, charset);

		return deserializeReader(clazz, reader);
	}

	public abstract <T> T deserializeReader(Class<T> clazz, Reader in) throws IOException;

	@Override
	public final <T> void serialize(T src, OutputStream out) throws IOException {
		Writer writer = new OutputStreamWriter(out, charset);

		serializeWriter(src, writer);
		// Flushing pushes characters held by the OutputStreamWriter into out; the stream is left
		// open for the caller.
		writer.flush();
	}

	public abstract <T> void serializeWriter(T src, Writer out) throws IOException;

}
