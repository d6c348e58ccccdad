/*
 * Wraps another Thrift transport so that each flush sends one encrypted frame: a 4-byte big-endian
 * length, a fresh IV, the AES ciphertext of everything written since the last flush, and a 4-byte
 * hash of the plaintext. Reads work the other way, pulling a whole frame from the wrapped
 * transport only when the in-memory read buffer is empty, then decrypting it, checking the hash
 * and serving bytes from memory. The nested factory lets Thrift servers wrap each accepted
 * transport the same way. Reading and writing share the frameHeader scratch array, so one instance
 * must not flush and read a frame at the same time.
 */
package com.cm.purchase.check.thrift;

import java.util.Arrays;

import org.apache.thrift.TByteArrayOutputStream;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import org.apache.thrift.transport.TTransportFactory;

public final class FramedTransport extends TTransport {
    // placeholder AES key
    public static final byte[] KEY = new byte[16];
    /**
     * Default upper bound for the length field, used by the public factory constructor.
     */
    protected static final int MAX_FRAME_SIZE = 16384000;

    /**
     * Mutable and read only when the public constructor runs, so a change affects instances
     * created afterwards; it also fixes the IV length at keyBits / 8 bytes.
     */
    public static int DEFAULT_KEY_BITS = 128;
    private TTransport transport = null;
    /**
     * Collects every write call until flush turns the whole content into a single frame.
     */
    private final TByteArrayOutputStream writeBuffer = new TByteArrayOutputStream(1024);
    /**
     * Starts empty, so the first read call always triggers readFrame.
     */
    private TMemoryInputTransport readBuffer = new TMemoryInputTransport(new byte[0]);
    private final byte[] frameHeader = new byte[4];
    private int keyBits;
    private byte[] cipherKey;

    /**
     * Compared with the length field, which counts IV, ciphertext and trailing hash but not the 4
     * length bytes themselves.
     */
    private int maxLength;

    public static final class FramedTransportFactory extends TTransportFactory {
        private int maxFrameSize;

        public FramedTransportFactory() {
            this.maxFrameSize = MAX_FRAME_SIZE;
        }

        private FramedTransportFactory(int i) {
            this.maxFrameSize = i;
        }

        @Override
        public final TTransport getTransport(TTransport base) {
            return new FramedTransport(base, this.maxFrameSize);
        }
    }

    /**
     * Blocks through readAll until one full frame has arrived, then replaces the read buffer's
     * content with the decrypted payload.
     */
    private void readFrame() throws TTransportException {
        this.transport.readAll(this.frameHeader, 0, 4);
        int size = readInt(this.frameHeader);
        if (size < 0) {
            throw new TTransportException("Read a negative frame size (" + size + ")!");
        } else if (size > this.maxLength) {
            throw new TTransportException("Frame size (" + size + ") larger than max length (" + this.maxLength + ")!");
        } else {
            // The IV length is derived from the key size, so it must match what flush wrote, e.g.
            // 16 bytes for 128 bits.
            byte[] ivData = new byte[(keyBits / 8)];
            this.transport.readAll(ivData, 0, ivData.length);
            // Length field minus IV minus trailing hash, e.g. 52 - 16 - 4 = 32 ciphertext bytes.
            byte[] buff = new byte[(size - ivData.length - 4)];
            this.transport.readAll(buff, 0, buff.length);
            AesCipher aesCipher = new AesCipher(this.cipherKey, ivData, keyBits);
            byte[] messageData;
            try {
                messageData = aesCipher.decrypt(buff);
            } catch (Exception e) {
                throw new TTransportException("Read failure");
            }

            this.transport.readAll(this.frameHeader, 0, 4);
            int hash = readInt(this.frameHeader);
            // Compared against the decrypted bytes, because flush hashes the plaintext before
            // encrypting it.
            if (Arrays.hashCode(messageData) != hash) {
                throw new TTransportException("Data corrupted");
            }

            this.readBuffer.reset(messageData);
        }
    }

