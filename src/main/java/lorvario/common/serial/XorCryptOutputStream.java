/*
 * Buffers written bytes and emits them as chunks that XorCryptInputStream can read. Every ten key
 * lengths of data, or on flush, the buffer is encrypted with XorCipher and written as a two-byte
 * big-endian length followed by the cipher bytes. close flushes the last partial chunk and then
 * closes the sink.
 */
package lorvario.common.serial;

import java.io.IOException;
import java.io.OutputStream;

import lorvario.util.lang.LangUtils;

public final class XorCryptOutputStream extends OutputStream {
    private final OutputStream sink;
    private final String key;

    private byte[] buffer;
    private int count;
    private byte[] encrypted;
    private final int keyLength;
    private final int bufferSize;

    public XorCryptOutputStream(OutputStream sink, String key) {
        this.sink = sink;
        this.key = key;

        keyLength = key.getBytes().length;
        bufferSize = keyLength * 10;

        buffer = new byte[bufferSize];

        // The chunk length must fit the two-byte prefix; for example, a 3-byte key gives 30 data
        // bytes and 33-byte chunks.
        if (bufferSize + keyLength >= Short.MAX_VALUE) {
            LangUtils.fail("Key is too long.");
        }
    }

    @Override
    public final void write(int b) throws IOException {
        buffer[count++] = (byte) b;
        if (count >= bufferSize) {
            flushChunk();
        }
    }

    private void flushChunk() throws IOException {

        // Only the first count bytes are encrypted, so stale bytes from an earlier chunk are
        // ignored.
        encrypted = XorCipher.encrypt(key, buffer, count, encrypted);

        int len = encrypted.length;

        sink.write((len >>> 8) & 0xFF);
        sink.write((len) & 0xFF);

        sink.write(encrypted);

        count = 0;
    }

    private void writeLength(int max) throws IOException {
        sink.write((max >>> 8) & 0xFF);
        sink.write((max) & 0xFF);
    }

    @Override
    public final void flush() throws IOException {
        // Even with nothing buffered, this writes a chunk that holds only the scrambled key.
        flushChunk();
        sink.flush();
    }

    @Override
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            // The sink is closed and the buffers are released even if the final flush throws.
            sink.close();
            buffer = null;
            encrypted = null;
        }
    }

}
