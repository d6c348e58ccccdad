/*
 * Binds a data source to a file resolved from its name, so setName must run before the other
 * methods use file. load and save stream through the inherited readFrom and writeTo and print I/O
 * errors instead of throwing. matches and getContent read the file's current bytes.
 */
package lorvario.common.serial;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import lorvario.util.dataio.FileUtils;

/**
 * Implements abstract Data Source methods using the disk filesystem.
 */
public final class FileDataSource extends DataSource {

    /**
     * Null until setName resolves it.
     */
    private File file;

    @Override
    final void setName(String name) {
        super.setName(name);
        file = FileUtils.resolveSystemPath(name);
    }

    @Override
    public final boolean findFreeSlot() {
        // A file source reports no free slot.
        return false;
    }

    @Override
    public final boolean delete() {
        // Returns false when the file does not exist.
        if (file.exists()) {
            // Returns what File.delete reports.
            return file.delete();
        }
        return false;
    }

    @Override
    public final void load() {
        try {
            // Both exceptions are printed, and the object is left as it was.
            readFrom(FileUtils.openInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void save() {
        // Errors are printed and swallowed, as in load.
        try {
            writeTo(FileUtils.openOutputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean matches() {
        File f = file;
        if (f.exists()) {
            // Compares a fresh serialization of the object with the file's bytes; a missing file
            // gives false.
            return Arrays.equals(toBytes(), SerializeHelper.readFileBytes(f));
        }
        return false;
    }

    @Override
    public final byte[] getContent() {
        return readFileBytes(file);
    }
}
