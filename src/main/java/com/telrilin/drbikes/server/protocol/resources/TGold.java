/*
 * Thrift struct holding a single TResource under field id 1, which can be encoded either field by
 * field with a standard scheme or compactly with a tuple scheme. read and write pick the scheme by
 * looking up the protocol's scheme class in SCHEME_FACTORIES and delegate to a fresh scheme
 * object. The standard scheme runs validate before writing and after reading, so a resource must
 * be set on both paths. Java serialization is routed through the Thrift compact protocol.
 * Equality, hashing and ordering all look first at whether resource is set and then at its value.
 */
package com.telrilin.drbikes.server.protocol.resources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class TGold implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Unmodifiable field metadata, registered with FieldMetaData in the static block so generic
     * Thrift helpers can look up TGold's fields by class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Keyed by scheme class; read and write call get with the protocol's scheme, so a protocol
     * reporting any scheme other than these two finds no factory.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES;
    private static final TField FIELD_RESOURCE_DESC;
    private static final TStruct STRUCT_DESC;

    static {
        SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardGoldSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleGoldSchemeFactory());
        STRUCT_DESC = new TStruct("TGold");
        // Descriptor naming field "resource" with type code 12 and id 1; the standard read side
        // accepts field 1 only when its type matches this same code.
        FIELD_RESOURCE_DESC = new TField("resource", (byte) 12, (short) 1);

        EnumMap<_Fields, FieldMetaData> enumMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        enumMap.put(_Fields.RESOURCE, new FieldMetaData("resource", (byte) 1, new StructMetaData(TType.STRUCT, TResource.class)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        FieldMetaData.addStructMetaDataMap(TGold.class, metaDataMap);
    }

    /**
     * Sole field; null is the unset state checked by isSetResource.
     */
    private TResource resource;

    public TGold() {
    }

    private TGold(TResource resource) {
        this();
        this.resource = resource;
    }

    /**
     * Builds a new TResource from the other's resource instead of sharing the reference; an unset
     * resource stays null here.
     */
    public TGold(TGold gold) {
        if (gold.isSetResource()) {
            this.resource = new TResource(gold.resource);
        }
    }

    private TGold copy() {
        return new TGold(this);
    }

    /**
     * Leaves the struct unset, which validate and the standard write then reject.
     */
    @Override
    public final void clear() {
        this.resource = null;
    }

    public final TResource getResource() {
        return this.resource;
    }

    public final void setResource(TResource resource) {
        this.resource = resource;
    }

    private void unsetResource() {
        this.resource = null;
    }

    private boolean isSetResource() {
        return this.resource != null;
    }

    /**
     * A null value unsets the field; any other value is cast to TResource and a value of another
     * type throws ClassCastException.
     */
    private void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RESOURCE:
                if (value == null) {
                    unsetResource();
                } else {
                    setResource((TResource) value);
                }
                break;
        }
    }

    private Object getField(_Fields field) {
        switch (field) {
            case RESOURCE:
                return getResource();
        }
        throw new IllegalStateException();
    }

    private boolean isSetField(_Fields field) {
        // Rejects null up front with IllegalArgumentException; in getField a null field instead
        // fails at the switch itself.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case RESOURCE:
                return isSetResource();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof TGold)) {
            return false;
        }
        return equalsGold((TGold) other);
    }

    /**
     * Both unset counts as equal; exactly one set is unequal; both set defers to TResource.equals.
     */
    public final boolean equalsGold(TGold gold) {
        if (gold == null) {
            return false;
        }
        boolean isSetResource = isSetResource();
        boolean isSetResourceThat = gold.isSetResource();
        if (!isSetResource && !isSetResourceThat) {
            return true;
        }
        // Reached only when at least one side is set, so this returns false unless both are set
        // and their resources are equal.
        if ((isSetResource || isSetResourceThat) && !(isSetResource && isSetResourceThat && this.resource.equals(gold.resource))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // The presence flag is hashed first, so equal structs (both unset, or equal resources)
        // give equal hashes, matching equalsGold.
        boolean present_resource = isSetResource();
        builder.append(present_resource);
        if (present_resource) {
            builder.append(this.resource);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object object) {
        // Casts without checking, so a non-TGold argument throws ClassCastException.
        return compareToGold((TGold) object);
    }

    private int compareToGold(TGold gold) {
        // Objects of different runtime classes are ordered by class name rather than by content.
        if (!getClass().equals(gold.getClass())) {
            return getClass().getName().compareTo(gold.getClass().getName());
        }
        // Boolean order puts false before true, so an unset resource sorts before a set one: unset
        // versus set gives a negative result.
        int i = Boolean.valueOf(isSetResource()).compareTo(Boolean.valueOf(gold.isSetResource()));
        if (i != 0) {
            return i;
        }
        if (isSetResource()) {
            return TBaseHelper.compareTo(this.resource, gold.resource);
        }
        return 0;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        // Returns null for any id other than 1.
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // A new scheme object is made on every call from the factory matching the protocol.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TGold(");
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
     * Passes only when resource is set, then hands off to TResource's static validate.
     */
    public final void validate() throws TException {
        if (isSetResource()) {
            if (this.resource != null) {
                TResource.validate();
                return;
            }
            return;
        }
        // The message embeds toString, which prints "TGold(resource:null)" in this case.
        throw new TProtocolException("Required field 'resource' is unset! Struct:" + toString());
    }

    /**
     * Java serialization writes the Thrift compact encoding instead of default field
     * serialization; a TException becomes an IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * The compact protocol reports the standard scheme, so a stream lacking resource fails
     * validation here and surfaces as IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Casts to _Fields, so any other TFieldIdEnum implementation throws ClassCastException.
     */
    @Override
    public final Object getFieldValue(TFieldIdEnum fieldId) {
        return getField((_Fields) fieldId);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum fieldId, Object value) {
        setFieldValue((_Fields) fieldId, value);
    }

    @Override
    public final boolean isSet(TFieldIdEnum fieldId) {
        return isSetField((_Fields) fieldId);
    }

    /**
     * Same copy as the copy constructor, typed as TBase for the interface.
     */
    @Override
    public final TBase deepCopy() {
        return new TGold(this);
    }

    public enum _Fields implements TFieldIdEnum {
        RESOURCE((short) 1, "resource");

        /**
         * Filled once at class initialisation from every constant, keyed by wire field name.
         */
        private static final Map<String, _Fields> BY_NAME;

        static {
            BY_NAME = new HashMap<String, _Fields>();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        private final String _fieldName;

        private final short _thriftId;


        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public static _Fields findByThriftId(int id) {
            switch (id) {
                case 1:
                    return RESOURCE;
                default:
                    return null;
            }
        }

        /**
         * Turns findByThriftId's null for an unknown id into an exception naming the id.
         */
        public static _Fields findByThriftIdOrThrow(int id) {
            _Fields field = findByThriftId(id);
            if (field == null) {
                throw new IllegalArgumentException("Field " + id + " doesn't exist!");
            }
            return field;
        }

        /**
         * Exact, case-sensitive lookup; unknown names return null.
         */
        public static _Fields findByName(String name) {
            return BY_NAME.get(name);
        }

        @Override
        public final short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public final String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Writes the resource with no field header or stop marker, so reader and writer must both
     * assume the field is present; unlike the standard scheme, neither direction calls validate.
     */
    private static final class TupleGoldScheme extends TupleScheme {
        private TupleGoldScheme() {
        }

        @Override
        public void write(TProtocol prot, TBase struct) throws TException {
            TGold gold = (TGold) struct;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Requires resource to be non-null, since it is written unconditionally.
            gold.resource.write(oprot);
        }

        @Override
        public void read(TProtocol prot, TBase struct) throws TException {
            TGold gold = (TGold) struct;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Always replaces any existing resource with a freshly read one.
            gold.resource = new TResource();
            gold.resource.read(iprot);
        }
    }

    private static final class TupleGoldSchemeFactory implements SchemeFactory {
        private TupleGoldSchemeFactory() {
        }

        @Override
        public TupleGoldScheme getScheme() {
            return new TupleGoldScheme();
        }
    }

    private static final class StandardGoldScheme extends StandardScheme {
        private StandardGoldScheme() {
        }

        @Override
        public void read(TProtocol iprot, TBase struct) throws TException {
            TGold gold = (TGold) struct;
            iprot.readStructBegin();
            // Reads fields one by one until the stop marker; order and repetition are not
            // constrained, so a repeated field 1 overwrites the earlier one.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // A field type of 0 marks the end of the struct, after which the result must pass
                // validate.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    gold.validate();
                    return;
                }
                switch (schemeField.id) {
                    case 1:
                        // Field 1 with an unexpected type is skipped, leaving resource as it was,
                        // so validate may then throw.
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        gold.resource = new TResource();
                        gold.resource.read(iprot);
                        break;
                    default:
                        // Unknown field ids are skipped, so data carrying extra fields still
                        // reads.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Called after every field, including skipped ones, to keep the protocol in step.
                iprot.readFieldEnd();
            }
        }

        @Override
        public void write(TProtocol oprot, TBase struct) throws TException {
            TGold gold = (TGold) struct;
            // Validates before anything is written, so an unset resource throws without emitting
            // partial output.
            gold.validate();
            oprot.writeStructBegin(TGold.STRUCT_DESC);
            if (gold.resource != null) {
                oprot.writeFieldBegin(TGold.FIELD_RESOURCE_DESC);
                gold.resource.write(oprot);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static final class StandardGoldSchemeFactory implements SchemeFactory {
        private StandardGoldSchemeFactory() {
        }

        @Override
        public StandardGoldScheme getScheme() {
            return new StandardGoldScheme();
        }
    }
}
