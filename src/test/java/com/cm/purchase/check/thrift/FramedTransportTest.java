/*
 * Writes a message through FramedTransport into an in-memory Thrift buffer and reads it back from
 * that buffer. It then flips one bit of the frame and expects the read to fail with "Data
 * corrupted".
 */
package com.cm.purchase.check.thrift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TTransportException;
import org.junit.Test;

/**
 * A frame is encrypted on flush and read back whole; a damaged frame is rejected.
 */
public class FramedTransportTest {

    @Test
    public void frameRoundTripsAndDamageIsRejected() throws Exception {
        byte[] message = "purchase record".getBytes("UTF-8");
        TMemoryBuffer wire = new TMemoryBuffer(64);
        FramedTransport out = new FramedTransport(wire, 1024);
        out.write(message, 0, message.length);
        out.flush();
        // The frame is copied before it is read, because reading advances the buffer and the
        // damaged copy needs the whole frame.
        byte[] frame = Arrays.copyOf(wire.getArray(), wire.length());

        byte[] read = new byte[message.length];
        new FramedTransport(wire, 1024).readAll(read, 0, read.length);
        assertArrayEquals(message, read);

        // Flips the lowest bit of the frame's last byte, so the length stays intact and only the
        // content check can catch the change.
        frame[frame.length - 1] ^= 1;
        TMemoryBuffer damaged = new TMemoryBuffer(64);
        damaged.write(frame);
        try {
            new FramedTransport(damaged, 1024).readAll(read, 0, read.length);
            fail("damaged frame read");
        } catch (TTransportException e) {
            assertEquals("Data corrupted", e.getMessage());
        }
    }
}
