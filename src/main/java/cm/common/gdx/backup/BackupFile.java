/*
 * Local-file storage that loads through BaseFileStorage.readFrom and saves through writeTo.
 * Loading falls back first to numbered file names, then to a .backup copy, and saving goes through
 * a .tmp file while keeping the previous main file as .backup. isCompressed() is where the data is
 * loaded and where backupPath and tempPath get set. isLazy(), reset() and restoreBackup() all
 * build their paths from those fields, so they rely on a load having run first. A load may also
 * leave fileName pointing at the numbered variant it stopped on.
 */
package cm.common.gdx.backup;

import cm.common.gdx.PlatformUtils;
import cm.common.serial.BaseFileStorage;
import cm.common.util.debug.ErrorLog;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;

public class BackupFile extends BaseFileStorage {
    private String backupPath;
    private String tempPath;

    public BackupFile() {
        // This check runs only when assertions are enabled; this constructor leaves the file name
        // and key to the inherited setters.
        assert PlatformUtils.gdxThread != null : "GDX must be initialzied.";
    }

    public BackupFile(String file, String cryptKey) {
        setFileName(file);
        setCryptKey(cryptKey);
    }

    private BackupFile(String file) {
        this(file, "");
    }

    @Override public final boolean isCompressed() {
        boolean loaded = false;
        String prevFileName = fileName;
        // Tries fileName, then fileName.1 through fileName.9. It moves on only when the root
        // cause's message contains "Permission denied"; a successful read, a missing file
        // (readHandle returns false) or any other exception stops the loop at once.
        for (int i = 0; i < 10; i++) {
            try {
                fileName = i == 0 ? prevFileName : prevFileName + "." + String.valueOf(i);
                loaded = readHandle(Gdx.files.local(fileName));
                break;
            } catch (Exception e) {
                e.printStackTrace();
                Throwable root = ErrorLog.rootCause(e);
                if (root != null && root.getMessage() != null) {
                    if (root.getMessage().indexOf("Permission denied") != -1) {
                        // Permission problem reading this file: try the next numbered name
                        continue;
                    }
                }
                break;
            }
        }
        // Both paths come from the name the loop stopped on: stopping at "prefs.2" gives
        // "prefs.2.backup" and "prefs.2.tmp". If all ten attempts are denied, they derive from the
        // ".9" name.
        backupPath = fileName + ".backup";
        tempPath = fileName + ".tmp";

        // When nothing was read, an existing .backup replaces the main file and is read once; with
        // no backup the load simply fails.
        if (!loaded) {
            FileHandle backupFileHandle = Gdx.files.local(backupPath);
            if (backupFileHandle.exists()) {
                FileHandle preferences = Gdx.files.local(fileName);
                deleteFile(preferences.file());
                backupFileHandle.copyTo(preferences);
                // The copied file is read once under the current fileName; no further backup
                // restore is attempted.
                loaded = withType(preferences);
            }
        }

        if (!loaded) return false;

        return true;
    }

    /**
     * Wraps readHandle so any read failure is printed and reported as false instead of thrown.
     */
    public final boolean withType(FileHandle fileHandle) {
        try {
            return readHandle(fileHandle);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false without reading when fileHandle.exists() is false. Read errors propagate.
     */
    private boolean readHandle(FileHandle fileHandle) throws IOException {
        if (!fileHandle.exists()) return false;
        readFrom(fileHandle.read());
        return true;
    }

    @Override public final boolean isLazy() {
        // Uses backupPath, so it expects isCompressed() to have set the paths earlier.
        boolean deleted = deleteFile(Gdx.files.local(fileName).file());
        // Evaluating the first delete into a local ensures that both deletes always run. The
        // result is true if either file was deleted.
        return deleteFile(Gdx.files.local(backupPath).file()) || deleted;
    }

    /**
     * False for a missing file, otherwise whatever File.delete reports.
     */
    private static boolean deleteFile(File file) {
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Saves in order: serialize to .tmp, copy the current main file over .backup, then copy .tmp
     * onto the main file. Any failure before the last copy leaves the main file untouched.
     * Exceptions are printed and swallowed, so callers get no signal that the save failed.
     */
    @Override public final void reset() {
        try {
            FileHandle prefsTmp = Gdx.files.local(tempPath);
            writeTo(IoUtils.openOutput(prefsTmp.file()));
            FileHandle backup = Gdx.files.local(backupPath);
            FileHandle prefs = Gdx.files.local(fileName);
            if (prefs.exists()) {
                prefs.copyTo(backup);
            }
            // The .tmp file is copied, not moved, so it stays on disk after a save.
            prefsTmp.copyTo(prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public final boolean findFreeSlot() {
        FileHandle fileHandle = Gdx.files.local(fileName);
        // Checks the local main file through the inherited matchesFile.
        return matchesFile(fileHandle.file());
    }

    @Override public final byte[] readBytes() {
        FileHandle fileHandle = Gdx.files.local(fileName);
        return readFile(fileHandle.file());
    }

    /**
     * Copies .backup over the main file, then reloads through isCompressed(), which re-runs the
     * numbered-name loop and recomputes both paths.
     */
    private boolean restoreBackup() {
        FileHandle backupFileHandle = Gdx.files.local(backupPath);
        if (!backupFileHandle.exists()) return false;
        FileHandle preferences = Gdx.files.local(fileName);
        deleteFile(preferences.file());
        backupFileHandle.copyTo(preferences);
        return isCompressed();
    }
}
