/*
 * Holds eight optional string fields of a purchase record and moves them through Thrift protocols,
 * Java serialization, comparison and copying. read and write look up a scheme factory in
 * SCHEME_FACTORIES by the class that the protocol's getScheme() returns, and delegate to one of
 * two scheme implementations. The standard scheme writes each present field with its id and type
 * header and ends with a stop marker. The tuple scheme writes an 8-bit presence mask followed by
 * the present strings in a fixed order. A field counts as set exactly while it is non-null, so
 * presence checks, equals, hashCode, compareTo, toString and both schemes all key off null.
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

/**
 * Implements the raw Comparable, so compareTo receives Object and casts it. The public fields can
 * be assigned directly without going through setFieldValue; that stays consistent because presence
 * is only ever judged by null, never by a separate flag.
 */
public class PurchaseInfo implements Serializable, Cloneable, Comparable, org.apache.thrift.TBase {
    /**
     * Struct descriptor passed to writeStructBegin by the standard scheme; the tuple scheme writes
     * no struct header at all.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("PurchaseInfo");
    /**
     * Each field descriptor pairs a name with type code 11 (Thrift's string type) and an id from 1
     * to 8. These ids must match the case labels in the standard reader and the ids in _Fields, or
     * fields would be skipped or misrouted on read.
     */
    private static final org.apache.thrift.protocol.TField ORDER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("orderId", (byte) 11, (short) 1);
    private static final org.apache.thrift.protocol.TField PACKAGE_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("packageName", (byte) 11, (short) 2);
    private static final org.apache.thrift.protocol.TField PRODUCT_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("productId", (byte) 11, (short) 3);
    private static final org.apache.thrift.protocol.TField ADVERTISING_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("advertisingId", (byte) 11, (short) 4);
    private static final org.apache.thrift.protocol.TField PURCHASE_TOKEN_FIELD_DESC = new org.apache.thrift.protocol.TField("purchaseToken", (byte) 11, (short) 5);
    private static final org.apache.thrift.protocol.TField DEVELOPER_PAYLOAD_FIELD_DESC = new org.apache.thrift.protocol.TField("developerPayload", (byte) 11, (short) 6);
    private static final org.apache.thrift.protocol.TField ORIGINAL_JSON_FIELD_DESC = new org.apache.thrift.protocol.TField("originalJson", (byte) 11, (short) 7);
    private static final org.apache.thrift.protocol.TField SIGNATURE_FIELD_DESC = new org.apache.thrift.protocol.TField("signature", (byte) 11, (short) 8);

    /**
     * Keyed by scheme class. read and write call get(protocol.getScheme()), so the two entries
     * below decide which wire layout each protocol gets, and a protocol reporting any other scheme
     * class gets null here.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        // The standard scheme is the one picked for protocols that report StandardScheme, which
        // includes the compact protocol used by writeObject and readObject.
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
        // The tuple scheme is picked only for protocols that report TupleScheme, and its
        // implementation casts the protocol to TTupleProtocol.
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    /**
     * Lists the eight field constants in id order, one entry per field.
     */
    private static final _Fields ALL_FIELDS[];
    static {
        _Fields fields[] = (new _Fields[] {
            _Fields.ORDER_ID, _Fields.PACKAGE_NAME, _Fields.PRODUCT_ID, _Fields.ADVERTISING_ID, _Fields.PURCHASE_TOKEN,
            _Fields.DEVELOPER_PAYLOAD, _Fields.ORIGINAL_JSON, _Fields.SIGNATURE
        });
        ALL_FIELDS = fields;
        // Every entry marks its field with requirement code 2, which is Thrift's optional level,
        // and value type 11, the string type, so no field is required by the metadata either.
        EnumMap fieldMap = new EnumMap(_Fields.class);
        fieldMap.put(_Fields.ORDER_ID, new FieldMetaData("orderId", (byte) 2, new FieldValueMetaData((byte) 11)));
        fieldMap.put(_Fields.PACKAGE_NAME, new FieldMetaData("packageName", (byte) 2, new FieldValueMetaData((byte) 11)));
        fieldMap.put(_Fields.PRODUCT_ID, new FieldMetaData("productId", (byte) 2, new FieldValueMetaData((byte) 11)));
        fieldMap.put(_Fields.ADVERTISING_ID, new FieldMetaData("advertisingId", (byte) 2, new FieldValueMetaData((byte) 11)));
        fieldMap.put(_Fields.PURCHASE_TOKEN, new FieldMetaData("purchaseToken", (byte) 2, new FieldValueMetaData((byte) 11)));
        fieldMap.put(_Fields.DEVELOPER_PAYLOAD, new FieldMetaData("developerPayload", (byte) 2, new FieldValueMetaData((byte) 11)));
        fieldMap.put(_Fields.ORIGINAL_JSON, new FieldMetaData("originalJson", (byte) 2, new FieldValueMetaData((byte) 11)));
        fieldMap.put(_Fields.SIGNATURE, new FieldMetaData("signature", (byte) 2, new FieldValueMetaData((byte) 11)));
        // Wrapping the EnumMap makes metaDataMap read-only for all callers, including library code
        // that finds it through the registry.
        Map unmodifiableMap = Collections.unmodifiableMap(fieldMap);
        // metaDataMap is declared near the end of the class but assigned here; Java allows this
        // because static initializers run in textual order and the final field is assigned exactly
        // once.
        metaDataMap = unmodifiableMap;
        // Registers the metadata under PurchaseInfo.class so library code can find it by class
        // without holding an instance.
        FieldMetaData.addStructMetaDataMap(PurchaseInfo.class, unmodifiableMap);
    }

