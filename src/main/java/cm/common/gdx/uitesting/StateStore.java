/*
 * Keeps, for each storage object, its last serialized bytes in one map and the object itself in
 * another, both keyed by the storage's description. storeEntry serializes one storage and
 * registers it, flushAll re-serializes the registered storages, and save writes the byte map
 * through a SerialWriter. load replaces the byte map from a stream and feeds each entry back to
 * the storage registered under the same description; restoreAll does the same from the bytes
 * already held. Storages are matched only by description, so one must be registered before load or
 * restoreAll can reach it.
 */
package cm.common.gdx.uitesting;

import cm.common.serial.BaseFileStorage;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.serial.SerializeHelper;
import cm.common.util.impl.ArrayMap;
import cm.common.util.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StateStore {

    /**
     * Serialized state per description; this whole map is what save writes and load replaces.
     */
    private ArrayMap<String,byte[]> data = new ArrayMap<>(String.class, byte[].class, (byte) 0);
    /**
     * Live storage objects per description; load never changes this map, so registrations survive
     * a reload.
     */
    private ArrayMap<String,BaseFileStorage> handlers = new ArrayMap<>(String.class,BaseFileStorage.class, (byte) 0);

    private static void noop(){
    }

    /**
     * Both maps are filled only after writeTo succeeds, so a failed write leaves them as they
     * were; the error is printed and not rethrown.
     */
    private void storeEntry(BaseFileStorage element){
        try {
            IoUtils.ByteArrayDataOutput output = new IoUtils.ByteArrayDataOutput();
            element.writeTo(output);
            data.addEntry(element.getDescription(), output.toByteArray());
            handlers.addEntry(element.getDescription(), element);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveToFile(){
        try {
            // A relative path, so the file lands in the process's working directory.
            save(IoUtils.openOutput(new File("StorageManager.save")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void save(OutputStream stream) throws IOException {
        SerialWriter writer = new SerialWriter(stream);
        SerializeHelper.writeObject(data, writer);
        IoUtils.closeQuietly((Closeable) writer);
    }

    /**
     * Загружает данные с носителя информации
     * @param stream средство осуществления ввода данных
     * @throws IOException выбрасывается если чтение с носителя информации не возможно.
     */
    public final void load(InputStream stream) throws IOException {
        SerialReader reader = new SerialReader(stream);
        // Replaces the whole byte map, so entries stored earlier but absent from the stream are
        // gone after loading.
        data = (ArrayMap<String, byte[]>) reader.readObject();
        IoUtils.closeQuietly((Closeable) reader);
        // Null keys are skipped. A failing entry is printed and the loop moves on to the next, and
        // keys with no registered handler stay in data untouched.
        for (String description:data.keys) if (description != null) try {
            final BaseFileStorage fileStorage = handlers.get(description);
            if(fileStorage!=null) fileStorage.readFrom(new ByteArrayInputStream(data.get(description)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks only keys already in data, so a storage is refreshed only if storeEntry or load put
     * its description there.
     */
    public final void flushAll(){
        for (String description:data.keys) if (description != null) {
            final BaseFileStorage fileStorage = handlers.get(description);
            if(fileStorage!=null) try {
                IoUtils.ByteArrayDataOutput output = new IoUtils.ByteArrayDataOutput();
                fileStorage.writeTo(output);
                data.addEntry(fileStorage.getDescription(), output.toByteArray());
                handlers.addEntry(fileStorage.getDescription(), fileStorage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pushes the held bytes back into each registered storage without reading any stream, for
     * example after a flushAll.
     */
    private void restoreAll(){
        for (String description:data.keys) if (description != null) try {
            final BaseFileStorage fileStorage = handlers.get(description);
            if(fileStorage!=null) fileStorage.readFrom(new ByteArrayInputStream(data.get(description)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
