/*
 * Covers XorCipher's array encrypt and decrypt and the framed XorCryptOutputStream and
 * XorCryptInputStream. With key k3y, sealed data is three bytes longer than the plain data. A
 * wrong key or too-short input decrypts to null. Streams split data into frames that each carry a
 * two-byte length and three more bytes. Reads are checked one byte at a time, as partial bulk
 * reads, with readAllBytes, and from a source that returns few bytes per read.
 */
package cm.common.util.xor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class XorCipherTest {

    @Test
    public void encryptedDataDecryptsWithTheSameKey() {
        byte[] plain = "credits=1500;gold=20".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = XorCipher.encrypt("k3y", plain);
        // The output grows by three bytes, the length of the key k3y.
        assertEquals(plain.length + 3, sealed.length);

        // Decrypts the whole sealed length with the same key and must give back the plain bytes.
        byte[] opened = XorCipher.decrypt("k3y", sealed.clone(), sealed.length, null);
        assertArrayEquals(plain, opened);
    }

    @Test
    public void wrongKeyOrShortDataGivesNull() {
        byte[] sealed = XorCipher.encrypt("k3y", new byte[]{1, 2, 3, 4});
        // Both a different key and a one-byte input yield null.
        assertNull(XorCipher.decrypt("other", sealed.clone(), sealed.length, null));
        assertNull(XorCipher.decrypt("k3y", new byte[]{1}, 1, null));
    }

    @Test
    public void streamsRoundTripDataSpanningSeveralFrames() throws IOException {
        byte[] plain = new byte[100];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 7);
        }
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        XorCryptOutputStream out = new XorCryptOutputStream(sink, "k3y");
        out.write(plain);
        // The size is read after close, so the final 10-byte frame is counted.
        out.close();
        // 30-byte blocks: 100 bytes make four frames, each a 2-byte length and 3 key bytes more.
        assertEquals(100 + 4 * (2 + 3), sink.size());

        XorCryptInputStream in = new XorCryptInputStream(new ByteArrayInputStream(sink.toByteArray()), "k3y");
        byte[] back = new byte[100];
        // Mixes a single-byte read with bulk reads that may return fewer bytes than asked, looping
        // until the buffer is full or the stream ends.
        back[0] = (byte) in.read();
        int n = 1;
        while (n < back.length) {
            int r = in.read(back, n, back.length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        assertArrayEquals(plain, back);
        // After the last frame the stream reports end of stream.
        assertEquals(-1, in.read());
        in.close();
        // a bulk read longer than what is left gets the last bytes
        in = new XorCryptInputStream(new ByteArrayInputStream(sink.toByteArray()), "k3y");
        assertArrayEquals(plain, in.readAllBytes());
    }

    @Test
    public void streamReadsFramesThatArriveInPieces() throws IOException {
        byte[] plain = "credits=1500;gold=20".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        XorCryptOutputStream out = new XorCryptOutputStream(sink, "k3y");
        out.write(plain);
        out.close();
        // a source that hands over at most 4 bytes a read, as a socket or pipe may
        InputStream source = new ByteArrayInputStream(sink.toByteArray()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 4));
            }
        };
        // readAllBytes must assemble each length and frame from several short reads.
        assertArrayEquals(plain, new XorCryptInputStream(source, "k3y").readAllBytes());
    }
}
