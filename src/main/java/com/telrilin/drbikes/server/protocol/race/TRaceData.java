/*
 * Holds one race entry as an Apache Thrift struct: a bike, a distance, a list of race actions, a
 * start RPM and an optional biker colour. It can be written to and read from any Thrift protocol.
 * read and write look up a scheme factory by the protocol's scheme class. The standard scheme
 * writes tagged fields ending in a stop marker; the tuple scheme writes the four required values
 * by position, then a one-bit set saying whether bikerColour follows. Reference fields count as
 * set when non-null, while the two int fields keep their set state in a shared bit field that
 * setters, readers, clear and the copy constructor all update. Java serialization goes through the
 * same write and read using the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.race;

import com.telrilin.drbikes.server.protocol.bike.TBike;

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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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

/**
 * Implements TBase for Thrift, Serializable through the writeObject and readObject hooks near the
 * end, and raw Comparable, so compareTo takes an Object and casts it.
 */
public class TRaceData implements Serializable, Cloneable, Comparable, TBase {

	/**
	 * Struct name passed to writeStructBegin by the standard scheme.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("TRaceData");

	/**
	 * Field ids 1 to 5 and wire types written by the standard scheme; its read loop matches the
	 * same ids and accepts a field only when the wire type equals the one declared here, so
	 * changing one side alone makes the reader skip that field.
	 */
	private static final TField BIKE_FIELD_DESC = new TField("bike",
			TType.STRUCT, (short) 1);
	private static final TField DISTANCE_FIELD_DESC = new TField("distance",
			TType.I32, (short) 2);
	private static final TField ACTIONS_FIELD_DESC = new TField("actions",
			TType.LIST, (short) 3);
	private static final TField START_RPM_FIELD_DESC = new TField("startRPM",
			TType.I32, (short) 4);
	private static final TField BIKER_COLOUR_FIELD_DESC = new TField(
			"bikerColour", TType.I32, (short) 5);

	/**
	 * Maps the scheme class a protocol reports to the factory for it; read and write index this
	 * map with getScheme(), and only the standard and tuple schemes are registered.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

	static {
		SCHEME_FACTORIES.put(StandardScheme.class,
				new TRaceDataStandardSchemeFactory());
		SCHEME_FACTORIES.put(TupleScheme.class,
				new TRaceDataTupleSchemeFactory());
	}

	private TBike bike; // required
	private TDistance distance; // required
	private List<TRaceAction> actions; // required
	/**
	 * Set to 6000 by the three-argument constructor; the no-argument constructor leaves 0 with its
	 * set bit clear.
	 */
	private int startRPM; // required
	/**
	 * Meaningful only while its bit in __isset_bitfield is on; both writers omit it otherwise.
	 */
	private int bikerColour; // optional

	/**
	 * The set of fields this struct contains, along with convenience methods
	 * for finding and manipulating them.
	 */
	public enum _Fields implements TFieldIdEnum {
		/**
		 * Each constant pairs the wire field id with the name used in metadata and findByName; the
		 * ids must agree with the field descriptors and the scheme read loops.
		 */
		BIKE((short) 1, "bike"),
		/**
		 * 
		 * @see TDistance
		 */
		DISTANCE((short) 2, "distance"), ACTIONS((short) 3, "actions"), START_RPM(
				(short) 4, "startRPM"), BIKER_COLOUR((short) 5, "bikerColour");

		/**
		 * Reverse lookup from field name to constant, filled once from every constant by the
		 * static block below.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, or null if its not
		 * found.
		 */
		public static _Fields findByThriftId(int fieldId) {
			// Ids here are wire ids; an id outside 1 to 5 yields null rather than an error.
			switch (fieldId) {
			case 1: // BIKE
				return BIKE;
			case 2: // DISTANCE
				return DISTANCE;
			case 3: // ACTIONS
				return ACTIONS;
			case 4: // START_RPM
				return START_RPM;
			case 5: // BIKER_COLOUR
				return BIKER_COLOUR;
			default:
				return null;
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, throwing an exception
		 * if it is not found.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			}
			return fields;
		}

