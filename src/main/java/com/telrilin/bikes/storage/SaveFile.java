package com.telrilin.bikes.storage;

import cm.common.gdx.PlatformUtils;
import cm.common.serial.BaseFileStorage;
import cm.common.util.debug.ErrorLog;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;

/** File storage that writes through a temporary file and keeps a backup copy of the previous file. */
public class SaveFile extends BaseFileStorage {
    private String backupPath;
    private String tempPath;

    public SaveFile() {
        // Checked only when assertions are enabled; the two-argument constructor makes no such
        // check.
        assert (PlatformUtils.gdxThread != null) : "GDX must be initialzied.";
    }

    public SaveFile(String fileName, String encryptKey) {
        setFileName(fileName);
        setCryptKey(encryptKey);
    }

    private SaveFile(String s) {
        this(s, "");
    }

    @Override
    public boolean isLazy() {
        assert false;
        return false;
    }

    @Override
    public void reset() {
        try {
            // tempPath and backupPath are set by isCompressed, so it must have run before reset.
            final FileHandle temp = Gdx.files.local(tempPath);
            writeTo(IoUtils.openOutput(temp.file()));
            FileHandle backupHandle = Gdx.files.local(backupPath);
            // the current file becomes the backup, then the temporary file replaces it
            FileHandle swap = Gdx.files.local(this.fileName);
            if (swap.exists()) {
                swap.moveTo(backupHandle);
            } else {
                FileHandle fallback = Gdx.files.internal(this.fileName);
                if (fallback.exists()) {
                    fallback.copyTo(backupHandle);
                }
            }
            temp.moveTo(swap); // write safe
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean findFreeSlot() {
        return matchesFile(getFileHandle(this.fileName).file());
    }

    @Override
    public byte[] readBytes() {
        return readFile(getFileHandle(this.fileName).file());
    }

    /**
     * Reads file to memory
     */
    @Override
    public boolean isCompressed() {
        boolean result = false;
        final String nameCpy = this.fileName;
        // Tries the plain name, then name.1 to name.9; only a "Permission denied" root cause moves
        // on, and a successful open or any other failure stops.
        for (int i = 0; i < 10; i++) {
            try {
                this.fileName = i == 0 ? nameCpy : (nameCpy + "." + i);
                result = identity(getFileHandle(this.fileName));
                break;
            } catch (Exception e) {
                e.printStackTrace();
                Throwable rootCause = ErrorLog.rootCause(e);
                if (rootCause != null && rootCause.getMessage() != null && rootCause.getMessage().indexOf("Permission denied") != -1) {
                    // permission problem: try the next numbered file name
                    continue;
                }
                break;
            }
        }
        // Paths follow the last name tried, e.g. "save.2" gives "save.2.backup" and "save.2.tmp".
        backupPath = this.fileName + ".backup";
        tempPath = this.fileName + ".tmp";

        if (!result) {// try to restore from backup
            result = restoreFromBackup();
        }
        return result;
    }

    /**
     * The file at fileName is deleted before the backup is moved in its place, then the whole load is retried
     * through isCompressed.
     */
    private boolean restoreFromBackup() {
        boolean result = false;
        FileHandle backup = Gdx.files.local(backupPath);
        if (backup.exists()) {
            FileHandle swap;
            swap = Gdx.files.local(this.fileName);
            final File swapFile = swap.file();
            if (swapFile.exists()) {
                swapFile.delete();
            }
            backup.moveTo(swap);
            // isCompressed starts again from the current fileName, which may already carry a
            // numeric suffix.
            result = isCompressed();
        }
        return result;
    }

    private static boolean deleteFile(File file) {
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Returns false when the file does not exist; read failures propagate as IOException.
     */
    private boolean identity(FileHandle handle) throws IOException {
        if (handle.exists()) {
            readFrom(IoUtils.buffered(handle.read()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns any exception into a false result after printing it.
     */
    private boolean withType(FileHandle file) {
        try {
            return identity(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Deprecated
    private static FileHandle getFileHandle(String path) {
        FileHandle result = Gdx.files.local(path);
        if (!result.exists()) result = Gdx.files.internal(path);
        return result;
    }



}
