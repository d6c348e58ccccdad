package com.cm.purchase.check.thrift;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS#5 padding, under the given key and initialisation vector, for the
 * frames of FramedTransport.
 */
final class AesCipher {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    AesCipher(byte[] key, byte[] iv, int keyBits) {
        this.key = new SecretKeySpec(key, 0, keyBits / 8, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    /** Random bytes, keyBits / 8 of them: a frame's initialisation vector. */
    static byte[] generateKeyBytes(int keyBits) {
        byte[] bytes = new byte[keyBits / 8];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    byte[] encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }

    byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }
}
