/*
 * Compares Thrift objects by writing each one through ThriftSerializer.writeValue into its own
 * byte buffer and checking the two byte arrays for equality.
 */
package com.telrilin.bikes.serialization;

import cm.common.serial.SerialWriter;
import cm.common.util.debug.ErrorLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.thrift.TBase;

public final class ThriftComparator<T extends TBase> implements Comparator {
    private final ThriftSerializer<T> serializer;

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments are cast to TBase, so any other type throws ClassCastException.
        return compareSerialized((TBase) o1, (TBase) o2);
    }

    private ThriftComparator(Class<T> aClass) {
        this.serializer = new ThriftSerializer<>(aClass);
    }

    private static int compareSerialized(TBase o1, TBase o2) {
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
        try {
            ThriftSerializer.writeValue(o1, new SerialWriter(baos1));
            ThriftSerializer.writeValue(o2, new SerialWriter(baos2));
        } catch (Exception e) {
            ErrorLog.failWithCause("Failed to read", e);
        }
        // Only identical serialized bytes give 0; any difference gives -1 whatever the argument
        // order.
        return Arrays.equals(baos1.toByteArray(), baos2.toByteArray()) ? 0 : -1;
    }
}
