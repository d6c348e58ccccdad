/*
 * Reads and writes ints, shorts and floats least significant byte first, on top of DataInputStream
 * and DataOutputStream, whose own multi-byte methods use big-endian order; strings go through
 * readUTF unchanged.
 */
package com.telrilin.dragracingtrucks.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LittleEndianStreams {
    public static int readInt(DataInputStream dis) throws IOException {
        // Bytes 01 02 03 04 read as 0x04030201. At end of stream read returns -1, which the mask
        // turns into 0xff instead of an exception.
        return (dis.read() & 0xff) |
               ((dis.read() & 0xff) << 8) |
               (((dis.read() & 0xff) << 16)) |
               (((dis.read() & 0xff) << 24));
    }

    public static short readShort(DataInputStream dis) throws IOException {
        return (short)((dis.read() & 0xff) |
                     ((dis.read() & 0xff) << 8));
    }

    private static byte readByte(DataInputStream dis) throws IOException {
        return (byte)dis.read();
    }

    private static float readFloat(DataInputStream dis) throws IOException {
        return Float.intBitsToFloat(readInt(dis));
    }

    private static String readString(DataInputStream dis) throws IOException {
        return dis.readUTF();
    }

    private static void writeByte(DataOutputStream dos, int value) throws IOException {
        dos.writeByte((byte)value);
    }

    /**
     * Only the low 16 bits are written: 0x1234 goes out as 34, then 12.
     */
    public static void writeShort(DataOutputStream dos, int value) throws IOException {
        dos.writeByte((byte)value);
        dos.writeByte((byte)(value >> 8));
    }

    public static void writeFloat(DataOutputStream dos, float value) throws IOException {
        // Raw bits keep NaN payloads as they are, and the value round-trips through readFloat.
        writeInt(dos, Float.floatToRawIntBits(value));
    }

    public static void writeInt(DataOutputStream dos, int value) throws IOException {
        dos.writeByte((byte)value);
        dos.writeByte((byte)(value >> 8));
        dos.writeByte((byte)(value >> 16));
        dos.writeByte((byte)(value >> 24));
    }
}
