/*
 * Decides whether to save by comparing bytes. The inner store's storage is serialized into memory
 * and compared with the last snapshot, ignoring the first 8 bytes. A difference marks the store
 * updated, and then the normal flush logic runs. load sets the baseline, so the first comparison
 * after loading measures real changes.
 */
package cm.common.serial;

import cm.common.util.io.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

/**
 * Marks the storage update state as dirty if the bytes are different compared to snapshot
 */
public final class CompareBinaryStorableWrapper<M> extends AbstractStorableWrapper<M> implements Marker{

    private byte[] lastSnapshot;

    private CompareBinaryStorableWrapper(AbstractStorable<M> storage) {
        super(storage);
    }

    @Override
    public final boolean flushIfNeeded() {
        // Without a baseline there is nothing to compare, so only the existing flags decide this
        // first flush.
        if (lastSnapshot == null) {
            lastSnapshot = takeSnapshot();
            return super.flushIfNeeded();
        } else {
            byte[] compareTo = takeSnapshot();
            // On a difference, both the wrapper flag and the inner flag are set, and the new bytes
            // become the baseline before the flush runs.
            if (!sameBytesIgnoringHeader(lastSnapshot, compareTo)) {
                markUpdated();
                System.out.println("CompareBinaryStorableWrapper.flush() SAVE " + Arrays.toString(compareTo));
                lastSnapshot = compareTo;
            }
            return super.flushIfNeeded();
        }
    }

    @Override
    public final void load() {
        super.load();
        lastSnapshot = takeSnapshot();
    }

    // the first 8 bytes are not compared
    private static boolean sameBytesIgnoringHeader(byte[] first, byte[] second) {
        // Bytes before index 8 are skipped, so arrays that differ only there count as equal.
        // Arrays of different lengths, or one null and one not, count as different; two nulls
        // count as equal.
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

    private byte[] takeSnapshot() {
        byte[] snapshot = null;
        ByteArrayOutput output;
        try {
            output = new ByteArrayOutput();
            storage.getStorage().writeTo(output);
            // If an IOException occurs, the snapshot stays null and the stack trace is printed.
            snapshot = output.toByteArray2();
            IoUtils.closeQuietly((Closeable) output);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return snapshot;
    }
}
