package com.telrilin.bikes.android.payment.google.util;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding) for purchase payloads.
 */
public final class Base64 {

        private Base64() {
        }

        public static String encode(byte[] source) {
                return java.util.Base64.getEncoder().encodeToString(source);
        }

        /** Throws IllegalArgumentException when the text is not Base64. */
        public static byte[] decode(String s) {
                return java.util.Base64.getDecoder().decode(s);
        }
}
