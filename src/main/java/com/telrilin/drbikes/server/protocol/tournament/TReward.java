/*
 * Holds a tournament reward record with a required 32-bit week and an optional nested
 * TTournamentTopInfo, and moves it to and from Apache Thrift protocols. read and write find a
 * scheme factory in the static schemes map by the protocol's scheme class. The standard scheme
 * writes tagged fields and skips unknown or mistyped ones. The tuple scheme writes week
 * unconditionally, followed by a one-bit presence mask for topInfo. Whether week is set is tracked
 * in a byte bitfield, and topInfo counts as set when it is non-null. validate runs after every
 * standard read and before every standard write, and throws if week is unset. Java serialization
 * goes through the same Thrift path using the compact protocol.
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
 * Comparable and TBase are implemented raw, so compareTo casts its argument and throws
 * ClassCastException for anything that is not a TReward.
 */
public class TReward implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Bit 0 of __isset_bitfield records whether week was assigned, because an int cannot be null.
     * A week of 0 with the bit clear means unset; 0 with the bit set is a real week 0.
     */
    private static final int __WEEK_ISSET_ID = 0;
    private byte __isset_bitfield;
    private int week;
    private TTournamentTopInfo topInfo;
    private static final TStruct STRUCT_DESC = new TStruct("TReward");
    /**
     * Type byte 8 is Thrift I32 and 12 is STRUCT. The ids 1 and 2 are the wire field ids that the
     * read loops switch on.
     */
    private static final TField WEEK_FIELD_DESC = new TField("week", (byte) 8, (short) 1);
    private static final TField TOP_INFO_FIELD_DESC = new TField("topInfo", (byte) 12, (short) 2);
    /**
     * Keyed by the scheme class a protocol reports from getScheme(). A protocol reporting any
     * other class gets null here, so read or write fails with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
    /**
     * Filled once in the static block and then wrapped as unmodifiable, so callers can read it but
     * cannot change it.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    private static final class StandardRewardScheme extends StandardScheme {
        private StandardRewardScheme() {
        }

        /**
         * This constructor takes an ignored byte so that the enclosing factory can reach the
         * private no-argument constructor.
         */
        StandardRewardScheme(byte b) {
            this();
        }

        @Override // org.apache.thrift.scheme.IScheme
        public final void read(TProtocol p, TBase tstruct) throws TException {
            TReward struct = (TReward) tstruct;
            p.readStructBegin();
            // Reads fields until one has type 0 (STOP). Fields may arrive in any order and each is
            // handled by its id.
            while (true) {
                TField schemeField = p.readFieldBegin();
                if (schemeField.type == 0) {
                    p.readStructEnd();
                    // Validation runs only after the whole struct has been consumed, so a missing
                    // week shows up here as a TProtocolException rather than partway through the
                    // stream.
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case 1:
                        // A field with the right id but the wrong wire type is skipped instead of
                        // misread. That leaves week unset, so the final validate fails.
                        if (schemeField.type == 8) {
                            struct.week = p.readI32();
                            struct.setWeekIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(p, schemeField.type);
                            break;
                        }
                    case 2:
                        if (schemeField.type == 12) {
                            // A fresh TTournamentTopInfo is created and filled, so any earlier
                            // topInfo on this struct is replaced, not merged.
                            struct.topInfo = new TTournamentTopInfo();
                            struct.topInfo.read(p);
                            break;
                        } else {
                            TProtocolUtil.skip(p, schemeField.type);
                            break;
                        }
                    // Unknown ids are skipped, so data written with extra fields still decodes.
                    default:
                        TProtocolUtil.skip(p, schemeField.type);
                        break;
                }
                p.readFieldEnd();
            }
        }

        @Override // org.apache.thrift.scheme.IScheme
        public final void write(TProtocol oprot, TBase tstruct) throws TException {
            TReward struct = (TReward) tstruct;
            // Validation happens before anything is emitted, so an unset week throws before the
            // protocol holds a partial struct.
            struct.validate();
            oprot.writeStructBegin(TReward.STRUCT_DESC);
            oprot.writeFieldBegin(TReward.WEEK_FIELD_DESC);
            // week is always written because validate has just confirmed it is set; topInfo is
            // written only when it is non-null.
            oprot.writeI32(struct.week);
            oprot.writeFieldEnd();
            if (struct.topInfo != null) {
                oprot.writeFieldBegin(TReward.TOP_INFO_FIELD_DESC);
                struct.topInfo.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Follows the same steps as read, but takes the struct already typed as TReward.
         */
        private static void readReward(TProtocol p, TReward struct) throws TException {
            p.readStructBegin();
            while (true) {
                TField schemeField = p.readFieldBegin();
                if (schemeField.type == 0) {
                    p.readStructEnd();
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            struct.week = p.readI32();
                            struct.setWeekIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(p, schemeField.type);
                            break;
                        }
                    case 2:
                        if (schemeField.type == 12) {
                            struct.topInfo = new TTournamentTopInfo();
                            struct.topInfo.read(p);
                            break;
                        } else {
                            TProtocolUtil.skip(p, schemeField.type);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(p, schemeField.type);
                        break;
                }
                p.readFieldEnd();
            }
        }

        /**
         * Follows the same steps as write, but takes the struct already typed as TReward.
         */
        private static void writeReward(TProtocol oprot, TReward struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(TReward.STRUCT_DESC);
            oprot.writeFieldBegin(TReward.WEEK_FIELD_DESC);
            oprot.writeI32(struct.week);
            oprot.writeFieldEnd();
            if (struct.topInfo != null) {
                oprot.writeFieldBegin(TReward.TOP_INFO_FIELD_DESC);
                struct.topInfo.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static final class StandardRewardSchemeFactory implements SchemeFactory {
        private StandardRewardSchemeFactory() {
        }

        StandardRewardSchemeFactory(byte b) {
            this();
        }

        @Override // org.apache.thrift.scheme.SchemeFactory
        public final IScheme getScheme() {
            // Returns a new scheme object on every call.
            return new StandardRewardScheme((byte) 0);
        }

        private static StandardRewardScheme newScheme() {
            return new StandardRewardScheme((byte) 0);
        }
    }

    private static final class TupleRewardScheme extends TupleScheme {
        private TupleRewardScheme() {
        }

        TupleRewardScheme(byte b) {
            this();
        }

        @Override // org.apache.thrift.scheme.IScheme
        public final void read(TProtocol prot, TBase tstruct) throws TException {
            TReward struct = (TReward) tstruct;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Tuple encoding has no field headers. week comes first and is marked set without
            // calling validate; then a one-bit mask says whether topInfo follows. Reader and
            // writer must keep exactly this order.
            struct.week = iprot.readI32();
            struct.setWeekIsSet(true);
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                struct.topInfo = new TTournamentTopInfo();
                struct.topInfo.read(iprot);
            }
        }

        @Override // org.apache.thrift.scheme.IScheme
        public final void write(TProtocol prot, TBase tstruct) throws TException {
            TReward struct = (TReward) tstruct;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.week);
            // Bit 0 stands for topInfo. week needs no bit because the tuple layout always carries
            // it.
            BitSet optionals = new BitSet();
            if (struct.isSetTopInfo()) {
                optionals.set(0);
            }
            // Written with a width of 1 so that the reader's readBitSet(1) consumes the same
            // amount.
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetTopInfo()) {
                struct.topInfo.write(oprot);
            }
        }

        private static void writeReward(TProtocol prot, TReward struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.week);
            BitSet optionals = new BitSet();
            if (struct.isSetTopInfo()) {
                optionals.set(0);
            }
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetTopInfo()) {
                struct.topInfo.write(oprot);
            }
        }

        private static void readReward(TProtocol prot, TReward struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.week = iprot.readI32();
            struct.setWeekIsSet(true);
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                struct.topInfo = new TTournamentTopInfo();
                struct.topInfo.read(iprot);
            }
        }
    }

    private static final class TupleRewardSchemeFactory implements SchemeFactory {
        private TupleRewardSchemeFactory() {
        }

        TupleRewardSchemeFactory(byte b) {
            this();
        }

        @Override // org.apache.thrift.scheme.SchemeFactory
        public final IScheme getScheme() {
            return new TupleRewardScheme((byte) 0);
        }

        private static TupleRewardScheme newScheme() {
            return new TupleRewardScheme((byte) 0);
        }
    }

    static {
        // Both factories are registered, so read and write work with standard-scheme and
        // tuple-scheme protocols.
        schemes.put(StandardScheme.class, new StandardRewardSchemeFactory((byte) 0));
        schemes.put(TupleScheme.class, new TupleRewardSchemeFactory((byte) 0));
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Requirement bytes 1 and 3 are Thrift's REQUIRED and DEFAULT. This matches validate,
        // which insists only on week.
        tmpMap.put(_Fields.WEEK, new FieldMetaData("week", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.TOP_INFO, new FieldMetaData("topInfo", (byte) 3, new StructMetaData(TType.STRUCT, TTournamentTopInfo.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under TReward.class so that Thrift's metadata lookup can find it.
        FieldMetaData.addStructMetaDataMap(TReward.class, metaDataMap);
    }

    public TReward() {
        this.__isset_bitfield = (byte) 0;
    }

    /**
     * The isset bits and week are copied as they are. topInfo, when present, is rebuilt through
     * TTournamentTopInfo's copy constructor rather than shared by reference.
     */
    public TReward(TReward other) {
        this.__isset_bitfield = (byte) 0;
        this.__isset_bitfield = other.__isset_bitfield;
        this.week = other.week;
        if (other.isSetTopInfo()) {
            this.topInfo = new TTournamentTopInfo(other.topInfo);
        }
    }

    /**
     * week is marked set even when it is 0, so a struct built here passes validate.
     */
    private TReward(int week, TTournamentTopInfo topInfo) {
        this();
        this.week = week;
        setWeekIsSet(true);
        this.topInfo = topInfo;
    }

    @Override // org.apache.thrift.TBase
    public final TBase deepCopy() {
        return new TReward(this);
    }

    private TReward copy() {
        return new TReward(this);
    }

    @Override // org.apache.thrift.TBase
    public final void clear() {
        // Clearing the week bit leaves the struct unset, so it fails validate until week is
        // assigned again.
        setWeekIsSet(false);
        this.week = 0;
        this.topInfo = null;
    }

    private int getWeek() {
        return this.week;
    }

    private void setWeek(int week) {
        this.week = week;
        setWeekIsSet(true);
    }

    private void unsetWeek() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    private boolean isSetWeek() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Public so the schemes can flag week after assigning the field directly.
     */
    public final void setWeekIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public final TTournamentTopInfo getTopInfo() {
        return this.topInfo;
    }

    private void setTopInfo(TTournamentTopInfo topInfo) {
        this.topInfo = topInfo;
    }

    private void unsetTopInfo() {
        this.topInfo = null;
    }

    /**
     * topInfo has no isset bit: presence simply means non-null, so setting it to null unsets it.
     */
    public final boolean isSetTopInfo() {
        return this.topInfo != null;
    }

    private static void noop() {
    }

    /**
     * A null value unsets the field. Otherwise the value must be an Integer for WEEK or a
     * TTournamentTopInfo for TOP_INFO, or the cast throws ClassCastException.
     */
    private void setField(_Fields field, Object value) {
        switch (field) {
            case WEEK:
                if (value == null) {
                    unsetWeek();
                    return;
                } else {
                    setWeek(((Integer) value).intValue());
                    return;
                }
            case TOP_INFO:
                if (value == null) {
                    unsetTopInfo();
                    return;
                } else {
                    setTopInfo((TTournamentTopInfo) value);
                    return;
                }
            default:
                return;
        }
    }

    private Object getField(_Fields field) {
        switch (field) {
            case WEEK:
                // week is boxed and returned even when unset, so a result of 0 cannot distinguish
                // unset from week 0; isSet is what tells them apart.
                return Integer.valueOf(getWeek());
            case TOP_INFO:
                return getTopInfo();
            default:
                throw new IllegalStateException();
        }
    }

    @Override // org.apache.thrift.TBase
    public final Object getFieldValue(TFieldIdEnum field) {
        return getField((_Fields) field);
    }

    @Override // org.apache.thrift.TBase
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setField((_Fields) field, value);
    }

    private boolean isSetField(_Fields field) {
        // A null field is rejected here, because a switch on a null enum would otherwise throw
        // NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case WEEK:
                return isSetWeek();
            case TOP_INFO:
                return isSetTopInfo();
            default:
                throw new IllegalStateException();
        }
    }

    @Override // org.apache.thrift.TBase
    public final boolean isSet(TFieldIdEnum field) {
        return isSetField((_Fields) field);
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (that == null || !(that instanceof TReward)) {
            return false;
        }
        return equalsReward((TReward) that);
    }

    private boolean equalsReward(TReward that) {
        // The week isset bit is not compared, so an unset week holding 0 equals a set week 0.
        if (that == null || this.week != that.week) {
            return false;
        }
        boolean this_present_topInfo = isSetTopInfo();
        boolean that_present_topInfo = that.isSetTopInfo();
        // Equal when topInfo is absent on both sides, or present on both and equalsTo agrees.
        // Present on only one side means unequal.
        return (!this_present_topInfo && !that_present_topInfo) || (this_present_topInfo && that_present_topInfo && this.topInfo.equalsTo(that.topInfo));
    }

    @Override // java.lang.Object
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        // Appends presence flags before values, following equals: the constant true stands for
        // week, which always counts, and topInfo counts only when present.
        hcb.append(true);
        hcb.append(this.week);
        boolean present_topInfo = isSetTopInfo();
        hcb.append(present_topInfo);
        if (present_topInfo) {
            hcb.append(this.topInfo);
        }
        return hcb.toHashCode();
    }

    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        TReward other = (TReward) o;
        int lastComparison;
        // Objects of different runtime classes are ordered by class name before any field is
        // compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Each field compares presence first, with unset before set because false sorts before
        // true, then compares values when both are set. week decides before topInfo. Example: week
        // 3 against week 5, both set, returns a negative number without looking at topInfo.
        int lastComparison2 = Boolean.valueOf(isSetWeek()).compareTo(Boolean.valueOf(other.isSetWeek()));
        if (lastComparison2 == 0) {
            if (isSetWeek() && (lastComparison = TBaseHelper.compareTo(this.week, other.week)) != 0) {
                return lastComparison;
            }
            int lastComparison3 = Boolean.valueOf(isSetTopInfo()).compareTo(Boolean.valueOf(other.isSetTopInfo()));
            if (lastComparison3 == 0) {
                if (isSetTopInfo() && (lastComparison = TBaseHelper.compareTo(this.topInfo, other.topInfo)) != 0) {
                    return lastComparison;
                }
                return 0;
            }
            return lastComparison3;
        }
        return lastComparison2;
    }

    private int compareToReward(TReward other) {
        return compareTo(other);
    }

    @Override // org.apache.thrift.TBase
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    private static _Fields findField(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override // org.apache.thrift.TBase
    public final void read(TProtocol iprot) throws TException {
        // Dispatches on the protocol's scheme class to the standard or tuple scheme registered in
        // the static block.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override // org.apache.thrift.TBase
    public final void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("TReward(");
        sb.append("week:");
        // week is printed as its raw value even when it is unset.
        sb.append(this.week);
        sb.append(", ");
        sb.append("topInfo:");
        if (this.topInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.topInfo);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only week is required. topInfo, if present, is checked by its own validate.
     */
    public final void validate() throws TException {
        if (!isSetWeek()) {
            throw new TProtocolException("Required field 'week' is unset! Struct:" + toString());
        }
        if (this.topInfo != null) {
            this.topInfo.validate();
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization writes the struct in Thrift compact form into the object stream.
            // A TException becomes an IOException with the same message.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // The bitfield is reset before reading because Java deserialization does not run this
            // class's constructors.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    public enum _Fields implements TFieldIdEnum {
        WEEK((short) 1, "week"),
        TOP_INFO((short) 2, "topInfo");

        /**
         * Filled in the static block from every constant, so findByName resolves "week" and
         * "topInfo" and returns null for any other name.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id other than 1 or 2. Callers that need a field to exist use
         * findByThriftIdOrThrow.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return WEEK;
                case 2:
                    return TOP_INFO;
                default:
                    return null;
            }
        }

        /**
         * Example: id 3 gets null from findByThriftId, so this throws IllegalArgumentException
         * with the message "Field 3 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override // org.apache.thrift.TFieldIdEnum
        public final short getThriftFieldId() {
            return this._thriftId;
        }

        @Override // org.apache.thrift.TFieldIdEnum
        public final String getFieldName() {
            return this._fieldName;
        }
    }
}
