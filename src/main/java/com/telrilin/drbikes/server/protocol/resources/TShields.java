/*
 * Wraps one TResource as a required struct field and serializes it with Thrift, with a null
 * reference meaning unset. read and write dispatch through SCHEME_FACTORIES to either a tagged
 * standard scheme or a positional tuple scheme, and both hand the nested struct's encoding to
 * TResource. The standard scheme calls validate after reading and before writing, so a struct
 * without a resource fails with TProtocolException either way. Copying, equality, hashing and
 * ordering all descend into the nested TResource.
 */
package com.telrilin.drbikes.server.protocol.resources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class TShields
        implements org.apache.thrift.TBase<TShields, TShields._Fields>, Serializable, Cloneable, Comparable<TShields> {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("TShields");
    private static final org.apache.thrift.protocol.TField RESOURCE_FIELD_DESC = new org.apache.thrift.protocol.TField("resource", org.apache.thrift.protocol.TType.STRUCT, (short) 1);
    private static final java.util.Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES;
    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;
    /**
     * Null means unset; unlike TResource's amount there is no separate set flag.
     */
    private TResource resource;

    public final TResource getResource() {
        return this.resource;
    }

    /**
     * Private, so from outside this class the field is assigned through setFieldValue or by
     * reading a stream.
     */
    private void setResource(TResource resource) {
        this.resource = resource;
    }

    private void unsetResource() {
        this.resource = null;
    }

    private boolean isSetResource() {
        return this.resource != null;
    }

    private static void setResourceIsSet() {
    }

    /**
     * A null value unsets the field; any other value must be a TResource, or the cast throws
     * ClassCastException, and the reference is stored as given.
     */
    @Override
    public final void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RESOURCE:
                if (value == null) {
                    this.unsetResource();
                } else {
                    this.setResource((TResource) value);
                }
            default:
        }
    }

    /**
     * Returns the live nested object, so changes made to it show up in this struct.
     */
    @Override
    public final Object getFieldValue(_Fields field) {
        switch (field) {
            case RESOURCE:
                return this.getResource();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
                case RESOURCE:
                    return this.isSetResource();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Different classes order by class name; then an absent resource sorts before a present one;
     * then the nested structs are compared through TResource.compareTo.
     */
    @Override
    public int compareTo(TShields other) {
        int lastComparison = 0;
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(this.isSetResource()).compareTo(Boolean.valueOf(other.isSetResource()));
            if (lastComparison != 0) {
                return lastComparison;
            } else if (this.isSetResource()) {
                lastComparison = TBaseHelper.compareTo(this.resource, other.resource);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }

            return 0;
        }
    }

    @Override
    public final TShields._Fields fieldForId(int fieldId) {
        return TShields._Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public final TShields deepCopy() {
        return new TShields(this);
    }

    /**
     * Drops the reference instead of clearing the nested object, so other holders of that
     * TResource keep its value.
     */
    @Override
    public final void clear() {
        this.resource = null;
    }

    public TShields() {
    }

    /**
     * Stores the given reference without copying it.
     */
    private TShields(TResource resource) {
        this();
        this.resource = resource;
    }

    /**
     * Builds a new TResource from the nested one, so changes to the copy's resource do not reach
     * the original; a null resource stays null.
     */
    public TShields(TShields other) {
        if (other.isSetResource()) {
            this.resource = new TResource(other.resource);
        }

    }

    @Override
    public boolean equals(Object that) {
        return that != null && that instanceof TShields ? this.equals((TShields) that) : false;
    }

    /**
     * Equal when both resources are null, or when both are present and equal under
     * TResource.equals, which ignores the stored value of an unset amount.
     */
    public final boolean equals(TShields that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_resource = this.isSetResource();
            boolean that_present_resource = that.isSetResource();
            if (this_present_resource || that_present_resource) {
                if (!this_present_resource || !that_present_resource) {
                    return false;
                }

                if (!this.resource.equals(that.resource)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Appends the nested struct through its own hashCode, so the hash agrees with equals.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_resource = this.isSetResource();
        builder.append(present_resource);
        if (present_resource) {
            builder.append(this.resource);
        }

        return builder.toHashCode();
    }

    /**
     * Unlike TResource, this always prints the field, e.g.
     * "TShields(resource:TResource(amount:3))" or "TShields(resource:null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TShields(");
        sb.append("resource:");
        if (this.resource == null) {
            sb.append("null");
        } else {
            sb.append(this.resource);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * The resource is required: a null one throws TProtocolException with this struct's text;
     * otherwise the nested validate runs, which checks nothing.
     */
    public final void validate() throws TException {
        if (!this.isSetResource()) {
            throw new TProtocolException("Required field 'resource' is unset! Struct:" + this.toString());
        } else {
            if (this.resource != null) {
                TResource.validate();
            }

        }
    }

    /**
     * Encodes with the compact protocol into the object stream; validate runs on the way, so
     * serializing a TShields with no resource throws IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * A stream without the resource field fails validation after reading, and that TException is
     * rethrown as an IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    static {
        // read and write pick their encoding from this map by the protocol's scheme class.
        SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        SCHEME_FACTORIES.put(StandardScheme.class, new ShieldsStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new ShieldsTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Also registered globally below, so the field metadata can be looked up by struct class.
        tmpMap.put(TShields._Fields.RESOURCE, new FieldMetaData("resource", (byte) 1, new StructMetaData(TType.STRUCT, TResource.class)));
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TShields.class, META_DATA_MAP);
    }

    /**
     * Positional encoding writes only the nested struct's own tuple form, with no presence mask
     * for resource, so the reader always expects one.
     */
    private static final class ShieldsTupleScheme extends TupleScheme<TShields> {
        private ShieldsTupleScheme() {
        }

        @Override
        public final void write(TProtocol prot, TShields struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            struct.resource.write(oprot);
        }

        @Override
        public final void read(TProtocol prot, TShields struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Always replaces any existing resource with a fresh TResource filled from the stream;
            // validate is not called on this path.
            struct.resource = new TResource();
            struct.resource.read(iprot);
        }

        ShieldsTupleScheme(byte marker) {
            this();
        }
    }

    private static final class ShieldsTupleSchemeFactory implements SchemeFactory {
        private ShieldsTupleSchemeFactory() {
        }

        @Override
        public final TShields.ShieldsTupleScheme getScheme() {
            return new TShields.ShieldsTupleScheme();
        }

        ShieldsTupleSchemeFactory(byte marker) {
            this();
        }
    }

    /**
     * Tagged encoding that skips unknown or mistyped fields and checks the required field once the
     * stop marker arrives.
     */
    private static final class ShieldsStandardScheme extends StandardScheme<TShields> {
        private ShieldsStandardScheme() {
        }

        @Override
        public final void read(TProtocol iprot, TShields struct) throws TException {
            iprot.readStructBegin();

            while (true) {
                org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker; validate runs only after every field is consumed, so
                // a missing resource fails here.
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }

                switch (schemeField.id) {
                    case 1:
                        // Type 12 is the struct code in RESOURCE_FIELD_DESC; a repeated field id 1
                        // replaces the resource read earlier.
                        if (schemeField.type == 12) {
                            struct.resource = new TResource();
                            struct.resource.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        @Override
        public final void write(TProtocol oprot, TShields struct) throws TException {
            // Validates before any bytes go out, so a missing resource throws without emitting a
            // partial struct.
            struct.validate();
            oprot.writeStructBegin(TShields.STRUCT_DESC);
            if (struct.resource != null) {
                oprot.writeFieldBegin(TShields.RESOURCE_FIELD_DESC);
                struct.resource.write(oprot);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        ShieldsStandardScheme(byte marker) {
            this();
        }
    }

    private static final class ShieldsStandardSchemeFactory implements SchemeFactory {
        private ShieldsStandardSchemeFactory() {
        }

        @Override
        public final TShields.ShieldsStandardScheme getScheme() {
            return new TShields.ShieldsStandardScheme();
        }

        ShieldsStandardSchemeFactory(byte marker) {
            this();
        }
    }

    /**
     * Maps the struct's field ids and names to enum constants for the reflective TBase accessors.
     */
    public enum _Fields implements TFieldIdEnum {
        RESOURCE(1, "resource");

        private final short _thriftId;
        private final String _fieldName;
        private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

        /**
         * Unknown ids give null instead of throwing; findByThriftIdOrThrow turns that into an
         * IllegalArgumentException.
         */
        public static TShields._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return RESOURCE;
                default:
                    return null;
            }
        }

        public static TShields._Fields findByThriftIdOrThrow(int fieldId) {
            TShields._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Matches the wire field name exactly and returns null for an unknown name.
         */
        public static TShields._Fields findByName(String name) {
            return BY_NAME.get(name);
        }

        private _Fields(int thriftId, String fieldName) {
            this._thriftId = (short) thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public final short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public final String getFieldName() {
            return this._fieldName;
        }

        static {
            // Fills BY_NAME once, when the enum class is initialised, from each constant's field
            // name.
            TShields._Fields[] all = values();
            int count = all.length;

            for (int index = 0; index < count; ++index) {
                TShields._Fields field = all[index];
                BY_NAME.put(field.getFieldName(), field);
            }

        }
    }
}
