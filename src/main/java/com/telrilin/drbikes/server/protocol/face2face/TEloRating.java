/*
 * Carries one player's rating as a Thrift struct with three required fields: a nested rating-data
 * struct, a points total and a race count. read and write pick a scheme from the static schemes
 * map by the protocol's reported scheme class. The standard scheme sends tagged fields ended by
 * STOP, while the tuple scheme sends the bare values in fixed order. Presence of the two ints is
 * tracked in a bit field and presence of ratingData by null. validate checks all three before
 * every standard write and after every standard read, and Java serialization is routed through the
 * same read and write over a compact protocol.
 */
package com.telrilin.drbikes.server.protocol.face2face;

import com.telrilin.drbikes.server.protocol.race.TRatingData;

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

public class TEloRating implements Serializable, Cloneable, Comparable<TEloRating>, TBase<TEloRating, TEloRating._Fields> {
	/**
	 * Struct header that the standard scheme passes to writeStructBegin.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("TEloRating");

    /**
     * Field ids 1 to 3 here must match the case labels in the standard scheme's read switch and in
     * _Fields. Otherwise a field written by one side would be skipped as unknown by the other.
     */
    private static final TField RATING_DATA_FIELD_DESC = new TField("ratingData", TType.STRUCT, (short)1);
    private static final TField POINTS_FIELD_DESC = new TField("points", TType.I32, (short)2);
    private static final TField RACE_COUNT_FIELD_DESC = new TField("raceCount", TType.I32, (short)3);

    /**
     * Keyed by the scheme class that a protocol reports from getScheme. read and write do a plain
     * get on this map, so only the two classes registered below resolve to a scheme.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    
    static {
      schemes.put(StandardScheme.class, new TEloRatingStandardSchemeFactory());
      schemes.put(TupleScheme.class, new TEloRatingTupleSchemeFactory());
    }

    /**
     * Presence of ratingData is signalled by null. The two ints need the isset bits below instead,
     * because 0 is a legitimate value for them.
     */
    private TRatingData ratingData; // required
    private int points; // required
    private int raceCount; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        RATING_DATA((short)1, "ratingData"),
        POINTS((short)2, "points"),
        RACE_COUNT((short)3, "raceCount");

        /**
         * Filled once from every constant's field name, so findByName is a single map lookup that
         * returns null for an unknown name.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /** Find the _Fields constant that matches fieldId, or null if its not found. */
        public static _Fields findByThriftId(int fieldId) {
            // The ids are the wire field ids. Anything else, for example 0 or 4, returns null, and
            // fieldForId passes that null straight through.
            switch(fieldId) {
                case 1: // RATING_DATA
                    return RATING_DATA;
                case 2: // POINTS
                    return POINTS;
                case 3: // RACE_COUNT
                    return RACE_COUNT;
                default:
                    return null;
            }
        }

