/*
 * Encodes and decodes values as tagged binary records. Each record starts with one byte that is
 * either a negative marker (null, back reference or array) or the index of a TypeMapping in a
 * table, followed by that mapping's payload. MAPPINGS is the built-in table; list, map and
 * string-array payloads recurse through writeObject and readObject, so the position of every entry
 * is part of the stored format. An instance holds format handlers and an optional XOR key: writeTo
 * writes a version int chosen by findFreeSlot before the payload, and readFrom uses that int to
 * pick the handler for the rest. Mappings that carry a codec list need writer and reader to add
 * values in the same order, and closeCaches resets those lists.
 */
package lorvario.common.serial;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import lorvario.util.array.ArrayUtils2;
import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;
import cm.common.util.impl.ArrayMap;
import lorvario.util.lang.indexed.IndexedList;
import lorvario.util.lang.value.MixedInt;
import lorvario.util.lang.value.ProtectedInt;
import lorvario.util.reflect.ReflectionUtils;
import lorvario.util.time.TimeLog;

public class SerializeHelper {

    // stream markers written in place of a mapping index
    private static final byte TAG_NULL = -1;
    /**
     * All three tags are negative, while mapping indices start at 0, so readObjectWith can tell a
     * marker from an index by the first byte alone. This tag is followed by the mapping index byte
     * and a short position in that mapping's codec list.
     */
    private static final byte TAG_REF = -2;
    /**
     * This tag is followed by the element mapping's index byte and a short count, then one tagged
     * record per element.
     */
    private static final byte TAG_ARRAY = -3;

    /**
     * Pairs an exact class with its payload encoding. write and read handle only the bytes after
     * the leading tag, which writeValue and readObjectWith supply. writeObject never hands write a
     * null, because null is encoded as TAG_NULL before any mapping is chosen.
     */
    public static abstract class TypeMapping<T> {

        /**
         * indexOfMapping compares this with ==, so a subclass of the type does not select the
         * mapping. A null type matches no object's class.
         */
        public final Class<T> type;
        // when present, repeated values are written as back references
        public final IndexedList<T> codec;

        /**
         * shared decides whether a codec list is allocated. Without one, writeValue always writes
         * the full value, and readObjectWith rejects a TAG_REF that names this mapping.
         */
        public TypeMapping(Class<T> type, boolean shared) {
            this.type = type;
            this.codec = shared ? new IndexedList<T>() : null;
        }

        /**
         * Every entry in MAPPINGS, NULL_MAPPING included, is built through this constructor, so
         * none of them has a codec.
         */
        public TypeMapping(Class<T> type) {
            this(type, false);
        }


        /**
         * Writes only the payload, because the caller has already written the index byte.
         */
        public abstract void write(T t, SerialOutputStream out) throws IOException;

        /**
         * Must consume exactly the bytes write produced, or every later record in the stream is
         * read from the wrong offset.
         */
        public abstract T read(SerialInputStream in) throws IOException;

    }

    /**
     * Decorator that records each read and write as a TimeLog event named after the mapped type.
     * It copies type so indexOfMapping still finds it. It allocates its own codec when the
     * delegate has one, and writeValue and readObjectWith then use the wrapper's list, not the
     * delegate's.
     */
    private static final class TimedMapping<T> extends TypeMapping<T> {

        private TypeMapping<T> delegate;

        public TimedMapping(TypeMapping<T> delegate) {
            super(delegate.type, delegate.codec != null);
            this.delegate = delegate;
        }

        @Override
        public final void write(T t, SerialOutputStream out) throws IOException {
            // endEvent sits in finally so the event is closed even when the delegate throws.
            TimeLog.Event event = TimeLog.startEvent("ClassMapping write " + type.getSimpleName());
            try {
                delegate.write(t, out);
            } finally {
                TimeLog.endEvent(event);
            }
        }

        @Override
        public final T read(SerialInputStream in) throws IOException {
            TimeLog.Event event = TimeLog.startEvent("ClassMapping read " + type.getSimpleName());
            try {
                return delegate.read(in);
            } finally {
                TimeLog.endEvent(event);
            }
        }
    }

