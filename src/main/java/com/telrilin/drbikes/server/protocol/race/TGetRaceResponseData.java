/*
 * Carries the reply to a race request: a race record, an opponent user and the opponent's time as
 * a 32-bit integer, all three marked required in the metadata. The two object fields count as set
 * when non-null, while the integer's presence is kept as a bit in a byte bitfield, since its
 * default of zero cannot show absence. Reading and writing go through a map from protocol scheme
 * class to factory: the standard scheme writes tagged fields and skips unknown or mistyped ones,
 * while the tuple scheme writes the three values back to back in a fixed order with no tags. The
 * standard scheme calls validate when a write begins and when a read ends. Java serialization is
 * routed through the same Thrift path using the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.race;

import com.telrilin.drbikes.server.protocol.user.TUser;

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
 * Comparable and TBase are used without type arguments, so compareTo, setFieldValue, getFieldValue
 * and the scheme methods take Object, TBase or TFieldIdEnum and cast to this class or to _Fields;
 * passing any other type throws ClassCastException.
 */
public class TGetRaceResponseData implements Serializable, Cloneable, Comparable, TBase {
    /**
     * The field ids 1, 2 and 3 in these descriptors must match the _Fields constants and the case
     * labels in the standard read switch, or fields written by one side will be skipped by the
     * other.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TGetRaceResponseData");
    private static final TField RACE_FIELD_DESC = new TField("race", TType.STRUCT, (short) 1);
    private static final TField OPPONENT_FIELD_DESC = new TField("opponent", TType.STRUCT, (short) 2);
    private static final TField OPPONENT_TIME_FIELD_DESC = new TField("opponentTime", TType.I32, (short) 3);

    /**
     * Null means unset for this field and for opponent; setFieldValue with a null value and clear
     * both store null here.
     */
    private TRaceData race;
    private TUser opponent;
    /**
     * Zero is also the default here, so isSetOpponentTime reads the bitfield rather than this
     * value.
     */
    private int opponentTime;

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        RACE((short) 1, "race"),
        OPPONENT((short) 2, "opponent"),
        OPPONENT_TIME((short) 3, "opponentTime");