		/**
		 * Find the _Fields constant that matches name, or null if its not
		 * found.
		 */
		public static _Fields findByName(String name) {
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

		private _Fields(short thriftId, String fieldName) {
			_thriftId = thriftId;
			_fieldName = fieldName;
		}

		@Override
		public short getThriftFieldId() {
			return _thriftId;
		}

		@Override
		public String getFieldName() {
			return _fieldName;
		}
	}

	// isset id assignments
	private static final int __STARTRPM_ISSET_ID = 0;
	/**
	 * Bit positions inside __isset_bitfield; a byte has room for eight such flags and two are
	 * used.
	 */
	private static final int __BIKERCOLOUR_ISSET_ID = 1;
	/**
	 * Records whether each int field was assigned, since an int cannot be null; bit 0 is startRPM
	 * and bit 1 is bikerColour, so the byte holds 3 when both are set.
	 */
	private byte __isset_bitfield = 0;
	private _Fields optionals[] = { _Fields.BIKER_COLOUR };
	public static final Map<_Fields, FieldMetaData> metaDataMap;

	static {
		// Builds per-field requirement and type info, makes it read-only, and registers it under
		// this class with FieldMetaData so generic Thrift code can look it up by struct class.
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(
				_Fields.class);
		tmpMap.put(_Fields.BIKE, new FieldMetaData("bike", TFieldRequirementType.REQUIRED,
				new StructMetaData(TType.STRUCT, TBike.class)));
		tmpMap.put(_Fields.DISTANCE, new FieldMetaData("distance", TFieldRequirementType.REQUIRED,
				new EnumMetaData(TType.ENUM, TDistance.class)));
		tmpMap.put(
				_Fields.ACTIONS,
				new FieldMetaData("actions", TFieldRequirementType.REQUIRED,
						new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, TRaceAction.class))));
		tmpMap.put(_Fields.START_RPM, new FieldMetaData("startRPM", TFieldRequirementType.REQUIRED,
				new FieldValueMetaData(TType.I32)));
		tmpMap.put(_Fields.BIKER_COLOUR, new FieldMetaData("bikerColour",
				TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(TRaceData.class, metaDataMap);
	}

	public TRaceData() {
	}

	/**
	 * Marks startRPM set with 6000, so an object built this way passes the startRPM check in
	 * validate without a further call, provided the three arguments are non-null; bikerColour
	 * stays unset.
	 */
	public TRaceData(TBike bike, TDistance distance,
			List<com.telrilin.drbikes.server.protocol.race.TRaceAction> actions) {
		this();
		this.bike = bike;
		this.distance = distance;
		this.actions = actions;
		this.startRPM = 6000;
		setStartRPMIsSet(true);
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public TRaceData(TRaceData other) {
		// Copying the whole byte carries over both int set flags at once, so the copy reports the
		// same presence for startRPM and bikerColour as the source.
		__isset_bitfield = other.__isset_bitfield;
		if (other.isSetBike()) {
			// The bike and each action are rebuilt through their own copy constructors, while
			// distance, an enum constant, is assigned directly.
			this.bike = new TBike(other.bike);
		}
		if (other.isSetDistance()) {
			this.distance = other.distance;
		}
		if (other.isSetActions()) {
			List<com.telrilin.drbikes.server.protocol.race.TRaceAction> copiedActions = new ArrayList<com.telrilin.drbikes.server.protocol.race.TRaceAction>(
					other.actions.size());
			for (TRaceAction other_element : other.actions) {
				copiedActions.add(new TRaceAction(other_element));
			}
			this.actions = copiedActions;
		}
		this.startRPM = other.startRPM;
		this.bikerColour = other.bikerColour;
	}

	@Override
	public TRaceData deepCopy() {
		return new TRaceData(this);
	}

	@Override
	public void clear() {
		// Returns every field to its unset state: references to null, ints to 0 with their bits
		// cleared, so validate fails afterwards until the required fields are set again.
		this.bike = null;
		this.distance = null;
		this.actions = null;
		setStartRPMIsSet(false);
		this.startRPM = 0;
		setBikerColourIsSet(false);
		this.bikerColour = 0;
	}

	public TBike getBike() {
		return this.bike;
	}

	public void setBike(TBike bike) {
		this.bike = bike;
	}

	private void unsetBike() {
		this.bike = null;
	}

	/**
	 * Returns true if field bike is set (has been assigned a value) and false
	 * otherwise
	 */
	private boolean isSetBike() {
		return this.bike != null;
	}

	// Presence of reference fields is tracked by null checks alone.
	private static void setBikeIsSet() {
	}

	/**
	 * 
	 * @see TDistance
	 */
	public TDistance getDistance() {
		return this.distance;
	}

	/**
	 * 
	 * @see TDistance
	 */
	public void setDistance(TDistance distance) {
		this.distance = distance;
	}

	private void unsetDistance() {
		this.distance = null;
	}

	/**
	 * Returns true if field distance is set (has been assigned a value) and
	 * false otherwise
	 */
	private boolean isSetDistance() {
		return this.distance != null;
	}

	private static void setDistanceIsSet() {
	}

	/**
	 * Returns 0 rather than failing when actions is null.
	 */
	private int getActionsSize() {
		return (this.actions == null) ? 0 : this.actions.size();
	}

	private Iterator<com.telrilin.drbikes.server.protocol.race.TRaceAction> getActionsIterator() {
		return (this.actions == null) ? null : this.actions.iterator();
	}

	/**
	 * Creates the list on first add, so adding one element is enough to make actions count as set.
	 */
	private void addToActions(TRaceAction elem) {
		if (this.actions == null) {
			this.actions = new ArrayList<com.telrilin.drbikes.server.protocol.race.TRaceAction>();
		}
		this.actions.add(elem);
	}

	public List<com.telrilin.drbikes.server.protocol.race.TRaceAction> getActions() {
		return this.actions;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show up in
	 * this object.
	 */
	public void setActions(
			List<com.telrilin.drbikes.server.protocol.race.TRaceAction> actions) {
		this.actions = actions;
	}

	private void unsetActions() {
		this.actions = null;
	}

	/**
	 * Returns true if field actions is set (has been assigned a value) and
	 * false otherwise
	 */
	private boolean isSetActions() {
		return this.actions != null;
	}

	private static void setActionsIsSet() {
	}

	public int getStartRPM() {
		return this.startRPM;
	}

	/**
	 * Going through this setter also marks the field set; code that writes startRPM directly, as
	 * the scheme readers do, must call setStartRPMIsSet itself.
	 */
	public void setStartRPM(int startRPM) {
		this.startRPM = startRPM;
		setStartRPMIsSet(true);
	}

	private void unsetStartRPM() {
		// Clears only the flag; the stored value is left as it was.
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__STARTRPM_ISSET_ID);
	}

	/**
	 * Returns true if field startRPM is set (has been assigned a value) and
	 * false otherwise
	 */
	private boolean isSetStartRPM() {
		return EncodingUtils.testBit(__isset_bitfield, __STARTRPM_ISSET_ID);
	}

	public void setStartRPMIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__STARTRPM_ISSET_ID, value);
	}

