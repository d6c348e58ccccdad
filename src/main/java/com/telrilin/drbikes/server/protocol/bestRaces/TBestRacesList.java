/*
 * Holds a list of TBestRace records as a Thrift struct with one required field, and moves it to
 * and from Thrift protocols. read and write look up a scheme factory by the class the protocol
 * reports from getScheme. The standard scheme writes tagged fields (field id 1, a list of structs)
 * and ends them with a stop marker. The tuple scheme writes only a 32-bit count followed by each
 * element. The standard path checks that races is non-null both before writing and after reading.
 * Java serialization goes through the same write and read over a compact protocol. Copying,
 * equality, hashing and ordering all treat a null list as the field being unset.
 */
package com.telrilin.drbikes.server.protocol.bestRaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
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

public class TBestRacesList implements java.io.Serializable, Cloneable, Comparable, TBase {
  private static final TStruct STRUCT_DESC = new TStruct("TBestRacesList");
  /**
   * Type byte 15 is Thrift's list type and 1 is the field id. Both must match the case that the
   * standard read loop accepts, and the RACES constant.
   */
  private static final TField RACES_FIELD_DESC = new TField("races", (byte)15, (short)1);
  /**
   * Keyed by the scheme class a protocol returns from getScheme. Only the standard and tuple
   * scheme classes are registered here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories;
  static {
    schemeFactories = new HashMap<>();
    schemeFactories.put(StandardScheme.class, new StandardSchemeFactory());
    schemeFactories.put(TupleScheme.class, new TupleSchemeFactory());
  }

  /**
   * A null value means the field is unset. Because the field is required, validate and
   * checkRequired throw while it is null.
   */
  private List<TBestRace> races; // required

  /**
   * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
   */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The id 1 here must agree with RACES_FIELD_DESC and with the case labels in both read loops.
     */
    RACES((short)1, "races");

