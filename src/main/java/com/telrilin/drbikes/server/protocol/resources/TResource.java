/*
 * Holds one optional 32-bit amount and serializes it with Thrift, tracking whether it was set in a
 * flag byte kept apart from the value. read and write pick a scheme from SCHEME_FACTORIES by the
 * protocol's scheme class. The standard scheme writes tagged fields and skips unknown ones, while
 * the tuple scheme writes a one-bit presence mask followed by the value. Equality, hashing,
 * ordering and toString all check the set flag first, so an unset amount of 0 differs from a set
 * amount of 0. Java serialization goes through the compact protocol over the object streams.
 */
package com.telrilin.drbikes.server.protocol.resources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class TResource
        implements org.apache.thrift.TBase<TResource, TResource._Fields>, Serializable, Cloneable, Comparable<TResource> {
    private static final int NO_VALUE = 0;
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("TResource");
    private static final org.apache.thrift.protocol.TField AMOUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("amount", org.apache.thrift.protocol.TType.I32, (short)1);
    private static final java.util.Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES;
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> META_DATA_MAP;
    /**
     * Bit 0 records whether amount was assigned; setAmount, clear and both readers keep it in step
     * with amount.
     */
    private byte __isset_bitfield = 0;
    private TResource._Fields[] optionals = new TResource._Fields[]{TResource._Fields.AMOUNT};
    /**
     * Meaningful only while bit 0 of __isset_bitfield is set; after unsetAmount it still holds its
     * last value.
     */
    private int amount;

    public final int getAmount() {
        return this.amount;
    }

    /**
     * Sets both the value and the flag, so even setAmount(0) makes the field present on the wire.
     */
    public final void setAmount(int amount) {
        this.amount = amount;
        this.setAmountIsSet(true);
    }

    /**
     * Clears only the flag; amount keeps its old value but is no longer written, compared, hashed
     * or printed.
     */
    private void unsetAmount() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public final boolean isSetAmount() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Lets the readers store amount directly and then mark it present; passing false hides the
     * value without changing it.
     */
    public final void setAmountIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * A null value unsets the field; any other value must be an Integer, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case AMOUNT:
                if (value == null) {
                    this.unsetAmount();
                } else {
                    this.setAmount(((Integer) value).intValue());
                }
            default:
        }
    }

    /**
     * Returns the boxed amount whether or not it is set, so an unset field reads as its stored
     * value (0 on a fresh object).
     */
    @Override
    public final Object getFieldValue(_Fields field) {
        switch (field) {
            case AMOUNT:
                return Integer.valueOf(this.getAmount());
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
                case AMOUNT:
                    return this.isSetAmount();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Objects of different classes are ordered by class name, then unset before set (false sorts
     * before true), then by amount; e.g. unset against amount 5 is negative, and 3 against 7 is
     * negative.
     */
    @Override
    public int compareTo(TResource other) {
        int lastComparison = 0;
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(this.isSetAmount()).compareTo(Boolean.valueOf(other.isSetAmount()));
            if (lastComparison != 0) {
                return lastComparison;
            } else if (this.isSetAmount()) {
                lastComparison = TBaseHelper.compareTo(this.amount, other.amount);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }

            return 0;
        }
    }

    @Override
    public final TResource._Fields fieldForId(int fieldId) {
        return TResource._Fields.findByThriftId(fieldId);
    }

    /**
     * Only StandardScheme and TupleScheme are registered, keyed by the class that the protocol's
     * getScheme() returns.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public final TResource deepCopy() {
        return new TResource(this);
    }

    public TResource() {
    }

    /**
     * Copies the flag byte and the value together so the copy keeps the same presence state; with
     * one primitive field this is already a deep copy.
     */
    public TResource(TResource other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.amount = other.amount;
    }

    /**
     * Returns the object to its fresh state: unset and zero.
     */
    @Override
    public final void clear() {
        this.setAmountIsSet(false);
        this.amount = 0;
    }

    @Override
    public boolean equals(Object that) {
        return that != null && that instanceof TResource ? this.equals((TResource) that) : false;
    }

    /**
     * Two objects are equal when both leave amount unset, whatever values they store, or when both
     * set it to the same value.
     */
    public final boolean equals(TResource that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_amount = this.isSetAmount();
            boolean that_present_amount = that.isSetAmount();
            if (this_present_amount || that_present_amount) {
                if (!this_present_amount || !that_present_amount) {
                    return false;
                }

                if (this.amount != that.amount) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Hashes the presence flag and, only when it is set, the value, matching equals so unset
     * objects with different stale values hash alike.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_amount = this.isSetAmount();
        builder.append(present_amount);
        if (present_amount) {
            builder.append(this.amount);
        }

        return builder.toHashCode();
    }

    /**
     * E.g. a set amount of 5 prints "TResource(amount:5)"; an unset one prints "TResource()".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TResource(");
        if (this.isSetAmount()) {
            sb.append("amount:");
            sb.append(this.amount);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Holds no checks, so reading and writing accept the struct whether or not amount is set.
     */
    public static void validate() throws TException {
    }

    /**
     * Writes the struct's compact-protocol encoding into the object stream; a TException becomes
     * an IOException that carries only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Starts with no field marked set, so only an amount present in the stream marks it as
            // set.
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    static {
        // read and write pick their encoding from this map by scheme class.
        SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        SCHEME_FACTORIES.put(StandardScheme.class, new ResourceStandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new ResourceTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Also registered globally below, so the field metadata can be looked up by struct class.
        tmpMap.put(TResource._Fields.AMOUNT, new FieldMetaData("amount", (byte)2, new FieldValueMetaData((byte)8)));
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TResource.class, META_DATA_MAP);
    }

    /**
     * Positional encoding: a presence mask and then the present values, with no field ids, so
     * writer and reader must agree on the field layout.
     */
    private static final class ResourceTupleScheme extends TupleScheme<TResource> {
        private ResourceTupleScheme() {
        }

        @Override
        public final void write(TProtocol prot, TResource struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            BitSet optionals = new BitSet();
            if (struct.isSetAmount()) {
                optionals.set(0);
            }

            // Bit 0 of a one-bit mask marks amount present; e.g. a set amount of 7 writes mask 1
            // and then 7, while an unset amount writes mask 0 only.
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetAmount()) {
                oprot.writeI32(struct.amount);
            }

        }

        @Override
        public final void read(TProtocol prot, TResource struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                // Assigns the field directly and then marks it set, the same as setAmount.
                struct.amount = iprot.readI32();
                struct.setAmountIsSet(true);
            }

        }

        ResourceTupleScheme(byte marker) {
            this();
        }
    }

    private static final class ResourceTupleSchemeFactory implements SchemeFactory {
        private ResourceTupleSchemeFactory() {
        }

        @Override
        public final ResourceTupleScheme getScheme() {
            return new ResourceTupleScheme();
        }

        ResourceTupleSchemeFactory(byte marker) {
            this();
        }
    }

    /**
     * Tagged encoding: each field carries its id and type, so unknown or mistyped fields can be
     * skipped.
     */
    private static final class ResourceStandardScheme extends StandardScheme<TResource> {
        private ResourceStandardScheme() {
        }

        @Override
        public final void read(TProtocol iprot, TResource struct) throws TException {
            iprot.readStructBegin();

            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that writeFieldStop emits at the end of the struct.
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    TResource.validate();
                    return;
                }

                switch (schemeField.id) {
                    case 1:
                        // Accepts id 1 only with type 8, the i32 code in AMOUNT_FIELD_DESC; a
                        // mismatched type is skipped and leaves amount unset.
                        if (schemeField.type == 8) {
                            struct.amount = iprot.readI32();
                            struct.setAmountIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        @Override
        public final void write(TProtocol oprot, TResource struct) throws TException {
            TResource.validate();
            oprot.writeStructBegin(TResource.STRUCT_DESC);
            // An unset amount is left out entirely, so the reader sees only the stop marker and
            // leaves its own amount as it was.
            if (struct.isSetAmount()) {
                oprot.writeFieldBegin(TResource.AMOUNT_FIELD_DESC);
                oprot.writeI32(struct.amount);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        ResourceStandardScheme(byte marker) {
            this();
        }
    }

    private static final class ResourceStandardSchemeFactory implements SchemeFactory {
        private ResourceStandardSchemeFactory() {
        }

        @Override
        public final ResourceStandardScheme getScheme() {
            return new ResourceStandardScheme();
        }

        ResourceStandardSchemeFactory(byte marker) {
            this();
        }
    }

    /**
     * Maps the struct's field ids and names to enum constants for the reflective TBase accessors.
     */
    public enum _Fields implements TFieldIdEnum {
        AMOUNT(1, "amount");

        private final short _thriftId;
        private final String _fieldName;
        private static final Map<String, TResource._Fields> BY_NAME = new HashMap<String, TResource._Fields>();

        /**
         * Unknown ids give null instead of throwing; findByThriftIdOrThrow turns that into an
         * IllegalArgumentException.
         */
        public static TResource._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return AMOUNT;
                default:
                    return null;
            }
        }

        public static TResource._Fields findByThriftIdOrThrow(int fieldId) {
            TResource._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Matches the wire field name exactly and returns null for an unknown name.
         */
        public static TResource._Fields findByName(String name) {
            return BY_NAME.get(name);
        }

        private _Fields(int thriftId, String fieldName) {
            this._thriftId = (short) thriftId;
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

        static {
            // Fills BY_NAME once, when the enum class is initialised, from each constant's field
            // name.
            TResource._Fields[] all = values();
            int count = all.length;

            for (int index = 0; index < count; ++index) {
                TResource._Fields field = all[index];
                BY_NAME.put(field.getFieldName(), field);
            }

        }
    }
}
