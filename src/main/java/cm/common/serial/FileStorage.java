/*
 * Ties BaseFileStorage to a File that IoUtils.expandToFile resolves from the name. isCompressed
 * reads the file through readFrom and reports whether it succeeded without an IOException. isLazy
 * deletes the file if it exists, and reset writes it through writeTo. findFreeSlot compares the
 * file with matchesFile, and readBytes returns readFile's result. setFileName must run first,
 * because file stays null until then.
 */
package cm.common.serial;

import cm.common.util.io.IoUtils;

import java.io.File;
import java.io.IOException;

public final class FileStorage extends BaseFileStorage {
    private File file;
    public static boolean enabled = false;

    public FileStorage() {
    }

    public FileStorage(String name, String key) {
        setFileName(name);
        setCryptKey(key);
    }

    @Override
    public final void setFileName(String fileName) {
        super.setFileName(fileName);
        file = IoUtils.expandToFile(fileName);
    }

    /**
     * Returns false when opening or reading throws IOException.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public final boolean isCompressed() {
        boolean success = false;
        try {
            readFrom(IoUtils.openInput(file));
            success = true;
        } catch (IOException ignored) {
        }
        return success;
    }

    @Override
    public final boolean isLazy() {
        if (file.exists()) {
            // Returns what File.delete reports.
            return file.delete();
        }
        return false;
    }

    /**
     * A failed write is silently ignored.
     */
    @Override
    public final void reset() {
        try {
            writeTo(IoUtils.openOutput(file));
        } catch (IOException ignored) {
        }
    }

    @Override
    public final boolean findFreeSlot() {
        return matchesFile(file);
    }

    @Override
    public final byte[] readBytes() {
        return readFile(file);
    }
}
