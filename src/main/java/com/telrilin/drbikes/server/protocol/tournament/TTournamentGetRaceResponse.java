/*
 * Holds a Thrift response made of a required race-response struct plus two optional values: an int
 * count of tickets and a long timeToRecover. Reading and writing pick one of two schemes by the
 * protocol's scheme class. The standard scheme writes tagged fields and skips unknown ones. The
 * tuple scheme writes fields by position behind a presence bitset. Presence of the two primitive
 * fields lives in bits of __isset_bitfield, while responseData counts as present when non-null.
 * Equality, hashing, ordering and toString consider a field only when it is present, and Java
 * serialization goes through the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.tournament;

import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;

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

public class TTournamentGetRaceResponse implements Serializable, Cloneable, Comparable<TTournamentGetRaceResponse>, TBase<TTournamentGetRaceResponse, TTournamentGetRaceResponse._Fields> {
	private static final TStruct STRUCT_DESC = new TStruct("TTournamentGetRaceResponse");
	/**
	 * Wire type 12 is Thrift's STRUCT code and 1 is the field id; the standard scheme writes this
	 * descriptor as the field header.
	 */
	private static final TField RESPONSE_DATA_FIELD_DESC = new TField("responseData",
		(byte) 12, (short) 1);
	/**
	 * Type 8 is Thrift's I32 code and the id is 3; no field uses id 2, so an incoming field 2
	 * falls to the reader's default skip.
	 */
	private static final TField TICKETS_FIELD_DESC = new TField("tickets",
		(byte) 8, (short) 3);
	/**
	 * Type 10 is Thrift's I64 code, with field id 4.
	 */
	private static final TField TIME_TO_RECOVER_FIELD_DESC = new TField("timeToRecover",
		(byte) 10, (short) 4);
	/**
	 * read and write look up the protocol's scheme class here; StandardScheme and TupleScheme are
	 * the only keys registered.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<>();

	static {
		SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
		SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
	}

	/**
	 * In Thrift's requirement codes, 1 is REQUIRED and 2 is OPTIONAL, which matches validate
	 * checking only responseData.
	 */
	public static final Map<_Fields, FieldMetaData> METADATA;

	static {
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(
			_Fields.class);
		tmpMap.put(_Fields.RESPONSE_DATA,
			new FieldMetaData("responseData",
				(byte) 1, new StructMetaData(TType.STRUCT, TGetRaceResponseData.class)));
		tmpMap.put(_Fields.TICKETS,
			new FieldMetaData("tickets",
				(byte) 2, new FieldValueMetaData((byte) 8)));
		tmpMap.put(_Fields.TIME_TO_RECOVER,
			new FieldMetaData("timeToRecover",
				(byte) 2, new FieldValueMetaData((byte) 10)));
		METADATA = Collections.unmodifiableMap(tmpMap);
		// Registers the map in Thrift's global registry so generic tooling can find this struct's
		// field metadata by class.
		FieldMetaData.addStructMetaDataMap(TTournamentGetRaceResponse.class, METADATA);
	}
	/**
	 * Bit positions inside __isset_bitfield: tickets uses bit 0 (value 1) and timeToRecover bit 1
	 * (value 2), so both set gives 3.
	 */
	private static final int TICKETS_ISSET_ID = 0;
	private static final int TIME_TO_RECOVER_ISSET_ID = 1;
	/**
	 * Primitives cannot be null, and 0 is a legal value, so presence of tickets and timeToRecover
	 * is tracked here instead.
	 */
	private byte __isset_bitfield = 0;
	// optional
	private _Fields[] optionals = {_Fields.TICKETS, _Fields.TIME_TO_RECOVER};
	/**
	 * Present exactly when non-null; there is no bit for it.
	 */
	private TGetRaceResponseData responseData;
	private int tickets;
	private long timeToRecover;

	public TTournamentGetRaceResponse() {
	}

	private TTournamentGetRaceResponse(
		TGetRaceResponseData responseData) {
		this();
		this.responseData = responseData;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public TTournamentGetRaceResponse(TTournamentGetRaceResponse other) {
		// Copies the presence bits so the copy reports the same fields as set as the source does.
		__isset_bitfield = other.__isset_bitfield;
		if (other.isSetResponseData()) {
			// Builds a new nested struct through its copy constructor, so the copy and the source
			// do not share responseData.
			responseData = new TGetRaceResponseData(other.responseData);
		}
		tickets = other.tickets;
		timeToRecover = other.timeToRecover;
	}

	public TTournamentGetRaceResponse deepCopy() {
		return new TTournamentGetRaceResponse(this);
	}

	@Override
	public void clear() {
		// Returns the object to its no-arg state: no responseData, both bits cleared, and both
		// values zeroed.
		responseData = null;
		setTicketsIsSet(false);
		tickets = 0;
		setTimeToRecoverIsSet(false);
		timeToRecover = 0;
	}

	@SuppressWarnings("unused")
	public TGetRaceResponseData getResponseData() {
		return this.responseData;
	}

	@SuppressWarnings("unused")
	private void setResponseData(
		TGetRaceResponseData responseData) {
		this.responseData = responseData;
	}

	@SuppressWarnings("unused")
	private void unsetResponseData() {
		this.responseData = null;
	}

	// Returns true if field responseData is set (has been assigned a value) and false otherwise
	private boolean isSetResponseData() {
		return this.responseData != null;
	}

	@SuppressWarnings("unused")
	private static void setResponseDataIsSet() {
	}

	@SuppressWarnings("unused")
	private int getTickets() {
		return this.tickets;
	}

	@SuppressWarnings("unused")
	private void setTickets(int tickets) {
		this.tickets = tickets;
		// Marks the field as present, so a stored 0 is told apart from an unset field.
		setTicketsIsSet(true);
	}

	@SuppressWarnings("unused")
	private void unsetTickets() {
		// Clears only the bit and leaves the stored number; equality, hashing, ordering, toString
		// and both writers all check the bit first.
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, TICKETS_ISSET_ID);
	}

	/**
	 * Returns true if field tickets is set (has been assigned a value) and false otherwise
	 */
	public boolean isSetTickets() {
		return EncodingUtils.testBit(__isset_bitfield, TICKETS_ISSET_ID);
	}

	public void setTicketsIsSet(boolean value) {
		// EncodingUtils.setBit returns a new byte with the given bit set or cleared, which is
		// stored back.
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, TICKETS_ISSET_ID, value);
	}

	public long getTimeToRecover() {
		return this.timeToRecover;
	}

	@SuppressWarnings("unused")
	private void setTimeToRecover(long timeToRecover) {
		this.timeToRecover = timeToRecover;
		setTimeToRecoverIsSet(true);
	}

	@SuppressWarnings("unused")
	private void unsetTimeToRecover() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, TIME_TO_RECOVER_ISSET_ID);
	}

	// Returns true if field timeToRecover is set (has been assigned a value) and false otherwise
	public boolean isSetTimeToRecover() {
		return EncodingUtils.testBit(__isset_bitfield, TIME_TO_RECOVER_ISSET_ID);
	}

	public void setTimeToRecoverIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, TIME_TO_RECOVER_ISSET_ID, value);
	}

	/**
	 * A null value unsets the field; otherwise the value is cast to the field's type and unboxed,
	 * so a value of the wrong type throws ClassCastException.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
			case RESPONSE_DATA:
				if (value == null) {
					unsetResponseData();
				} else {
					setResponseData((TGetRaceResponseData) value);
				}
				break;

			case TICKETS:
				if (value == null) {
					unsetTickets();
				} else {
					setTickets((Integer) value);
				}
				break;

			case TIME_TO_RECOVER:
				if (value == null) {
					unsetTimeToRecover();
				} else {
					setTimeToRecover((Long) value);
				}
				break;

		}
	}

	/**
	 * Primitives come back boxed whatever their presence bit says, so an unset field gives its
	 * stored value, which is 0 after construction or clear.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
			case RESPONSE_DATA:
				return getResponseData();

			case TICKETS:
				return getTickets();

			case TIME_TO_RECOVER:
				return getTimeToRecover();

		}
		throw new IllegalStateException();
	}

	// Check if field is set to a value

	public boolean isSet(_Fields field) {
		// Checked explicitly because switching on a null enum would throw NullPointerException
		// instead.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
			case RESPONSE_DATA:
				return isSetResponseData();
			case TICKETS:
				return isSetTickets();
			case TIME_TO_RECOVER:
				return isSetTimeToRecover();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
        // The instanceof test guards the cast; the comparison itself is done by isEqualTo.
        return that != null && that instanceof TTournamentGetRaceResponse && this.isEqualTo((TTournamentGetRaceResponse) that);
	}

	/**
	 * For each field: absent on both sides counts as equal, present on one side only is unequal,
	 * and present on both compares values. For example, tickets set to 0 does not equal tickets
	 * unset, even though both store 0.
	 */
	public boolean isEqualTo(TTournamentGetRaceResponse that) {
		if (that == null) {
			return false;
		}

		boolean this_present_responseData = true && this.isSetResponseData();
		boolean that_present_responseData = true && that.isSetResponseData();
		if (this_present_responseData || that_present_responseData) {
			if (!(this_present_responseData && that_present_responseData)) {
				return false;
			}
			// Nested structs are compared with their own equals.
			if (!this.responseData.equals(that.responseData)) {
				return false;
			}
		}

		boolean this_present_tickets = true && this.isSetTickets();
		boolean that_present_tickets = true && that.isSetTickets();
		if (this_present_tickets || that_present_tickets) {
			if (!(this_present_tickets && that_present_tickets)) {
				return false;
			}
			if (this.tickets != that.tickets) {
				return false;
			}
		}

		boolean this_present_timeToRecover = true && this.isSetTimeToRecover();
		boolean that_present_timeToRecover = true && that.isSetTimeToRecover();
		if (this_present_timeToRecover || that_present_timeToRecover) {
			if (!(this_present_timeToRecover && that_present_timeToRecover)) {
				return false;
			}
			if (this.timeToRecover != that.timeToRecover) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Each field adds its presence flag and then its value only when present, so unset and
		// set-to-default hash differently, in line with isEqualTo.
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_responseData = true && (isSetResponseData());
		builder.append(present_responseData);
		if (present_responseData) {
			builder.append(responseData);
		}

		boolean present_tickets = true && (isSetTickets());
		builder.append(present_tickets);
		if (present_tickets) {
			builder.append(tickets);
		}

		boolean present_timeToRecover = true && (isSetTimeToRecover());
		builder.append(present_timeToRecover);
		if (present_timeToRecover) {
			builder.append(timeToRecover);
		}

		return builder.toHashCode();
	}

	/**
	 * Objects of different runtime classes order by class name. Otherwise fields are compared in
	 * id order, unset before set, then by value. If this has tickets unset and other has it set,
	 * false.compareTo(true) returns a negative result.
	 */
	@Override
	public int compareTo(TTournamentGetRaceResponse other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		lastComparison = Boolean.valueOf(isSetResponseData()).compareTo(other.isSetResponseData());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetResponseData()) {
			// TBaseHelper.compareTo orders the nested structs through their Comparable
			// implementation.
			lastComparison = TBaseHelper.compareTo(this.responseData, other.responseData);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetTickets()).compareTo(other.isSetTickets());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetTickets()) {
			lastComparison = TBaseHelper.compareTo(this.tickets, other.tickets);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetTimeToRecover()).compareTo(other.isSetTimeToRecover());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetTimeToRecover()) {
			lastComparison = TBaseHelper.compareTo(this.timeToRecover, other.timeToRecover);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	@SuppressWarnings("all")
	public _Fields fieldForId(int fieldId) {
		// Returns null for an id other than 1, 3 or 4.
		return _Fields.findByThriftId(fieldId);
	}

	public void read(TProtocol iprot) throws TException {
		// Compact and binary protocols report StandardScheme, and TTupleProtocol reports
		// TupleScheme, which picks the matching reader.
		SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// responseData is always printed, even as null; the optional fields appear only when their
		// bits are set.
		StringBuilder sb = new StringBuilder("TTournamentGetRaceResponse(");
		sb.append("responseData:");
		if (responseData == null) {
			sb.append("null");
		} else {
			sb.append(responseData);
		}
		if (isSetTickets()) {
			sb.append(", ");
			sb.append("tickets:");
			sb.append(tickets);
		}
		if (isSetTimeToRecover()) {
			sb.append(", ");
			sb.append("timeToRecover:");
			sb.append(timeToRecover);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Only responseData is required; when it is present, its own validate also runs, so nested
	 * violations surface here.
	 */
	public void validate() throws TException {
		// check for required fields
		if (!isSetResponseData()) {
			throw new TProtocolException(
				"Required field 'responseData' is unset! Struct:"
					+ toString());
		}

		// check for sub-struct validity
		if (responseData != null) {
			responseData.validate();
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			// Java serialization writes the Thrift compact encoding straight into the object
			// stream.
			write(new TCompactProtocol(
				new TIOStreamTransport(out)));
		} catch (TException te) {
			// Only the message of the TException is kept in the IOException.
			throw new IOException(te.getMessage());
		}
	}

	private void readObject(ObjectInputStream in) throws IOException,
		ClassNotFoundException {
		try {
			// Starts with no presence bits, so only fields actually found in the stream end up
			// marked as set.
			__isset_bitfield = 0;
			read(new TCompactProtocol(
				new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	@SuppressWarnings("unused")
	public enum _Fields implements TFieldIdEnum {
		RESPONSE_DATA((short) 1, "responseData"),
		TICKETS((short) 3, "tickets"),
		TIME_TO_RECOVER((short) 4, "timeToRecover");

		private static final Map<String, _Fields> BY_NAME = new HashMap<>();

		static {
			// Filled once at class load, so findByName is a plain map lookup returning null for an
			// unknown name.
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				BY_NAME.put(field.getFieldName(), field);
			}
		}

		private final short _thriftId;
		private final String _fieldName;

		_Fields(short thriftId, String fieldName) {
			_thriftId = thriftId;
			_fieldName = fieldName;
		}

		/**
		 * Find the _Fields constant that matches fieldId, or null if its not found.
		 */
		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
				case 1: // RESPONSE_DATA
					return RESPONSE_DATA;
				case 3: // TICKETS
					return TICKETS;
				case 4: // TIME_TO_RECOVER
					return TIME_TO_RECOVER;
				default:
					return null;
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			}
			return fields;
		}

		/**
		 * Find the _Fields constant that matches name, or null if its not found.
		 */
		public static _Fields findByName(String name) {
			return BY_NAME.get(name);
		}

		public short getThriftFieldId() {
			return _thriftId;
		}

		public String getFieldName() {
			return _fieldName;
		}
	}

	private static class StandardSchemeFactory implements SchemeFactory {
		public StandardScheme getScheme() {
			return new StandardResponseScheme();
		}
	}

	/**
	 * Reads tagged fields until the STOP marker; each known id is read only when its wire type
	 * matches and is skipped otherwise, so unknown or mistyped fields are tolerated.
	 */
	private static class StandardResponseScheme extends StandardScheme<TTournamentGetRaceResponse> {

		public void read(TProtocol iprot, TTournamentGetRaceResponse struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == TType.STOP) {
					break;
				}
				switch (schemeField.id) {
					case 1: // RESPONSE_DATA
						if (schemeField.type == 12) {
							// A fresh nested struct is created for each field 1 seen, so a
							// repeated field 1 replaces the earlier one.
							struct.responseData = new TGetRaceResponseData();
							struct.responseData.read(iprot);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 3: // TICKETS
						if (schemeField.type == TType.I32) {
							struct.tickets = iprot.readI32();
							struct.setTicketsIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 4: // TIME_TO_RECOVER
						if (schemeField.type == TType.I64) {
							struct.timeToRecover = iprot.readI64();
							struct.setTimeToRecoverIsSet(true);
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

			// Runs after the whole struct has been consumed, so a stream without field 1 throws
			// TProtocolException at the end.
			struct.validate();
		}

		public void write(TProtocol oprot, TTournamentGetRaceResponse struct) throws TException {
			// Validation comes first, so nothing is written when responseData is missing.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			if (struct.responseData != null) {
				oprot.writeFieldBegin(RESPONSE_DATA_FIELD_DESC);
				struct.responseData.write(oprot);
				oprot.writeFieldEnd();
			}
			// Optional fields are written only when their bits are set, so the reader leaves
			// absent ones unset.
			if (struct.isSetTickets()) {
				oprot.writeFieldBegin(TICKETS_FIELD_DESC);
				oprot.writeI32(struct.tickets);
				oprot.writeFieldEnd();
			}
			if (struct.isSetTimeToRecover()) {
				oprot.writeFieldBegin(TIME_TO_RECOVER_FIELD_DESC);
				oprot.writeI64(struct.timeToRecover);
				oprot.writeFieldEnd();
			}
			// The stop marker is what ends the reader's field loop.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class TupleSchemeFactory implements SchemeFactory {
		public TupleScheme getScheme() {
			return new TupleResponseScheme();
		}
	}

	/**
	 * Writes no field headers: responseData first, then a 2-bit presence set, then the present
	 * optional values in bit order. The reader must mirror this order exactly. For example, with
	 * only timeToRecover set, the writer emits the struct, bitset {1}, then one I64.
	 */
	private static class TupleResponseScheme extends TupleScheme<TTournamentGetRaceResponse> {

		@Override
		public void write(TProtocol protocol, TTournamentGetRaceResponse struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) protocol;
			struct.responseData.write(iprot);
			BitSet optionals = new BitSet();
			if (struct.isSetTickets()) {
				optionals.set(0);
			}
			if (struct.isSetTimeToRecover()) {
				optionals.set(1);
			}
			// The width of 2 must match readBitSet(2) on the reading side.
			iprot.writeBitSet(optionals, 2);
			if (struct.isSetTickets()) {
				iprot.writeI32(struct.tickets);
			}
			if (struct.isSetTimeToRecover()) {
				iprot.writeI64(struct.timeToRecover);
			}
		}

		@Override
		public void read(TProtocol protocol, TTournamentGetRaceResponse struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) protocol;
			// responseData is read unconditionally because the writer always emits it first.
			struct.responseData = new TGetRaceResponseData();
			struct.responseData.read(iprot);
			BitSet incoming = iprot.readBitSet(2);
			// Each value is read only when its bit arrived set, and in the same order the writer
			// wrote them.
			if (incoming.get(0)) {
				struct.tickets = iprot.readI32();
				struct.setTicketsIsSet(true);
			}
			if (incoming.get(1)) {
				struct.timeToRecover = iprot.readI64();
				struct.setTimeToRecoverIsSet(true);
			}
		}
	}

}
