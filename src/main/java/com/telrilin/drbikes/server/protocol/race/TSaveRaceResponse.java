/*
 * Thrift response struct that carries one required RaceResult value, stored in result, where null
 * means unset. read and write pick a scheme from schemeFactories by the protocol's scheme class:
 * the standard scheme writes tagged fields and reads them in a loop, while the tuple scheme writes
 * only the bare integer. Both standard paths call validate, so a struct without a result is
 * rejected on the way out and on the way in. Java serialization is routed through the compact
 * protocol, and equality, hashing and ordering look only at whether result is set and what it
 * holds.
 */
package com.telrilin.drbikes.server.protocol.race;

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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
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

public class TSaveRaceResponse implements Serializable, Cloneable, Comparable, TBase {
  private static final TStruct STRUCT_DESC = new TStruct("TSaveRaceResponse");
  /**
   * The type byte 8 is Thrift's I32 wire type, because enums travel as their integer value; field
   * id 1 must match the case 1 branches in the standard reader.
   */
  private static final TField RESULT_FIELD_DESC = new TField("result", (byte) 8, (short) 1);
  /**
   * Keyed by scheme class so that read and write can look up the factory from iprot.getScheme() or
   * oprot.getScheme(); only the two classes registered in the static block below are present.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory>schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  private RaceResult result;

  static {
    schemeFactories.put(StandardScheme.class, new StandardSchemeFactory((byte) 0));
    schemeFactories.put(TupleScheme.class, new TupleSchemeFactory((byte) 0));
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Requirement byte 1 is Thrift's REQUIRED level, which matches validate refusing an unset
    // result.
    tmpMap.put(_Fields.RESULT, new FieldMetaData("result", (byte) 1, new EnumMetaData(TType.ENUM, RaceResult.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata globally so that generic Thrift utilities can find it by class.
    FieldMetaData.addStructMetaDataMap(TSaveRaceResponse.class, metaDataMap);
  }

  @Override
    public final Object getFieldValue(TFieldIdEnum field) {
    // The cast means only this struct's own _Fields constants are accepted; any other TFieldIdEnum
    // fails with ClassCastException.
    _Fields fields = (_Fields) field;
    switch (fields) {
      case RESULT:
        return result;
      default:
        throw new IllegalStateException();
    }
  }

  @Override
    public final TFieldIdEnum fieldForId(int id) {
    return _Fields.findByThriftId(id);
  }

  @Override
  public final void setFieldValue(TFieldIdEnum field, Object value) {
        _Fields fields = (_Fields) field;
        switch (fields) {
            case RESULT:
                // Passing null clears the field, so the struct then counts as unset and validate
                // will reject it.
                if (value == null) {
                    result = null;
                } else {
                    result = (RaceResult) value;
                }
                return;
            default:
                return;
        }
    }

  @Override
  public final boolean isSet(TFieldIdEnum fields) {
    _Fields fields1 = (_Fields) fields;
    // Casting null succeeds in Java, so a null argument has to be caught explicitly here rather
    // than by the cast.
    if (fields1 == null) {
      throw new IllegalArgumentException();
    }
    _Fields fields2 = fields1;
    switch (fields2) {
      case RESULT:
        return isSetResult();
      default:
        throw new IllegalStateException();
    }
  }

  @Override
    public int compareTo(Object o) {
        TSaveRaceResponse that = (TSaveRaceResponse) o;
        int lastComparison;
        // When the classes differ, ordering falls back to class names; otherwise presence is
        // compared first, and false sorts before true, so an unset result orders ahead of a set
        // one.
        if (!getClass().equals(that.getClass())) {
            lastComparison = getClass().getName().compareTo(that.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(isSetResult()).compareTo(Boolean.valueOf(that.isSetResult()));
            if (lastComparison == 0) {
                if (isSetResult()) {
                    // With both results set, they compare as enums, which follows RaceResult's
                    // declaration order rather than its wire values.
                    lastComparison = TBaseHelper.compareTo(this.result, that.result);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                // Reaching this point means presence and value both matched, so the structs are
                // equal in order.
                lastComparison = 0;
            }
        }
        return lastComparison;
    }

  @Override
  public final TBase deepCopy() {
    // Sharing the enum reference is enough for a deep copy, because enum constants are singletons.
    return new TSaveRaceResponse(this);
  }

  public TSaveRaceResponse() {
  }

  private TSaveRaceResponse(RaceResult result) {
        this();
        this.result = result;
    }

    public TSaveRaceResponse(TSaveRaceResponse other) {
        // When other is unset, result keeps its default of null, so the copy is unset too.
        if (other.isSetResult()) {
            this.result = other.result;
        }
    }

    private TSaveRaceResponse copy() {
        return new TSaveRaceResponse(this);
    }

    @Override
    public final void clear() {
        this.result = null;
    }

  public final RaceResult getResult() {
        return this.result;
    }

    private void setResult(RaceResult result) {
        this.result = result;
    }

    private void unsetResult() {
        result = null;
    }

    private boolean isSetResult() {
        return result != null;
    }

  private static void noOp() {
    }

    private void setField(_Fields field, Object value) {
        switch (field) {
            case RESULT:
                if (value == null) {
                    unsetResult();
                    return;
                } else {
                    setResult((RaceResult) value);
                    return;
                }
            default:
                return;
        }
    }

    private Object getField(_Fields field) {
        switch (field) {
            case RESULT:
                return getResult();
            default:
                throw new IllegalStateException();
        }
    }

  private boolean isSetField(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case RESULT:
                return isSetResult();
            default:
                throw new IllegalStateException();
        }
    }

  @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof TSaveRaceResponse)) {
            return false;
        }
        return isEqualTo((TSaveRaceResponse) that);
    }

    public final boolean isEqualTo(TSaveRaceResponse that) {
        // The truth table: both unset gives true, exactly one set gives false, and both set defers
        // to equals on the two enum values.
        boolean z = true;
        if (that == null) {
            return false;
        }
        boolean this_present_result = isSetResult();
        boolean that_present_result = that.isSetResult();
        if (this_present_result || that_present_result) {
            if (!this_present_result || !that_present_result) {
                z = false;
            } else if (!this.result.equals(that.result)) {
                return false;
            }
        }
        return z;
    }

  @Override
  public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_result = isSetResult();
        // The presence flag is appended before the value, which keeps hashes consistent with
        // isEqualTo; the wire integer is used instead of the enum's identity hash, so the hash
        // does not change from one JVM run to the next.
        builder.append(present_result);
        if (present_result) {
            builder.append(this.result.getValue());
        }
        return builder.toHashCode();
    }

  private int compareToOther(TSaveRaceResponse other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            lastComparison = getClass().getName().compareTo(other.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(isSetResult()).compareTo(Boolean.valueOf(other.isSetResult()));
            if (lastComparison == 0) {
                if (isSetResult()) {
                    lastComparison = TBaseHelper.compareTo(this.result, other.result);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = 0;
            }
        }
        return lastComparison;
    }

  private static _Fields findFieldById(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

  @Override
  public final void read(TProtocol iprot) throws TException {
    // A protocol whose scheme class is not in schemeFactories makes get return null, and the call
    // then fails with NullPointerException.
    schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public final void write(TProtocol oprot) throws TException {
    schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TSaveRaceResponse(");
        sb.append("result:");
        if (this.result == null) {
            sb.append("null");
        } else {
            sb.append(this.result);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called at the end of every standard read and at the start of every standard write, so an
     * unset result never leaves or enters through the standard scheme.
     */
    public final void validate() throws TException {
        if (!isSetResult()) {
            throw new TProtocolException("Required field 'result' is unset! Struct:" + toString());
        }
    }

