/*
 * Wraps one required TGetRaceResponseData so it can be read and written over any Thrift protocol.
 * read and write look up a scheme factory by the class the protocol reports from getScheme(). The
 * standard scheme walks tagged fields and validates at the end, while the tuple scheme writes the
 * nested struct with no framing. Java serialization takes the same path through compact encoding.
 * equals, hashCode and compareTo all check whether the field is present before comparing the
 * nested value.
 */
package com.telrilin.drbikes.server.protocol.ridersBattle;

import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;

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
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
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

public class TRidersBattleGetRaceResponse implements Serializable, Cloneable, Comparable, TBase {
	private static final TStruct STRUCT_DESC = new TStruct("TRidersBattleGetRaceResponse");

	/**
	 * Type byte 12 is TType.STRUCT and id 1 must match case 1 in the standard reader and
	 * RESPONSE_DATA in _Fields; changing one side alone breaks wire compatibility with existing
	 * peers.
	 */
	private static final TField RESPONSE_DATA_FIELD_DESC = new TField("responseData", (byte) 12, (short) 1);

	/**
	 * Keyed by scheme class: a protocol whose getScheme() returns neither registered key makes get
	 * return null, and read or write then fails with NullPointerException.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

	static {
		SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
		SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
	}

	/**
	 * Requirement byte 1 marks responseData as required in the reflective description, matching
	 * the check in validate.
	 */
	public static final Map<_Fields, FieldMetaData> META_DATA_MAP;

