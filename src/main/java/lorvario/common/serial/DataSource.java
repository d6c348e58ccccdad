package lorvario.common.serial;

/**
 * Source for data serializers.
 */
public abstract class DataSource extends SerializeHelper {
    /**
     * source name
     */
    protected String name;

    /**
     * Package-private. Subclasses may override it to derive more state from the name, as
     * FileDataSource resolves its file.
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * Null until setName has run.
     */
    @Override
    public final String getDescription() {
        return name;
    }

    public abstract boolean findFreeSlot();

    /**
     * delete data source
     *
     * @return is deleted
     */
    public abstract boolean delete();

    /**
     * Try load data and restore object
     */
    public abstract void load();

    /**
     * Write the object to the source
     */
    public abstract void save();

    @Deprecated
    public abstract boolean matches();

    /**
     * Returns datasource content as byte-array
     *
     * @return byte-array of source content
     */
    public abstract byte[] getContent();

}
