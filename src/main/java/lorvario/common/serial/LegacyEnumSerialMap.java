/*
 * Deprecated adapter whose flag check, stream read and write, and mapping setup each delegate to
 * the inherited map, with isSet converting the key through toKey first.
 */
package lorvario.common.serial;

import java.io.IOException;

@Deprecated
public final class LegacyEnumSerialMap<M extends Enum<M>> extends EnumSerializer<M> implements StreamSerializable {

    public final boolean isSet(M key) {
        return map.getFlag(toKey(key));
    }

    @Override
    public final void read(SerialInputStream in) throws IOException {
        map.read(in);
    }

    @Override
    public final void write(SerialOutputStream out) throws IOException {
        map.write(out);
    }

    @Override
    public final void setMappings(SerializeHelper.TypeMapping... typeMappings) {
        map.setMappings(typeMappings);
    }

}
