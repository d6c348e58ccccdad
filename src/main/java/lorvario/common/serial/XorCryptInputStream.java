/*
 * Reads a stream written by XorCryptOutputStream. Each chunk is a two-byte big-endian length
 * followed by that many cipher bytes, which readChunk decrypts with XorCipher into buffer. read
 * and readInto hand out buffered bytes and pull in the next chunk when the buffer is used up. End
 * of stream is reported when no complete length prefix can be read.
 */
package lorvario.common.serial;

import java.io.IOException;
import java.io.InputStream;

import lorvario.util.lang.LangUtils;

public final class XorCryptInputStream extends InputStream {

    protected final InputStream source;
    private String key;

    private int keyLength;
    private byte[] buffer;
    private int chunkLength;
    private byte[] chunkBuffer;
    private int bufferPos;
    private int bufferSize;

    public XorCryptInputStream(InputStream source, String key) {
        this.source = source;
        this.key = key;
        keyLength = key.getBytes().length;
        bufferSize = keyLength * 10;
        // Room for the largest chunk the output stream writes: ten key lengths of data plus the
        // appended key.
        chunkBuffer = new byte[ bufferSize + keyLength ];
    }

    private boolean readChunk() throws IOException {

        int i = source.read();
        int j = source.read();

        // Example: prefix bytes 0x00 and 0x2C give a chunk length of 44.
        chunkLength = i == -1 || j == -1 ? -1 : (i << 8) + j;

        if (chunkLength < 0) {
            return false;
        }

        int lengthRead = source.read(chunkBuffer, 0, chunkLength);

        if (lengthRead < 0) {
            return false;
        }

        // A single read may return fewer bytes, so reading repeats until the chunk is complete or
        // the source ends.
        while (lengthRead < chunkLength) {
            int count = source.read(chunkBuffer, lengthRead, chunkLength - lengthRead);
            if (count < 0) {
                break;
            }
            lengthRead += count;
        }

        if (chunkLength > lengthRead) {
            chunkLength = lengthRead;
            LangUtils.fail("XorCryptInputStream: read size is smaller");
        }

        // decrypt reuses buffer when its length equals the plain length, and returns null if the
        // trailing key bytes do not match.
        buffer = XorCipher.decrypt(key, chunkBuffer, chunkLength, buffer);
        bufferPos = 0;

        return true;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        return readInto(b, off, len);
    }

    private final int readChunkLength() throws IOException {
        int i = source.read();
        int j = source.read();
        return i == -1 || j == -1 ? -1 : (i << 8) + j;
    }

    private int readInto(byte[] b, int off, int len) throws IOException {

        // On the first call bufferPos and chunkLength are both 0, so the first test alone triggers
        // readChunk before buffer is touched.
        if (bufferPos >= chunkLength || bufferPos >= buffer.length) {
            if (!readChunk()) {
                return -1;
            }
        }

        int copied = Math.min(len, buffer.length - bufferPos);

        // A null target discards the bytes, which is how skip consumes them.
        if (b != null) {
            System.arraycopy(buffer, bufferPos, b, off, copied);
        }

        bufferPos += copied;

        int count = 0;

        // A request larger than what is left recurses into the next chunk; a -1 from that call is
        // ignored, so bytes already copied are still returned.
        if (copied < len) {
            count = readInto(b, off + copied, len - copied);
        }

        if (count > 0) {
            copied += count;
        }

        return copied;
    }

    @Override
    public final int read() throws IOException {
        if (bufferPos >= chunkLength || bufferPos >= buffer.length) {
            if (!readChunk()) {
                return -1;
            }
        }
        // Masked to the range 0..255, as InputStream.read requires.
        return buffer[bufferPos++] & 0xFF;
    }

    @Override
    public final long skip(long n) throws IOException {
        int skipped = readInto(null, 0, (int) Math.min(n, Integer.MAX_VALUE));
        return skipped < 0 ? 0 : skipped;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

}
