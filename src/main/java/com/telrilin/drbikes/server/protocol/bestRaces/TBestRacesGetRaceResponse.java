/*
 * Defines a Thrift message struct that wraps one required nested TGetRaceResponseData, stored as
 * field id 1. The read and write methods choose a scheme by looking up the protocol's scheme class
 * in a static map that the static initializer fills. The standard scheme writes field headers and
 * a stop marker and skips fields it does not know. The tuple scheme writes only the nested struct.
 * Java serialization goes through the compact protocol. Equality, hashing and ordering all check
 * whether the field is set before they look at the nested value.
 */
package com.telrilin.drbikes.server.protocol.bestRaces;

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

public class TBestRacesGetRaceResponse implements Serializable, Cloneable, Comparable, TBase {
  private static final TStruct STRUCT_DESC = new TStruct("TBestRacesGetRaceResponse");

  /**
   * Type byte 12 is TType.STRUCT, and the id matches the case 1 branches in the standard reader
   * and in _Fields.findByThriftId.
   */
  private static final TField RESPONSE_DATA_FIELD_DESC = new TField("responseData", (byte) 12, (short) 1);

  /**
   * Keyed by scheme class, holding the two factories put in by the static block; read and write do
   * their lookups here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
  private TGetRaceResponseData responseData;
  /**
   * Unmodifiable view built in the static block, which also registers it with FieldMetaData under
   * this class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  // Returns the value of the given field.
  @Override
  public final Object getFieldValue(TFieldIdEnum fieldID) {
    // The cast throws ClassCastException for a field enum from another struct, and a null field
    // makes the switch throw NullPointerException.
    _Fields field = (_Fields) fieldID;
    switch (field) {
      case RESPONSE_DATA:
        return responseData;
    }
    throw new IllegalStateException();
  }

  // Looks up a field by its thrift id.
  @Override
  public final TFieldIdEnum fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  // Sets the value of the given field; null unsets it.
  @Override
  public final void setFieldValue(TFieldIdEnum fieldID, Object value) {
    _Fields field = (_Fields) fieldID;
    switch (field) {
      case RESPONSE_DATA:
        if (value == null) {
          responseData = null;
        } else {
          // Stores the given reference as is, with no copy, so later changes to that object show
          // through this struct.
          responseData = (TGetRaceResponseData) value;
        }
        break;
    }
  }

  // Tells whether the given field has a value.
  @Override
  public final boolean isSet(TFieldIdEnum field) {
    // A null field gets an explicit IllegalArgumentException here rather than a
    // NullPointerException from the switch.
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
   * The cast throws ClassCastException for an object that is not this type. Set-ness is compared
   * first: Boolean false sorts before true, so an unset struct compared with a set one returns -1.
   * Only when both are set is the nested value compared.
   */
  public int compareTo(Object other) {
    TBestRacesGetRaceResponse typedOther = (TBestRacesGetRaceResponse) other;
    int lastComparison = 0;
    if (!getClass().equals(typedOther.getClass())) {
      return getClass().getName().compareTo(typedOther.getClass().getName());
    }
    lastComparison = Boolean.valueOf(isSetResponseData()).compareTo(Boolean.valueOf(typedOther.isSetResponseData()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResponseData()) {
      lastComparison = TBaseHelper.compareTo(responseData, typedOther.responseData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  // Makes a deep copy of this struct.
  @Override
  public final TBase deepCopy() {
    // Goes through the copy constructor, so the nested struct is copied too, not shared.
    return new TBestRacesGetRaceResponse(this);
  }

  public TBestRacesGetRaceResponse() {
  }

  private TBestRacesGetRaceResponse(TGetRaceResponseData responseData) {
    this();
    this.responseData = responseData;
  }

  public TBestRacesGetRaceResponse(TBestRacesGetRaceResponse other) {
    // An unset source leaves responseData null. A set one is copied with TGetRaceResponseData's
    // own copy constructor.
    if (other.isSetResponseData()) responseData = new TGetRaceResponseData(other.responseData);
  }


  /**
   * Gives the same copy as deepCopy.
   */
  private TBestRacesGetRaceResponse duplicate() {
    return new TBestRacesGetRaceResponse(this);
  }

  // Clears all fields.
  @Override
  public final void clear() {
    responseData = null;
  }


  public final TGetRaceResponseData getResponseData() {
    return responseData;
  }


  private void setResponseData(TGetRaceResponseData responseData) {
    this.responseData = responseData;
  }


  private void unsetResponseData() {
    responseData = null;
  }


  private boolean isSetResponseData() {
    return responseData != null;
  }


  private static void init() {
  }


  private void setField(_Fields field, Object value) {
    switch (field) {
      case RESPONSE_DATA:
        if (value == null) {
          responseData = null;
        } else {
          responseData = (TGetRaceResponseData) value;
        }
        break;
    }
  }


  private Object getField(_Fields field) {
    switch (field) {
      case RESPONSE_DATA:
        return responseData;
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


  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Subclass instances also pass this instanceof check.
    if (obj instanceof TBestRacesGetRaceResponse) {
      return equalsResponse((TBestRacesGetRaceResponse) obj);
    }
    return false;
  }


  public final boolean equalsResponse(TBestRacesGetRaceResponse other) {
    if (other == null) {
      return false;
    }
    boolean this_present_responseData = isSetResponseData();
    boolean that_present_responseData = other.isSetResponseData();
    // Both unset gives true, exactly one set gives false, and both set defers to the nested
    // equals.
    if ((this_present_responseData || that_present_responseData)
        && (!this_present_responseData || !that_present_responseData || !responseData.equals(other.responseData))) {
      return false;
    }
    return true;
  }


  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    boolean present_responseData = isSetResponseData();
    // The presence flag goes in first, so a set field always adds to the hash, even before the
    // nested value is appended.
    builder.append(present_responseData);
    if (present_responseData) builder.append(responseData);
    return builder.toHashCode();
  }


  /**
   * Same ordering as compareTo, for an argument that is already typed, so it needs no cast.
   */
  private int compareResponse(TBestRacesGetRaceResponse other) {
    int lastComparison = 0;

    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    lastComparison = Boolean.valueOf(isSetResponseData()).compareTo(Boolean.valueOf(other.isSetResponseData()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResponseData()) {
      lastComparison = TBaseHelper.compareTo(responseData, other.responseData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }


  private static _Fields findField(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }


  // Reads this struct from the protocol using the protocol's scheme.
  @Override
  public final void read(TProtocol iprot) throws TException {
    // The scheme is looked up by what the protocol's getScheme() returns. Only the standard and tuple
    // scheme keys are registered, so any other key gives null here.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }


  // Writes this struct to the protocol using the protocol's scheme.
  @Override
  public final void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }


  public String toString() {
    StringBuilder sb = new StringBuilder("TBestRacesGetRaceResponse(");
    sb.append("responseData:");
    if (responseData == null) {
      sb.append("null");
    } else {
      sb.append(responseData);
    }
    sb.append(")");
    return sb.toString();
  }


  public final void validate()
      throws TException {
    // Passes only when responseData is non-null. The nested struct then checks its own required
    // fields.
    if (!isSetResponseData())
      throw new TProtocolException("Required field 'responseData' is unset! Struct:" + toString());
    if (responseData != null) {
      responseData.validate();
    }
  }


  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization writes the struct in Thrift compact form. A TException is rethrown as
      // an IOException that carries only its message.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te.getMessage());
    }
  }


  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // The object is filled in by the Thrift read path, which also runs validate, so a stream
      // without field 1 fails with an IOException.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te.getMessage());
    }
  }

  static {
    // Both scheme keys must be in place before any read or write. In the metadata, requirement
    // byte 1 marks the field as required, matching validate.
    schemes.put(StandardScheme.class, new ResponseStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ResponseTupleSchemeFactory());
    Map<TBestRacesGetRaceResponse._Fields, FieldMetaData> tmpMap = new EnumMap<TBestRacesGetRaceResponse._Fields, FieldMetaData>(TBestRacesGetRaceResponse._Fields.class);
    tmpMap.put(TBestRacesGetRaceResponse._Fields.RESPONSE_DATA, new FieldMetaData("responseData", (byte) 1, new StructMetaData(TType.STRUCT, TGetRaceResponseData.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(TBestRacesGetRaceResponse.class, metaDataMap);
  }

  private static final class ResponseStandardSchemeFactory
      implements SchemeFactory {
    private ResponseStandardSchemeFactory() {
    }

    // Creates the scheme.
    @Override
    public TBestRacesGetRaceResponse.ResponseStandardScheme getScheme() {
      return new TBestRacesGetRaceResponse.ResponseStandardScheme();
    }
  }

  private static final class ResponseStandardScheme extends StandardScheme<TBestRacesGetRaceResponse> {
    private ResponseStandardScheme() {
    }

    // Reads the struct field by field, skipping unknown fields.
    @Override
    public void read(TProtocol iprot, TBestRacesGetRaceResponse struct)
        throws TException {
      iprot.readStructBegin();
      // Loops until the STOP marker, type 0. Field 1 is read only when it arrives as a struct. A
      // wrong type or any other id is skipped, so unknown fields are used up without an error.
      do {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == 12) {
              struct.responseData = new TGetRaceResponseData();
              struct.responseData.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }

        // Each field, whether read or skipped, is closed before the next header is read, which
        // keeps the protocol in step.
        iprot.readFieldEnd();
      } while (true);
      iprot.readStructEnd();
      // Runs after the whole struct has been read, so a message that lacks field 1 throws
      // TProtocolException.
      struct.validate();
    }

    // Validates and writes the struct.
    @Override
    public void write(TProtocol oprot, TBestRacesGetRaceResponse struct)
        throws TException {
      // Runs before anything is written, so an unset field throws without writing a partial struct
      // to the protocol.
      struct.validate();
      oprot.writeStructBegin(TBestRacesGetRaceResponse.STRUCT_DESC);
      if (struct.responseData != null) {
        oprot.writeFieldBegin(TBestRacesGetRaceResponse.RESPONSE_DATA_FIELD_DESC);
        struct.responseData.write(oprot);
        oprot.writeFieldEnd();
      }
      // The stop marker is what ends the reader's loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static final class ResponseTupleSchemeFactory
      implements SchemeFactory {
    private ResponseTupleSchemeFactory() {
    }

    // Creates the scheme.
    @Override
    public TBestRacesGetRaceResponse.ResponseTupleScheme getScheme() {
      return new TBestRacesGetRaceResponse.ResponseTupleScheme();
    }
  }

  private static final class ResponseTupleScheme extends TupleScheme<TBestRacesGetRaceResponse> {
    private ResponseTupleScheme() {
    }

    // Writes the struct.
    @Override
    public void write(TProtocol prot, TBestRacesGetRaceResponse struct) throws TException {
      // The cast throws ClassCastException if the protocol is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Writes no field header, stop marker or presence bitset. The required field is written
      // bare, and validate is not called on this path.
      struct.responseData.write(oprot);
    }

    // Reads the struct.
    @Override
    public void read(TProtocol prot, TBestRacesGetRaceResponse struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Mirrors the writer by always reading one nested struct, with no presence check and no
      // validate afterwards.
      struct.responseData = new TGetRaceResponseData();
      struct.responseData.read(iprot);
    }
  }

  /**
   * Maps the one field between its Thrift id, its name and the metadata map. fieldForId and the
   * generic accessors use it.
   */
  public static enum _Fields
      implements TFieldIdEnum {
    RESPONSE_DATA("responseData");

    private static final Map<String, _Fields> byName = new HashMap<>();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Id 1 is the only id that resolves; any other id returns null.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch (fieldId) {
        case 1:
          return RESPONSE_DATA;
      }
      return null;
    }


    /**
     * For example, id 7 throws IllegalArgumentException with the message "Field 7 doesn't exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      }
      return fields;
    }


    /**
     * Looks up the name in the map filled by the enum's static block; an unknown name returns
     * null.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private _Fields(String fieldName) {
      // The id is fixed at 1, matching RESPONSE_DATA_FIELD_DESC and findByThriftId.
      _thriftId = 1;
      _fieldName = fieldName;
    }

    public final short getThriftFieldId() {
      return _thriftId;
    }

    public final String getFieldName() {
      return _fieldName;
    }

    static {
      // This runs after the constants are built. An enum constructor may not refer to a
      // non-constant static field like byName, so the map is filled here instead.
      for (_Fields i : EnumSet.allOf(_Fields.class))
        byName.put(i.getFieldName(), i);
    }
  }
}