        /** Find the _Fields constant that matches fieldId, throwing an exception if it is not found. */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);

            if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			}
            
            return fields;
        }

        /** Find the _Fields constant that matches name, or null if its not found. */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        @Override
        public final short getThriftFieldId() { return _thriftId; }
        @Override
        public final String getFieldName() { return _fieldName; }
    }

    // isset id assignments
    private static final int __POINTS_ISSET_ID = 0;
    private static final int __RACECOUNT_ISSET_ID = 1;
    /**
     * Bit 0 records points and bit 1 records raceCount. With both set the byte is 3, and with only
     * raceCount set it is 2. A fresh instance starts at 0, so both ints count as unset until a
     * setter, the private constructor or a read assigns them.
     */
    private byte __isset_bitfield = 0;
    /**
     * Built in the static block below as an unmodifiable EnumMap. It is then registered with
     * FieldMetaData under TEloRating.class, so generic Thrift code can look up this struct's field
     * types and requirement levels.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.RATING_DATA, new FieldMetaData("ratingData", TFieldRequirementType.REQUIRED, 
            new StructMetaData(TType.STRUCT, TRatingData.class)));
		tmpMap.put(_Fields.POINTS, new FieldMetaData("points", TFieldRequirementType.REQUIRED, 
            new FieldValueMetaData(TType.I32)));
		tmpMap.put(_Fields.RACE_COUNT, new FieldMetaData("raceCount", TFieldRequirementType.REQUIRED, 
            new FieldValueMetaData(TType.I32)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		
		FieldMetaData.addStructMetaDataMap(TEloRating.class, metaDataMap);
	}

    public TEloRating() {
    }

    /**
     * Stores all three values and marks both ints as present. ratingData is stored as given, so
     * passing null here still leaves that field unset.
     */
    private TEloRating(
        TRatingData ratingData,
        int points,
        int raceCount) {
        this();
        this.ratingData = ratingData;
        this.points = points;
        setPointsIsSet(true);
        this.raceCount = raceCount;
        setRaceCountIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public TEloRating(TEloRating other) {
        // The bit field is copied whole, so the copy reports the same presence for points and
        // raceCount as other does. The ints are plain values, and only ratingData needs its own
        // copy.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetRatingData()) {
            this.ratingData = new TRatingData(other.ratingData);
        }
        this.points = other.points;
        this.raceCount = other.raceCount;
    }

    @Override
    public TEloRating deepCopy() {
        return new TEloRating(this);
    }

    @Override
    public void clear() {
        // Presence is cleared along with the values. After clear, validate fails until all three
        // fields are assigned again.
        this.ratingData = null;
        setPointsIsSet(false);
        this.points = 0;
        setRaceCountIsSet(false);
        this.raceCount = 0;
    }

    public TRatingData getRatingData() {
        return this.ratingData;
    }

    private void setRatingData(TRatingData ratingData) {
        this.ratingData = ratingData;
    }

    private void unsetRatingData() {
        this.ratingData = null;
    }

    /** Returns true if field ratingData is set (has been assigned a value) and false otherwise */
    private boolean isSetRatingData() {
        return this.ratingData != null;
    }

    private static void setRatingDataIsSet() {
    }

    public int getPoints() {
        return this.points;
    }

    /**
     * Assigning through this setter also sets the isset bit. The schemes write the field directly
     * instead, so they follow it with a separate setPointsIsSet call.
     */
    private void setPoints(int points) {
        this.points = points;
        setPointsIsSet(true);
    }

    private void unsetPoints() {
    	__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __POINTS_ISSET_ID);
    }

    /** Returns true if field points is set (has been assigned a value) and false otherwise */
    private boolean isSetPoints() {
        return EncodingUtils.testBit(__isset_bitfield, __POINTS_ISSET_ID);
    }

    /**
     * setBit sets or clears bit 0 and leaves bit 1, which belongs to raceCount, untouched.
     */
    public void setPointsIsSet(boolean value) {
    	__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __POINTS_ISSET_ID, value);
    }

    private int getRaceCount() {
        return this.raceCount;
    }

    private void setRaceCount(int raceCount) {
        this.raceCount = raceCount;
        setRaceCountIsSet(true);
    }

    private void unsetRaceCount() {
    	__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RACECOUNT_ISSET_ID);
    }

    /** Returns true if field raceCount is set (has been assigned a value) and false otherwise */
    private boolean isSetRaceCount() {
        return EncodingUtils.testBit(__isset_bitfield, __RACECOUNT_ISSET_ID);
    }

    public void setRaceCountIsSet(boolean value) {
    	__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RACECOUNT_ISSET_ID, value);
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
		// A null value unsets the field, and any other value is cast to the field's type. Passing
		// an Integer for RATING_DATA, or a non-Integer for POINTS or RACE_COUNT, throws
		// ClassCastException. A null field throws NullPointerException from the enum switch.
		switch (field) {
		case RATING_DATA:
			if (value == null) {
				unsetRatingData();
			} else {
				setRatingData((TRatingData)value);
			}
			break;
		case POINTS:
			if (value == null) {
				unsetPoints();
			} else {
				setPoints((Integer)value);
			}
			break;
		case RACE_COUNT:
			if (value == null) {
				unsetRaceCount();
			} else {
				setRaceCount((Integer)value);
			}
			break;
		default:
			break;
		}
	}

    @Override
    public Object getFieldValue(_Fields field) {
        // The ints come back boxed and are returned even when unset, so an unset points reads as 0
        // rather than null.
        switch (field) {
        case RATING_DATA:
            return getRatingData();
        case POINTS:
            return getPoints();
        case RACE_COUNT:
            return getRaceCount();
        default:
            throw new IllegalStateException();
        }
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case RATING_DATA:
            return isSetRatingData();
        case POINTS:
            return isSetPoints();
        case RACE_COUNT:
            return isSetRaceCount();
        default:
            throw new IllegalStateException();
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
			return false;
		}

        if (that instanceof TEloRating) {
			return this.isEqualTo((TEloRating)that);
		}
        return false;
    }

    public boolean isEqualTo(TEloRating that) {
        if (that == null) {
			return false;
		}

        // ratingData counts as equal when both sides are null, or when both are non-null and
        // TRatingData.equals holds. If only one side is null, the structs are unequal.
        boolean ratingDataIsSet = isSetRatingData();
        boolean that_present_ratingData = that.isSetRatingData();
        if (ratingDataIsSet || that_present_ratingData) {
            if (!(ratingDataIsSet && that_present_ratingData)) {
				return false;
			}
            if (!this.ratingData.equals(that.ratingData)) {
				return false;
			}
        }

        // The ints are compared by value alone, so their isset bits play no part in equality.
        if (this.points != that.points) {
			return false;
		}

        if (this.raceCount != that.raceCount) {
			return false;
		}

        return true;
    }

    @Override
    public int hashCode() {
    	// Follows the same field order as isEqualTo. It appends ratingData's presence and its
    	// value when present, then the two ints, which are always appended as present whatever
    	// their isset bits. This way structs that isEqualTo accepts hash alike.
    	HashCodeBuilder builder = new HashCodeBuilder();
		
    	boolean present_ratingData = isSetRatingData();
    	builder.append(present_ratingData);
    	if (present_ratingData) {
			builder.append(ratingData);
		}
    	
    	boolean present_points = true;
    	builder.append(present_points);
    	if (present_points) {
			builder.append(points);
		}
    	
    	boolean present_raceCount = true;
    	builder.append(present_raceCount);
    	if (present_raceCount) {
			builder.append(raceCount);
		}
    	
    	return builder.toHashCode();
      }

    @Override
    public int compareTo(TEloRating other) {
        // An object of a different class is ordered by class name. A null other throws
        // NullPointerException from getClass.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Each field is ordered first by presence, with unset before set because false sorts below
        // true, and then by value; the first difference decides. For example, with equal
        // ratingData and both points set, 1500 against 1600 returns a negative result.
        lastComparison = Boolean.valueOf(isSetRatingData()).compareTo(other.isSetRatingData());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRatingData()) {
            lastComparison = TBaseHelper.compareTo(this.ratingData, other.ratingData);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // When both sides leave points unset, the points values are not consulted at all.
        lastComparison = Boolean.valueOf(isSetPoints()).compareTo(other.isSetPoints());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPoints()) {
            lastComparison = TBaseHelper.compareTo(this.points, other.points);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRaceCount()).compareTo(other.isSetRaceCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRaceCount()) {
            lastComparison = TBaseHelper.compareTo(this.raceCount, other.raceCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
		// The scheme class the protocol reports selects the factory, and the factory builds a
		// fresh scheme object on every call. A class other than the two registered finds no entry,
		// so the lookup returns null and the call fails with NullPointerException.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

    @Override
    public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

    @Override
    public String toString() {
        // Values are printed regardless of their isset bits, so an unset int shows as 0. A fresh
        // instance prints as TEloRating(ratingData:null, points:0, raceCount:0).
        StringBuilder sb = new StringBuilder("TEloRating(");
        boolean first = true;

        sb.append("ratingData:");
        if (ratingData == null) {
            sb.append("null");
        } else {
            sb.append(ratingData);
        }
        first = false;
        if (!first) {
			sb.append(", ");
		}
        sb.append("points:");
        sb.append(points);
        first = false;
        if (!first) {
			sb.append(", ");
		}
        sb.append("raceCount:");
        sb.append(raceCount);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Fields are checked in id order, and the first missing one throws a TProtocolException whose
     * message includes toString. ratingData's own validate runs only after all three fields are
     * known to be present.
     */
    public void validate() throws TException {
        // check for required fields
        if (!isSetRatingData()) {
            throw new TProtocolException("Required field 'ratingData' is unset! Struct:" + toString());
        }

        if (!isSetPoints()) {
            throw new TProtocolException("Required field 'points' is unset! Struct:" + toString());
        }

        if (!isSetRaceCount()) {
            throw new TProtocolException("Required field 'raceCount' is unset! Struct:" + toString());
        }

        // check for sub-struct validity
        if (ratingData != null) {
            ratingData.validate();
        }
    }

    /**
     * Java serialization writes the struct through Thrift's compact protocol over the object
     * stream instead of the default field-by-field form. Any TException, including a failed
     * validate, surfaces as an IOException that carries only the message.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new java.io.IOException(te.getMessage());
		}
	}

    /**
     * Reads back through the compact protocol, which uses the standard scheme. That scheme
     * validates, so a stream missing a required field surfaces here as an IOException.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		try {
			// reset isset flags before reading
			__isset_bitfield = 0;
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new java.io.IOException(te.getMessage());
		}
	}

    private static class TEloRatingStandardSchemeFactory implements SchemeFactory {
        @Override
        public TEloRatingStandardScheme getScheme() {
            return new TEloRatingStandardScheme();
        }
    }

    private static class TEloRatingStandardScheme extends StandardScheme<TEloRating> {

        @Override
        public void read(TProtocol iprot, TEloRating struct) throws TException {
            // Fields are read until STOP, in whatever order they arrive. A known id with the wrong
            // wire type is skipped rather than failing, and so is any unknown id. Required-ness is
            // enforced only by validate at the end.
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: // RATING_DATA
                        if (schemeField.type == TType.STRUCT) {
                            // A fresh TRatingData is read in place, so a repeated field 1 replaces
                            // the value read earlier.
                            struct.ratingData = new TRatingData();
                            struct.ratingData.read(iprot);
                        } else { 
                        	TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // POINTS
                        if (schemeField.type == TType.I32) {
                            // Assigning the field directly bypasses setPoints, so the bit is set
                            // by hand on the next line; without it validate would reject the
                            // field.
                            struct.points = iprot.readI32();
                            struct.setPointsIsSet(true);
                        } else { 
                        	TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // RACE_COUNT
                        if (schemeField.type == TType.I32) {
                            struct.raceCount = iprot.readI32();
                            struct.setRaceCountIsSet(true);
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

            // Validation runs only after readStructEnd, so the whole struct has been consumed from
            // the stream even when this call throws.
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, TEloRating struct) throws TException {
            // Validation comes first, so an incomplete struct throws before any bytes reach the
            // protocol.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.ratingData != null) {
                oprot.writeFieldBegin(RATING_DATA_FIELD_DESC);
                struct.ratingData.write(oprot);
                oprot.writeFieldEnd();
            }
            // The ints are written unconditionally, because validate has already confirmed that
            // both bits are set.
            oprot.writeFieldBegin(POINTS_FIELD_DESC);
            oprot.writeI32(struct.points);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(RACE_COUNT_FIELD_DESC);
            oprot.writeI32(struct.raceCount);
            oprot.writeFieldEnd();
            // The STOP marker is what ends the read loop on the receiving side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class TEloRatingTupleSchemeFactory implements SchemeFactory {
        @Override
        public TEloRatingTupleScheme getScheme() {
            return new TEloRatingTupleScheme();
        }
    }

    /**
     * Sends the three values back to back with no field ids, types or STOP marker. Both ends must
     * therefore agree on exactly this set of fields and this order.
     */
    private static class TEloRatingTupleScheme extends TupleScheme<TEloRating> {

        @Override
        public void write(TProtocol prot, TEloRating struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            struct.ratingData.write(oprot);
            oprot.writeI32(struct.points);
            oprot.writeI32(struct.raceCount);
        }

        @Override
        public void read(TProtocol prot, TEloRating struct) throws TException {
            // Reads in the same order that write used and marks both ints present. The whole
            // struct is always read, and validate is not called here.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.ratingData = new TRatingData();
            struct.ratingData.read(iprot);
            struct.points = iprot.readI32();
            struct.setPointsIsSet(true);
            struct.raceCount = iprot.readI32();
            struct.setRaceCountIsSet(true);
        }
    }
}
