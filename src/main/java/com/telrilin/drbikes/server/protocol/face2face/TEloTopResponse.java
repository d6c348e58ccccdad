/*
 * Holds a Thrift struct with two fields: a list of TEloRating entries (id 1) and an int userIndex
 * (id 2). Serialization goes through read and write, which pick a standard or tuple scheme by the
 * protocol's scheme class. Java serialization is routed through the same code over
 * TCompactProtocol. Presence is tracked per field: top counts as set when non-null, and userIndex
 * counts as set through bit 0 of __isset_bitfield. equals, hashCode and compareTo all work from
 * these field values and presence checks.
 */
package com.telrilin.drbikes.server.protocol.face2face;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements the raw TBase and Comparable interfaces, so compareTo takes Object and casts it,
 * throwing ClassCastException for any other type.
 */
public class TEloTopResponse implements Serializable, Cloneable, Comparable, TBase {
    private static final int VERSION = 0_0;
    private static final TStruct STRUCT_DESC = new TStruct("TEloTopResponse");
    /**
     * Type codes follow Thrift's TType constants (15 is LIST, 8 is I32). The ids 1 and 2 must
     * match _Fields and the id switches in both read methods.
     */
    private static final TField TOP_FIELD_DESC = new TField("top", (byte) 15, (short) 1);
    private static final TField USER_INDEX_FIELD_DESC = new TField("userIndex", (byte) 8, (short) 2);
    /**
     * Maps a scheme class to its factory and is filled by the static block below. read and write
     * look up protocol.getScheme() here, so a protocol whose scheme class is not a key makes
     * map.get return null and the call fail with NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap();

    static {
        // The byte argument is ignored; the package-visible constructors only delegate to the
        // private no-arg ones.
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory((byte) 0));
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory((byte) 0));
    }

    /**
     * Assigned in the second static block, which sits near the end of the class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * An int cannot be null, so bit 0 records whether userIndex was given a value; top uses null
     * for the same purpose.
     */
    private byte __isset_bitfield;
    private List<TEloRating> top;
    private int userIndex;

    /**
     * Returns userIndex boxed as an Integer. The cast to _Fields throws ClassCastException for any
     * other TFieldIdEnum, and a null argument fails in the switch with NullPointerException.
     */
    @Override public final Object getFieldValue(TFieldIdEnum tFieldIdEnum) {
        Object o;
        switch ((_Fields) tFieldIdEnum) {
            case TOP:
                o = this.top;
                break;
            case USER_INDEX:
                o = userIndex;
                break;
            default:
                throw new IllegalStateException();
        }
        return o;
    }