    /**
     * Filled once from every constant, so a lookup by wire name such as "races" is a single map
     * get.
     */
    private static final Map<String, _Fields> byName = new HashMap<>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Only id 1 resolves. Any other id, for example 2, returns null, which fieldForId passes
      // straight through.
      switch (fieldId) {
        case 1: // RACES
          return RACES;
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
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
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
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public String getFieldName() {
      return _fieldName;
    }
  }

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
    // Requirement byte 1 marks the field as required. The nested metadata describes a list whose
    // elements are TBestRace structs.
    tmpMap.put(_Fields.RACES, new FieldMetaData("races", (byte)1, 
        new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, TBestRace.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers this map under the class, so Thrift's metadata lookup can find the field
    // descriptions by TBestRacesList.class.
    FieldMetaData.addStructMetaDataMap(TBestRacesList.class, metaDataMap);
  }

  @Override
  public Object getFieldValue(TFieldIdEnum field) {
    // A field that is not a _Fields constant causes a ClassCastException here, before the switch
    // is reached.
    switch ((_Fields) field) {
      case RACES:
        return races;

    }
    throw new IllegalStateException();
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void setFieldValue(TFieldIdEnum field, Object value) {
    switch ((_Fields) field) {
      case RACES:
        // Passing null unsets the field rather than storing an empty list.
        if (value == null) {
          races = null;
        } else {
          // The list is stored as given, so later changes the caller makes to it show up in this
          // struct.
          races = (List<TBestRace>)value;
        }
        break;

    }
  }

  @Override
  public boolean isSet(TFieldIdEnum field) {
    _Fields fields = (_Fields) field;
    // A null field is rejected up front instead of failing inside the switch.
    if (fields == null) {
      throw new IllegalArgumentException();
    }

    switch (fields) {
      case RACES:
        return isSetRaces();
    }
    throw new IllegalStateException();
  }

  @Override
  public int compareTo(Object o) {
    TBestRacesList other = (TBestRacesList) o;
    // Objects of different runtime classes are ordered by class name, so the list comparison only
    // runs for the same class.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean false orders before true, so an object with a null list sorts before one holding any
    // list, even an empty one.
    lastComparison = Boolean.valueOf(isSetRaces()).compareTo(other.isSetRaces());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRaces()) {
      // Runs only when both lists are set, because the presence comparison above already returned
      // for mixed cases. TBaseHelper.compareTo orders the two lists.
      lastComparison = TBaseHelper.compareTo(races, other.races);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public TBase deepCopy() {
    return new TBestRacesList(this);
  }

  public TBestRacesList() {
  }

  private TBestRacesList(
    List<TBestRace> races)
  {
    // Calls the no-argument constructor first; the list passed in is then stored without copying.
    this();
    this.races = races;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public TBestRacesList(TBestRacesList other) {
    // Each element is copied through TBestRace's copy constructor, so the new list shares no
    // element objects with the source. A null source list leaves races null.
    if (other.isSetRaces()) {
      // Presized to the source size; for example, three races give an ArrayList of capacity 3.
      List<TBestRace> __this__races = new ArrayList<TBestRace>(other.races.size());
      for (TBestRace other_element : other.races) {
        __this__races.add(new TBestRace(other_element));
      }
      races = __this__races;
    }
  }

  private TBestRacesList copy() {
    return new TBestRacesList(this);
  }

  @Override
  public void clear() {
    races = null;
  }

  private int getRacesSize() {
    // An unset list counts as size 0, the same as an empty one.
    return (races == null) ? 0 : races.size();
  }

  private Iterator<TBestRace> getRacesIterator() {
    // Returns null, not an empty iterator, when the field is unset, so callers must check before
    // iterating.
    return (races == null) ? null : races.iterator();
  }

  private void addToRaces(TBestRace elem) {
    // The list is created on the first add, so adding to a cleared struct makes the field set
    // again.
    if (races == null) {
      races = new ArrayList<TBestRace>();
    }
    races.add(elem);
  }

  public List<TBestRace> getRaces() {
    return this.races;
  }

  private void setRaces(List<TBestRace> races) {
    this.races = races;
  }

  private void unsetRaces() {
    this.races = null;
  }

  /** Returns true if field races is set (has been assigned a value) and false otherwise */
  private boolean isSetRaces() {
    return this.races != null;
  }

  private static void setRacesIsSet() {
  }

  private void setFieldValueTyped(_Fields field, Object value) {
    switch (field) {
    case RACES:
      if (value == null) {
        unsetRaces();
      } else {
        setRaces((List<TBestRace>)value);
      }
      break;

    }
  }

  private Object getFieldValueTyped(_Fields field) {
    switch (field) {
    case RACES:
      return getRaces();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  private boolean isSetTyped(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case RACES:
      return isSetRaces();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof TBestRacesList)
      return this.equalsTo((TBestRacesList)that);
    return false;
  }

  public boolean equalsTo(TBestRacesList that) {
    if (that == null)
      return false;

    // The true && prefix does not change the result; presence is just isSetRaces.
    boolean this_present_races = true && this.isSetRaces();
    boolean that_present_races = true && that.isSetRaces();
    // Both absent counts as equal. One absent counts as unequal. Both present compares with
    // List.equals, which relies on TBestRace.equals element by element.
    if (this_present_races || that_present_races) {
      if (!(this_present_races && that_present_races))
        return false;
      if (!this.races.equals(that.races))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Uses commons-lang HashCodeBuilder so the hash follows the same fields that equalsTo
    // compares.
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
    
    boolean present_races = true && (isSetRaces());
    // The presence flag is appended before the list, so two unset structs hash alike and stay
    // consistent with equalsTo.
    builder.append(present_races);
    if (present_races)
      builder.append(races);

    return builder.toHashCode();
  }

  private int compareToTyped(TBestRacesList other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Same ordering as compareTo: the presence flag first, then the lists only when both are set.
    lastComparison = Boolean.valueOf(isSetRaces()).compareTo(other.isSetRaces());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRaces()) {
      lastComparison = TBaseHelper.compareTo(races, other.races);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  private static _Fields fieldForThriftId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    // Each call asks the factory for a new scheme object, then lets that scheme fill this struct
    // from the protocol.
    schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Throws TProtocolException while races is null; an empty list passes.
   */
  public void validate() throws TException {
    // check for required fields
    if (races == null) {
      throw new TProtocolException("Required field 'races' was not present! Struct: " + toString());
    }
  }

  @Override
  public String toString() {
    // Produces, for example, TBestRacesList(races:null) when unset; otherwise it appends the
    // list's own toString.
    StringBuilder sb = new StringBuilder("TBestRacesList(");
    sb.append("races:");
    if (this.races == null) {
      sb.append("null");
    } else {
      sb.append(this.races);
    }
    sb.append(")");
    return sb.toString();
  }

  public void checkRequired() throws TException {
    if (!isSetRaces()) {
      throw new TProtocolException("Required field 'races' is unset! Struct:" + toString());
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization encodes the struct with the compact protocol directly on the object
      // stream.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      // Only the TException message is carried into the IOException; the original exception is not
      // attached.
      throw new java.io.IOException(te.getMessage());
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Rebuilds the field from the compact encoding written by writeObject, so both methods must
      // use the same protocol.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  private static class StandardSchemeFactory implements SchemeFactory {
    public IScheme getScheme() {
      return new BestRacesStandardScheme();
    }

    private static BestRacesStandardScheme getSchemeTyped() {
      return new BestRacesStandardScheme();
    }
  }

  private static class BestRacesStandardScheme extends StandardScheme {

    @Override
    public void read(TProtocol iprot, TBase base) throws TException {
      TBestRacesList struct = (TBestRacesList) base;
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // Type 0 is Thrift's stop marker, written by writeFieldStop, and ends the field loop.
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RACES
            // Field 1 is accepted only with list type. Any other type is skipped, leaving races as
            // it was.
            if (schemeField.type == 15) {
              {
                TList list = iprot.readListBegin();
                // The size from the wire sets the initial capacity. Elements are then read one by
                // one through TBestRace.read in stream order.
                struct.races = new ArrayList<>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  TBestRace elem;
                  elem = new TBestRace();
                  elem.read(iprot);
                  struct.races.add(elem);
                }
                iprot.readListEnd();
              }
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are skipped by their declared type, so extra fields in the input
            // do not stop the read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct is consumed; input without field 1 throws here.
      struct.checkRequired();
    }

    @Override
    public void write(TProtocol oprot, TBase base) throws TException {
      TBestRacesList struct = (TBestRacesList) base;
      // The check comes before any bytes are written, so a struct with a null list writes nothing
      // at all.
      struct.checkRequired();
      oprot.writeStructBegin(STRUCT_DESC);
      // Always true after checkRequired has passed.
      if (struct.races != null) {
        oprot.writeFieldBegin(RACES_FIELD_DESC);
        {
          // Element type 12 is Thrift's struct type. The count goes in the list header ahead of
          // the elements.
          oprot.writeListBegin(new TList((byte) 12, struct.races.size()));
          for (TBestRace race : struct.races)
          {
            race.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // Writes the stop marker that the read loop recognizes as type 0.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    /**
     * Follows the same steps as read above, but takes the struct directly instead of casting from
     * TBase.
     */
    private static void readTyped(TProtocol iprot, TBestRacesList struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RACES
            if (schemeField.type == 15) {
              {
                TList list = iprot.readListBegin();
                struct.races = new ArrayList<>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  TBestRace elem;
                  elem = new TBestRace();
                  elem.read(iprot);
                  struct.races.add(elem);
                }
                iprot.readListEnd();
              }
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
      struct.checkRequired();
    }

    /**
     * Follows the same steps as write above, including the required check before output.
     */
    private static void writeTyped(TProtocol oprot, TBestRacesList struct) throws TException {
      struct.checkRequired();
      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.races != null) {
        oprot.writeFieldBegin(RACES_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte) 12, struct.races.size()));
          for (TBestRace race : struct.races)
          {
            race.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class TupleSchemeFactory implements SchemeFactory {
    public IScheme getScheme() {
      return new BestRacesTupleScheme();
    }

    private static BestRacesTupleScheme getSchemeTyped() {
      return new BestRacesTupleScheme();
    }
  }

  /**
   * The tuple encoding carries no field ids and no stop marker, so the reader and writer must
   * agree on the exact layout: a count, then the elements.
   */
  private static class BestRacesTupleScheme extends TupleScheme {

    @Override
    public void write(TProtocol prot, TBase base) throws TException {
      TBestRacesList struct = (TBestRacesList) base;
      TTupleProtocol oprot = (TTupleProtocol) prot;
      {
        // Writes the element count as a 32-bit int, then each race in list order.
        oprot.writeI32(struct.races.size());
        for (TBestRace race : struct.races)
        {
          race.write(oprot);
        }
      }
    }

    @Override
    public void read(TProtocol prot, TBase base) throws TException {
      TBestRacesList struct = (TBestRacesList) base;
      TTupleProtocol iprot = (TTupleProtocol) prot;
      {
        // The count is read as a 32-bit int. The type 12 only labels the TList and is not read
        // from the stream. This read path does not call checkRequired.
        TList list = new TList((byte) 12, iprot.readI32());
        struct.races = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          TBestRace elem;
          elem = new TBestRace();
          elem.read(iprot);
          struct.races.add(elem);
        }
      }
    }

    /**
     * Same layout as write: a 32-bit count followed by each element.
     */
    private static void writeTyped(TProtocol prot, TBestRacesList struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      {
        oprot.writeI32(struct.races.size());
        for (TBestRace race : struct.races)
        {
          race.write(oprot);
        }
      }
    }

    private static void readTyped(TProtocol prot, TBestRacesList struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      {
        // Reads the count and then exactly that many TBestRace elements, which replace any
        // existing list.
        TList list = new TList((byte) 12, iprot.readI32());
        struct.races = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; ++i)
        {
          TBestRace elem;
          elem = new TBestRace();
          elem.read(iprot);
          struct.races.add(elem);
        }
      }
    }
  }

}
