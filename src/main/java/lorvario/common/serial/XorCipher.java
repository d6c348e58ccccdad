/*
 * Reversible byte scrambling keyed by a string. encrypt appends the key bytes to the data, chains
 * each byte with the previous output by XOR, reverses the whole array and chains it again. decrypt
 * undoes these three steps in reverse order and then checks that the trailing bytes equal the key.
 * The output is always key-length bytes longer than the input; for example, a 3-byte key and 5
 * source bytes give 8 bytes.
 */
package lorvario.common.serial;

public final class XorCipher {

    private static byte[] encrypt(String key, byte[] source) {
        return encrypt(key, source, source.length, null);
    }

    public static byte[] encrypt(String key, byte[] source, int len, byte[] dest) {
        byte[] temp = key.getBytes();
        int destLen = temp.length + len;
        // dest is reused only when its length already matches exactly; otherwise a new array is
        // allocated.
        if (dest == null || dest.length != destLen) {
            dest = new byte[destLen];
        }
        byte lastByte = temp[0];

        for (int i = 0; i < len; i++) {
            dest[i] = (byte) (lastByte ^ source[i]);
            lastByte = dest[i];
        }

        // concatenate key
        for (int i = 0; i < temp.length; i++) {
            dest[i + len] = (byte) (lastByte ^ temp[i]);
            lastByte = dest[i + len];
        }

        // reverse bytes
        for (int i = 0; i < dest.length >> 1; i++) {
            byte b = dest[i];
            dest[i] = dest[dest.length - i - 1];
            dest[dest.length - i - 1] = b;
        }

        // XOR
        lastByte = temp[0];

        for (int i = 0; i < dest.length; i++) {
            dest[i] = (byte) (lastByte ^ dest[i]);
            lastByte = dest[i];
        }

        return dest;
    }

    private static byte[] decrypt(String key, byte[] dest) {
        return decrypt(key, dest, dest.length, null);
    }

    /**
     * Works in place on the first len bytes of dest, so the input is overwritten. Returns null
     * when len is shorter than the key or when the embedded key does not match.
     */
    public static byte[] decrypt(String key, byte[] dest, int len, byte[] temp) {
        byte[] temp1 = key.getBytes();

        if (len < temp1.length) {
            return null;
        }

        byte lastByte = temp1[0];

        // XOR
        for (int i = 0; i < len; i++) {
            byte b = dest[i];
            dest[i] = (byte) (lastByte ^ dest[i]);
            // The chain uses the previous input byte b, not the decoded one, which inverts the way
            // encrypt chains on its own output.
            lastByte = b;
        }

        // reverse bytes
        for (int i = 0; i < len >> 1; i++) {
            byte b = dest[i];
            dest[i] = dest[len - i - 1];
            dest[len - i - 1] = b;
        }

        lastByte = temp1[0];

        // decode
        for (int i = 0; i < len; i++) {
            byte b = dest[i];
            dest[i] = (byte) (lastByte ^ dest[i]);
            lastByte = b;
        }

        // Example: 8 input bytes with a 3-byte key leave 5 plain bytes, followed by the 3 key
        // bytes that are checked.
        int sourceLen = len - temp1.length;

        // verify key is equal
        for (int i = 0; i < temp1.length; i++) {
            if (temp1[i] != dest[i + sourceLen]) {
                return null;
            }
        }

        // temp is reused only when its length equals the plain length.
        if (temp == null || temp.length != sourceLen) {
            temp = new byte[sourceLen];
        }

        System.arraycopy(dest, 0, temp, 0, sourceLen);

        return temp;

    }

}
