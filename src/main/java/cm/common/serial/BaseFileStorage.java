/*
 * Abstract file-backed storage that keeps a file name and reports it as its description, leaving
 * the file operations to subclasses.
 */
package cm.common.serial;

public abstract class BaseFileStorage extends SerializeHelper {
    protected String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final String getDescription() {
        return fileName;
    }

    @Override
    public abstract boolean isCompressed();

    @Override
    public abstract boolean isLazy();

    @Override
    public abstract void reset();

    @Deprecated
    public abstract boolean findFreeSlot();


    public abstract byte[] readBytes();
}
