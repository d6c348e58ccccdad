/*
 * Holds a required TResource together with a required 64-bit timeToRecover and converts them to
 * and from Thrift protocols. read and write look up a scheme factory by the protocol's scheme
 * class: the standard scheme writes tagged fields and validates, and the tuple scheme writes the
 * two values by position with no tags. Because a primitive long cannot be null, whether
 * timeToRecover has been assigned is kept as a bit in __isset_bitfield, while resource counts as
 * present whenever it is non-null. Java serialization goes through writeObject and readObject,
 * which reuse the same Thrift write and read over the compact protocol.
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
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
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

/**
 * Implements Thrift's TBase contract, so generic Thrift code can read, write, copy, compare and
 * inspect fields through the _Fields enum without knowing this class.
 */
public class TTickets implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Struct name passed to writeStructBegin by the standard scheme.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TTickets");
    /**
     * Type code 12 is Thrift's STRUCT and id 1 must match both _Fields.RESOURCE and case 1 in the
     * standard reader, or a peer's field would be skipped as unknown.
     */
    private static final TField RESOURCE_FIELD_DESC = new TField("resource", (byte) 12, (short) 1);
    /**
     * Type code 10 is Thrift's I64 and id 2 must match _Fields.TIME_TO_RECOVER and case 2 in the
     * standard reader.
     */
    private static final TField TIME_TO_RECOVER_FIELD_DESC = new TField("timeToRecover", (byte) 10, (short) 2);
    /**
     * read and write fetch the scheme from this map with the protocol's getScheme() class, so only
     * the two classes registered in the static block have an entry.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<>();
    /**
     * Bit index within __isset_bitfield that records whether timeToRecover has been assigned.
     */
    private static final int __TIMETORECOVER_ISSET_ID = 0;
    /**
     * Per-field metadata for reflective Thrift tools; requirement code 1 marks both fields as
     * required, which matches the checks in validate.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // Both factories are registered while the class initializes, before any instance can call
        // read or write.
        schemeFactories.put(StandardScheme.class, new StandardSchemeFactory());
        schemeFactories.put(TupleScheme.class, new TupleSchemeFactory());
        // An EnumMap keeps the entries in _Fields declaration order, resource then timeToRecover.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.RESOURCE, new FieldMetaData("resource", (byte) 1, new StructMetaData(TType.STRUCT, TResource.class)));
        tmpMap.put(_Fields.TIME_TO_RECOVER, new FieldMetaData("timeToRecover", (byte) 1, new FieldValueMetaData((byte) 10)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map globally so FieldMetaData can return it when asked for TTickets.class.
        FieldMetaData.addStructMetaDataMap(TTickets.class, metaDataMap);
    }

    /**
     * Starts at zero, so a new instance reports timeToRecover as unset even though the long
     * already holds 0.
     */
    private byte __isset_bitfield = 0;
    private TResource resource; // required
    private long timeToRecover; // required

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        Object returnObj;
        switch ((_Fields) field) {
            case RESOURCE:
                returnObj = this.getResource();
                break;
            case TIME_TO_RECOVER:
                returnObj = this.getTimeToRecover();
                break;
            default:
                throw new IllegalStateException();
        }
        return returnObj;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        // Returns null for any id other than 1 or 2.
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        _Fields fields = (_Fields) field;
        if (fields == null) {
            throw new IllegalArgumentException();
        }
        boolean isSet;
        switch ((_Fields) field) {
            case RESOURCE:
                isSet = this.isSetResource();
                break;
            case TIME_TO_RECOVER:
                isSet = this.isSetTimeToRecover();
                break;
            default:
                throw new IllegalStateException();
        }
        return isSet;
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object o) {
        switch ((_Fields) field) {
            case RESOURCE:
                if (o == null) {
                    this.unsetResource();
                } else {
                    this.setResource((TResource) o);
                }
                break;
            case TIME_TO_RECOVER:
                if (o == null) {
                    this.unsetTimeToRecover();
                } else {
                    this.setTimeToRecover((Long) o);
                }
                break;
            default:
        }
    }

    @Override
    public int compareTo(Object o) {
        TTickets other = (TTickets) o;
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            lastComparison = getClass().getName().compareTo(other.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(isSetResource()).compareTo(other.isSetResource());
            if (lastComparison == 0) {
                if (isSetResource()) {
                    lastComparison = TBaseHelper.compareTo(this.resource, other.resource);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetTimeToRecover()).compareTo(other.isSetTimeToRecover());
                if (lastComparison == 0) {
                    if (isSetTimeToRecover()) {
                        lastComparison = TBaseHelper.compareTo(this.timeToRecover, other.timeToRecover);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    lastComparison = 0;
                }
            }
        }
        return lastComparison;
    }

    @Override
    public final TBase deepCopy() {
        return new TTickets(this);
    }

    public TTickets() {
    }

    /**
     * Copying the bitfield keeps presence identical; the resource is rebuilt through TResource's
     * copy constructor so the two structs do not share it, and the long is copied by value.
     */
    public TTickets(TTickets other) {
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetResource()) {
            this.resource = new TResource(other.resource);
        }
        this.timeToRecover = other.timeToRecover;
    }

    private TTickets(TResource resource, long timeToRecover) {
        this();
        this.resource = resource;
        this.timeToRecover = timeToRecover;
        this.setTimeToRecoverIsSet(true);
    }

    private TTickets copy() {
        return new TTickets(this);
    }

    @Override
    public final void clear() {
        this.resource = null;
        this.setTimeToRecoverIsSet(false);
        this.timeToRecover = 0L;
    }

    /**
     * Returns the stored reference itself, so changes made through it change this struct.
     */
    public final TResource getResource() {
        return this.resource;
    }

    private void setResource(TResource resource) {
        this.resource = resource;
    }

    private void unsetResource() {
        this.resource = null;
    }

    /**
     * A non-null reference is the only presence signal for resource; it has no bit.
     */
    private boolean isSetResource() {
        return this.resource != null;
    }

    private static void initStatic() {

    }

    private long getTimeToRecover() {
        return this.timeToRecover;
    }

    private void setTimeToRecover(long timeToRecover) {
        this.timeToRecover = timeToRecover;
        // Any explicit assignment, 0 included, marks the field as set.
        this.setTimeToRecoverIsSet(true);
    }

    private void unsetTimeToRecover() {
        // Only the presence bit is cleared; the stored long keeps its last value.
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __TIMETORECOVER_ISSET_ID);
    }

    private boolean isSetTimeToRecover() {
        return EncodingUtils.testBit(this.__isset_bitfield, __TIMETORECOVER_ISSET_ID);
    }

    /**
     * Public so the scheme readers can mark the field as set right after readI64 stores the value
     * directly.
     */
    public final void setTimeToRecoverIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __TIMETORECOVER_ISSET_ID, value);
    }

    private void setField(_Fields field, Object value) {
        switch (field) {
            case RESOURCE:
                if (value == null) {
                    this.unsetResource();
                } else {
                    this.setResource((TResource) value);
                }
                break;
            case TIME_TO_RECOVER:
                if (value == null) {
                    this.unsetTimeToRecover();
                } else {
                    this.setTimeToRecover((Long) value);
                }
                break;
            default:
        }
    }

    private Object getField(_Fields field) {
        Object returnObj;
        switch (field) {
            case RESOURCE:
                returnObj = this.getResource();
                break;
            case TIME_TO_RECOVER:
                returnObj = this.getTimeToRecover();
                break;
            default:
                throw new IllegalStateException();
        }
        return returnObj;
    }

    private boolean isSetField(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        boolean isSet;
        switch (field) {
            case RESOURCE:
                isSet = this.isSetResource();
                break;
            case TIME_TO_RECOVER:
                isSet = this.isSetTimeToRecover();
                break;
            default:
                throw new IllegalStateException();
        }
        return isSet;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else if (that instanceof TTickets) {
            return this.equalsTickets((TTickets) that);
        } else {
            return false;
        }
    }

    /**
     * resource must be absent on both sides or present and equal on both; timeToRecover is
     * compared by raw value alone, since both presence flags are fixed at true and the bitfield is
     * never consulted.
     */
    public final boolean equalsTickets(TTickets that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_resource = this.isSetResource();
            boolean that_present_resource = that.isSetResource();
            if (this_present_resource || that_present_resource) {
                if (!(this_present_resource && that_present_resource)) {
                    return false;
                }

                if (!this.resource.equals(that.resource)) {
                    return false;
                }
            }

            boolean this_present_timeToRecover = true;
            boolean that_present_timeToRecover = true;
            if (this_present_timeToRecover || that_present_timeToRecover) {
                if (!(this_present_timeToRecover && that_present_timeToRecover)) {
                    return false;
                }

                if (this.timeToRecover != that.timeToRecover) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_resource = this.isSetResource();
        builder.append(present_resource);
        if (present_resource) {
            builder.append(this.resource);
        }

        boolean present_timeToRecover = true;
        builder.append(present_timeToRecover);
        if (present_timeToRecover) {
            builder.append(this.timeToRecover);
        }

        return builder.toHashCode();
    }

    private int compareToTickets(TTickets other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        lastComparison = Boolean.valueOf(this.isSetResource()).compareTo(other.isSetResource());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetResource()) {
            lastComparison = TBaseHelper.compareTo(this.resource, other.resource);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetTimeToRecover()).compareTo(other.isSetTimeToRecover());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetTimeToRecover()) {
            lastComparison = TBaseHelper.compareTo(this.timeToRecover, other.timeToRecover);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    private static _Fields findField(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TTickets(");
        boolean first = true;

        sb.append("resource:");
        if (this.resource == null) {
            sb.append("null");
        } else {
            sb.append(this.resource);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("timeToRecover:");
        sb.append(this.timeToRecover);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks resource before timeToRecover and throws TProtocolException naming the first required
     * field that is missing, with the struct's toString appended.
     */
    public final void validate() throws TException {
        if (!this.isSetResource()) {
            throw new TProtocolException("Required field 'resource' is unset! Struct:" + this.toString());
        }
        if (!this.isSetTimeToRecover()) {
            throw new TProtocolException("Required field 'timeToRecover' is unset! Struct:" + this.toString());
        }

        if (this.resource != null) {
            TResource.validate();
        }
    }

    /**
     * Replaces default Java field serialization with the compact Thrift encoding; a TException is
     * rethrown as an IOException that keeps only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Presence bits are cleared first so that only fields actually found in the stream count as
     * set.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Maps each field to its Thrift id and name: resource is 1, timeToRecover is 2.
     */
    public enum _Fields implements TFieldIdEnum {
        RESOURCE((short) 1, "resource"),
        TIME_TO_RECOVER((short) 2, "timeToRecover");

        /**
         * Filled once from every constant's field name so findByName is a single map lookup.
         */
        private static final Map<String, _Fields> fieldsByName = new HashMap<>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                fieldsByName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        /**
         * Unknown ids, such as 3, give null rather than an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch (fieldId) {
                case 1:
                    fields = RESOURCE;
                    break;
                case 2:
                    fields = TIME_TO_RECOVER;
                    break;
                default:
                    fields = null;
                    break;
            }
            return fields;
        }

        /**
         * For an unknown id such as 7 it throws IllegalArgumentException with the message "Field 7
         * doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Matches the exact Thrift field name, such as "timeToRecover", and returns null for
         * anything else.
         */
        public static _Fields findByName(String name) {
            return fieldsByName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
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
    }

    /**
     * Each getScheme call returns a new StandardSchemeImpl.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl();
        }

        private static StandardSchemeImpl newScheme() {
            return new StandardSchemeImpl();
        }
    }

    private static final class StandardSchemeImpl extends StandardScheme {
        private StandardSchemeImpl() {
        }

        @Override
        public final void read(TProtocol iprot, TBase struct) throws TException {
            TTickets thiz = (TTickets) struct;
            TField field;
            iprot.readStructBegin();
            while (true) {
                field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    thiz.validate();
                    return;
                }

                switch (field.id) {
                    case 1:
                        if (field.type == 12) {
                            // A fresh TResource is created for every resource field, so a repeated
                            // id 1 replaces the earlier value instead of merging into it.
                            thiz.resource = new TResource();
                            thiz.resource.read(iprot);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                    case 2:
                        if (field.type == 10) {
                            thiz.timeToRecover = iprot.readI64();
                            thiz.setTimeToRecoverIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }

                // Each field is closed before the next header is read, as the protocol requires.
                iprot.readFieldEnd();
            }
        }

        @Override
        public final void write(TProtocol oprot, TBase struct) throws TException {
            TTickets thiz = (TTickets) struct;
            thiz.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (thiz.resource != null) {
                oprot.writeFieldBegin(RESOURCE_FIELD_DESC);
                thiz.resource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(TIME_TO_RECOVER_FIELD_DESC);
            oprot.writeI64(thiz.timeToRecover);
            oprot.writeFieldEnd();
            // The STOP marker is what ends the reader's loop on the other side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        private static void readTickets(TProtocol iprot, TTickets thiz) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true) {
                field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    thiz.validate();
                    return;
                }

                switch (field.id) {
                    case 1:
                        if (field.type == 12) {
                            thiz.resource = new TResource();
                            thiz.resource.read(iprot);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                    case 2:
                        if (field.type == 10) {
                            thiz.timeToRecover = iprot.readI64();
                            thiz.setTimeToRecoverIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }

                iprot.readFieldEnd();
            }
        }

        private static void writeTickets(TProtocol oprot, TTickets thiz) throws TException {
            thiz.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (thiz.resource != null) {
                oprot.writeFieldBegin(RESOURCE_FIELD_DESC);
                thiz.resource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(TIME_TO_RECOVER_FIELD_DESC);
            oprot.writeI64(thiz.timeToRecover);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Each getScheme call returns a new TupleSchemeImpl.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new TupleSchemeImpl();
        }

        private static TupleSchemeImpl newScheme() {
            return new TupleSchemeImpl();
        }
    }

    /**
     * The tuple encoding has no field headers and no STOP marker, so writer and reader must agree
     * on the fixed order: resource, then timeToRecover.
     */
    private static final class TupleSchemeImpl extends TupleScheme {
        private TupleSchemeImpl() {
        }

        @Override
        public final void write(TProtocol prot, TBase struct) throws TException {
            TTickets thiz = (TTickets) struct;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            thiz.resource.write(oprot);
            oprot.writeI64(thiz.timeToRecover);
        }

        @Override
        public final void read(TProtocol prot, TBase struct) throws TException {
            TTickets thiz = (TTickets) struct;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            thiz.resource = new TResource();
            thiz.resource.read(iprot);
            thiz.timeToRecover = iprot.readI64();
            thiz.setTimeToRecoverIsSet(true);
        }

        private static void writeTickets(TProtocol prot, TTickets thiz) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            thiz.resource.write(oprot);
            oprot.writeI64(thiz.timeToRecover);
        }

        private static void readTickets(TProtocol prot, TTickets thiz) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            thiz.resource = new TResource();
            thiz.resource.read(iprot);
            thiz.timeToRecover = iprot.readI64();
            thiz.setTimeToRecoverIsSet(true);
        }
    }
}