    /**
     * Placeholder with a null type. indexOfMapping never matches it for a real object, because
     * getClass and an array's component type are never null. It is therefore reached only when a
     * stream names its index on read, where LangUtils.notAllowed is called.
     */
    public static final TypeMapping NULL_MAPPING = new TypeMapping((Class<Object>) null) {
        @Override
        public final void write(Object t, SerialOutputStream out) throws IOException {
            LangUtils.notAllowed();
        }

        @Override
        public final Object read(SerialInputStream in) throws IOException {
            LangUtils.notAllowed();
            // This return only satisfies the signature in case notAllowed returns normally.
            return null;
        }
    };


    /**
     * Each entry's position is its wire index: Integer 0, Boolean 1, Float 2, Double 3, Short 4,
     * Long 5, String 6, Byte 7, ArrayList 8, ArrayMap 9, byte[] 10, char[] 11, int[] 12, short[]
     * 13, float[] 14, long[] 15, double[] 16, MixedInt 17, ProtectedInt 18, String[] 19, boolean[]
     * 20. Inserting or reordering entries changes what already stored bytes decode to. For
     * example, Integer 7 is written as byte 0 followed by the int 7.
     */
    public static final TypeMapping[] MAPPINGS = new TypeMapping[]{

            new TypeMapping<Integer>(Integer.class) {
                @Override
                public final void write(Integer t, SerialOutputStream out) throws IOException {
                    // t is never null here because writeObject handles null first; the same holds
                    // for every mapping's write.
                    out.writeInt(t.intValue());
                }

                @Override
                public final Integer read(SerialInputStream in) throws IOException {
                    return in.readInt();
                }

                private static void writeInteger(Integer x, SerialOutputStream out) throws IOException {
                    out.writeInt(x.intValue());
                }

                private static Integer readInteger(SerialInputStream in) throws IOException {
                    return in.readInt();
                }
            },

            new TypeMapping<Boolean>(Boolean.class) {
                @Override
                public final void write(Boolean t, SerialOutputStream out) throws IOException {
                    out.writeBoolean(t.booleanValue());
                }

                @Override
                public final Boolean read(SerialInputStream in) throws IOException {
                    return in.readBoolean();
                }

                private static void writeBoolean(Boolean x, SerialOutputStream out) throws IOException {
                    out.writeBoolean(x.booleanValue());
                }

                private static Boolean readBoolean(SerialInputStream in) throws IOException {
                    return in.readBoolean();
                }
            },

            new TypeMapping<Float>(Float.class) {
                @Override
                public final void write(Float t, SerialOutputStream out) throws IOException {
                    out.writeFloat(t.floatValue());
                }

                @Override
                public final Float read(SerialInputStream in) throws IOException {
                    return in.readFloat();
                }

                private static void writeFloat(Float x, SerialOutputStream out) throws IOException {
                    out.writeFloat(x.floatValue());
                }

                private static Float readFloat(SerialInputStream in) throws IOException {
                    return in.readFloat();
                }
            },

            new TypeMapping<Double>(Double.class) {
                @Override
                public final void write(Double t, SerialOutputStream out) throws IOException {
                    out.writeDouble(t.doubleValue());
                }

                @Override
                public final Double read(SerialInputStream in) throws IOException {
                    return in.readDouble();
                }

                private static void writeDouble(Double x, SerialOutputStream out) throws IOException {
                    out.writeDouble(x.doubleValue());
                }

                private static Double readDouble(SerialInputStream in) throws IOException {
                    return in.readDouble();
                }
            },

            new TypeMapping<Short>(Short.class) {
                @Override
                public final void write(Short t, SerialOutputStream out) throws IOException {
                    out.writeShort(t.shortValue());
                }

                @Override
                public final Short read(SerialInputStream in) throws IOException {
                    return in.readShort();
                }

                private static void writeShort(Short x, SerialOutputStream out) throws IOException {
                    out.writeShort(x.shortValue());
                }

                private static Short readShort(SerialInputStream in) throws IOException {
                    return in.readShort();
                }
            },

            new TypeMapping<Long>(Long.class) {
                @Override
                public final void write(Long t, SerialOutputStream out) throws IOException {
                    out.writeLong(t.longValue());
                }

                @Override
                public final Long read(SerialInputStream in) throws IOException {
                    return in.readLong();
                }

                private static void writeLong(Long x, SerialOutputStream out) throws IOException {
                    out.writeLong(x.longValue());
                }

                private static Long readLong(SerialInputStream in) throws IOException {
                    return in.readLong();
                }
            },

            new TypeMapping<String>(String.class) {
                @Override
                public final void write(String t, SerialOutputStream out) throws IOException {
                    // A String arrives here only as a non-null value; a null string, in a list or
                    // a String[], is written as TAG_NULL by writeObject instead.
                    out.writeUTF(t);
                }

                @Override
                public final String read(SerialInputStream in) throws IOException {
                    return in.readUTF();
                }

                private static void writeString(String x, SerialOutputStream out) throws IOException {
                    out.writeUTF(x);
                }

                private static String readString(SerialInputStream in) throws IOException {
                    return in.readUTF();
                }
            },

            new TypeMapping<Byte>(Byte.class) {
                @Override
                public final void write(Byte t, SerialOutputStream out) throws IOException {
                    out.writeByte(t.byteValue());
                }

                @Override
                public final Byte read(SerialInputStream in) throws IOException {
                    return in.readByte();
                }

                private static void writeByte(Byte x, SerialOutputStream out) throws IOException {
                    out.writeByte(x.byteValue());
                }

                private static Byte readByte(SerialInputStream in) throws IOException {
                    return in.readByte();
                }
            },

            new TypeMapping<ArrayList>(ArrayList.class) {
                @Override
                public final void write(ArrayList t, SerialOutputStream out) throws IOException {
                    // The size goes first so read can presize the list. Each element then goes
                    // through writeObject with its own tag, so one list may mix supported types
                    // and hold nulls, and nested lists and maps recurse.
                    out.writeInt(t.size());
                    for (int i = 0, s = t.size(); i < s; i++) {
                        // writeObject returns false when neither the element's class nor its array
                        // component type has a mapping. That is turned into an IOException after
                        // the size and earlier elements are already in the stream.
                        if (!SerializeHelper.writeObject(t.get(i), out)) {
                            throw new IOException("Unsupported element type: " + t.get(i).getClass());
                        }
                    }
                }

                @Override
                public final ArrayList read(SerialInputStream in) throws IOException {
                    // checkLength rejects a negative size before it is used as the initial
                    // capacity; a size of 0 yields an empty list.
                    int size = SerializeHelper.checkLength(in.readInt());
                    ArrayList l = new ArrayList(size);
                    for (int i = 0; i < size; i++) {
                        // Each element is read back through readObject, so it is decoded by
                        // whatever tag it was written with.
                        l.add(SerializeHelper.readObject(in));
                    }
                    return l;
                }

                private static void writeList(ArrayList t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.size());
                    for (int i = 0, s = t.size(); i < s; i++) {
                        SerializeHelper.writeObject(t.get(i), out);
                    }
                }

                private static ArrayList readList(SerialInputStream in) throws IOException {
                    int size = SerializeHelper.checkLength(in.readInt());
                    ArrayList l = new ArrayList(size);
                    for (int i = 0; i < size; i++) {
                        l.add(SerializeHelper.readObject(in));
                    }
                    return l;
                }
            },