    @Override
    public final int read(byte[] buf, int i, int i2) throws TTransportException {
        if (this.readBuffer != null) {
            int returnBytes = this.readBuffer.read(buf, i, i2);
            if (returnBytes > 0) {
                return returnBytes;
            }
        }

        this.readFrame();
        return this.readBuffer.read(buf, i, i2);
    }

    @Override
    public final byte[] getBuffer() {
        return this.readBuffer.getBuffer();
    }

    @Override
    public final int getBufferPosition() {
        return this.readBuffer.getBufferPosition();
    }

    @Override
    public final int getBytesRemainingInBuffer() {
        return this.readBuffer.getBytesRemainingInBuffer();
    }

    @Override
    public final void consumeBuffer(int len) {
        this.readBuffer.consumeBuffer(len);
    }

    @Override
    public final void close() {
        this.transport.close();
    }

    @Override
    public final void open() throws TTransportException {
        this.transport.open();
    }

    @Override
    public final boolean isOpen() {
        return this.transport.isOpen();
    }

    private FramedTransport(TTransport tTransport, int keyBits, byte[] cipherKey, int maxLength) {
        this.transport = tTransport;
        this.maxLength = maxLength;
        this.keyBits = keyBits;
        this.cipherKey = cipherKey;
    }

    /**
     * Big-endian encoding, e.g. 52 becomes bytes 0, 0, 0, 52; readInt reverses it.
     */
    private static void writeInt(int i, byte[] buf) {
        buf[0] = (byte) (i >> 24 & 255);
        buf[1] = (byte) (i >> 16 & 255);
        buf[2] = (byte) (i >> 8 & 255);
        buf[3] = (byte) (i & 255);
    }

    @Override
    public final void write(byte[] buf, int off, int len) throws TTransportException {
        this.writeBuffer.write(buf, off, len);
    }

    // Frame layout: length, IV, encrypted payload, hash of the plain payload.
    @Override
    public final void flush() throws TTransportException {
        // get() returns the backing array, which can be longer than the written length, so only
        // the first len bytes are copied; the reset comes first, so bytes are discarded even if
        // encryption then throws.
        byte[] buf = this.writeBuffer.get();
        int length = this.writeBuffer.len();
        this.writeBuffer.reset();
        byte[] tmp = new byte[length];

        System.arraycopy(buf, 0, tmp, 0, Math.min(buf.length, length));

        // A new IV is generated for every frame and sent in clear right after the length.
        byte[] ivData = AesCipher.generateKeyBytes(keyBits);
        AesCipher aesCipher = new AesCipher(cipherKey, ivData, keyBits);
        byte[] encryptedData;
        try {
            encryptedData = aesCipher.encrypt(tmp);
        } catch (Exception e) {
            throw new TTransportException("Write failure");
        }

        int hash = Arrays.hashCode(tmp);
        // Example with 16 IV bytes and 32 ciphertext bytes: 16 + 32 + 4 = 52.
        writeInt(ivData.length + encryptedData.length + 4, this.frameHeader);
        this.transport.write(this.frameHeader, 0, 4);

        this.transport.write(ivData, 0, ivData.length);
        this.transport.write(encryptedData, 0, encryptedData.length);

        writeInt(hash, this.frameHeader);
        this.transport.write(this.frameHeader, 0, 4);

        // The wrapped transport is flushed only after all four parts of the frame are written.
        this.transport.flush();
    }

    public FramedTransport(TTransport tTransport, int maxLength) {
        this(tTransport, DEFAULT_KEY_BITS, KEY, maxLength);
    }

    /**
     * Each byte is masked with 255 so that sign extension of negative bytes does not corrupt the
     * higher bits.
     */
    private static int readInt(byte[] data) {
        return (data[0] & 255) << 24 | (data[1] & 255) << 16 | (data[2] & 255) << 8 | data[3] & 255;
    }
}
