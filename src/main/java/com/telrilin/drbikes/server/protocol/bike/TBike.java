/*
 * Holds one bike record (a short id, a list of TModInfo entries, a TBikeLevel and two optional int
 * colors) and moves it to and from Thrift protocols. The read and write methods look up a scheme
 * factory by the protocol's scheme class. The standard scheme writes tagged fields ending in a
 * stop marker. The tuple scheme writes the three required values in a fixed order, then a two-bit
 * presence set for the colors. The bikeId, color and bikerColor fields record presence in
 * __isset_bitfield, while mods and bikeLevel count as present when non-null. Java serialization is
 * routed through the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.bike;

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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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
 * compareTo takes a plain Object and casts it, so comparing against anything that is not a TBike
 * throws ClassCastException.
 */
public class TBike implements Serializable, Cloneable, Comparable, TBase {
	/**
	 * Struct name handed to writeStructBegin by the standard writer.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("TBike");

	// thrift type codes: 0 = stop, 6 = i16, 8 = i32, 12 = struct, 15 = list
	private static final TField BIKE_ID_FIELD_DESC = new TField("bikeId", (byte) 6, (short) 1);
	/**
	 * Only the field header is described here; the element type (12, struct) and the count are
	 * written separately in writeListBegin.
	 */
	private static final TField MODS_FIELD_DESC = new TField("mods", (byte) 15, (short) 2);
	private static final TField BIKE_LEVEL_FIELD_DESC = new TField("bikeLevel", (byte) 8, (short) 3);
	private static final TField COLOR_FIELD_DESC = new TField("color", (byte) 8, (short) 4);
	private static final TField BIKER_COLOR_FIELD_DESC = new TField("bikerColor", (byte) 8, (short) 5);

	/**
	 * The key is the scheme class a protocol reports from getScheme(). A protocol reporting any
	 * other class gets null from this map, and read or write then fail with NullPointerException.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>();

	static {
		// Registers both supported encodings once, when the class loads.
		schemeFactories.put(StandardScheme.class, new StandardSchemeFactory());
		schemeFactories.put(TupleScheme.class, new TupleSchemeFactory());
	}

	/**
	 * Zero is a legal id, so presence is kept in bit 0 of __isset_bitfield rather than in the
	 * value.
	 */
	private short bikeId;
	/**
	 * Presence means non-null, so an empty list still counts as set and passes validate.
	 */
	private List<TModInfo> mods;
	/**
	 * Null means unset; there is no isset bit for this field.
	 */
	private TBikeLevel bikeLevel;
	private int color;
	private int bikerColor;

	/**
	 * The set of fields this struct contains.
	 */
	public enum _Fields implements TFieldIdEnum {
		BIKE_ID((short) 1, "bikeId"),
		MODS((short) 2, "mods"),
		BIKE_LEVEL((short) 3, "bikeLevel"),
		COLOR((short) 4, "color"),
		BIKER_COLOR((short) 5, "bikerColor");

