/*
 * Draws random int and long values from one shared SecureRandom. Each method packs the random
 * bytes big-endian and then takes the absolute value.
 */
package com.cm.purchase.check.support;

import java.security.SecureRandom;

/**
 * 产生整型随机数和长整型随机数
 */
public final class RandomValues {

    private static SecureRandom random = new SecureRandom();

    /**
     * 返回一个整型随机数的绝对值
     */
    public static int nextRandomInt() {
        byte[] values = new byte[4];
        random.nextBytes(values);
        // Masking with 0xFF stops sign extension of each byte. For example, bytes 0x01 0x02 0x03
        // 0x04 pack to 0x01020304, which is 16909060.
        return Math.abs(0
            + ((values[0] & 0xFF) << 24)
            + ((values[1] & 0xFF) << 16)
            + ((values[2] & 0xFF) << 8)
            + (values[3] & 0xFF));
    }

    /**
      * 返回一个长整型随机数的绝对值
      */
    private static long nextRandomLong() {
        byte[] values = new byte[8];
        random.nextBytes(values);
        // 0xFFL makes the shifts above 31 bits run in long arithmetic instead of int, where the
        // shift count would wrap.
        return Math.abs(0
            + ((values[0] & 0xFFL) << 56)
            + ((values[1] & 0xFFL) << 48)
            + ((values[2] & 0xFFL) << 40)
            + ((values[3] & 0xFFL) << 32)
            + ((values[4] & 0xFFL) << 24)
            + ((values[5] & 0xFFL) << 16)
            + ((values[6] & 0xFFL) << 8)
            + (values[7] & 0xFFL));
    }
}
