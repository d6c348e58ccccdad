/*
 * Saves a key-value store through SaveFile, reads it back with a fresh SaveFile as after a
 * restart, and checks that a damaged main file falls back to its backup. Each run starts with no
 * save, backup or temp file.
 */
package com.telrilin.bikes.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cm.common.serial.StringKeyStorable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * A save file written, read back after a restart, and recovered from its backup.
 */
public class SaveFileTest {
    private static final String NAME = "target/save-file-test/f1.save";

    @Before
    public void clean() {
        Gdx.files = new HeadlessFiles();
        // Deletes the main file and its .backup and .tmp companions, so no earlier run's data is
        // read.
        for (String suffix : new String[] {"", ".backup", ".tmp"}) {
            new File(NAME + suffix).delete();
        }
        new File(NAME).getParentFile().mkdirs();
    }

    /**
     * A new store and a new SaveFile with the same name and key stand for a restart; the loaded
     * file must report that it is compressed.
     */
    private static StringKeyStorable load() {
        StringKeyStorable store = new StringKeyStorable("unused");
        SaveFile file = new SaveFile(NAME, "key-f1");
        file.addEntry(store);
        assertTrue(file.isCompressed());
        return store;
    }

    @Test
    public void savedValuesReadBackAndBackupReplacesDamagedFile() throws Exception {
        StringKeyStorable store = new StringKeyStorable("unused");
        store.put("credits", 1500);
        store.put("name", "Rider");
        SaveFile file = new SaveFile(NAME, "key-f1");
        file.addEntry(store);
        file.isCompressed();
        // reset() is what writes the values here, since the load below reads them back.
        file.reset();

        StringKeyStorable read = load();
        assertEquals(1500, read.getInt("credits", 0));
        assertEquals("Rider", read.getString("name", null));

        // the next save keeps the previous one as backup
        store.put("credits", 2000);
        file.reset();
        assertEquals(2000, load().getInt("credits", 0));
        // Three bytes overwrite the main file so it can no longer be read; the load then gets
        // 1500, which only the backup from the first save holds.
        Files.write(new File(NAME).toPath(), new byte[] {1, 2, 3});
        assertEquals(1500, load().getInt("credits", 0));
    }
}
