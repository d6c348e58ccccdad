/*
 * Represents one order record as a Thrift struct with three optional strings (ids 1 to 3) and two
 * optional 32-bit ints (ids 4 and 5). A string counts as present when it is non-null, while each
 * int's presence lives in a bit of __isset_bitfield. equals, hashCode, compareTo, toString and
 * both writers look only at present fields. read and write ask the protocol which scheme kind it
 * uses and pass the record to a tagged standard scheme or to a positional tuple scheme. Java
 * serialization reuses that path by encoding the record with the compact protocol inside
 * writeObject and readObject.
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

/**
 * Implements TBase so generic Thrift code can read, write, copy and inspect the record through
 * _Fields. Comparable, equals and hashCode all follow the same rule for each field: compare
 * presence first, then the value, and only when both sides have one.
 */
public class SecureOrderInfo implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Filled once by the second static block with one entry per _Fields constant. It is wrapped
     * read-only, so no caller can change the shared field descriptions.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final TStruct STRUCT_DESC;
    /**
     * Each descriptor pairs a field's name, wire type code and id. The standard scheme writes it
     * as the header in front of that field's value, so its id must match the read switch and the
     * matching _Fields constant.
     */
    private static final TField PACKAGE_NAME_FIELD_DESC;
    private static final TField PRODUCT_ID_FIELD_DESC;
    private static final TField ADVERTISING_ID_FIELD_DESC;
    private static final TField ORDER_CREATION_TIME_FIELD_DESC;
    private static final TField PAYMENT_DELAY_FIELD_DESC;
    /**
     * Maps the scheme class that a protocol reports through getScheme() to the factory that builds
     * the matching reader and writer. Only StandardScheme and TupleScheme are registered, and read
     * and write look the factory up here on every call.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES;
    /**
     * Bit positions inside __isset_bitfield. The accessors and setFieldValue use the literals 0
     * and 1 directly, so those literals must stay equal to these constants.
     */
    private static final int __ORDER_CREATION_TIME_ISSET_ID = 0;
    private static final int __PAYMENT_DELAY_ISSET_ID = 1;
    /**
     * Lists every field in id order, from packageName (id 1) to paymentDelay (id 5).
     */
    private static final _Fields[] ALL_FIELDS;
    // Tracks which of the primitive fields have been assigned.
    private byte __isset_bitfield = 0;
    /**
     * An int field cannot hold null, so whether it carries a value is read from its bit rather
     * than from the number itself. A 0 here may mean an explicit zero or no value at all.
     */
    public int orderCreationTime;
    public int paymentDelay;
    /**
     * Each string field counts as set exactly when it is non-null, so assigning null unsets it and
     * no bit is kept for it.
     */
    public String packageName;
    public String productId;
    public String advertisingId;

    static {
        // Registers both scheme kinds under the class keys that TProtocol.getScheme() returns, so
        // read and write can dispatch without knowing the concrete protocol type.
        SCHEME_FACTORIES = new HashMap<>();
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory((byte) 0));
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory((byte) 0));
        STRUCT_DESC = new TStruct("SecureOrderInfo");
        // The byte after each name is the wire type code. Ids 1 to 3 use the code whose values are
        // read with readString, and ids 4 and 5 the code read with readI32. The standard reader
        // checks these same codes before accepting a value.
        PACKAGE_NAME_FIELD_DESC = new TField("packageName", (byte) 11, (short) 1);
        PRODUCT_ID_FIELD_DESC = new TField("productId", (byte) 11, (short) 2);
        ADVERTISING_ID_FIELD_DESC = new TField("advertisingId", (byte) 11, (short) 3);
        ORDER_CREATION_TIME_FIELD_DESC = new TField("orderCreationTime", (byte) 8, (short) 4);
        PAYMENT_DELAY_FIELD_DESC = new TField("paymentDelay", (byte) 8, (short) 5);
        ALL_FIELDS = new _Fields[]{_Fields.PACKAGE_NAME, _Fields.PRODUCT_ID, _Fields.ADVERTISING_ID, _Fields.ORDER_CREATION_TIME, _Fields.PAYMENT_DELAY};
    }

    /**
     * Starts empty: every string is null and both int bits are clear, so nothing is written,
     * compared or printed until a field is assigned.
     */
    public SecureOrderInfo() {
    }

    /**
     * Copies the presence bits first, then each string only when it is set, so an unset string
     * stays null. The ints are copied regardless, because whether they count is already decided by
     * the copied bits. Strings are immutable, so sharing their references keeps the two records
     * independent.
     */
    public SecureOrderInfo(SecureOrderInfo secureorderinfo) {
        __isset_bitfield = secureorderinfo.__isset_bitfield;
        if (secureorderinfo.isSetPackageName())
            packageName = secureorderinfo.packageName;
        if (secureorderinfo.isSetProductId())
            productId = secureorderinfo.productId;
        if (secureorderinfo.isSetAdvertisingId())
            advertisingId = secureorderinfo.advertisingId;
        orderCreationTime = secureorderinfo.orderCreationTime;
        paymentDelay = secureorderinfo.paymentDelay;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException when the argument is not a SecureOrderInfo, before
        // the class-name check is reached.
        SecureOrderInfo secureorderinfo = (SecureOrderInfo) o;
        int j;
        // Records of different runtime classes are ordered by class name, so a subclass instance
        // still gets a stable position instead of an error.
        if (!getClass().equals(secureorderinfo.getClass()))
            return getClass().getName().compareTo(secureorderinfo.getClass().getName());
        // Presence is compared before value, and Boolean false sorts before true. A record without
        // packageName therefore sorts ahead of one that has it: false.compareTo(true) gives -1 and
        // the method returns at once.
        j = Boolean.valueOf(isSetPackageName()).compareTo(Boolean.valueOf(secureorderinfo.isSetPackageName()));
        if (j != 0)
            return j;
        // Values are compared only when both sides are set. Whenever presence differed, the check
        // above has already returned, so this branch never sees a null string.
        if (isSetPackageName()) {
            j = TBaseHelper.compareTo(packageName, secureorderinfo.packageName);
            if (j != 0)
                return j;
        }
        j = Boolean.valueOf(isSetProductId()).compareTo(Boolean.valueOf(secureorderinfo.isSetProductId()));
        if (j != 0)
            return j;
        if (isSetProductId()) {
            j = TBaseHelper.compareTo(productId, secureorderinfo.productId);
            if (j != 0)
                return j;
        }
        j = Boolean.valueOf(isSetAdvertisingId()).compareTo(Boolean.valueOf(secureorderinfo.isSetAdvertisingId()));
        if (j != 0)
            return j;
        if (isSetAdvertisingId()) {
            j = TBaseHelper.compareTo(advertisingId, secureorderinfo.advertisingId);
            if (j != 0)
                return j;
        }
        // Presence of the int fields comes from their bits. Two records holding the same stale
        // orderCreationTime still differ here when only one of them has bit 0 set.
        j = Boolean.valueOf(isSetOrderCreationTime()).compareTo(Boolean.valueOf(secureorderinfo.isSetOrderCreationTime()));
        if (j != 0)
            return j;
        if (isSetOrderCreationTime()) {
            j = TBaseHelper.compareTo(orderCreationTime, secureorderinfo.orderCreationTime);
            if (j != 0)
                return j;
        }
        j = Boolean.valueOf(isSetPaymentDelay()).compareTo(Boolean.valueOf(secureorderinfo.isSetPaymentDelay()));
        if (j != 0)
            return j;
        if (isSetPaymentDelay()) {
            j = TBaseHelper.compareTo(paymentDelay, secureorderinfo.paymentDelay);
            if (j != 0)
                return j;
        }
        // Zero only when every field agrees in presence and, where present, in value, which is the
        // same condition equals(SecureOrderInfo) tests.
        return 0;
    }

    @Override
    public final TBase deepCopy() {
        return new SecureOrderInfo(this);
    }

    /**
     * Gives the same result as deepCopy, but typed as SecureOrderInfo so callers need no cast.
     */
    private SecureOrderInfo copy() {
        return new SecureOrderInfo(this);
    }

    private String getPackageName() {
        return packageName;
    }

    /**
     * Returns this so setters can be chained. Passing null unsets the field, because presence is
     * its non-null state.
     */
    private SecureOrderInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    private void unsetPackageName() {
        packageName = null;
    }

    /**
     * Presence is exactly the non-null state of the field; no separate flag exists for the string
     * fields.
     */
    public final boolean isSetPackageName() {
        return packageName != null;
    }

    private static void validatePackageName() {
    }

    private String getProductId() {
        return productId;
    }

    /**
     * Returns this for chaining, and passing null leaves productId unset.
     */
    private SecureOrderInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    private void unsetProductId() {
        productId = null;
    }

    public final boolean isSetProductId() {
        return productId != null;
    }

    private static void validateProductId() {
    }

    private String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Returns this for chaining, and passing null leaves advertisingId unset.
     */
    private SecureOrderInfo setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        return this;
    }

    private void unsetAdvertisingId() {
        advertisingId = null;
    }

    public final boolean isSetAdvertisingId() {
        return advertisingId != null;
    }

    private static void validateAdvertisingId() {
    }

    /**
     * Returns the stored number even when bit 0 is clear, so callers should test
     * isSetOrderCreationTime first. After clear() the number is 0.
     */
    private int getOrderCreationTime() {
        return orderCreationTime;
    }

    /**
     * Stores the value and sets bit 0 together, which keeps the field visible to write, equals,
     * hashCode and toString. Assigning the public field directly would leave it counted as unset.
     */
    private SecureOrderInfo setOrderCreationTime(int orderCreationTime) {
        this.orderCreationTime = orderCreationTime;
        setOrderCreationTimeIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit. The old number stays in orderCreationTime but is no longer
     * written, compared, hashed or printed.
     */
    private void unsetOrderCreationTime() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
    }

    public final boolean isSetOrderCreationTime() {
        return EncodingUtils.testBit(__isset_bitfield, 0);
    }

    /**
     * Changes bit 0 without touching the value. Both scheme readers call this with true after
     * assigning the public field directly.
     */
    public final void setOrderCreationTimeIsSet(boolean flag) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 0, flag);
    }

    private int getPaymentDelay() {
        return paymentDelay;
    }

    /**
     * Stores the value and sets bit 1 in one step; assigning paymentDelay directly would not mark
     * it as present.
     */
    private SecureOrderInfo setPaymentDelay(int paymentDelay) {
        this.paymentDelay = paymentDelay;
        setPaymentDelayIsSet(true);
        return this;
    }

    /**
     * Clears bit 1 only and leaves the previous number in paymentDelay.
     */
    private void unsetPaymentDelay() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 1);
    }

    public final boolean isSetPaymentDelay() {
        return EncodingUtils.testBit(__isset_bitfield, 1);
    }

    /**
     * Changes bit 1 alone; the scheme readers call it with true after writing paymentDelay
     * directly.
     */
    public final void setPaymentDelayIsSet(boolean flag) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 1, flag);
    }

    @Override
    public final void clear() {
        // Returns every field to its empty state. The ints are also zeroed, so reading the raw
        // public fields afterwards gives 0 instead of stale numbers.
        packageName = null;
        productId = null;
        advertisingId = null;
        setOrderCreationTimeIsSet(false);
        orderCreationTime = 0;
        setPaymentDelayIsSet(false);
        paymentDelay = 0;
    }

    /**
     * Passing null unsets the field; for an int that means clearing its bit while keeping the
     * stored number. Any other value is cast to String or Integer, so a value of the wrong type
     * throws ClassCastException. A null field makes the switch throw NullPointerException.
     */
    private void setFieldValueUnchecked(_Fields field, Object obj) {
        switch (field) {
            case PACKAGE_NAME:
                if (obj == null) {
                    packageName = null;
                    return;
                } else {
                    packageName = (String) obj;
                    return;
                }

            case PRODUCT_ID:
                if (obj == null) {
                    productId = null;
                    return;
                } else {
                    productId = (String) obj;
                    return;
                }

            case ADVERTISING_ID:
                if (obj == null) {
                    advertisingId = null;
                    return;
                } else {
                    advertisingId = (String) obj;
                    return;
                }

            case ORDER_CREATION_TIME:
                if (obj == null) {
                    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
                    return;
                } else {
                    orderCreationTime = ((Integer) obj).intValue();
                    setOrderCreationTimeIsSet(true);
                    return;
                }

            case PAYMENT_DELAY:
                if (obj == null) {
                    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 1);
                    return;
                } else {
                    paymentDelay = ((Integer) obj).intValue();
                    setPaymentDelayIsSet(true);
                    return;
                }
        }
    }

    /**
     * Int fields come back boxed whether or not their bit is set, so a returned 0 says nothing
     * about presence. A null field makes the switch throw NullPointerException.
     */
    private Object getFieldValueUnchecked(_Fields field) {
        switch (field) {
            case PACKAGE_NAME:
                return packageName;

            case PRODUCT_ID:
                return productId;

            case ADVERTISING_ID:
                return advertisingId;

            case ORDER_CREATION_TIME:
                return Integer.valueOf(orderCreationTime);

            case PAYMENT_DELAY:
                return Integer.valueOf(paymentDelay);
        }
        throw new IllegalStateException();
    }

    /**
     * A null field is rejected with IllegalArgumentException before the switch, which would
     * otherwise throw NullPointerException.
     */
    private boolean isSetUnchecked(_Fields field) {
        if (field == null)
            throw new IllegalArgumentException();
        switch (field) {
            case PACKAGE_NAME:
                return isSetPackageName();

            case PRODUCT_ID:
                return isSetProductId();

            case ADVERTISING_ID:
                return isSetAdvertisingId();

            case ORDER_CREATION_TIME:
                return isSetOrderCreationTime();

            case PAYMENT_DELAY:
                return isSetPaymentDelay();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object obj) {
        // Hands off to the typed overload only for SecureOrderInfo instances. Any other object,
        // and null, compares unequal.
        return obj != null && obj instanceof SecureOrderInfo ? equals((SecureOrderInfo) obj) : false;
    }

    /**
     * Checks each field the same way. Two unset fields are equal, and two set fields are equal
     * when their values match. A field set on only one side makes the records unequal. For
     * example, paymentDelay set to 0 on one record and unset on the other gives false, even though
     * both raw values are 0.
     */
    public final boolean equals(SecureOrderInfo secureorderinfo) {
        if (secureorderinfo == null)
            return false;
        boolean thisSet = isSetPackageName();
        boolean thatSet = secureorderinfo.isSetPackageName();
        // packageName.equals runs only when both sides are set, so its receiver is never null.
        if ((thisSet || thatSet) && !(thisSet && thatSet && packageName.equals(secureorderinfo.packageName)))
            return false;
        thisSet = isSetProductId();
        thatSet = secureorderinfo.isSetProductId();
        if ((thisSet || thatSet) && !(thisSet && thatSet && productId.equals(secureorderinfo.productId)))
            return false;
        thisSet = isSetAdvertisingId();
        thatSet = secureorderinfo.isSetAdvertisingId();
        if ((thisSet || thatSet) && !(thisSet && thatSet && advertisingId.equals(secureorderinfo.advertisingId)))
            return false;
        thisSet = isSetOrderCreationTime();
        thatSet = secureorderinfo.isSetOrderCreationTime();
        if ((thisSet || thatSet) && !(thisSet && thatSet && orderCreationTime == secureorderinfo.orderCreationTime))
            return false;
        thisSet = isSetPaymentDelay();
        thatSet = secureorderinfo.isSetPaymentDelay();
        if ((thisSet || thatSet) && !(thisSet && thatSet && paymentDelay == secureorderinfo.paymentDelay))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Builds, for each field in id order, its presence flag followed by its value when set,
        // then hashes the list. Equal records therefore give equal codes. With only paymentDelay =
        // 7 set, the list is [false, false, false, false, true, 7].
        ArrayList arraylist = new ArrayList();
        boolean packageNameSet = isSetPackageName();
        arraylist.add(Boolean.valueOf(packageNameSet));
        // Unset values are left out of the list. A stale int behind a clear bit therefore does not
        // change the hash, just as equals ignores it.
        if (packageNameSet)
            arraylist.add(packageName);
        boolean productIdSet = isSetProductId();
        arraylist.add(Boolean.valueOf(productIdSet));
        if (productIdSet)
            arraylist.add(productId);
        boolean advertisingIdSet = isSetAdvertisingId();
        arraylist.add(Boolean.valueOf(advertisingIdSet));
        if (advertisingIdSet)
            arraylist.add(advertisingId);
        boolean orderCreationTimeSet = isSetOrderCreationTime();
        arraylist.add(Boolean.valueOf(orderCreationTimeSet));
        if (orderCreationTimeSet)
            arraylist.add(Integer.valueOf(orderCreationTime));
        boolean paymentDelaySet = isSetPaymentDelay();
        arraylist.add(Boolean.valueOf(paymentDelaySet));
        if (paymentDelaySet)
            arraylist.add(Integer.valueOf(paymentDelay));
        return arraylist.hashCode();
    }

    /**
     * Orders records exactly as compareTo does, but takes a SecureOrderInfo directly, so no cast
     * can fail.
     */
    private int compareToOther(SecureOrderInfo secureorderinfo) {
        int j;
        if (!getClass().equals(secureorderinfo.getClass()))
            return getClass().getName().compareTo(secureorderinfo.getClass().getName());
        j = Boolean.valueOf(isSetPackageName()).compareTo(Boolean.valueOf(secureorderinfo.isSetPackageName()));
        if (j != 0)
            return j;
        if (isSetPackageName()) {
            j = TBaseHelper.compareTo(packageName, secureorderinfo.packageName);
            if (j != 0)
                return j;
        }
        j = Boolean.valueOf(isSetProductId()).compareTo(Boolean.valueOf(secureorderinfo.isSetProductId()));
        if (j != 0)
            return j;
        if (isSetProductId()) {
            j = TBaseHelper.compareTo(productId, secureorderinfo.productId);
            if (j != 0)
                return j;
        }
        j = Boolean.valueOf(isSetAdvertisingId()).compareTo(Boolean.valueOf(secureorderinfo.isSetAdvertisingId()));
        if (j != 0)
            return j;
        if (isSetAdvertisingId()) {
            j = TBaseHelper.compareTo(advertisingId, secureorderinfo.advertisingId);
            if (j != 0)
                return j;
        }
        j = Boolean.valueOf(isSetOrderCreationTime()).compareTo(Boolean.valueOf(secureorderinfo.isSetOrderCreationTime()));
        if (j != 0)
            return j;
        if (isSetOrderCreationTime()) {
            j = TBaseHelper.compareTo(orderCreationTime, secureorderinfo.orderCreationTime);
            if (j != 0)
                return j;
        }
        j = Boolean.valueOf(isSetPaymentDelay()).compareTo(Boolean.valueOf(secureorderinfo.isSetPaymentDelay()));
        if (j != 0)
            return j;
        if (isSetPaymentDelay()) {
            j = TBaseHelper.compareTo(paymentDelay, secureorderinfo.paymentDelay);
            if (j != 0)
                return j;
        }
        return 0;
    }

    /**
     * Returns null for any id outside 1 to 5.
     */
    private static _Fields findField(int i) {
        return _Fields.findByThriftId(i);
    }

    @Override
    public final TFieldIdEnum fieldForId(int i) {
        return _Fields.findByThriftId(i);
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum fieldId) {
        // The cast throws ClassCastException when given a TFieldIdEnum of another struct. A null
        // id makes the switch throw NullPointerException.
        _Fields field = (_Fields) fieldId;
        switch (field) {
            case PACKAGE_NAME:
                return packageName;

            case PRODUCT_ID:
                return productId;

            case ADVERTISING_ID:
                return advertisingId;

            // The value is returned boxed even when bit 0 is clear, so check isSet before trusting
            // it.
            case ORDER_CREATION_TIME:
                return Integer.valueOf(orderCreationTime);

            case PAYMENT_DELAY:
                return Integer.valueOf(paymentDelay);
        }
        throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum fieldId) {
        // Null is rejected explicitly; otherwise the switch on a null enum would throw
        // NullPointerException.
        _Fields field = (_Fields) fieldId;
        if (field == null)
            throw new IllegalArgumentException();
        switch (field) {
            case PACKAGE_NAME:
                return isSetPackageName();

            case PRODUCT_ID:
                return isSetProductId();

            case ADVERTISING_ID:
                return isSetAdvertisingId();

            case ORDER_CREATION_TIME:
                return isSetOrderCreationTime();

            case PAYMENT_DELAY:
                return isSetPaymentDelay();
        }
        throw new IllegalStateException();
    }

    // Reads this struct from the protocol.
    @Override
    public final void read(TProtocol tprotocol) throws TException {
        // Asks the protocol which scheme kind it uses and lets that scheme fill this record. A new
        // scheme object is made for every call, so no state is kept between records.
        SCHEME_FACTORIES.get(tprotocol.getScheme()).getScheme().read(tprotocol, this);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum fieldId, Object obj) {
        // Follows the same rules as setFieldValueUnchecked. Null unsets the field, other values
        // are cast to String or Integer, and a value of the wrong type throws ClassCastException.
        _Fields field = (_Fields) fieldId;
        switch (field) {
            case PACKAGE_NAME:
                if (obj == null) {
                    packageName = null;
                    return;
                } else {
                    packageName = (String) obj;
                    return;
                }

            case PRODUCT_ID:
                if (obj == null) {
                    productId = null;
                    return;
                } else {
                    productId = (String) obj;
                    return;
                }

            case ADVERTISING_ID:
                if (obj == null) {
                    advertisingId = null;
                    return;
                } else {
                    advertisingId = (String) obj;
                    return;
                }

            case ORDER_CREATION_TIME:
                if (obj == null) {
                    // Only bit 0 is cleared. The previous number remains in orderCreationTime, but
                    // write, equals, hashCode and toString ignore it.
                    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
                    return;
                } else {
                    orderCreationTime = ((Integer) obj).intValue();
                    setOrderCreationTimeIsSet(true);
                    return;
                }

            case PAYMENT_DELAY:
                if (obj == null) {
                    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 1);
                    return;
                } else {
                    paymentDelay = ((Integer) obj).intValue();
                    setPaymentDelayIsSet(true);
                    return;
                }
        }
    }

    @Override
    public String toString() {
        // Lists only set fields, in id order, separated by commas. With productId "p" and
        // paymentDelay 3 set, the result is SecureOrderInfo(productId:p, paymentDelay:3), and an
        // empty record gives SecureOrderInfo().
        StringBuilder stringbuilder = new StringBuilder("SecureOrderInfo(");
        // Tracks whether a separator is needed, so the text never starts with a comma whichever
        // fields are missing.
        boolean first = true;
        if (isSetPackageName()) {
            stringbuilder.append("packageName:");
            if (packageName == null)
                stringbuilder.append("null");
            else
                stringbuilder.append(packageName);
            first = false;
        }
        if (isSetProductId()) {
            if (!first)
                stringbuilder.append(", ");
            stringbuilder.append("productId:");
            if (productId == null)
                stringbuilder.append("null");
            else
                stringbuilder.append(productId);
            first = false;
        }
        if (isSetAdvertisingId()) {
            if (!first)
                stringbuilder.append(", ");
            stringbuilder.append("advertisingId:");
            if (advertisingId == null)
                stringbuilder.append("null");
            else
                stringbuilder.append(advertisingId);
            first = false;
        }
        if (isSetOrderCreationTime()) {
            if (!first)
                stringbuilder.append(", ");
            stringbuilder.append("orderCreationTime:");
            stringbuilder.append(orderCreationTime);
            first = false;
        }
        if (isSetPaymentDelay()) {
            if (!first)
                stringbuilder.append(", ");
            stringbuilder.append("paymentDelay:");
            // Nothing follows the last field, so first needs no update here.
            stringbuilder.append(paymentDelay);
        }
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    /**
     * Holds no checks, so the calls to it from both standard scheme methods always return
     * normally.
     */
    public static void validate() throws TException {
    }

    /**
     * Java serialization stores the record as Thrift compact-protocol bytes written straight into
     * the object stream, replacing the default field layout. TException is wrapped so callers of
     * serialization see only IOException.
     */
    private void writeObject(ObjectOutputStream objectoutputstream) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(objectoutputstream)));
            return;
        } catch (TException texception) {
            throw new IOException(texception);
        }
    }

    // Writes this struct to the protocol.
    @Override
    public final void write(TProtocol tprotocol) throws TException {
        // Chooses the scheme the same way read does. Data written through one protocol must
        // therefore be read through a protocol of the same scheme kind.
        SCHEME_FACTORIES.get(tprotocol.getScheme()).getScheme().write(tprotocol, this);
    }

    /**
     * Deserialization does not run the constructors, so the bits are reset here before reading.
     * That way only the ints found in the stream end up marked as set.
     */
    private void readObject(ObjectInputStream objectinputstream) throws IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            // Must read with the compact protocol to match writeObject; any other protocol would
            // parse the bytes differently.
            read(new TCompactProtocol(new TIOStreamTransport(objectinputstream)));
            return;
        } catch (TException texception) {
            throw new IOException(texception);
        }
    }

    static {
        // EnumMap keeps its entries in _Fields declaration order, which is also id order.
        Map<_Fields, FieldMetaData> map = new EnumMap<>(com.cm.purchase.check.thrift.SecureOrderInfo._Fields.class);
        // Each entry records the field name, a requirement flag and the same wire type code that
        // the matching descriptor uses.
        map.put(com.cm.purchase.check.thrift.SecureOrderInfo._Fields.PACKAGE_NAME, new FieldMetaData("packageName", (byte) 2, new FieldValueMetaData((byte) 11)));
        map.put(com.cm.purchase.check.thrift.SecureOrderInfo._Fields.PRODUCT_ID, new FieldMetaData("productId", (byte) 2, new FieldValueMetaData((byte) 11)));
        map.put(com.cm.purchase.check.thrift.SecureOrderInfo._Fields.ADVERTISING_ID, new FieldMetaData("advertisingId", (byte) 2, new FieldValueMetaData((byte) 11)));
        map.put(com.cm.purchase.check.thrift.SecureOrderInfo._Fields.ORDER_CREATION_TIME, new FieldMetaData("orderCreationTime", (byte) 2, new FieldValueMetaData((byte) 8)));
        map.put(com.cm.purchase.check.thrift.SecureOrderInfo._Fields.PAYMENT_DELAY, new FieldMetaData("paymentDelay", (byte) 2, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(map);
        // Registers the map under this class so generic Thrift code can look up the field
        // descriptions by class.
        FieldMetaData.addStructMetaDataMap(com.cm.purchase.check.thrift.SecureOrderInfo.class, metaDataMap);
    }

    /**
     * Positional encoding used with TTupleProtocol: a presence bitset followed by only the present
     * values, with no field ids or type codes on the wire. Writer and reader must therefore agree
     * on the exact field list and order.
     */
    private static final class SecureOrderInfoTupleScheme extends TupleScheme {
        @Override
        public final void write(TProtocol tprotocol, TBase tbase) throws TException {
            SecureOrderInfo secureorderinfo = (SecureOrderInfo) tbase;
            // The cast throws ClassCastException when this scheme is handed any protocol other
            // than TTupleProtocol.
            TTupleProtocol ttupleprotocol = (TTupleProtocol) tprotocol;
            // Bit i marks the field with id i + 1. For example, a record with packageName and
            // paymentDelay set gets bits 0 and 4.
            BitSet bitset = new BitSet();
            if (secureorderinfo.isSetPackageName())
                bitset.set(0);
            if (secureorderinfo.isSetProductId())
                bitset.set(1);
            if (secureorderinfo.isSetAdvertisingId())
                bitset.set(2);
            if (secureorderinfo.isSetOrderCreationTime())
                bitset.set(3);
            if (secureorderinfo.isSetPaymentDelay())
                bitset.set(4);
            // Writes exactly 5 bits, one per field, and the reader asks for the same width.
            ttupleprotocol.writeBitSet(bitset, 5);
            // Values follow in bit order, so for bits 0 and 4 the stream holds packageName's
            // string and then paymentDelay's i32.
            if (secureorderinfo.isSetPackageName())
                ttupleprotocol.writeString(secureorderinfo.packageName);
            if (secureorderinfo.isSetProductId())
                ttupleprotocol.writeString(secureorderinfo.productId);
            if (secureorderinfo.isSetAdvertisingId())
                ttupleprotocol.writeString(secureorderinfo.advertisingId);
            if (secureorderinfo.isSetOrderCreationTime())
                ttupleprotocol.writeI32(secureorderinfo.orderCreationTime);
            if (secureorderinfo.isSetPaymentDelay())
                ttupleprotocol.writeI32(secureorderinfo.paymentDelay);
        }

        @Override
        public final void read(TProtocol tprotocol, TBase tbase) throws TException {
            SecureOrderInfo secureorderinfo = (SecureOrderInfo) tbase;
            TTupleProtocol ttupleprotocol = (TTupleProtocol) tprotocol;
            // The bit width and the order of the value reads must mirror write, because nothing on
            // the wire says which value belongs to which field.
            BitSet bitset = ttupleprotocol.readBitSet(5);
            if (bitset.get(0)) {
                secureorderinfo.packageName = ttupleprotocol.readString();
            }
            if (bitset.get(1)) {
                secureorderinfo.productId = ttupleprotocol.readString();
            }
            if (bitset.get(2)) {
                secureorderinfo.advertisingId = ttupleprotocol.readString();
            }
            // Assigning the public field does not mark it, so the bit is set explicitly right
            // after.
            if (bitset.get(3)) {
                secureorderinfo.orderCreationTime = ttupleprotocol.readI32();
                secureorderinfo.setOrderCreationTimeIsSet(true);
            }
            if (bitset.get(4)) {
                secureorderinfo.paymentDelay = ttupleprotocol.readI32();
                secureorderinfo.setPaymentDelayIsSet(true);
            }
        }

        /**
         * Produces the same bytes as write for a given record, but takes the record already typed.
         */
        private static void writeInfo(TProtocol tprotocol, SecureOrderInfo secureorderinfo) throws TException {
            TTupleProtocol ttupleprotocol = (TTupleProtocol) tprotocol;
            BitSet bitset = new BitSet();
            if (secureorderinfo.isSetPackageName())
                bitset.set(0);
            if (secureorderinfo.isSetProductId())
                bitset.set(1);
            if (secureorderinfo.isSetAdvertisingId())
                bitset.set(2);
            if (secureorderinfo.isSetOrderCreationTime())
                bitset.set(3);
            if (secureorderinfo.isSetPaymentDelay())
                bitset.set(4);
            ttupleprotocol.writeBitSet(bitset, 5);
            if (secureorderinfo.isSetPackageName())
                ttupleprotocol.writeString(secureorderinfo.packageName);
            if (secureorderinfo.isSetProductId())
                ttupleprotocol.writeString(secureorderinfo.productId);
            if (secureorderinfo.isSetAdvertisingId())
                ttupleprotocol.writeString(secureorderinfo.advertisingId);
            if (secureorderinfo.isSetOrderCreationTime())
                ttupleprotocol.writeI32(secureorderinfo.orderCreationTime);
            if (secureorderinfo.isSetPaymentDelay())
                ttupleprotocol.writeI32(secureorderinfo.paymentDelay);
        }

        /**
         * Mirrors read. Fields whose bit is clear keep whatever the record held before.
         */
        private static void readInfo(TProtocol tprotocol, SecureOrderInfo secureorderinfo) throws TException {
            TTupleProtocol ttupleprotocol = (TTupleProtocol) tprotocol;
            BitSet bitset = ttupleprotocol.readBitSet(5);
            if (bitset.get(0)) {
                secureorderinfo.packageName = ttupleprotocol.readString();
            }
            if (bitset.get(1)) {
                secureorderinfo.productId = ttupleprotocol.readString();
            }
            if (bitset.get(2)) {
                secureorderinfo.advertisingId = ttupleprotocol.readString();
            }
            if (bitset.get(3)) {
                secureorderinfo.orderCreationTime = ttupleprotocol.readI32();
                secureorderinfo.setOrderCreationTimeIsSet(true);
            }
            if (bitset.get(4)) {
                secureorderinfo.paymentDelay = ttupleprotocol.readI32();
                secureorderinfo.setPaymentDelayIsSet(true);
            }
        }

        private SecureOrderInfoTupleScheme() {
        }

        /**
         * The byte parameter only selects this constructor and is never read.
         */
        SecureOrderInfoTupleScheme(byte ignored) {
            this();
        }
    }


    /**
     * Hands out a new tuple scheme for each read or write request.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {

        @Override
        public final IScheme getScheme() {
            return new SecureOrderInfoTupleScheme((byte) 0);
        }

        private static SecureOrderInfoTupleScheme newScheme() {
            return new SecureOrderInfoTupleScheme((byte) 0);
        }

        private TupleSchemeFactory() {
        }

        TupleSchemeFactory(byte ignored) {
            this();
        }
    }


    /**
     * Tagged encoding in which each present value carries its id and type code. Fields may
     * therefore arrive in any order, and unknown ones can be skipped.
     */
    private static final class StandardSchemeImpl extends StandardScheme {

        /**
         * Reading assigns only the fields found in the stream and never clears the others. Fields
         * absent from the input keep whatever this object already held, so call clear() first when a
         * clean result is needed.
         */
        @Override
        public final void read(TProtocol tprotocol, TBase tbase) throws TException {
            SecureOrderInfo secureorderinfo = (SecureOrderInfo) tbase;
            // Opens the struct framing, which readStructEnd below must close after the field loop.
            tprotocol.readStructBegin();

            do {

                TField tfield = tprotocol.readFieldBegin();
                // A header of type 0 is the end marker that write emits through writeFieldStop, so
                // it ends the loop.
                if (tfield.type == 0)
                    break;

                // Dispatches by field id. Fields may arrive in any order, and a repeated id
                // overwrites the earlier value.
                switch (tfield.id) {
                    case 1:
                        // A known id carrying an unexpected type code is skipped rather than read,
                        // so the field keeps its previous contents instead of failing the whole
                        // read.
                        if (tfield.type == 11) {
                            secureorderinfo.packageName = tprotocol.readString();
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 2:
                        if (tfield.type == 11) {
                            secureorderinfo.productId = tprotocol.readString();
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 3:
                        if (tfield.type == 11) {
                            secureorderinfo.advertisingId = tprotocol.readString();
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 4:
                        if (tfield.type == 8) {
                            secureorderinfo.orderCreationTime = tprotocol.readI32();
                            // Assigning the public field does not set bit 0, so it is marked here
                            // to make the value count.
                            secureorderinfo.setOrderCreationTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 5:
                        if (tfield.type == 8) {
                            secureorderinfo.paymentDelay = tprotocol.readI32();
                            secureorderinfo.setPaymentDelayIsSet(true);
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    // Ids outside 1 to 5 are skipped whole through TProtocolUtil.skip, which lets
                    // a sender include fields this class does not define.
                    default:
                        TProtocolUtil.skip(tprotocol, tfield.type);
                        break;
                }
                // Every field, whether read or skipped, must be closed before the next header is
                // read.
                tprotocol.readFieldEnd();
            } while (true);

            tprotocol.readStructEnd();
            SecureOrderInfo.validate();
        }

        @Override
        public final void write(TProtocol tprotocol, TBase tbase) throws TException {
            // Writes only set fields, each as a header, a value and an end, and finishes with a
            // stop marker. Unset ints are left out entirely rather than written as 0.
            SecureOrderInfo secureorderinfo = (SecureOrderInfo) tbase;
            SecureOrderInfo.validate();
            tprotocol.writeStructBegin(SecureOrderInfo.STRUCT_DESC);
            // A string is written only when it is non-null, so writeString never receives null.
            if (secureorderinfo.packageName != null && secureorderinfo.isSetPackageName()) {

                tprotocol.writeFieldBegin(SecureOrderInfo.PACKAGE_NAME_FIELD_DESC);
                tprotocol.writeString(secureorderinfo.packageName);
                tprotocol.writeFieldEnd();
            }
            if (secureorderinfo.productId != null && secureorderinfo.isSetProductId()) {

                tprotocol.writeFieldBegin(SecureOrderInfo.PRODUCT_ID_FIELD_DESC);
                tprotocol.writeString(secureorderinfo.productId);
                tprotocol.writeFieldEnd();
            }
            if (secureorderinfo.advertisingId != null && secureorderinfo.isSetAdvertisingId()) {

                tprotocol.writeFieldBegin(SecureOrderInfo.ADVERTISING_ID_FIELD_DESC);
                tprotocol.writeString(secureorderinfo.advertisingId);
                tprotocol.writeFieldEnd();
            }
            // Int fields depend on their bits alone, so a number left behind by
            // unsetOrderCreationTime is not written.
            if (secureorderinfo.isSetOrderCreationTime()) {
                tprotocol.writeFieldBegin(SecureOrderInfo.ORDER_CREATION_TIME_FIELD_DESC);
                tprotocol.writeI32(secureorderinfo.orderCreationTime);
                tprotocol.writeFieldEnd();
            }
            if (secureorderinfo.isSetPaymentDelay()) {
                tprotocol.writeFieldBegin(SecureOrderInfo.PAYMENT_DELAY_FIELD_DESC);
                tprotocol.writeI32(secureorderinfo.paymentDelay);
                tprotocol.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop. Without it, read would take whatever
            // follows in the stream as more fields.
            tprotocol.writeFieldStop();
            tprotocol.writeStructEnd();
        }

        /**
         * Runs the same field loop as read but takes the record already typed; fields absent from
         * the stream keep their old values.
         */
        private static void readInfo(TProtocol tprotocol, SecureOrderInfo secureorderinfo) throws TException {
            tprotocol.readStructBegin();

            do {

                TField tfield = tprotocol.readFieldBegin();
                if (tfield.type == 0)
                    break;

                switch (tfield.id) {
                    case 1:
                        if (tfield.type == 11) {
                            secureorderinfo.packageName = tprotocol.readString();
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 2:
                        if (tfield.type == 11) {
                            secureorderinfo.productId = tprotocol.readString();
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 3:
                        if (tfield.type == 11) {
                            secureorderinfo.advertisingId = tprotocol.readString();
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 4:
                        if (tfield.type == 8) {
                            secureorderinfo.orderCreationTime = tprotocol.readI32();
                            secureorderinfo.setOrderCreationTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    case 5:
                        if (tfield.type == 8) {
                            secureorderinfo.paymentDelay = tprotocol.readI32();
                            secureorderinfo.setPaymentDelayIsSet(true);
                        } else {
                            TProtocolUtil.skip(tprotocol, tfield.type);
                        }
                        break;

                    default:
                        TProtocolUtil.skip(tprotocol, tfield.type);
                        break;
                }
                tprotocol.readFieldEnd();
            } while (true);

            tprotocol.readStructEnd();
            SecureOrderInfo.validate();
        }

        /**
         * Produces the same output as write, with the record passed in already typed.
         */
        private static void writeInfo(TProtocol tprotocol, SecureOrderInfo secureorderinfo) throws TException {
            SecureOrderInfo.validate();
            tprotocol.writeStructBegin(SecureOrderInfo.STRUCT_DESC);
            if (secureorderinfo.packageName != null && secureorderinfo.isSetPackageName()) {
                tprotocol.writeFieldBegin(SecureOrderInfo.PACKAGE_NAME_FIELD_DESC);
                tprotocol.writeString(secureorderinfo.packageName);
                tprotocol.writeFieldEnd();
            }
            if (secureorderinfo.productId != null && secureorderinfo.isSetProductId()) {
                tprotocol.writeFieldBegin(SecureOrderInfo.PRODUCT_ID_FIELD_DESC);
                tprotocol.writeString(secureorderinfo.productId);
                tprotocol.writeFieldEnd();
            }
            if (secureorderinfo.advertisingId != null && secureorderinfo.isSetAdvertisingId()) {
                tprotocol.writeFieldBegin(SecureOrderInfo.ADVERTISING_ID_FIELD_DESC);
                tprotocol.writeString(secureorderinfo.advertisingId);
                tprotocol.writeFieldEnd();
            }
            if (secureorderinfo.isSetOrderCreationTime()) {
                tprotocol.writeFieldBegin(SecureOrderInfo.ORDER_CREATION_TIME_FIELD_DESC);
                tprotocol.writeI32(secureorderinfo.orderCreationTime);
                tprotocol.writeFieldEnd();
            }
            if (secureorderinfo.isSetPaymentDelay()) {
                tprotocol.writeFieldBegin(SecureOrderInfo.PAYMENT_DELAY_FIELD_DESC);
                tprotocol.writeI32(secureorderinfo.paymentDelay);
                tprotocol.writeFieldEnd();
            }
            tprotocol.writeFieldStop();
            tprotocol.writeStructEnd();
        }

        private StandardSchemeImpl() {
        }

        StandardSchemeImpl(byte ignored) {
            this();
        }
    }


    /**
     * Builds a new standard scheme on each request.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {

        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl((byte) 0);
        }

        private static StandardSchemeImpl newScheme() {
            return new StandardSchemeImpl((byte) 0);
        }

        private StandardSchemeFactory() {
        }

        StandardSchemeFactory(byte ignored) {
            this();
        }
    }

    /**
     * Binds each field to its wire id and name. The ids must match the descriptors, the read
     * switches and the tuple bit positions, which are the id minus one.
     */
    public static enum _Fields implements TFieldIdEnum {
        PACKAGE_NAME((short) 1, "packageName"),
        PRODUCT_ID((short) 2, "productId"),
        ADVERTISING_ID((short) 3, "advertisingId"),
        ORDER_CREATION_TIME((short) 4, "orderCreationTime"),
        PAYMENT_DELAY((short) 5, "paymentDelay");


        /**
         * Filled by the static block below rather than by the constructor. Enum constants are
         * built before this map is initialized, so inside the constructor it would still be null.
         */
        private static final Map<String, _Fields> BY_NAME = new HashMap<>();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Uses a switch instead of a table lookup. Ids other than 1 to 5 return null.
         */
        public static _Fields findByThriftId(int i) {
            switch (i) {
                case 1:
                    return PACKAGE_NAME;

                case 2:
                    return PRODUCT_ID;

                case 3:
                    return ADVERTISING_ID;

                case 4:
                    return ORDER_CREATION_TIME;

                case 5:
                    return PAYMENT_DELAY;
            }
            return null;
        }

        /**
         * Turns an unknown id into IllegalArgumentException; for example, 9 gives the message
         * Field 9 doesn't exist!
         */
        public static _Fields findByThriftIdOrThrow(int i) {
            _Fields _fields = findByThriftId(i);
            if (_fields == null)
                throw new IllegalArgumentException((new StringBuilder("Field ")).append(i).append(" doesn't exist!").toString());
            else
                return _fields;
        }

        /**
         * Needs an exact, case-sensitive match on the field name, such as paymentDelay; unknown
         * names give null.
         */
        public static _Fields findByName(String s) {
            return BY_NAME.get(s);
        }

        @Override
        public final short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public final String getFieldName() {
            return _fieldName;
        }

        private _Fields(short i, String s) {
            _thriftId = i;
            _fieldName = s;
        }

        static {
            // Runs once after every constant exists and stores each one under its field name.
            for (_Fields _fields : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(_fields.getFieldName(), _fields);
            }
        }
    }

}