		/**
		 * Filled once by the static block below from every constant, so findByName needs an exact,
		 * case-sensitive field name.
		 */
		private static final Map<String, _Fields> nameToField = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				nameToField.put(field.getFieldName(), field);
			}
		}

		private final short m_thriftId;
		private final String m_fieldName;

		/**
		 * Find the _Fields constant that matches fieldId, or null if its
		 * not found.
		 */
		public static _Fields findByThriftId(int Id) {
			// Maps a wire field id to its constant. Ids outside 1 to 5 give null, and fieldForId
			// passes that null on.
			switch (Id) {
				case 1:
					return BIKE_ID;
				case 2:
					return MODS;
				case 3:
					return BIKE_LEVEL;
				case 4:
					return COLOR;
				case 5:
					return BIKER_COLOR;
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
				// Unknown ids become an IllegalArgumentException that carries the id in its
				// message.
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			}
			return fields;
		}

		/**
		 * Find the _Fields constant that matches name, or null if its not found.
		 */
		public static _Fields findByName(String name) {
			return nameToField.get(name);
		}

		/**
		 * Each constant stores its wire id and the field name used in the nameToField lookup.
		 */
		_Fields(short thriftId, String fieldName) {
			m_thriftId = thriftId;
			m_fieldName = fieldName;
		}

		@Override
		public final short getThriftFieldId() {
			return m_thriftId;
		}

		@Override
		public final String getFieldName() {
			return m_fieldName;
		}
	}

	// isset id assignments
	private static final int BIKE_ID_ISSET_BIT = 0;
	/**
	 * Bit positions inside __isset_bitfield for the three primitive fields.
	 */
	private static final int COLOR_ISSET_BIT = 1;
	private static final int BIKER_COLOR_ISSET_BIT = 2;

	/**
	 * Presence flags for the primitive fields. For example, bikeId and bikerColor set with color
	 * unset gives binary 101, which is 5.
	 */
	private byte __isset_bitfield = 0;
	/**
	 * Lists the two fields marked optional (requirement type 2) in metaDataMap below.
	 */
	private _Fields optionals[] = {_Fields.COLOR, _Fields.BIKER_COLOR};
	/**
	 * Read-only metadata per field: requirement type and value type, including the element struct
	 * for mods and the enum class for bikeLevel.
	 */
	public static final Map<_Fields, FieldMetaData> metaDataMap;

	static {
		// requirement types: 1 = required, 2 = optional
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.BIKE_ID, new FieldMetaData("bikeId", (byte) 1,
				new FieldValueMetaData((byte) 6)));
		tmpMap.put(_Fields.MODS, new FieldMetaData("mods", (byte) 1,
				new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, TModInfo.class))));
		tmpMap.put(_Fields.BIKE_LEVEL, new FieldMetaData("bikeLevel", (byte) 1,
				new EnumMetaData(TType.ENUM, TBikeLevel.class)));
		tmpMap.put(_Fields.COLOR, new FieldMetaData("color", (byte) 2,
				new FieldValueMetaData((byte) 8)));
		tmpMap.put(_Fields.BIKER_COLOR, new FieldMetaData("bikerColor", (byte) 2,
				new FieldValueMetaData((byte) 8)));
		// Wrapped as unmodifiable and registered with FieldMetaData so generic Thrift code can
		// look up this struct's field layout by class.
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(TBike.class, metaDataMap);
	}

	public TBike() {
	}

	/**
	 * Sets the bikeId bit but leaves both color bits clear. The mods list is stored by reference,
	 * so later changes to the caller's list show up here.
	 */
	public TBike(short bikeId, List<TModInfo> mods, TBikeLevel bikeLevel) {
		this();
		this.bikeId = bikeId;
		setBikeIdIsSet(true);
		this.mods = mods;
		this.bikeLevel = bikeLevel;
	}

	/** Performs a deep copy on <i>other</i>. */
	public TBike(TBike other) {
		// Copying the bitfield first carries over presence for all three primitives. Mods are
		// rebuilt element by element with the TModInfo copy constructor, and null mods stay null.
		// The bikeLevel reference is reused as is.
		__isset_bitfield = other.__isset_bitfield;
		this.bikeId = other.bikeId;
		if (other.isSetMods()) {
			List<TModInfo> __this__mods = new ArrayList<TModInfo>(other.mods.size());
			for (TModInfo other_element : other.mods) {
				__this__mods.add(new TModInfo(other_element));
			}
			this.mods = __this__mods;
		}
		if (other.isSetBikeLevel()) {
			this.bikeLevel = other.bikeLevel;
		}
		this.color = other.color;
		this.bikerColor = other.bikerColor;
	}

	@Override
	public final TBase deepCopy() {
		return new TBike(this);
	}

	/** Returns the value of the field with the given thrift <code>_Fields</code> value. */
	@Override
	public final Object getFieldValue(TFieldIdEnum field) {
		// Primitive values come back boxed (Short or Integer) even when their isset bit is clear,
		// so an unset color returns 0. A TFieldIdEnum that is not a _Fields fails the cast.
		switch ((_Fields) field) {
			case BIKE_ID:
				return bikeId;
			case MODS:
				return mods;
			case BIKE_LEVEL:
				return bikeLevel;
			case COLOR:
				return color;
			case BIKER_COLOR:
				return bikerColor;
			default:
				throw new IllegalStateException();
		}
	}

	/**
	 * Same field-to-value mapping as the public overload, taking a _Fields directly.
	 */
	private Object getFieldValue(_Fields field) {
		switch (field) {
			case BIKE_ID:
				return bikeId;
			case MODS:
				return mods;
			case BIKE_LEVEL:
				return bikeLevel;
			case COLOR:
				return color;
			case BIKER_COLOR:
				return bikerColor;
			default:
				throw new IllegalStateException();
		}
	}

	/**
	 * Returns a thrift field corresponding to the given ID, or null if not found.
	 */
	@Override
	public final TFieldIdEnum fieldForId(int fieldId) {
		// Returns null for unknown ids instead of throwing.
		return _Fields.findByThriftId(fieldId);
	}

	/**
	 * Returns the bike id.
	 */
	public final short getBikeId() {
		return this.bikeId;
	}

	/**
	 * Lightweight mutator method: sets the bike id.
	 */
	private void setBikeId(short id) {
		// Assigns the value and marks it present, so equals, compareTo and validate see it.
		this.bikeId = id;
		setBikeIdIsSet(true);
	}

	private void unsetBikeId() {
		// Clears only the flag; the stored short remains but is treated as absent.
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, BIKE_ID_ISSET_BIT);
	}

	/**
	 * Returns whether the bike id is set.
	 */
	private boolean isSetBikeId() {
		return EncodingUtils.testBit(__isset_bitfield, BIKE_ID_ISSET_BIT);
	}

	/**
	 * Public so that schemes and callers can flip presence without changing the value.
	 */
	public final void setBikeIdIsSet(boolean set_bit) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, BIKE_ID_ISSET_BIT, set_bit);
	}

	private int getModsSize() {
		// Null and empty both give 0, so this cannot tell an unset list from an empty one.
		return (this.mods == null) ? 0 : this.mods.size();
	}

	private Iterator<TModInfo> getModsIterator() {
		// Returns null rather than an empty iterator when mods is unset.
		return (this.mods == null) ? null : this.mods.iterator();
	}

	private void addToMods(TModInfo elem) {
		// Creates the list on first use, which also makes mods count as set.
		if (mods == null) {
			mods = new ArrayList<TModInfo>();
		}
		mods.add(elem);
	}

	/**
	 * Returns the mods list.
	 */
	public final List<TModInfo> getMods() {
		// Returns the live list; changes made through it alter this struct.
		return this.mods;
	}

	/**
	 * Mutator method for MODS field.
	 */
	private void setMods(List<TModInfo> mods) {
		this.mods = mods;
	}

	private void unsetMods() {
		this.mods = null;
	}

	// Returns true if field mods is set (has been assigned a value) and false otherwise
	private boolean isSetMods() {
		return this.mods != null;
	}

	private static void modsNoOp() {
	}

	/**
	 * Returns the bike level.
	 */
	private TBikeLevel getBikeLevel() {
		return this.bikeLevel;
	}

	/**
	 * Mutator method for the bike level.
	 */
	private void setBikeLevel(TBikeLevel level) {
		this.bikeLevel = level;
	}

	private void unsetBikeLevel() {
		this.bikeLevel = null;
	}

	/**
	 * Returns whether the bike level is set.
	 */
	private boolean isSetBikeLevel() {
		// Presence for bikeLevel is just a null check.
		return this.bikeLevel != null;
	}

	private static void bikeLevelNoOp() {
	}

	/**
	 * Returns the bike color.
	 */
	public final int getColor() {
		return this.color;
	}

	/**
	 * Lightweight mutator method for bike color.
	 */
	public final void setColor(int color) {
		// Setting the bit makes the color take part in equals, hashCode, compareTo, toString and
		// both writers.
		this.color = color;
		setColorIsSet(true);
	}

	private void unsetColor() {
		// The int keeps its old value, but every presence-aware method ignores it once the bit is
		// clear.
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, COLOR_ISSET_BIT);
	}

	/**
	 * Returns whether the bike color is set.
	 */
	public final boolean isSetColor() {
		return EncodingUtils.testBit(__isset_bitfield, COLOR_ISSET_BIT);
	}

	public final void setColorIsSet(boolean set_bit) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, COLOR_ISSET_BIT, set_bit);
	}

	private int getBikerColor() {
		return this.bikerColor;
	}

	private void setBikerColor(int bikerColor) {
		this.bikerColor = bikerColor;
		setBikerColorIsSet(true);
	}

	private void unsetBikerColor() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, BIKER_COLOR_ISSET_BIT);
	}

	/**
	 * Returns whether the biker color is set.
	 */
	public final boolean isSetBikerColor() {
		return EncodingUtils.testBit(__isset_bitfield, BIKER_COLOR_ISSET_BIT);
	}

	public final void setBikerColorIsSet(boolean set_bit) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, BIKER_COLOR_ISSET_BIT, set_bit);
	}

	@Override
	public final void setFieldValue(TFieldIdEnum field, Object value) {
		// A null value unsets the field; any other value is cast to the field's boxed type. For
		// example, passing an Integer for BIKE_ID throws ClassCastException because it is cast to
		// Short.
		switch ((_Fields) field) {
			case BIKE_ID:
				if (value == null) {
					unsetBikeId();
				} else {
					setBikeId((Short) value);
				}
				break;
			case MODS:
				if (value == null) {
					unsetMods();
				} else {
					// Unchecked cast; the caller's list is stored by reference, not copied.
					setMods((List<TModInfo>) value);
				}
				break;
			case BIKE_LEVEL:
				if (value == null) {
					unsetBikeLevel();
				} else {
					setBikeLevel((TBikeLevel) value);
				}
				break;
			case COLOR:
				if (value == null) {
					unsetColor();
				} else {
					setColor((Integer) value);
				}
				break;
			case BIKER_COLOR:
				if (value == null) {
					unsetBikerColor();
				} else {
					setBikerColor((Integer) value);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Same dispatch as the public overload, for callers already holding a _Fields.
	 */
	private void setFieldValue(_Fields field, Object value) {
		switch (field) {
			case BIKE_ID:
				if (value == null) {
					unsetBikeId();
				} else {
					setBikeId((Short) value);
				}
				break;
			case MODS:
				if (value == null) {
					unsetMods();
				} else {
					setMods((List<TModInfo>) value);
				}
				break;
			case BIKE_LEVEL:
				if (value == null) {
					unsetBikeLevel();
				} else {
					setBikeLevel((TBikeLevel) value);
				}
				break;
			case COLOR:
				if (value == null) {
					unsetColor();
				} else {
					setColor((Integer) value);
				}
				break;
			case BIKER_COLOR:
				if (value == null) {
					unsetBikerColor();
				} else {
					setBikerColor((Integer) value);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final boolean isSet(TFieldIdEnum field) {
		// Rejects null up front; otherwise the switch on a null enum would throw
		// NullPointerException instead.
		if (field == null) {
			throw new IllegalArgumentException();
		}
		switch ((_Fields) field) {
			case BIKE_ID:
				return isSetBikeId();
			case MODS:
				return isSetMods();
			case BIKE_LEVEL:
				return isSetBikeLevel();
			case COLOR:
				return isSetColor();
			case BIKER_COLOR:
				return isSetBikerColor();
			default:
				throw new IllegalStateException();
		}
	}

	/**
	 * Private twin of the public isSet with the same null check and mapping.
	 */
	private boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}
		switch (field) {
			case BIKE_ID:
				return isSetBikeId();
			case MODS:
				return isSetMods();
			case BIKE_LEVEL:
				return isSetBikeLevel();
			case COLOR:
				return isSetColor();
			case BIKER_COLOR:
				return isSetBikerColor();
			default:
				throw new IllegalStateException();
		}
	}

	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof TBike) {
			return isEqualTo((TBike) that);
		} else {
			return false;
		}
	}

	/**
	 * The bikeId values are compared directly, ignoring its isset bit. For each other field, set
	 * on one side only means unequal, unset on both means equal, and values are compared only when
	 * both are set. For example, color 0 with its bit set differs from color 0 unset.
	 */
	public final boolean isEqualTo(TBike that) {
		if (that == null) {
			return false;
		}
		if (this.bikeId != that.bikeId) {
			return false;
		}
		boolean this_present_mods = this.isSetMods();
		boolean that_present_mods = that.isSetMods();
		if (this_present_mods || that_present_mods) {
			if (!this_present_mods || !that_present_mods) {
				return false;
			}
			// List.equals compares element by element in order, so the same mods in a different
			// order make the structs unequal.
			if (!this.mods.equals(that.mods)) {
				return false;
			}
		}

		boolean this_present_bikeLevel = this.isSetBikeLevel();
		boolean that_present_bikeLevel = that.isSetBikeLevel();
		if (this_present_bikeLevel || that_present_bikeLevel) {
			if (!(this_present_bikeLevel && that_present_bikeLevel)) {
				return false;
			}
			if (!this.bikeLevel.equals(that.bikeLevel)) {
				return false;
			}
		}

		boolean this_present_color = this.isSetColor();
		boolean that_present_color = that.isSetColor();
		if (this_present_color || that_present_color) {
			if (!(this_present_color && that_present_color)) {
				return false;
			}
			if (this.color != that.color) {
				return false;
			}
		}

		boolean this_present_bikerColor = this.isSetBikerColor();
		boolean that_present_bikerColor = that.isSetBikerColor();
		if (this_present_bikerColor || that_present_bikerColor) {
			if (!(this_present_bikerColor && that_present_bikerColor)) {
				return false;
			}
			if (this.bikerColor != that.bikerColor) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Follows the rules of isEqualTo: a presence flag goes in before each optional value, and
	 * values of unset fields are left out. Stale values behind cleared bits therefore do not
	 * change the hash. The bikeLevel is hashed by its int value.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder hb = new HashCodeBuilder();
		hb.append(true);
		hb.append(bikeId);

		boolean present_mods = isSetMods();
		hb.append(present_mods);
		if (present_mods) {
			hb.append(mods);
		}
		boolean present_bikeLevel = isSetBikeLevel();
		hb.append(present_bikeLevel);
		if (present_bikeLevel) {
			hb.append(bikeLevel.getValue());
		}
		boolean present_color = isSetColor();
		hb.append(present_color);
		if (present_color) {
			hb.append(color);
		}
		boolean present_bikerColor = isSetBikerColor();
		hb.append(present_bikerColor);
		if (present_bikerColor) {
			hb.append(bikerColor);
		}
		return hb.toHashCode();
	}

	@Override
	public final void clear() {
		setBikeIdIsSet(false);
		this.bikeId = 0;
		this.mods = null;
		this.bikeLevel = null;
		setColorIsSet(false);
		this.color = 0;
		setBikerColorIsSet(false);
		this.bikerColor = 0;
	}

	@Override
	public int compareTo(Object o) {
		TBike other = (TBike) o;
		int lastComparison;
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		// Example: this with bikeId unset and other with bikeId set gives false compared to true,
		// which is negative, so this sorts first.
		lastComparison = Boolean.valueOf(isSetBikeId()).compareTo(other.isSetBikeId());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBikeId()) {
			lastComparison = TBaseHelper.compareTo(this.bikeId, other.bikeId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMods()).compareTo(other.isSetMods());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMods()) {
			lastComparison = TBaseHelper.compareTo(this.mods, other.mods);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetBikeLevel()).compareTo(other.isSetBikeLevel());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBikeLevel()) {
			lastComparison = TBaseHelper.compareTo(this.bikeLevel, other.bikeLevel);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetColor()).compareTo(other.isSetColor());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetColor()) {
			lastComparison = TBaseHelper.compareTo(this.color, other.color);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetBikerColor()).compareTo(other.isSetBikerColor());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBikerColor()) {
			lastComparison = TBaseHelper.compareTo(this.bikerColor, other.bikerColor);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Same ordering logic as compareTo(Object), but typed to TBike so no cast is needed.
	 */
	private int compareTo(TBike other) {
		int lastComparison;
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		lastComparison = Boolean.valueOf(isSetBikeId()).compareTo(other.isSetBikeId());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBikeId()) {
			lastComparison = TBaseHelper.compareTo(this.bikeId, other.bikeId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMods()).compareTo(other.isSetMods());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMods()) {
			lastComparison = TBaseHelper.compareTo(this.mods, other.mods);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetBikeLevel()).compareTo(other.isSetBikeLevel());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBikeLevel()) {
			lastComparison = TBaseHelper.compareTo(this.bikeLevel, other.bikeLevel);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetColor()).compareTo(other.isSetColor());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetColor()) {
			lastComparison = TBaseHelper.compareTo(this.color, other.color);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetBikerColor()).compareTo(other.isSetBikerColor());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBikerColor()) {
			lastComparison = TBaseHelper.compareTo(this.bikerColor, other.bikerColor);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	// reads this struct from the protocol
	@Override
	public final void read(TProtocol iprot) throws TException {
		// The protocol decides the encoding, standard or tuple, through its reported scheme class.
		schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	// writes this struct to the protocol
	@Override
	public final void write(TProtocol oprot) throws TException {
		schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// The bikeId, mods and bikeLevel fields are always printed, with null shown as "null".
		// Color and bikerColor appear only when their bits are set, for example TBike(bikeId:3,
		// mods:[], bikeLevel:null).
		StringBuilder sb = new StringBuilder("TBike(");
		boolean first = true;

		sb.append("bikeId:");
		sb.append(this.bikeId);
		first = false;
		if (!first) {
			sb.append(", ");
		}
		sb.append("mods:");
		if (this.mods == null) {
			sb.append("null");
		} else {
			sb.append(this.mods);
		}
		first = false;
		if (!first) {
			sb.append(", ");
		}
		sb.append("bikeLevel:");
		if (this.bikeLevel == null) {
			sb.append("null");
		} else {
			sb.append(this.bikeLevel);
		}
		first = false;
		if (isSetColor()) {
			if (!first) {
				sb.append(", ");
			}
			sb.append("color:");
			sb.append(this.color);
			first = false;
		}
		if (isSetBikerColor()) {
			if (!first) {
				sb.append(", ");
			}
			sb.append("bikerColor:");
			sb.append(this.bikerColor);
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Checks the three required fields in order bikeId, mods, bikeLevel and throws on the first
	 * one missing, with the struct's toString in the message. The colors are never checked.
	 */
	public final void validate() throws TException {
		if (!isSetBikeId()) {
			throw new TProtocolException("Required field 'bikeId' is unset! Struct:" + toString());
		}
		if (!isSetMods()) {
			throw new TProtocolException("Required field 'mods' is unset! Struct:" + toString());
		}
		if (!isSetBikeLevel()) {
			throw new TProtocolException("Required field 'bikeLevel' is unset! Struct:" + toString());
		}
	}

	/**
	 * Java serialization writes the compact-protocol bytes instead of default field data. Because
	 * write runs validate, serializing a struct with a required field missing fails with an
	 * IOException that carries the TException message.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	/**
	 * Custom Java deserialization: the state is rebuilt by a compact-protocol read, so the stream
	 * must hold what writeObject produced.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			// reset the isset bits before reading
			__isset_bitfield = 0;
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	/**
	 * Hands out a new StandardSchemeImpl on every call; read and write ask for one per operation.
	 */
	private static final class StandardSchemeFactory implements SchemeFactory {
		private StandardSchemeFactory() {
		}

		@Override
		public final IScheme getScheme() {
			return new StandardSchemeImpl();
		}
	}

	/**
	 * Field-tagged encoding: each value carries its id and type, so field order on the wire does
	 * not matter to this reader.
	 */
	private static final class StandardSchemeImpl extends StandardScheme {
		private StandardSchemeImpl() {
		}

		// reads the struct
		@Override
		public final void read(TProtocol iprot, TBase struct0) throws TException {
			// Any other TBase type passed in causes a ClassCastException.
			TBike struct = (TBike) struct0;
			TField schemeField;
			// The loop sets only what it reads. Optional fields absent from the input keep
			// whatever value and isset bit the struct already had, so a reused struct should be
			// cleared with clear() first.
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				// Type 0 is the stop marker the writer emits after the last field.
				if (schemeField.type == 0) {
					break;
				}
				// Known ids with an unexpected type are skipped, not rejected, and unknown ids are
				// skipped too, so extra fields from a newer writer are tolerated.
				switch (schemeField.id) {
					case 1: // BIKE_ID
						if (schemeField.type == 6) {
							struct.bikeId = iprot.readI16();
							struct.setBikeIdIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 2: // MODS
						if (schemeField.type == 15) {
							TList _list8 = iprot.readListBegin();
							// Replaces any existing list with a new one sized to the count read
							// from the wire.
							struct.mods = new ArrayList<TModInfo>(_list8.size);
							for (int _i9 = 0; _i9 < _list8.size; ++_i9) {
								TModInfo _elem10;
								_elem10 = new TModInfo();
								_elem10.read(iprot);
								struct.mods.add(_elem10);
							}
							iprot.readListEnd();
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 3: // BIKE_LEVEL
						if (schemeField.type == 8) {
							// Stored from the i32 through findByValue. No bit is set, because
							// presence is the non-null check.
							struct.bikeLevel = TBikeLevel.findByValue(iprot.readI32());
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 4: // COLOR
						if (schemeField.type == 8) {
							struct.color = iprot.readI32();
							struct.setColorIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 5: // BIKER_COLOR
						if (schemeField.type == 8) {
							struct.bikerColor = iprot.readI32();
							struct.setBikerColorIsSet(true);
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

			// check required fields
			struct.validate();
		}

		// writes the struct
		@Override
		public final void write(TProtocol oprot, TBase struct1) throws TException {
			TBike struct = (TBike) struct1;
			// Validation runs before anything is written, so a struct missing a required field
			// produces no partial output.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			oprot.writeFieldBegin(BIKE_ID_FIELD_DESC);
			oprot.writeI16(struct.bikeId);
			oprot.writeFieldEnd();
			// After validate these null checks always pass; they only decide whether the field
			// header is emitted.
			if (struct.mods != null) {
				oprot.writeFieldBegin(MODS_FIELD_DESC);
				{
					// The list header carries element type 12 (struct) and the count; each
					// TModInfo then writes itself.
					oprot.writeListBegin(new TList((byte) 12, struct.mods.size()));
					for (TModInfo _iter11 : struct.mods) {
						_iter11.write(oprot);
					}
					oprot.writeListEnd();
				}
				oprot.writeFieldEnd();
			}
			if (struct.bikeLevel != null) {
				oprot.writeFieldBegin(BIKE_LEVEL_FIELD_DESC);
				oprot.writeI32(struct.bikeLevel.getValue());
				oprot.writeFieldEnd();
			}
			// Optional colors are written only when their bits are set, so a reader that lacks
			// them keeps its defaults.
			if (struct.isSetColor()) {
				oprot.writeFieldBegin(COLOR_FIELD_DESC);
				oprot.writeI32(struct.color);
				oprot.writeFieldEnd();
			}
			if (struct.isSetBikerColor()) {
				oprot.writeFieldBegin(BIKER_COLOR_FIELD_DESC);
				oprot.writeI32(struct.bikerColor);
				oprot.writeFieldEnd();
			}
			// The stop marker is what ends the reader's field loop.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

		/**
		 * Static form of the read above, taking a TBike directly; it decodes the same way and
		 * validates at the end.
		 */
		private static void read(TProtocol iprot, TBike struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == 0) {
					break;
				}
				switch (schemeField.id) {
					case 1: // BIKE_ID
						if (schemeField.type == 6) {
							struct.bikeId = iprot.readI16();
							struct.setBikeIdIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 2: // MODS
						if (schemeField.type == 15) {
							TList _list8 = iprot.readListBegin();
							struct.mods = new ArrayList<TModInfo>(_list8.size);
							for (int _i9 = 0; _i9 < _list8.size; ++_i9) {
								TModInfo _elem10;
								_elem10 = new TModInfo();
								_elem10.read(iprot);
								struct.mods.add(_elem10);
							}
							iprot.readListEnd();
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 3: // BIKE_LEVEL
						if (schemeField.type == 8) {
							struct.bikeLevel = TBikeLevel.findByValue(iprot.readI32());
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 4: // COLOR
						if (schemeField.type == 8) {
							struct.color = iprot.readI32();
							struct.setColorIsSet(true);
						} else {
							TProtocolUtil.skip(iprot, schemeField.type);
						}
						break;
					case 5: // BIKER_COLOR
						if (schemeField.type == 8) {
							struct.bikerColor = iprot.readI32();
							struct.setBikerColorIsSet(true);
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

			// check required fields
			struct.validate();
		}

		/**
		 * Static form of the write above with the same validate-first order and field layout.
		 */
		private static void write(TProtocol oprot, TBike struct) throws TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			oprot.writeFieldBegin(BIKE_ID_FIELD_DESC);
			oprot.writeI16(struct.bikeId);
			oprot.writeFieldEnd();
			if (struct.mods != null) {
				oprot.writeFieldBegin(MODS_FIELD_DESC);
				{
					oprot.writeListBegin(new TList((byte) 12, struct.mods.size()));
					for (TModInfo _iter11 : struct.mods) {
						_iter11.write(oprot);
					}
					oprot.writeListEnd();
				}
				oprot.writeFieldEnd();
			}
			if (struct.bikeLevel != null) {
				oprot.writeFieldBegin(BIKE_LEVEL_FIELD_DESC);
				oprot.writeI32(struct.bikeLevel.getValue());
				oprot.writeFieldEnd();
			}
			if (struct.isSetColor()) {
				oprot.writeFieldBegin(COLOR_FIELD_DESC);
				oprot.writeI32(struct.color);
				oprot.writeFieldEnd();
			}
			if (struct.isSetBikerColor()) {
				oprot.writeFieldBegin(BIKER_COLOR_FIELD_DESC);
				oprot.writeI32(struct.bikerColor);
				oprot.writeFieldEnd();
			}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	/**
	 * Hands out a new TupleSchemeImpl on every call.
	 */
	private static final class TupleSchemeFactory implements SchemeFactory {
		private TupleSchemeFactory() {
		}

		@Override
		public final IScheme getScheme() {
			return new TupleSchemeImpl();
		}
	}

	/**
	 * Compact encoding without field headers: reader and writer must agree exactly on field order
	 * and bit layout, so reordering or inserting a value breaks compatibility with existing data.
	 */
	private static final class TupleSchemeImpl extends TupleScheme {
		private TupleSchemeImpl() {
		}

		// writes the struct
		@Override
		public final void write(TProtocol prot, TBase struct1) throws TException {
			TBike struct = (TBike) struct1;
			// Needs a TTupleProtocol for the bit-set calls; any other protocol fails the cast.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Required values are written with no presence markers and without calling validate,
			// so mods and bikeLevel must be non-null here or a NullPointerException follows.
			oprot.writeI16(struct.bikeId);
			oprot.writeI32(struct.mods.size());
			for (TModInfo _iter12 : struct.mods) {
				_iter12.write(oprot);
			}
			oprot.writeI32(struct.bikeLevel.getValue());
			// Bit 0 stands for color and bit 1 for bikerColor. Example: only bikerColor set gives
			// bits {1}, and then only bikerColor's i32 follows.
			BitSet optionals = new BitSet();
			if (struct.isSetColor()) {
				optionals.set(0);
			}
			if (struct.isSetBikerColor()) {
				optionals.set(1);
			}
			// The width 2 must match readBitSet(2) on the reading side.
			oprot.writeBitSet(optionals, 2);
			if (struct.isSetColor()) {
				oprot.writeI32(struct.color);
			}
			if (struct.isSetBikerColor()) {
				oprot.writeI32(struct.bikerColor);
			}
		}

		// reads the struct
		@Override
		public final void read(TProtocol prot, TBase struct1) throws TException {
			// Fields are read in exactly the order the tuple writer emits them, and validate is
			// not called here.
			TBike struct = (TBike) struct1;
			TTupleProtocol iprot = (TTupleProtocol) prot;
			struct.bikeId = iprot.readI16();
			struct.setBikeIdIsSet(true);
			{
				// The count arrives as a plain i32 with no list header; the TList only holds that
				// count for the loop.
				TList _list13 = new TList((byte) 12, iprot.readI32());
				struct.mods = new ArrayList<TModInfo>(_list13.size);
				for (int _i14 = 0; _i14 < _list13.size; ++_i14) {
					TModInfo _elem15;
					_elem15 = new TModInfo();
					_elem15.read(iprot);
					struct.mods.add(_elem15);
				}
			}
			struct.bikeLevel = TBikeLevel.findByValue(iprot.readI32());
			// Presence of the optional values follows the writer's two-bit set, read at the same
			// width.
			BitSet incoming = iprot.readBitSet(2);
			// Colors missing from the bit set leave their existing values and bits untouched, so a
			// reused struct should be cleared first.
			if (incoming.get(0)) {
				struct.color = iprot.readI32();
				struct.setColorIsSet(true);
			}
			if (incoming.get(1)) {
				struct.bikerColor = iprot.readI32();
				struct.setBikerColorIsSet(true);
			}
		}

		/**
		 * Static form of the tuple write above with the same order and bit layout.
		 */
		private static void write(TProtocol prot, TBike struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol) prot;
			oprot.writeI16(struct.bikeId);
			oprot.writeI32(struct.mods.size());
			for (TModInfo _iter12 : struct.mods) {
				_iter12.write(oprot);
			}
			oprot.writeI32(struct.bikeLevel.getValue());
			BitSet optionals = new BitSet();
			if (struct.isSetColor()) {
				optionals.set(0);
			}
			if (struct.isSetBikerColor()) {
				optionals.set(1);
			}
			oprot.writeBitSet(optionals, 2);
			if (struct.isSetColor()) {
				oprot.writeI32(struct.color);
			}
			if (struct.isSetBikerColor()) {
				oprot.writeI32(struct.bikerColor);
			}
		}

		/**
		 * Static form of the tuple read above; it must mirror the tuple write field for field.
		 */
		private static void read(TProtocol prot, TBike struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			struct.bikeId = iprot.readI16();
			struct.setBikeIdIsSet(true);
			{
				TList _list13 = new TList((byte) 12, iprot.readI32());
				struct.mods = new ArrayList<TModInfo>(_list13.size);
				for (int _i14 = 0; _i14 < _list13.size; ++_i14) {
					TModInfo _elem15;
					_elem15 = new TModInfo();
					_elem15.read(iprot);
					struct.mods.add(_elem15);
				}
			}
			struct.bikeLevel = TBikeLevel.findByValue(iprot.readI32());
			BitSet incoming = iprot.readBitSet(2);
			if (incoming.get(0)) {
				struct.color = iprot.readI32();
				struct.setColorIsSet(true);
			}
			if (incoming.get(1)) {
				struct.bikerColor = iprot.readI32();
				struct.setBikerColorIsSet(true);
			}
		}
	}

}
