package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.AbstractStorable;
import cm.common.util.Callbacks.Callback;
import cm.common.util.impl.ArrayMap;

import com.telrilin.bikes.Log2;
import com.telrilin.dragracing.backup.TProfileBackup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Moves the player's profile to another device: every save file is uploaded as one backup, for
 * which the server hands out a code; the code entered on the other device brings the files back.
 */
public class DataTransferApi extends NoticeConsumerBase {
    public static final String startDataTransferNotice = getNoticePrefix(DataTransferApi.class) + "EVENT_START_DATA_TRANSFER";
    public static final String restoreDataTransferNotice = getNoticePrefix(DataTransferApi.class) + "EVENT_RESTORE_DATA_TRANSFER";

    /**
     * Answers with the restore code, or null when the upload failed.
     */
    public final void uploadBackup(Callback<String> callback) {
        GameApp.getService(BikesServerApi.class).transferAppData(ByteBuffer.wrap(writeProfile()), callback);
    }

    /**
     * Answers with the backup, whose files are then in place, or null when the code was refused.
     */
    public final void downloadBackup(String code, final Callback<TProfileBackup> callback) {
        GameApp.getService(BikesServerApi.class).restoreAppData(code, new Callback<TProfileBackup>() {
            @Override
            public void call(TProfileBackup backup) {
                if (backup != null && !readProfile(backup.getProfile())) {
                    backup = null;
                }
                callback.call(backup);
            }
        });
    }

    /**
     * Each save file as its name, its length and its bytes.
     */
    final byte[] writeProfile() {
        ArrayMap<String, AbstractStorable> storages = GameApp.getService(StorageManager.class).getStorages();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(storages.size);
            for (int i = 0; i < storages.size; i++) {
                byte[] file = storages.values[i].getStorage().toBytes();
                out.writeUTF(storages.keys[i]);
                out.writeInt(file.length);
                out.write(file);
            }
            out.flush();
        } catch (IOException e) {
            Log2.error("profile backup failed: %s", e);
        }
        return bytes.toByteArray();
    }

    /**
     * Reads the files back into the storages of the same names and saves them.
     */
    final boolean readProfile(byte[] profile) {
        ArrayMap<String, AbstractStorable> storages = GameApp.getService(StorageManager.class).getStorages();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(profile));
        try {
            for (int i = in.readInt(); i > 0; i--) {
                String name = in.readUTF();
                byte[] file = new byte[in.readInt()];
                in.readFully(file);
                AbstractStorable storage = storages.get(name);
                if (storage != null) {
                    storage.getStorage().readBytes(file);
                    storage.markUpdated();
                    storage.flush();
                }
            }
            return true;
        } catch (IOException e) {
            Log2.error("profile restore failed: %s", e);
            return false;
        }
    }
}
