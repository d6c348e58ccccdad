/*
 * Collects written bytes in blocks of ten key lengths. When a block fills, or on flush, it
 * enciphers the block with XorCipher and writes a two-byte big-endian length followed by the
 * enciphered bytes, the format XorCryptInputStream reads. flush writes a frame even when nothing
 * is pending; that frame holds only the key part and decodes to zero bytes. close closes the
 * wrapped stream even if the final flush fails.
 */
package cm.common.util.xor;

import cm.common.util.debug.ErrorLog;

import java.io.IOException;
import java.io.OutputStream;

public final class XorCryptOutputStream extends OutputStream {

    private final OutputStream out;
    private final String key;
    private final int keyLength;
    private final int blockSize;
    private byte[] buffer;
    private byte[] encoded;
    private int count;

    public XorCryptOutputStream(OutputStream out, String key) {
        this.out = out;
        this.key = key;
        keyLength = key.getBytes().length;
        blockSize = keyLength * 10;
        buffer = new byte[blockSize];
        // The largest frame, blockSize + keyLength, has to fit the 16-bit length header.
        if (blockSize + keyLength >= Short.MAX_VALUE) {
            ErrorLog.fail("Key is too long.");
        }
    }

    @Override
    public final void write(int b) throws IOException {
        buffer[count++] = (byte) b;
        if (count >= blockSize) {
            flushBuffer();
        }
    }

    private void flushBuffer() throws IOException {
        encoded = XorCipher.encrypt(key, buffer, count, encoded);
        int length = encoded.length;
        writeLength(length);
        out.write(encoded);
        count = 0;
    }

    private void writeLength(int v) throws IOException {
        out.write((v >>> 8) & 0xFF);
        out.write((v >>> 0) & 0xFF);
    }

    @Override
    public final void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
            buffer = null;
            encoded = null;
        }
    }

}
