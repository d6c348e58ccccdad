package lorvario.util.dataio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an input stream so that each read still pulls data from the wrapped stream into the
 * caller's buffer, but returns the value the ReadHandler supplies. Closing closes the wrapped
 * stream first and then notifies the handler.
 */
public final class TrackingInputStream extends FilterInputStream {

	final ReadHandler handler;

	private TrackingInputStream(InputStream stream, ReadHandler handler) {
		super(stream);

		this.handler = handler;
	}

	private InputStream getStream() {
		return in;
	}

	// the handler decides the value returned to the caller
	@Override
	public final int read(final byte[] buf, final int offset, final int length) throws IOException {
		// The real byte count, including -1 at end of stream, is discarded; the caller sees end of
		// stream only if readCount reports it.
		int n = super.read(buf, offset, length);

		return handler.readCount();
	}

	@Override
	public final int read() throws IOException {
		int byte_ = super.read();

		return handler.readByte();
	}

	@Override
	public final void close() throws IOException {
		super.close();
		// Runs only if super.close() returns normally.
		handler.onClose();
	}

	public interface ReadHandler {

		int readByte();

		int readCount();

		void onClose();
	}

}
