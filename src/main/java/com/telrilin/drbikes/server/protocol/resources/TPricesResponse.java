/*
 * Carries a prices reply made of a required boolean flag and version string plus two optional
 * lists of TGoldPurchase and TRealPurchase values, and converts it to and from Thrift protocols.
 * The read and write methods look up a factory in SCHEME_FACTORIES by the protocol's scheme class,
 * so a TTupleProtocol gets the positional tuple layout and other protocols get the tagged standard
 * layout. Presence of the primitive flag is tracked in bit 0 of __isset_bitfield, while the string
 * and the lists count as present whenever they are non-null. Java serialization is routed through
 * the compact protocol, so it applies the same validation as the standard scheme.
 */
package com.telrilin.drbikes.server.protocol.resources;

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
 * Equality, hashing, ordering, copying and serialization are all defined field by field over the
 * four members below, each keyed by a Thrift field id from 1 to 4.
 */
public class TPricesResponse implements Serializable, Cloneable, Comparable, org.apache.thrift.TBase {
  private static final TStruct STRUCT_DESC = new TStruct("TPricesResponse");

  /**
   * Wire descriptors for the standard scheme: the byte is the Thrift type (2 is BOOL, 11 is
   * STRING, 15 is LIST) and the short is the field id, which must stay equal to the matching
   * _Fields id and the case labels in the readers.
   */
  private static final TField IS_UPDATED_FIELD_DESC = new TField("isUpdated", (byte)2, (short)1);
  private static final TField VERSION_FIELD_DESC = new TField("version", (byte)11, (short)2);
  private static final TField GOLD_PURCHASES_FIELD_DESC = new TField("goldPurchases", (byte)15, (short)3);
  private static final TField REAL_PURCHASES_FIELD_DESC = new TField("realPurchases", (byte)15, (short)4);

  /**
   * Keyed by scheme class and filled in the static block; if a protocol reports a scheme class
   * with no entry, get returns null and read or write fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap();

  private boolean isUpdated;
  private String version;
  private List<TGoldPurchase> goldPurchases;
  private List<TRealPurchase> realPurchases;
  private static final int ZERO = 0;
  /**
   * A primitive boolean cannot be null, so bit 0 here records whether isUpdated was assigned; the
   * shown code reads and writes no other bit.
   */
  private byte __isset_bitfield = 0;
  private _Fields[] optionals = new _Fields[]{_Fields.GOLD_PURCHASES, _Fields.REAL_PURCHASES};
  public static final Map<_Fields, FieldMetaData> METADATA;

  /**
   * Leaves every field unset: the flag is false with its bit clear and the other fields are null,
   * so validate rejects the object until the flag and version are assigned.
   */
  public TPricesResponse() {
  }

  /**
   * Sets both required fields at once and marks the flag as assigned; version counts as present
   * only if the argument is non-null.
   */
  private TPricesResponse(boolean isUpdated, String version) {
    this();
    this.isUpdated = isUpdated;
    this.setIsUpdatedSet(true);
    this.version = version;
  }

  /**
   * Copying the bitfield first carries over whether the flag was assigned, not just its value; the
   * version string is shared, while each list is rebuilt so the copy never holds the source's list
   * object.
   */
  public TPricesResponse(TPricesResponse other) {
    this.__isset_bitfield = other.__isset_bitfield;
    this.isUpdated = other.isUpdated;
    if(other.isSetVersion()) {
      this.version = other.version;
    }

    if(other.isSetGoldPurchases()) {
      // The new list is sized to the source list, and each element is replaced by one made with
      // the element type's copy constructor rather than added by reference.
      ArrayList goldList = new ArrayList(other.goldPurchases.size());
      Iterator goldIterator = other.goldPurchases.iterator();

      while(goldIterator.hasNext()) {
        TGoldPurchase element = (TGoldPurchase)goldIterator.next();
        TGoldPurchase temp = element;
        goldList.add(new TGoldPurchase(temp));
      }

      this.goldPurchases = goldList;
    }

    if(other.isSetRealPurchases()) {
      ArrayList realList = new ArrayList(other.realPurchases.size());
      Iterator realIterator = other.realPurchases.iterator();

      while(realIterator.hasNext()) {
        TRealPurchase element = (TRealPurchase)realIterator.next();
        TRealPurchase temp = element;
        realList.add(new TRealPurchase(temp));
      }

      this.realPurchases = realList;
    }

  }

  @Override
  public final TBase deepCopy() {
    return new TPricesResponse(this);
  }

  private TPricesResponse copy() {
    return new TPricesResponse(this);
  }

