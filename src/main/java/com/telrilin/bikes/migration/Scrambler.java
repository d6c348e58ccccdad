/*
 * Reversibly transforms byte arrays with a salt. scramble appends the salt bytes, chains XOR over
 * the data, reverses the array and chains XOR again; unscramble undoes those steps in the opposite
 * order and then checks the salt suffix. The salt becomes bytes in the platform default charset,
 * so both sides need the same charset, and it must be non-empty because keyBytes[0] seeds each
 * chain.
 */
package com.telrilin.bikes.migration;

public final class Scrambler {

    private static byte[] scramble(String salt, byte[] src) {
        // Get key bytes
        byte[] keyBytes = salt.getBytes();

        // Get source constants
        final int srcLen = src.length;
        final int keyLen = keyBytes.length;

        // Setup iteration variables
        int i;

        // Declare result array
        byte[] result = new byte[srcLen + keyLen];

        // Encrypt in forward direction (source + key -> result)
        byte xorByte = keyBytes[0];
        // Each output byte seeds the XOR of the next one, so a change in one source byte alters
        // every later byte.
        for (i = 0; i < srcLen; i++) {
            result[i] = (byte) (xorByte ^ src[i]);
            xorByte = result[i];
        }
        for (i = 0; i < keyLen; i++) {
            result[i + srcLen] = (byte) (xorByte ^ keyBytes[i]);
            xorByte = result[i + srcLen];
        }

        // Reversal

        byte rev;

        for (i = 0; i < result.length / 2; i++) {
            rev = result[i];
            result[i] = result[result.length - i - 1];
            result[result.length - i - 1] = rev;
        }

        // Encrypt in reverse direction
        xorByte = keyBytes[0];
        for (i = 0; i < result.length; i++) {
            result[i] = (byte) (xorByte ^ result[i]);
            xorByte = result[i];
        }

        return result;
    }

    public static byte[] unscramble(String salt, byte[] data) {
        byte[] keyBytes = salt.getBytes();

        final int keyLen = keyBytes.length;

        byte xorByte = keyBytes[0];
        int i;
        // Data too short to hold the salt returns null before anything is changed; from here on
        // data is overwritten in place.
        if (data.length < keyLen) return null;

        byte xorByte_new;

        // The seed must be the byte as it was before decoding, saved in xorByte_new, because
        // scramble chained on its output bytes.
        for (i = 0; i < data.length; i++) {
            xorByte_new = data[i];
            data[i] = (byte) (xorByte ^ data[i]);
            xorByte = xorByte_new;
        }

        byte rev;
        for (i = 0; i < data.length / 2; i++) {
            rev = data[i];
            data[i] = data[data.length - i - 1];
            data[data.length - i - 1] = rev;
        }

        xorByte = keyBytes[0];

        for (i = 0; i < data.length; i++) {
            xorByte_new = data[i];
            data[i] = (byte) (xorByte ^ data[i]);
            xorByte = xorByte_new;
        }

        // determine if data match
        int keyStartIndex = data.length - keyBytes.length;
        // Any mismatch in the trailing salt bytes returns null; for example, 10 data bytes with a
        // 4-byte salt compare positions 6 to 9 and return the first 6 bytes.
        for (i = 0; i < keyBytes.length; i++) {
            if (keyBytes[i] != data[keyStartIndex + i]) return null;
        }

        // create new array without key
        byte[] result = new byte[keyStartIndex];
        System.arraycopy(data, 0, result, 0, result.length);

        return result;
    }
}
