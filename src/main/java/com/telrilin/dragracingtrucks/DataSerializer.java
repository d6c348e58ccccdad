/*
 * Contract for moving TruckInfo lists to and from byte streams; read returns a boolean result.
 */
package com.telrilin.dragracingtrucks;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface DataSerializer {

    void write(OutputStream outputStream, List<TruckInfo> list);

    boolean read(InputStream in, List<TruckInfo> list);

}
