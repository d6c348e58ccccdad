package cm.common.gdx.backup;

import cm.common.gdx.PlatformUtils;
import cm.common.serial.BaseFileStorage;
import cm.common.util.debug.ErrorLog;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.c.a_2;
import com.badlogic.gdx.e_2;

import java.io.File;
import java.io.IOException;

/**
 * Like BackupFile, but every lookup tries e_2.e.b before e_2.e.e.
 */
public class LegacyBackupFile extends BaseFileStorage {
    private String backupPath;
    private String tempPath;

    /**
     * Only this constructor checks that gdx is initialised.
     */
    public LegacyBackupFile() {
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
        // Tries up to ten names. For "save", that is "save" up to "save.9".
        for (int i = 0; i < 10; i++) {
            try {
                fileName = i == 0 ? prevFileName : prevFileName + "." + String.valueOf(i);
                a_2 backupFileHandle = e_2.e.b(fileName);
                // The e_2.e.e handle is used only when the first handle's e() is false.
                if (!backupFileHandle.e()) backupFileHandle = e_2.e.e(fileName);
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
                // Any other failure stops trying and keeps the current name.
                break;
            }
        }
        // Paths follow the last name tried.
        backupPath = fileName + ".backup";
        tempPath = fileName + ".tmp";

        if (!loaded) {
            // The backup is looked up through e_2.e.b, but the restore target comes from e_2.e.e.
            a_2 backupFileHandle = e_2.e.b(backupPath);
            if (backupFileHandle.e()) {
                a_2 preferences = e_2.e.e(fileName);
                File handle = preferences.h();
                if (handle.exists()) handle.delete();
                backupFileHandle.b(preferences);
                // The recursive call starts from the current fileName.
                loaded = isCompressed();
            }
        }

        if (!loaded) return false;

        return true;
    }

    @Deprecated
    private static a_2 resolveHandle(String file) {
        a_2 handle;
        handle = e_2.e.b(file);
        if (!handle.e()) handle = e_2.e.e(file);
        return handle;
    }

    private boolean withType(a_2 fileHandle) {
        try {
            return readHandle(fileHandle);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean readHandle(a_2 fileHandle) throws IOException {
        if (!fileHandle.e()) return false;
        readFrom(IoUtils.openSource(fileHandle.b()));
        return true;
    }

    @Override public final boolean isLazy() {
        // With assertions disabled, this returns false and nothing is deleted.
        assert false;
        return false;
    }

    private static boolean deleteFile(File file) {
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Needs backupPath and tempPath, which only isCompressed sets.
     */
    @Override public final void reset() {
        try {
            a_2 prefsTmp = e_2.e.e(tempPath);
            // Writing goes to tmp first. If it throws, the remaining steps are skipped.
            writeTo(IoUtils.openOutput(prefsTmp.h()));
            a_2 backup = e_2.e.e(backupPath);
            a_2 prefs = e_2.e.e(fileName);
            if (prefs.e()) {
                prefs.b(backup);
            } else {
                // When no main file exists through e_2.e.e, the file found through e_2.e.b is
                // passed to backupPath instead.
                a_2 backupFile = e_2.e.b(fileName);
                if (backupFile.e()) backupFile.a(backup);
            }
            prefsTmp.b(prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public final boolean findFreeSlot() {
        // Resolves the handle the same way as loading, so both calls use the same file.
        return identity(resolveHandle(fileName).h());
    }

    @Override public final byte[] readBytes() {
        return readFile(resolveHandle(fileName).h());
    }

    private boolean restoreBackup() {
        a_2 backupFileHandle = e_2.e.b(backupPath);
        if (!backupFileHandle.e()) return false;
        a_2 preferences = e_2.e.e(fileName);
        File handle = preferences.h();
        if (handle.exists()) handle.delete();
        backupFileHandle.b(preferences);
        return isCompressed();
    }
}
