/*
 * Reversible keyed scrambling of byte arrays. encrypt appends the key bytes to the data, chains
 * each byte to the previous output by XOR starting from key[0], reverses the buffer and chains
 * again. decrypt undoes those steps in reverse order and then checks that the trailing bytes equal
 * the key, returning null otherwise. The stream classes call these methods once per frame.
 */
package cm.common.util.xor;

/**
 * Not secure, but lightweight obfuscator.
 */
public final class XorCipher {

    public static byte[] encrypt(String keyS, byte[] data) {
        return encrypt(keyS, data, data.length, null);
    }

    /**
     * Output length is len + key.length. buf is reused only when its length matches exactly, so
     * callers must keep the returned array. E.g. key bytes {5} and data {3}: chaining gives {6,
     * 3}, reversal {3, 6}, the second chaining {6, 0}.
     */
    public static byte[] encrypt(String keyS, byte[] data, int len, byte[] buf) {
        int index = 0;
        byte[] key = keyS.getBytes();
        int newLen = len + key.length;
        if (buf == null || buf.length != newLen) {
            buf = new byte[newLen];
        }
        byte lastSymbol = key[0];
        for (int i = 0; i < len; i++) {
            buf[index++] = (byte) (lastSymbol ^ data[i]);
            lastSymbol = buf[index - 1];
        }
        for (int i = 0; i < key.length; i++) {
            buf[index++] = (byte) (lastSymbol ^ key[i]);
            lastSymbol = buf[index - 1];
        }
        // reverse data
        for (int i = 0; i < newLen >> 1; i++) {
            byte temp = buf[i];
            buf[i] = buf[newLen - i - 1];
            buf[newLen - i - 1] = temp;
        }
        lastSymbol = key[0];
        for (int i = 0; i < newLen; i++) {
            buf[i] = (byte) (lastSymbol ^ buf[i]);
            lastSymbol = buf[i];
        }
        return buf;
    }

    private static byte[] decrypt(String keyS, byte[] data) {
        return decrypt(keyS, data, data.length, null);
    }

    /**
     * Works in place, overwriting the caller's data. Each undo pass XORs a byte with the previous
     * ciphertext byte kept in temp: {6, 0} becomes {3, 6}, reversed {6, 3}, then {3, 5}, whose
     * last byte matches key 5 and leaves {3}.
     */
    public static byte[] decrypt(String keyS, byte[] data, int len, byte[] buf) {
        int index = 0;
        byte[] key = keyS.getBytes();
        if (len < key.length) {
            // it's not possible data be shorter then key if it was encrypted
            return null;
        }
        byte lastSymbol = key[0];
        for (int i = 0; i < len; i++) {
            byte temp = data[i];
            data[i] = (byte) (lastSymbol ^ data[i]);
            lastSymbol = temp;
        }
        // reverse data
        for (int i = 0; i < len >> 1; i++) {
            byte temp = data[i];
            data[i] = data[len - i - 1];
            data[len - i - 1] = temp;
        }
        lastSymbol = key[0];
        for (int i = 0; i < len; i++) {
            byte temp = data[i];
            data[i] = (byte) (lastSymbol ^ data[i]);
            lastSymbol = temp;
        }
        len -= key.length;
        for (int i = 0; i < key.length; i++) {
            if (key[i] != data[i + len]) {
                // wrong key
                return null;
            }
        }
        if (buf == null || buf.length != len) {
            buf = new byte[len];
        }
        System.arraycopy(data, index, buf, 0, len);
        return buf;
    }

}
