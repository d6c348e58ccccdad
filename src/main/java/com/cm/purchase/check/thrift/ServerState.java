/*
 * Holds a server identifier string and an integer load percentage as a Thrift struct, and moves it
 * to and from any Thrift protocol and through Java serialization. Reads and writes go through the
 * SCHEMES table, which picks either a field-tagged standard codec or a compact tuple codec from
 * the protocol's scheme class. Presence is tracked two ways. serverId counts as set when it is
 * non-null. loadPercent, a primitive, has its own bit in __isset_bitfield, which the setters,
 * clear and both readers keep in step. Java serialization wraps the stream in the compact protocol
 * and so goes through the standard codec.
 */
package com.cm.purchase.check.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class ServerState implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("ServerState");
    /**
     * Each descriptor gives the name, wire type code and field id that the standard codec writes
     * ahead of a field; ids 1 and 2 must match findByThriftId and the standard reader's switch.
     */
    private static final TField SERVER_ID_FIELD_DESC = new TField("serverId", (byte) 11, (short) 1);
    private static final TField LOAD_PERCENT_FIELD_DESC = new TField("loadPercent", (byte) 8, (short) 2);

    /**
     * Null means absent, because isSetServerId tests only this reference; a null value is not
     * written by either codec, and two nulls count as equal.
     */
    public String serverId;
    /**
     * A primitive can't be null, so whether it was assigned lives in bit __LOADPERCENT_ISSET_ID of
     * __isset_bitfield; a value of 0 may be real or merely unset.
     */
    public int loadPercent;

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        SERVER_ID((short) 1, "serverId"),
        LOAD_PERCENT((short) 2, "loadPercent");

        private final short _thriftId;
        private final String _fieldName;

        /**
         * Filled once from every constant in the static block below, so findByName is a single map
         * lookup that returns null for unknown names.
         */
        private static final Map<String, _Fields> fieldNameMap = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                fieldNameMap.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Ids other than 1 and 2 give null, and so does fieldForId, which delegates here.
            switch (fieldId) {
                case 1: // SERVER_ID
                    return SERVER_ID;
                case 2: // LOAD_PERCENT
                    return LOAD_PERCENT;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // Turns the null from findByThriftId into an exception; for example, id 3 gives "Field
            // 3 doesn't exist!".
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return fieldNameMap.get(name);
        }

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

    // isset id assignments
    private static final int __LOADPERCENT_ISSET_ID = 0;
    /**
     * One bit per primitive field; only loadPercent needs one, at bit 0, so a byte is enough.
     */
    private byte __isset_bitfield = 0;
    /**
     * Per-field metadata, registered globally under ServerState.class in the static block and
     * wrapped as unmodifiable so the shared map can't be altered.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Requirement code 3 is Thrift's default requirement, and the string value also carries
        // the typedef name TextId.
        tmpMap.put(_Fields.SERVER_ID, new FieldMetaData("serverId", (byte) 3,
                new FieldValueMetaData((byte) 11, "TextId")));
        tmpMap.put(_Fields.LOAD_PERCENT, new FieldMetaData("loadPercent", (byte) 3,
                new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ServerState.class, metaDataMap);
    }

    public ServerState() {
    }

    /**
     * Marks loadPercent set because a value, even 0, is given explicitly; serverId needs no flag,
     * since being non-null is its own marker.
     */
    private ServerState(String serverId, int loadPercent) {
        this();
        this.serverId = serverId;
        this.loadPercent = loadPercent;
        setLoadPercentIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private ServerState(ServerState other) {
        // Copying the bitfield carries the loadPercent flag across; strings are immutable, so
        // sharing the serverId reference is enough.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetServerId()) {
            this.serverId = other.serverId;
        }
        // Copied whatever the flag says, since the flag already came with the bitfield.
        this.loadPercent = other.loadPercent;
    }

    @Override
    public final TBase deepCopy() {
        return new ServerState(this);
    }

    private ServerState copy() {
        return new ServerState(this);
    }

    @Override
    public final void clear() {
        // Returns the object to the state of a new instance: no serverId, the flag cleared and a
        // value of 0.
        this.serverId = null;
        setLoadPercentIsSet(false);
        this.loadPercent = 0;
    }

    private String getServerId() {
        return this.serverId;
    }

    private ServerState setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    private void unsetServerId() {
        this.serverId = null;
    }

    /**
     * Returns true if field serverId is set (has been assigned a value) and false otherwise
     */
    public final boolean isSetServerId() {
        return this.serverId != null;
    }

    private static void setServerIdIsSet() {
    }

    private int getLoadPercent() {
        return this.loadPercent;
    }

    private ServerState setLoadPercent(int loadPercent) {
        this.loadPercent = loadPercent;
        setLoadPercentIsSet(true);
        return this;
    }

    private void unsetLoadPercent() {
        // Only the flag is cleared; loadPercent keeps its old value, which toString and equals
        // still see.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LOADPERCENT_ISSET_ID);
    }

    /**
     * Returns true if field loadPercent is set (has been assigned a value) and false otherwise
     */
    public final boolean isSetLoadPercent() {
        return EncodingUtils.testBit(__isset_bitfield, __LOADPERCENT_ISSET_ID);
    }

    public final void setLoadPercentIsSet(boolean value) {
        // EncodingUtils.setBit sets or clears bit 0 according to value and leaves the other bits
        // untouched.
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LOADPERCENT_ISSET_ID, value);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue((_Fields) field, value);
    }

    private void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SERVER_ID:
                // For both fields a null value means unset, so setFieldValue(field, null) is the
                // generic way to clear a field.
                if (value == null) {
                    unsetServerId();
                } else {
                    setServerId((String) value);
                }
                break;

            case LOAD_PERCENT:
                if (value == null) {
                    unsetLoadPercent();
                } else {
                    // Unboxes as Integer, so a value of any other type fails with
                    // ClassCastException; setLoadPercent also raises the isset flag.
                    setLoadPercent((Integer) value);
                }
                break;
        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue((_Fields) field);
    }

    private Object getFieldValue(_Fields field) {
        switch (field) {
            case SERVER_ID:
                return getServerId();

            case LOAD_PERCENT:
                // Boxed even when the flag is clear, so an unset loadPercent reads back as its
                // stored value, which is 0 after construction.
                return Integer.valueOf(getLoadPercent());
        }
        // Only a _Fields constant with no case above would get here.
        throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSet((_Fields) field);
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    private boolean isSet(_Fields field) {
        // A null field is rejected with IllegalArgumentException before the switch is reached.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case SERVER_ID:
                return isSetServerId();
            case LOAD_PERCENT:
                return isSetLoadPercent();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ServerState) {
            return this.equals((ServerState) that);
        }
        return false;
    }

    private boolean equals(ServerState that) {
        if (that == null) {
            return false;
        }

        // serverId is compared only when at least one side has it: two nulls are equal, a single
        // null is unequal, and otherwise String.equals decides.
        boolean this_present_serverId = true && this.isSetServerId();
        boolean that_present_serverId = true && that.isSetServerId();
        if (this_present_serverId || that_present_serverId) {
            if (!(this_present_serverId && that_present_serverId)) {
                return false;
            }
            if (!this.serverId.equals(that.serverId)) {
                return false;
            }
        }

        // loadPercent is treated as always present, so only the stored values are compared and the
        // isset flag plays no part; for example, an instance after setLoadPercent(0) equals a new
        // one.
        boolean this_present_loadPercent = true;
        boolean that_present_loadPercent = true;
        if (this_present_loadPercent || that_present_loadPercent) {
            if (!(this_present_loadPercent && that_present_loadPercent)) {
                return false;
            }
            if (this.loadPercent != that.loadPercent) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        List<Object> list = new ArrayList<Object>();

        // Builds the list [presence, value, presence, value] so that objects equal under equals
        // hash alike; serverId "a" with loadPercent 5 hashes as the list [true, "a", true, 5], and
        // a null serverId contributes just false.
        boolean present_serverId = true && (isSetServerId());
        list.add(present_serverId);
        if (present_serverId)
            list.add(serverId);

        boolean present_loadPercent = true;
        list.add(present_loadPercent);
        if (present_loadPercent)
            list.add(loadPercent);

        return list.hashCode();
    }

    @Override
    public int compareTo(Object other) {
        return compareTo((ServerState) other);
    }

    private int compareTo(ServerState other) {
        // Objects of different runtime classes are ordered by class name before any field is
        // looked at.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Boolean ordering puts false before true, so an instance without a serverId sorts first;
        // null against "a" gives a negative result.
        lastComparison = Boolean.valueOf(isSetServerId()).compareTo(other.isSetServerId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetServerId()) {
            // Both sides are set at this point, so the strings are compared lexicographically.
            lastComparison = TBaseHelper.compareTo(this.serverId, other.serverId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here the isset flag counts: an instance whose loadPercent flag is clear sorts before one
        // whose flag is set, even if both hold 0.
        lastComparison = Boolean.valueOf(isSetLoadPercent()).compareTo(other.isSetLoadPercent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLoadPercent()) {
            // Plain integer ordering; for example, 30 against 70 gives a negative result.
            lastComparison = TBaseHelper.compareTo(this.loadPercent, other.loadPercent);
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

    /**
     * Reads this struct using the scheme matching the protocol.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
        // The protocol reports its scheme class, StandardScheme or TupleScheme, and the matching
        // factory builds a new codec instance on every call.
        SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Writes this struct using the scheme matching the protocol.
     */
    @Override
    public final void write(TProtocol oprot) throws TException {
        // Uses the same lookup as read, so data written with one scheme has to be read back with
        // the same scheme.
        SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ServerState(");

        sb.append("serverId:");
        if (this.serverId == null) {
            sb.append("null");
        } else {
            sb.append(this.serverId);
        }
        sb.append(", ");
        sb.append("loadPercent:");
        // Printed whatever the isset flag says, so an unset loadPercent shows its stored value.
        sb.append(this.loadPercent);
        sb.append(")");
        return sb.toString();
    }

    public static void validate() throws TException {
    }

    /**
     * Replaces default Java serialization: the fields go into the object stream through the
     * compact protocol.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            // TException is not an IOException, so it is wrapped to fit the serialization method's
            // signature.
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Starts with no loadPercent flag, so that only a field actually present in the stream
            // gets marked set.
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Maps a protocol's scheme class to the factory for this struct's codec; it is filled once in
     * the static block and only read after that.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        SCHEMES.put(StandardScheme.class, new StandardSchemeFactory());
        SCHEMES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    /**
     * Supplies the field-tagged codec for protocols whose scheme is StandardScheme, including the
     * compact protocol used by readObject and writeObject.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl();
        }

        private static final class StandardSchemeImpl extends StandardScheme {

            @Override
            public final void write(TProtocol oprot, TBase base) throws TException {
                write(oprot, (ServerState) base);
            }

            @Override
            public final void read(TProtocol iprot, TBase base) throws TException {
                read(iprot, (ServerState) base);
            }

            /**
             * Reads field headers until a STOP header of type 0. Fields may arrive in any order. A
             * known id with the wrong wire type, or an unknown id, is skipped, so data with extra
             * fields still reads.
             */
            private static void read(TProtocol iprot, ServerState struct) throws TException {
                TField schemeField;
                iprot.readStructBegin();
                while (true) {
                    schemeField = iprot.readFieldBegin();
                    if (schemeField.type == 0) {
                        break;
                    }
                    switch (schemeField.id) {
                        case 1: // SERVER_ID
                            // Type 11 is Thrift's string type, and only then is the value taken as
                            // the identifier.
                            if (schemeField.type == 11) {
                                struct.serverId = iprot.readString();
                            } else {
                                TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        case 2: // LOAD_PERCENT
                            if (schemeField.type == 8) {
                                struct.loadPercent = iprot.readI32();
                                // The flag is raised only when an i32 of type 8 was actually read;
                                // if the field is missing, the flag and value stay as they were
                                // before the read.
                                struct.setLoadPercentIsSet(true);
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
                // validate performs no checks, so a struct missing either field is still accepted.
                ServerState.validate();
            }

            private static void write(TProtocol oprot, ServerState struct) throws TException {
                ServerState.validate();

                oprot.writeStructBegin(STRUCT_DESC);
                // A null serverId is left out entirely, and the reader then sees the field as
                // absent.
                if (struct.serverId != null) {
                    oprot.writeFieldBegin(SERVER_ID_FIELD_DESC);
                    oprot.writeString(struct.serverId);
                    oprot.writeFieldEnd();
                }
                // loadPercent is written even when its flag is clear, so the reader on the other
                // side always marks it set.
                oprot.writeFieldBegin(LOAD_PERCENT_FIELD_DESC);
                oprot.writeI32(struct.loadPercent);
                oprot.writeFieldEnd();
                // The STOP header ends the field list, and the reader's loop breaks on it.
                oprot.writeFieldStop();
                oprot.writeStructEnd();
            }

        }

    }

    /**
     * Supplies the compact codec for protocols that report TupleScheme; its methods cast the
     * protocol to TTupleProtocol.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new TupleSchemeImpl();
        }

        private static final class TupleSchemeImpl extends TupleScheme {

            @Override
            public final void write(TProtocol prot, TBase base) throws TException {
                write(prot, (ServerState) base);
            }

            @Override
            public final void read(TProtocol prot, TBase base) throws TException {
                read(prot, (ServerState) base);
            }

            /**
             * The tuple codec has no field headers: a 2-bit presence mask comes first, then the
             * set values in a fixed order.
             */
            private static void write(TProtocol prot, ServerState struct) throws TException {
                TTupleProtocol oprot = (TTupleProtocol) prot;
                BitSet optionals = new BitSet();
                if (struct.isSetServerId()) {
                    optionals.set(0);
                }
                if (struct.isSetLoadPercent()) {
                    optionals.set(1);
                }
                // With serverId "a" set and loadPercent unset, the mask is {0}, followed only by
                // the string; with both set, the mask is {0, 1}, followed by the string and then
                // the i32.
                oprot.writeBitSet(optionals, 2);
                if (struct.isSetServerId()) {
                    oprot.writeString(struct.serverId);
                }
                if (struct.isSetLoadPercent()) {
                    oprot.writeI32(struct.loadPercent);
                }
            }

            private static void read(TProtocol prot, ServerState struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
                // Must read exactly 2 bits and then the values in the order written above, since
                // the tuple format carries no ids or types to resynchronise on.
                BitSet incoming = iprot.readBitSet(2);
                if (incoming.get(0)) {
                    struct.serverId = iprot.readString();
                }
                if (incoming.get(1)) {
                    struct.loadPercent = iprot.readI32();
                    // Mirrors the standard reader: the flag is raised only when the i32 was
                    // present in the mask.
                    struct.setLoadPercentIsSet(true);
                }
            }
        }
    }

}