            new TypeMapping<ArrayMap>(ArrayMap.class) {
                @Override
                public final void write(ArrayMap t, SerialOutputStream out) throws IOException {

                    // Finds the wire indices of the map's key and value classes by exact
                    // comparison against every entry. An index stays -1 when no entry matches.
                    int key = -1;
                    int value = -1;
                    for (int i = 0; i < MAPPINGS.length; i++) {
                        Class type = MAPPINGS[i].type;
                        if (type == t.keysClass) {
                            key = i;
                        }
                        if (type == t.valuesClass) {
                            value = i;
                        }
                    }

                    // This check runs only when assertions are enabled.
                    assert key >= 0 && value >= 0 : "Not supperted serialization type";

                    // Layout is an int size, a key type index byte, a value type index byte, then
                    // size key/value pairs, each as a full tagged record. For {"a" → 1} with
                    // String keys and Integer values this gives int 1, byte 6, byte 0, then 6 with
                    // "a", then 0 with int 1.
                    out.writeInt(t.size);
                    out.writeByte(key);
                    out.writeByte(value);

                    for (int i = 0; i < t.size; i++) {
                        SerializeHelper.writeObject(t.keys[i], out);
                        SerializeHelper.writeObject(t.values[i], out);
                    }
                }

                @Override
                public final ArrayMap read(SerialInputStream in) throws IOException {

                    int size = SerializeHelper.checkLength(in.readInt());
                    byte key = in.readByte();
                    byte value = in.readByte();
                    // Both type indices are validated before they index MAPPINGS, and the types
                    // they select become the rebuilt map's key and value classes.
                    SerializeHelper.checkIndex(key, MAPPINGS.length);
                    SerializeHelper.checkIndex(value, MAPPINGS.length);

                    ArrayMap m = new ArrayMap(MAPPINGS[key].type, MAPPINGS[value].type, false, size);

                    for (int i = 0; i < size; i++) {
                        // Java evaluates arguments left to right, so the key is read before the
                        // value, matching the order write used.
                        m.put(SerializeHelper.readObject(in), SerializeHelper.readObject(in));
                    }
                    return m;
                }

                private static void writeMap(ArrayMap t, SerialOutputStream out) throws IOException {

                    int key = -1;
                    int value = -1;
                    for (int i = 0; i < MAPPINGS.length; i++) {
                        Class type = MAPPINGS[i].type;
                        if (type == t.keysClass) {
                            key = i;
                        }
                        if (type == t.valuesClass) {
                            value = i;
                        }
                    }

                    assert key >= 0 && value >= 0 : "Not supperted serialization type";

                    out.writeInt(t.size);
                    out.writeByte(key);
                    out.writeByte(value);

                    for (int i = 0; i < t.size; i++) {
                        SerializeHelper.writeObject(t.keys[i], out);
                        SerializeHelper.writeObject(t.values[i], out);
                    }
                }

                private static ArrayMap readMap(SerialInputStream in) throws IOException {

                    int size = SerializeHelper.checkLength(in.readInt());
                    byte key = in.readByte();
                    byte value = in.readByte();
                    SerializeHelper.checkIndex(key, MAPPINGS.length);
                    SerializeHelper.checkIndex(value, MAPPINGS.length);

                    ArrayMap m = new ArrayMap(MAPPINGS[key].type, MAPPINGS[value].type, false, size);

                    for (int i = 0; i < size; i++) {
                        m.put(SerializeHelper.readObject(in), SerializeHelper.readObject(in));
                    }
                    return m;
                }
            },


