package lorvario.common.serial;

import java.io.IOException;

/**
 * read must consume exactly what write produced, in the same order; the pair defines the stored
 * layout.
 */
public interface StreamSerializable {
    /**
     * Read object state from the data input-stream.
     * 
     * @param in
     *            source input stream
     * @throws IOException
     *             if an I/O error occur
     * 
     */
    void read(SerialInputStream in) throws IOException;

    /**
     * Serialize object to the data output-stream.
     * 
     * @param out
     *            destination output stream
     * @throws IOException
     *             if an I/O error occur
     * 
     */
    void write(SerialOutputStream out) throws IOException;
}
