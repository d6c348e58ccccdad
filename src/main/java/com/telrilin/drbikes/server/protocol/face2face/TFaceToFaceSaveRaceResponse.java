/*
 * Holds the reply to saving a face-to-face race (a RaceResult, a TEloRating and an int of opponent
 * points) and moves it across Thrift protocols. The static block registers a standard and a tuple
 * scheme factory, and read and write look one up by the protocol's getScheme() class and delegate
 * to it. The standard scheme reads tagged fields in any order, skips unknown or mistyped ones,
 * then validates; it validates before writing too. The tuple scheme writes the three values by
 * position without tags, so its write and read must keep the same order. result and rating count
 * as set when non-null; opponentPoints uses bit 0 of __isset_bitfield.
 */
package com.telrilin.drbikes.server.protocol.face2face;

import com.telrilin.drbikes.server.protocol.race.RaceResult;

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
import org.apache.thrift.meta_data.EnumMetaData;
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
 * Implements raw Comparable, so compareTo takes Object and casts it; equality, hashing and
 * ordering all walk the three fields in id order 1, 2, 3.
 */
public class TFaceToFaceSaveRaceResponse implements Serializable, Cloneable, Comparable, TBase {

    private static final TStruct STRUCT_DESC = new TStruct("TFaceToFaceSaveRaceResponse");
    /**
     * Type byte 8 is the Thrift I32 code: the enum goes on the wire as its int value under field
     * id 1.
     */
    private static final TField RESULT_FIELD_DESC = new TField("result", (byte) 8, (short) 1);
    /**
     * Type byte 12 is the Thrift STRUCT code; the nested TEloRating is written inline under field
     * id 2.
     */
    private static final TField RATING_FIELD_DESC = new TField("rating", (byte) 12, (short) 2);
    private static final TField OPPONENT_POINTS_FIELD_DESC = new TField("opponentPoints", (byte) 8, (short) 3);
    /**
     * Keyed by scheme class; read and write pass the protocol's getScheme() result as the key, so
     * only StandardScheme and TupleScheme protocols find a factory here.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    /**
     * Names bit index 0, which the opponentPoints isset methods pass as a literal 0 rather than
     * through this constant.
     */
    private static final int __OPPONENTPOINTS_ISSET_ID = 0;
    /**
     * Per-field metadata; each entry passes requirement byte 1, and validate likewise insists all
     * three fields are set.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * An int cannot be null, so bit 0 here is what records whether opponentPoints has been
     * assigned.
     */
    private byte __isset_bitfield = 0;

