/*
 * Consistency check that keeps a serialized copy of the inner storage. When flushIfNeeded neither
 * flushed nor finds the store marked updated, it serializes again and reports through
 * ErrorLog.fail if the bytes changed, meaning data was altered without being marked dirty. After a
 * flush the copy is refreshed. The first 8 bytes are never compared.
 */
package cm.common.serial;

import cm.common.util.debug.ErrorLog;
import cm.common.util.io.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

public final class SnapshotVerifyingWrapper<M> extends AbstractStorableWrapper<M> {

    private byte[] snapshot;

    private SnapshotVerifyingWrapper(AbstractStorable<M> storage) {
        super(storage);
    }

    @Override
    public final boolean flushIfNeeded() {
        // The inner store flushes first, and its result decides whether the snapshot is refreshed.
        boolean flushed = storage.flushIfNeeded();

        // Read after the inner flush, so it reflects the wrapper's own flag or any inner flag set
        // again during that flush.
        boolean isUpdated = isUpdated();
        if (snapshot == null) {
            // The first call only records a baseline, so the check later in this same call
            // compares against freshly serialized data.
            snapshot = serializeStorage();
        }

        // Example: a value changed through MapStorable.getBackingMap, with no put, leaves both
        // flags false, so the new bytes differ and the failure is logged.
        if (!flushed && !isUpdated) {
            byte[] nowTarget = serializeStorage();
            if (!equalsIgnoringHeader(snapshot, nowTarget)) {
                ErrorLog.fail("Storage data is inconsistent (skip first 8 bytes).\n" + Arrays.toString(snapshot) + "\n" + Arrays.toString(nowTarget) + "\n" + this.toString());
            }
        }
        if (flushed) {
            // After a save, the saved bytes become the new reference and the wrapper's own flag is
            // cleared.
            snapshot = serializeStorage();
            updated = false;
        }
        return flushed;
    }

    // the first 8 bytes are not compared
    private static boolean equalsIgnoringHeader(byte[] first, byte[] second) {
        // Indexes 0 to 7 are skipped; a length mismatch, or one null and one non-null array,
        // counts as unequal.
        byte headerLength = 8;
        boolean equal = true;
        if (first != second) {
            if (first != null && second != null) {
                int length = first.length;
                if (second.length == length) {
                    for (int i = 0; i < length; ++i) {
                        if (i >= headerLength && first[i] != second[i]) {
                            equal = false;
                            break;
                        }
                    }
                } else {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    private byte[] serializeStorage() {
        // Returns null when writing throws IOException, which then compares unequal to any
        // non-null snapshot.
        byte[] snapshot = null;
        ByteArrayOutput output;
        try {
            output = new ByteArrayOutput();
            storage.getStorage().writeTo(output);
            snapshot = output.toByteArray2();
            IoUtils.closeQuietly((Closeable) output);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return snapshot;
    }

    @Override
    public final String toString() {
        // Serializes the storage on every call, so logging this object does real work.
        String str = super.toString();
        byte[] nowTarget = serializeStorage();
        str += "\n" + Arrays.toString(snapshot) + "\n" + Arrays.toString(nowTarget);
        return str;
    }

    private void verifySnapshot() {
        // Runs the same comparison as flushIfNeeded, but without checking any flags.
        byte[] nowTarget = serializeStorage();
        if (!equalsIgnoringHeader(snapshot, nowTarget)) {
            ErrorLog.fail("Storage data is inconsistent (skip first 8 bytes).\n" + Arrays.toString(snapshot) + "\n" + Arrays.toString(nowTarget) + "\n" + this.toString());
        }
    }

    private String snapshotDiff() {
        byte[] nowTarget = serializeStorage();
        return "\n" + Arrays.toString(snapshot) + "\n" + Arrays.toString(nowTarget);
    }
}