    @Override public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * A null value unsets the field. For USER_INDEX this only clears the bit: after setting 5 and
     * then null, getUserIndex still returns 5 while isSetUserIndex returns false.
     */
    @Override public final void setFieldValue(TFieldIdEnum tFieldIdEnum, Object obj) {
        _Fields _fields = (_Fields) tFieldIdEnum;
        switch (_fields) {
            case TOP:
                if (obj == null) {
                    top = null;
                    return;
                } else {
                    top = (List) obj;
                    return;
                }
            case USER_INDEX:
                if (obj == null) {
                    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
                    return;
                } else {
                    // The unboxing cast throws ClassCastException when the value is not an
                    // Integer.
                    userIndex = (Integer) obj;
                    setUserIndexIsSet(true);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Unlike getFieldValue, this rejects null explicitly with IllegalArgumentException before the
     * switch runs.
     */
    @Override public final boolean isSet(TFieldIdEnum tFieldIdEnum) {
        boolean z;
        if (tFieldIdEnum == null) {
            throw new IllegalArgumentException();
        }
        switch ((_Fields) tFieldIdEnum) {
            case TOP:
                z = isSetTop();
                break;
            case USER_INDEX:
                z = isSetUserIndex();
                break;
            default:
                throw new IllegalStateException();
        }
        return z;
    }

    /**
     * Orders by class name first, then by presence of top (unset sorts before set because false <
     * true), then by list contents through TBaseHelper, then by presence of userIndex, then by its
     * value. For example, equal lists with userIndex 3 against 7 return a negative number from the
     * last step.
     */
    @Override public int compareTo(Object obj) {
        int k1 = 0;
        int k = 0;
    	TEloTopResponse other = (TEloTopResponse) obj;
        if (!getClass().equals(other.getClass())) {
            k1 = getClass().getName().compareTo(other.getClass().getName());
        } else {
            k1 = Boolean.valueOf(isSetTop()).compareTo(Boolean.valueOf(other.isSetTop()));
           
            if (k1 == 0) {
                if (isSetTop()) {
                	k = TBaseHelper.compareTo(top, other.top);
                	
                    if (k != 0) {
                        return k;
                    }
                }
                k1 = Boolean.valueOf(isSetUserIndex()).compareTo(Boolean.valueOf(other.isSetUserIndex()));
               
                if (k1 == 0) {
                    if (isSetUserIndex()) {
                        k = TBaseHelper.compareTo(userIndex, other.userIndex);
                        
                        if (k != 0) {
                            return k;
                        }
                    }
                    k1 = 0;
                }
            }
        }
        return k1;
    }

    @Override public final TBase deepCopy() {
        return new TEloTopResponse(this);
    }

    public TEloTopResponse() {
        this.__isset_bitfield = (byte) 0;
    }

    /**
     * Copies the isset bits and userIndex as-is, and replaces each TEloRating with a new one built
     * by its copy constructor, so editing the copy's list or its entries leaves the source
     * unchanged. A null top in the source stays null.
     */
    public TEloTopResponse(TEloTopResponse response) {
        __isset_bitfield = (byte) 0;
        __isset_bitfield = response.__isset_bitfield;
        if (response.isSetTop()) {
            List arrayList = new ArrayList(response.top.size());
            for (TEloRating deepCopy: response.top) {
                arrayList.add(new TEloRating(deepCopy));
            }
            this.top = arrayList;
        }
        userIndex = response.userIndex;
    }

    /**
     * All-fields constructor; it marks userIndex as set whatever the value, including 0.
     */
    private TEloTopResponse(List<TEloRating> list, int i) {
        this();
        this.top = list;
        this.userIndex = i;
        setUserIndexIsSet(true);
    }

    private TEloTopResponse duplicate() {
        return new TEloTopResponse(this);
    }

    /**
     * Leaves both fields unset, and also zeroes userIndex so that a stale number does not show in
     * toString or equals.
     */
    @Override public final void clear() {
        this.top = null;
        setUserIndexIsSet(false);
        userIndex = 0;
    }

    /**
     * Returns 0 for a null list, so callers need not check isSetTop first.
     */
    private int topSize() {
        return this.top == null ? 0 : this.top.size();
    }

    /**
     * Returns null, not an empty iterator, when top is null, so callers must check before
     * iterating.
     */
    private Iterator<TEloRating> topIterator() {
        return this.top == null ? null : this.top.iterator();
    }

    /**
     * Creates the list on first use, which makes isSetTop return true from then on.
     */
    private void addTop(TEloRating tEloRating) {
        if (this.top == null) {
            this.top = new ArrayList();
        }
        this.top.add(tEloRating);
    }

    /**
     * Returns the stored list itself, so changes made through it change this struct.
     */
    public final List<TEloRating> getTop() {
        return this.top;
    }

    private void setTop(List<TEloRating> list) {
        this.top = list;
    }

    private void unsetTop() {
        this.top = null;
    }

    /**
     * An empty but non-null list still counts as set and is written as a zero-length list.
     */
    public final boolean isSetTop() {
        return this.top != null;
    }

    private static void validateFields() {
    }

    public final int getUserIndex() {
        return this.userIndex;
    }

    private void setUserIndex(int i) {
        userIndex = i;
        setUserIndexIsSet(true);
    }

    private void unsetUserIndex() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public final boolean isSetUserIndex() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Changes only the presence bit, never the stored number.
     */
    public final void setUserIndexIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, z);
    }

    private void setFieldValue(_Fields _fields, Object obj) {
        switch (_fields) {
            case TOP:
                if (obj == null) {
                    top = null;
                    return;
                } else {
                    top = (List) obj;
                    return;
                }
            case USER_INDEX:
                if (obj == null) {
                    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
                    return;
                } else {
                    userIndex = (Integer) obj;
                    setUserIndexIsSet(true);
                    return;
                }
            default:
                return;
        }
    }

    private Object getFieldValue(_Fields _fields) {
        Object o;
        switch (_fields) {
            case TOP:
                o = this.top;
                break;
            case USER_INDEX:
                o = userIndex;
                break;
            default:
                throw new IllegalStateException();
        }
        return o;
    }

    private boolean isSet(_Fields _fields) {
        boolean z;
        if (_fields == null) {
            throw new IllegalArgumentException();
        }
        switch (_fields) {
            case TOP:
                z = isSetTop();
                break;
            case USER_INDEX:
                z = isSetUserIndex();
                break;
            default:
                throw new IllegalStateException();
        }
        return z;
    }

    /**
     * Accepts any TEloTopResponse instance, subclasses included, and leaves the field comparison
     * to equalsStruct.
     */
    @Override public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof TEloTopResponse) {
            return equalsStruct((TEloTopResponse) obj);
        }
        return false;
    }

    /**
     * top matches when both lists are null, or both are non-null and equal by List.equals, which
     * compares TEloRating elements in order. userIndex is compared by raw value only, so its isset
     * bit plays no part: an unset 0 equals a set 0.
     */
    public final boolean equalsStruct(TEloTopResponse response) {
        boolean z = false;
        if (response != null) {
            boolean isSetTop = isSetTop();
            boolean isSetTop2 = response.isSetTop();
            if (!((!isSetTop && !isSetTop2) || (isSetTop && isSetTop2 && top.equals(response.top)))) {
                return false;
            }
            if (userIndex == response.userIndex) {
                z = true;
                return z;
            }
        }
        return z;
    }

    /**
     * Mirrors equalsStruct. It adds the presence flag of top and the list when present, then a
     * constant true in place of a userIndex presence flag, then its value. Because the isset bit
     * is left out here as it is in equals, equal objects hash alike.
     */
    @Override public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        boolean isSetTop = isSetTop();
        hashCodeBuilder.append(isSetTop);
        if (isSetTop) {
            hashCodeBuilder.append(top);
        }
        hashCodeBuilder.append(true);
        hashCodeBuilder.append(userIndex);
        return hashCodeBuilder.toHashCode();
    }

    private int compareFields(TEloTopResponse obj) {
        int k1 = 0;
        int k = 0;
    	
        TEloTopResponse other = obj;
        if (!getClass().equals(other.getClass())) {
            k1 = getClass().getName().compareTo(other.getClass().getName());
        } else {
            k1 = Boolean.valueOf(isSetTop()).compareTo(Boolean.valueOf(other.isSetTop()));
            
            if (k1 == 0) {
                if (isSetTop()) {
                	k = TBaseHelper.compareTo(top, other.top);
                	
                    if (k != 0) {
                        return k;
                    }
                }
                k1 = Boolean.valueOf(isSetUserIndex()).compareTo(Boolean.valueOf(other.isSetUserIndex()));
               
                if (k1 == 0) {
                    if (isSetUserIndex()) {
                        k = TBaseHelper.compareTo(userIndex, other.userIndex);
                        
                        if (k != 0) {
                            return k;
                        }
                    }
                    k1 = 0;
                }
            }
        }
        return k1;
    }

    private static _Fields fieldByThriftId(int i) {
        return _Fields.findByThriftId(i);
    }

    /**
     * Each call gets a new scheme instance from the factory, so no scheme state is shared between
     * calls.
     */
    @Override public final void read(TProtocol protocol) throws TException {
        SCHEME_FACTORIES.get(protocol.getScheme()).getScheme().read(protocol, this);
    }

    @Override public final void write(TProtocol protocol) throws TException {
        SCHEME_FACTORIES.get(protocol.getScheme()).getScheme().write(protocol, this);
    }

    /**
     * Prints userIndex even when its bit is clear, showing whatever number is stored (0 on a new
     * object).
     */
    @Override public String toString() {
        StringBuilder stringBuilder = new StringBuilder("TEloTopResponse(");
        stringBuilder.append("top:");
        if (this.top == null) {
            stringBuilder.append("null");
        } else {
            stringBuilder.append(this.top);
        }
        stringBuilder.append(", ");
        stringBuilder.append("userIndex:").append(this.userIndex);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Contains no checks, so neither scheme rejects a struct that lacks either field.
     */
    public static void validate() throws TException {
    }

    /**
     * Java serialization stores the compact Thrift encoding instead of the default field layout. A
     * TException is rethrown as an IOException that keeps only its message.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(objectOutputStream)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * This class's constructor does not run during Java deserialization, so the presence bit is
     * cleared explicitly before the fields are read.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(objectInputStream)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    static {
        // Describes top as a list of TEloRating structs and userIndex as an i32, then registers
        // the map under this class with FieldMetaData so that Thrift's metadata lookups can find
        // it.
        Map enumMap = new EnumMap(_Fields.class);
        enumMap.put(_Fields.TOP, new FieldMetaData("top", (byte) 3, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, TEloRating.class))));
        enumMap.put(_Fields.USER_INDEX, new FieldMetaData("userIndex", (byte) 3, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        FieldMetaData.addStructMetaDataMap(TEloTopResponse.class, metaDataMap);
    }

    public enum _Fields implements TFieldIdEnum {
        TOP((short) 1, "top"),
        USER_INDEX((short) 2, "userIndex");

        /**
         * Filled by the static block that follows, which runs after the enum constants exist.
         * findByName returns null for unknown names.
         */
        private static final Map<String, _Fields> BY_NAME = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        static {
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(fields.getFieldName(), fields);
            }
        }

        /**
         * Returns null for any id other than 1 or 2; fieldForId passes this null on to its
         * callers.
         */
        public static _Fields findByThriftId(int i) {
            _Fields _fields;
            switch (i) {
                case 1:
                    _fields = TOP;
                    break;
                case 2:
                    _fields = USER_INDEX;
                    break;
                default:
                    _fields = null;
                    break;
            }
            return _fields;
        }

        /**
         * Throwing variant of findByThriftId for callers that treat an unknown id as an error.
         */
        public static _Fields findByThriftIdOrThrow(int i) {
            _Fields findByThriftId = findByThriftId(i);
            if (findByThriftId != null) {
                return findByThriftId;
            }
            throw new IllegalArgumentException("Field " + i + " doesn't exist!");
        }

        public static _Fields findByName(String str) {
            return BY_NAME.get(str);
        }

        private _Fields(short s, String str) {
            _thriftId = s;
            _fieldName = str;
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
     * Every getScheme call builds a new StandardSchemeImpl.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return newScheme();
        }

        private static StandardSchemeImpl newScheme() {
            return new StandardSchemeImpl((byte) 0);
        }

        StandardSchemeFactory(byte b) {
            this();
        }
    }

    private static final class StandardSchemeImpl extends StandardScheme {
        private StandardSchemeImpl() {
        }

        @Override
        public final void read(TProtocol protocol, TBase struct) throws TException {
            TField l;
            TEloTopResponse response = (TEloTopResponse) struct;
            protocol.readStructBegin();
            do {
                l = protocol.readFieldBegin();
                if (l.type != 0) {
                    TList p;
                    switch (l.id) {
                        case 1:
                            if (l.type != 15) {
                                TProtocolUtil.skip(protocol, l.type);
                                break;
                            }
                            p = protocol.readListBegin();
                            // Replaces any existing list and sizes it from the header. For a
                            // declared size of 3, three new TEloRating objects each read
                            // themselves in order and are appended.
                            response.top = new ArrayList(p.size);
                            for (int i = 0; i < p.size; i++) {
                                TEloRating tEloRating = new TEloRating();
                                tEloRating.read(protocol);
                                response.top.add(tEloRating);
                            }
                            protocol.readListEnd();
                            break;
                        case 2:
                            if (l.type != 8) {
                                TProtocolUtil.skip(protocol, l.type);
                                break;
                            }
                            // Setting the bit here is what lets isSetUserIndex, and the tuple
                            // writer, see the value as present.
                            response.userIndex = protocol.readI32();
                            response.setUserIndexIsSet(true);
                            break;
                        default:
                            TProtocolUtil.skip(protocol, l.type);
                            break;
                    }
                    protocol.readFieldEnd();
                } else {
                    protocol.readStructEnd();
                    TEloTopResponse.validate();
                    return;
                }
            } while (true);
        }

        @Override
        public final void write(TProtocol protocol, TBase struct) throws TException {
            TEloTopResponse response = (TEloTopResponse) struct;
            validate();
            protocol.writeStructBegin(STRUCT_DESC);
            if (response.top != null) {
                protocol.writeFieldBegin(TEloTopResponse.TOP_FIELD_DESC);
                protocol.writeListBegin(new TList((byte) 12, response.top.size()));
                for (TEloRating tEloRating : response.top) {
                    tEloRating.write(protocol);
                }
                protocol.writeListEnd();
                protocol.writeFieldEnd();
            }
            protocol.writeFieldBegin(TEloTopResponse.USER_INDEX_FIELD_DESC);
            protocol.writeI32(response.userIndex);
            protocol.writeFieldEnd();
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        /**
         * Static helper that follows the same steps and rules as read.
         */
        private static void readStruct(TProtocol protocol, TEloTopResponse response) throws TException {
            protocol.readStructBegin();
            while (true) {
                TField field = protocol.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                switch (field.id) {
                    case 1:
                        if (field.type == 15) {
                            TList list = protocol.readListBegin();
                            response.top = new ArrayList(list.size);
                            for (int i = 0; i < list.size; i++) {
                                TEloRating tEloRating = new TEloRating();
                                tEloRating.read(protocol);
                                response.top.add(tEloRating);
                            }
                            protocol.readListEnd();
                            break;
                        }
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    case 2:
                        if (field.type == 8) {
                            response.userIndex = protocol.readI32();
                            response.setUserIndexIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            TEloTopResponse.validate();
        }

        /**
         * Static helper that follows the same steps and rules as write, including writing
         * userIndex every time.
         */
        private static void writeStruct(TProtocol protocol, TEloTopResponse response) throws TException {
            TEloTopResponse.validate();
            protocol.writeStructBegin(STRUCT_DESC);
            if (response.top != null) {
                protocol.writeFieldBegin(TEloTopResponse.TOP_FIELD_DESC);
                protocol.writeListBegin(new TList((byte) 12, response.top.size()));
                for (TEloRating tEloRating : response.top) {
                    tEloRating.write(protocol);
                }
                protocol.writeListEnd();
                protocol.writeFieldEnd();
            }
            protocol.writeFieldBegin(TEloTopResponse.USER_INDEX_FIELD_DESC);
            protocol.writeI32(response.userIndex);
            protocol.writeFieldEnd();
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        StandardSchemeImpl(byte b) {
            this();
        }
    }

    /**
     * Every getScheme call builds a new TupleSchemeImpl.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return newScheme();
        }

        private static TupleSchemeImpl newScheme() {
            return new TupleSchemeImpl((byte) 0);
        }

        TupleSchemeFactory(byte b) {
            this();
        }
    }

    private static final class TupleSchemeImpl extends TupleScheme {
        private TupleSchemeImpl() {
        }

        /**
         * The tuple encoding has no field headers. A 2-bit set says which fields follow, and they
         * follow in a fixed order, top then userIndex, so reader and writer must agree on both the
         * order and the width. The list size is read as a bare i32, with element type 12 assumed.
         * For bits {0}, it reads a count and that many ratings and leaves userIndex untouched.
         */
        @Override
        public final void read(TProtocol protocol, TBase struct) throws TException {
            TEloTopResponse response = (TEloTopResponse) struct;
            TTupleProtocol tTupleProtocol = (TTupleProtocol) protocol;
            BitSet b = tTupleProtocol.readBitSet(2);
            TList tList;
            if (b.get(0)) {
                tList = new TList((byte) 12, tTupleProtocol.readI32());
                response.top = new ArrayList(tList.size);
                for (int i2 = 0; i2 < tList.size; i2++) {
                    TEloRating tEloRating = new TEloRating();
                    tEloRating.read(tTupleProtocol);
                    response.top.add(tEloRating);
                }
            }
            if (b.get(1)) {
                response.userIndex = tTupleProtocol.readI32();
                response.setUserIndexIsSet(true);
            }
        }

        @Override
        public final void write(TProtocol protocol, TBase struct) throws TException {
            TEloTopResponse response = (TEloTopResponse) struct;
            TTupleProtocol tTupleProtocol = (TTupleProtocol) protocol;
            // bit 0: top present, bit 1: userIndex present
            BitSet bitSet = new BitSet();
            if (response.isSetTop()) {
                bitSet.set(0);
            }
            if (response.isSetUserIndex()) {
                bitSet.set(1);
            }
            // The width of 2 must match readBitSet(2) on the reading side.
            tTupleProtocol.writeBitSet(bitSet, 2);
            if (response.isSetTop()) {
                tTupleProtocol.writeI32(response.top.size());
                for (TEloRating tEloRating : response.top) {
                    tEloRating.write(tTupleProtocol);
                }
            }
            if (response.isSetUserIndex()) {
                tTupleProtocol.writeI32(response.userIndex);
            }
        }

        /**
         * Static helper that writes the same bit set and values as write.
         */
        private static void writeStruct(TProtocol protocol, TEloTopResponse response) throws TException {
            TTupleProtocol tTupleProtocol = (TTupleProtocol) protocol;
            BitSet bitSet = new BitSet();
            if (response.isSetTop()) {
                bitSet.set(0);
            }
            if (response.isSetUserIndex()) {
                bitSet.set(1);
            }
            tTupleProtocol.writeBitSet(bitSet, 2);
            if (response.isSetTop()) {
                tTupleProtocol.writeI32(response.top.size());
                for (TEloRating tEloRating : response.top) {
                    tEloRating.write(tTupleProtocol);
                }
            }
            if (response.isSetUserIndex()) {
                tTupleProtocol.writeI32(response.userIndex);
            }
        }

        /**
         * Static helper that reads the same bit set and values as read.
         */
        private static void readStruct(TProtocol protocol, TEloTopResponse response) throws TException {
            TTupleProtocol tTupleProtocol = (TTupleProtocol) protocol;
            BitSet b = tTupleProtocol.readBitSet(2);
            if (b.get(0)) {
                TList tList = new TList((byte) 12, tTupleProtocol.readI32());
                response.top = new ArrayList(tList.size);
                for (int i = 0; i < tList.size; i++) {
                    TEloRating tEloRating = new TEloRating();
                    tEloRating.read(tTupleProtocol);
                    response.top.add(tEloRating);
                }
            }
            if (b.get(1)) {
                response.userIndex = tTupleProtocol.readI32();
                response.setUserIndexIsSet(true);
            }
        }

        TupleSchemeImpl(byte b) {
            this();
        }
    }
}
