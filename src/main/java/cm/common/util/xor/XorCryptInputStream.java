/*
 * Reads the frames written by XorCryptOutputStream. Each frame is a two-byte big-endian length
 * followed by that many enciphered bytes, which fillBuffer reads whole and decrypts into buffer.
 * The read methods serve bytes from buffer, advancing bufferPos, and call fillBuffer once the
 * current frame is used up. A missing length header means end of stream, and a key that differs
 * from the writer's makes decryption fail with an IOException.
 */
package cm.common.util.xor;

import cm.common.util.debug.ErrorLog;

import java.io.IOException;
import java.io.InputStream;

public final class XorCryptInputStream extends InputStream {

    protected final InputStream in;
    private String key;
    private int keyLength;
    private byte[] chunkBuffer;
    private int bufferLimit;
    private byte[] buffer;
    private int bufferPos;
    private int chunkLength;

    public XorCryptInputStream(InputStream in, String key) {
        this.in = in;
        this.key = key;
        keyLength = key.getBytes().length;
        bufferLimit = keyLength * 10;
        // Sized for the writer's largest frame, ten key lengths of data plus the key, e.g. 44
        // bytes for a 4-byte key.
        chunkBuffer = new byte[bufferLimit + keyLength];
    }

    private boolean fillBuffer() throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        // The high byte comes first, e.g. 0x00, 0x2C gives 44.
        chunkLength = (ch1 == -1 || ch2 == -1) ? -1 : ((ch1 << 8) + ch2) & 0xffff;
        if (chunkLength < 0) {
            return false;
        }
        if (chunkLength > chunkBuffer.length) {
            throw new IOException("XorCryptInputStream: frame longer than any written");
        }
        // A single read may return fewer bytes, so reading continues until the frame is complete.
        // If the stream ends first, ErrorLog.fail throws rather than decoding a partial frame.
        int realReadSize = in.read(chunkBuffer, 0, chunkLength);
        if (realReadSize < 0) {
            return false;
        }
        while (realReadSize < chunkLength) {
            int count = in.read(chunkBuffer, realReadSize, chunkLength - realReadSize);
            if (count < 0) {
                break;
            }
            realReadSize += count;
        }
        if (chunkLength > realReadSize) {
            chunkLength = realReadSize;
            ErrorLog.fail("XorCryptInputStream: read size is smaller");
        }
        buffer = XorCipher.decrypt(key, chunkBuffer, chunkLength, buffer);
        if (buffer == null) {
            throw new IOException("XorCryptInputStream: wrong key or damaged frame");
        }
        bufferPos = 0;
        return true;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        return readInto(b, off, len);
    }

    private final int readLength() throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        return (ch1 == -1 || ch2 == -1) ? -1 : (ch1 << 8) + ch2;
    }

    private int readInto(byte[] b, int off, int len) throws IOException {
        int bytesCopied = 0;
        // Before the first frame, bufferPos < chunkLength is 0 < 0, so the null buffer is never
        // touched and fillBuffer runs. A frame that decrypts to zero bytes fails bufferPos <
        // buffer.length, so the next frame is fetched.
        while (bufferPos < chunkLength && bufferPos < buffer.length || fillBuffer()) {
            int leftCount = buffer.length - bufferPos;
            int readCount = Math.min(len, leftCount);
            if (b != null) {
                System.arraycopy(buffer, bufferPos, b, off, readCount);
            }
            bufferPos += readCount;
            off += readCount;
            len -= readCount;
            bytesCopied += readCount;
            // len has already been reduced, so this holds once the request is fully served;
            // otherwise the loop moves on to the next frame.
            if (readCount >= len + readCount) {
                return bytesCopied;
            }
        }
        // -1 only when the input ended before any byte was copied.
        return bytesCopied > 0 ? bytesCopied : -1;
    }

    @Override
    public final int read() throws IOException {
        if (!(bufferPos < chunkLength && bufferPos < buffer.length || fillBuffer())) {
            return -1;
        }
        return buffer[bufferPos++] & 0xff;
    }

    @Override
    public final long skip(long n) throws IOException {
        // readInto copies nothing when b is null, so skipped bytes are still decrypted and then
        // discarded; one call skips at most Integer.MAX_VALUE bytes.
        int skipped = readInto(null, 0, (int) Math.min(n, Integer.MAX_VALUE));
        return skipped < 0 ? 0 : skipped;
    }

    @Override
    public final void close() throws IOException {
        in.close();
    }

}
