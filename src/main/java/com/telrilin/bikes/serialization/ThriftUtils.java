/*
 * Converts Thrift objects to and from byte arrays with the library's default TSerializer and
 * TDeserializer, and builds file, stream and copy helpers on those two conversions. Every read
 * path ends in fromBytes, which creates an empty instance of the requested class and fills it from
 * the bytes. The file and stream readers and both save methods print failures and return null or
 * false instead of throwing.
 */
package com.telrilin.bikes.serialization;

import cm.common.util.array.ArrayUtils;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;

public final class ThriftUtils {
    /**
     * A null object yields null rather than an empty array.
     */
    public static byte[] toBytes(TBase tBase) throws Exception {
        byte[] bytes = null;
        if (tBase != null) {
            bytes = new TSerializer().serialize(tBase);
        }
        return bytes;
    }

    private static boolean saveToFile(String filePath, TBase tBase) {
        try {
            IoUtils.writeBytes(filePath, toBytes(tBase));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean saveToStream(OutputStream os, TBase tBase) {
        try {
            // The stream is closed only after a successful write; if serialization throws, the
            // close is skipped.
            os.write(toBytes(tBase));
            IoUtils.closeQuietly((Closeable) os);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static <T extends TBase> T[] copyArray(Class<T> clazz, T... array) {
        int length = array.length;
        TBase[] newArray = (T[]) (TBase[]) ArrayUtils.createArray(clazz, length);
        for (int index = 0; index < length; index++) {
            // Each element is deep-copied, so the result shares no Thrift state with the input; a
            // null element throws NullPointerException.
            newArray[index] = array[index].deepCopy();
        }
        return (T[]) newArray;
    }

    public static <T extends TBase> T fromBytes(byte[] data, Class<? extends TBase> clazz) throws Exception {
        T tBase = null;
        // Null or empty data, or a null class, returns null without creating an instance;
        // otherwise the class needs an accessible no-argument constructor for newInstance.
        if (!(data == null || data.length <= 0 || clazz == null)) {
            tBase = (T) clazz.newInstance();
            new TDeserializer().deserialize(tBase, data);
        }
        return tBase;
    }

    private static <T extends TBase> T fromStream(InputStream is, Class<? extends TBase> clazz) throws Exception {
        T tBase = null;
        if (!(is == null || clazz == null)) {
            // available() only sets the buffer's starting size, clamped at zero, and the buffer
            // grows as copyStream fills it; this method leaves the stream open.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(0, is.available()));
            StreamUtils.copyStream(is, baos);
            tBase = fromBytes(baos.toByteArray(), clazz);
        }
        return tBase;
    }

    private static <T extends TBase> T fromString(String src, Class<T> clazz) {
        try {
            // fromString reads from local storage and fromFile from bundled internal files; both
            // rely on readFromStream to close the stream.
            return readFromStream(Gdx.files.local(src).read(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T extends TBase> T fromFile(String src, Class<T> clazz) {
        try {
            return readFromStream(Gdx.files.internal(src).read(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T extends TBase> T readFromStream(InputStream is, Class<T> clazz) {
        T tBase = null;
        if (!(is == null || clazz == null)) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(0, is.available()));
                StreamUtils.copyStream(is, baos);
                tBase = fromBytes(baos.toByteArray(), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly((Closeable) is);
            }
        } else {
            IoUtils.closeQuietly((Closeable) is);
        }
        return tBase;
    }

    private static <T extends TBase> void writeBytes(OutputStream os, T tBase) throws Exception {
        os.write(toBytes(tBase));
    }
}
