/*
 * Holds a bike id and a time as a two-field Thrift struct, tracking whether each field is set in a
 * small bit field so protocol code can tell set from unset values. read and write pick a
 * serializer by looking up the protocol's scheme class in a static map. The standard scheme writes
 * tagged fields with ids 1 and 3 and checks that both are present. The tuple scheme writes the two
 * integers back to back, without tags or checks. Java serialization goes through the same write
 * and read using the compact protocol, and the _Fields enum links thrift ids and names to the
 * generic accessors and metadata.
 */
package com.telrilin.drbikes.server.protocol.user;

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
import org.apache.thrift.protocol.TCompactProtocol;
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
 * Comparable is raw, so compareTo casts whatever it is given to TRecord and throws
 * ClassCastException for any other type.
 */
public class TRecord implements Serializable, Cloneable, Comparable, TBase{
	private static final TStruct structDesc = new TStruct("TRecord");
	/**
	 * Type code 8 is the Thrift I32 type; ids 1 and 3 must match the cases in
	 * StandardSchemeImpl.readRecord and in _Fields.findByThriftId.
	 */
	private static final TField bikeIdField = new TField("bikeId", (byte)8, (short)1);
	private static final TField timeField = new TField("time", (byte)8, (short)3);
	private int bikeId;
	private int time;
	private static final int bikeIdIndex = 0;
	private static final int timeIndex = 1;
	/**
	 * Bit 0 marks bikeId as set and bit 1 marks time; for example 3 means both are set and 1 means
	 * only bikeId.
	 */
	private byte __isset_bitfield = 0;
	/**
	 * Keyed by the class a protocol returns from getScheme(); if read or write meets a class
	 * missing here, get returns null and the following call throws NullPointerException.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
	public static final Map<_Fields, FieldMetaData> metaDataMap;

	@Override
	public final Object getFieldValue(TFieldIdEnum fieldId) {
		// A null fieldId makes the switch throw NullPointerException before any case is reached.
		TRecord._Fields fields = (TRecord._Fields)fieldId;
		switch(fields) {
		case BIKE_ID:
			return Integer.valueOf(this.bikeId);
		case TIME:
			return Integer.valueOf(this.time);
		default:
			throw new IllegalStateException();
		}
	}

	@Override
	public final TFieldIdEnum fieldForId(int thriftId) {
		return _Fields.findByThriftId(thriftId);
	}

	@Override
	public final void setFieldValue(TFieldIdEnum fieldId, Object value) {
		TRecord._Fields fields = (TRecord._Fields)fieldId;
		switch(fields) {
		case BIKE_ID:
			// A null value clears only the presence bit and keeps the old number in bikeId; a
			// value that is not an Integer throws ClassCastException.
			if(value == null) {
				this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
			} else {
				this.bikeId = ((Integer)value).intValue();
				this.setBikeIdIsSet(true);
			}
			break;
		case TIME:
			if(value == null) {
				this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
			} else {
				this.time = ((Integer)value).intValue();
				this.setTimeIsSet(true);
			}
		}
	}

	@Override
	public final boolean isSet(TFieldIdEnum fieldId) {
		TRecord._Fields fields = (TRecord._Fields)fieldId;
		// Null is rejected explicitly here, unlike getFieldValue, which fails inside its switch.
		if(fields == null) {
			throw new IllegalArgumentException();
		} else {
			switch(fields) {
			case BIKE_ID:
				return this.isSetBikeId();
			case TIME:
				return this.isSetTime();
			default:
				throw new IllegalStateException();
			}
		}
	}

	@Override
	public int compareTo(Object o) {
		TRecord other = (TRecord)o;
		int lastComparison = 0;
		// Objects of different runtime classes are ordered by class name alone, before any field
		// is compared.
		if(!this.getClass().equals(other.getClass())) {
			lastComparison = this.getClass().getName().compareTo(other.getClass().getName());
			return lastComparison;
		} else {
			// Boolean ordering puts false before true, so a record with bikeId unset sorts first;
			// values are compared only when both sides have it set, e.g. bikeId 5 against 7 gives
			// a negative result.
			lastComparison = Boolean.valueOf(this.isSetBikeId()).compareTo(Boolean.valueOf(other.isSetBikeId()));
			if(lastComparison != 0) {
				return lastComparison;
			} else {
				if(this.isSetBikeId()) {
					lastComparison = TBaseHelper.compareTo(this.bikeId, other.bikeId);
					if(lastComparison != 0) {
						return lastComparison;
					}
				}

				// time decides the order only when the bikeId presence and values tie.
				lastComparison = Boolean.valueOf(this.isSetTime()).compareTo(Boolean.valueOf(other.isSetTime()));
				if(lastComparison != 0) {
					return lastComparison;
				} else {
					if(this.isSetTime()) {
						lastComparison = TBaseHelper.compareTo(this.time, other.time);
						if(lastComparison != 0) {
							return lastComparison;
						}
					}

					return 0;
				}
			}
		}
	}

	@Override
	public final TBase deepCopy() {
		return new TRecord(this);
	}

	static {
		// Runs once when the class loads, so both scheme factories exist before any read or write
		// looks them up.
		schemeFactories = new HashMap();
		schemeFactories.put(StandardScheme.class, new StandardSchemeFactory());
		schemeFactories.put(TupleScheme.class, new TupleSchemeFactory());
		Map tmpMap = new EnumMap(_Fields.class);
		// Requirement type 1 marks the field as required and 8 as I32; registering the map lets
		// Thrift's global metadata lookup find this struct.
		tmpMap.put(_Fields.BIKE_ID, new FieldMetaData("bikeId", (byte)1, new FieldValueMetaData((byte)8)));
		tmpMap.put(_Fields.TIME, new FieldMetaData("time", (byte)1, new FieldValueMetaData((byte)8)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(TRecord.class, metaDataMap);
	}

	/**
	 * Leaves both values 0 and both presence bits clear, so validate and the standard writer fail
	 * until both fields are set.
	 */
	public TRecord() {
	}

