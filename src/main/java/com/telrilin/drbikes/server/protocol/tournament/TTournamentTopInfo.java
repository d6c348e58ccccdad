/*
 * Holds one tournament-top entry with a required long place, a required TopStanding standing and
 * an optional int percent, and moves it over Apache Thrift protocols and Java serialization.
 * Presence of place and percent is kept as two bits of one shared byte, while standing counts as
 * present whenever its reference is non-null. read and write look up a scheme factory by the
 * protocol's scheme class. The standard scheme writes tagged fields and checks the required fields
 * with validate, while the tuple scheme writes place and standing in fixed order followed by a
 * one-bit set that flags percent. Java serialization routes through the same write and read using
 * a compact protocol wrapped around the object streams.
 */
package com.telrilin.drbikes.server.protocol.tournament;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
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
 * Comparable is raw here, so compareTo accepts any Object and casts it; an argument of an
 * unrelated type fails with ClassCastException before any field is compared.
 */
public class TTournamentTopInfo implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Bit positions inside __isset_bitfield; the accessors below pass the literals 0 and 1
     * directly, so these constants and those literals have to agree.
     */
    private static final int PLACE_ISSET_BIT = 0;
    private static final int PERCENT_ISSET_BIT = 1;
    private static final TStruct STRUCT_DESC = new TStruct("TTournamentTopInfo");
    /**
     * Descriptors used by the standard scheme; the type bytes are Thrift TType codes, 10 for I64
     * and 8 for I32 (enums travel as I32), and the short is the field id the reader switches on.
     */
    private static final TField PLACE_FIELD_DESC = new TField("place", (byte) 10, (short) 1);
    private static final TField STANDING_FIELD_DESC = new TField("standing", (byte) 8, (short) 2);
    private static final TField PERCENT_FIELD_DESC = new TField("percent", (byte) 8, (short) 3);
    /**
     * Maps a protocol's scheme class to the factory that read and write use; it is filled once in
     * the static block with a standard and a tuple entry, so a protocol reporting any other scheme
     * class gets null and read or write throws NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    /**
     * Per-field metadata, made unmodifiable and registered with FieldMetaData in the static block;
     * requirement byte 1 marks a required field and 2 an optional one.
     */
    public static final Map<_Fields, FieldMetaData> META_DATA;
    /**
     * Presence flags for the two primitive fields, bit 0 for place and bit 1 for percent; since
     * primitives cannot be null, these bits are the only way to tell a stored zero from an absent
     * value.
     */
    private byte __isset_bitfield = 0;
    /**
     * Names PERCENT as the single optional field, matching the metadata entry that carries
     * requirement byte 2.
     */
    private TTournamentTopInfo._Fields[] optionals = new TTournamentTopInfo._Fields[]{TTournamentTopInfo._Fields.PERCENT};
    private long place;
    private TopStanding standing;
    private int percent;

    /**
     * Leaves every field absent: both bits cleared and standing null, so validate rejects the
     * object until place and standing are given values.
     */
    public TTournamentTopInfo() {
    }

    /**
     * Sets both required fields; only place needs an explicit flag because standing's presence is
     * its non-null reference, so passing null here leaves standing absent.
     */
    private TTournamentTopInfo(long place, TopStanding standing) {
        this();
        this.place = place;
        this.setPlaceIsSet(true);
        this.standing = standing;
    }

    /**
     * Copies by value: the bitfield carries place and percent presence together in one assignment,
     * and standing, an enum constant, is shared by reference. When other lacks standing,
     * this.standing stays at its default null, so presence still matches.
     */
    public TTournamentTopInfo(TTournamentTopInfo other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.place = other.place;
        if (other.isSetStanding()) {
            this.standing = other.standing;
        }

        this.percent = other.percent;
    }

    /**
     * The copy constructor is enough for a deep copy because every field is a primitive or an enum
     * constant.
     */
    @Override
    public final TBase deepCopy() {
        return new TTournamentTopInfo(this);
    }

    private TTournamentTopInfo copy() {
        return new TTournamentTopInfo(this);
    }

    /**
     * Returns the struct to its no-arg state; the flags are cleared as well as the values, so a
     * later write or validate treats place and percent as absent rather than as zero.
     */
    @Override
    public final void clear() {
        this.setPlaceIsSet(false);
        this.place = 0L;
        this.standing = null;
        this.setPercentIsSet(false);
        this.percent = 0;
    }

    public final long getPlace() {
        return this.place;
    }

    private void setPlace(long place) {
        this.place = place;
        this.setPlaceIsSet(true);
    }

    /**
     * Clears only the flag; place keeps its old value, which getPlace still returns and equalsTo
     * still compares.
     */
    private void unsetPlace() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    private boolean isSetPlace() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Public so code that assigns place directly, such as the schemes, can mark it present;
     * EncodingUtils.setBit returns the byte with bit 0 forced to value and the other bit
     * untouched.
     */
    public final void setPlaceIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public final TopStanding getStanding() {
        return this.standing;
    }

    private void setStanding(TopStanding standing) {
        this.standing = standing;
    }

    private void unsetStanding() {
        this.standing = null;
    }

    /**
     * Standing has no bit of its own; null is its only absent state, so clear, unsetStanding or a
     * null passed to setFieldValue all make it absent.
     */
    private boolean isSetStanding() {
        return this.standing != null;
    }

    private static void placeholder() {
    }

    public final int getPercent() {
        return this.percent;
    }

    private void setPercent(int percent) {
        this.percent = percent;
        this.setPercentIsSet(true);
    }

    private void unsetPercent() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    /**
     * Percent is optional: both schemes emit it only when this bit is set, and toString leaves it
     * out otherwise.
     */
    public final boolean isSetPercent() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public final void setPercentIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    /**
     * Returns null for any id other than 1, 2 or 3 instead of throwing; callers that need a hard
     * failure can use _Fields.findByThriftIdOrThrow.
     */
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return TTournamentTopInfo._Fields.findByThriftId(fieldId);
    }

    /**
     * Generic setter reached through TBase: null unsets the field, otherwise the value is unboxed,
     * so PLACE needs a Long and PERCENT an Integer; an Integer passed for PLACE throws
     * ClassCastException. A null fieldId throws NullPointerException at the switch.
     */
    @Override
    public final void setFieldValue(TFieldIdEnum fieldId, Object value) {
        TTournamentTopInfo._Fields field = (TTournamentTopInfo._Fields) fieldId;
        switch (field) {
            case PLACE:
                if (value == null) {
                    this.unsetPlace();
                } else {
                    this.place = ((Long) value).longValue();
                    this.setPlaceIsSet(true);
                }
                break;
            case STANDING:
                if (value == null) {
                    this.unsetStanding();
                } else {
                    this.standing = (TopStanding) value;
                }
                break;
            case PERCENT:
                if (value == null) {
                    this.unsetPercent();
                } else {
                    this.percent = ((Integer) value).intValue();
                    this.setPercentIsSet(true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Follows the same per-field rules as setFieldValue but takes the typed enum directly, without
     * the cast.
     */
    private void setField(TTournamentTopInfo._Fields field, Object value) {
        switch (field) {
            case PLACE:
                if (value == null) {
                    this.unsetPlace();
                } else {
                    this.place = ((Long) value).longValue();
                    this.setPlaceIsSet(true);
                }
                break;
            case STANDING:
                if (value == null) {
                    this.unsetStanding();
                } else {
                    this.standing = (TopStanding) value;
                }
                break;
            case PERCENT:
                if (value == null) {
                    this.unsetPercent();
                } else {
                    this.percent = ((Integer) value).intValue();
                    this.setPercentIsSet(true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Boxes primitives and returns them whether or not their flag is set, so an unset place comes
     * back as 0L; callers check isSet first to tell absence from zero.
     */
    @Override
    public final Object getFieldValue(TFieldIdEnum fieldId) {
        TTournamentTopInfo._Fields field = (TTournamentTopInfo._Fields) fieldId;
        Object value;
        switch (field) {
            case PLACE:
                value = Long.valueOf(this.place);
                break;
            case STANDING:
                value = this.standing;
                break;
            case PERCENT:
                value = Integer.valueOf(this.percent);
                break;
            default:
                throw new IllegalStateException();
        }

        return value;
    }

    /**
     * Typed-enum counterpart of getFieldValue, with the same boxing and no presence check.
     */
    private Object getField(TTournamentTopInfo._Fields field) {
        Object value;
        switch (field) {
            case PLACE:
                value = Long.valueOf(this.place);
                break;
            case STANDING:
                value = this.standing;
                break;
            case PERCENT:
                value = Integer.valueOf(this.percent);
                break;
            default:
                throw new IllegalStateException();
        }

        return value;
    }

    /**
     * A null field throws IllegalArgumentException; a TFieldIdEnum belonging to another struct
     * throws ClassCastException at the cast, before the null check is reached.
     */
    @Override
    public final boolean isSet(TFieldIdEnum fieldId) {
        TTournamentTopInfo._Fields field = (TTournamentTopInfo._Fields) fieldId;
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            boolean result;
            switch (field) {
                case PLACE:
                    result = this.isSetPlace();
                    break;
                case STANDING:
                    result = this.isSetStanding();
                    break;
                case PERCENT:
                    result = this.isSetPercent();
                    break;
                default:
                    throw new IllegalStateException();
            }

            return result;
        }
    }

    /**
     * Same checks and results as isSet, for a typed enum.
     */
    private boolean isFieldSet(TTournamentTopInfo._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            boolean result;
            switch (field) {
                case PLACE:
                    result = this.isSetPlace();
                    break;
                case STANDING:
                    result = this.isSetStanding();
                    break;
                case PERCENT:
                    result = this.isSetPercent();
                    break;
                default:
                    throw new IllegalStateException();
            }

            return result;
        }
    }

    /**
     * Delegates to equalsTo after a non-null instanceof check; hashCode mixes the same three
     * fields, so equal objects produce equal hashes.
     */
    @Override
    public boolean equals(Object that) {
        return that != null && that instanceof TTournamentTopInfo ? this.equalsTo((TTournamentTopInfo) that) : false;
    }

    public final boolean equalsTo(TTournamentTopInfo that) {
        if (that == null) {
            return false;
        } else {
            // Place is treated as always present, so equality compares its raw value even when its
            // flag is clear: two structs both holding place 5, one flagged and one not, are equal
            // here.
            boolean this_present_place = true;
            boolean that_present_place = true;
            if (this_present_place || that_present_place) {
                if (!this_present_place || !that_present_place) {
                    return false;
                }

                if (this.place != that.place) {
                    return false;
                }
            }

            // Standing and percent must first agree on presence: one set and one absent is
            // unequal, and both absent skips the value comparison. Example: percent 0 unflagged
            // against percent 0 flagged returns false.
            boolean this_present_standing = this.isSetStanding();
            boolean that_present_standing = that.isSetStanding();
            if (this_present_standing || that_present_standing) {
                if (!this_present_standing || !that_present_standing) {
                    return false;
                }

                if (!this.standing.equals(that.standing)) {
                    return false;
                }
            }

            boolean this_present_percent = this.isSetPercent();
            boolean that_present_percent = that.isSetPercent();
            if (this_present_percent || that_present_percent) {
                if (!this_present_percent || !that_present_percent) {
                    return false;
                }

                if (this.percent != that.percent) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Appends a presence flag before each optional value so absent and zero hash differently;
     * place goes in unconditionally after a constant true, matching equalsTo. Standing contributes
     * its integer getValue rather than the enum reference, so the hash depends only on the enum's
     * numeric values.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(true);
        builder.append(this.place);
        boolean present_standing = this.isSetStanding();
        builder.append(present_standing);
        if (present_standing) {
            builder.append(this.standing.getValue());
        }

        boolean present_percent = this.isSetPercent();
        builder.append(present_percent);
        if (present_percent) {
            builder.append(this.percent);
        }

        return builder.toHashCode();
    }

    /**
     * Orders field by field in id order: for each field an unset one sorts before a set one
     * (Boolean false before true), and values are compared only when both are set. Example: place
     * 3 against place 7, both set, gives a negative result; with equal places and percent set only
     * on the other, this one sorts first.
     */
    @Override
    public int compareTo(Object other) {
        TTournamentTopInfo typedOther = (TTournamentTopInfo) other;
        int lastComparison = 0;
        // Objects of different runtime classes are ordered by class name and no fields are looked
        // at.
        if (!this.getClass().equals(typedOther.getClass())) {
            return this.getClass().getName().compareTo(typedOther.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(this.isSetPlace()).compareTo(Boolean.valueOf(typedOther.isSetPlace()));
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetPlace()) {
                    lastComparison = TBaseHelper.compareTo(this.place, typedOther.place);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetStanding()).compareTo(Boolean.valueOf(typedOther.isSetStanding()));
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    // Standing is compared as a Comparable, which for an enum follows declaration
                    // order and may differ from the getValue numbers used by hashCode and the wire
                    // encodings.
                    if (this.isSetStanding()) {
                        lastComparison = TBaseHelper.compareTo(this.standing, typedOther.standing);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetPercent()).compareTo(Boolean.valueOf(typedOther.isSetPercent()));
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetPercent()) {
                            lastComparison = TBaseHelper.compareTo(this.percent, typedOther.percent);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Typed counterpart of compareTo with identical ordering, minus the Object cast.
     */
    private int compareToInfo(TTournamentTopInfo typedOther) {
        int lastComparison = 0;
        if (!this.getClass().equals(typedOther.getClass())) {
            return this.getClass().getName().compareTo(typedOther.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(this.isSetPlace()).compareTo(Boolean.valueOf(typedOther.isSetPlace()));
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetPlace()) {
                    lastComparison = TBaseHelper.compareTo(this.place, typedOther.place);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetStanding()).compareTo(Boolean.valueOf(typedOther.isSetStanding()));
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetStanding()) {
                        lastComparison = TBaseHelper.compareTo(this.standing, typedOther.standing);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetPercent()).compareTo(Boolean.valueOf(typedOther.isSetPercent()));
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetPercent()) {
                            lastComparison = TBaseHelper.compareTo(this.percent, typedOther.percent);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        return 0;
                    }
                }
            }
        }
    }

    private static TTournamentTopInfo._Fields findField(int fieldId) {
        return TTournamentTopInfo._Fields.findByThriftId(fieldId);
    }

    /**
     * Chooses the scheme from the protocol's getScheme class; a standard-scheme read ends with
     * validate, a tuple-scheme read does not.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * A standard-scheme write validates first and throws before any bytes are written when place
     * or standing is missing.
     */
    @Override
    public final void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Place and standing always appear, standing as null when absent, while percent appears only
     * when flagged. Example: place 4, no standing, percent 15 prints TTournamentTopInfo(place:4,
     * standing:null, percent:15).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TTournamentTopInfo(");
        sb.append("place:");
        sb.append(this.place);
        sb.append(", ");
        sb.append("standing:");
        if (this.standing == null) {
            sb.append("null");
        } else {
            sb.append(this.standing);
        }

        if (this.isSetPercent()) {
            sb.append(", ");
            sb.append("percent:");
            sb.append(this.percent);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks place before standing, so when both are missing the message names place; percent is
     * optional and never checked. The message embeds toString of the failing struct.
     */
    public final void validate() throws TException {
        if (!this.isSetPlace()) {
            throw new TProtocolException("Required field 'place' is unset! Struct:" + this.toString());
        } else if (!this.isSetStanding()) {
            throw new TProtocolException("Required field 'standing' is unset! Struct:" + this.toString());
        }
    }

    /**
     * Java serialization goes through Thrift's compact protocol and therefore the standard scheme,
     * so a struct lacking place or standing cannot be serialized; a TException becomes an
     * IOException that keeps only the message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    /**
     * Clears the presence bits before reading so only fields found in the stream end up flagged;
     * the standard-scheme read then runs validate.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    static {
        // Runs once at class load: registers both scheme factories, then builds the metadata in an
        // EnumMap keyed by _Fields and publishes it to FieldMetaData under this class.
        SCHEME_FACTORIES.put(StandardScheme.class, new TTournamentTopInfo.StandardSchemeFactory((byte) 0));
        SCHEME_FACTORIES.put(TupleScheme.class, new TTournamentTopInfo.TupleSchemeFactory((byte) 0));
        Map<TTournamentTopInfo._Fields, FieldMetaData> tmpMap = new EnumMap<TTournamentTopInfo._Fields, FieldMetaData>(TTournamentTopInfo._Fields.class);
        tmpMap.put(_Fields.PLACE, new FieldMetaData("place", (byte) 1, new FieldValueMetaData((byte) 10)));
        tmpMap.put(_Fields.STANDING, new FieldMetaData("standing", (byte) 1, new EnumMetaData(TType.ENUM, TopStanding.class)));
        tmpMap.put(_Fields.PERCENT, new FieldMetaData("percent", (byte) 2, new FieldValueMetaData((byte) 8)));
        META_DATA = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TTournamentTopInfo.class, META_DATA);
    }

    /**
     * Links each field to its Thrift id and name; these ids must match the TField descriptors and
     * the switch cases in both schemes.
     */
    public static enum _Fields implements TFieldIdEnum {
        PLACE((short) 1, "place"),
        STANDING((short) 2, "standing"),
        PERCENT((short) 3, "percent");

        private static final Map<String, TTournamentTopInfo._Fields> byName;
        private final short _thriftId;
        private final String _fieldName;

        static {
            // Filled once when the enum loads, from every constant's name, so findByName returns
            // null for unknown or case-mismatched names such as Place.
            byName = new HashMap<String, TTournamentTopInfo._Fields>();
            for (TTournamentTopInfo._Fields field : EnumSet.allOf(TTournamentTopInfo._Fields.class)) {
                byName.put(field.getFieldName(), field);
            }

        }

        /**
         * Unknown ids, including 0 and negatives, return null rather than throwing.
         */
        public static TTournamentTopInfo._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return PLACE;
                case 2:
                    return STANDING;
                case 3:
                    return PERCENT;
                default:
                    return null;
            }
        }

        /**
         * For callers that want a failure instead of null; an id of 9, for example, throws
         * IllegalArgumentException with the message Field 9 doesn't exist!
         */
        public static TTournamentTopInfo._Fields findByThriftIdOrThrow(int fieldId) {
            TTournamentTopInfo._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
            } else {
                return fields;
            }
        }

        public static TTournamentTopInfo._Fields findByName(String name) {
            return byName.get(name);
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

    /**
     * Hands out a new tuple scheme on each getScheme call; the byte constructor argument is not
     * read and only chains to the private constructor.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new TTournamentTopInfo.TournamentTopInfoTupleScheme((byte) 0);
        }

        private static TTournamentTopInfo.TournamentTopInfoTupleScheme createScheme() {
            return new TTournamentTopInfo.TournamentTopInfoTupleScheme((byte) 0);
        }

        TupleSchemeFactory(byte marker) {
            this();
        }
    }

    /**
     * Hands out a new standard scheme on each getScheme call; as with the tuple factory, the byte
     * constructor argument is not read.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new TTournamentTopInfo.TournamentTopInfoStandardScheme((byte) 0);
        }

        private static TTournamentTopInfo.TournamentTopInfoStandardScheme createScheme() {
            return new TTournamentTopInfo.TournamentTopInfoStandardScheme((byte) 0);
        }

        StandardSchemeFactory(byte marker) {
            this();
        }
    }

    /**
     * Dense encoding with no field headers: writer and reader must agree on order, which is place
     * as I64, standing as I32, a one-bit set, then percent only when that bit is on.
     */
    private static final class TournamentTopInfoTupleScheme extends TupleScheme {
        private TournamentTopInfoTupleScheme() {
        }

        @Override
        public final void write(TProtocol prot, TBase struct) throws TException {
            TTournamentTopInfo struct1 = (TTournamentTopInfo) struct;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI64(struct1.place);
            // Standing is dereferenced without a check, so it must be set before a tuple write;
            // nothing on this path calls validate.
            oprot.writeI32(struct1.standing.getValue());
            // Bit 0 flags percent and writeBitSet emits a width of 1. Example: percent 40 set
            // gives the set {0} followed by I32 40; percent unset gives an empty set and nothing
            // after it.
            BitSet optionals = new BitSet();
            if (struct1.isSetPercent()) {
                optionals.set(0);
            }

            oprot.writeBitSet(optionals, 1);
            if (struct1.isSetPercent()) {
                oprot.writeI32(struct1.percent);
            }

        }

        @Override
        public final void read(TProtocol prot, TBase struct) throws TException {
            TTournamentTopInfo struct1 = (TTournamentTopInfo) struct;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Place's flag is forced on, since the tuple format always carries it; standing
            // becomes whatever TopStanding.findByValue returns for the integer read.
            struct1.place = iprot.readI64();
            struct1.setPlaceIsSet(true);
            struct1.standing = TopStanding.findByValue(iprot.readI32());
            // The width of 1 has to match the writer; a different width would misalign every later
            // read.
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                struct1.percent = iprot.readI32();
                struct1.setPercentIsSet(true);
            }

        }

        /**
         * Static counterpart of write, producing the same byte order.
         */
        private static void writeStruct(TProtocol prot, TTournamentTopInfo struct1) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI64(struct1.place);
            oprot.writeI32(struct1.standing.getValue());
            BitSet optionals = new BitSet();
            if (struct1.isSetPercent()) {
                optionals.set(0);
            }

            oprot.writeBitSet(optionals, 1);
            if (struct1.isSetPercent()) {
                oprot.writeI32(struct1.percent);
            }

        }

        /**
         * Static counterpart of read, consuming the same byte order.
         */
        private static void readStruct(TProtocol prot, TTournamentTopInfo struct1) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct1.place = iprot.readI64();
            struct1.setPlaceIsSet(true);
            struct1.standing = TopStanding.findByValue(iprot.readI32());
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                struct1.percent = iprot.readI32();
                struct1.setPercentIsSet(true);
            }

        }

        TournamentTopInfoTupleScheme(byte marker) {
            this();
        }
    }

    /**
     * Self-describing encoding: each field carries its id and type, so fields may arrive in any
     * order and unknown ones can be skipped.
     */
    private static final class TournamentTopInfoStandardScheme extends StandardScheme {
        private TournamentTopInfoStandardScheme() {
        }

        @Override
        public final void read(TProtocol iprot, TBase struct) throws TException {
            TTournamentTopInfo struct1 = (TTournamentTopInfo) struct;
            iprot.readStructBegin();

            // Reads field headers until a STOP header of type 0; an id whose wire type is not the
            // expected one (10 for place, 8 for standing and percent) is skipped rather than
            // failing, which leaves that field absent for validate to report.
            while (true) {
                while (true) {
                    TField schemeField;
                    if ((schemeField = iprot.readFieldBegin()).type != 0) {
                        switch (schemeField.id) {
                            case 1:
                                if (schemeField.type == 10) {
                                    struct1.place = iprot.readI64();
                                    struct1.setPlaceIsSet(true);
                                } else {
                                    TProtocolUtil.skip(iprot, schemeField.type);
                                }
                                break;
                            case 2:
                                if (schemeField.type == 8) {
                                    // Standing has no flag to set; a non-null result from
                                    // findByValue is what marks it present.
                                    struct1.standing = TopStanding.findByValue(iprot.readI32());
                                } else {
                                    TProtocolUtil.skip(iprot, schemeField.type);
                                }
                                break;
                            case 3:
                                if (schemeField.type == 8) {
                                    struct1.percent = iprot.readI32();
                                    struct1.setPercentIsSet(true);
                                } else {
                                    TProtocolUtil.skip(iprot, schemeField.type);
                                }
                                break;
                            default:
                                // Unknown ids are skipped whole by TProtocolUtil.skip, so a sender
                                // that adds fields stays readable.
                                TProtocolUtil.skip(iprot, schemeField.type);
                        }

                        iprot.readFieldEnd();
                        continue;
                    }

                    iprot.readStructEnd();
                    // Validation runs only after STOP, so required fields may come in any order
                    // but must all be present by the end.
                    struct1.validate();
                    return;
                }
            }
        }

        @Override
        public final void write(TProtocol oprot, TBase struct) throws TException {
            TTournamentTopInfo struct1 = (TTournamentTopInfo) struct;
            // Validating before writeStructBegin means a struct that fails writes nothing to the
            // protocol.
            struct1.validate();
            oprot.writeStructBegin(TTournamentTopInfo.STRUCT_DESC);
            oprot.writeFieldBegin(TTournamentTopInfo.PLACE_FIELD_DESC);
            oprot.writeI64(struct1.place);
            oprot.writeFieldEnd();
            // Always true once validate has passed; percent, by contrast, is written only when
            // flagged, and writeFieldStop then ends the field list that the reader's loop waits
            // for.
            if (struct1.standing != null) {
                oprot.writeFieldBegin(TTournamentTopInfo.STANDING_FIELD_DESC);
                oprot.writeI32(struct1.standing.getValue());
                oprot.writeFieldEnd();
            }

            if (struct1.isSetPercent()) {
                oprot.writeFieldBegin(TTournamentTopInfo.PERCENT_FIELD_DESC);
                oprot.writeI32(struct1.percent);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Static counterpart of read, with the same loop, skipping rules and final validate.
         */
        private static void readStruct(TProtocol iprot, TTournamentTopInfo struct1) throws TException {
            iprot.readStructBegin();

            while (true) {
                while (true) {
                    TField schemeField;
                    if ((schemeField = iprot.readFieldBegin()).type != 0) {
                        switch (schemeField.id) {
                            case 1:
                                if (schemeField.type == 10) {
                                    struct1.place = iprot.readI64();
                                    struct1.setPlaceIsSet(true);
                                } else {
                                    TProtocolUtil.skip(iprot, schemeField.type);
                                }
                                break;
                            case 2:
                                if (schemeField.type == 8) {
                                    struct1.standing = TopStanding.findByValue(iprot.readI32());
                                } else {
                                    TProtocolUtil.skip(iprot, schemeField.type);
                                }
                                break;
                            case 3:
                                if (schemeField.type == 8) {
                                    struct1.percent = iprot.readI32();
                                    struct1.setPercentIsSet(true);
                                } else {
                                    TProtocolUtil.skip(iprot, schemeField.type);
                                }
                                break;
                            default:
                                TProtocolUtil.skip(iprot, schemeField.type);
                        }

                        iprot.readFieldEnd();
                        continue;
                    }

                    iprot.readStructEnd();
                    struct1.validate();
                    return;
                }
            }
        }

        /**
         * Static counterpart of write, with validation first and the same field order.
         */
        private static void writeStruct(TProtocol oprot, TTournamentTopInfo struct1) throws TException {
            struct1.validate();
            oprot.writeStructBegin(TTournamentTopInfo.STRUCT_DESC);
            oprot.writeFieldBegin(TTournamentTopInfo.PLACE_FIELD_DESC);
            oprot.writeI64(struct1.place);
            oprot.writeFieldEnd();
            if (struct1.standing != null) {
                oprot.writeFieldBegin(TTournamentTopInfo.STANDING_FIELD_DESC);
                oprot.writeI32(struct1.standing.getValue());
                oprot.writeFieldEnd();
            }

            if (struct1.isSetPercent()) {
                oprot.writeFieldBegin(TTournamentTopInfo.PERCENT_FIELD_DESC);
                oprot.writeI32(struct1.percent);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        TournamentTopInfoStandardScheme(byte marker) {
            this();
        }
    }
}
