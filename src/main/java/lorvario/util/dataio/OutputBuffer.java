package lorvario.util.dataio;

import java.io.ByteArrayOutputStream;

/**
 * Output twin of GrowableByteStream: the backing array is handed out without a copy, so a
 * reference from getBuffer goes stale once the stream grows. Only the first size() bytes count.
 */
public class OutputBuffer extends ByteArrayOutputStream {

	public OutputBuffer(int size) {
		super(size);
	}

	public final byte[] getBuffer() {
		return buf;
	}
}