    /**
     * Java serialization stores the struct as compact-protocol bytes; a TException is rethrown as
     * an IOException that keeps only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // The fields are rebuilt by Thrift decoding rather than default deserialization, so
            // validate also runs during deserialization.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

  /**
   * Thrift field identifiers for this struct: each constant pairs a wire id with a field name, and
   * byName supports lookup by that name.
   */
  public enum _Fields implements TFieldIdEnum {
        RESULT("result");
        
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final short _thriftId;
        private final String _fieldName;

        static {
            // Filled once at class load from every constant, so findByName returns null for any
            // name not declared here.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Only id 1 resolves, to RESULT; any other id returns null, which callers use to skip
         * unknown fields.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return RESULT;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private _Fields(String fieldName) {
            // The id is fixed at 1 rather than passed in, which holds because RESULT is the only
            // constant.
            this._thriftId = (short) 1;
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

    private StandardSchemeFactory() {
    }

    StandardSchemeFactory(byte b) {
      this();
    }

    private static StandardSchemeImpl newScheme() {
      return new StandardSchemeImpl((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
      // Each call returns a new scheme instance; the instance holds no state, so the factory
      // itself is shared through the static map.
      return new StandardSchemeImpl((byte) 0);
    }
  }

  private static final class StandardSchemeImpl extends StandardScheme {

    private StandardSchemeImpl() {
    }

    StandardSchemeImpl(byte b) {
      this();
    }

    @Override
    public final void read(TProtocol iprot, TBase tstruct) throws TException {
      TSaveRaceResponse struct = (TSaveRaceResponse) tstruct;
      iprot.readStructBegin();
      // Fields are read until a STOP marker, which is type 0; the order in which fields arrive
      // does not matter.
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            // A field with id 1 but a type other than I32 is skipped rather than decoded, so
            // result keeps its previous value.
            if (schemeField.type != 8) {
              TProtocolUtil.skip(iprot, schemeField.type);
              break;
            }
            // The wire integer is converted back into the enum; if that conversion yields null,
            // the validate call below rejects the struct.
            struct.result = RaceResult.findByValue(iprot.readI32());
            break;
          default:
            // Unknown field ids are skipped by type, so a payload that carries extra fields can
            // still be read.
            TProtocolUtil.skip(iprot, schemeField.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Validation happens only after the whole struct has been consumed, so the stream is left
      // positioned past the struct even when the result is missing.
      struct.validate();
    }

    @Override
    public final void write(TProtocol oprot, TBase tstruct) throws TException {
        TSaveRaceResponse struct = (TSaveRaceResponse) tstruct;
        // Validating first means that the null check below always passes when it is reached, and
        // nothing is written for an unset result.
        struct.validate();
        oprot.writeStructBegin(TSaveRaceResponse.STRUCT_DESC);
        if (struct.result != null) {
            oprot.writeFieldBegin(TSaveRaceResponse.RESULT_FIELD_DESC);
            oprot.writeI32(struct.result.getValue());
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the reader's loop, so it has to come after the last field.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Performs the same steps as read, as a static helper that takes the concrete struct type.
     */
    private static void readStruct(TProtocol iprot, TSaveRaceResponse struct) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type != 8) {
              TProtocolUtil.skip(iprot, schemeField.type);
              break;
            }
            struct.result = RaceResult.findByValue(iprot.readI32());
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    /**
     * Performs the same steps as write, as a static helper that takes the concrete struct type.
     */
    private static void writeStruct(TProtocol oprot, TSaveRaceResponse struct) throws TException {
        struct.validate();
        oprot.writeStructBegin(TSaveRaceResponse.STRUCT_DESC);
        if (struct.result != null) {
            oprot.writeFieldBegin(TSaveRaceResponse.RESULT_FIELD_DESC);
            oprot.writeI32(struct.result.getValue());
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
  }

  private static final class TupleSchemeFactory implements SchemeFactory {

    private TupleSchemeFactory() {
    }

    TupleSchemeFactory(byte b) {
      this();
    }

    private static TupleSchemeImpl newScheme() {
      return new TupleSchemeImpl((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
      return new TupleSchemeImpl((byte) 0);
    }
  }

  /**
   * Compact tuple encoding: the single required field is sent as a bare i32, with no field header,
   * id or stop marker, so reader and writer have to agree on this exact layout.
   */
  private static final class TupleSchemeImpl extends TupleScheme {

    private TupleSchemeImpl() {
    }

    TupleSchemeImpl(byte b) {
      this();
    }

    @Override
    public final void read(TProtocol prot, TBase tbase) throws TException {
      ((TSaveRaceResponse) tbase).result = RaceResult.findByValue(((TTupleProtocol) prot).readI32());
    }

    @Override
    public final void write(TProtocol prot, TBase tbase) throws TException {
      TSaveRaceResponse struct = (TSaveRaceResponse) tbase;
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // There is no validate call in this path; an unset result fails here with
      // NullPointerException from getValue.
      oprot.writeI32(struct.result.getValue());
    }

    private static void writeStruct(TProtocol prot, TSaveRaceResponse struct) throws TException {
      ((TTupleProtocol) prot).writeI32(struct.result.getValue());
    }

    private static void readStruct(TProtocol prot, TSaveRaceResponse struct) throws TException {
      struct.result = RaceResult.findByValue(((TTupleProtocol) prot).readI32());
    }
  }
}