    static {
        schemes.put(StandardScheme.class, new StandardSchemeFactory());
        schemes.put(TupleScheme.class, new TupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.RESULT, new FieldMetaData("result", (byte) 1,
                new EnumMetaData(TType.ENUM, RaceResult.class)));
        tmpMap.put(_Fields.RATING, new FieldMetaData("rating", (byte) 1,
                new StructMetaData(TType.STRUCT, TEloRating.class)));
        tmpMap.put(_Fields.OPPONENT_POINTS, new FieldMetaData("opponentPoints", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        // Wrapped read-only before it is published and registered, so later callers cannot alter
        // the field table.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map globally under this class so Thrift metadata lookups by class can find
        // it.
        FieldMetaData.addStructMetaDataMap(TFaceToFaceSaveRaceResponse.class, metaDataMap);
    }

    private RaceResult result;
    private TEloRating rating;
    private int opponentPoints;

    /**
     * Delegates to the copy constructor, so the nested rating is copied, not shared.
     */
    @Override
    public final TBase deepCopy() {
        return new TFaceToFaceSaveRaceResponse(this);
    }

    public TFaceToFaceSaveRaceResponse() {
    }

    /**
     * Copies the isset bits first so the copy reports opponentPoints as set exactly when the
     * source does; result is taken by reference and rating is rebuilt through the TEloRating copy
     * constructor.
     */
    public TFaceToFaceSaveRaceResponse(TFaceToFaceSaveRaceResponse other) {
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetResult()) {
            this.result = other.result;
        }
        if (other.isSetRating()) {
            this.rating = new TEloRating(other.rating);
        }
        // Copied regardless of the isset bit, so an unset value of 0 or a stale value carries over
        // unchanged.
        this.opponentPoints = other.opponentPoints;
    }

    /**
     * Sets opponentPoints through the field and then marks bit 0, because assigning the int alone
     * leaves isSetOpponentPoints false.
     */
    private TFaceToFaceSaveRaceResponse(RaceResult result, TEloRating rating, int opponentPoints) {
        this();
        this.result = result;
        this.rating = rating;
        this.opponentPoints = opponentPoints;
        setOpponentPointsIsSet(true);
    }

    private TFaceToFaceSaveRaceResponse copy() {
        return new TFaceToFaceSaveRaceResponse(this);
    }

    /**
     * Leaves every field unset, so validate and both standard scheme write paths throw until all
     * three are assigned again.
     */
    @Override
    public final void clear() {
        this.result = null;
        this.rating = null;
        setOpponentPointsIsSet(false);
        this.opponentPoints = 0;
    }

    public final RaceResult getResult() {
        return this.result;
    }

    private void setResult(RaceResult result) {
        this.result = result;
    }

    private void unsetResult() {
        this.result = null;
    }

    private boolean isSetResult() {
        return this.result != null;
    }

    private static void emptyResultHook() {
    }

    public final TEloRating getRating() {
        return this.rating;
    }

    private void setRating(TEloRating rating) {
        this.rating = rating;
    }

    private void unsetRating() {
        this.rating = null;
    }

    private boolean isSetRating() {
        return this.rating != null;
    }

    private static void emptyRatingHook() {
    }

    public final int getOpponentPoints() {
        return this.opponentPoints;
    }

    /**
     * Sets the value and bit 0 together; assigning opponentPoints directly would leave the struct
     * failing validate.
     */
    private void setOpponentPoints(int opponentPoints) {
        this.opponentPoints = opponentPoints;
        setOpponentPointsIsSet(true);
    }

    /**
     * Clears only the isset bit; the stored int keeps its previous value, which getOpponentPoints
     * and toString still show.
     */
    private void unsetOpponentPoints() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    private boolean isSetOpponentPoints() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Public because the scheme classes call it after assigning opponentPoints directly while
     * decoding.
     */
    public final void setOpponentPointsIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * Null clears a field: result and rating become null, while for OPPONENT_POINTS only bit 0 is
     * cleared and the int is kept. A non-null value is cast to the field's type, so passing a
     * String for RATING throws ClassCastException.
     */
    private void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RESULT:
                if (value == null) {
                    this.result = null;
                } else {
                    this.result = (RaceResult) value;
                }
                break;

            case RATING:
                if (value == null) {
                    this.rating = null;
                } else {
                    this.rating = (TEloRating) value;
                }
                break;

            case OPPONENT_POINTS:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
                } else {
                    // Unboxes the Integer, e.g. Integer.valueOf(12) stores 12 and then marks bit 0
                    // so the value counts as set.
                    this.opponentPoints = (Integer) value;
                    setOpponentPointsIsSet(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Casts the id to this struct's _Fields, so an id enum from another struct throws
     * ClassCastException; a null id makes the switch throw NullPointerException.
     */
    @Override
    public final void setFieldValue(TFieldIdEnum fieldID, Object value) {
        _Fields field = (_Fields) fieldID;

        switch (field) {
            case RESULT:
                if (value == null) {
                    this.result = null;
                } else {
                    this.result = (RaceResult) value;
                }
                break;

            case RATING:
                if (value == null) {
                    this.rating = null;
                } else {
                    this.rating = (TEloRating) value;
                }
                break;

            case OPPONENT_POINTS:
                if (value == null) {
                    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
                } else {
                    this.opponentPoints = (Integer) value;
                    setOpponentPointsIsSet(true);
                }
                break;

            default:
                break;
        }
    }

    private Object getFieldValue(_Fields field) {
        Object ret;
        switch (field) {
            case RESULT:
                ret = this.result;
                break;

            case RATING:
                ret = this.rating;
                break;

            case OPPONENT_POINTS:
                ret = Integer.valueOf(this.opponentPoints);
                break;

            default:
                throw new IllegalStateException();
        }
        return ret;
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum fieldID) {
        _Fields field = (_Fields) fieldID;
        Object ret;
        switch (field) {
            case RESULT:
                ret = this.result;
                break;

            case RATING:
                ret = this.rating;
                break;

            case OPPONENT_POINTS:
                ret = Integer.valueOf(this.opponentPoints);
                break;

            default:
                throw new IllegalStateException();
        }
        return ret;
    }

    @Override
    public final boolean isSet(TFieldIdEnum fieldID) {
        if (fieldID == null) {
            throw new IllegalArgumentException();
        }
        boolean ret;
        _Fields field = (_Fields) fieldID;
        switch (field) {
            case RESULT:
                ret = isSetResult();
                break;

            case RATING:
                ret = isSetRating();
                break;

            case OPPONENT_POINTS:
                ret = isSetOpponentPoints();
                break;

            default:
                throw new IllegalStateException();
        }
        return ret;
    }

    private boolean isSet(_Fields obj) {
        if (obj == null) {
            throw new IllegalArgumentException();
        }
        boolean ret;
        _Fields field = obj;
        switch (field) {
            case RESULT:
                ret = isSetResult();
                break;

            case RATING:
                ret = isSetRating();
                break;

            case OPPONENT_POINTS:
                ret = isSetOpponentPoints();
                break;

            default:
                throw new IllegalStateException();
        }
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        return ((obj == null) || !(obj instanceof TFaceToFaceSaveRaceResponse))
                ? false
                : equalsTo((TFaceToFaceSaveRaceResponse) obj);
    }

    /**
     * For result and rating a field differs if only one side has it, or both have it with unequal
     * values. opponentPoints is treated as present on both sides, so it is compared by value
     * regardless of isset bits: two cleared instances, both holding 0, are equal.
     */
    public final boolean equalsTo(TFaceToFaceSaveRaceResponse obj) {
        if (obj == null) {
            return false;
        }
        boolean this_present_result = isSetResult();
        boolean that_present_result = obj.isSetResult();
        if ((this_present_result || that_present_result) && (!this_present_result
                || !that_present_result || !this.result.equals(obj.result))) {
            return false;
        }
        boolean this_present_rating = isSetRating();
        boolean that_present_rating = obj.isSetRating();
        // The nested rating is compared with TEloRating.isEqualTo, not equals.
        if ((this_present_rating || that_present_rating) && (!this_present_rating
                || !that_present_rating || !this.rating.isEqualTo(obj.rating))) {
            return false;
        }
        boolean this_present_opponentPoints = true;
        boolean that_present_opponentPoints = true;
        if ((this_present_opponentPoints || that_present_opponentPoints) && (!this_present_opponentPoints
                || !that_present_opponentPoints || this.opponentPoints != obj.opponentPoints)) {
            return false;
        }
        return true;
    }

    /**
     * Appends a presence flag before each value so an unset field and a set one hash differently;
     * result contributes its int getValue, and opponentPoints is always appended.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_result = isSetResult();
        builder.append(present_result);
        if (present_result) {
            builder.append(this.result.getValue());
        }
        boolean present_rating = isSetRating();
        builder.append(present_rating);
        if (present_rating) {
            builder.append(this.rating);
        }
        boolean present_opponentPoints = true;
        builder.append(present_opponentPoints);
        if (present_opponentPoints) {
            builder.append(this.opponentPoints);
        }
        return builder.toHashCode();
    }

    /**
     * Casts first, so an argument of another type throws ClassCastException; the class-name
     * comparison only separates subclasses. Per field, presence is compared before value, and
     * since false sorts before true an unset field orders first: if only this has result set,
     * Boolean.valueOf(true).compareTo(false) gives 1.
     */
    @Override
    public int compareTo(Object obj) {
        TFaceToFaceSaveRaceResponse other = (TFaceToFaceSaveRaceResponse) obj;
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        lastComparison = Boolean.valueOf(isSetResult()).compareTo(other.isSetResult());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResult()) {
            lastComparison = TBaseHelper.compareTo(this.result, other.result);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRating()).compareTo(other.isSetRating());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRating()) {
            lastComparison = TBaseHelper.compareTo(this.rating, other.rating);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Unlike equals, ordering checks bit 0 here, so a set opponentPoints sorts after an unset
        // one even when both hold the same int.
        lastComparison = Boolean.valueOf(isSetOpponentPoints()).compareTo(other.isSetOpponentPoints());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOpponentPoints()) {
            lastComparison = TBaseHelper.compareTo(this.opponentPoints, other.opponentPoints);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    private int compareToTyped(TFaceToFaceSaveRaceResponse other) {
        return compareTo(other);
    }

    /**
     * Yields null for ids other than 1, 2 and 3.
     */
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    private static _Fields lookupField(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints opponentPoints whether or not bit 0 is set, so an unset value shows as 0 or its last
     * value.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TFaceToFaceSaveRaceResponse(");

        sb.append("result:");
        if (this.result == null) {
            sb.append("null");
        } else {
            sb.append(this.result);
        }
        sb.append(", ");
        sb.append("rating:");
        if (this.rating == null) {
            sb.append("null");
        } else {
            sb.append(this.rating);
        }
        sb.append(", ");
        sb.append("opponentPoints:");
        sb.append(this.opponentPoints);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks result, rating and opponentPoints in that order and throws on the first unset one,
     * with the struct's text in the message; then the nested rating validates itself.
     */
    public final void validate() throws TException {
        if (!isSetResult()) {
            throw new TProtocolException("Required field 'result' is unset! Struct:" + toString());
        }

        if (!isSetRating()) {
            throw new TProtocolException("Required field 'rating' is unset! Struct:" + toString());
        }

        if (!isSetOpponentPoints()) {
            throw new TProtocolException("Required field 'opponentPoints' is unset! Struct:" + toString());
        }

        if (this.rating != null) {
            this.rating.validate();
        }
    }

    /**
     * Java serialization is routed through TCompactProtocol; a TException is rethrown as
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
     * Zeroes the isset bits before decoding so only bits set by this read remain.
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
     * Each getScheme call returns a new scheme instance.
     */
    private static final class StandardSchemeFactory
            implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl();
        }

        private static StandardSchemeImpl createScheme() {
            return new StandardSchemeImpl();
        }
    }

    private static final class StandardSchemeImpl extends StandardScheme {
        @Override
        public final void read(TProtocol iprot, TBase base) throws TException {
            TFaceToFaceSaveRaceResponse struct = (TFaceToFaceSaveRaceResponse) base;
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            // If findByValue yields null for the wire int, result stays unset and
                            // validate rejects the struct.
                            struct.result = RaceResult.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;

                    case 2:
                        if (schemeField.type == 12) {
                            // A fresh TEloRating is built each time, so a struct reused for
                            // reading never shares a rating with its previous contents.
                            struct.rating = new TEloRating();
                            struct.rating.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;

                    case 3:
                        if (schemeField.type == 8) {
                            struct.opponentPoints = iprot.readI32();
                            // Marks bit 0 only after a correctly typed value arrives; a skipped
                            // field leaves it clear and validate then throws.
                            struct.setOpponentPointsIsSet(true);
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
            // Runs after readStructEnd so the whole struct has been consumed from the stream
            // before any required field is reported missing.
            struct.validate();
        }

        @Override
        public final void write(TProtocol oprot, TBase base) throws TException {
            TFaceToFaceSaveRaceResponse struct = (TFaceToFaceSaveRaceResponse) base;
            struct.validate();

            oprot.writeStructBegin(TFaceToFaceSaveRaceResponse.STRUCT_DESC);
            if (struct.result != null) {
                oprot.writeFieldBegin(TFaceToFaceSaveRaceResponse.RESULT_FIELD_DESC);
                oprot.writeI32(struct.result.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.rating != null) {
                oprot.writeFieldBegin(TFaceToFaceSaveRaceResponse.RATING_FIELD_DESC);
                struct.rating.write(oprot);
                oprot.writeFieldEnd();
            }
            // Written with no null or isset check, because opponentPoints is a primitive that
            // validate has already required.
            oprot.writeFieldBegin(TFaceToFaceSaveRaceResponse.OPPONENT_POINTS_FIELD_DESC);
            oprot.writeI32(struct.opponentPoints);
            oprot.writeFieldEnd();
            // The STOP marker is what ends the reader's loop on the other side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Same decoding steps as the read override above, taking the struct already typed instead
         * of casting a TBase.
         */
        private static void read(TProtocol iprot, TFaceToFaceSaveRaceResponse struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            struct.result = RaceResult.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;

                    case 2:
                        if (schemeField.type == 12) {
                            struct.rating = new TEloRating();
                            struct.rating.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;

                    case 3:
                        if (schemeField.type == 8) {
                            struct.opponentPoints = iprot.readI32();
                            struct.setOpponentPointsIsSet(true);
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

        /**
         * Same encoding steps as the write override above, taking the struct already typed.
         */
        private static void write(TProtocol oprot, TFaceToFaceSaveRaceResponse struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(TFaceToFaceSaveRaceResponse.STRUCT_DESC);
            if (struct.result != null) {
                oprot.writeFieldBegin(TFaceToFaceSaveRaceResponse.RESULT_FIELD_DESC);
                oprot.writeI32(struct.result.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.rating != null) {
                oprot.writeFieldBegin(TFaceToFaceSaveRaceResponse.RATING_FIELD_DESC);
                struct.rating.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(TFaceToFaceSaveRaceResponse.OPPONENT_POINTS_FIELD_DESC);
            oprot.writeI32(struct.opponentPoints);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Each getScheme call returns a new tuple scheme instance.
     */
    private static final class TupleSchemeFactory
            implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new TupleSchemeImpl();
        }

        private static TupleSchemeImpl createScheme() {
            return new TupleSchemeImpl();
        }
    }

    private static final class TupleSchemeImpl extends TupleScheme {
        @Override
        public final void write(TProtocol prot, TBase base) throws TException {
            TFaceToFaceSaveRaceResponse struct = (TFaceToFaceSaveRaceResponse) base;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.result.getValue());
            struct.rating.write(oprot);
            oprot.writeI32(struct.opponentPoints);
        }

        @Override
        public final void read(TProtocol prot, TBase base) throws TException {
            TFaceToFaceSaveRaceResponse struct = (TFaceToFaceSaveRaceResponse) base;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.result = RaceResult.findByValue(iprot.readI32());
            struct.rating = new TEloRating();
            struct.rating.read(iprot);
            struct.opponentPoints = iprot.readI32();
            struct.setOpponentPointsIsSet(true);
        }

        /**
         * Same positional layout as the write override, taking the struct already typed.
         */
        private static void write(TProtocol prot, TFaceToFaceSaveRaceResponse struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.result.getValue());
            struct.rating.write(oprot);
            oprot.writeI32(struct.opponentPoints);
        }

        /**
         * Same positional decoding as the read override, taking the struct already typed.
         */
        private static void read(TProtocol prot, TFaceToFaceSaveRaceResponse struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.result = RaceResult.findByValue(iprot.readI32());
            struct.rating = new TEloRating();
            struct.rating.read(iprot);
            struct.opponentPoints = iprot.readI32();
            struct.setOpponentPointsIsSet(true);
        }
    }

    /**
     * Maps each Thrift field id and name to a constant; ids 1 to 3 match the field descriptors
     * declared at the top of the class.
     */
    public static enum _Fields implements TFieldIdEnum {
        RESULT((short) 1, "result"),
        RATING((short) 2, "rating"),
        OPPONENT_POINTS((short) 3, "opponentPoints");
        /**
         * Filled once from every constant by the static block below, so findByName answers by map
         * lookup.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Answers by switch on the id; any id other than 1, 2 or 3 yields null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return RESULT;

                case 2:
                    return RATING;

                case 3:
                    return OPPONENT_POINTS;
            }
            return null;
        }

        /**
         * Same lookup, but an unknown id, e.g. 7, throws IllegalArgumentException naming the id
         * instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Uses the wire names, e.g. "opponentPoints" rather than the constant name; an unknown
         * name yields null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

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
}
