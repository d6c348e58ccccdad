package lorvario.util.dataio;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

/**
 * A ByteArrayInputStream whose inherited buf can be swapped for a larger copy by ensureCapacity or
 * grow. getBuffer hands out the live array, so a reference taken before growth no longer tracks
 * the stream after it.
 */
public class GrowableByteStream extends ByteArrayInputStream {

	private GrowableByteStream(byte[] buf) {
		super(buf);
	}

	private GrowableByteStream(byte[] buf, int offset, int length) {
		super(buf, offset, length);
	}

	public GrowableByteStream(int size) {
		super(new byte[size]);
	}

	public final byte[] getBuffer() {
		return buf;
	}

	private int getPosition() {
		return pos;
	}

	public final void ensureCapacity(int minCapacity) {
		if (minCapacity - buf.length > 0) {
			// Doubles the buffer but never grows it below the request: with 16 bytes, a request
			// for 20 gives 32 and a request for 40 gives 40.
			int newCapacity = buf.length << 1;
			if (newCapacity - minCapacity < 0) {
				newCapacity = minCapacity;
			}
			// A doubled size past Integer.MAX_VALUE turns negative and is capped; a negative
			// minCapacity means the request itself overflowed.
			if (newCapacity < 0) {
				if (minCapacity < 0) {
					throw new OutOfMemoryError();
				}
				newCapacity = Integer.MAX_VALUE;
			}

			buf = Arrays.copyOf(buf, newCapacity);
		}
	}

	private void grow(int minCapacity) {
		int newCapacity = buf.length << 1;

		if (newCapacity - minCapacity < 0) {
			newCapacity = minCapacity;
		}

		if (newCapacity < 0) {
			if (minCapacity < 0) {
				// buffer was overflowed
				throw new OutOfMemoryError();
			}
			newCapacity = Integer.MAX_VALUE;
		}

		buf = Arrays.copyOf(buf, newCapacity);
	}

	private synchronized void seek(int position, boolean discardPrevious) {
		assert position >= 0;
		assert position < buf.length;
		assert position < count;

		if (discardPrevious) {
			// Moves the unread bytes from pos down to index 0, discarding everything before pos.
			System.arraycopy(buf, pos, buf, 0, buf.length - pos);
		}

		// count shifts by the same distance pos moves, so the amount of unread data, count minus
		// pos, is preserved.
		count += position - pos;
		pos = position;
	}

	private synchronized void advanceCount(int n) {
		count += n;

		assert count >= 0;
	}

	private synchronized int getCount() {
		return count;
	}

}
