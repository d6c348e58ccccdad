/*
 * Holds one friend's race entry: an id, a display name, a country, a map from rating type to
 * record, and an integer rating. It moves that entry over Thrift protocols. read and write pick a
 * scheme factory by the class the protocol reports from getScheme(). The standard scheme reads
 * tagged fields and skips unknown or mistyped ones, while the tuple scheme writes all five values
 * in a fixed order with no tags. Java serialization passes through the compact protocol. The three
 * strings and the map count as present when non-null, and the int rating counts as present through
 * bit 0 of __isset_bitfield.
 */
package com.telrilin.drbikes.server.protocol.user;

import com.telrilin.drbikes.server.protocol.race.TRatingType;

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
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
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

public class TFriendRaceRecord implements Serializable, Cloneable, Comparable, TBase {
    private static final int DEFAULT_VERSION = 0;
    /**
     * Each field descriptor pairs a name with a wire type byte and a field id. The ids 1 to 5 must
     * stay in step with _Fields, with the case labels in StandardSchemeImpl.readStruct, and with
     * the metadata block at the end of the class.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TFriendRaceRecord");
    private static final TField USER_ID_FIELD_DESC = new TField("userId", (byte) 11, (short) 1);
    private static final TField USER_NAME_FIELD_DESC = new TField("userName", (byte) 11, (short) 2);
    private static final TField COUNTRY_FIELD_DESC = new TField("country", (byte) 11, (short) 3);
    private static final TField STATISTIC_FIELD_DESC = new TField("statistic", (byte) 13, (short) 4);
    private static final TField RATING_FIELD_DESC = new TField("rating", (byte) 8, (short) 5);
    /**
     * Keyed by the IScheme class a protocol returns from getScheme(). read and write call get on
     * it with no null check, so a protocol whose scheme is neither of the two registered below
     * gets null back and fails with NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<>();
    /**
     * Filled once in the static block at the end of the class and then wrapped as unmodifiable, so
     * callers can read field metadata but not change it.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * An int cannot be null, so bit 0 of this byte records whether rating has been assigned. The
     * other four fields use null for "unset" instead.
     */
    private byte __isset_bitfield;
    private String userId;
    private String userName;
    private String country;
    /**
     * Keys and values are Thrift structs that serialize themselves through their own read and
     * write methods in both schemes below.
     */
    private Map<TRatingType, TRecord> statistic;
    private int rating;

    static {
        schemeFactories.put(StandardScheme.class, new StandardSchemeFactory());
        schemeFactories.put(TupleScheme.class, new TupleSchemeFactory());
    }

    /**
     * Leaves every reference field null and rating at 0 with its bit clear, so validate rejects
     * the record until all five fields are assigned.
     */
    public TFriendRaceRecord() {
        __isset_bitfield = 0;
    }

    /**
     * Stores the given map reference as it is, with no copy, and marks rating as present, so a
     * record built here passes the rating check in validate whatever number is passed.
     */
    private TFriendRaceRecord(String userId, String userName, String country, Map<TRatingType, TRecord> statistic, int rating) {
        this();
        this.userId = userId;
        this.userName = userName;
        this.country = country;
        this.statistic = statistic;
        this.rating = rating;
        setRatingIsSet(true);
    }