            new TypeMapping<byte[]>(byte[].class) {
                @Override
                public final void write(byte[] t, SerialOutputStream out) throws IOException {
                    // An int length, then the raw bytes with no per-element tags.
                    out.writeInt(t.length);
                    out.write(t);
                }

                @Override
                public final byte[] read(SerialInputStream in) throws IOException {
                    // A negative length is rejected before allocation, and readFully is asked to
                    // fill the whole array.
                    byte[] t = new byte[SerializeHelper.checkLength(in.readInt())];
                    in.readFully(t);
                    return t;
                }

                private static void writeBytes(byte[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    out.write(t);
                }

                private static byte[] readBytes(SerialInputStream in) throws IOException {
                    byte[] t = new byte[SerializeHelper.checkLength(in.readInt())];
                    in.read(t);
                    return t;
                }
            },


            new TypeMapping<char[]>(char[].class) {
                @Override
                public final void write(char[] t, SerialOutputStream out) throws IOException {
                    // Same layout as the other primitive array mappings: an int count, then each
                    // element in order. An empty array is just the count 0.
                    out.writeInt(t.length);
                    for (char c : t) {
                        out.writeChar(c);
                    }
                }

                @Override
                public final char[] read(SerialInputStream in) throws IOException {
                    // Only the count is checked; each element is then read with the element reader
                    // that matches the write loop above.
                    int length = SerializeHelper.checkLength(in.readInt());
                    char[] t = new char[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readChar();
                    }
                    return t;
                }

                private static void writeChars(char[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (char c : t) {
                        out.writeChar(c);
                    }
                }

                private static char[] readChars(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    char[] t = new char[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readChar();
                    }
                    return t;
                }
            },


            new TypeMapping<int[]>(int[].class) {
                @Override
                public final void write(int[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (int i : t) {
                        out.writeInt(i);
                    }
                }

                @Override
                public final int[] read(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    int[] t = new int[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readInt();
                    }
                    return t;
                }

                private static void writeInts(int[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (int i : t) {
                        out.writeInt(i);
                    }
                }

                private static int[] readInts(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    int[] t = new int[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readInt();
                    }
                    return t;
                }
            },


            new TypeMapping<short[]>(short[].class) {
                @Override
                public final void write(short[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (short s : t) {
                        out.writeShort(s);
                    }
                }

                @Override
                public final short[] read(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    short[] t = new short[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readShort();
                    }
                    return t;
                }

                private static void writeShorts(short[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (short s : t) {
                        out.writeShort(s);
                    }
                }

                private static short[] readShorts(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    short[] t = new short[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readShort();
                    }
                    return t;
                }
            },


            new TypeMapping<float[]>(float[].class) {
                @Override
                public final void write(float[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (float f : t) {
                        out.writeFloat(f);
                    }
                }

                @Override
                public final float[] read(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    float[] t = new float[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readFloat();
                    }
                    return t;
                }

                private static void writeFloats(float[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (float f : t) {
                        out.writeFloat(f);
                    }
                }

                private static float[] readFloats(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    float[] t = new float[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readFloat();
                    }
                    return t;
                }
            },


            new TypeMapping<long[]>(long[].class) {
                @Override
                public final void write(long[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (long l : t) {
                        out.writeLong(l);
                    }
                }

                @Override
                public final long[] read(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    long[] t = new long[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readLong();
                    }
                    return t;
                }

                private static void writeLongs(long[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (long l : t) {
                        out.writeLong(l);
                    }
                }

                private static long[] readLongs(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    long[] t = new long[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readLong();
                    }
                    return t;
                }
            },


            new TypeMapping<double[]>(double[].class) {
                @Override
                public final void write(double[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (double d : t) {
                        out.writeDouble(d);
                    }
                }

                @Override
                public final double[] read(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    double[] t = new double[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readDouble();
                    }
                    return t;
                }

                private static void writeDoubles(double[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (double d : t) {
                        out.writeDouble(d);
                    }
                }

                private static double[] readDoubles(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    double[] t = new double[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readDouble();
                    }
                    return t;
                }
            },


            new TypeMapping<MixedInt>(MixedInt.class) {
                @Override
                public final void write(MixedInt t, SerialOutputStream out) throws IOException {
                    // Only the int from getValue is stored; read builds a new MixedInt from that
                    // int.
                    out.writeInt(t.getValue());
                }

                @Override
                public final MixedInt read(SerialInputStream in) throws IOException {
                    return new MixedInt(in.readInt());
                }

                private static void writeMixedInt(MixedInt t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.getValue());
                }

                private static MixedInt readMixedInt(SerialInputStream in) throws IOException {
                    return new MixedInt(in.readInt());
                }
            },


            new TypeMapping<ProtectedInt>(ProtectedInt.class) {
                @Override
                public final void write(ProtectedInt t, SerialOutputStream out) throws IOException {
                    // Stored as the int returned by measure; read passes that int to the
                    // ProtectedInt constructor.
                    out.writeInt(t.measure());
                }

                @Override
                public final ProtectedInt read(SerialInputStream in) throws IOException {
                    return new ProtectedInt(in.readInt());
                }

                private static void writeProtectedInt(ProtectedInt t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.measure());
                }

                private static ProtectedInt readProtectedInt(SerialInputStream in) throws IOException {
                    return new ProtectedInt(in.readInt());
                }
            },


            new TypeMapping<String[]>(String[].class) {
                @Override
                public final void write(String[] t, SerialOutputStream out) throws IOException {
                    // Unlike the primitive arrays, each element goes through writeObject. A null
                    // element becomes TAG_NULL, and a string becomes index 6 plus its payload. The
                    // array itself is matched directly by index 19 rather than taking the
                    // TAG_ARRAY path.
                    out.writeInt(t.length);
                    for (String s : t) {
                        SerializeHelper.writeObject(s, out, MAPPINGS);
                    }
                }

                @Override
                public final String[] read(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    String[] t = new String[length];
                    for (int i = 0; i < t.length; i++) {
                        // The cast holds for data written by write above; a record of any other
                        // type at this position throws ClassCastException.
                        t[i] = (String) SerializeHelper.readObjectWith(in, MAPPINGS);
                    }
                    return t;
                }

                private static void writeStrings(String[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (String s : t) {
                        SerializeHelper.writeObject(s, out, MAPPINGS);
                    }
                }

                private static String[] readStrings(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    String[] t = new String[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = (String) SerializeHelper.readObjectWith(in, MAPPINGS);
                    }
                    return t;
                }
            },


            new TypeMapping<boolean[]>(boolean[].class) {
                @Override
                public final void write(boolean[] t, SerialOutputStream out) throws IOException {
                    // Each element is written with writeBoolean after the int count, and read
                    // mirrors this one by one.
                    out.writeInt(t.length);
                    for (boolean B : t) {
                        out.writeBoolean(B);
                    }
                }

                @Override
                public final boolean[] read(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    boolean[] t = new boolean[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readBoolean();
                    }
                    return t;
                }

                private static void writeBooleans(boolean[] t, SerialOutputStream out) throws IOException {
                    out.writeInt(t.length);
                    for (boolean B : t) {
                        out.writeBoolean(B);
                    }
                }

                private static boolean[] readBooleans(SerialInputStream in) throws IOException {
                    int length = SerializeHelper.checkLength(in.readInt());
                    boolean[] t = new boolean[length];
                    for (int i = 0; i < t.length; i++) {
                        t[i] = in.readBoolean();
                    }
                    return t;
                }
            },

            // placeholder entries; using them fails
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING,
            NULL_MAPPING
    };


    /**
     * A blank key means no encryption. Otherwise readFrom and writeTo wrap their streams in an XOR
     * stream keyed by this value, so reader and writer must be given the same key.
     */
    protected String cryptKey = "";

    /**
     * Format handlers indexed by version number: writeTo picks a slot with findFreeSlot, and
     * readFrom dispatches on the version int it reads back.
     */
    private StreamSerializable[] formats = new StreamSerializable[3];

    /**
     * Always stores into slot 0. The length check only grows the array to one slot when it is
     * empty, and this class only ever assigns formats arrays of length three or one.
     */
    public final void putFormat(StreamSerializable format) {
        if (formats.length <= 0) {
            StreamSerializable[] s = new StreamSerializable[1];
            ArrayUtils2.copyInto(formats, s);
            formats = s;
        }
        formats[0] = format;
    }

    // index of the last format before the first empty slot
    private int findFreeSlot() {
        // Returns the slot just before the first null. With formats [A, null, null] that is 0,
        // with all three slots set it is 2, and with slot 0 empty it is -1.
        for (int i = 0, s = formats.length; i < s; i++) {
            if (formats[i] == null) {
                return i - 1;
            }
        }
        return formats.length - 1;
    }

    public final void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    /**
     * Reads a version int, then hands the rest of the stream to formats[version].
     */
    public final void readFrom(InputStream is) throws IOException {
        try {
            // The input gets the same XOR wrapping writeTo applied, which only undoes it when the
            // key matches.
            if (!StringUtils.isBlank((CharSequence) cryptKey)) {
                is = new XorCryptInputStream(is, cryptKey);
            }
            SerialInputStream in = new SerialInputStream(is);
            int version = in.readInt();
            // Rejects versions outside the array, or pointing at an empty slot, before indexing,
            // so corrupt or foreign data fails as an IOException.
            if (version < 0 || version >= formats.length || formats[version] == null) {
                throw new IOException("Unsupported format version: " + version);
            }
            formats[version].read(in);
        } finally {
            // The stream is closed in every case, including errors. After wrapping, is refers to
            // the XOR stream; without a key it is the caller's stream itself.
            FileUtils.closeQuietly((Closeable) is);
        }
    }

    public final void writeTo(OutputStream os) throws IOException {
        try {
            if (!StringUtils.isBlank((CharSequence) cryptKey)) {
                os = new XorCryptOutputStream(os, cryptKey);
            }
            SerialOutputStream out = new SerialOutputStream(os);
            // Requires a format in slot 0, set through putFormat. With slot 0 empty, findFreeSlot
            // yields -1 and indexing formats fails after the -1 is written.
            int version = findFreeSlot();
            // The version precedes the payload so readFrom can choose the matching handler.
            out.writeInt(version);
            formats[version].write(out);
        } finally {
            // Closed in every case, like readFrom, so the caller's stream cannot be written to
            // afterwards when no key is set.
            FileUtils.closeQuietly((Closeable) os);
        }
    }


    /**
     * Returns m unchanged unless TimeLog is enabled, in which case it is wrapped in a
     * TimedMapping.
     */
    private static TypeMapping wrapMapping(TypeMapping m) {
        return TimeLog.isEnabled() ? new TimedMapping(m) : m;
    }

    /**
     * Replaces each entry of the given array in place and returns the same array. Calling it twice
     * nests TimedMapping wrappers, and each new wrapper of a shared mapping starts with an empty
     * codec.
     */
    private static TypeMapping[] wrapMappings(TypeMapping[] mappings) {
        if (TimeLog.isEnabled()) {
            for (int i = 0, ii = 0, l = mappings.length; i < l; i++, ii++) {
                TypeMapping m = mappings[i];
                m = new TimedMapping(m);
                mappings[ii] = m;
            }
        }
        return mappings;
    }

    /**
     * Uses the built-in MAPPINGS table. Returns false when the value's type is unsupported, in
     * which case nothing has been written.
     */
    public static boolean writeObject(Object that, SerialOutputStream out) throws IOException {
        return writeObject(that, out, MAPPINGS);
    }

    /**
     * Guards indices read from a stream, so a corrupt byte becomes an IOException rather than an
     * ArrayIndexOutOfBoundsException.
     */
    private static int checkIndex(int index, int length) throws IOException {
        if (index < 0 || index >= length) {
            throw new IOException("Invalid mapping index: " + index);
        }
        return index;
    }

    /**
     * Zero is allowed and yields an empty container; only negative counts, which a corrupt int or
     * short prefix can carry, are refused.
     */
    private static int checkLength(int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        return length;
    }

    /**
     * Empties every codec list in the table so that later back references are numbered from
     * scratch. Writer and reader need to reset at the same points, or positions in TAG_REF records
     * stop matching.
     */
    private static void closeCaches(TypeMapping[] mappings) {
        for (TypeMapping m : mappings) {
            if (m.codec != null) {
                m.codec.clear();
            }
        }
    }

    /**
     * Checks run in order: null first, then an exact mapping for the class, then an array whose
     * component type is mapped. For example, Integer[]{5, null} has no Integer[] entry and takes
     * the array path, giving -3, 0, short 2, then 0 with int 5, then -1.
     */
    public static boolean writeObject(Object t, SerialOutputStream out, TypeMapping[] mappings) throws IOException {
        if (t == null) {
            out.writeByte(TAG_NULL);
            return true;
        }

        Class type = t.getClass();
        int i = indexOfMapping(type, mappings);
        if (i >= 0) {
            writeValue(t, out, mappings[i], i);
            return true;
        }

        // arrays of a mapped type are written element-wise
        if (type.isArray()) {
            i = indexOfMapping(type.getComponentType(), mappings);
            if (i >= 0) {
                writeArray(t, out, mappings, i);
                return true;
            }
        }

        return false;
    }

    /**
     * Linear identity scan where the first matching entry wins and -1 means unsupported.
     */
    private static int indexOfMapping(Class<? extends Object> type, TypeMapping[] mappings) {

        int i = 0;
        for (TypeMapping mapping : mappings) {
            if (mapping.type == type) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * With a codec, addIfAbsent decides the form. A non-negative result is written as TAG_REF, the
     * mapping index and that position; otherwise the index byte and full payload follow. No entry
     * of MAPPINGS has a codec, so for the built-in table only the second form occurs.
     */
    private static void writeValue(Object t, SerialOutputStream out, TypeMapping m, int index) throws IOException {
        IndexedList c = m.codec;
        if (c != null) {
            int ci = c.addIfAbsent(t);
            if (ci >= 0) {
                out.writeByte(TAG_REF);
                out.writeByte(index);
                // The position travels as a short, and the reader refuses negative positions, so
                // it must stay within 0 to 32767.
                out.writeShort(ci);
                return;
            }
        }

        out.writeByte(index);
        m.write(t, out);
    }

    /**
     * Reads one tagged record with the built-in table; it is the counterpart of the two-argument
     * writeObject.
     */
    public static Object readObject(SerialInputStream in) throws IOException {
        return readObjectWith(in, MAPPINGS);
    }

    /**
     * writeObject calls this only for arrays whose component type has a mapping, and none of the
     * mapped component types is primitive, so the cast to Object[] holds for those calls.
     */
    private static void writeArray(Object t, SerialOutputStream out, TypeMapping[] mappings, int index) throws IOException {
        out.writeByte(TAG_ARRAY);

        Object[] objs = (Object[]) t;
        out.writeByte(index);
        // The count is written as a short, and the reader refuses negative counts, so only arrays
        // of 0 to 32767 elements read back.
        out.writeShort(objs.length);

        TypeMapping m = mappings[index];
        // Each element is written with the component mapping directly, without a class lookup. It
        // still carries its own tag, so the general readObjectWith can decode it.
        for (Object obj : objs) {
            if (obj == null) {
                out.writeByte(TAG_NULL);
            } else {
                writeValue(obj, out, m, index);
            }
        }
    }

    /**
     * Dispatches on the signed first byte: one of the three negative tags, or a mapping index. Any
     * other negative byte fails checkIndex in the default branch.
     */
    public static Object readObjectWith(SerialInputStream in, TypeMapping[] mappings) throws IOException {
        int b = in.readByte();
        switch (b) {
            case TAG_NULL:
                return null;
            case TAG_ARRAY:
                b = checkIndex(in.readByte(), mappings.length);
                int size = checkLength(in.readShort());
                // The array's element type comes from the mapping, so an array written with index
                // 0 comes back as an Integer[].
                Object[] t = ReflectionUtils.newArray(mappings[b].type, size);
                for (int i = 0; i < size; i++) {
                    // Elements are read recursively, each consuming the TAG_NULL, TAG_REF or index
                    // byte it was written with.
                    t[i] = readObjectWith(in, mappings);
                }
                return t;
            case TAG_REF:
                b = checkIndex(in.readByte(), mappings.length);
                int index = in.readShort();
                IndexedList codec = mappings[b].codec;
                // A reference is valid only for a mapping that has a codec and only with a
                // non-negative position.
                if (codec == null || index < 0) {
                    throw new IOException("Invalid reference: " + b + ":" + index);
                }
                Object obj = codec.getAt(index);
                return obj;
            default:
                TypeMapping m = mappings[checkIndex(b, mappings.length)];
                Object t2 = m.read(in);
                if (m.codec != null) {
                    // Adding every freshly read value mirrors the addIfAbsent call in writeValue,
                    // so positions named by later TAG_REF records line up with the writer's list.
                    m.codec.addIfAbsent(t2);
                }
                return t2;
        }
    }

    @Override
    public String toString() {
        // Reports only whether a key is set, never the key itself.
        return "SerializeHelper"
                + " cryptKeyEists=" + !StringUtils.isBlank((CharSequence) cryptKey)
                + "]";
    }

    public String getDescription() {
        // This class supplies no description, so callers must handle a null result.
        return null;
    }

    public final byte[] toBytes() {
        // Serializes through writeTo into an in-memory buffer.
        FileUtils.DataOutputBuffer baos = FileUtils.newDataOutputBuffer();
        try {
            // An IOException is swallowed here, so the result holds whatever was written before
            // the failure, possibly nothing.
            writeTo(baos);
        } catch (IOException e) {
        }
        return baos.toByteArray();
    }

    /**
     * Returns null instead of throwing when the file cannot be read.
     */
    public static byte[] readFileBytes(File file) {
        byte[] bytes = null;
        try {
            bytes = FileUtils.readFileBytes(file);
        } catch (IOException e) {
        }
        return bytes;
    }

    private boolean matchesFile(File file) {
        // True only when the file exists and its bytes equal what toBytes produces now. A read
        // failure yields null, which Arrays.equals treats as equal only to null.
        return file.exists() ? Arrays.equals(toBytes(), readFileBytes(file)) : false;
    }
}
