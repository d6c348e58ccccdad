/*
 * SerialWriter backed by an in-memory ByteArrayOutputStream.
 */
package cm.common.serial;

import java.io.ByteArrayOutputStream;

public final class ByteArrayOutput extends SerialWriter {

    public ByteArrayOutput() {
        super(new ByteArrayOutputStream());
    }

    private ByteArrayOutput(SerializeHelper.TypeCodec<?>... updaters) {
        super(new ByteArrayOutputStream(), updaters);
    }

    public final byte[] toByteArray2() {
        // Returns a copy of all bytes written so far; later writes do not change it.
        return ((ByteArrayOutputStream) out).toByteArray();
    }
}
