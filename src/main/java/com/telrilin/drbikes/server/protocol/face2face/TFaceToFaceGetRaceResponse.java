/*
 * Holds a Thrift response that pairs a nested race-response struct (field id 1) with a 32-bit
 * point count (field id 2), and moves it to and from Thrift protocols. read and write ask the
 * protocol for its scheme class, look that class up in a shared static map, and hand the work to
 * either a field-tagged standard scheme or a positional tuple scheme. Both fields are required:
 * the standard scheme calls validate after reading and before writing, so an incomplete message
 * fails. A nested struct counts as set when it is non-null, while the int's set state lives in a
 * bit field. Java serialization goes through the same Thrift write and read using the compact
 * protocol.
 */
package com.telrilin.drbikes.server.protocol.face2face;

import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;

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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Ordering compares, field by field, first whether each side has the field set (unset sorts before
 * set) and then the values. Equality and hashing look at values only.
 */
public class TFaceToFaceGetRaceResponse implements Serializable, Cloneable, Comparable, TBase {

    private static final int ZERO = 0;

    /**
     * Struct name passed to writeStructBegin by the standard scheme.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TFaceToFaceGetRaceResponse");

    /**
     * Wire type and id here must match the case labels in StandardSchemeImpl.read and in
     * findByThriftId, or the field would be skipped on read.
     */
    private static final TField RESPONSE_DATA_FIELD_DESC
            = new TField("responseData", TType.STRUCT, (short) 1);
    private static final TField USER_REDUCED_POINTS_FIELD_DESC
            = new TField("userReducedPoints", TType.I32, (short) 2);

    /**
     * Keyed by the scheme class a protocol reports from getScheme(). read and write use it to pick
     * the standard or tuple encoding.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES
            = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    /**
     * Unmodifiable, and registered with FieldMetaData under this class so Thrift utilities can
     * find the field names, requirement levels and types by class.
     */
    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;

