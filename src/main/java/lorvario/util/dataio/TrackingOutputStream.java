package lorvario.util.dataio;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps an output stream so that every single-byte write sends the handler's next byte instead of
 * the caller's. FilterOutputStream's array write calls write(int) once per byte, so bulk writes
 * are replaced the same way.
 */
public final class TrackingOutputStream extends FilterOutputStream {

	final WriteHandler handler;

	private TrackingOutputStream(OutputStream stream, WriteHandler handler) {
		super(stream);

		this.handler = handler;
	}

	private OutputStream getStream() {
		return out;
	}

	// the handler supplies the byte actually written
	@Override
	public final void write(int byte_) throws IOException {
		// The caller's argument is overwritten, so what reaches the wrapped stream depends only on
		// the handler.
		byte_ = handler.nextByte();

		super.write(byte_);
	}

	@Override
	public final void close() throws IOException {
		// super.close() flushes and closes the wrapped stream before the handler is told.
		super.close();
		handler.onClose();
	}

	public interface WriteHandler {

		int nextByte();

		void onClose();
	}

}