	public int getBikerColour() {
		return this.bikerColour;
	}

	/**
	 * Also marks the optional colour set, which makes both writers include it.
	 */
	public void setBikerColour(int bikerColour) {
		this.bikerColour = bikerColour;
		setBikerColourIsSet(true);
	}

	/**
	 * Clears only the flag, so getBikerColour still returns the old value while the writers leave
	 * it out.
	 */
	private void unsetBikerColour() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__BIKERCOLOUR_ISSET_ID);
	}

	/**
	 * Returns true if field bikerColour is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetBikerColour() {
		return EncodingUtils.testBit(__isset_bitfield, __BIKERCOLOUR_ISSET_ID);
	}

	public void setBikerColourIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__BIKERCOLOUR_ISSET_ID, value);
	}

	@SuppressWarnings("unchecked")
	private void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case BIKE:
			if (value == null) {
				unsetBike();
			} else {
				setBike((TBike) value);
			}
			break;

		case DISTANCE:
			if (value == null) {
				unsetDistance();
			} else {
				setDistance((TDistance) value);
			}
			break;

		case ACTIONS:
			if (value == null) {
				unsetActions();
			} else {
				setActions((List<com.telrilin.drbikes.server.protocol.race.TRaceAction>) value);
			}
			break;

		case START_RPM:
			if (value == null) {
				unsetStartRPM();
			} else {
				setStartRPM((Integer) value);
			}
			break;

		case BIKER_COLOUR:
			if (value == null) {
				unsetBikerColour();
			} else {
				setBikerColour((Integer) value);
			}
			break;

		}
	}

	@Override
	public void setFieldValue(TFieldIdEnum field, Object val) {
		setFieldValue((_Fields) field, val);
	}

	/**
	 * Boxes the int fields, so START_RPM and BIKER_COLOUR return a number even when unset, for
	 * example 0 after clear.
	 */
	private Object getFieldValue(_Fields field) {
		switch (field) {
		case BIKE:
			return getBike();

		case DISTANCE:
			return getDistance();

		case ACTIONS:
			return getActions();

		case START_RPM:
			return getStartRPM();

		case BIKER_COLOUR:
			return getBikerColour();

		}
		throw new IllegalStateException();
	}

	@Override
	public Object getFieldValue(TFieldIdEnum field) {
		return getFieldValue((_Fields) field);
	}

	/**
	 * Returns true if field corresponding to fieldID is set (has been assigned
	 * a value) and false otherwise
	 */
	private boolean isSet(_Fields field) {
		// A null field is rejected up front; a switch on a null enum would otherwise throw
		// NullPointerException.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case BIKE:
			return isSetBike();
		case DISTANCE:
			return isSetDistance();
		case ACTIONS:
			return isSetActions();
		case START_RPM:
			return isSetStartRPM();
		case BIKER_COLOUR:
			return isSetBikerColour();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean isSet(TFieldIdEnum field) {
		return isSet((_Fields) field);
	}

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof TRaceData)
			return this.isEqualTo((TRaceData) that);
		return false;
	}

	/**
	 * Compares field by field in id order: a field present on one side only makes the objects
	 * unequal, and present values are compared with TBike.isEqualTo, enum equality, list equals
	 * and int equality.
	 */
	public boolean isEqualTo(TRaceData that) {
		if (that == null)
			return false;

		boolean this_present_bike = true && this.isSetBike();
		boolean that_present_bike = true && that.isSetBike();
		if (this_present_bike || that_present_bike) {
			if (!(this_present_bike && that_present_bike))
				return false;
			if (!this.bike.isEqualTo(that.bike))
				return false;
		}

		boolean this_present_distance = true && this.isSetDistance();
		boolean that_present_distance = true && that.isSetDistance();
		if (this_present_distance || that_present_distance) {
			if (!(this_present_distance && that_present_distance))
				return false;
			if (!this.distance.equals(that.distance))
				return false;
		}

		boolean this_present_actions = true && this.isSetActions();
		boolean that_present_actions = true && that.isSetActions();
		if (this_present_actions || that_present_actions) {
			if (!(this_present_actions && that_present_actions))
				return false;
			if (!this.actions.equals(that.actions))
				return false;
		}

		// startRPM is treated as always present, so it is compared by value alone; two objects
		// both holding 0 match whether or not either flag is on.
		boolean this_present_startRPM = true;
		boolean that_present_startRPM = true;
		if (this_present_startRPM || that_present_startRPM) {
			if (!(this_present_startRPM && that_present_startRPM))
				return false;
			if (this.startRPM != that.startRPM)
				return false;
		}

		boolean this_present_bikerColour = true && this.isSetBikerColour();
		boolean that_present_bikerColour = true && that.isSetBikerColour();
		if (this_present_bikerColour || that_present_bikerColour) {
			if (!(this_present_bikerColour && that_present_bikerColour))
				return false;
			if (this.bikerColour != that.bikerColour)
				return false;
		}

		return true;
	}

	/**
	 * Feeds a presence flag before each present value, in the same field order equals checks;
	 * distance contributes its int value rather than the enum object.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_bike = true && (isSetBike());
		builder.append(present_bike);
		if (present_bike)
			builder.append(bike);

		boolean present_distance = true && (isSetDistance());
		builder.append(present_distance);
		if (present_distance)
			builder.append(distance.getValue());

		boolean present_actions = true && (isSetActions());
		builder.append(present_actions);
		if (present_actions)
			builder.append(actions);

		boolean present_startRPM = true;
		builder.append(present_startRPM);
		if (present_startRPM)
			builder.append(startRPM);

		boolean present_bikerColour = true && (isSetBikerColour());
		builder.append(present_bikerColour);
		if (present_bikerColour)
			builder.append(bikerColour);

		return builder.toHashCode();
	}

	/**
	 * Orders first by class name when classes differ, then field by field in id order. At each
	 * field an unset value sorts before a set one, since false is less than true, and set values
	 * are compared with TBaseHelper. The first difference decides.
	 */
	@Override
	public int compareTo(Object other) {
		TRaceData typedOther = (TRaceData) other;
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		lastComparison = Boolean.valueOf(isSetBike()).compareTo(
				typedOther.isSetBike());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBike()) {
			lastComparison = TBaseHelper.compareTo(this.bike, typedOther.bike);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDistance()).compareTo(
				typedOther.isSetDistance());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDistance()) {
			lastComparison = TBaseHelper.compareTo(this.distance, typedOther.distance);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetActions()).compareTo(
				typedOther.isSetActions());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetActions()) {
			lastComparison = TBaseHelper.compareTo(this.actions, typedOther.actions);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetStartRPM()).compareTo(
				typedOther.isSetStartRPM());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetStartRPM()) {
			lastComparison = TBaseHelper.compareTo(this.startRPM, typedOther.startRPM);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetBikerColour()).compareTo(
				typedOther.isSetBikerColour());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBikerColour()) {
			lastComparison = TBaseHelper.compareTo(this.bikerColour,
					typedOther.bikerColour);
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
		// Dispatches on the protocol's scheme class: a TTupleProtocol reports TupleScheme, and
		// other protocols report StandardScheme.
		SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	@Override
	public void write(TProtocol oprot) throws TException {
		SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	/**
	 * Prints the four required fields even when null or unset, and bikerColour only when its flag
	 * is on. first is false after the leading field, so each later field gets a comma, e.g.
	 * TRaceData(bike:null, distance:null, actions:null, startRPM:0) after clear.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("TRaceData(");
		boolean first = true;

		sb.append("bike:");
		if (this.bike == null) {
			sb.append("null");
		} else {
			sb.append(this.bike);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("distance:");
		if (this.distance == null) {
			sb.append("null");
		} else {
			sb.append(this.distance);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("actions:");
		if (this.actions == null) {
			sb.append("null");
		} else {
			sb.append(this.actions);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("startRPM:");
		sb.append(this.startRPM);
		first = false;
		if (isSetBikerColour()) {
			if (!first)
				sb.append(", ");
			sb.append("bikerColour:");
			sb.append(this.bikerColour);
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Checks the required fields in id order and throws on the first one missing, with the
	 * struct's text in the message; the optional bikerColour is not checked, and a present bike is
	 * then validated in turn.
	 */
	public void validate() throws TException {
		// check for required fields
		if (!isSetBike()) {
			throw new TProtocolException(
					"Required field 'bike' is unset! Struct:" + toString());
		}

		if (!isSetDistance()) {
			throw new TProtocolException(
					"Required field 'distance' is unset! Struct:" + toString());
		}

		if (!isSetActions()) {
			throw new TProtocolException(
					"Required field 'actions' is unset! Struct:" + toString());
		}

		if (!isSetStartRPM()) {
			throw new TProtocolException(
					"Required field 'startRPM' is unset! Struct:" + toString());
		}

		// check for sub-struct validity
		if (bike != null) {
			bike.validate();
		}
	}

	/**
	 * Writes this object as a compact-protocol Thrift stream over the object stream, which goes
	 * through the standard scheme and its validate call; a TException is rethrown as IOException
	 * carrying only its message.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		try {
			// Deserialization skips the constructors, so reset the isset flags here.
			__isset_bitfield = 0;
			// The standard read sets the int flags for fields present in the stream and ends with
			// validate.
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	/**
	 * Each call returns a new scheme object; the scheme classes hold no fields of their own.
	 */
	private static class TRaceDataStandardSchemeFactory implements
			SchemeFactory {
		public TRaceDataStandardScheme getScheme() {
			return new TRaceDataStandardScheme();
		}
	}

	private static class TRaceDataStandardScheme extends StandardScheme<TRaceData> {

		/**
		 * Reads fields until the STOP marker, in whatever order they arrive. A known id with an
		 * unexpected wire type, like any unknown id, is skipped rather than failing; the final
		 * validate then rejects the struct if a required field never arrived.
		 */
		public void read(TProtocol iprot, TRaceData struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // BIKE
					if (schemeField.type == TType.STRUCT) {
						struct.bike = new TBike();
						struct.bike.read(iprot);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2: // DISTANCE
					if (schemeField.type == TType.I32) {
						// The enum travels as its int value, matching getValue in both writers.
						struct.distance = TDistance.findByValue(iprot.readI32());
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 3: // ACTIONS
					if (schemeField.type == TType.LIST) {
						{
							TList list = iprot.readListBegin();
							// The list is presized to the count in the list header and filled by
							// reading that many TRaceAction structs in sequence; a count of 0
							// yields an empty list, which still counts as set.
							struct.actions = new ArrayList<com.telrilin.drbikes.server.protocol.race.TRaceAction>(
									list.size);
							for (int i = 0; i < list.size; ++i) {
								com.telrilin.drbikes.server.protocol.race.TRaceAction element;
								element = new com.telrilin.drbikes.server.protocol.race.TRaceAction();
								element.read(iprot);
								struct.actions.add(element);
							}
							iprot.readListEnd();
						}
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 4: // START_RPM
					if (schemeField.type == TType.I32) {
						// The field is assigned directly, so its flag has to be set here;
						// otherwise the closing validate would report startRPM as missing.
						struct.startRPM = iprot.readI32();
						struct.setStartRPMIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 5: // BIKER_COLOUR
					if (schemeField.type == TType.I32) {
						struct.bikerColour = iprot.readI32();
						struct.setBikerColourIsSet(true);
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
			// Runs after the whole struct is consumed, so a failure here leaves the protocol
			// positioned past this struct.
			struct.validate();
		}

		public void write(TProtocol oprot, TRaceData struct) throws TException {
			// Validation runs before anything is written, so an incomplete struct produces no
			// output; after it the three reference fields are non-null and the null checks below
			// always pass.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			if (struct.bike != null) {
				oprot.writeFieldBegin(BIKE_FIELD_DESC);
				struct.bike.write(oprot);
				oprot.writeFieldEnd();
			}
			if (struct.distance != null) {
				oprot.writeFieldBegin(DISTANCE_FIELD_DESC);
				oprot.writeI32(struct.distance.getValue());
				oprot.writeFieldEnd();
			}
			if (struct.actions != null) {
				oprot.writeFieldBegin(ACTIONS_FIELD_DESC);
				{
					oprot.writeListBegin(new TList(TType.STRUCT, struct.actions.size()));
					for (com.telrilin.drbikes.server.protocol.race.TRaceAction action : struct.actions) {
						action.write(oprot);
					}
					oprot.writeListEnd();
				}
				oprot.writeFieldEnd();
			}
			// startRPM is written unconditionally, while bikerColour is written only when flagged,
			// so an unset colour is absent from the stream rather than sent as 0.
			oprot.writeFieldBegin(START_RPM_FIELD_DESC);
			oprot.writeI32(struct.startRPM);
			oprot.writeFieldEnd();
			if (struct.isSetBikerColour()) {
				oprot.writeFieldBegin(BIKER_COLOUR_FIELD_DESC);
				oprot.writeI32(struct.bikerColour);
				oprot.writeFieldEnd();
			}
			// The stop marker ends the field sequence that the read loop scans for.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class TRaceDataTupleSchemeFactory implements SchemeFactory {
		public TRaceDataTupleScheme getScheme() {
			return new TRaceDataTupleScheme();
		}
	}

	private static class TRaceDataTupleScheme extends TupleScheme<TRaceData> {

		@Override
		public void write(TProtocol prot, TRaceData struct) throws TException {
			// Writes values by position with no ids or types, so the reader must consume them in
			// exactly this order: bike, distance as an int, action count and then each action,
			// startRPM, a one-bit set, then bikerColour when that bit is on.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			struct.bike.write(oprot);
			oprot.writeI32(struct.distance.getValue());
			{
				oprot.writeI32(struct.actions.size());
				for (com.telrilin.drbikes.server.protocol.race.TRaceAction action : struct.actions) {
					action.write(oprot);
				}
			}
			oprot.writeI32(struct.startRPM);
			// Bit 0 stands for bikerColour; a colour set to 3 writes the set {0} followed by the
			// int 3, while an unset colour writes an empty set and nothing after it.
			BitSet optionals = new BitSet();
			if (struct.isSetBikerColour()) {
				optionals.set(0);
			}
			oprot.writeBitSet(optionals, 1);
			if (struct.isSetBikerColour()) {
				oprot.writeI32(struct.bikerColour);
			}
		}

		@Override
		public void read(TProtocol prot, TRaceData struct) throws TException {
			// Mirrors the tuple write order value for value; the required values carry no presence
			// marker, so all are read unconditionally and the startRPM flag is set by hand.
			TTupleProtocol iprot = (TTupleProtocol) prot;
			struct.bike = new TBike();
			struct.bike.read(iprot);
			struct.distance = TDistance.findByValue(iprot.readI32());
			{
				// The action count is read as a plain int and wrapped in a TList only to reuse its
				// size field for the loop.
				TList list = new TList(TType.STRUCT, iprot.readI32());
				struct.actions = new ArrayList<com.telrilin.drbikes.server.protocol.race.TRaceAction>(
						list.size);
				for (int i = 0; i < list.size; ++i) {
					com.telrilin.drbikes.server.protocol.race.TRaceAction element;
					element = new com.telrilin.drbikes.server.protocol.race.TRaceAction();
					element.read(iprot);
					struct.actions.add(element);
				}
			}
			struct.startRPM = iprot.readI32();
			struct.setStartRPMIsSet(true);
			// Reads the one-bit presence set; a bikerColour value follows in the stream only when
			// bit 0 is on.
			BitSet incoming = iprot.readBitSet(1);
			if (incoming.get(0)) {
				struct.bikerColour = iprot.readI32();
				struct.setBikerColourIsSet(true);
			}
		}
	}

}