  @Override
  public final void clear() {
    this.setIsUpdatedSet(false);
    this.isUpdated = false;
    this.version = null;
    this.goldPurchases = null;
    this.realPurchases = null;
  }

  /**
   * Returns the stored value whether or not the presence bit is set, which is false for a new or
   * cleared object.
   */
  public final boolean isUpdated() {
    return this.isUpdated;
  }

  private void setIsUpdated(boolean isUpdated) {
    this.isUpdated = isUpdated;
    this.setIsUpdatedSet(true);
  }

  private void unsetIsUpdated() {
    // Only the presence bit is cleared; the stored boolean keeps its old value, which isUpdated()
    // and equals still see.
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  /** Returns true if field isUpdated is set (has been assigned a value) and false otherwise */
  private boolean isSetIsUpdated() {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  /**
   * Public so the scheme readers, which assign the field directly, can mark it assigned
   * afterwards.
   */
  public final void setIsUpdatedSet(boolean value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  public final String getVersion() {
    return this.version;
  }

  private void setVersion(String version) {
    this.version = version;
  }

  private void unsetVersion() {
    this.version = null;
  }

  /** Returns true if field version is set (has been assigned a value) and false otherwise */
  private boolean isSetVersion() {
    // Presence is simply non-null, so setting the version to null is the same as unsetting it.
    return this.version != null;
  }

  private static void setVersionIsSet() {
  }

  private int getGoldPurchasesSize() {
    // Reports 0 both for an absent list and for a present but empty one; use isSetGoldPurchases to
    // tell them apart.
    return this.goldPurchases == null?0:this.goldPurchases.size();
  }

  private Iterator<TGoldPurchase> goldPurchasesIterator() {
    // Returns null rather than an empty iterator when the list is absent, so callers must check
    // before iterating.
    return this.goldPurchases == null?null:this.goldPurchases.iterator();
  }

  private void addToGoldPurchases(TGoldPurchase elem) {
    // Creates the list on first add, which also makes the field count as present for writing and
    // equality.
    if(this.goldPurchases == null) {
      this.goldPurchases = new ArrayList();
    }

    this.goldPurchases.add(elem);
  }

  /**
   * Returns the stored list itself, so changes made through it change this object and what gets
   * written.
   */
  public final List<TGoldPurchase> getGoldPurchases() {
    return this.goldPurchases;
  }

  private void setGoldPurchases(List<TGoldPurchase> goldPurchases) {
    this.goldPurchases = goldPurchases;
  }

  private void unsetGoldPurchases() {
    this.goldPurchases = null;
  }

  /** Returns true if field goldPurchases is set (has been assigned a value) and false otherwise */
  public final boolean isSetGoldPurchases() {
    return this.goldPurchases != null;
  }

  private static void setGoldPurchasesIsSet() {
  }

  /**
   * Same rule as the gold list: 0 for both absent and empty.
   */
  private int getRealPurchasesSize() {
    return this.realPurchases == null?0:this.realPurchases.size();
  }

  private Iterator<TRealPurchase> realPurchasesIterator() {
    // Returns null when the list is absent.
    return this.realPurchases == null?null:this.realPurchases.iterator();
  }

  private void addToRealPurchases(TRealPurchase elem) {
    // The first add creates the list and so makes the field present.
    if(this.realPurchases == null) {
      this.realPurchases = new ArrayList();
    }

    this.realPurchases.add(elem);
  }

  /**
   * Returns the stored list, not a copy.
   */
  public final List<TRealPurchase> getRealPurchases() {
    return this.realPurchases;
  }

  private void setRealPurchases(List<TRealPurchase> realPurchases) {
    this.realPurchases = realPurchases;
  }

  private void unsetRealPurchases() {
    this.realPurchases = null;
  }

  /** Returns true if field realPurchases is set (has been assigned a value) and false otherwise */
  public final boolean isSetRealPurchases() {
    return this.realPurchases != null;
  }

  private static void setRealPurchasesIsSet() {
  }

  @Override
  public final Object getFieldValue(TFieldIdEnum field) {
    // The cast throws ClassCastException if a field id enum of another struct type is passed.
    return this.getFieldValue((_Fields)field);
  }

  @Override
  public final _Fields fieldForId(int fieldId) {
    // Returns null for ids outside 1 to 4.
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public final void setFieldValue(TFieldIdEnum field, Object value) {
    this.setFieldValue((_Fields)field, value);
  }

  /** Returns true if field corresponding to field is set (has been assigned a value) and false otherwise */
  @Override
  public final boolean isSet(TFieldIdEnum field) {
    return this.isSet((_Fields)field);
  }

  /**
   * A null value unsets the field; otherwise the value is cast to Boolean, String or List, so a
   * value of the wrong class throws ClassCastException, and the List cast does not check element
   * types.
   */
  private void setFieldValue(_Fields field, Object value) {
    switch(field) {
    case IS_UPDATED:
      if(value == null) {
        this.unsetIsUpdated();
      } else {
        // Goes through setIsUpdated so the presence bit is set along with the value.
        this.setIsUpdated(((Boolean)value).booleanValue());
      }
      break;
    case VERSION:
      if(value == null) {
        this.unsetVersion();
      } else {
        this.setVersion((String)value);
      }
      break;
    case GOLD_PURCHASES:
      if(value == null) {
        this.unsetGoldPurchases();
      } else {
        this.setGoldPurchases((List)value);
      }
      break;
    case REAL_PURCHASES:
      if(value == null) {
        this.unsetRealPurchases();
      } else {
        this.setRealPurchases((List)value);
      }
    }

  }

  /**
   * Switching on a null field throws NullPointerException; the flag is boxed and returned even
   * when its presence bit is clear.
   */
  private Object getFieldValue(_Fields field) {
    switch(field) {
    case IS_UPDATED:
      return Boolean.valueOf(this.isUpdated());
    case VERSION:
      return this.getVersion();
    case GOLD_PURCHASES:
      return this.getGoldPurchases();
    case REAL_PURCHASES:
      return this.getRealPurchases();
    default:
      throw new IllegalStateException();
    }
  }

  /** Returns true if field corresponding to field is set (has been assigned a value) and false otherwise */
  private boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
      case IS_UPDATED:
        return this.isSetIsUpdated();
      case VERSION:
        return this.isSetVersion();
      case GOLD_PURCHASES:
        return this.isSetGoldPurchases();
      case REAL_PURCHASES:
        return this.isSetRealPurchases();
      default:
        throw new IllegalStateException();
      }
    }
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is null or not a TPricesResponse is unequal; otherwise the typed overload
    // decides.
    return that == null?false:(that instanceof TPricesResponse?this.equals((TPricesResponse)that):false);
  }

  public final boolean equals(TPricesResponse that) {
    if(that == null) {
      return false;
    } else {
      // Both sides are treated as always having the flag, so only the boolean values are compared
      // and the presence bit plays no part: an unassigned false equals an assigned false.
      boolean this_present_isUpdated = true;
      boolean that_present_isUpdated = true;
      if(this_present_isUpdated || that_present_isUpdated) {
        if(!this_present_isUpdated || !that_present_isUpdated) {
          return false;
        }

        if(this.isUpdated != that.isUpdated) {
          return false;
        }
      }

      // For each optional-style field: both absent counts as equal, exactly one absent as unequal,
      // and both present defers to the value's equals.
      boolean this_present_version = this.isSetVersion();
      boolean that_present_version = that.isSetVersion();
      if(this_present_version || that_present_version) {
        if(!this_present_version || !that_present_version) {
          return false;
        }

        if(!this.version.equals(that.version)) {
          return false;
        }
      }

      boolean this_present_goldPurchases = this.isSetGoldPurchases();
      boolean that_present_goldPurchases = that.isSetGoldPurchases();
      if(this_present_goldPurchases || that_present_goldPurchases) {
        if(!this_present_goldPurchases || !that_present_goldPurchases) {
          return false;
        }

        // List.equals compares size and then elements pairwise in order, so the same purchases in
        // a different order make the objects unequal.
        if(!this.goldPurchases.equals(that.goldPurchases)) {
          return false;
        }
      }

      boolean this_present_realPurchases = this.isSetRealPurchases();
      boolean that_present_realPurchases = that.isSetRealPurchases();
      if(this_present_realPurchases || that_present_realPurchases) {
        if(!this_present_realPurchases || !that_present_realPurchases) {
          return false;
        }

        if(!this.realPurchases.equals(that.realPurchases)) {
          return false;
        }
      }

      return true;
    }
  }

  @Override
  public int hashCode() {
    // Appends a presence boolean and then the value only when present, in the same field order and
    // with the same presence rules as equals, so equal objects produce equal hash codes.
    HashCodeBuilder builder = new HashCodeBuilder();
    boolean present_isUpdated = true;
    builder.append(present_isUpdated);
    if(present_isUpdated) {
      builder.append(this.isUpdated);
    }

    // For example an absent version contributes just a false, while a present one contributes true
    // followed by the string.
    boolean present_version = this.isSetVersion();
    builder.append(present_version);
    if(present_version) {
      builder.append(this.version);
    }

    boolean present_goldPurchases = this.isSetGoldPurchases();
    builder.append(present_goldPurchases);
    if(present_goldPurchases) {
      builder.append(this.goldPurchases);
    }

    boolean present_realPurchases = this.isSetRealPurchases();
    builder.append(present_realPurchases);
    if(present_realPurchases) {
      builder.append(this.realPurchases);
    }

    return builder.toHashCode();
  }

  @Override
  public int compareTo(Object other) {
    // The argument is cast without a check, so comparing with a different type throws
    // ClassCastException.
    return this.compareToHelper((TPricesResponse)other);
  }

  private int compareToHelper(TPricesResponse other) {
    // Objects of different runtime classes are ordered by class name before any field is looked
    // at.
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      // Unlike equals, ordering uses the flag's presence bit: presence is compared first, and
      // false sorts before true, so an object with the flag unassigned sorts before one with it
      // assigned.
      int lastComparison = Boolean.valueOf(this.isSetIsUpdated()).compareTo(Boolean.valueOf(other.isSetIsUpdated()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetIsUpdated()) {
          // The values are compared only when both have the field, which the equal presence result
          // above guarantees.
          lastComparison = TBaseHelper.compareTo(this.isUpdated, other.isUpdated);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        // For example, if only this object has a version, Boolean.TRUE.compareTo(Boolean.FALSE)
        // gives 1 and this object sorts after the other.
        lastComparison = Boolean.valueOf(this.isSetVersion()).compareTo(Boolean.valueOf(other.isSetVersion()));
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if(lastComparison != 0) {
              return lastComparison;
            }
          }

          // The same presence-then-value step is repeated for each field in id order, and the
          // first nonzero result wins.
          lastComparison = Boolean.valueOf(this.isSetGoldPurchases()).compareTo(Boolean.valueOf(other.isSetGoldPurchases()));
          if(lastComparison != 0) {
            return lastComparison;
          } else {
            if(this.isSetGoldPurchases()) {
              lastComparison = TBaseHelper.compareTo(this.goldPurchases, other.goldPurchases);
              if(lastComparison != 0) {
                return lastComparison;
              }
            }

            lastComparison = Boolean.valueOf(this.isSetRealPurchases()).compareTo(Boolean.valueOf(other.isSetRealPurchases()));
            if(lastComparison != 0) {
              return lastComparison;
            } else {
              if(this.isSetRealPurchases()) {
                lastComparison = TBaseHelper.compareTo(this.realPurchases, other.realPurchases);
                if(lastComparison != 0) {
                  return lastComparison;
                }
              }

              // Reached only when every field matches in both presence and value.
              return 0;
            }
          }
        }
      }
    }
  }

  /**
   * Same lookup as fieldForId, returning null for unknown ids.
   */
  private static _Fields lookupField(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /** Reads this struct from the protocol using the scheme registered for it. */
  @Override
  public final void read(TProtocol iprot) throws TException {
    // The scheme is chosen by the protocol: a TTupleProtocol reports TupleScheme, while the binary
    // and compact protocols report StandardScheme.
    SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /** Writes this struct to the protocol using the scheme registered for it. */
  @Override
  public final void write(TProtocol oprot) throws TException {
    // Only the standard path validates before writing; the tuple path writes whatever the fields
    // hold.
    SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TPricesResponse(");
    boolean first = true;
    sb.append("isUpdated:");
    sb.append(this.isUpdated);
    first = false;
    // first was just set to false, so the separator after the flag is always written.
    if(!first) {
      sb.append(", ");
    }

    sb.append("version:");
    if(this.version == null) {
      sb.append("null");
    } else {
      sb.append(this.version);
    }

    first = false;
    // A present but empty gold list adds ", goldPurchases:[]", while an absent one adds nothing.
    if(this.isSetGoldPurchases()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("goldPurchases:");
      if(this.goldPurchases == null) {
        sb.append("null");
      } else {
        sb.append(this.goldPurchases);
      }

      first = false;
    }

    if(this.isSetRealPurchases()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("realPurchases:");
      if(this.realPurchases == null) {
        sb.append("null");
      } else {
        sb.append(this.realPurchases);
      }

      first = false;
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * The flag is checked before the version, so when both are missing the message names isUpdated;
   * the two lists may be absent.
   */
  public final void validate() throws TException {
    if(!this.isSetIsUpdated()) {
      // The message embeds toString, so it shows the whole object as it was when the check failed.
      throw new TProtocolException("Required field \'isUpdated\' is unset! Struct:" + this.toString());
    } else if(!this.isSetVersion()) {
      throw new TProtocolException("Required field \'version\' is unset! Struct:" + this.toString());
    }
  }

  /**
   * Java serialization writes the struct with the compact protocol, which uses the standard
   * scheme, so an unassigned flag or null version makes serialization fail with an IOException
   * carrying the protocol error's message.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te.getMessage());
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // The bitfield is cleared before decoding so the flag counts as assigned only when the
      // stream supplies it.
      this.__isset_bitfield = 0;
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te.getMessage());
    }
  }

  static {
    // Registers one factory per scheme class for read and write to look up; the byte argument
    // selects the package-private constructor and carries no value.
    SCHEME_FACTORIES.put(StandardScheme.class, new TPricesResponse.TPricesResponseStandardSchemeFactory((byte)0));
    SCHEME_FACTORIES.put(TupleScheme.class, new TPricesResponse.TPricesResponseTupleSchemeFactory((byte)0));
    // Field metadata: requirement 1 marks isUpdated and version as required and 2 marks the two
    // lists as optional; list values are described as lists of structs of the element classes.
    Map tmpMap = new EnumMap(_Fields.class);
    tmpMap.put(_Fields.IS_UPDATED, new FieldMetaData("isUpdated", (byte)1, new FieldValueMetaData((byte)2)));
    tmpMap.put(_Fields.VERSION, new FieldMetaData("version", (byte)1, new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.GOLD_PURCHASES, new FieldMetaData("goldPurchases", (byte)2, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, TGoldPurchase.class))));
    tmpMap.put(_Fields.REAL_PURCHASES, new FieldMetaData("realPurchases", (byte)2, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, TRealPurchase.class))));
    // The map is wrapped read-only before being published and registered against this class, so
    // generic Thrift code can look up the field layout by class.
    METADATA = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(TPricesResponse.class, METADATA);
  }

  /**
   * Links each field's Thrift id and name to an enum constant used by the generic accessors and by
   * metadata.
   */
  public static enum _Fields implements TFieldIdEnum {
    IS_UPDATED((short)1, "isUpdated"),
    VERSION((short)2, "version"),
    GOLD_PURCHASES((short)3, "goldPurchases"),
    REAL_PURCHASES((short)4, "realPurchases");

    /**
     * Filled by the enum's static block after every constant exists, so findByName works once the
     * enum is initialized.
     */
    private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Returns null rather than throwing for ids outside 1 to 4.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return IS_UPDATED;
      case 2:
        return VERSION;
      case 3:
        return GOLD_PURCHASES;
      case 4:
        return REAL_PURCHASES;
      default:
        return null;
      }
    }

    /**
     * For callers that treat an unknown id as an error, for example id 7 gives "Field 7 doesn't
     * exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    /**
     * Exact, case-sensitive match on the names in the constants, such as "goldPurchases"; other
     * names return null.
     */
    public static _Fields findByName(String name) {
      return BY_NAME.get(name);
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

    static {
      // Indexes every constant by its field name.
      Iterator fieldIterator = EnumSet.allOf(_Fields.class).iterator();

      while(fieldIterator.hasNext()) {
        _Fields field = (_Fields)fieldIterator.next();
        BY_NAME.put(field.getFieldName(), field);
      }

    }
  }

  /**
   * Hands out the positional scheme for protocols reporting TupleScheme.
   */
  private static final class TPricesResponseTupleSchemeFactory implements SchemeFactory {
    private TPricesResponseTupleSchemeFactory() {
    }

    TPricesResponseTupleSchemeFactory(byte unused) {
      this();
    }

    @Override
    public final IScheme getScheme() {
      // Returns a new scheme object on each call.
      return new TPricesResponse.TPricesResponseTupleScheme((byte)0);
    }

    private static TPricesResponse.TPricesResponseTupleScheme newScheme() {
      return new TPricesResponse.TPricesResponseTupleScheme((byte)0);
    }
  }

  /**
   * Hands out the tagged, field-by-field scheme for protocols reporting StandardScheme.
   */
  private static final class TPricesResponseStandardSchemeFactory implements SchemeFactory {
    private TPricesResponseStandardSchemeFactory() {
    }

    TPricesResponseStandardSchemeFactory(byte unused) {
      this();
    }

    @Override
    public final IScheme getScheme() {
      // Returns a new scheme object on each call.
      return new TPricesResponse.TPricesResponseStandardScheme((byte)0);
    }

    private static TPricesResponse.TPricesResponseStandardScheme newScheme() {
      return new TPricesResponse.TPricesResponseStandardScheme((byte)0);
    }
  }

  /**
   * Positional layout with no field ids or stop marker: the flag, the version, a two-bit presence
   * mask, then for each present list its count and elements. Reader and writer must agree exactly
   * on this order, and neither side calls validate.
   */
  private static final class TPricesResponseTupleScheme extends TupleScheme {
    private TPricesResponseTupleScheme() {
    }

    TPricesResponseTupleScheme(byte unused) {
      this();
    }

    /** Writes the struct in tuple form. */
    @Override
    public final void write(TProtocol prot, TBase struct) throws TException {
      TPricesResponse struct1 = (TPricesResponse)struct;
      TTupleProtocol oprot = (TTupleProtocol)prot;
      // The two required values are written unconditionally, with no presence information, because
      // the reader always expects them first.
      oprot.writeBool(struct1.isUpdated);
      oprot.writeString(struct1.version);
      // Bit 0 stands for the gold list and bit 1 for the real list; for example only real
      // purchases present gives a mask with just bit 1 set.
      BitSet optionals = new BitSet();
      if(struct1.isSetGoldPurchases()) {
        optionals.set(0);
      }

      if(struct1.isSetRealPurchases()) {
        optionals.set(1);
      }

      // Written with a fixed width of 2 bits, which the reader must match in readBitSet.
      oprot.writeBitSet(optionals, 2);
      Iterator iterator;
      if(struct1.isSetGoldPurchases()) {
        // Only an i32 count precedes the elements, since the element type is fixed by the layout
        // and needs no list header.
        oprot.writeI32(struct1.goldPurchases.size());
        iterator = struct1.goldPurchases.iterator();

        while(iterator.hasNext()) {
          TGoldPurchase purchase = (TGoldPurchase)iterator.next();
          purchase.write(oprot);
        }
      }

      if(struct1.isSetRealPurchases()) {
        oprot.writeI32(struct1.realPurchases.size());
        iterator = struct1.realPurchases.iterator();

        while(iterator.hasNext()) {
          TRealPurchase purchase = (TRealPurchase)iterator.next();
          purchase.write(oprot);
        }
      }

    }

    /** Reads the struct in tuple form. */
    @Override
    public final void read(TProtocol prot, TBase struct) throws TException {
      TPricesResponse struct1 = (TPricesResponse)struct;
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // Reads in exactly the order written; the flag is marked assigned unconditionally because
      // the tuple form always carries it.
      struct1.isUpdated = iprot.readBool();
      struct1.setIsUpdatedSet(true);
      struct1.version = iprot.readString();
      // Each set bit means a count and that many elements follow, in the same gold-then-real order
      // as the writer.
      BitSet incoming = iprot.readBitSet(2);
      if(incoming.get(0)) {
        // The TList is built locally only to hold the count read from the stream; element type 12
        // is STRUCT.
        TList goldList = new TList((byte)12, iprot.readI32());
        // A fresh list replaces whatever the object held, so a present field is rebuilt from the
        // stream alone.
        struct1.goldPurchases = new ArrayList(goldList.size);

        TGoldPurchase goldPurchase;
        for(int i = 0; i < goldList.size; ++i) {
          goldPurchase = new TGoldPurchase();
          goldPurchase.read(iprot);
          struct1.goldPurchases.add(goldPurchase);
        }
      }

      if(incoming.get(1)) {
        TList realList = new TList((byte)12, iprot.readI32());
        struct1.realPurchases = new ArrayList(realList.size);

        TRealPurchase realPurchase;
        for(int i = 0; i < realList.size; ++i) {
          realPurchase = new TRealPurchase();
          realPurchase.read(iprot);
          struct1.realPurchases.add(realPurchase);
        }
      }

    }

    /**
     * Follows the same tuple layout as write: flag, version, two-bit mask, then the present lists.
     */
    private static void writeStruct(TProtocol prot, TPricesResponse struct1) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      oprot.writeBool(struct1.isUpdated);
      oprot.writeString(struct1.version);
      BitSet optionals = new BitSet();
      if(struct1.isSetGoldPurchases()) {
        optionals.set(0);
      }

      if(struct1.isSetRealPurchases()) {
        optionals.set(1);
      }

      oprot.writeBitSet(optionals, 2);
      Iterator iterator;
      if(struct1.isSetGoldPurchases()) {
        oprot.writeI32(struct1.goldPurchases.size());
        iterator = struct1.goldPurchases.iterator();

        while(iterator.hasNext()) {
          TGoldPurchase purchase = (TGoldPurchase)iterator.next();
          purchase.write(oprot);
        }
      }

      if(struct1.isSetRealPurchases()) {
        oprot.writeI32(struct1.realPurchases.size());
        iterator = struct1.realPurchases.iterator();

        while(iterator.hasNext()) {
          TRealPurchase purchase = (TRealPurchase)iterator.next();
          purchase.write(oprot);
        }
      }

    }

    /**
     * Follows the same tuple layout as read, marking the flag assigned and rebuilding only the
     * lists whose mask bit is set.
     */
    private static void readStruct(TProtocol prot, TPricesResponse struct1) throws TException {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      struct1.isUpdated = iprot.readBool();
      struct1.setIsUpdatedSet(true);
      struct1.version = iprot.readString();
      BitSet incoming = iprot.readBitSet(2);
      if(incoming.get(0)) {
        TList goldList = new TList((byte)12, iprot.readI32());
        struct1.goldPurchases = new ArrayList(goldList.size);

        TGoldPurchase goldPurchase;
        for(int i = 0; i < goldList.size; ++i) {
          goldPurchase = new TGoldPurchase();
          goldPurchase.read(iprot);
          struct1.goldPurchases.add(goldPurchase);
        }
      }

      if(incoming.get(1)) {
        TList realList = new TList((byte)12, iprot.readI32());
        struct1.realPurchases = new ArrayList(realList.size);

        TRealPurchase realPurchase;
        for(int i = 0; i < realList.size; ++i) {
          realPurchase = new TRealPurchase();
          realPurchase.read(iprot);
          struct1.realPurchases.add(realPurchase);
        }
      }

    }
  }

  /**
   * Tagged layout where each field carries its id and type, fields end with a stop marker, and the
   * struct is validated on both reading and writing.
   */
  private static final class TPricesResponseStandardScheme extends StandardScheme {
    private TPricesResponseStandardScheme() {
    }

    TPricesResponseStandardScheme(byte unused) {
      this();
    }

    /** Reads the struct field by field until the stop marker. */
    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
      TPricesResponse struct1 = (TPricesResponse)struct;
      iprot.readStructBegin();

      // Loops over fields in whatever order they arrive until a field of type 0, the stop marker.
      while(true) {
        TField schemeField = iprot.readFieldBegin();
        if(schemeField.type == 0) {
          iprot.readStructEnd();
          // Validation runs only after the stop marker, so a stream lacking the flag or version is
          // fully consumed and then rejected with TProtocolException.
          struct1.validate();
          return;
        }

        TList list;
        int i;
        // A known id whose wire type does not match is skipped, leaving that field as it was;
        // unknown ids are skipped too, so newer senders with extra fields can still be read.
        switch(schemeField.id) {
        case 1:
          if(schemeField.type == 2) {
            // If the same id appears twice, the later value overwrites the earlier one.
            struct1.isUpdated = iprot.readBool();
            struct1.setIsUpdatedSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if(schemeField.type == 11) {
            struct1.version = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if(schemeField.type == 15) {
            list = iprot.readListBegin();
            // A new list sized to the wire count replaces any existing list, and elements are read
            // one struct at a time.
            struct1.goldPurchases = new ArrayList(list.size);

            TGoldPurchase goldPurchase;
            for(i = 0; i < list.size; ++i) {
              goldPurchase = new TGoldPurchase();
              goldPurchase.read(iprot);
              struct1.goldPurchases.add(goldPurchase);
            }

            // Each list's end must be read before the field end, to keep the protocol's nesting
            // balanced.
            iprot.readListEnd();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4:
          if(schemeField.type == 15) {
            list = iprot.readListBegin();
            struct1.realPurchases = new ArrayList(list.size);

            TRealPurchase realPurchase;
            for(i = 0; i < list.size; ++i) {
              realPurchase = new TRealPurchase();
              realPurchase.read(iprot);
              struct1.realPurchases.add(realPurchase);
            }

            iprot.readListEnd();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    /** Validates and writes the struct field by field. */
    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
      TPricesResponse struct1 = (TPricesResponse)struct;
      // Validation comes before anything is written, so a missing flag or version throws without
      // leaving a partial struct in the output.
      struct1.validate();
      oprot.writeStructBegin(TPricesResponse.STRUCT_DESC);
      oprot.writeFieldBegin(TPricesResponse.IS_UPDATED_FIELD_DESC);
      oprot.writeBool(struct1.isUpdated);
      oprot.writeFieldEnd();
      if(struct1.version != null) {
        oprot.writeFieldBegin(TPricesResponse.VERSION_FIELD_DESC);
        oprot.writeString(struct1.version);
        oprot.writeFieldEnd();
      }

      // An absent list writes nothing, while an empty one writes a zero-length list that reads
      // back as present, so absent and empty survive a round trip as different states.
      if(struct1.goldPurchases != null && struct1.isSetGoldPurchases()) {
        oprot.writeFieldBegin(TPricesResponse.GOLD_PURCHASES_FIELD_DESC);
        // The list header gives element type 12 (STRUCT) and the count; each element then writes
        // itself.
        oprot.writeListBegin(new TList((byte)12, struct1.goldPurchases.size()));
        Iterator goldIterator = struct1.goldPurchases.iterator();

        while(goldIterator.hasNext()) {
          TGoldPurchase purchase = (TGoldPurchase)goldIterator.next();
          purchase.write(oprot);
        }

        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }

      if(struct1.realPurchases != null && struct1.isSetRealPurchases()) {
        oprot.writeFieldBegin(TPricesResponse.REAL_PURCHASES_FIELD_DESC);
        oprot.writeListBegin(new TList((byte)12, struct1.realPurchases.size()));
        Iterator realIterator = struct1.realPurchases.iterator();

        while(realIterator.hasNext()) {
          TRealPurchase purchase = (TRealPurchase)realIterator.next();
          purchase.write(oprot);
        }

        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }

      // The stop marker ends the reader's field loop; without it the reader would keep consuming
      // following data as fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    /**
     * Same field-by-field loop as read: skip unknown ids or mismatched types, stop at type 0, then
     * validate.
     */
    private static void readStruct(TProtocol iprot, TPricesResponse struct1) throws TException {
      iprot.readStructBegin();

      while(true) {
        TField schemeField = iprot.readFieldBegin();
        if(schemeField.type == 0) {
          iprot.readStructEnd();
          struct1.validate();
          return;
        }

        TList list;
        int i;
        switch(schemeField.id) {
        case 1:
          if(schemeField.type == 2) {
            struct1.isUpdated = iprot.readBool();
            struct1.setIsUpdatedSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if(schemeField.type == 11) {
            struct1.version = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if(schemeField.type == 15) {
            list = iprot.readListBegin();
            struct1.goldPurchases = new ArrayList(list.size);

            TGoldPurchase goldPurchase;
            for(i = 0; i < list.size; ++i) {
              goldPurchase = new TGoldPurchase();
              goldPurchase.read(iprot);
              struct1.goldPurchases.add(goldPurchase);
            }

            iprot.readListEnd();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4:
          if(schemeField.type == 15) {
            list = iprot.readListBegin();
            struct1.realPurchases = new ArrayList(list.size);

            TRealPurchase realPurchase;
            for(i = 0; i < list.size; ++i) {
              realPurchase = new TRealPurchase();
              realPurchase.read(iprot);
              struct1.realPurchases.add(realPurchase);
            }

            iprot.readListEnd();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    /**
     * Same order as write: validate first, then the flag, the version if non-null, each present
     * list, and the stop marker.
     */
    private static void writeStruct(TProtocol oprot, TPricesResponse struct1) throws TException {
      struct1.validate();
      oprot.writeStructBegin(TPricesResponse.STRUCT_DESC);
      oprot.writeFieldBegin(TPricesResponse.IS_UPDATED_FIELD_DESC);
      oprot.writeBool(struct1.isUpdated);
      oprot.writeFieldEnd();
      if(struct1.version != null) {
        oprot.writeFieldBegin(TPricesResponse.VERSION_FIELD_DESC);
        oprot.writeString(struct1.version);
        oprot.writeFieldEnd();
      }

      if(struct1.goldPurchases != null && struct1.isSetGoldPurchases()) {
        oprot.writeFieldBegin(TPricesResponse.GOLD_PURCHASES_FIELD_DESC);
        oprot.writeListBegin(new TList((byte)12, struct1.goldPurchases.size()));
        Iterator goldIterator = struct1.goldPurchases.iterator();

        while(goldIterator.hasNext()) {
          TGoldPurchase purchase = (TGoldPurchase)goldIterator.next();
          purchase.write(oprot);
        }

        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }

      if(struct1.realPurchases != null && struct1.isSetRealPurchases()) {
        oprot.writeFieldBegin(TPricesResponse.REAL_PURCHASES_FIELD_DESC);
        oprot.writeListBegin(new TList((byte)12, struct1.realPurchases.size()));
        Iterator realIterator = struct1.realPurchases.iterator();

        while(realIterator.hasNext()) {
          TRealPurchase purchase = (TRealPurchase)realIterator.next();
          purchase.write(oprot);
        }

        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
