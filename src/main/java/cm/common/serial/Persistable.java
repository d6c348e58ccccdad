/*
 * Contract for objects that write their state to a SerialWriter and read it back from a
 * SerialReader.
 */
package cm.common.serial;

import java.io.IOException;

public interface Persistable {

    void readFrom(SerialReader in) throws IOException;

    void writeTo(SerialWriter out) throws IOException;
}
