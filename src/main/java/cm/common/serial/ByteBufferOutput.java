/*
 * SerialWriter over a ByteBufferOutputStream.
 */
package cm.common.serial;

public final class ByteBufferOutput extends SerialWriter {

    public ByteBufferOutput() {
        // The byte argument selects the stream constructor that allocates a 1024-byte heap buffer.
        super(new ByteBufferOutputStream((byte) 0));
    }

    private ByteBufferOutput(SerializeHelper.TypeCodec<?>... updaters) {
        super(new ByteBufferOutputStream(), updaters);
    }

    private byte[] toByteArray() {
        // array() returns the whole backing array, including any unwritten tail past the current
        // position.
        return ((ByteBufferOutputStream) out).getBuffer().array();
    }

}