    /**
     * Field-tagged layout: each value travels with its id and type, so readers can skip ids they
     * do not know and fields can arrive in any order.
     */
    private static final class StandardSchemeImpl extends StandardScheme {
        @Override
        public final void read(TProtocol iprot, TBase struct) throws TException {
            PurchaseInfo purchaseInfo = (PurchaseInfo) struct;
            // Nothing is cleared before reading. A field absent from the input keeps whatever
            // value the instance already held, and if an id appears twice, the later value
            // overwrites the earlier one.
            iprot.readStructBegin();
            do {
                TField field = iprot.readFieldBegin();
                // Type 0 is the stop marker that the writer emits after the last field; it ends
                // the loop before any id is examined.
                if (field.type == 0)
                    break;
                switch (field.id) {
                    // Ids outside 1 to 8 are skipped whole by TProtocolUtil.skip, which consumes
                    // the value by its declared type so the stream stays aligned for the next
                    // field header.
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case 1:
                        // An id of 1 carrying a type other than string is skipped rather than
                        // read, which leaves orderId unchanged instead of failing the whole read.
                        if (field.type == 11) {
                            purchaseInfo.orderId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 11) {
                            purchaseInfo.packageName = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == 11) {
                            purchaseInfo.productId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == 11) {
                            purchaseInfo.advertisingId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 5:
                        if (field.type == 11) {
                            purchaseInfo.purchaseToken = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 6:
                        if (field.type == 11) {
                            purchaseInfo.developerPayload = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 7:
                        if (field.type == 11) {
                            purchaseInfo.originalJson = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 8:
                        if (field.type == 11) {
                            purchaseInfo.signature = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                }
                // readFieldEnd must pair with every readFieldBegin that did not return the stop
                // marker, including the skipped cases, or protocols that track nesting would fall
                // out of step.
                iprot.readFieldEnd();
            } while (true);
            iprot.readStructEnd();
            // validate runs only after the whole struct is consumed. Its body is empty and it only
            // declares TException, so no combination of present or absent fields is rejected here.
            PurchaseInfo.validate();
        }

        @Override
        public final void write(TProtocol oprot, TBase struct) throws TException {
            PurchaseInfo purchaseInfo = (PurchaseInfo) struct;
            // Validation happens before any bytes are written, so a failure there would leave the
            // output untouched.
            PurchaseInfo.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            // Both conditions test for non-null. A null field is omitted completely, which makes a
            // reader keep its prior value for that field rather than overwrite it with null.
            if (purchaseInfo.orderId != null && purchaseInfo.isSetOrderId()) {
                oprot.writeFieldBegin(ORDER_ID_FIELD_DESC);
                oprot.writeString(purchaseInfo.orderId);
                oprot.writeFieldEnd();
            }
            // Fields are written in id order, although the reader accepts them in any order.
            if (purchaseInfo.packageName != null && purchaseInfo.isSetPackageName()) {
                oprot.writeFieldBegin(PACKAGE_NAME_FIELD_DESC);
                oprot.writeString(purchaseInfo.packageName);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.productId != null && purchaseInfo.isSetProductId()) {
                oprot.writeFieldBegin(PRODUCT_ID_FIELD_DESC);
                oprot.writeString(purchaseInfo.productId);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.advertisingId != null && purchaseInfo.isSetAdvertisingId()) {
                oprot.writeFieldBegin(ADVERTISING_ID_FIELD_DESC);
                oprot.writeString(purchaseInfo.advertisingId);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.purchaseToken != null && purchaseInfo.isSetPurchaseToken()) {
                oprot.writeFieldBegin(PURCHASE_TOKEN_FIELD_DESC);
                oprot.writeString(purchaseInfo.purchaseToken);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.developerPayload != null && purchaseInfo.isSetDeveloperPayload()) {
                oprot.writeFieldBegin(DEVELOPER_PAYLOAD_FIELD_DESC);
                oprot.writeString(purchaseInfo.developerPayload);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.originalJson != null && purchaseInfo.isSetOriginalJson()) {
                oprot.writeFieldBegin(ORIGINAL_JSON_FIELD_DESC);
                oprot.writeString(purchaseInfo.originalJson);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.signature != null && purchaseInfo.isSetSignature()) {
                oprot.writeFieldBegin(SIGNATURE_FIELD_DESC);
                oprot.writeString(purchaseInfo.signature);
                oprot.writeFieldEnd();
            }
            // The stop marker tells the reader's loop where the struct ends; without it the reader
            // would treat whatever follows as another field header.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        private static void readInfo(TProtocol iprot, PurchaseInfo purchaseInfo) throws TException {
            iprot.readStructBegin();
            do {
                TField field = iprot.readFieldBegin();
                if (field.type == 0)
                    break;
                switch (field.id) {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case 1:
                        if (field.type == 11) {
                            purchaseInfo.orderId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 11) {
                            purchaseInfo.packageName = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == 11) {
                            purchaseInfo.productId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == 11) {
                            purchaseInfo.advertisingId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 5:
                        if (field.type == 11) {
                            purchaseInfo.purchaseToken = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 6:
                        if (field.type == 11) {
                            purchaseInfo.developerPayload = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 7:
                        if (field.type == 11) {
                            purchaseInfo.originalJson = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 8:
                        if (field.type == 11) {
                            purchaseInfo.signature = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                }
                iprot.readFieldEnd();
            } while (true);
            iprot.readStructEnd();
            PurchaseInfo.validate();
        }

        private static void writeInfo(TProtocol oprot, PurchaseInfo purchaseInfo) throws TException {
            PurchaseInfo.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (purchaseInfo.orderId != null && purchaseInfo.isSetOrderId()) {
                oprot.writeFieldBegin(ORDER_ID_FIELD_DESC);
                oprot.writeString(purchaseInfo.orderId);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.packageName != null && purchaseInfo.isSetPackageName()) {
                oprot.writeFieldBegin(PACKAGE_NAME_FIELD_DESC);
                oprot.writeString(purchaseInfo.packageName);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.productId != null && purchaseInfo.isSetProductId()) {
                oprot.writeFieldBegin(PRODUCT_ID_FIELD_DESC);
                oprot.writeString(purchaseInfo.productId);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.advertisingId != null && purchaseInfo.isSetAdvertisingId()) {
                oprot.writeFieldBegin(ADVERTISING_ID_FIELD_DESC);
                oprot.writeString(purchaseInfo.advertisingId);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.purchaseToken != null && purchaseInfo.isSetPurchaseToken()) {
                oprot.writeFieldBegin(PURCHASE_TOKEN_FIELD_DESC);
                oprot.writeString(purchaseInfo.purchaseToken);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.developerPayload != null && purchaseInfo.isSetDeveloperPayload()) {
                oprot.writeFieldBegin(DEVELOPER_PAYLOAD_FIELD_DESC);
                oprot.writeString(purchaseInfo.developerPayload);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.originalJson != null && purchaseInfo.isSetOriginalJson()) {
                oprot.writeFieldBegin(ORIGINAL_JSON_FIELD_DESC);
                oprot.writeString(purchaseInfo.originalJson);
                oprot.writeFieldEnd();
            }
            if (purchaseInfo.signature != null && purchaseInfo.isSetSignature()) {
                oprot.writeFieldBegin(SIGNATURE_FIELD_DESC);
                oprot.writeString(purchaseInfo.signature);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        private StandardSchemeImpl() {
        }
    }

    /**
     * Compact layout with no per-field headers: both sides must agree on the field order and on
     * the 8-bit mask width. For example, with only orderId and signature set, bits 0 and 7 are
     * set, and after the mask exactly two strings follow, orderId then signature.
     */
    private static final class TupleSchemeImpl extends TupleScheme {
        @Override
        public final void write(TProtocol prot, TBase struct) throws TException {
            PurchaseInfo purchaseInfo = (PurchaseInfo) struct;
            // The cast throws ClassCastException if this scheme is reached with a protocol that is
            // not a TTupleProtocol.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit n stands for the field with id n+1; this mapping must match the reader's
            // incoming.get checks.
            BitSet optionals = new BitSet();
            if (purchaseInfo.isSetOrderId())
                optionals.set(0);
            if (purchaseInfo.isSetPackageName())
                optionals.set(1);
            if (purchaseInfo.isSetProductId())
                optionals.set(2);
            if (purchaseInfo.isSetAdvertisingId())
                optionals.set(3);
            if (purchaseInfo.isSetPurchaseToken())
                optionals.set(4);
            if (purchaseInfo.isSetDeveloperPayload())
                optionals.set(5);
            if (purchaseInfo.isSetOriginalJson())
                optionals.set(6);
            if (purchaseInfo.isSetSignature())
                optionals.set(7);
            // Width 8, one bit per field. The reader must ask for the same width to decode the
            // mask.
            oprot.writeBitSet(optionals, 8);
            // The strings follow in the same order as the bits. Writing them in a different order
            // would make the reader assign each value to the wrong field.
            if (purchaseInfo.isSetOrderId())
                oprot.writeString(purchaseInfo.orderId);
            if (purchaseInfo.isSetPackageName())
                oprot.writeString(purchaseInfo.packageName);
            if (purchaseInfo.isSetProductId())
                oprot.writeString(purchaseInfo.productId);
            if (purchaseInfo.isSetAdvertisingId())
                oprot.writeString(purchaseInfo.advertisingId);
            if (purchaseInfo.isSetPurchaseToken())
                oprot.writeString(purchaseInfo.purchaseToken);
            if (purchaseInfo.isSetDeveloperPayload())
                oprot.writeString(purchaseInfo.developerPayload);
            if (purchaseInfo.isSetOriginalJson())
                oprot.writeString(purchaseInfo.originalJson);
            // No stop marker is written; the mask alone tells the reader how many strings to
            // expect.
            if (purchaseInfo.isSetSignature())
                oprot.writeString(purchaseInfo.signature);
        }

        @Override
        public final void read(TProtocol prot, TBase struct) throws TException {
            PurchaseInfo purchaseInfo = (PurchaseInfo) struct;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reads the 8-bit mask first, then one string for each set bit, in bit order.
            BitSet incoming = iprot.readBitSet(8);
            // A clear bit leaves the field as it was, because the instance is not reset before
            // reading.
            if (incoming.get(0))
                purchaseInfo.orderId = iprot.readString();
            if (incoming.get(1))
                purchaseInfo.packageName = iprot.readString();
            if (incoming.get(2))
                purchaseInfo.productId = iprot.readString();
            if (incoming.get(3))
                purchaseInfo.advertisingId = iprot.readString();
            if (incoming.get(4))
                purchaseInfo.purchaseToken = iprot.readString();
            if (incoming.get(5))
                purchaseInfo.developerPayload = iprot.readString();
            if (incoming.get(6))
                purchaseInfo.originalJson = iprot.readString();
            // Unlike the standard reader, this path does not call validate after reading.
            if (incoming.get(7))
                purchaseInfo.signature = iprot.readString();
        }

        private static void writeInfo(TProtocol prot, PurchaseInfo purchaseInfo) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            BitSet optionals = new BitSet();
            if (purchaseInfo.isSetOrderId())
                optionals.set(0);
            if (purchaseInfo.isSetPackageName())
                optionals.set(1);
            if (purchaseInfo.isSetProductId())
                optionals.set(2);
            if (purchaseInfo.isSetAdvertisingId())
                optionals.set(3);
            if (purchaseInfo.isSetPurchaseToken())
                optionals.set(4);
            if (purchaseInfo.isSetDeveloperPayload())
                optionals.set(5);
            if (purchaseInfo.isSetOriginalJson())
                optionals.set(6);
            if (purchaseInfo.isSetSignature())
                optionals.set(7);
            oprot.writeBitSet(optionals, 8);
            if (purchaseInfo.isSetOrderId())
                oprot.writeString(purchaseInfo.orderId);
            if (purchaseInfo.isSetPackageName())
                oprot.writeString(purchaseInfo.packageName);
            if (purchaseInfo.isSetProductId())
                oprot.writeString(purchaseInfo.productId);
            if (purchaseInfo.isSetAdvertisingId())
                oprot.writeString(purchaseInfo.advertisingId);
            if (purchaseInfo.isSetPurchaseToken())
                oprot.writeString(purchaseInfo.purchaseToken);
            if (purchaseInfo.isSetDeveloperPayload())
                oprot.writeString(purchaseInfo.developerPayload);
            if (purchaseInfo.isSetOriginalJson())
                oprot.writeString(purchaseInfo.originalJson);
            if (purchaseInfo.isSetSignature())
                oprot.writeString(purchaseInfo.signature);
        }

        private static void readInfo(TProtocol prot, PurchaseInfo purchaseInfo) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            BitSet incoming = iprot.readBitSet(8);
            if (incoming.get(0))
                purchaseInfo.orderId = iprot.readString();
            if (incoming.get(1))
                purchaseInfo.packageName = iprot.readString();
            if (incoming.get(2))
                purchaseInfo.productId = iprot.readString();
            if (incoming.get(3))
                purchaseInfo.advertisingId = iprot.readString();
            if (incoming.get(4))
                purchaseInfo.purchaseToken = iprot.readString();
            if (incoming.get(5))
                purchaseInfo.developerPayload = iprot.readString();
            if (incoming.get(6))
                purchaseInfo.originalJson = iprot.readString();
            if (incoming.get(7))
                purchaseInfo.signature = iprot.readString();
        }

        private TupleSchemeImpl() {
        }

    }

    /**
     * Returns a fresh scheme object on each call. Neither scheme holds any state, so instances are
     * interchangeable.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl();
        }

        private static StandardSchemeImpl createScheme() {
            return new StandardSchemeImpl();
        }
    }

    /**
     * Returns a fresh tuple scheme on each call; it is used only when the protocol reports
     * TupleScheme as its scheme class.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        @Override
        public final IScheme getScheme() {
            return new TupleSchemeImpl();
        }

        private static TupleSchemeImpl createScheme() {
            return new TupleSchemeImpl();
        }
    }

    /**
     * Maps wire ids and field names to constants. The ids here must equal the ids in the field
     * descriptors, since fieldForId and the scheme readers both rely on them.
     */
    public static enum _Fields implements TFieldIdEnum {
        ORDER_ID((short) 1, "orderId")

        , PACKAGE_NAME((short) 2, "packageName")

        , PRODUCT_ID((short) 3, "productId")

        , ADVERTISING_ID((short) 4, "advertisingId")

        , PURCHASE_TOKEN((short) 5, "purchaseToken")

        , DEVELOPER_PAYLOAD((short) 6, "developerPayload")

        , ORIGINAL_JSON((short) 7, "originalJson")

        , SIGNATURE((short) 8, "signature");

        /**
         * Filled in the static block below with each constant's field name as key; it is not
         * modified after that.
         */
        private static final Map BY_NAME;
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for any id other than 1 to 8; for example, 9 falls through the switch and
         * yields null. fieldForId passes this null straight to its caller.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return ORDER_ID;

                case 2:
                    return PACKAGE_NAME;

                case 3:
                    return PRODUCT_ID;

                case 4:
                    return ADVERTISING_ID;

                case 5:
                    return PURCHASE_TOKEN;

                case 6:
                    return DEVELOPER_PAYLOAD;

                case 7:
                    return ORIGINAL_JSON;

                case 8:
                    return SIGNATURE;
            }
            return null;
        }

        /**
         * Turns the null result into an IllegalArgumentException; for id 9 the message reads
         * "Field 9 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException((new StringBuilder("Field ")).append(fieldId).append(" doesn't exist!").toString());
            else
                return fields;
        }

        /**
         * The match is exact and case-sensitive against names such as "orderId"; any other string
         * returns null from the HashMap.
         */
        public static _Fields findByName(String name) {
            return (_Fields) BY_NAME.get(name);
        }

        @Override
        public final short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public final String getFieldName() {
            return _fieldName;
        }

        static {
            // Enum static blocks run after all constants are constructed, so getFieldName already
            // returns the final names when the map is filled.
            BY_NAME = new HashMap();
            for (_Fields f : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(f.getFieldName(), f);
            }

        }

        /**
         * Each constant stores its wire id and field name once; both getters simply return these.
         */
        private _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }
    }

    /**
     * Casts to _Fields, so any other TFieldIdEnum implementation throws ClassCastException, and a
     * null argument fails in the switch. For unset fields it returns null, so callers cannot tell
     * an unset field from a null value through this method alone.
     */
    @Override
    public final Object getFieldValue(org.apache.thrift.TFieldIdEnum field) {
        switch ((_Fields) field) {
            default:
                // The default branch fires only for a constant that has no case below; all eight
                // current constants have one.
                throw new IllegalStateException();

            case ORDER_ID:
                return orderId;

            case PACKAGE_NAME:
                return packageName;

            case PRODUCT_ID:
                return productId;

            case ADVERTISING_ID:
                return advertisingId;

            case PURCHASE_TOKEN:
                return purchaseToken;

            case DEVELOPER_PAYLOAD:
                return developerPayload;

            case ORIGINAL_JSON:
                return originalJson;

            case SIGNATURE:
                return signature;
        }
    }

    /**
     * A null value clears the field, and any other value must be a String or the cast throws. The
     * switch has no default branch, so an unmatched constant changes nothing.
     */
    @Override
    public final void setFieldValue(org.apache.thrift.TFieldIdEnum field, Object value) {
        switch ((_Fields) field) {
            case ORDER_ID:
                if (value == null)
                    clearOrderId();
                else
                    setOrderId((String) value);
                break;

            case PACKAGE_NAME:
                if (value == null)
                    clearPackageName();
                else
                    setPackageName((String) value);
                break;

            case PRODUCT_ID:
                if (value == null)
                    clearProductId();
                else
                    setProductId((String) value);
                break;

            case ADVERTISING_ID:
                if (value == null)
                    clearAdvertisingId();
                else
                    setAdvertisingId((String) value);
                break;

            case PURCHASE_TOKEN:
                if (value == null)
                    clearPurchaseToken();
                else
                    setPurchaseToken((String) value);
                break;

            case DEVELOPER_PAYLOAD:
                if (value == null)
                    clearDeveloperPayload();
                else
                    setDeveloperPayload((String) value);
                break;

            case ORIGINAL_JSON:
                if (value == null)
                    clearOriginalJson();
                else
                    setOriginalJson((String) value);
                break;

            case SIGNATURE:
                if (value == null)
                    clearSignature();
                else
                    setSignature((String) value);
                break;
        }
    }

    /**
     * A null field is rejected explicitly with IllegalArgumentException before the cast. The
     * result matches the per-field isSet methods, which test for non-null.
     */
    @Override
    public final boolean isSet(org.apache.thrift.TFieldIdEnum field) {
        if (field == null)
            throw new IllegalArgumentException();
        switch ((_Fields) field) {
            default:
                throw new IllegalStateException();

            case ORDER_ID:
                return isSetOrderId();

            case PACKAGE_NAME:
                return isSetPackageName();

            case PRODUCT_ID:
                return isSetProductId();

            case ADVERTISING_ID:
                return isSetAdvertisingId();

            case PURCHASE_TOKEN:
                return isSetPurchaseToken();

            case DEVELOPER_PAYLOAD:
                return isSetDeveloperPayload();

            case ORIGINAL_JSON:
                return isSetOriginalJson();

            case SIGNATURE:
                return isSetSignature();
        }
    }

    /**
     * Orders first by class name when the runtime classes differ, then field by field in id order:
     * an unset field sorts before a set one, and two set fields compare by value. For example, if
     * a has orderId "A" and b has none, true compared with false gives 1, so a sorts after b. A
     * non-PurchaseInfo argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        PurchaseInfo typedOther = (PurchaseInfo) other;
        int lastComparison = 0;
        // Runtime classes can differ only through subclasses, since the cast above already
        // required a PurchaseInfo.
        if (!getClass().equals(typedOther.getClass()))
            return getClass().getName().compareTo(typedOther.getClass().getName());
        // Boolean.compareTo ranks false below true, which is what places unset fields first.
        lastComparison = Boolean.valueOf(isSetOrderId()).compareTo(Boolean.valueOf(typedOther.isSetOrderId()));
        if (lastComparison != 0)
            return lastComparison;
        // The value comparison runs only when both sides are set, because the presence comparison
        // above already returned on any mismatch, so neither string is null here.
        if (isSetOrderId()) {
            lastComparison = TBaseHelper.compareTo(orderId, typedOther.orderId);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetPackageName()).compareTo(Boolean.valueOf(typedOther.isSetPackageName()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetPackageName()) {
            lastComparison = TBaseHelper.compareTo(packageName, typedOther.packageName);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetProductId()).compareTo(Boolean.valueOf(typedOther.isSetProductId()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetProductId()) {
            lastComparison = TBaseHelper.compareTo(productId, typedOther.productId);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetAdvertisingId()).compareTo(Boolean.valueOf(typedOther.isSetAdvertisingId()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetAdvertisingId()) {
            lastComparison = TBaseHelper.compareTo(advertisingId, typedOther.advertisingId);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetPurchaseToken()).compareTo(Boolean.valueOf(typedOther.isSetPurchaseToken()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetPurchaseToken()) {
            lastComparison = TBaseHelper.compareTo(purchaseToken, typedOther.purchaseToken);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetDeveloperPayload()).compareTo(Boolean.valueOf(typedOther.isSetDeveloperPayload()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetDeveloperPayload()) {
            lastComparison = TBaseHelper.compareTo(developerPayload, typedOther.developerPayload);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetOriginalJson()).compareTo(Boolean.valueOf(typedOther.isSetOriginalJson()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetOriginalJson()) {
            lastComparison = TBaseHelper.compareTo(originalJson, typedOther.originalJson);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetSignature()).compareTo(Boolean.valueOf(typedOther.isSetSignature()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetSignature()) {
            lastComparison = TBaseHelper.compareTo(signature, typedOther.signature);
            if (lastComparison != 0)
                return lastComparison;
        }
        // Reaching the end means every field matched in both presence and value, the same test
        // equals applies, so compareTo and equals agree on which instances are equal.
        return 0;
    }

    /**
     * Strings are immutable, so copying the references in the constructor gives an independent
     * copy of the data.
     */
    @Override
    public final org.apache.thrift.TBase deepCopy() {
        return new PurchaseInfo(this);
    }

    /**
     * All fields start null, which is exactly the all-unset state.
     */
    public PurchaseInfo() {
    }

    /**
     * Copies only the set fields. The unset ones are null on both sides anyway, so the result
     * equals the source. A null other throws NullPointerException.
     */
    public PurchaseInfo(PurchaseInfo other) {
        if (other.isSetOrderId())
            orderId = other.orderId;
        if (other.isSetPackageName())
            packageName = other.packageName;
        if (other.isSetProductId())
            productId = other.productId;
        if (other.isSetAdvertisingId())
            advertisingId = other.advertisingId;
        if (other.isSetPurchaseToken())
            purchaseToken = other.purchaseToken;
        if (other.isSetDeveloperPayload())
            developerPayload = other.developerPayload;
        if (other.isSetOriginalJson())
            originalJson = other.originalJson;
        if (other.isSetSignature())
            signature = other.signature;
    }

    private PurchaseInfo copy() {
        return new PurchaseInfo(this);
    }

    /**
     * Setting every field to null returns the instance to the same state as the no-argument
     * constructor.
     */
    @Override
    public final void clear() {
        orderId = null;
        packageName = null;
        productId = null;
        advertisingId = null;
        purchaseToken = null;
        developerPayload = null;
        originalJson = null;
        signature = null;
    }

    private String getOrderId() {
        return orderId;
    }

    /**
     * Returns this so calls can be chained. Passing null leaves the field unset, just as
     * clearOrderId does.
     */
    private PurchaseInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * setFieldValue routes a null value here for the orderId field.
     */
    private void clearOrderId() {
        orderId = null;
    }

    /**
     * Presence is derived from the value itself; no separate flag is stored, so direct writes to
     * the public field are reflected immediately.
     */
    public final boolean isSetOrderId() {
        return orderId != null;
    }

    private static void setOrderIdIsSet() {
    }

    private String getPackageName() {
        return packageName;
    }

    /**
     * Returns this for chaining; a null argument leaves packageName unset.
     */
    private PurchaseInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    private void clearPackageName() {
        packageName = null;
    }

    /**
     * True exactly while packageName is non-null.
     */
    public final boolean isSetPackageName() {
        return packageName != null;
    }

    private static void setPackageNameIsSet() {
    }

    private String getProductId() {
        return productId;
    }

    /**
     * Returns this for chaining; a null argument leaves productId unset.
     */
    private PurchaseInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    private void clearProductId() {
        productId = null;
    }

    /**
     * True exactly while productId is non-null.
     */
    public final boolean isSetProductId() {
        return productId != null;
    }

    private static void setProductIdIsSet() {
    }

    private String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Returns this for chaining; a null argument leaves advertisingId unset.
     */
    private PurchaseInfo setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        return this;
    }

    private void clearAdvertisingId() {
        advertisingId = null;
    }

    /**
     * True exactly while advertisingId is non-null.
     */
    public final boolean isSetAdvertisingId() {
        return advertisingId != null;
    }

    private static void setAdvertisingIdIsSet() {
    }

    private String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Returns this for chaining; a null argument leaves purchaseToken unset.
     */
    private PurchaseInfo setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    private void clearPurchaseToken() {
        purchaseToken = null;
    }

    /**
     * True exactly while purchaseToken is non-null.
     */
    public final boolean isSetPurchaseToken() {
        return purchaseToken != null;
    }

    private static void setPurchaseTokenIsSet() {
    }

    private String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Returns this for chaining; a null argument leaves developerPayload unset.
     */
    private PurchaseInfo setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
        return this;
    }

    private void clearDeveloperPayload() {
        developerPayload = null;
    }

    /**
     * True exactly while developerPayload is non-null.
     */
    public final boolean isSetDeveloperPayload() {
        return developerPayload != null;
    }

    private static void setDeveloperPayloadIsSet() {
    }

    private String getOriginalJson() {
        return originalJson;
    }

    /**
     * Returns this for chaining; a null argument leaves originalJson unset.
     */
    private PurchaseInfo setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
        return this;
    }

    private void clearOriginalJson() {
        originalJson = null;
    }

    /**
     * True exactly while originalJson is non-null.
     */
    public final boolean isSetOriginalJson() {
        return originalJson != null;
    }

    private static void setOriginalJsonIsSet() {
    }

    private String getSignature() {
        return signature;
    }

    /**
     * Returns this for chaining; a null argument leaves signature unset.
     */
    private PurchaseInfo setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    private void clearSignature() {
        signature = null;
    }

    /**
     * True exactly while signature is non-null.
     */
    public final boolean isSetSignature() {
        return signature != null;
    }

    private static void setSignatureIsSet() {
    }

    private void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ORDER_ID:
                if (value == null)
                    clearOrderId();
                else
                    setOrderId((String) value);
                break;

            case PACKAGE_NAME:
                if (value == null)
                    clearPackageName();
                else
                    setPackageName((String) value);
                break;

            case PRODUCT_ID:
                if (value == null)
                    clearProductId();
                else
                    setProductId((String) value);
                break;

            case ADVERTISING_ID:
                if (value == null)
                    clearAdvertisingId();
                else
                    setAdvertisingId((String) value);
                break;

            case PURCHASE_TOKEN:
                if (value == null)
                    clearPurchaseToken();
                else
                    setPurchaseToken((String) value);
                break;

            case DEVELOPER_PAYLOAD:
                if (value == null)
                    clearDeveloperPayload();
                else
                    setDeveloperPayload((String) value);
                break;

            case ORIGINAL_JSON:
                if (value == null)
                    clearOriginalJson();
                else
                    setOriginalJson((String) value);
                break;

            case SIGNATURE:
                if (value == null)
                    clearSignature();
                else
                    setSignature((String) value);
                break;
        }
    }

    private Object getField(_Fields field) {
        switch (field) {
            case ORDER_ID:
                return getOrderId();

            case PACKAGE_NAME:
                return getPackageName();

            case PRODUCT_ID:
                return getProductId();

            case ADVERTISING_ID:
                return getAdvertisingId();

            case PURCHASE_TOKEN:
                return getPurchaseToken();

            case DEVELOPER_PAYLOAD:
                return getDeveloperPayload();

            case ORIGINAL_JSON:
                return getOriginalJson();

            case SIGNATURE:
                return getSignature();
        }
        throw new IllegalStateException();
    }

    private boolean isFieldSet(_Fields field) {
        if (field == null)
            throw new IllegalArgumentException();
        switch (field) {
            case ORDER_ID:
                return isSetOrderId();

            case PACKAGE_NAME:
                return isSetPackageName();

            case PRODUCT_ID:
                return isSetProductId();

            case ADVERTISING_ID:
                return isSetAdvertisingId();

            case PURCHASE_TOKEN:
                return isSetPurchaseToken();

            case DEVELOPER_PAYLOAD:
                return isSetDeveloperPayload();

            case ORIGINAL_JSON:
                return isSetOriginalJson();

            case SIGNATURE:
                return isSetSignature();
        }
        throw new IllegalStateException();
    }

    /**
     * Any PurchaseInfo, including a subclass instance, goes on to the field-by-field check. Every
     * other type, and null, gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof PurchaseInfo)
            return equals((PurchaseInfo) that);
        else
            return false;
    }

    /**
     * For each field in id order: both unset counts as equal, exactly one set returns false, and
     * both set compares the strings with String.equals. For example, an instance with only orderId
     * "x" equals another with only orderId "x" but not one that also has packageName set.
     */
    public final boolean equals(PurchaseInfo that) {
        if (that == null)
            return false;
        boolean this_present_orderId = isSetOrderId();
        boolean that_present_orderId = that.isSetOrderId();
        // The outer test skips the field only when both sides are unset. Inside it, the value
        // comparison is reached only when both are set, so the dereference of orderId cannot hit
        // null.
        if (this_present_orderId || that_present_orderId)
            if (!this_present_orderId || !that_present_orderId)
                return false;
            else if (!orderId.equals(that.orderId))
                return false;
        boolean this_present_packageName = isSetPackageName();
        boolean that_present_packageName = that.isSetPackageName();
        if (this_present_packageName || that_present_packageName)
            if (!this_present_packageName || !that_present_packageName)
                return false;
            else if (!packageName.equals(that.packageName))
                return false;
        boolean this_present_productId = isSetProductId();
        boolean that_present_productId = that.isSetProductId();
        if (this_present_productId || that_present_productId)
            if (!this_present_productId || !that_present_productId)
                return false;
            else if (!productId.equals(that.productId))
                return false;
        boolean this_present_advertisingId = isSetAdvertisingId();
        boolean that_present_advertisingId = that.isSetAdvertisingId();
        if (this_present_advertisingId || that_present_advertisingId)
            if (!this_present_advertisingId || !that_present_advertisingId)
                return false;
            else if (!advertisingId.equals(that.advertisingId))
                return false;
        boolean this_present_purchaseToken = isSetPurchaseToken();
        boolean that_present_purchaseToken = that.isSetPurchaseToken();
        if (this_present_purchaseToken || that_present_purchaseToken)
            if (!this_present_purchaseToken || !that_present_purchaseToken)
                return false;
            else if (!purchaseToken.equals(that.purchaseToken))
                return false;
        boolean this_present_developerPayload = isSetDeveloperPayload();
        boolean that_present_developerPayload = that.isSetDeveloperPayload();
        if (this_present_developerPayload || that_present_developerPayload)
            if (!this_present_developerPayload || !that_present_developerPayload)
                return false;
            else if (!developerPayload.equals(that.developerPayload))
                return false;
        boolean this_present_originalJson = isSetOriginalJson();
        boolean that_present_originalJson = that.isSetOriginalJson();
        if (this_present_originalJson || that_present_originalJson)
            if (!this_present_originalJson || !that_present_originalJson)
                return false;
            else if (!originalJson.equals(that.originalJson))
                return false;
        boolean this_present_signature = isSetSignature();
        boolean that_present_signature = that.isSetSignature();
        if (this_present_signature || that_present_signature)
            if (!this_present_signature || !that_present_signature)
                return false;
            else if (!signature.equals(that.signature))
                return false;
        return true;
    }

    /**
     * Builds a list with a presence flag for every field, followed by the value when the field is
     * set, and returns the list's hash. For example, with only orderId "x" set the list holds nine
     * elements: true, "x", then seven false. Equal instances produce identical lists, which keeps
     * hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        List list = new ArrayList();
        boolean present_orderId = isSetOrderId();
        list.add(Boolean.valueOf(present_orderId));
        if (present_orderId)
            list.add(orderId);
        boolean present_packageName = isSetPackageName();
        list.add(Boolean.valueOf(present_packageName));
        if (present_packageName)
            list.add(packageName);
        boolean present_productId = isSetProductId();
        list.add(Boolean.valueOf(present_productId));
        if (present_productId)
            list.add(productId);
        boolean present_advertisingId = isSetAdvertisingId();
        list.add(Boolean.valueOf(present_advertisingId));
        if (present_advertisingId)
            list.add(advertisingId);
        boolean present_purchaseToken = isSetPurchaseToken();
        list.add(Boolean.valueOf(present_purchaseToken));
        if (present_purchaseToken)
            list.add(purchaseToken);
        boolean present_developerPayload = isSetDeveloperPayload();
        list.add(Boolean.valueOf(present_developerPayload));
        if (present_developerPayload)
            list.add(developerPayload);
        boolean present_originalJson = isSetOriginalJson();
        list.add(Boolean.valueOf(present_originalJson));
        if (present_originalJson)
            list.add(originalJson);
        boolean present_signature = isSetSignature();
        list.add(Boolean.valueOf(present_signature));
        if (present_signature)
            list.add(signature);
        return list.hashCode();
    }

    private int compareTo(PurchaseInfo o) {
        int lastComparison = 0;
        if (!getClass().equals(o.getClass()))
            return getClass().getName().compareTo(o.getClass().getName());
        lastComparison = Boolean.valueOf(isSetOrderId()).compareTo(Boolean.valueOf(o.isSetOrderId()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetOrderId()) {
            lastComparison = TBaseHelper.compareTo(orderId, o.orderId);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetPackageName()).compareTo(Boolean.valueOf(o.isSetPackageName()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetPackageName()) {
            lastComparison = TBaseHelper.compareTo(packageName, o.packageName);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetProductId()).compareTo(Boolean.valueOf(o.isSetProductId()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetProductId()) {
            lastComparison = TBaseHelper.compareTo(productId, o.productId);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetAdvertisingId()).compareTo(Boolean.valueOf(o.isSetAdvertisingId()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetAdvertisingId()) {
            lastComparison = TBaseHelper.compareTo(advertisingId, o.advertisingId);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetPurchaseToken()).compareTo(Boolean.valueOf(o.isSetPurchaseToken()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetPurchaseToken()) {
            lastComparison = TBaseHelper.compareTo(purchaseToken, o.purchaseToken);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetDeveloperPayload()).compareTo(Boolean.valueOf(o.isSetDeveloperPayload()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetDeveloperPayload()) {
            lastComparison = TBaseHelper.compareTo(developerPayload, o.developerPayload);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetOriginalJson()).compareTo(Boolean.valueOf(o.isSetOriginalJson()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetOriginalJson()) {
            lastComparison = TBaseHelper.compareTo(originalJson, o.originalJson);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetSignature()).compareTo(Boolean.valueOf(o.isSetSignature()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetSignature()) {
            lastComparison = TBaseHelper.compareTo(signature, o.signature);
            if (lastComparison != 0)
                return lastComparison;
        }
        return 0;
    }

    /**
     * Returns null for ids outside 1 to 8, as findByThriftId does.
     */
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Picks the standard or tuple scheme by the key that iprot.getScheme() returns, then reads into this
     * instance without clearing it first.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
        // If getScheme() returns a class that is neither of the two keys, the map yields null and
        // this line throws NullPointerException before reading anything.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Uses the same factory lookup as read. The tuple path additionally requires the protocol to
     * be a TTupleProtocol.
     */
    @Override
    public final void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Lists only the set fields, in id order. For example, with packageName "p" and signature "s"
     * set, the result is "PurchaseInfo(packageName:p, signature:s)", and with nothing set it is
     * "PurchaseInfo()".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PurchaseInfo(");
        // Stays true until the first field is appended, so the ", " separator goes before every
        // field except the first one printed.
        boolean first = true;
        if (isSetOrderId()) {
            sb.append("orderId:");
            if (orderId == null) {
                sb.append("null");
            } else {
                sb.append(orderId);
            }
            first = false;
        }
        if (isSetPackageName()) {
            if (!first)
                sb.append(", ");
            sb.append("packageName:");
            if (packageName == null) {
                sb.append("null");
            } else {
                sb.append(packageName);
            }
            first = false;
        }
        if (isSetProductId()) {
            if (!first)
                sb.append(", ");
            sb.append("productId:");
            if (productId == null) {
                sb.append("null");
            } else {
                sb.append(productId);
            }
            first = false;
        }
        if (isSetAdvertisingId()) {
            if (!first)
                sb.append(", ");
            sb.append("advertisingId:");
            if (advertisingId == null) {
                sb.append("null");
            } else {
                sb.append(advertisingId);
            }
            first = false;
        }
        if (isSetPurchaseToken()) {
            if (!first)
                sb.append(", ");
            sb.append("purchaseToken:");
            if (purchaseToken == null) {
                sb.append("null");
            } else {
                sb.append(purchaseToken);
            }
            first = false;
        }
        if (isSetDeveloperPayload()) {
            if (!first)
                sb.append(", ");
            sb.append("developerPayload:");
            if (developerPayload == null) {
                sb.append("null");
            } else {
                sb.append(developerPayload);
            }
            first = false;
        }
        if (isSetOriginalJson()) {
            if (!first)
                sb.append(", ");
            sb.append("originalJson:");
            if (originalJson == null) {
                sb.append("null");
            } else {
                sb.append(originalJson);
            }
            first = false;
        }
        if (isSetSignature()) {
            if (!first)
                sb.append(", ");
            sb.append("signature:");
            if (signature == null) {
                sb.append("null");
            } else {
                sb.append(signature);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public static void validate()
            throws TException {
    }

    /**
     * Java serialization goes through write with a compact protocol over the object stream. That
     * protocol reports the standard scheme, so field headers and a stop marker are written, and
     * any TException is rethrown wrapped in an IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Deserialization does not run this class's constructors, so all fields start null. The read
     * then fills only the fields present in the stream, and a TException surfaces as an
     * IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Public and mutable. Assigning null to any of these fields unsets it for every presence-based
     * method and for both schemes.
     */
    public String orderId;
    public String packageName;
    public String productId;
    public String advertisingId;
    public String purchaseToken;
    public String developerPayload;
    public String originalJson;
    public String signature;
    /**
     * Read-only field metadata, assigned in the static block near the top of the class and shared
     * with the library registry.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

}
