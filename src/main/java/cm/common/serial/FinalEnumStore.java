/*
 * Makes LegacyEnumMap persistent by forwarding readFrom, writeTo and setUpdaters to the inherited
 * short-keyed store.
 */
package cm.common.serial;

import cm.common.serial.SerializeHelper.TypeCodec;
import java.io.IOException;

@Deprecated
public final class FinalEnumStore<M extends Enum<M>> extends LegacyEnumMap<M> implements Persistable {
    /**
     * Looks up the slot derived from the key's ordinal.
     */
    private boolean hasKey(M key) {
        return store.containsKey(getFlag(key));
    }

    @Override
    public final void readFrom(SerialReader serialReader) throws IOException {
        store.readFrom(serialReader);
    }

    @Override
    public final void writeTo(SerialWriter serialWriter) throws IOException {
        store.writeTo(serialWriter);
    }

    @Override
    public final void setUpdaters(final TypeCodec... updaters) {
        store.setUpdaters(updaters);
    }
}
