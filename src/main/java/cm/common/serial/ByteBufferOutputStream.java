package cm.common.serial;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * An implementation of {@link java.io.OutputStream} that writes data to a
 * {@link java.nio.ByteBuffer}. No synchronization is added, so an instance of
 * this class is not safe for use among multiple threads.
 */
public final class ByteBufferOutputStream extends OutputStream {

    private ByteBuffer buffer;

    /**
     * The byte argument only selects the 1024-byte heap buffer.
     */
    public ByteBufferOutputStream(byte i) {
        this(ByteBuffer.allocate(1024));
    }

    /**
     * Leaves the buffer null.
     */
    public ByteBufferOutputStream() {
    }

    private ByteBufferOutputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public final ByteBuffer getBuffer() {
        return buffer;
    }

    private void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        // ByteBuffer.put throws BufferOverflowException if no room remains after flush().
        if (!buffer.hasRemaining()) {
            flush();
        }
        buffer.put((byte) oneByte);
    }

    /**
     * Writes {@code counts} bytes from {@code buffer} starting at {@code offset}
     * to the stream.
     *
     * @param buffer
     *        The buffer to write to the stream.
     * @param offset
     *        Index in {@code buffer} to start writing from.
     * @param counts
     *        The number of bytes to write.
     * @throws IOException
     *         If an error occurs while writing to the stream.
     */
    @Override
    public final void write(byte[] buffer, int offset, int counts) throws IOException {
        // The whole chunk must fit: put writes all counts bytes or throws BufferOverflowException.
        if (this.buffer.remaining() < counts) {
            flush();
        }
        this.buffer.put(buffer, offset, counts);
    }
}