        /**
         * Filled once by the static block below from each constant's field name, so
         * findByName("opponentTime") returns OPPONENT_TIME and any other string returns null.
         */
        private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Any id outside 1 to 3 returns null, which fieldForId passes straight back to its
            // caller.
            switch (fieldId) {
                case 1: // RACE
                    return RACE;
                case 2: // OPPONENT
                    return OPPONENT;
                case 3: // OPPONENT_TIME
                    return OPPONENT_TIME;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Same lookup as findByThriftId, but an unknown id such as 4 becomes an
            // IllegalArgumentException naming that id.
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return BY_NAME.get(name);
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

    // isset id assignments
    private static final int __OPPONENTTIME_ISSET_ID = 0;
    /**
     * Only bit 0, the opponentTime flag, is used; the struct fields need no bit because null
     * already marks them unset.
     */
    private byte __isset_bitfield = 0;

    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // An EnumMap keyed by _Fields keeps entries in declaration order, RACE then OPPONENT then
        // OPPONENT_TIME.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.RACE, new FieldMetaData("race", TFieldRequirementType.REQUIRED, 
            new StructMetaData(TType.STRUCT, TRaceData.class)));
        tmpMap.put(_Fields.OPPONENT, new FieldMetaData("opponent", TFieldRequirementType.REQUIRED, 
            new StructMetaData(TType.STRUCT, TUser.class)));
        tmpMap.put(_Fields.OPPONENT_TIME, new FieldMetaData("opponentTime", TFieldRequirementType.REQUIRED, 
            new FieldValueMetaData(TType.I32)));
        // Wrapped as unmodifiable and then registered with FieldMetaData under this class, so
        // generic Thrift code can look the field metadata up by class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TGetRaceResponseData.class, metaDataMap);
    }

    public TGetRaceResponseData() {
    }

    private TGetRaceResponseData(
            TRaceData race,
            TUser opponent,
            int opponentTime) {
        // Setting the integer directly skips its presence bit, so the bit is set explicitly
        // afterwards; without it validate would reject the object.
        this();
        this.race = race;
        this.opponent = opponent;
        this.opponentTime = opponentTime;
        setOpponentTimeIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public TGetRaceResponseData(TGetRaceResponseData other) {
        // Copying the bitfield carries over whether opponentTime counts as set; the int itself is
        // copied by value below.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetRace()) {
            // The nested structs are copied through their own copy constructors, so the two copies
            // do not share race or opponent objects.
            this.race = new TRaceData(other.race);
        }
        if (other.isSetOpponent()) {
            this.opponent = new TUser(other.opponent);
        }
        this.opponentTime = other.opponentTime;
    }

    @Override
    public final TBase deepCopy() {
        return new TGetRaceResponseData(this);
    }

    private TGetRaceResponseData copy() {
        return new TGetRaceResponseData(this);
    }

    @Override
    public final void clear() {
        // After clear all three fields read as unset, so validate and both write paths fail until
        // new values are stored.
        this.race = null;
        this.opponent = null;
        setOpponentTimeIsSet(false);
        this.opponentTime = 0;
    }

    public final TRaceData getRace() {
        return this.race;
    }

    private void setRace(TRaceData race) {
        this.race = race;
    }

    private void unsetRace() {
        this.race = null;
    }

    // Returns true if field race is set (has been assigned a value) and false otherwise
    private boolean isSetRace() {
        return this.race != null;
    }

    // Does nothing.
    private static void setRaceIsSet() {
    }

    public final TUser getOpponent() {
        return this.opponent;
    }

    private void setOpponent(TUser opponent) {
        this.opponent = opponent;
    }

    private void unsetOpponent() {
        this.opponent = null;
    }

    // Returns true if field opponent is set (has been assigned a value) and false otherwise
    private boolean isSetOpponent() {
        return this.opponent != null;
    }

    // Does nothing.
    private static void setOpponentIsSet() {
    }

    public final int getOpponentTime() {
        return this.opponentTime;
    }

    private void setOpponentTime(int opponentTime) {
        this.opponentTime = opponentTime;
        setOpponentTimeIsSet(true);
    }

    private void unsetOpponentTime() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPPONENTTIME_ISSET_ID);
    }

    // Returns true if field opponentTime is set (has been assigned a value) and false otherwise
    private boolean isSetOpponentTime() {
        return EncodingUtils.testBit(__isset_bitfield, __OPPONENTTIME_ISSET_ID);
    }

    /**
     * Setting false leaves the stored number unchanged, so getOpponentTime still returns it while
     * isSet, compareTo and validate treat the field as absent.
     */
    public final void setOpponentTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPPONENTTIME_ISSET_ID, value);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue((_Fields) field, value);
    }

    /**
     * A null value unsets the field; otherwise the value is cast to the field's type, and
     * OPPONENT_TIME unboxes an Integer, so setFieldValue(OPPONENT_TIME, 42) stores 42 and sets its
     * presence bit.
     */
    private void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RACE:
                if (value == null) {
                    unsetRace();
                } else {
                    setRace((TRaceData) value);
                }
                break;

            case OPPONENT:
                if (value == null) {
                    unsetOpponent();
                } else {
                    setOpponent((TUser) value);
                }
                break;

            case OPPONENT_TIME:
                if (value == null) {
                    unsetOpponentTime();
                } else {
                    setOpponentTime((Integer) value);
                }
                break;

        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue((_Fields) field);
    }

    /**
     * The int is returned boxed as an Integer and is returned even when its presence bit is clear.
     */
    private Object getFieldValue(_Fields field) {
        switch (field) {
            case RACE:
                return getRace();

            case OPPONENT:
                return getOpponent();

            case OPPONENT_TIME:
                return getOpponentTime();

        }
        throw new IllegalStateException();
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSet((_Fields) field);
    }

    private boolean isSet(_Fields field) {
        // A null field is rejected with IllegalArgumentException before the switch is reached.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case RACE:
                return isSetRace();
            case OPPONENT:
                return isSetOpponent();
            case OPPONENT_TIME:
                return isSetOpponentTime();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof TGetRaceResponseData)
            return this.equals((TGetRaceResponseData)that);
        return false;
    }

    /**
     * For race and opponent, both sides must be set or both unset, and set values must be equal;
     * opponentTime is always compared by value, whatever its presence bit says.
     */
    public final boolean equals(TGetRaceResponseData that) {
        if (that == null)
            return false;

        boolean this_present_race = true && this.isSetRace();
        boolean that_present_race = true && that.isSetRace();
        if (this_present_race || that_present_race) {
            if (!(this_present_race && that_present_race))
                return false;
            if (!this.race.equals(that.race))
                return false;
        }

        boolean this_present_opponent = true && this.isSetOpponent();
        boolean that_present_opponent = true && that.isSetOpponent();
        if (this_present_opponent || that_present_opponent) {
            if (!(this_present_opponent && that_present_opponent))
                return false;
            if (!this.opponent.equals(that.opponent))
                return false;
        }

        boolean this_present_opponentTime = true;
        boolean that_present_opponentTime = true;
        if (this_present_opponentTime || that_present_opponentTime) {
            if (!(this_present_opponentTime && that_present_opponentTime))
                return false;
            if (this.opponentTime != that.opponentTime)
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: a presence flag followed by the value for each field, with opponentTime
        // always counted as present, so objects that are equal get the same hash.
        HashCodeBuilder builder = new HashCodeBuilder();
        
        boolean present_race = true && (isSetRace());
        builder.append(present_race);
        if (present_race)
            builder.append(race);

        boolean present_opponent = true && (isSetOpponent());
        builder.append(present_opponent);
        if (present_opponent)
            builder.append(opponent);

        boolean present_opponentTime = true;
        builder.append(present_opponentTime);
        if (present_opponentTime)
            builder.append(opponentTime);

        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object other) {
        return compareTo((TGetRaceResponseData) other);
    }

    /**
     * Fields are compared in id order, and for each one an unset field sorts before a set one
     * because Boolean false orders below true; for example, if this has a race and the other does
     * not, the result is 1 straight away.
     */
    private int compareTo(TGetRaceResponseData other) {
        // Classes are checked before the fields, so objects of different runtime classes are
        // ordered by class name alone.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        TGetRaceResponseData typedOther = other;

        lastComparison = Boolean.valueOf(isSetRace()).compareTo(typedOther.isSetRace());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRace()) {
            lastComparison = TBaseHelper.compareTo(this.race, typedOther.race);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOpponent()).compareTo(typedOther.isSetOpponent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOpponent()) {
            lastComparison = TBaseHelper.compareTo(this.opponent, typedOther.opponent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOpponentTime()).compareTo(typedOther.isSetOpponentTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOpponentTime()) {
            // Values are compared only when both presence bits are set, since an unequal bit
            // already returned above.
            lastComparison = TBaseHelper.compareTo(this.opponentTime, typedOther.opponentTime);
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
        // The factory is chosen by the protocol's scheme class, and each call gets a new scheme
        // object from it; only StandardScheme and TupleScheme are registered in the map.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // All three fields are always printed, with null for a missing struct and the raw number
        // for opponentTime even when it is unset, as in "TGetRaceResponseData(race:null,
        // opponent:null, opponentTime:0)".
        StringBuilder sb = new StringBuilder("TGetRaceResponseData(");
        boolean first = true;

        sb.append("race:");
        if (this.race == null) {
            sb.append("null");
        } else {
            sb.append(this.race);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("opponent:");
        if (this.opponent == null) {
            sb.append("null");
        } else {
            sb.append(this.opponent);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("opponentTime:");
        sb.append(this.opponentTime);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks race, opponent and opponentTime in that order and throws TProtocolException for the
     * first one missing, then validates the nested structs.
     */
    public final void validate() throws TException {
        // check for required fields
        if (!isSetRace()) {
            throw new TProtocolException("Required field 'race' is unset! Struct:" + toString());
        }

        if (!isSetOpponent()) {
            throw new TProtocolException("Required field 'opponent' is unset! Struct:" + toString());
        }

        if (!isSetOpponentTime()) {
            throw new TProtocolException("Required field 'opponentTime' is unset! Struct:" + toString());
        }

        // check for sub-struct validity
        if (race != null) {
            race.validate();
        }
        if (opponent != null) {
            opponent.validate();
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization stores this object as its Thrift compact encoding written into
            // the object stream.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            // Only the TException message is carried into the IOException.
            throw new IOException(te.getMessage());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // The presence bitfield is cleared first so that opponentTime counts as set only if
            // the stream actually supplies it.
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Returns a new standard scheme on every call; this is the factory registered for
     * StandardScheme in the map below.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new RaceDataStandardScheme();
        }

        private static RaceDataStandardScheme newScheme() {
            return new RaceDataStandardScheme();
        }
    }

    private static final class RaceDataStandardScheme extends StandardScheme {

        @Override
        public final void read(TProtocol iprot, TBase base) throws TException {
            read(iprot, (TGetRaceResponseData) base);
        }

        @Override
        public final void write(TProtocol oprot, TBase base) throws TException {
            write(oprot, (TGetRaceResponseData) base);
        }

        /**
         * Reads field headers until STOP; each known id with the expected type fills its field,
         * and a wrong type or unknown id is skipped, so extra fields from a peer do not break
         * parsing.
         */
        private static void read(TProtocol iprot, TGetRaceResponseData struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) { 
                    break;
                }
                switch (schemeField.id) {
                    case 1: // RACE
                        if (schemeField.type == TType.STRUCT) {
                            struct.race = new TRaceData();
                            struct.race.read(iprot);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // OPPONENT
                        if (schemeField.type == TType.STRUCT) {
                            struct.opponent = new TUser();
                            struct.opponent.read(iprot);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // OPPONENT_TIME
                        if (schemeField.type == TType.I32) {
                            struct.opponentTime = iprot.readI32();
                            // The bit must be set here because a value of 0 read from the wire
                            // would otherwise look unset.
                            struct.setOpponentTimeIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // An id such as 4 falls through to here and its value is skipped by type.
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            // The whole struct is consumed before validate runs, so a message missing a required
            // field still throws TProtocolException, but only after reading ends.
            iprot.readStructEnd();       struct.validate();
        }

        private static void write(TProtocol oprot, TGetRaceResponseData struct) throws TException {
            // Validation comes first, so an incomplete struct throws before any byte is written,
            // which also makes the null checks below always pass.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.race != null) {
                oprot.writeFieldBegin(RACE_FIELD_DESC);
                struct.race.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.opponent != null) {
                oprot.writeFieldBegin(OPPONENT_FIELD_DESC);
                struct.opponent.write(oprot);
                oprot.writeFieldEnd();
            }
            // opponentTime is written without any presence check, since validate has already
            // confirmed its bit is set.
            oprot.writeFieldBegin(OPPONENT_TIME_FIELD_DESC);
            oprot.writeI32(struct.opponentTime);
            oprot.writeFieldEnd();
            // The STOP marker ends the field list; the read loop above stops only when it sees it.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static final class TupleSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new RaceDataTupleScheme();
        }

        private static RaceDataTupleScheme newScheme() {
            return new RaceDataTupleScheme();
        }
    }

    private static final class RaceDataTupleScheme extends TupleScheme {

        @Override
        public final void write(TProtocol prot, TBase base) throws TException {
            write(prot, (TGetRaceResponseData) base);
        }

        @Override
        public final void read(TProtocol prot, TBase base) throws TException {
            read(prot, (TGetRaceResponseData) base);
        }

        /**
         * No field headers, presence flags or STOP marker are written, so the order race,
         * opponent, opponentTime must match the read below exactly; unlike the standard scheme, no
         * validate call is made here.
         */
        private static void write(TProtocol prot, TGetRaceResponseData struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            struct.race.write(oprot);
            struct.opponent.write(oprot);
            oprot.writeI32(struct.opponentTime);
        }

        private static void read(TProtocol prot, TGetRaceResponseData struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Fresh nested structs are created and read in the same order as the write, and the
            // presence bit is set because the tuple form always includes the integer.
            struct.race = new TRaceData();
            struct.race.read(iprot);
            struct.opponent = new TUser();
            struct.opponent.read(iprot);
            struct.opponentTime = iprot.readI32();
            struct.setOpponentTimeIsSet(true);
        }
    }

    /**
     * Keyed by scheme class, which is the value read and write get from TProtocol.getScheme to
     * pick the encoding.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        schemes.put(StandardScheme.class, new StandardSchemeFactory());
        schemes.put(TupleScheme.class, new TupleSchemeFactory());
    }

}
