/*
 * Process-wide singleton that builds developer payloads for purchases and checks them later. A
 * payload holds a text, a hash of the package name, a random nonce and a debug flag. It is
 * serialized with DataOutput, XOR-encrypted with the package name as key and Base64-encoded. Each
 * issued nonce joins a list that is saved to the private file "PayloadGenerator" after every
 * change and reloaded on construction. verifyPayload accepts a payload only if its nonce is still
 * in that list, and removeNonce takes it out.
 */
package com.telrilin.bikes.android.payment.google.util;

import android.content.Context;

import cm.common.util.io.IoUtils;
import cm.common.util.xor.XorCipher;
import cm.common.util.debug.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Creates and checks purchase payloads bound to this package and to a nonce
 * kept in local storage.
 */
public final class PayloadGenerator {
    
       /**
        * The Context from the first getInstance call is kept for the life of the process; later
        * arguments are ignored.
        */
       private static PayloadGenerator instance               = null;
        private final Context context;
        private final Random         random                = new SecureRandom();
        private final String packageName;
        private final int                 packageHash;
        /**
         * In-memory copy of the nonces file, in issue order.
         */
        private final ArrayList<Long> nonces;

        private PayloadGenerator(Context context) {
                nonces = new ArrayList<Long>();
                this.context = context;
                this.packageName = context.getPackageName();
                this.packageHash = StringUtils.hash(packageName);
                // Loading before any generate call makes new nonces append to those kept from
                // earlier runs.
                loadNonces();
        }

        public static PayloadGenerator getInstance(Context context) {
                if (instance == null) instance = new PayloadGenerator(context);
                return instance;
        }

        public final String generatePayload(String uuid, boolean debug) {
                if (uuid == null) return null;
                String result = null;
                ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                DataOutput dataOut = new DataOutputStream(bOut);
                try {
                        final long nonce = random.nextLong();
                        Payload payload = new Payload(uuid, packageHash, nonce, debug);
                        payload.writeTo(dataOut);
                        // The nonce is stored and saved before encoding, so if encoding throws it
                        // stays in the list while null is returned.
                        nonces.add(nonce);
                        saveNonces();
                        // The package name is the XOR key, matching the decrypt in parsePayload.
                        result = Base64.encode(XorCipher.encrypt(packageName, bOut.toByteArray()));
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return result;
        }

        public final boolean verifyPayload(String uuid, String payload) {
                if (uuid == null || payload == null) return false;
                boolean result = false;
                try {
                        Payload localPayload = parsePayload(payload);
                        if (localPayload != null) {
                                final boolean UUID_MATCHED = uuid.equals(localPayload.text);
                                final boolean PACKAGE_HASH_MATCHED = packageHash == localPayload.packageHash;
                                final boolean NONCE_MATCHED = nonces.contains(Long.valueOf(localPayload.nonce));
                                // All three must hold; a payload whose nonce was already taken out
                                // by removeNonce fails, and any exception leaves false.
                                result = UUID_MATCHED && PACKAGE_HASH_MATCHED && NONCE_MATCHED;
                        }
                } catch (Exception e) {}
                return result;
        }

        public final boolean removeNonce(Long nonce) {
                // Removes one equal entry and rewrites the file only when something was removed.
                if (nonce != null && nonces.remove(nonce)) {
                        saveNonces();
                        return true;
                }
                return false;
        }

        public final Payload parsePayload(String payload) {
                if (payload == null || payload.length() == 0) return null;
                Payload localPayload = null;
                try {
                        byte[] source = Base64.decode(payload);
                        // Malformed Base64 or a short or corrupt stream throws and is swallowed,
                        // so the method returns null.
                        byte[] decrypted = XorCipher.decrypt(packageName, source, source.length, null);
                        if (decrypted != null && decrypted.length != 0) {
                                ByteArrayInputStream bIn = new ByteArrayInputStream(decrypted);
                                DataInput dataIn = new DataInputStream(bIn);
                                localPayload = new Payload(dataIn);
                        }
                } catch (Exception e) {}
                return localPayload;
        }

        private Long extractNonce(String payload) {
                Payload parsedPayload = parsePayload(payload);
                // A null result is accepted by removeNonce, which then returns false.
                return parsedPayload != null ? parsedPayload.nonce : null;
        }

        @Override
        public final String toString() {
                return "PayloadGenerator packagaNameHash=" + packageHash + ", idStorage="
                        + Arrays.toString(nonces.toArray()) + "]";
    }

        private void loadNonces() {
                nonces.clear();
                DataInputStream in = null;
                try {
                        in = new DataInputStream(context.openFileInput("PayloadGenerator"));
                        final int size = in.readInt();
                        for (int i = 0; i < size; i++)
                                nonces.add(in.readLong());
                } catch (IOException e) {
                        return;
                } finally {
                        IoUtils.closeQuietly((Closeable) in);
                }
        }

        private void saveNonces() {
                DataOutputStream out = null;
                try {
                        out = new DataOutputStream(context.openFileOutput("PayloadGenerator", Context.MODE_PRIVATE));
                        // File layout is an int count followed by that many longs, read back in
                        // the same order by loadNonces.
                        out.writeInt(nonces.size());
                        for (Long nonce : nonces)
                                out.writeLong(nonce.longValue());
                } catch (IOException e) {
                        // A failed write leaves the file possibly partial, while the in-memory
                        // list still holds every nonce.
                        return;
                } finally {
                        IoUtils.closeQuietly((Closeable) out);
                }
        }

        private boolean hasNonces() {
                return !nonces.isEmpty();
        }

        public static final class Payload {
                public String text;
                public int      packageHash;
                public long     nonce;
                public boolean debug;

                public Payload() {}

                public Payload(DataInput in) throws IOException {
                        readFrom(in);
                }

                public Payload(String text, int packageHash, long nonce, boolean debug) {
                        this.text = text;
                        this.packageHash = packageHash;
                        this.nonce = nonce;
                        this.debug = debug;
                }

                private void writeTo(DataOutput out) throws IOException {
                        // A leading int written as 1 is read and ignored by readFrom. writeUTF
                        // throws on null text or text longer than 65535 encoded bytes, which
                        // generatePayload catches and turns into null.
                        out.writeInt(1);
                        out.writeUTF(text);
                        out.writeInt(packageHash);
                        out.writeLong(nonce);
                        out.writeBoolean(debug);
                }

                private void readFrom(DataInput in) throws IOException {
                        // Fields must be read in the same order writeTo writes them.
                        in.readInt();
                        text = in.readUTF();
                        packageHash = in.readInt();
                        nonce = in.readLong();
                        debug = in.readBoolean();
                }
        }
}