	private TRecord(int bikeId, int time) {
		this();
		this.bikeId = bikeId;
		this.setBikeIdIsSet(true);
		this.time = time;
		this.setTimeIsSet(true);
	}

	public TRecord(TRecord other) {
		// Presence bits are copied along with the values, so a copy keeps the same set and unset
		// state; both fields are primitives, so the copy shares nothing with the source.
		this.__isset_bitfield = other.__isset_bitfield;
		this.bikeId = other.bikeId;
		this.time = other.time;
	}

	private TRecord copy() {
		return new TRecord(this);
	}

	@Override
	public final void clear() {
		this.setBikeIdIsSet(false);
		this.bikeId = 0;
		this.setTimeIsSet(false);
		this.time = 0;
	}

	public final int getBikeId() {
		return this.bikeId;
	}

	private void setBikeId(int bikeId) {
		this.bikeId = bikeId;
		this.setBikeIdIsSet(true);
	}

	private void unsetBikeId() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
	}

	private boolean isSetBikeId() {
		return EncodingUtils.testBit(this.__isset_bitfield, 0);
	}

	/**
	 * Passing false clears the bit, giving the same effect as the matching unset method.
	 */
	public final void setBikeIdIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
	}

	public final int getTime() {
		return this.time;
	}

	private void setTime(int time) {
		this.time = time;
		this.setTimeIsSet(true);
	}

	private void unsetTime() {
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
	}

	private boolean isSetTime() {
		return EncodingUtils.testBit(this.__isset_bitfield, 1);
	}

	public final void setTimeIsSet(boolean value) {
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
	}

	/**
	 * Follows the same null-clears-bit rules as setFieldValue, with no cast of the field id.
	 */
	private void setField(_Fields fields, Object value) {
		switch(fields) {
		case BIKE_ID:
			if(value == null) {
				this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
			} else {
				this.bikeId = ((Integer)value).intValue();
				this.setBikeIdIsSet(true);
			}
			break;
		case TIME:
			if(value == null) {
				this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
			} else {
				this.time = ((Integer)value).intValue();
				this.setTimeIsSet(true);
			}
		}
	}

	private Object getField(_Fields fields) {
		switch(fields) {
		case BIKE_ID:
			return Integer.valueOf(this.bikeId);
		case TIME:
			return Integer.valueOf(this.time);
		default:
			throw new IllegalStateException();
		}
	}

	private boolean isSetField(_Fields fields) {
		if(fields == null) {
			throw new IllegalArgumentException();
		} else {
			switch(fields) {
			case BIKE_ID:
				return this.isSetBikeId();
			case TIME:
				return this.isSetTime();
			default:
				throw new IllegalStateException();
			}
		}
	}

	@Override
	public boolean equals(Object that) {
		// Compares only the two values and ignores presence bits, so a new TRecord equals one with
		// both fields explicitly set to 0.
		return that == null?false:(that instanceof TRecord? this.isEqualTo((TRecord)that):false);
	}

	private boolean isEqualTo(TRecord that) {
		return that == null?false:(this.bikeId != that.bikeId?false:this.time == that.time);
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		// The constant true markers stand in for presence flags; only the values vary, which keeps
		// hashCode consistent with equals.
		builder.append(true);
		builder.append(this.bikeId);
		builder.append(true);
		builder.append(this.time);
		return builder.toHashCode();
	}

	/**
	 * Gives the same ordering as compareTo, taking a TRecord directly so no cast is needed.
	 */
	private int compareToRecord(TRecord other) {
		int lastComparison = 0;
		if(!this.getClass().equals(other.getClass())) {
			lastComparison = this.getClass().getName().compareTo(other.getClass().getName());
			return lastComparison;
		} else {
			lastComparison = Boolean.valueOf(this.isSetBikeId()).compareTo(Boolean.valueOf(other.isSetBikeId()));
			if(lastComparison != 0) {
				return lastComparison;
			} else {
				if(this.isSetBikeId()) {
					lastComparison = TBaseHelper.compareTo(this.bikeId, other.bikeId);
					if(lastComparison != 0) {
						return lastComparison;
					}
				}

				lastComparison = Boolean.valueOf(this.isSetTime()).compareTo(Boolean.valueOf(other.isSetTime()));
				if(lastComparison != 0) {
					return lastComparison;
				} else {
					if(this.isSetTime()) {
						lastComparison = TBaseHelper.compareTo(this.time, other.time);
						if(lastComparison != 0) {
							return lastComparison;
						}
					}

					return 0;
				}
			}
		}
	}

	private static _Fields findField(int thriftId) {
		return _Fields.findByThriftId(thriftId);
	}

	@Override
	public final void read(TProtocol iprot) throws TException {
		// The scheme is chosen from the protocol's own class, so a TTupleProtocol reads the
		// untagged form and other protocols read tagged fields.
		schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	@Override
	public final void write(TProtocol oprot) throws TException {
		schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// Prints stored values whether or not they are set, so an unset field shows as 0.
		StringBuilder sb = new StringBuilder("TRecord(");
		boolean first = true;
		sb.append("bikeId:");
		sb.append(this.bikeId);
		first = false;
		if(!first) {
			sb.append(", ");
		}

		sb.append("time:");
		sb.append(this.time);
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * bikeId is checked first, so when both fields are unset the message names only bikeId.
	 */
	public final void validate() throws TException {
		if(!this.isSetBikeId()) {
			throw new TProtocolException("Required field \'bikeId\' is unset! Struct:" + this.toString());
		} else if(!this.isSetTime()) {
			throw new TProtocolException("Required field \'time\' is unset! Struct:" + this.toString());
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			// TCompactProtocol reports the standard scheme, so validate runs here and an
			// incomplete record makes Java serialization throw an IOException that carries only
			// the message.
			this.write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException e) {
			throw new IOException(e.getMessage());
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			// Presence bits are cleared before reading, so only fields actually found in the
			// stream end up marked as set.
			this.__isset_bitfield = 0;
			this.read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException e) {
			throw new IOException(e.getMessage());
		}
	}

	private static final class TupleSchemeFactory implements SchemeFactory {
		@Override
		public final IScheme getScheme() {
			// Each call builds a new scheme instance.
			return new TRecord.TupleSchemeImpl();
		}

		private static TupleSchemeImpl newTupleScheme() {
			return new TRecord.TupleSchemeImpl();
		}
	}

	/**
	 * Writes bikeId then time as raw I32 values with no headers, and reading marks both as set
	 * without validation, so both sides must use this exact order.
	 */
	private static final class TupleSchemeImpl extends TupleScheme {
		@Override
		public final void write(TProtocol prot, TBase base) throws TException {
			TRecord struct = (TRecord)base;
			// Throws ClassCastException if handed any protocol other than TTupleProtocol.
			TTupleProtocol oprot = (TTupleProtocol)prot;
			oprot.writeI32(struct.bikeId);
			oprot.writeI32(struct.time);
		}

		@Override
		public final void read(TProtocol prot, TBase base) throws TException {
			TRecord struct = (TRecord)base;
			TTupleProtocol iprot = (TTupleProtocol)prot;
			struct.bikeId = iprot.readI32();
			struct.setBikeIdIsSet(true);
			struct.time = iprot.readI32();
			struct.setTimeIsSet(true);
		}

		private static void writeRecord(TProtocol prot, TRecord struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol)prot;
			// Mirrors write with a typed record argument.
			oprot.writeI32(struct.bikeId);
			oprot.writeI32(struct.time);
		}

		private static void readRecord(TProtocol prot, TRecord struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol)prot;
			struct.bikeId = iprot.readI32();
			struct.setBikeIdIsSet(true);
			struct.time = iprot.readI32();
			struct.setTimeIsSet(true);
		}
	}

	private static final class StandardSchemeFactory implements SchemeFactory {
		@Override
		public final IScheme getScheme() {
			return new TRecord.StandardSchemeImpl();
		}

		private static StandardSchemeImpl newStandardScheme() {
			return new TRecord.StandardSchemeImpl();
		}
	}

	private static final class StandardSchemeImpl extends StandardScheme {
		@Override
		public final void read(TProtocol iprot, TBase struct) throws TException {
			TRecord obj = (TRecord)struct;
			readRecord(iprot, obj);
		}

		@Override
		public final void write(TProtocol oprot, TBase struct) throws TException {
			TRecord obj = (TRecord)struct;
			writeRecord(oprot, obj);
		}

		private static void readRecord(TProtocol iprot, TRecord obj) throws TException {
			// Reads field headers until the STOP type 0, then checks that both required fields
			// arrived.
			iprot.readStructBegin();

			while(true) {
				TField schemeField = iprot.readFieldBegin();
				if(schemeField.type == 0) {
					iprot.readStructEnd();
					obj.validate();
					return;
				}

				switch(schemeField.id) {
				case 1:
					// A field with a known id but a type other than I32 is skipped and stays
					// unset, so validate throws once the struct ends.
					if(schemeField.type == 8) {
						obj.bikeId = iprot.readI32();
						obj.setBikeIdIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 3:
					if(schemeField.type == 8) {
						obj.time = iprot.readI32();
						obj.setTimeIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				// Unknown ids are skipped whole, so input carrying extra fields still reads.
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}

				iprot.readFieldEnd();
			}
		}

		private static void writeRecord(TProtocol oprot, TRecord obj) throws TException {
			// Validation comes first, so nothing is written for an incomplete record.
			obj.validate();
			oprot.writeStructBegin(TRecord.structDesc);
			oprot.writeFieldBegin(TRecord.bikeIdField);
			oprot.writeI32(obj.bikeId);
			oprot.writeFieldEnd();
			oprot.writeFieldBegin(TRecord.timeField);
			oprot.writeI32(obj.time);
			oprot.writeFieldEnd();
			// The stop marker ends the field list that readRecord loops over.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}
	}

	public static enum _Fields implements TFieldIdEnum {
		BIKE_ID((short)1, "bikeId"), TIME((short)3, "time");

		/**
		 * Filled by the static block below, which runs after the enum constants exist.
		 */
		private static final Map<String, _Fields> byName = new HashMap();
		private final short _thriftId;
		private final String _fieldName;

		static {
			for(_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		public static _Fields findByThriftId(int fieldId) {
			// Only ids 1 and 3 map to fields; 2 and every other id return null.
			switch(fieldId) {
			case 1:
				return BIKE_ID;
			case 2:
			default:
				return null;
			case 3:
				return TIME;
			}
		}

		/**
		 * Same lookup as findByThriftId, but an unknown id throws IllegalArgumentException instead
		 * of returning null.
		 */
		public static TRecord._Fields findByThriftIdOrThrow(int fieldId) {
			TRecord._Fields fields = findByThriftId(fieldId);
			if(fields == null) {
				throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
			} else {
				return fields;
			}
		}

		public static _Fields findByName(String name) {
			// Matches the exact field name, e.g. "bikeId", and returns null for any other string.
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
}