	static {
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.RESPONSE_DATA, new FieldMetaData("responseData", (byte) 1,
			new StructMetaData(TType.STRUCT, TGetRaceResponseData.class)));
		META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
		// Registers the map globally under this class so generic Thrift code can find the fields
		// by struct class.
		FieldMetaData.addStructMetaDataMap(TRidersBattleGetRaceResponse.class, META_DATA_MAP);
	}

	/**
	 * The only state; null means unset, and isSet, equals, hashCode, compareTo and toString all
	 * treat null as absent.
	 */
	private TGetRaceResponseData responseData;

	public TRidersBattleGetRaceResponse() {
	}

	private TRidersBattleGetRaceResponse(TGetRaceResponseData responseData) {
		this();
		this.responseData = responseData;
	}

	/**
	 * The nested value is rebuilt through its own copy constructor, so changing one copy's nested
	 * data does not affect the other; an unset field stays null.
	 */
	public TRidersBattleGetRaceResponse(TRidersBattleGetRaceResponse other) {
		if (other.isSetResponseData()) {
			this.responseData = new TGetRaceResponseData(other.responseData);
		}
	}

	@Override
	public final TBase deepCopy() {
		return new TRidersBattleGetRaceResponse(this);
	}

	private TRidersBattleGetRaceResponse copy() {
		return new TRidersBattleGetRaceResponse(this);
	}

	/**
	 * After clearing, the object fails validate, and therefore write, until a value is set again.
	 */
	@Override
	public final void clear() {
		this.responseData = null;
	}

	public final TGetRaceResponseData getResponseData() {
		return this.responseData;
	}

	private void setResponseData(TGetRaceResponseData responseData) {
		this.responseData = responseData;
	}

	private void unsetResponseData() {
		this.responseData = null;
	}

	private boolean isSetResponseData() {
		return this.responseData != null;
	}

	/**
	 * Generic setter for reflective Thrift code: null unsets the field, any other value is cast,
	 * so a wrong type throws ClassCastException, as does a TFieldIdEnum that is not a _Fields.
	 */
	@Override
	public final void setFieldValue(TFieldIdEnum field, Object value) {
		switch ((_Fields) field) {
		case RESPONSE_DATA:
			if (value == null) {
				unsetResponseData();
			} else {
				setResponseData((TGetRaceResponseData) value);
			}
			break;
		}
	}

	@Override
	public final Object getFieldValue(TFieldIdEnum field) {
		switch ((_Fields) field) {
		case RESPONSE_DATA:
			return getResponseData();
		}
		// With _Fields holding its single constant, a non-null field always returns above before
		// reaching this line.
		throw new IllegalStateException();
	}

	@Override
	public final boolean isSet(TFieldIdEnum field) {
		// Explicit null check here, whereas getFieldValue lets a null field fail in the switch
		// with NullPointerException.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch ((_Fields) field) {
		case RESPONSE_DATA:
			return isSetResponseData();
		}
		throw new IllegalStateException();
	}

	/**
	 * Typed form of setFieldValue with the same rule that null unsets.
	 */
	private void setField(_Fields field, Object value) {
		switch (field) {
		case RESPONSE_DATA:
			if (value == null) {
				unsetResponseData();
			} else {
				setResponseData((TGetRaceResponseData) value);
			}
			break;
		}
	}

	private Object getField(_Fields field) {
		switch (field) {
		case RESPONSE_DATA:
			return getResponseData();
		}
		throw new IllegalStateException();
	}

	private boolean isSetField(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case RESPONSE_DATA:
			return isSetResponseData();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		// instanceof also accepts subclasses; two instances that both leave responseData unset
		// compare equal.
		if (that instanceof TRidersBattleGetRaceResponse)
			return equalsResponse((TRidersBattleGetRaceResponse) that);
		return false;
	}

	public final boolean equalsResponse(TRidersBattleGetRaceResponse that) {
		if (that == null)
			return false;

		// The true && prefix leaves the value unchanged; presence is checked first so
		// one-set-one-unset returns false without dereferencing the null side.
		boolean thisPresentResponseData = true && this.isSetResponseData();
		boolean thatPresentResponseData = true && that.isSetResponseData();
		if (thisPresentResponseData || thatPresentResponseData) {
			if (!(thisPresentResponseData && thatPresentResponseData))
				return false;
			// Both sides are present here, so the nested struct's equals decides.
			if (!this.responseData.equals(that.responseData))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		// The presence flag is hashed before the value, keeping hashCode in line with equals: two
		// unset instances both hash only false.
		boolean present_responseData = true && (isSetResponseData());
		builder.append(present_responseData);
		if (present_responseData)
			builder.append(responseData);

		return builder.toHashCode();
	}

	@Override
	public int compareTo(Object o) {
		// The cast comes before the class check, so an argument of another type throws
		// ClassCastException; the name comparison only orders different subclasses.
		TRidersBattleGetRaceResponse other = (TRidersBattleGetRaceResponse) o;
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Boolean ordering puts false before true, so an unset instance compared with a set one
		// gives a negative result.
		lastComparison = Boolean.valueOf(isSetResponseData()).compareTo(other.isSetResponseData());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetResponseData()) {
			// Both present, so the nested struct's own ordering decides.
			lastComparison = TBaseHelper.compareTo(this.responseData, other.responseData);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Same ordering as compareTo, taking a typed argument instead of casting.
	 */
	private int compareToResponse(TRidersBattleGetRaceResponse other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		lastComparison = Boolean.valueOf(isSetResponseData()).compareTo(other.isSetResponseData());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetResponseData()) {
			lastComparison = TBaseHelper.compareTo(this.responseData, other.responseData);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	@Override
	public final TFieldIdEnum fieldForId(int fieldId) {
		// Any id other than 1 gives null rather than an exception; findByThriftIdOrThrow is the
		// strict lookup.
		return _Fields.findByThriftId(fieldId);
	}

	private static _Fields findField(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	private static void init() {
	}

	@Override
	public final void read(TProtocol iprot) throws TException {
		// The protocol's scheme class picks the standard or tuple codec, and the factory builds a
		// new codec on each call.
		SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	@Override
	public final void write(TProtocol oprot) throws TException {
		SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("TRidersBattleGetRaceResponse(");
		sb.append("responseData:");
		if (this.responseData == null) {
			sb.append("null");
		} else {
			sb.append(this.responseData);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The required check runs first so an unset field is reported against this struct; once it
	 * passes, the null test below is always true.
	 */
	public final void validate() throws TException {
		if (!isSetResponseData()) {
			throw new TProtocolException("Required field 'responseData' is unset! Struct:" + toString());
		}

		if (this.responseData != null) {
			this.responseData.validate();
		}
	}

	/**
	 * Java serialization writes compact Thrift bytes through the object stream instead of default
	 * field serialization; a TException becomes an IOException that keeps only its message.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	/**
	 * TCompactProtocol selects the standard scheme, so a deserialized object has passed validate.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	/**
	 * Each field carries its id and wire type, so the reader copes with reordered, unknown or
	 * mistyped fields.
	 */
	private static final class ResponseStandardScheme extends StandardScheme {

		@Override
		public final void read(TProtocol iprot, TBase base) throws TException {
			TRidersBattleGetRaceResponse struct = (TRidersBattleGetRaceResponse) base;
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				// The loop ends at the STOP marker that writeFieldStop emits; fields may arrive in
				// any order.
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // RESPONSE_DATA
					// A field 1 with the wrong wire type is skipped, leaving responseData unset,
					// which validate then rejects.
					if (schemeField.type == TType.STRUCT) {
						struct.responseData = new TGetRaceResponseData();
						struct.responseData.read(iprot);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				// Unknown ids are skipped, so a sender with extra fields still decodes.
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();
			// Runs only after the whole struct is consumed, so a missing field 1 is reported after
			// the stream has moved past this struct.
			struct.validate();
		}

		@Override
		public final void write(TProtocol oprot, TBase base) throws TException {
			TRidersBattleGetRaceResponse struct = (TRidersBattleGetRaceResponse) base;
			// Validating before any output means nothing partial is written for an unset field,
			// and the null test below then always passes.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			if (struct.responseData != null) {
				oprot.writeFieldBegin(RESPONSE_DATA_FIELD_DESC);
				struct.responseData.write(oprot);
				oprot.writeFieldEnd();
			}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

		/**
		 * Static form of read with the same steps and final validate.
		 */
		private static void readResponse(TProtocol iprot, TRidersBattleGetRaceResponse struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // RESPONSE_DATA
					if (schemeField.type == TType.STRUCT) {
						struct.responseData = new TGetRaceResponseData();
						struct.responseData.read(iprot);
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
			struct.validate();
		}

		/**
		 * Static form of write; validates before emitting anything.
		 */
		private static void writeResponse(TProtocol oprot, TRidersBattleGetRaceResponse struct) throws TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			if (struct.responseData != null) {
				oprot.writeFieldBegin(RESPONSE_DATA_FIELD_DESC);
				struct.responseData.write(oprot);
				oprot.writeFieldEnd();
			}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	/**
	 * No field headers or stop marker: the nested struct is written in place because the one field
	 * is required, so both ends must use this layout, and read here does not call validate.
	 */
	private static final class ResponseTupleScheme extends TupleScheme {

		@Override
		public final void write(TProtocol prot, TBase base) throws TException {
			TRidersBattleGetRaceResponse struct = (TRidersBattleGetRaceResponse) base;
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Precondition: responseData must be non-null, since nothing here checks it before
			// write.
			struct.responseData.write(oprot);
		}

		@Override
		public final void read(TProtocol prot, TBase base) throws TException {
			TRidersBattleGetRaceResponse struct = (TRidersBattleGetRaceResponse) base;
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// Always replaces any earlier nested value with a freshly read one.
			struct.responseData = new TGetRaceResponseData();
			struct.responseData.read(iprot);
		}

		/**
		 * Static form of the tuple write with the same non-null precondition.
		 */
		private static void writeResponse(TProtocol prot, TRidersBattleGetRaceResponse struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol) prot;
			struct.responseData.write(oprot);
		}

		/**
		 * Static form of the tuple read.
		 */
		private static void readResponse(TProtocol prot, TRidersBattleGetRaceResponse struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			struct.responseData = new TGetRaceResponseData();
			struct.responseData.read(iprot);
		}

	}

	/**
	 * Links each Thrift field id and name to a constant for reflective access.
	 */
	public enum _Fields implements TFieldIdEnum {
		RESPONSE_DATA((short) 1, "responseData");

		/**
		 * Filled once from every constant during class init; findByName returns null for an
		 * unknown name.
		 */
		private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				BY_NAME.put(field.getFieldName(), field);
			}
		}

		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
				case 1: // RESPONSE_DATA
					return RESPONSE_DATA;
				default:
					return null;
			}
		}

		/**
		 * Strict lookup whose message names the missing id.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			}
			return fields;
		}

		public static _Fields findByName(String name) {
			return BY_NAME.get(name);
		}

		private final short _thriftId;

		private final String _fieldName;

		_Fields(short thriftId, String fieldName) {
			this._thriftId = thriftId;
			this._fieldName = fieldName;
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

	private static final class StandardSchemeFactory implements SchemeFactory {
		@Override
		public final IScheme getScheme() {
			// Codec objects hold no fields, so a fresh one per call costs only the allocation.
			return new ResponseStandardScheme();
		}

		private static ResponseStandardScheme newScheme() {
			return new ResponseStandardScheme();
		}
	}

	private static final class TupleSchemeFactory implements SchemeFactory {
		@Override
		public final IScheme getScheme() {
			return new ResponseTupleScheme();
		}

		private static ResponseTupleScheme newScheme() {
			return new ResponseTupleScheme();
		}
	}

}
