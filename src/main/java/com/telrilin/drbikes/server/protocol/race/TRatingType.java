/*
 * Holds a rating category as a pair of required enums, a distance and a bike level, and converts
 * it to and from Thrift protocols. read and write pick a scheme from SCHEME_FACTORIES by the
 * protocol's scheme class. The standard scheme writes tagged fields and checks that both fields
 * are set, while the tuple scheme writes the two enum numbers back to back. The _Fields enum maps
 * field ids and names to the two fields so the generic TBase accessors can reach them. Equality,
 * hashing and ordering all treat a null field as unset, and Java serialization is routed through
 * the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.race;

import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;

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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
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

public class TRatingType implements Serializable, Cloneable, Comparable, TBase {

    /**
     * Struct name written by the standard scheme at the start of each encoded value.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TRatingType");

    /**
     * Each descriptor pairs a field name with wire type 8, Thrift's I32, because enums travel as
     * their integer values, and with the ids 1 and 2 that readers match on.
     */
    private static final TField DISTANCE_FIELD_DESC = new TField("distance", (byte) 8, (short) 1);
    private static final TField BIKE_LEVEL_FIELD_DESC = new TField("bikeLevel", (byte) 8, (short) 2);

    /**
     * Maps each scheme class to a factory; read and write look up the factory by the protocol's
     * getScheme result, so only the two registered scheme kinds are handled.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    /**
     * Per-field metadata keyed by _Fields, made read-only in the static block below.
     */
    public static final Map<_Fields, FieldMetaData> metaData;

    static {
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Requirement byte 1 marks both fields as required, matching the checks in validate.
        tmpMap.put(_Fields.DISTANCE, new FieldMetaData("distance", (byte) 1, new EnumMetaData(TType.ENUM, TDistance.class)));
        tmpMap.put(_Fields.BIKE_LEVEL, new FieldMetaData("bikeLevel", (byte) 1, new EnumMetaData(TType.ENUM, TBikeLevel.class)));
        metaData = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global metadata registry so generic code can find this
        // struct's fields by class.
        FieldMetaData.addStructMetaDataMap(TRatingType.class, metaData);
    }

    /**
     * Both fields use null to mean unset; no separate isset flags exist, so clearing a field and
     * never setting it are the same state.
     */
    private TDistance distance;
    private TBikeLevel bikeLevel;

    public TRatingType() {
    }

    public TRatingType(TDistance distance, TBikeLevel bikeLevel) {
        this();
        this.distance = distance;
        this.bikeLevel = bikeLevel;
    }

    /**
     * Copies only the fields that are set; the enum references are shared rather than duplicated.
     */
    public TRatingType(TRatingType other) {
        if (other.isSetDistance()) {
            this.distance = other.distance;
        }
        if (other.isSetBikeLevel()) {
            this.bikeLevel = other.bikeLevel;
        }
    }

    /**
     * Backs deepCopy through the copy constructor.
     */
    private TRatingType copy() {
        return new TRatingType(this);
    }

    @Override
    public final void clear() {
        this.distance = null;
        this.bikeLevel = null;
    }

    public final TDistance getDistance() {
        return this.distance;
    }

    private void setDistance(TDistance distance) {
        this.distance = distance;
    }

    private void unsetDistance() {
        this.distance = null;
    }

    private boolean isSetDistance() {
        return this.distance != null;
    }

    private static void distanceHook() {
    }

    public final TBikeLevel getBikeLevel() {
        return this.bikeLevel;
    }

    private void setBikeLevel(TBikeLevel bikeLevel) {
        this.bikeLevel = bikeLevel;
    }

    private void unsetBikeLevel() {
        this.bikeLevel = null;
    }

    private boolean isSetBikeLevel() {
        return this.bikeLevel != null;
    }

    private static void bikeLevelHook() {
    }

    /**
     * A null value unsets the field; any other value is cast, so passing the wrong enum type for a
     * field throws ClassCastException.
     */
    private void setFieldByEnum(_Fields field, Object value) {
        switch (field) {
            case DISTANCE:
                if (value == null) {
                    this.distance = null;
                } else {
                    this.distance = (TDistance) value;
                }
                return;

            case BIKE_LEVEL:
                if (value == null) {
                    this.bikeLevel = null;
                } else {
                    this.bikeLevel = (TBikeLevel) value;
                }
                return;
        }
    }

    /**
     * Returns null for an unset field, since null is the unset state itself.
     */
    private Object getFieldByEnum(_Fields field) {
        switch (field) {
            case DISTANCE:
                return this.distance;

            case BIKE_LEVEL:
                return this.bikeLevel;
        }
        throw new IllegalStateException();
    }

    /**
     * Rejects null with IllegalArgumentException before the switch, which would otherwise throw
     * NullPointerException on a null enum.
     */
    private boolean isSetField(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case DISTANCE:
                return this.isSetDistance();
            case BIKE_LEVEL:
                return this.isSetBikeLevel();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // instanceof already fails for null, so the null test only returns early.
        return that != null && (that instanceof TRatingType && this.isEqualTo((TRatingType) that));
    }

    /**
     * Two values are equal when each field is either unset in both or set in both with equal
     * enums; for example, distance set and bikeLevel unset on both sides compares equal, but the
     * same distance with bikeLevel set on only one side returns false.
     */
    public final boolean isEqualTo(TRatingType that) {
        boolean this_present_distance;
        boolean that_present_distance;
        boolean this_present_bikeLevel;
        boolean that_present_bikeLevel;
        if (that == null)
            return false;
        this_present_distance = this.isSetDistance();
        that_present_distance = that.isSetDistance();
        if (this_present_distance || that_present_distance) {
            if (!(this_present_distance && that_present_distance))
                return false;
            if (!this.distance.equals(that.distance))
                return false;
        }
        this_present_bikeLevel = this.isSetBikeLevel();
        that_present_bikeLevel = that.isSetBikeLevel();
        if (this_present_bikeLevel || that_present_bikeLevel) {
            if (!(this_present_bikeLevel && that_present_bikeLevel))
                return false;
            if (!this.bikeLevel.equals(that.bikeLevel))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A presence flag goes in before each value so an unset field hashes differently from a
        // set one, and the enum's integer value is hashed rather than the object's own hashCode,
        // so the result depends only on the wire values.
        HashCodeBuilder hcb = new HashCodeBuilder();
        boolean present_distance = this.isSetDistance();
        hcb.append(present_distance);
        if (present_distance)
            hcb.append(this.distance.getValue());
        boolean present_bikeLevel = this.isSetBikeLevel();
        hcb.append(present_bikeLevel);
        if (present_bikeLevel)
            hcb.append(this.bikeLevel.getValue());
        return hcb.toHashCode();
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for any object that is not a TRatingType; the
        // class-name check below only separates subclasses.
        TRatingType other = (TRatingType) o;
        int lastComparison;
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean ordering puts false before true, so a struct with distance unset sorts before
        // one with it set; unset against set gives a negative result and the comparison stops
        // there.
        lastComparison = Boolean.valueOf(this.isSetDistance()).compareTo(other.isSetDistance());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDistance()) {
            // Reached only when both sides have distance set, because a presence mismatch has
            // already returned.
            lastComparison = TBaseHelper.compareTo(this.distance, other.distance);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // bikeLevel breaks ties only after distance compares equal, giving an order by distance
        // first, then bikeLevel.
        lastComparison = Boolean.valueOf(this.isSetBikeLevel()).compareTo(other.isSetBikeLevel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetBikeLevel()) {
            lastComparison = TBaseHelper.compareTo(this.bikeLevel, other.bikeLevel);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Same ordering as compareTo, but typed, so no cast is needed.
     */
    private int compareWith(TRatingType other) {
        int lastComparison;
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        lastComparison = Boolean.valueOf(this.isSetDistance()).compareTo(other.isSetDistance());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDistance()) {
            lastComparison = TBaseHelper.compareTo(this.distance, other.distance);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetBikeLevel()).compareTo(other.isSetBikeLevel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetBikeLevel()) {
            lastComparison = TBaseHelper.compareTo(this.bikeLevel, other.bikeLevel);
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
        // Ordinary protocols report StandardScheme and TTupleProtocol reports TupleScheme; the
        // factory builds a fresh scheme object on every call.
        TRatingType.SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        // Dispatches the same way as read, so the scheme that reads a value must match the one
        // that wrote it.
        TRatingType.SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Prints each enum through its toString and unset fields as null, for example
        // TRatingType(distance:null, bikeLevel:null) for a fresh instance.
        StringBuilder sb = new StringBuilder("TRatingType(");
        sb.append("distance:");
        if (this.distance == null)
            sb.append("null");
        else
            sb.append(this.distance);
        sb.append(", ");
        sb.append("bikeLevel:");
        if (this.bikeLevel == null)
            sb.append("null");
        else
            sb.append(this.bikeLevel);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called by the standard scheme before writing and after reading; the tuple scheme never calls
     * it.
     */
    public final void validate() throws TException {
        if (!this.isSetDistance()) {
            throw new TProtocolException("Required field 'distance' is unset! Struct:" + this.toString());
        }
        if (!this.isSetBikeLevel()) {
            throw new TProtocolException("Required field 'bikeLevel' is unset! Struct:" + this.toString());
        }
    }

    /**
     * Java serialization writes the compact-protocol encoding in place of default field
     * serialization; a TException becomes an IOException that carries over only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Must read the same compact encoding that writeObject produced; the standard scheme's
     * validate runs at the end, so a stream missing either field fails with IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        // The cast requires a _Fields constant; any other TFieldIdEnum implementation throws
        // ClassCastException.
        return this.getFieldByEnum((_Fields) field);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        this.setFieldByEnum((_Fields) field, value);
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return this.isSetField((_Fields) field);
    }

    @Override
    public final TBase deepCopy() {
        return this.copy();
    }

    /**
     * The set of fields this struct contains, along with convenience methods
     * for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Ids 1 and 2 must match the field descriptors and the case labels in the standard
         * scheme's read loop.
         */
        DISTANCE((short) 1, "distance"), BIKE_LEVEL((short) 2, "bikeLevel");

        private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

        static {
            // Filled once when the enum class loads, keyed by wire names such as distance and
            // bikeLevel.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not
         * found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Ids other than 1 and 2, including zero and negative numbers, fall through to null.
            switch (fieldId) {
                case 1:
                    return DISTANCE;
                case 2:
                    return BIKE_LEVEL;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Exact, case-sensitive match on the wire name; an unknown or null name returns null.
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
     * Hands out a new TupleSchemeImpl per request, so no scheme state carries over between calls.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {

        private TupleSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new TupleSchemeImpl();
        }

        private static TupleSchemeImpl getTupleScheme() {
            return new TupleSchemeImpl();
        }
    }

    /**
     * Encodes the struct as two bare I32 values with no field headers, so reader and writer must
     * agree on the order: distance first, then bikeLevel.
     */
    private static final class TupleSchemeImpl extends TupleScheme {

        private TupleSchemeImpl() {
        }

        @Override
        public final void write(TProtocol prot, TBase struct) throws TException {
            TRatingType _myStruct = (TRatingType) struct;
            TTupleProtocol _oprot = (TTupleProtocol) prot;
            // No presence bits are written because both fields are required; both must be set
            // before writing, since getValue is called directly and a null field throws
            // NullPointerException.
            _oprot.writeI32(_myStruct.distance.getValue());
            _oprot.writeI32(_myStruct.bikeLevel.getValue());
        }

        @Override
        public final void read(TProtocol prot, TBase struct) throws TException {
            TRatingType _myStruct = (TRatingType) struct;
            TTupleProtocol _iprot = (TTupleProtocol) prot;
            // Order mirrors write; each field receives whatever findByValue returns for the
            // integer read, and no validate call follows.
            _myStruct.distance = TDistance.findByValue(_iprot.readI32());
            _myStruct.bikeLevel = TBikeLevel.findByValue(_iprot.readI32());
        }

        /**
         * Static form of write that takes the struct already cast.
         */
        private static void writeValues(TProtocol prot, TRatingType _myStruct) throws TException {
            TTupleProtocol _oprot = (TTupleProtocol) prot;
            _oprot.writeI32(_myStruct.distance.getValue());
            _oprot.writeI32(_myStruct.bikeLevel.getValue());
        }

        /**
         * Static form of read with the same fixed order of distance then bikeLevel.
         */
        private static void readValues(TProtocol prot, TRatingType _myStruct) throws TException {
            TTupleProtocol _iprot = (TTupleProtocol) prot;
            _myStruct.distance = TDistance.findByValue(_iprot.readI32());
            _myStruct.bikeLevel = TBikeLevel.findByValue(_iprot.readI32());
        }
    }

    /**
     * Hands out a new StandardSchemeImpl per request.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {

        private StandardSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl();
        }

        private static StandardSchemeImpl getStandardScheme() {
            return new StandardSchemeImpl();
        }
    }

    /**
     * Encodes tagged fields, each carrying its id and type, so readers can skip unknown ids and
     * accept fields in any order.
     */
    private static final class StandardSchemeImpl extends StandardScheme {

        private StandardSchemeImpl() {
        }

        @Override
        public final void write(TProtocol oprot, TBase struct) throws TException {
            TRatingType _myStruct = (TRatingType) struct;
            // Validates first so an incomplete struct fails before any bytes reach the protocol.
            _myStruct.validate();
            oprot.writeStructBegin(TRatingType.STRUCT_DESC);
            // validate has already passed, so both null checks succeed and both fields are always
            // written.
            if (_myStruct.distance != null) {
                oprot.writeFieldBegin(TRatingType.DISTANCE_FIELD_DESC);
                oprot.writeI32(_myStruct.distance.getValue());
                oprot.writeFieldEnd();
            }
            if (_myStruct.bikeLevel != null) {
                oprot.writeFieldBegin(TRatingType.BIKE_LEVEL_FIELD_DESC);
                oprot.writeI32(_myStruct.bikeLevel.getValue());
                oprot.writeFieldEnd();
            }
            // The stop marker tells readers that the field list has ended.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public final void read(TProtocol iprot, TBase struct) throws TException {
            TRatingType _myStruct = (TRatingType) struct;
            iprot.readStructBegin();
            // Loops field by field until the stop marker, type 0, so fields may arrive in any
            // order and a repeated field keeps its last value.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        // Wire type 8 is I32; a field with the right id but another type is
                        // skipped rather than misread.
                        if (schemeField.type == 8) {
                            _myStruct.distance = TDistance.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {
                            _myStruct.bikeLevel = TBikeLevel.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // Unknown ids are skipped, so data from a writer that sends extra fields
                        // still decodes.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs only after the whole struct is consumed, so the stream stays aligned even when
            // a field is missing; a field left null, whether absent or because findByValue
            // returned null, is rejected here.
            _myStruct.validate();
        }

        /**
         * Same loop and checks as read, taking a struct that is already cast.
         */
        private static void readValues(TProtocol iprot, TRatingType _myStruct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            _myStruct.distance = TDistance.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {
                            _myStruct.bikeLevel = TBikeLevel.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            _myStruct.validate();
        }

        /**
         * Same layout as write: validate, then both tagged fields, then the stop marker.
         */
        private static void writeValues(TProtocol oprot, TRatingType _myStruct) throws TException {
            _myStruct.validate();
            oprot.writeStructBegin(TRatingType.STRUCT_DESC);
            if (_myStruct.distance != null) {
                oprot.writeFieldBegin(TRatingType.DISTANCE_FIELD_DESC);
                oprot.writeI32(_myStruct.distance.getValue());
                oprot.writeFieldEnd();
            }
            if (_myStruct.bikeLevel != null) {
                oprot.writeFieldBegin(TRatingType.BIKE_LEVEL_FIELD_DESC);
                oprot.writeI32(_myStruct.bikeLevel.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