    static {
        Map<_Fields, FieldMetaData> tmpMap
                = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.RESPONSE_DATA, new FieldMetaData("responseData", TFieldRequirementType.REQUIRED,
                new StructMetaData(TType.STRUCT, TGetRaceResponseData.class)));
        tmpMap.put(_Fields.USER_REDUCED_POINTS, new FieldMetaData("userReducedPoints", TFieldRequirementType.REQUIRED,
                new FieldValueMetaData(TType.I32)));
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TFaceToFaceGetRaceResponse.class, META_DATA_MAP);
    }

    /**
     * Bit 0 records whether userReducedPoints was assigned, since an int has no null. responseData
     * needs no bit because null marks it unset.
     */
    private byte __isset_bitfield = 0;

    private TGetRaceResponseData responseData;
    private int userReducedPoints;

    /**
     * Maps each field to its wire id and name. Lookups by unknown id or name return null instead
     * of throwing.
     */
    public static enum _Fields implements TFieldIdEnum {

        RESPONSE_DATA((short) 1, "responseData"),
        USER_REDUCED_POINTS((short) 2, "userReducedPoints");

        /**
         * Filled once by the static block below from each constant's getFieldName, so
         * findByName("userReducedPoints") gives USER_REDUCED_POINTS.
         */
        private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        /**
         * An id outside 1 and 2, such as 3, yields null, which lets callers like fieldForId treat
         * it as unknown.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch (fieldId) {
                case 1:
                    fields = RESPONSE_DATA;
                    break;
                case 2:
                    fields = USER_REDUCED_POINTS;
                    break;
                default:
                    fields = null;
            }
            return fields;
        }

        /**
         * For id 3 this throws IllegalArgumentException with the message "Field 3 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException(
                        "Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        public static _Fields findByName(String fieldName) {
            return BY_NAME.get(fieldName);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        @Override
        public final short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public final String getFieldName() {
            return _fieldName;
        }
    }

    /**
     * Leaves responseData null and bit 0 clear, so validate fails until both fields are assigned.
     */
    public TFaceToFaceGetRaceResponse() {
    }

    /**
     * Marks the int as set along with assigning it. responseData is set only if the argument is
     * non-null.
     */
    private TFaceToFaceGetRaceResponse(
            TGetRaceResponseData responseData,
            int userReducedPoints
    ) {
        this();
        this.responseData = responseData;
        this.userReducedPoints = userReducedPoints;
        setUserReducedPointsSet(true);
    }

    public TFaceToFaceGetRaceResponse(TFaceToFaceGetRaceResponse other) {
        // Copying the bit field carries over whether the int was assigned.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetResponseData()) {
            // The nested struct is rebuilt through its own copy constructor rather than shared. A
            // null source stays null here.
            this.responseData = new TGetRaceResponseData(other.responseData);
        }
        this.userReducedPoints = other.userReducedPoints;
    }

    @Override
    public final TBase deepCopy() {
        return new TFaceToFaceGetRaceResponse(this);
    }

    private TFaceToFaceGetRaceResponse copy() {
        return new TFaceToFaceGetRaceResponse(this);
    }

    /**
     * Returns the object to the state of a fresh instance: both fields unset and the int back to
     * 0.
     */
    @Override
    public final void clear() {
        this.responseData = null;
        setUserReducedPointsSet(false);
        this.userReducedPoints = 0;
    }

    public final TGetRaceResponseData getResponseData() {
        return this.responseData;
    }

    /**
     * Passing null here is the same as unsetting the field.
     */
    private void setResponseData(TGetRaceResponseData responseData) {
        this.responseData = responseData;
    }

    private void unsetResponseData() {
        this.responseData = null;
    }

    /** Returns true if field responseData is set (has been assigned a value) and false otherwise */
    private boolean isSetResponseData() {
        return this.responseData != null;
    }

    private static void validateNothing() {
    }

    public final int getUserReducedPoints() {
        return this.userReducedPoints;
    }

    private void setUserReducedPoints(int userReducedPoints) {
        this.userReducedPoints = userReducedPoints;
        setUserReducedPointsSet(true);
    }

    /**
     * Clears only the set bit. The stored number stays, so getUserReducedPoints still returns the
     * old value.
     */
    private void unsetUserReducedPoints() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
    }

    /** Returns true if field userReducedPoints is set (has been assigned a value) and false otherwise */
    private boolean isSetUserReducedPoints() {
        return EncodingUtils.testBit(__isset_bitfield, 0);
    }

    /**
     * Public because both scheme readers assign the int field directly and then need to mark it as
     * set.
     */
    public final void setUserReducedPointsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 0, value);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue((_Fields) field, value);
    }

    /**
     * A null value unsets the field. Otherwise the value is cast, so a value of the wrong type
     * throws ClassCastException, and an Integer is unboxed into the int field.
     */
    private void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RESPONSE_DATA:
                if (value == null) {
                    unsetResponseData();
                } else {
                    setResponseData((TGetRaceResponseData) value);
                }
                break;

            case USER_REDUCED_POINTS:
                if (value == null) {
                    unsetUserReducedPoints();
                } else {
                    setUserReducedPoints((Integer) value);
                }
                break;

        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue((_Fields) field);
    }

    /**
     * The int comes back boxed as an Integer whether or not its set bit is on (0 after clear). An
     * unknown field throws IllegalStateException.
     */
    private Object getFieldValue(_Fields field) {
        Object value = null;
        switch (field) {
            case RESPONSE_DATA:
                value = getResponseData();
                break;

            case USER_REDUCED_POINTS:
                value = getUserReducedPoints();
                break;

            default:
                throw new IllegalStateException();
        }
        return value;
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSet((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case RESPONSE_DATA:
                return isSetResponseData();
            case USER_REDUCED_POINTS:
                return isSetUserReducedPoints();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TFaceToFaceGetRaceResponse)) {
            return false;
        }
        return this.deepEquals((TFaceToFaceGetRaceResponse) o);
    }

    /**
     * responseData matches when both are null, or when both are present and equal by its own
     * equals. userReducedPoints is compared by value alone, so the set bit plays no part in
     * equality.
     */
    public final boolean deepEquals(TFaceToFaceGetRaceResponse o) {
        boolean result = false;
        if (o != null) {
            boolean thisPresentResponseData = true && this.isSetResponseData();
            boolean otherPresentResponseData = true && o.isSetResponseData();
            if (!(thisPresentResponseData || otherPresentResponseData) || (thisPresentResponseData && otherPresentResponseData && (this.responseData.equals(o.responseData)))) {

            } else {
                return false;
            }

            boolean thisPresentUserReducedPoints = true;
            boolean otherPresentUserReducedPoints = true;
            if (!(thisPresentUserReducedPoints || otherPresentUserReducedPoints) || (thisPresentUserReducedPoints && otherPresentUserReducedPoints && (this.userReducedPoints == o.userReducedPoints))) {

                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_responseData = true && (this.isSetResponseData());
        builder.append(present_responseData);
        if (present_responseData) builder.append(this.responseData);

        boolean present_userReducedPoints = true;
        builder.append(present_userReducedPoints);
        if (present_userReducedPoints) builder.append(this.userReducedPoints);

        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObj) {
        return compareTo((TFaceToFaceGetRaceResponse) otherObj);
    }

    /**
     * Objects of different classes order by class name. Otherwise, if both have responseData set,
     * points 5 against 9 give a negative result. Casting a non-matching argument in the public
     * overload throws ClassCastException.
     */
    private int compareTo(TFaceToFaceGetRaceResponse otherObj) {
        int lastComparison = 0;

        if (!getClass().equals(otherObj.getClass())) {
            return getClass().getName().compareTo(otherObj.getClass().getName());
        }

        // Boolean ordering puts false before true, so an instance lacking responseData sorts
        // first.
        lastComparison = Boolean.valueOf(isSetResponseData()).compareTo(otherObj.isSetResponseData());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResponseData()) {
            lastComparison = TBaseHelper.compareTo(this.responseData, otherObj.responseData);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUserReducedPoints()).compareTo(otherObj.isSetUserReducedPoints());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUserReducedPoints()) {
            lastComparison = TBaseHelper.compareTo(this.userReducedPoints, otherObj.userReducedPoints);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    private static _Fields fieldForThriftId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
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
    public String toString() {
        StringBuilder sb = new StringBuilder("TFaceToFaceGetRaceResponse(");
        boolean first = true;

        sb.append("responseData:");
        if (this.responseData == null) {
            sb.append("null");
        } else {
            sb.append(this.responseData);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("userReducedPoints:");
        sb.append(this.userReducedPoints);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks responseData first, then the int's set bit, and the message includes this struct's
     * text. Only after both pass does it validate the nested struct recursively.
     */
    public final void validate() throws TException {
        if (!isSetResponseData()) {
            throw new TProtocolException("Required field 'responseData' is unset! Struct:" + toString());
        }

        if (!isSetUserReducedPoints()) {
            throw new TProtocolException("Required field 'userReducedPoints' is unset! Struct:" + toString());
        }

        if (responseData != null) {
            responseData.validate();
        }
    }

    /**
     * Java serialization writes this object's Thrift compact encoding into the stream. A
     * TException is rethrown as an IOException carrying only its message.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new java.io.IOException(te.getMessage());
        }
    }

    /**
     * Clears the bit field before reading, so the set state comes only from the data in the
     * stream.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new java.io.IOException(te.getMessage());
        }
    }

    private static class StandardSchemeFactory implements SchemeFactory {
        public StandardScheme getScheme() {
            return new StandardSchemeImpl();
        }
    }

    /**
     * Field-tagged encoding: each field is written with its id and type, and a stop marker ends
     * the struct.
     */
    private static class StandardSchemeImpl extends StandardScheme<TFaceToFaceGetRaceResponse> {

        /**
         * Reads fields until STOP. A field with an unknown id or an unexpected type is skipped, so
         * extra or mistyped fields do not stop the read. The closing validate throws
         * TProtocolException if either required field never arrived.
         */
        public void read(TProtocol iprot, TFaceToFaceGetRaceResponse struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == TType.STRUCT) {
                            // Each field 1 met builds a new nested struct, so a repeated field
                            // replaces the earlier value.
                            struct.responseData = new TGetRaceResponseData();
                            struct.responseData.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.I32) {
                            // The set bit must follow the assignment, or validate would reject the
                            // int as missing.
                            struct.userReducedPoints = iprot.readI32();
                            struct.setUserReducedPointsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            struct.validate();
        }

        public void write(TProtocol oprot, TFaceToFaceGetRaceResponse struct) throws TException {
            // Validating first means nothing reaches the protocol for an incomplete struct.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.responseData != null) {
                oprot.writeFieldBegin(RESPONSE_DATA_FIELD_DESC);
                struct.responseData.write(oprot);
                oprot.writeFieldEnd();
            }
            // The int field is written without a presence check.
            oprot.writeFieldBegin(USER_REDUCED_POINTS_FIELD_DESC);
            oprot.writeI32(struct.userReducedPoints);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class TupleSchemeFactory implements SchemeFactory {
        public TupleScheme getScheme() {
            return new TupleSchemeImpl();
        }
    }

    /**
     * Positional encoding with no field headers or ids: responseData and then the int, in fixed
     * order. Reader and writer must keep that order in step, and this scheme does not call
     * validate.
     */
    private static class TupleSchemeImpl extends TupleScheme<TFaceToFaceGetRaceResponse> {

        public void write(TProtocol prot, TFaceToFaceGetRaceResponse struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            struct.responseData.write(oprot);
            oprot.writeI32(struct.userReducedPoints);
        }

        public void read(TProtocol prot, TFaceToFaceGetRaceResponse struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The read mirrors the write order. Afterwards responseData is non-null and the int is
            // marked set.
            struct.responseData = new TGetRaceResponseData();
            struct.responseData.read(iprot);
            struct.userReducedPoints = iprot.readI32();
            struct.setUserReducedPointsSet(true);
        }
    }

}
