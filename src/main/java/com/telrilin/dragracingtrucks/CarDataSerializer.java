/*
 * Loads a list of CarData records from a stream: a little-endian record count followed by that
 * many records. Each record is decoded in turn by the CarData stream constructor and numbered by
 * its position. The list is cleared first, and the stream is closed after a complete read.
 */
package com.telrilin.dragracingtrucks;

import lorvario.util.dataio.FileUtils;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class CarDataSerializer implements DataSerializer {

    @Override
    public final boolean read(InputStream in, List<TruckInfo> list) {
        boolean result = false;
        try {
            list.clear();
            DataInputStream dis = new DataInputStream(in);
            // Same little-endian layout as CarData.readInt; a zero or negative count leaves the
            // list empty and still returns true.
            int count = (dis.readByte() & 0xff) + ((dis.readByte() & 0xff) << 8) + ((dis.readByte() & 0xff) << 16) + ((dis.readByte() & 0xff) << 24);
            for (int i = 0; i < count; i++) {
                CarData data = new CarData(dis);
                data.id = i;
                list.add(data);
            }
            FileUtils.closeQuietly((Closeable) dis);
            result = true;
        } catch (IOException e) {
            // The list keeps any records added before the error, and false is returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void write(OutputStream outputStream, List<TruckInfo> list) {
    }

}
