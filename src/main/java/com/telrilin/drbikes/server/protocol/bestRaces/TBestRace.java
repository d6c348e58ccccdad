/*
 * Holds one best-race record, made of a nested TRatingData struct and two 32-bit integers, time
 * and bikeId, and converts it to and from Thrift protocols. read and write look up a scheme
 * factory by the protocol's scheme class in a static map. The standard scheme writes tagged fields
 * and tolerates unknown ones, while the tuple scheme writes the three values back to back with no
 * tags. ratingData counts as set when non-null, while time and bikeId each keep their set state in
 * one bit of a shared bitfield, which validate checks before each standard write and after each
 * standard read. Java serialization reuses the same Thrift path through the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.bestRaces;

import com.telrilin.drbikes.server.protocol.race.TRatingData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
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
import org.apache.thrift.protocol.TType;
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
   * Comparable and TBase are used as raw types, so compareTo takes Object and casts it to
   * TBestRace itself.
   */
  public class TBestRace implements Serializable, Cloneable, Comparable, TBase
  {
	  /**
	   * Bit 0 records whether time is set and bit 1 whether bikeId is set, while ratingData needs
	   * no bit because null stands for unset. Example: setTime then setBikeId leave the value at
	   * 3, and a later unsetTime leaves 2.
	   */
	  private byte __isset_bitfield = 0;
	private TRatingData ratingData;
	private int time;
	private int bikeId;
	  /**
	   * Descriptors used by the standard scheme: type 12 is Thrift's struct type, 8 is its 32-bit
	   * integer type, and the short is the field id that readers match on.
	   */
	  private final static TStruct struct_desc = new TStruct("TBestRace");
	  private final static TField ratingData_field_desc = new TField("ratingData", (byte)12, (short)1);
	  private final static TField time_field_desc = new TField("time", (byte)8, (short)2);
	  private final static TField bikeId_field_desc = new TField("bikeId", (byte)8, (short)3);
	  private final static int STANDARD_SCHEME_INDEX = 0;
	  private final static int TUPLE_SCHEME_INDEX = 1;
	  /**
	   * Keyed by the scheme class that a protocol reports through getScheme and filled in the
	   * static block, so read and write can find only the two schemes registered there.
	   */
	  private final static Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap();
	  /**
	   * Unmodifiable per-field metadata, also registered with FieldMetaData under this class so
	   * library code can look it up by class.
	   */
	  public final static Map<_Fields, FieldMetaData> metaDataMap;

	  /**
	   * Boxes the two int fields. An unset time or bikeId still returns its stored number, because
	   * the getters never consult the bitfield.
	   */
	  @Override
	  public final Object getFieldValue(TFieldIdEnum fieldIdEnum) { _Fields field = (_Fields) fieldIdEnum; switch (field) { case RATING_DATA:
	        return getRatingData();
	      case TIME:
	        return Integer.valueOf(getTime());
	      case BIKE_ID:
	        return Integer.valueOf(getBikeId());
	    }
	    throw new IllegalStateException();
	  }

	  @Override
	  public final TFieldIdEnum fieldForId(int fieldId) { return _Fields.findByThriftId(fieldId); }

	  /**
	   * A null value unsets the field, and for time and bikeId that clears only the bit and leaves
	   * the old number in place. A non-null value of the wrong type throws ClassCastException at
	   * the cast.
	   */
	  @Override
	  public final void setFieldValue(TFieldIdEnum fieldIdEnum, Object value) { _Fields field = (_Fields) fieldIdEnum;
	    switch (field) { case RATING_DATA:
	        if (value == null) {
	          unsetRatingData();
	        } else
	          setRatingData((TRatingData)value);

	        break;
	      case TIME:
	        if (value == null) {
	          unsetTime();
	        } else
	          setTime(((Integer)value).intValue());

	        break;
	      case BIKE_ID:
	        if (value == null)
	          unsetBikeId();
	        else
	          setBikeId(((Integer)value).intValue());

	      }
	  }

	  /**
	   * Rejects a null field id with IllegalArgumentException before dispatching to the per-field
	   * presence check.
	   */
	  @Override
	  public final boolean isSet(TFieldIdEnum fieldIdEnum) { if (fieldIdEnum == null) {
	      throw new IllegalArgumentException();
	      }

	      _Fields field = (_Fields) fieldIdEnum;
	      switch (field) {
	      case RATING_DATA:
	        return isSetRatingData();
	      case TIME:
	        return isSetTime();
	      case BIKE_ID:
	        return isSetBikeId();
	    }
	    throw new IllegalStateException();
	  }

	  /**
	   * Any object that is not a TBestRace compares unequal, and the field-by-field work is done
	   * by isEqualTo.
	   */
	  @Override
	  public boolean equals(Object that) {
	    if (that == null || !(that instanceof TBestRace))
	        return false;
	    return isEqualTo((TBestRace)that);
	  }

	  /**
	   * ratingData contributes only when present, whereas time and bikeId always add a true flag
	   * and their value. Two objects that differ only in a set bit therefore hash alike, matching
	   * isEqualTo, which ignores those bits.
	   */
	  @Override
	  public int hashCode()
	  {
	    HashCodeBuilder hcb = new HashCodeBuilder();

	    boolean present_ratingData = isSetRatingData();
	    hcb.append(present_ratingData);
	    if (present_ratingData) {
	      hcb.append(ratingData);
	    }

	    boolean present_time = true;
	    hcb.append(present_time);
	    if (present_time) {
	      hcb.append(time);
	    }

	    boolean present_bikeId = true;
	    hcb.append(present_bikeId);
	    if (present_bikeId) {
	      hcb.append(bikeId);
	    }

	    return hcb.toHashCode();
	  }

	  /**
	   * Uses the same ordering as compareTo but takes an already typed TBestRace.
	   */
	  private int compareToOther(TBestRace other)
	  {
	      if (!getClass().equals(other.getClass())) {
	          return getClass().getName().compareTo(other.getClass().getName());
	              }

	          int lastComparison = 0;

	          // Boolean ordering puts false before true, so an object lacking a field sorts before
	          // one that has it.
	          lastComparison = Boolean.valueOf(isSetRatingData()).compareTo(Boolean.valueOf(other.isSetRatingData()));
	          if (lastComparison != 0) {
	            return lastComparison;
	          }
	          if (isSetRatingData()) {
	            lastComparison = TBaseHelper.compareTo(ratingData, other.ratingData);
	            if (lastComparison != 0) {
	              return lastComparison;
	            }
	          }
	          lastComparison = Boolean.valueOf(isSetTime()).compareTo(Boolean.valueOf(other.isSetTime()));
	          if (lastComparison != 0) {
	            return lastComparison;
	          }
	          if (isSetTime()) {
	            lastComparison = TBaseHelper.compareTo(time, other.time);
	            if (lastComparison != 0) {
	              return lastComparison;
	            }
	          }
	          lastComparison = Boolean.valueOf(isSetBikeId()).compareTo(Boolean.valueOf(other.isSetBikeId()));
	          if (lastComparison != 0) {
	            return lastComparison;
	          }
	          if (isSetBikeId()) {
	            lastComparison = TBaseHelper.compareTo(bikeId, other.bikeId);
	            if (lastComparison != 0) {
	              return lastComparison;
	            }
	          }
	          return 0;
	  }

	  private static _Fields fieldForThriftId(int fieldId)
	  {
	    return _Fields.findByThriftId(fieldId);
	  }

	  /**
	   * If the protocol reports a scheme class other than the two registered keys, get returns
	   * null and this call throws NullPointerException.
	   */
	  @Override
	  public final void read(TProtocol iprot) throws TException
	  {
	    schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
	  }

	  @Override
	  public final void write(TProtocol oprot) throws TException {
	    schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
	  }

	  /**
	   * ratingData prints through its own toString or as null, while time and bikeId print their
	   * stored numbers whether set or not. Example: no ratingData, time 95 and bikeId 4 give
	   * TBestRace(ratingData:null, time:95, bikeId:4).
	   */
	  @Override
	  public String toString() {
	    StringBuilder sb = new StringBuilder("TBestRace(");
	    boolean first = true;

	    sb.append("ratingData:");
	    if (ratingData == null)
	      sb.append("null");
	    else {
	      sb.append(ratingData);
	    }
	    first = false;
	    if (!first) sb.append(", ");
	    sb.append("time:");
	    sb.append(time);
	    first = false;
	    if (!first) sb.append(", ");
	    sb.append("bikeId:");
	    sb.append(bikeId);
	    first = false;
	    sb.append(")");
	    return sb.toString();
	  }

	  /**
	   * Checks the fields in id order and reports the first one missing, then asks the nested
	   * struct to validate itself.
	   */
	  public final void validate() throws TException {
	    if (!isSetRatingData()) {
	      throw new TProtocolException("Required field 'ratingData' is unset! Struct:" + toString());
	    }if (!isSetTime())
	    {
	      throw new TProtocolException("Required field 'time' is unset! Struct:" + toString());
	    }if (!isSetBikeId())
	    {
	      throw new TProtocolException("Required field 'bikeId' is unset! Struct:" + toString());
	    }if (ratingData != null)
	    {
	      ratingData.validate();
	    }
	  }

	  /**
	   * Java serialization hands the object stream to Thrift's compact protocol, and a TException
	   * becomes an IOException that keeps only the message.
	   */
	  private void writeObject(ObjectOutputStream out)
	    throws IOException
	  {
	    try
	    {
	      write(new TCompactProtocol(new TIOStreamTransport(out)));
	    } catch (TException te) {
	      throw new IOException(te.getMessage());
	    }
	  }

	  /**
	   * Resets the set bits before reading, so only fields actually found in the stream end up
	   * marked set.
	   */
	  private void readObject(ObjectInputStream in)
	    throws IOException, ClassNotFoundException
	  {
	    try
	    {
	      this.__isset_bitfield = 0;
	      read(new TCompactProtocol(new TIOStreamTransport(in)));
	    } catch (TException te) {
	      throw new IOException(te.getMessage());
	    }
	  }
	  /**
	   * Registers one factory per scheme, then builds the metadata, where requirement code 1 marks
	   * each of the three fields as required, in line with validate.
	   */
	  static
	  {
	    schemeFactories.put(StandardScheme.class, new StandardSchemeFactory((byte)0));
	    schemeFactories.put(TupleScheme.class, new TupleSchemeFactory((byte)0));
	    Map tmpMap = new EnumMap(_Fields.class);
	    tmpMap.put(_Fields.RATING_DATA, new FieldMetaData("ratingData", (byte)1, new StructMetaData(TType.STRUCT, TRatingData.class)));

	    tmpMap.put(_Fields.TIME, new FieldMetaData("time", (byte)1, new FieldValueMetaData((byte)8)));

	    tmpMap.put(_Fields.BIKE_ID, new FieldMetaData("bikeId", (byte)1, new FieldValueMetaData((byte)8)));

	    metaDataMap = Collections.unmodifiableMap(tmpMap);
	    FieldMetaData.addStructMetaDataMap(TBestRace.class, metaDataMap);
	  }

	  /**
	   * Links each Thrift field id and field name to one of the three fields.
	   */
	  public static enum _Fields
	    implements TFieldIdEnum
	   {
	    RATING_DATA((short)1, "ratingData"),
	    TIME((short)2, "time"),
	    BIKE_ID((short)3, "bikeId");

	    private static final Map<String, _Fields> byName = new HashMap();
	     private final short _thriftId;
	     private final String _fieldName;

	    /**
	     * Returns null for any id other than 1, 2 or 3, and findByThriftIdOrThrow turns that null
	     * into IllegalArgumentException.
	     */
	    public static _Fields findByThriftId(int fieldId)
	    {
	      switch (fieldId) { case 1:
	        return RATING_DATA;
	      case 2:
	        return TIME;
	      case 3:
	        return BIKE_ID; }

	      return null;
	    }

	    public static _Fields findByThriftIdOrThrow(int fieldId)
	    {
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Exact, case-sensitive lookup in byName, so an unknown name yields null.
	     */
	    public static _Fields findByName(String name)
	    {
	      return byName.get(name);
	    }

	    private _Fields(short thriftId, String fieldName) { this._thriftId = thriftId;
	      this._fieldName = fieldName; }

	    @Override
	    public final short getThriftFieldId() {
	      return this._thriftId;
	      }

	    @Override
	    public final String getFieldName() {
	      return this._fieldName;
	      }
	    static {
	      // Runs once at class load, after all three constants exist, so byName ends up holding
	      // every field name.
	      Iterator<_Fields> it = EnumSet.allOf(_Fields.class).iterator();

	      while (it.hasNext()) {
	        _Fields field = it.next();
	        byName.put(field.getFieldName(), field);
	      }
	    }
	  }

	  /**
	   * Writes no field headers and no stop marker, so both sides must agree on the exact order
	   * ratingData, time, bikeId, and every field is treated as present.
	   */
	  private static final class TupleBestRaceScheme extends TupleScheme {
	    private TupleBestRaceScheme() { }

	    TupleBestRaceScheme(byte ignored) {
	      this();
	    }

	    @Override
	    public final void write(TProtocol prot, TBase struct) throws TException {
	      TBestRace race = (TBestRace)struct;
	      TTupleProtocol oprot = (TTupleProtocol)prot;
	      // ratingData is dereferenced directly, so it must be non-null before a tuple write.
	      race.ratingData.write(oprot);
	      oprot.writeI32(race.time);
	      oprot.writeI32(race.bikeId);
	    }

	    @Override
	    public final void read(TProtocol prot, TBase struct) throws TException {
	      TBestRace race = (TBestRace)struct;
	      TTupleProtocol iprot = (TTupleProtocol)prot;
	      // Any existing ratingData is replaced with a new object that the nested read then fills.
	      race.ratingData = new TRatingData();
	      race.ratingData.read(iprot);
	      race.time = iprot.readI32();
	      // The set bits are raised by hand because direct field assignment bypasses setTime and
	      // setBikeId.
	      race.setTimeIsSet(true);
	      race.bikeId = iprot.readI32();
	      race.setBikeIdIsSet(true);
	    }

	    /**
	     * Same steps as write above, taking an already typed TBestRace.
	     */
	    private static void writeStruct(TProtocol prot, TBestRace race) throws TException {
	      TTupleProtocol oprot = (TTupleProtocol)prot;
	      race.ratingData.write(oprot);
	      oprot.writeI32(race.time);
	      oprot.writeI32(race.bikeId);
	    }

	    /**
	     * Same steps as read above, taking an already typed TBestRace.
	     */
	    private static void readStruct(TProtocol prot, TBestRace race) throws TException {
	      TTupleProtocol iprot = (TTupleProtocol)prot;
	      race.ratingData = new TRatingData();
	      race.ratingData.read(iprot);
	      race.time = iprot.readI32();
	      race.setTimeIsSet(true);
	      race.bikeId = iprot.readI32();
	      race.setBikeIdIsSet(true);
	    }
	  }

	  /**
	   * Returns a new scheme object on each call, and the byte constructor argument is not read.
	   */
	  private static final class TupleSchemeFactory
	    implements SchemeFactory
	  {
	    private TupleSchemeFactory() { }

	    TupleSchemeFactory(byte ignored) {
	      this();
	    }

	    @Override
	    public final IScheme getScheme()
	    {
	      return new TupleBestRaceScheme((byte)0);
	    }

	    private static TupleBestRaceScheme newScheme()
	    {
	      return new TupleBestRaceScheme((byte)0);
	    }
	  }

	  private static final class StandardBestRaceScheme extends StandardScheme {
	    private StandardBestRaceScheme() { }

	    StandardBestRaceScheme(byte ignored) {
	      this();
	    }

	    /**
	     * validate runs first, so a struct with any field unset throws TProtocolException before
	     * anything is written. After validate passes ratingData is non-null, so field 1 is always
	     * emitted.
	     */
	    @Override
	    public final void write(TProtocol oprot, TBase base) throws TException {
	      TBestRace struct = (TBestRace)base;
	      struct.validate();

	      oprot.writeStructBegin(TBestRace.struct_desc);
	      if (struct.ratingData != null) {
	        oprot.writeFieldBegin(TBestRace.ratingData_field_desc);
	        struct.ratingData.write(oprot);
	        oprot.writeFieldEnd();
	      }
	      oprot.writeFieldBegin(TBestRace.time_field_desc);
	      oprot.writeI32(struct.time);
	      oprot.writeFieldEnd();
	      oprot.writeFieldBegin(TBestRace.bikeId_field_desc);
	      oprot.writeI32(struct.bikeId);
	      oprot.writeFieldEnd();
	      // The stop marker ends the field list so a reader's loop knows where this struct ends.
	      oprot.writeFieldStop();
	      oprot.writeStructEnd();
	    }

	    @Override
	    public final void read(TProtocol iprot, TBase base) throws TException {
	      TBestRace struct = (TBestRace)base;
	      iprot.readStructBegin();
	      while (true)
	       {
	        TField schemeField = iprot.readFieldBegin();
	        // Type 0 is Thrift's stop marker, which ends the loop.
	        if (schemeField.type == 0) {
	          break;
	        }
	        switch (schemeField.id) {
	        case 1:
	          if (schemeField.type == 12) {
	            struct.ratingData = new TRatingData();
	            struct.ratingData.read(iprot);
	          } else {
	            TProtocolUtil.skip(iprot, schemeField.type);
	          }
	          break;
	        case 2:
	          if (schemeField.type == 8) {
	            struct.time = iprot.readI32();
	            struct.setTimeIsSet(true);
	          } else {
	            TProtocolUtil.skip(iprot, schemeField.type);
	          }
	          break;
	        case 3:
	          if (schemeField.type == 8) {
	            struct.bikeId = iprot.readI32();
	            struct.setBikeIdIsSet(true);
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
	      // Validation waits until the whole struct has been consumed, so the protocol is left
	      // after the struct end even when a required field turns out missing.
	      struct.validate();
	    }

	    /**
	     * Same steps as read above, taking an already typed TBestRace.
	     */
	    private static void readStruct(TProtocol iprot, TBestRace struct) throws TException {
	      iprot.readStructBegin();
	      while (true)
	       {
	        TField schemeField = iprot.readFieldBegin();
	        if (schemeField.type == 0) {
	          break;
	        }
	        switch (schemeField.id) {
	        case 1:
	          if (schemeField.type == 12) {
	            struct.ratingData = new TRatingData();
	            struct.ratingData.read(iprot);
	          } else {
	            TProtocolUtil.skip(iprot, schemeField.type);
	          }
	          break;
	        case 2:
	          if (schemeField.type == 8) {
	            struct.time = iprot.readI32();
	            struct.setTimeIsSet(true);
	          } else {
	            TProtocolUtil.skip(iprot, schemeField.type);
	          }
	          break;
	        case 3:
	          if (schemeField.type == 8) {
	            struct.bikeId = iprot.readI32();
	            struct.setBikeIdIsSet(true);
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
	     * Same steps as write above, taking an already typed TBestRace.
	     */
	    private static void writeStruct(TProtocol oprot, TBestRace struct) throws TException {
	      struct.validate();

	      oprot.writeStructBegin(TBestRace.struct_desc);
	      if (struct.ratingData != null) {
	        oprot.writeFieldBegin(TBestRace.ratingData_field_desc);
	        struct.ratingData.write(oprot);
	        oprot.writeFieldEnd();
	      }
	      oprot.writeFieldBegin(TBestRace.time_field_desc);
	      oprot.writeI32(struct.time);
	      oprot.writeFieldEnd();
	      oprot.writeFieldBegin(TBestRace.bikeId_field_desc);
	      oprot.writeI32(struct.bikeId);
	      oprot.writeFieldEnd();
	      oprot.writeFieldStop();
	      oprot.writeStructEnd();
	    }
	  }

	  /**
	   * Returns a new standard scheme on each call, and the byte constructor argument is not read.
	   */
	  private static final class StandardSchemeFactory implements SchemeFactory {
	    private StandardSchemeFactory() {  }

	    StandardSchemeFactory(byte ignored) {
	      this();
	    }

	    @Override
	    public final IScheme getScheme() {
	      return new StandardBestRaceScheme((byte)0);
	    }

	    private static StandardBestRaceScheme newScheme() {
	      return new StandardBestRaceScheme((byte)0);
	    }
	  }

	/**
	 * Leaves ratingData null and both bits clear, so validate fails until all three fields are
	 * set.
	 */
	public TBestRace()
	{
	}

	  /**
	   * Copies the set bits wholesale, deep-copies ratingData through TRatingData's copy
	   * constructor, and copies the int values even when they are unset.
	   */
	  public TBestRace(TBestRace other)
	  {
	    this.__isset_bitfield = other.__isset_bitfield;
	    if (other.isSetRatingData()) {
	      this.ratingData = new TRatingData(other.ratingData);
	    }
	    this.time = other.time;

	    this.bikeId = other.bikeId;
	  }

	  /**
	   * Returns an independent copy through the copy constructor, so a later change to the nested
	   * ratingData does not reach the original.
	   */
	  @Override
	  public final TBase deepCopy()
	  {
	    return new TBestRace(this);
	  }

	  private TBestRace copy()
	  {
	    return new TBestRace(this);
	  }

	  /**
	   * Returns every field to its unset state and zero value, leaving an object equal to a
	   * freshly built one.
	   */
	  @Override
	  public final void clear() {
	    this.ratingData = null;

	    setTimeIsSet(false);
	    this.time = 0;

	    setBikeIdIsSet(false);
	    this.bikeId = 0;
	  }

	  /**
	   * Marks time and bikeId set, while ratingData counts as set only if the argument is
	   * non-null.
	   */
	  private TBestRace(TRatingData ratingData, int time, int bikeId)
	  {
	    this();
	    this.ratingData = ratingData;
	    this.time = time;
	    setTimeIsSet(true);
	    this.bikeId = bikeId;
	    setBikeIdIsSet(true);
	  }

	  public final TRatingData getRatingData()
	  {
	    return this.ratingData;
	  }

	  /**
	   * Storing null here has the same effect as unsetRatingData.
	   */
	  private void setRatingData(TRatingData ratingData) {
	    this.ratingData = ratingData;
	  }

	  private void unsetRatingData() {
	    this.ratingData = null;
	  }

	  private boolean isSetRatingData() {
	    return this.ratingData != null;
	  }

	  // Intentionally empty.
	  private static void setRatingDataIsSet() {
	  }

	  public final int getTime()
	  {
	    return this.time;
	  }

	  private void setTime(int time) {
	    this.time = time;
	    setTimeIsSet(true);
	  }

	  /**
	   * Clears only bit 0, so the stored time remains and getTime still returns it.
	   */
	  private void unsetTime() {
	    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
	  }

	  private boolean isSetTime()
	  {
	    return EncodingUtils.testBit(this.__isset_bitfield, 0);
	  }

	  /**
	   * Public so that the scheme readers can mark time as present after assigning the field
	   * directly.
	   */
	  public final void setTimeIsSet(boolean value) {
	    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
	  }

	  public final int getBikeId()
	  {
	    return this.bikeId;
	  }

	  private void setBikeId(int bikeId) {
	    this.bikeId = bikeId;
	    setBikeIdIsSet(true);
	  }

	  /**
	   * Clears only bit 1, so the stored bikeId remains and getBikeId still returns it.
	   */
	  private void unsetBikeId() {
	    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
	  }

	  private boolean isSetBikeId()
	  {
	    return EncodingUtils.testBit(this.__isset_bitfield, 1);
	  }

	  /**
	   * Public so that the scheme readers can mark bikeId as present after assigning the field
	   * directly.
	   */
	  public final void setBikeIdIsSet(boolean value) {
	    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
	  }

	  /**
	   * Typed twin of the public setFieldValue, with the same null-unsets rule.
	   */
	  private void setFieldValue(_Fields field, Object value)
	  {
	    switch (field) { case RATING_DATA:
	        if (value == null) {
	          unsetRatingData();
	        } else
	          setRatingData((TRatingData)value);

	        break;
	      case TIME:
	        if (value == null) {
	          unsetTime();
	        } else
	          setTime(((Integer)value).intValue());

	        break;
	      case BIKE_ID:
	        if (value == null)
	          unsetBikeId();
	        else
	          setBikeId(((Integer)value).intValue());

	      }
	  }

	  /**
	   * Typed twin of getFieldValue, which boxes the int fields.
	   */
	  private Object fieldValueOf(_Fields field)
	  {
	    switch (field) { case RATING_DATA:
	        return getRatingData();
	      case TIME:
	        return Integer.valueOf(getTime());
	      case BIKE_ID:
	        return Integer.valueOf(getBikeId());
	    }
	    throw new IllegalStateException();
	  }

	  /**
	   * Typed twin of isSet, which throws on a null field.
	   */
	  private boolean isFieldSet(_Fields field)
	  {
	    if (field == null) {
	      throw new IllegalArgumentException();
	    }
	    switch (field) {
	    case RATING_DATA:
	      return isSetRatingData();
	    case TIME:
	      return isSetTime();
	    case BIKE_ID:
	      return isSetBikeId();
	    }
	    throw new IllegalStateException();
	  }

	  /**
	   * ratingData matches when both are absent, or when both are present and equal. time and
	   * bikeId are compared by value alone with their set bits ignored, so a cleared object equals
	   * a new one.
	   */
	  private boolean isEqualTo(TBestRace that)
	  {
	    if (that == null) {
	      return false;
	    }
	    boolean this_present_ratingData = isSetRatingData();
	    boolean that_present_ratingData = that.isSetRatingData();
	    boolean ratingData = (!this_present_ratingData) && (!that_present_ratingData);
	    ratingData = (ratingData) || ((this_present_ratingData) && (that_present_ratingData) && (this.ratingData.equals(that.ratingData)));

	    if (!ratingData) {
	      return false;
	    }
	    if (time != that.time)
	    {
	      return false;
	    }
	    if (bikeId != that.bikeId)
	    {
	      return false;
	    }
	    return true;
	  }

	  /**
	   * Orders by ratingData, then time, then bikeId, comparing presence first (unset before set)
	   * and then the value. Example: with equal ratingData, time 90 against 95 returns a negative
	   * result without looking at bikeId.
	   */
	  @Override
	  public int compareTo(Object o) {
	    // A null argument throws NullPointerException at getClass, and a non-TBestRace throws
	    // ClassCastException at this cast.
	    TBestRace other = (TBestRace) o;
	    if (!getClass().equals(other.getClass())) {
	      return getClass().getName().compareTo(other.getClass().getName());
	    }

	    int lastComparison = 0;

	    lastComparison = Boolean.valueOf(isSetRatingData()).compareTo(Boolean.valueOf(other.isSetRatingData()));
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetRatingData()) {
	      lastComparison = TBaseHelper.compareTo(this.ratingData, other.ratingData);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetTime()).compareTo(Boolean.valueOf(other.isSetTime()));
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetTime()) {
	      lastComparison = TBaseHelper.compareTo(this.time, other.time);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetBikeId()).compareTo(Boolean.valueOf(other.isSetBikeId()));
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetBikeId()) {
	      lastComparison = TBaseHelper.compareTo(this.bikeId, other.bikeId);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    return 0;
	  }
	}
