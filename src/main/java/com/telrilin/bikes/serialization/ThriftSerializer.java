/*
 * Plugs Thrift objects into the shared serialization helper as a type codec: write() turns the
 * object into Thrift bytes through ThriftUtils and writes them as one object, and read() reads
 * that object back as a byte array and rebuilds an instance of the codec's type from it.
 */
package com.telrilin.bikes.serialization;

import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.serial.SerializeHelper;
import cm.common.util.debug.ErrorLog;

import java.io.IOException;

import org.apache.thrift.TBase;

public final class ThriftSerializer<T extends TBase> extends SerializeHelper.TypeCodec {
    public static void writeValue(TBase tBase, SerialWriter writer) throws IOException {
        try {
            // A null object gives null bytes from ThriftUtils.toBytes, and that null is what gets
            // written.
            SerializeHelper.writeObject(ThriftUtils.toBytes(tBase), writer);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.notAllowed();
        }
    }

    @Override
    public final Object read(SerialReader reader) throws IOException {
        return readValue(reader);
    }

    private T readValue(SerialReader reader) throws IOException {
        TBase tBase = null;
        try {
            // readObject must yield a byte array; null or empty bytes come back as a null result
            // rather than an exception.
            tBase = ThriftUtils.fromBytes((byte[]) reader.readObject(), this.type);
        } catch (Exception e) {
            // Read failures are printed and rethrown as IOException.
            e.printStackTrace();
            throw new IOException(e);
        }
        return (T) tBase;
    }

    @Override
    public final void write(Object value, SerialWriter writer) throws IOException {
        writeValue((TBase) value, writer);
    }

    public ThriftSerializer(Class type) {
        super(type);
    }
}
