/*
 * Follows the same load and save flow as BackupFile, but every write, delete and restore target is
 * on Gdx.files.local. A file found only in internal storage is therefore read but never changed.
 * Because loading checks internal first, a later isCompressed() still reads the internal copy
 * whenever one exists, even after a save has produced a local file. isLazy() deletes nothing and
 * returns false.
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

/**
 * Like BackupFile, but every lookup tries Gdx.files.internal before Gdx.files.local.
 */
public class LegacyBackupFile extends BaseFileStorage {
    private String backupPath;
    private String tempPath;

    public LegacyBackupFile() {
        // This check runs only with assertions enabled; file name and key are left to the
        // inherited setters.
        assert PlatformUtils.gdxThread != null : "GDX must be initialzied.";
    }

    private LegacyBackupFile(String file, String cryptKey) {
        setFileName(file);
        setCryptKey(cryptKey);
    }

    private LegacyBackupFile(String file) {
        this(file, "");
    }

    @Override public final boolean isCompressed() {
        boolean loaded = false;
        String prevFileName = fileName;
        // Same ten-name retry as BackupFile: only a "Permission denied" root cause advances to
        // fileName.N, and a missing file ends the loop with loaded false.
        for (int i = 0; i < 10; i++) {
            try {
                fileName = i == 0 ? prevFileName : prevFileName + "." + String.valueOf(i);
                FileHandle backupFileHandle = Gdx.files.internal(fileName);
                // The Gdx.files.local handle is used only when the first handle does not exist.
                if (!backupFileHandle.exists()) backupFileHandle = Gdx.files.local(fileName);
                loaded = readHandle(backupFileHandle);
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
        // Derived from the name the loop stopped on, e.g. "prefs.3" gives "prefs.3.backup" and
        // "prefs.3.tmp".
        backupPath = fileName + ".backup";
        tempPath = fileName + ".tmp";

        if (!loaded) {
            // The backup is looked up through Gdx.files.internal, then Gdx.files.local, but the restore
            // target comes from Gdx.files.local.
            FileHandle backupFileHandle = resolveHandle(backupPath);
            if (backupFileHandle.exists()) {
                FileHandle preferences = Gdx.files.local(fileName);
                File handle = preferences.file();
                // The local main file is removed before the backup is copied onto it.
                if (handle.exists()) handle.delete();
                backupFileHandle.copyTo(preferences);
                // The restored file is read once through the current fileName.
                loaded = withType(preferences);
            }
        }

        if (!loaded) return false;

        return true;
    }

    /**
     * Returns the internal handle when it exists, otherwise the local handle, which may itself not
     * exist; callers decide what a missing file means.
     */
    @Deprecated
    private static FileHandle resolveHandle(String file) {
        FileHandle handle;
        handle = Gdx.files.internal(file);
        if (!handle.exists()) handle = Gdx.files.local(file);
        return handle;
    }

    /**
     * Turns any read failure into false after printing it.
     */
    private boolean withType(FileHandle fileHandle) {
        try {
            return readHandle(fileHandle);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean readHandle(FileHandle fileHandle) throws IOException {
        if (!fileHandle.exists()) return false;
        readFrom(fileHandle.read());
        return true;
    }

    @Override public final boolean isLazy() {
        // Returns false; with assertions enabled it throws AssertionError instead.
        assert false;
        return false;
    }

    /**
     * Returns true whenever the file existed, regardless of File.delete's own result.
     */
    private static boolean deleteFile(File file) {
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    @Override public final void reset() {
        try {
            // Writes go only to local storage: serialized data to .tmp first, then the previous
            // file to .backup, and last .tmp onto the main file. Exceptions are printed and
            // swallowed.
            FileHandle prefsTmp = Gdx.files.local(tempPath);
            writeTo(IoUtils.openOutput(prefsTmp.file()));
            FileHandle backup = Gdx.files.local(backupPath);
            FileHandle prefs = Gdx.files.local(fileName);
            if (prefs.exists()) {
                prefs.copyTo(backup);
            } else {
                // When no main file exists through Gdx.files.local, the file found through
                // Gdx.files.internal is passed to backupPath instead.
                FileHandle backupFile = Gdx.files.internal(fileName);
                if (backupFile.exists()) backupFile.copyTo(backup);
            }
            prefsTmp.copyTo(prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public final boolean findFreeSlot() {
        // Resolves the name internal-first, like every read here.
        return matchesFile(resolveHandle(fileName).file());
    }

    @Override public final byte[] readBytes() {
        // Raw bytes come from the internal file when present, else the local one.
        return readFile(resolveHandle(fileName).file());
    }

    /**
     * Unlike the fallback in isCompressed(), this looks for the backup only in Gdx.files.internal.
     * The reload through isCompressed() then reads the internal main file first, so the restored
     * local copy is read only when no internal main file exists.
     */
    private boolean restoreBackup() {
        FileHandle backupFileHandle = Gdx.files.internal(backupPath);
        if (!backupFileHandle.exists()) return false;
        FileHandle preferences = Gdx.files.local(fileName);
        File handle = preferences.file();
        if (handle.exists()) handle.delete();
        backupFileHandle.copyTo(preferences);
        return isCompressed();
    }
}