    /**
     * The bitfield is copied first so that rating's presence carries over exactly. Strings are
     * shared because they are immutable. The statistic map is rebuilt entry by entry, so adding or
     * removing entries on the copy leaves the original's map untouched.
     */
    public TFriendRaceRecord(TFriendRaceRecord other) {
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetUserId()) {
            userId = other.userId;
        }
        if (other.isSetUserName()) {
            userName = other.userName;
        }
        if (other.isSetCountry()) {
            country = other.country;
        }
        if (other.isSetStatistic()) {
            // Presized to the source's entry count. Each key and value is rebuilt through the
            // TRatingType and TRecord copy constructors rather than shared.
            Map<TRatingType, TRecord> map = new HashMap<>(other.statistic.size());
            for (Map.Entry<TRatingType, TRecord> entry : other.statistic.entrySet()) {
                TRatingType key = entry.getKey();
                TRecord value = entry.getValue();
                TRatingType ratingType = new TRatingType(key);
                TRecord record = new TRecord(value);
                map.put(ratingType, record);
            }
            statistic = map;
        }
        // Copied even when unset, because presence already came across with the bitfield on the
        // first line.
        rating = other.rating;
    }

    private static void statisticHook() {
    }

    private static void countryHook() {
    }

    private static void userNameHook() {
    }

    private static void userIdHook() {
    }

    /**
     * Creates the map on first insertion, so a record with a null statistic gains a one-entry
     * HashMap. A key already present has its record replaced.
     */
    private void putStatistic(TRatingType key, TRecord val) {
        if (statistic == null) {
            statistic = new HashMap<>();
        }
        statistic.put(key, val);
    }

    /**
     * Returns null for any id outside 1 to 5, as findByThriftId does.
     */
    private static _Fields findField(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Mirrors setFieldValue. A null value clears a reference field. For rating, a null value
     * clears only the presence bit and leaves the old number in place. A value of the wrong type
     * fails with ClassCastException, and a statistic map is taken without checking its element
     * types.
     */
    private void assignField(_Fields id, Object value) {
        switch (id) {
            case USER_ID:
                if (value == null) {
                    userId = null;
                    return;
                }
                userId = (String)value;
                return;
            case USER_NAME:
                if (value == null) {
                    userName = null;
                    return;
                }
                userName = (String)value;
                return;
            case COUNTRY:
                if (value == null) {
                    country = null;
                    return;
                }
                country = (String)value;
                return;
            case STATISTIC:
                if (value == null) {
                    statistic = null;
                    return;
                }
                statistic = (Map)value;
                return;
            case RATING:
                if (value == null) {
                    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
                    return;
                }
                // Unboxes the Integer, then sets bit 0 so that isSetRating and validate see the
                // field as assigned.
                rating = ((Integer)value);
                setRatingIsSet(true);
                return;
            default:
        }
    }

    /**
     * Rating is returned boxed even when its bit is clear. In that case the result is 0 or
     * whatever number was last stored.
     */
    private Object readField(_Fields id) {
        switch (id) {
            case USER_ID:
                return this.userId;
            case USER_NAME:
                return this.userName;
            case COUNTRY:
                return this.country;
            case STATISTIC:
                return this.statistic;
            case RATING:
                return this.rating;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null id is rejected before the switch, because switching on a null enum would otherwise
     * throw NullPointerException.
     */
    private boolean isFieldSet(_Fields id) {
        if (id == null) {
            throw new IllegalArgumentException();
        }
        switch (id) {
            case USER_ID:
                return this.isSetUserId();
            case USER_NAME:
                return this.isSetUserName();
            case COUNTRY:
                return this.isSetCountry();
            case STATISTIC:
                return this.isSetStatistic();
            case RATING:
                return this.isSetRating();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Delegates to the copy constructor, so the result has its own statistic map and the same
     * presence state.
     */
    @Override
    public final TBase deepCopy() {
        return new TFriendRaceRecord(this);
    }

    private TFriendRaceRecord copy() {
        return new TFriendRaceRecord(this);
    }

    /**
     * Clears the rating bit and zeroes the value. After this, every field reads as unset and
     * validate throws on userId first.
     */
    @Override
    public final void clear() {
        userId = null;
        userName = null;
        country = null;
        statistic = null;
        setRatingIsSet(false);
        rating = 0;
    }

    public final String getUserId() {
        return this.userId;
    }

    private void setUserId(String user_id) {
        userId = user_id;
    }

    private void unsetUserId() {
        this.userId = null;
    }

    private boolean isSetUserId() {
        return this.userId != null;
    }

    public final String getUserName() {
        return this.userName;
    }

    private void setUserName(String userName) {
        this.userName = userName;
    }

    private void unsetUserName() {
        this.userName = null;
    }

    private boolean isSetUserName() {
        return this.userName != null;
    }

    public final String getCountry() {
        return this.country;
    }

    private void setCountry(String country) {
        this.country = country;
    }

    private void unsetCountry() {
        this.country = null;
    }

    private boolean isSetCountry() {
        return this.country != null;
    }

    /**
     * Treats a null map as size 0, so callers need no null check.
     */
    private int statisticSize() {
        return this.statistic == null ? 0 : this.statistic.size();
    }

    /**
     * Returns the live map rather than a copy, so changes made through it show up in this record
     * and in its next write.
     */
    public final Map<TRatingType, TRecord> getStatistic() {
        return this.statistic;
    }

    private void setStatistic(Map<TRatingType, TRecord> statistic) {
        this.statistic = statistic;
    }

    private void unsetStatistic() {
        this.statistic = null;
    }

    private boolean isSetStatistic() {
        return this.statistic != null;
    }

    public final int getRating() {
        return this.rating;
    }

    private void setRating(int rating) {
        this.rating = rating;
        setRatingIsSet(true);
    }

    /**
     * Clears only the presence bit. getRating still returns the previous number.
     */
    private void unsetRating() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    private boolean isSetRating() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Public so that schemes and other code can mark rating present or absent without changing the
     * stored number.
     */
    public final void setRatingIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * The cast means a field id enum from another struct type fails with ClassCastException.
     * Rating comes back boxed whether or not its bit is set.
     */
    @Override
    public final Object getFieldValue(TFieldIdEnum _field) {
        switch ((_Fields)_field) {
            case USER_ID:
                return this.userId;
            case USER_NAME:
                return this.userName;
            case COUNTRY:
                return this.country;
            case STATISTIC:
                return this.statistic;
            case RATING:
                return this.rating;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null value unsets the field: reference fields become null, and rating has only its bit
     * cleared. A non-null rating must be an Integer, which is unboxed and marked present through
     * setRating.
     */
    @Override
    public final void setFieldValue(TFieldIdEnum _field, Object _value) {
        switch ((_Fields)_field) {
            case USER_ID:
                if (_value == null) {
                    this.userId = null;
                    return;
                }
                this.userId = (String)_value;
                return;
            case USER_NAME:
                if (_value == null) {
                    this.userName = null;
                    return;
                }
                this.userName = (String)_value;
                return;
            case COUNTRY:
                if (_value == null) {
                    this.country = null;
                    return;
                }
                this.country = (String)_value;
                return;
            case STATISTIC:
                if (_value == null) {
                    this.statistic = null;
                    return;
                }
                this.statistic = (Map)_value;
                return;
            case RATING:
                if (_value == null) {
                    this.unsetRating();
                    return;
                }
                this.setRating((Integer)_value);
                return;
            default:
        }
    }

    /**
     * Returns null for ids outside 1 to 5 rather than throwing. Use _Fields.findByThriftIdOrThrow
     * for the strict form.
     */
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Answers presence with the same rules as the per-field isSet methods: non-null for the
     * strings and the map, bit 0 for rating.
     */
    @Override
    public final boolean isSet(TFieldIdEnum _field) {
        if (_field == null) {
            throw new IllegalArgumentException();
        }
        switch ((_Fields)_field) {
            case USER_ID:
                return this.isSetUserId();
            case USER_NAME:
                return this.isSetUserName();
            case COUNTRY:
                return this.isSetCountry();
            case STATISTIC:
                return this.isSetStatistic();
            case RATING:
                return this.isSetRating();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // Each call builds a fresh scheme through the factory registered for the protocol's scheme
        // class, then fills this instance in place.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        // The standard scheme validates before writing anything. The tuple scheme writes straight
        // away, so it relies on every field already being non-null.
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints "null" for missing reference fields. Rating is printed as its number even when unset.
     * The statistic text comes from the map's own toString, and therefore from each entry's
     * toString.
     */
    @Override
    public String toString() {
        StringBuilder returnValue = new StringBuilder("TFriendRaceRecord(");
        returnValue.append("userId:");
        if (this.userId == null) {
            returnValue.append("null");
        } else {
            returnValue.append(this.userId);
        }
        returnValue.append(", ");
        returnValue.append("userName:");
        if (this.userName == null) {
            returnValue.append("null");
        } else {
            returnValue.append(this.userName);
        }
        returnValue.append(", ");
        returnValue.append("country:");
        if (this.country == null) {
            returnValue.append("null");
        } else {
            returnValue.append(this.country);
        }
        returnValue.append(", ");
        returnValue.append("statistic:");
        if (this.statistic == null) {
            returnValue.append("null");
        } else {
            returnValue.append(this.statistic);
        }
        returnValue.append(", ");
        returnValue.append("rating:");
        returnValue.append(this.rating);
        returnValue.append(")");
        return returnValue.toString();
    }

    /**
     * Checks fields in id order and throws on the first one missing. A record lacking both
     * userName and country reports only userName. The message embeds the full toString of the
     * record.
     */
    public final void validate() throws TException {
        if (!isSetUserId()) {
            throw new TProtocolException("Required field 'userId' is unset! Struct:" + this.toString());
        }
        if (!isSetUserName()) {
            throw new TProtocolException("Required field 'userName' is unset! Struct:" + this.toString());
        }
        if (!isSetCountry()) {
            throw new TProtocolException("Required field 'country' is unset! Struct:" + this.toString());
        }
        if (!isSetStatistic()) {
            throw new TProtocolException("Required field 'statistic' is unset! Struct:" + this.toString());
        }
        if (!isSetRating()) {
            throw new TProtocolException("Required field 'rating' is unset! Struct:" + this.toString());
        }
        return;
    }

    /**
     * Java serialization writes the Thrift compact encoding into the object stream instead of the
     * default field layout. A TException is rethrown as IOException keeping only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
            return;
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Starts with rating marked absent, so it becomes present only if the stream supplies
            // it. The standard scheme's validate then rejects a stream that omits it.
            this.__isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
            return;
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * The argument is cast first, so a non-TFriendRaceRecord fails with ClassCastException.
     * Records are ordered field by field in id order. For each field, presence is compared first,
     * then value. Two records with userId "a" and "b" return a negative number without looking
     * further.
     */
    @Override
    public int compareTo(Object other) {
        int lastComparison;
        TFriendRaceRecord typedOther = (TFriendRaceRecord)other;
        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(typedOther.getClass().getName());
        }
        // Boolean ordering puts false before true, so a record with no userId sorts ahead of one
        // that has a userId.
        lastComparison = Boolean.valueOf(isSetUserId()).compareTo(typedOther.isSetUserId());
        if (lastComparison == 0) {
            if (isSetUserId() && (lastComparison = TBaseHelper.compareTo(this.userId, typedOther.userId)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetUserName()).compareTo(typedOther.isSetUserName());
            if (lastComparison == 0) {
                if (isSetUserName() && (lastComparison = TBaseHelper.compareTo(this.userName, typedOther.userName)) != 0) {
                    return lastComparison;
                }
                lastComparison = Boolean.valueOf(isSetCountry()).compareTo(typedOther.isSetCountry());
                if (lastComparison == 0) {
                    if (isSetCountry() && (lastComparison = TBaseHelper.compareTo(this.country, typedOther.country)) != 0) {
                        return lastComparison;
                    }
                    lastComparison = Boolean.valueOf(isSetStatistic()).compareTo(typedOther.isSetStatistic());
                    if (lastComparison == 0) {
                        if (isSetStatistic() && (lastComparison = TBaseHelper.compareTo(this.statistic, typedOther.statistic)) != 0) {
                            return lastComparison;
                        }
                        lastComparison = Boolean.valueOf(isSetRating()).compareTo(typedOther.isSetRating());
                        if (lastComparison == 0) {
                            if (isSetRating() && (lastComparison = TBaseHelper.compareTo(this.rating, typedOther.rating)) != 0) {
                                return lastComparison;
                            }
                            return 0;
                        }
                        return lastComparison;
                    }
                    return lastComparison;
                }
                return lastComparison;
            }
            return lastComparison;
        }
        return lastComparison;
    }

    /**
     * Same ordering as compareTo for a typed argument. The class-name check only matters when a
     * subclass is compared.
     */
    private int compareRecord(TFriendRaceRecord typedOther) {
        int lastComparison;
        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(typedOther.getClass().getName());
        }
        lastComparison = Boolean.valueOf(isSetUserId()).compareTo(typedOther.isSetUserId());
        if (lastComparison == 0) {
            if (isSetUserId() && (lastComparison = TBaseHelper.compareTo(this.userId, typedOther.userId)) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetUserName()).compareTo(typedOther.isSetUserName());
            if (lastComparison == 0) {
                if (isSetUserName() && (lastComparison = TBaseHelper.compareTo(this.userName, typedOther.userName)) != 0) {
                    return lastComparison;
                }
                lastComparison = Boolean.valueOf(isSetCountry()).compareTo(typedOther.isSetCountry());
                if (lastComparison == 0) {
                    if (isSetCountry() && (lastComparison = TBaseHelper.compareTo(this.country, typedOther.country)) != 0) {
                        return lastComparison;
                    }
                    lastComparison = Boolean.valueOf(isSetStatistic()).compareTo(typedOther.isSetStatistic());
                    if (lastComparison == 0) {
                        if (isSetStatistic() && (lastComparison = TBaseHelper.compareTo(this.statistic, typedOther.statistic)) != 0) {
                            return lastComparison;
                        }
                        lastComparison = Boolean.valueOf(isSetRating()).compareTo(typedOther.isSetRating());
                        if (lastComparison == 0) {
                            if (isSetRating() && (lastComparison = TBaseHelper.compareTo(this.rating, typedOther.rating)) != 0) {
                                return lastComparison;
                            }
                            return 0;
                        }
                        return lastComparison;
                    }
                    return lastComparison;
                }
                return lastComparison;
            }
            return lastComparison;
        }
        return lastComparison;
    }

    /**
     * instanceof already rejects null, so the second null test never changes the result. Matching
     * records go to equalsRecord.
     */
    @Override
    public boolean equals(Object that) {
        if (that != null && that instanceof TFriendRaceRecord) {
            return that != null && this.equalsRecord((TFriendRaceRecord) that);
        } else {
            return false;
        }
    }

    /**
     * Each reference field matches when both sides lack it, or when both have it and the values
     * are equal. Rating is compared by value alone and its presence bit is not consulted, so an
     * unset rating of 0 equals a set rating of 0.
     */
    private boolean equalsRecord(TFriendRaceRecord that) {
        if (that == null) {
            return false;
        }
        boolean thisPresentUserId = isSetUserId();
        boolean thatPresentUserId = that.isSetUserId();
        if (!(!thisPresentUserId && !thatPresentUserId
                || thisPresentUserId && thatPresentUserId && this.userId.equals(that.userId))) {
            return false;
        }
        boolean thisPresentUserName = isSetUserName();
        boolean thatPresentUserName = that.isSetUserName();
        if (!(!thisPresentUserName && !thatPresentUserName
                || thisPresentUserName && thatPresentUserName && this.userName.equals(that.userName))) {
            return false;
        }
        boolean thisPresentCountry = isSetCountry();
        boolean thatPresentCountry = that.isSetCountry();
        if (!(!thisPresentCountry && !thatPresentCountry
                || thisPresentCountry && thatPresentCountry && this.country.equals(that.country))) {
            return false;
        }
        boolean thisPresentStatistic = isSetStatistic();
        boolean thatPresentStatistic = that.isSetStatistic();
        if (!(!thisPresentStatistic && !thatPresentStatistic
                || thisPresentStatistic && thatPresentStatistic && this.statistic.equals(that.statistic))) {
            return false;
        }
        return this.rating == that.rating;
    }

    /**
     * Appends each presence flag before its value, so a missing field and a present one add
     * different inputs. Rating always contributes a constant true plus its number, which matches
     * equals ignoring rating's bit.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean presentUserId = isSetUserId();
        builder.append((presentUserId));
        if (presentUserId) {
            builder.append((this.userId));
        }
        boolean presentUserName = isSetUserName();
        builder.append((presentUserName));
        if (presentUserName) {
            builder.append((this.userName));
        }
        boolean presentCountry = isSetCountry();
        builder.append((presentCountry));
        if (presentCountry) {
            builder.append((this.country));
        }
        boolean presentStatistic = isSetStatistic();
        builder.append((presentStatistic));
        if (presentStatistic) {
            builder.append((this.statistic));
        }
        builder.append((true));
        builder.append((this.rating));
        return builder.toHashCode();
    }

    /**
     * Names the five fields with their Thrift ids and wire names, for lookup by id or by name
     * through the generic TBase field methods.
     */
    public static enum _Fields implements TFieldIdEnum {
        USER_ID((short) 1, "userId"),
        USER_NAME((short) 2, "userName"),
        COUNTRY((short) 3, "country"),
        STATISTIC((short) 4, "statistic"),
        RATING((short) 5, "rating");

        /**
         * Filled from getFieldName for every constant in the static block below, so findByName
         * covers exactly the five wire names.
         */
        private static final Map<String, _Fields> BY_NAME;

        static {
            BY_NAME = new HashMap<>();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Maps ids 1 to 5 to constants and returns null for anything else, including 0 and
         * negative ids.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return USER_ID;
                case 2:
                    return USER_NAME;
                case 3:
                    return COUNTRY;
                case 4:
                    return STATISTIC;
                case 5:
                    return RATING;
                default:
                    return null;
            }
        }

        /**
         * For an unknown id such as 9, this throws IllegalArgumentException with the message
         * "Field 9 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Matches the exact, case-sensitive wire name, for example "userName". Any other string
         * returns null.
         */
        public static _Fields findByName(String name) {
            return BY_NAME.get(name);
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
     * Hands out a new StandardSchemeImpl on every getScheme call. The scheme keeps no state
     * between calls.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        private static StandardSchemeImpl createScheme() {
            return new StandardSchemeImpl();
        }

        @Override
        public IScheme getScheme() {
            return createScheme();
        }
    }

    private static final class StandardSchemeImpl extends StandardScheme {
        /**
         * Reads field headers until the stop marker. A known id is read only when its wire type
         * matches the one this class writes for it; otherwise it is skipped, as unknown ids are,
         * so the stream stays aligned. A repeated id overwrites the earlier value.
         */
        private void readStruct(TProtocol iprot, TFriendRaceRecord struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's stop marker, the one writeStruct emits through
                // writeFieldStop, and it ends the field loop.
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 11) {
                            struct.userId = iprot.readString();
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    case 2:
                        if (schemeField.type == 11) {
                            struct.userName = iprot.readString();
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    case 3:
                        if (schemeField.type == 11) {
                            struct.country = iprot.readString();
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    case 4:
                        if (schemeField.type == 13) {
                            TMap map = iprot.readMapBegin();
                            // Capacity is set to twice the entry count, so under HashMap's default
                            // 0.75 load factor the map never resizes while being filled. A
                            // negative count makes the HashMap constructor throw
                            // IllegalArgumentException.
                            struct.statistic = new HashMap<>(map.size * 2);
                            for (int i = 0; i < map.size; ++i) {
                                TRatingType key = new TRatingType();
                                key.read(iprot);
                                TRecord value = new TRecord();
                                value.read(iprot);
                                // Entries are added as they arrive, so a key read twice keeps the
                                // later record.
                                struct.statistic.put(key, value);
                            }
                            iprot.readMapEnd();
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    case 5:
                        if (schemeField.type == 8) {
                            struct.rating = iprot.readI32();
                            // Reading the int does not mark it present by itself, so the bit must
                            // be set here for validate to accept the record.
                            struct.setRatingIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Validation runs only after the whole struct has been consumed. A missing field
            // throws TProtocolException with the stream already positioned past this struct.
            struct.validate();
        }

        private void writeStruct(TProtocol oprot, TFriendRaceRecord struct) throws TException {
            // Validating first means every null check below passes whenever it is reached, so all
            // five fields are always written.
            struct.validate();
            oprot.writeStructBegin(TFriendRaceRecord.STRUCT_DESC);
            if (struct.userId != null) {
                oprot.writeFieldBegin(TFriendRaceRecord.USER_ID_FIELD_DESC);
                oprot.writeString(struct.userId);
                oprot.writeFieldEnd();
            }
            if (struct.userName != null) {
                oprot.writeFieldBegin(TFriendRaceRecord.USER_NAME_FIELD_DESC);
                oprot.writeString(struct.userName);
                oprot.writeFieldEnd();
            }
            if (struct.country != null) {
                oprot.writeFieldBegin(TFriendRaceRecord.COUNTRY_FIELD_DESC);
                oprot.writeString(struct.country);
                oprot.writeFieldEnd();
            }
            if (struct.statistic != null) {
                oprot.writeFieldBegin(TFriendRaceRecord.STATISTIC_FIELD_DESC);
                // The map header carries the key and value element types plus the entry count.
                // readStruct trusts that count for its loop.
                oprot.writeMapBegin(new TMap((byte) 12, (byte) 12, struct.statistic.size()));
                for (Map.Entry<TRatingType, TRecord> entry : struct.statistic.entrySet()) {
                    entry.getKey().write(oprot);
                    entry.getValue().write(oprot);
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            // Rating is written without a presence test, because validate has already ensured its
            // bit is set.
            oprot.writeFieldBegin(TFriendRaceRecord.RATING_FIELD_DESC);
            oprot.writeI32(struct.rating);
            oprot.writeFieldEnd();
            // The stop marker ends the field loop on the reading side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public void read(TProtocol iprot, TBase struct) throws TException {
            readStruct(iprot, ((TFriendRaceRecord) struct));
        }

        @Override
        public void write(TProtocol oprot, TBase struct) throws TException {
            writeStruct(oprot, ((TFriendRaceRecord) struct));
        }
    }

    private static final class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        private static TupleSchemeImpl createScheme() {
            return new TupleSchemeImpl();
        }

        @Override
        public IScheme getScheme() {
            return createScheme();
        }
    }

    // All fields are required, so the tuple form writes them in order without field headers.
    private static final class TupleSchemeImpl extends TupleScheme {
        /**
         * Reads in exactly the order writeTuple writes, with no field ids or type checks, so both
         * ends must agree on the layout. There is no validate call here, and rating is marked
         * present directly.
         */
        private void readTuple(TProtocol prot, TFriendRaceRecord struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.userId = iprot.readString();
            struct.userName = iprot.readString();
            struct.country = iprot.readString();

            // The TMap only carries the count read from the stream. The struct element types are
            // assumed here rather than read.
            TMap map = new TMap((byte) 12, (byte) 12, iprot.readI32());
            struct.statistic = new HashMap<>(2 * map.size);
            for (int i = 0; i < map.size; ++i) {
                TRatingType key = new TRatingType();
                key.read(iprot);
                TRecord value = new TRecord();
                value.read(iprot);
                struct.statistic.put(key, value);
            }

            struct.rating = iprot.readI32();
            struct.setRatingIsSet(true);
        }

        /**
         * Writes fields without null checks or validate. A null statistic fails with
         * NullPointerException when its size is read, so callers must fill every field before
         * using this scheme.
         */
        private void writeTuple(TProtocol prot, TFriendRaceRecord struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeString(struct.userId);
            oprot.writeString(struct.userName);
            oprot.writeString(struct.country);

            // The entry count goes out as a plain i32 ahead of the entries, matching the count
            // readTuple reads first.
            oprot.writeI32(struct.statistic.size());
            for (Map.Entry<TRatingType, TRecord> entry : struct.statistic.entrySet()) {
                entry.getKey().write(oprot);
                entry.getValue().write(oprot);
            }

            oprot.writeI32(struct.rating);
        }

        @Override
        public void read(TProtocol iprot, TBase struct) throws TException {
            readTuple(iprot, ((TFriendRaceRecord) struct));
        }

        @Override
        public void write(TProtocol oprot, TBase struct) throws TException {
            writeTuple(oprot, ((TFriendRaceRecord) struct));
        }
    }

    static {
        // Records each field's name, requirement code and value type. For statistic, nested struct
        // metadata names TRatingType as the key class and TRecord as the value class.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.USER_ID, new FieldMetaData("userId", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.USER_NAME, new FieldMetaData("userName", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.COUNTRY, new FieldMetaData("country", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.STATISTIC, new FieldMetaData("statistic", (byte) 1, new MapMetaData(TType.MAP, new StructMetaData(TType.STRUCT, TRatingType.class), new StructMetaData(TType.STRUCT, TRecord.class))));
        tmpMap.put(_Fields.RATING, new FieldMetaData("rating", (byte) 1, new FieldValueMetaData((byte) 8)));
        // The map is wrapped as unmodifiable and then registered with FieldMetaData, so generic
        // Thrift code can look up these field descriptions by this class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TFriendRaceRecord.class, metaDataMap);
    }
}
