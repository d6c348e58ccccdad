/*
 * Holds a race-fetch response made of two nested Thrift structs, a response payload and a resource
 * container, and moves it to and from the wire through Apache Thrift. Calls to read and write pick
 * a scheme by the protocol's scheme class: the standard scheme writes tagged fields and skips
 * unknown ones, while the tuple scheme writes the two structs back to back with no tags. Both
 * fields are required, and validate enforces this before every standard write and after every
 * standard read. Java serialization is routed through the same Thrift path using the compact
 * protocol, so one encoding serves both mechanisms.
 */
package com.telrilin.drbikes.server.protocol.betAndRace;

import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;
import com.telrilin.drbikes.server.protocol.resources.TResourceContainer;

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

/**
 * Instances are mutable and unsynchronized; equality, hashing and ordering all depend on which of
 * the two fields are set, so a field changed after insertion into a hash set or sorted collection
 * will misplace the object.
 */
public class TBetAndRaceGetRaceResponse implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Null means the field is unset; every presence check in the class is a null test on this
     * reference.
     */
    private TGetRaceResponseData responseData;
    private static final TStruct STRUCT_DESC =
            new TStruct("TBetAndRaceGetRaceResponse");
    private TResourceContainer resourses;
    private static final TField RESPONSE_FIELD_DESC =
            new TField("responseData", (byte) 12, (short) 1);
    private static final TField RESOURSES_FIELD_DESC =
            new TField("resourses", (byte) 12, (short) 2);
    /**
     * Keyed by the scheme class that a protocol reports; read and write look up here and fail if a
     * protocol reports any other scheme class.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap();
    /**
     * Both entries are marked with requirement byte 1, Thrift's required flag, which matches
     * validate rejecting a struct with either field missing.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        schemeFactories.put(StandardScheme.class, new StandardSchemeFactory((byte) 0));
        schemeFactories.put(TupleScheme.class, new TupleSchemeFactory((byte) 0));
        Map enumMap = new EnumMap(_Fields.class);
        enumMap.put(_Fields.RESPONSE_DATA,
                new FieldMetaData("responseData", (byte) 1, new StructMetaData(TType.STRUCT, TGetRaceResponseData.class)));
        enumMap.put(_Fields.RESOURSES,
                new FieldMetaData("resourses", (byte) 1, new StructMetaData(TType.STRUCT, TResourceContainer.class)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Registers the field metadata with Thrift's global registry so generic tools can look up
        // this struct's fields by class.
        FieldMetaData.addStructMetaDataMap(TBetAndRaceGetRaceResponse.class, metaDataMap);
    }

    /**
     * Assigns the given references directly without copying, so the new object shares both nested
     * structs with the caller.
     */
    private TBetAndRaceGetRaceResponse(TGetRaceResponseData responseData, TResourceContainer resourses) {
        this();
        this.responseData = responseData;
        this.resourses = resourses;
    }

    /**
     * Builds new nested objects through their own copy constructors instead of sharing the other
     * instance's references; a field unset in the source stays null here.
     */
    public TBetAndRaceGetRaceResponse(TBetAndRaceGetRaceResponse other) {
        if (other.isSetResponseData()) {
            this.responseData = new TGetRaceResponseData(other.responseData);
        }
        if (other.isSetResourses()) {
            this.resourses = new TResourceContainer(other.resourses);
        }
    }

    /**
     * Returns an independent copy through the copy constructor, so changes to the copy's nested
     * objects do not reach this one.
     */
    @Override
    public final TBase deepCopy() {
        return new TBetAndRaceGetRaceResponse(this);
    }

    private TBetAndRaceGetRaceResponse duplicate() {
        return new TBetAndRaceGetRaceResponse(this);
    }

    /**
     * Leaves both required fields unset, so validate and the standard write will throw until both
     * are assigned again.
     */
    @Override
    public final void clear() {
        this.responseData = null;
        this.resourses = null;
    }

    public final TGetRaceResponseData getResponseData() {
        return this.responseData;
    }

    private void setResponseData(TGetRaceResponseData responseData) {
        this.responseData = responseData;
    }

    private void unsetResponseData() {
        this.responseData = null;
    }

    private boolean isSetResponseData() {
        return this.responseData != null;
    }

    private static void emptyResponseDataHook() {
    }

    private TResourceContainer getResourses() {
        return this.resourses;
    }

    private void setResourses(TResourceContainer resourses) {
        this.resourses = resourses;
    }

    private void unsetResourses() {
        this.resourses = null;
    }

    private boolean isSetResourses() {
        return this.resourses != null;
    }

    private static void emptyResoursesHook() {
    }

    /**
     * Generic setter behind setFieldValue; a null value unsets the field, a value of the wrong
     * type fails the cast with ClassCastException, and an unknown field is silently ignored.
     */
    private void setField(_Fields field, Object value) {
        switch (field) {
            case RESPONSE_DATA:
                if (value == null) {
                    this.responseData = null;
                    return;
                } else {
                    this.responseData = (TGetRaceResponseData) value;
                    return;
                }
            case RESOURSES:
                if (value == null) {
                    this.resourses = null;
                    return;
                } else {
                    this.resourses = (TResourceContainer) value;
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Generic getter behind getFieldValue; an absent field yields null rather than an exception,
     * while an unexpected enum constant throws IllegalStateException.
     */
    private Object getField(_Fields field) {
        switch (field) {
            case RESPONSE_DATA:
                return this.responseData;
            case RESOURSES:
                return this.resourses;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getField, a null field is rejected up front with IllegalArgumentException instead of
     * reaching the switch.
     */
    private boolean isSetField(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case RESPONSE_DATA:
                return isSetResponseData();
            case RESOURSES:
                return isSetResourses();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean equals(Object that) {
        // The instanceof test already rejects null; a subclass instance passes this check and is
        // compared field by field.
        if (that == null || !(that instanceof TBetAndRaceGetRaceResponse)) {
            return false;
        }
        return isEqualTo((TBetAndRaceGetRaceResponse) that);
    }

    /**
     * Two unset fields count as equal; one set and one unset is unequal; two set fields are
     * compared with their own equals.
     */
    public final boolean isEqualTo(TBetAndRaceGetRaceResponse that) {
        if (that == null) {
            return false;
        }
        boolean this_present_responseData = isSetResponseData();
        boolean that_present_responseData = that.isSetResponseData();
        // Returns false when exactly one side has responseData, or both have it and the values
        // differ; when neither has it the check passes.
        if ((this_present_responseData || that_present_responseData) && (!this_present_responseData || !that_present_responseData || !this.responseData.equals(that.responseData))) {
            return false;
        }
        boolean this_present_resourses = isSetResourses();
        boolean that_present_resourses = that.isSetResourses();
        // Same rule as responseData, written as a negated conjunction; both unset passes, exactly
        // one set fails.
        if ((this_present_resourses || that_present_resourses) && !(this_present_resourses && that_present_resourses && this.resourses.equals(that.resourses))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Appends each presence flag before its value, so an unset field still contributes a
        // distinct term and the hash stays consistent with isEqualTo.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_responseData = isSetResponseData();
        builder.append(present_responseData);
        if (present_responseData) {
            builder.append(this.responseData);
        }
        boolean present_resourses = isSetResourses();
        builder.append(present_resourses);
        if (present_resourses) {
            builder.append(this.resourses);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by presence first and then by value, field by field; the first nonzero comparison
     * decides, and instances of different classes are ordered by class name instead.
     */
    private int compareData(TBetAndRaceGetRaceResponse typedOther) {
        if (getClass().equals(typedOther.getClass())) {
            // Boolean ordering puts false before true, so an instance missing responseData sorts
            // before one that has it: TRUE.compareTo(FALSE) yields 1 for this side.
            int lastComparison = Boolean.valueOf(isSetResponseData()).compareTo(Boolean.valueOf(typedOther.isSetResponseData()));
            if (lastComparison == 0) {
                if (isSetResponseData()) {
                    lastComparison = TBaseHelper.compareTo(this.responseData, typedOther.responseData);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetResourses()).compareTo(Boolean.valueOf(typedOther.isSetResourses()));
                if (lastComparison == 0) {
                    if (isSetResourses()) {
                        lastComparison = TBaseHelper.compareTo(this.resourses, typedOther.resourses);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    return 0;
                }
                return lastComparison;
            }
            return lastComparison;
        }
        // Reached only when the runtime classes differ, for example a subclass compared with this
        // class.
        return getClass().getName().compareTo(typedOther.getClass().getName());
    }

    /**
     * Returns null for any id other than 1 or 2 instead of throwing.
     */
    private static _Fields findField(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // A fresh scheme object is created per call; a protocol whose scheme class is not
        // registered makes the map lookup return null and the call throws NullPointerException.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Prints absent fields as the literal null, and nested values through their own toString.
        StringBuilder append = new StringBuilder().append("TBetAndRaceGetRaceResponse(").append("responseData:");
        if (this.responseData == null) {
            append.append("null");
        } else {
            append.append(this.responseData);
        }
        append = append.append(", ").append("resourses:");
        if (this.resourses == null) {
            append.append("null");
        } else {
            append.append(this.resourses);
        }
        return append.append(")").toString();
    }

    /**
     * Checks responseData before resourses, so when both are missing the exception names
     * responseData; when both are present each nested struct validates itself in turn.
     */
    public final void validate() throws TException {
        if (isSetResponseData()) {
            if (isSetResourses()) {
                if (this.responseData != null) {
                    this.responseData.validate();
                }
                if (this.resourses != null) {
                    this.resourses.validate();
                    return;
                }
                return;
            }
            throw new TProtocolException("Required field 'resourses' is unset! Struct:" + toString());
        }
        throw new TProtocolException("Required field 'responseData' is unset! Struct:" + toString());
    }

    /**
     * Java serialization writes through the compact protocol, whose scheme is the standard one, so
     * validate runs and an incomplete object cannot be serialized; a TException is rethrown as
     * IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Deserialization fills the fields through the standard scheme read, which ends with validate,
     * so a stream lacking either field fails with IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException when given any other type, and compareData then
        // dereferences the argument, so null throws too.
        TBetAndRaceGetRaceResponse typedOther = (TBetAndRaceGetRaceResponse) other;
        return compareData(typedOther);
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        // Delegates to the id lookup, which returns null for unrecognized ids.
        return TBetAndRaceGetRaceResponse.findField(fieldId);
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getField((_Fields) field);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setField((_Fields) field, value);
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSetField((_Fields) field);
    }

    public TBetAndRaceGetRaceResponse() {
    }

    /**
     * Positional encoding: both structs are written with no field headers or presence bits, so
     * reader and writer must agree on the order, and both fields must be set before writing.
     */
    private static final class TupleSchemeImpl extends TupleScheme {
        private TupleSchemeImpl() {
        }

        TupleSchemeImpl(byte b) {
        }

        @Override
        public final void write(TProtocol prot, TBase struct) throws TException {
            TBetAndRaceGetRaceResponse typedStruct = (TBetAndRaceGetRaceResponse) struct;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // No validate call precedes this, so an unset field fails here with
            // NullPointerException instead of a TProtocolException.
            typedStruct.responseData.write(oprot);
            typedStruct.resourses.write(oprot);
        }

        @Override
        public final void read(TProtocol prot, TBase struct) throws TException {
            TBetAndRaceGetRaceResponse typedStruct = (TBetAndRaceGetRaceResponse) struct;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Both fields are always replaced with newly read objects, since the tuple encoding
            // carries no way to mark either as absent.
            typedStruct.responseData = new TGetRaceResponseData();
            typedStruct.responseData.read(iprot);
            typedStruct.resourses = new TResourceContainer();
            typedStruct.resourses.read(iprot);
        }

        /**
         * Same field order as write; any change to that order must be mirrored in every tuple
         * reader.
         */
        private static void writeResponse(TProtocol prot, TBetAndRaceGetRaceResponse typedStruct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            typedStruct.responseData.write(oprot);
            typedStruct.resourses.write(oprot);
        }

        private static void readResponse(TProtocol prot, TBetAndRaceGetRaceResponse typedStruct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            typedStruct.responseData = new TGetRaceResponseData();
            typedStruct.responseData.read(iprot);
            typedStruct.resourses = new TResourceContainer();
            typedStruct.resourses.read(iprot);
        }
    }

    /**
     * Each getScheme call returns a new tuple scheme instance; the byte constructor only
     * distinguishes the overload used by the static initializer.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        TupleSchemeFactory(byte b) {
        }

        @Override
        public final IScheme getScheme() {
            return new TupleSchemeImpl();
        }

        private static TupleSchemeImpl createScheme() {
            return new TupleSchemeImpl((byte) 0);
        }
    }

    /**
     * Tagged encoding: each present field is written with its id and struct type, followed by a
     * stop marker, so readers can skip fields they do not recognize.
     */
    private static final class StandardSchemeImpl extends StandardScheme {
        private StandardSchemeImpl() {
        }

        StandardSchemeImpl(byte b) {
        }

        @Override
        public final void write(TProtocol prot, TBase struct) throws TException {
            TBetAndRaceGetRaceResponse typedStruct = (TBetAndRaceGetRaceResponse) struct;
            // Validating first rejects an incomplete struct before any bytes reach the protocol,
            // so a failed write leaves no partial struct header behind.
            typedStruct.validate();
            prot.writeStructBegin(TBetAndRaceGetRaceResponse.STRUCT_DESC);
            if (typedStruct.responseData != null) {
                prot.writeFieldBegin(TBetAndRaceGetRaceResponse.RESPONSE_FIELD_DESC);
                typedStruct.responseData.write(prot);
                prot.writeFieldEnd();
            }
            if (typedStruct.resourses != null) {
                prot.writeFieldBegin(TBetAndRaceGetRaceResponse.RESOURSES_FIELD_DESC);
                typedStruct.resourses.write(prot);
                prot.writeFieldEnd();
            }
            // The stop marker is what lets the read loop know the struct has ended.
            prot.writeFieldStop();
            prot.writeStructEnd();
        }

        @Override
        public final void read(TProtocol iprot, TBase struct) throws TException {
            TBetAndRaceGetRaceResponse typedStruct = (TBetAndRaceGetRaceResponse) struct;
            iprot.readStructBegin();
            // Reads field headers until the stop type 0 appears; if the same id occurs twice the
            // later value replaces the earlier one.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == (byte) 0) {
                    break;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        // A field with a known id but a type other than 12, Thrift's struct type,
                        // is skipped rather than misread, which leaves that field unset and makes
                        // the final validate fail.
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        typedStruct.responseData = new TGetRaceResponseData();
                        typedStruct.responseData.read(iprot);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        typedStruct.resourses = new TResourceContainer();
                        typedStruct.resourses.read(iprot);
                        break;
                    // Unknown ids are skipped whole, so data written by a newer field layout still
                    // reads.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Validation runs only after the whole struct is consumed, so the protocol stays
            // positioned past the struct even when the exception is thrown.
            typedStruct.validate();
        }

        /**
         * Repeats the loop in read: unknown or mistyped fields are skipped, and validate at the
         * end requires both fields.
         */
        private static void readResponse(TProtocol iprot, TBetAndRaceGetRaceResponse typedStruct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == (byte) 0) {
                    break;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        typedStruct.responseData = new TGetRaceResponseData();
                        typedStruct.responseData.read(iprot);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        typedStruct.resourses = new TResourceContainer();
                        typedStruct.resourses.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            typedStruct.validate();
        }

        /**
         * Repeats the steps of write: validate, struct header, each non-null field with its
         * header, then the stop marker and struct end.
         */
        private static void writeResponse(TProtocol prot, TBetAndRaceGetRaceResponse typedStruct) throws TException {
            typedStruct.validate();
            prot.writeStructBegin(TBetAndRaceGetRaceResponse.STRUCT_DESC);
            if (typedStruct.responseData != null) {
                prot.writeFieldBegin(TBetAndRaceGetRaceResponse.RESPONSE_FIELD_DESC);
                typedStruct.responseData.write(prot);
                prot.writeFieldEnd();
            }
            if (typedStruct.resourses != null) {
                prot.writeFieldBegin(TBetAndRaceGetRaceResponse.RESOURSES_FIELD_DESC);
                typedStruct.resourses.write(prot);
                prot.writeFieldEnd();
            }
            prot.writeFieldStop();
            prot.writeStructEnd();
        }
    }

    /**
     * Each getScheme call returns a new standard scheme instance; the map in the static
     * initializer holds one factory per scheme class.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        StandardSchemeFactory(byte b) {
        }

        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl();
        }

        private static StandardSchemeImpl createScheme() {
            return new StandardSchemeImpl((byte) 0);
        }
    }

    /**
     * Binds each field's wire id to its name; ids 1 and 2 must stay in step with the field
     * descriptors and the switch in the standard read.
     */
    public static enum _Fields implements TFieldIdEnum {
        RESPONSE_DATA((short) 1, "responseData"),
        RESOURSES((short) 2, "resourses");
        
        /**
         * Filled once in the enum's static block from every constant, so findByName sees both
         * field names.
         */
        private static final Map<String, _Fields> BY_NAME = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps wire ids to constants; any id other than 1 or 2 yields null, which callers must
         * check.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return RESPONSE_DATA;
                case 2:
                    return RESOURSES;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id such as 3 throws IllegalArgumentException with the
         * message Field 3 doesn't exist!
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Case-sensitive exact match on the wire field name; an unknown name returns null.
         */
        public static _Fields findByName(String name) {
            return BY_NAME.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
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
}
