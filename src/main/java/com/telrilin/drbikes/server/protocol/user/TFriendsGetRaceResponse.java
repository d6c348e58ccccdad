/*
 * Wraps one nested TGetRaceResponseData value as a Thrift struct whose only field has id 1, and
 * validate rejects any instance where that field is null. read and write pick a scheme by looking
 * up the protocol's scheme class in SCHEME_FACTORIES. The standard scheme reads tagged fields
 * until a STOP marker and skips ids or types it does not expect, while the tuple scheme writes and
 * reads the nested struct directly with no field header. Java serialization goes through the same
 * write and read using the compact protocol, and equals, hashCode and compareTo look only at
 * whether the field is set and at its value.
 */
package com.telrilin.drbikes.server.protocol.user;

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

public class TFriendsGetRaceResponse implements Serializable, Cloneable, Comparable, TBase {
    
    /**
     * The field descriptor carries type code 12 (struct) and id 1; the standard scheme writes it
     * as the field header, and its read loop must switch on the same id.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TFriendsGetRaceResponse");
    private static final TField RACE_RESPONSE_FIELD_DESC = new TField("raceResponse", (byte)12, (short)1);
    
    /**
     * Keyed by scheme class; read and write index this with the protocol's getScheme(), so a
     * protocol reporting any class other than these two keys gets null here and the call fails
     * with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
        SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }
    
    /**
     * Null is the unset state; isSetRaceResponse, isEqualTo, hashCode, compareTo and toString all
     * treat null as absent.
     */
    private TGetRaceResponseData raceResponse;
    
    /** 
    * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
    */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Pairs wire id 1 with the name "raceResponse"; findByThriftId and the BY_NAME map both
         * resolve to this constant.
         */
        RACE_RESPONSE((short)1, "raceResponse");
    
        private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
    
        static {
            // Filled once at class initialization from every constant, so
            // findByName("raceResponse") returns RACE_RESPONSE and any other string returns null.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }
        
        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Only id 1 is known; for example findByThriftId(2) returns null, which fieldForId
            // passes on unchanged.
            switch(fieldId) {
                case 1:
                    return RACE_RESPONSE;
                default:
                    return null;
            }
        }
    
        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Turns the null from findByThriftId into an exception; an unknown id such as 5 gives
            // "Field 5 doesn't exist!".
            final _Fields fields = findByThriftId(fieldId);
            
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
    
        private final short _thriftId;
        private final String _fieldName;
    
        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }
    
        public short getThriftFieldId() {
            return _thriftId;
        }
    
        public String getFieldName() {
            return _fieldName;
        }
    }
    
    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;
    static {
        final Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Records requirement type 1 and struct type 12 with the nested class; the map is made
        // unmodifiable and registered with FieldMetaData when the class loads.
        tmpMap.put(_Fields.RACE_RESPONSE, new FieldMetaData("raceResponse", (byte)1, new StructMetaData((byte)12, TGetRaceResponseData.class)));
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TFriendsGetRaceResponse.class, META_DATA_MAP);
    }
    
    public TFriendsGetRaceResponse() {
    }
    
    private TFriendsGetRaceResponse(
            TGetRaceResponseData raceResponse)
            {
    	this();
        // Stores the given reference as is, so the caller and this instance share the nested
        // object.
        this.raceResponse = raceResponse;
    }
    
    /**
    * Performs a deep copy on <i>other</i>.
    */
    public TFriendsGetRaceResponse(TFriendsGetRaceResponse other) {
        // Builds a new nested object from the other's through TGetRaceResponseData's copying
        // constructor instead of sharing the reference; an unset field stays null.
        if (other.isSetRaceResponse()) {
            this.raceResponse = new TGetRaceResponseData(other.raceResponse);
        }
    }

    @Override
    public final TBase deepCopy() {
        // deepCopy and copySelf both go through the copy constructor above.
        return new TFriendsGetRaceResponse(this);
    }

    private TFriendsGetRaceResponse copySelf() {
        return new TFriendsGetRaceResponse(this);
    }
    @Override
    public void clear() {
        // Returns the instance to the unset state, after which validate, and therefore the
        // standard-scheme write, throws until a value is set again.
        this.raceResponse = null;
    }

    public TGetRaceResponseData getRaceResponse() {
        return this.raceResponse;
    }
    
    private void setRaceResponse(TGetRaceResponseData raceResponse) {
        this.raceResponse = raceResponse;
    }
    
    private void unsetRaceResponse() {
        this.raceResponse = null;
    }

    // Returns true if field raceResponse is set (has been assigned a value) and false otherwise
    private boolean isSetRaceResponse() {
        return this.raceResponse != null;
    }
    private static void noOp() {
    }
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        // Casts to _Fields, so an id enum of another struct type throws ClassCastException; the
        // result may be null when the field is unset.
        switch ((_Fields) field) {
        case RACE_RESPONSE:
            return raceResponse;
        default:
            throw new IllegalStateException();
        }
    }
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        switch ((_Fields) field) {
        case RACE_RESPONSE:
            // Null unsets the field; a non-null value that is not a TGetRaceResponseData throws
            // ClassCastException at the cast.
            if (value == null) {
                raceResponse = null;
            } else {
                raceResponse = (TGetRaceResponseData) value;
            }
            break;
        default:
            break;
        }
    }
    @Override
    public final boolean isSet(TFieldIdEnum field) {
        _Fields fields = (_Fields) field;
        // A null field id is rejected with IllegalArgumentException before the switch.
        if (fields == null) {
            throw new IllegalArgumentException();
        }
    
        switch (fields) {
        case RACE_RESPONSE:
            return isSetRaceResponse();
        default:
            throw new IllegalStateException();
        }
    }
    /**
     * Same effect as setFieldValue, routed through the private setter and unsetter.
     */
    private void setField(_Fields field, Object value) {
        switch (field) {
        case RACE_RESPONSE:
            if (value == null) {
                unsetRaceResponse();
            } else {
                setRaceResponse((TGetRaceResponseData)value);
            }
            break;
        }
    }
    private Object getField(_Fields field) {
        switch (field) {
        case RACE_RESPONSE:
            return getRaceResponse();
    
        }
        throw new IllegalStateException();
    }
    /**
     * Same checks as isSet, taking the typed _Fields directly.
     */
    private boolean isFieldSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
    
        switch (field) {
        case RACE_RESPONSE:
            return isSetRaceResponse();
        }
        throw new IllegalStateException();
    }
    
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        // Null and objects of other types are unequal; matching types defer to isEqualTo.
        if (that instanceof TFriendsGetRaceResponse)
            return this.isEqualTo((TFriendsGetRaceResponse)that);
        return false;
    }
    
    public boolean isEqualTo(TFriendsGetRaceResponse that) {
        if (that == null)
            return false;
        boolean this_present_raceResponse = true && this.isSetRaceResponse();
        boolean that_present_raceResponse = true && that.isSetRaceResponse();
        // Both unset counts as equal, exactly one set as unequal, and both set compares the nested
        // values with equals.
        if (this_present_raceResponse || that_present_raceResponse) {
            if (!(this_present_raceResponse && that_present_raceResponse))
                return false;
            if (!this.raceResponse.equals(that.raceResponse))
                return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        
        boolean present_raceResponse = true && (isSetRaceResponse());
        // The presence flag is hashed first and the value only when present, so two unset
        // instances hash alike, matching isEqualTo.
        hcb.append(present_raceResponse);
        if (present_raceResponse)
            hcb.append(raceResponse);
        
        return hcb.toHashCode();
    }
    
    @Override
    public int compareTo(Object o) {
        // A non-TFriendsGetRaceResponse argument throws ClassCastException here; instances of
        // different runtime classes are ordered by class name.
        TFriendsGetRaceResponse other = (TFriendsGetRaceResponse) o;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
    
        int lastComparison = 0;
    
        // Boolean ordering puts false first, so an unset instance sorts before a set one: unset
        // versus set gives a negative result before any value is compared.
        lastComparison = Boolean.valueOf(isSetRaceResponse()).compareTo(other.isSetRaceResponse());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRaceResponse()) {
            // Reached only when both are set, since the presence comparison above returned
            // otherwise; TBaseHelper compares the nested structs through their own compareTo.
            lastComparison = TBaseHelper.compareTo(this.raceResponse, other.raceResponse);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    
    /**
     * Same ordering as compareTo, taking the typed argument so no cast is needed.
     */
    private int compareWith(TFriendsGetRaceResponse other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
    
        int lastComparison = 0;
    
        lastComparison = Boolean.valueOf(isSetRaceResponse()).compareTo(other.isSetRaceResponse());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRaceResponse()) {
            lastComparison = TBaseHelper.compareTo(this.raceResponse, other.raceResponse);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    
    @Override
    public TFieldIdEnum fieldForId(int fieldId) {
        // Returns null for any id other than 1.
        return _Fields.findByThriftId(fieldId);
    }
    
    private static _Fields fieldForThriftId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }
    
    @Override
    public void read(TProtocol iprot) throws TException {
        // TTupleProtocol reports TupleScheme, so it gets the tuple layout; protocols reporting
        // StandardScheme get the tagged layout.
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    
    @Override
    public void write(TProtocol oprot) throws TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    
    @Override
    public String toString() {
        // Produces for example "TFriendsGetRaceResponse(raceResponse:null)" when unset, otherwise
        // the nested value's own toString; validate puts this text in its error message.
        StringBuilder sb = new StringBuilder("TFriendsGetRaceResponse(");
    
        sb.append("raceResponse:");
        if (this.raceResponse == null) {
            sb.append("null");
        } else {
            sb.append(this.raceResponse);
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
        // check for required fields
        if (!isSetRaceResponse()) {
            // Field 1 is required; an unset instance fails here before the nested struct is
            // checked.
            throw new TProtocolException("Required field 'raceResponse' is unset! Struct:" + toString());
        }
    
        // check for sub-struct validity
        if (raceResponse != null) {
            // Validation recurses, so an invalid nested struct fails this struct too.
            raceResponse.validate();
        }
    }
    
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        try {
            // Java serialization hook: the object is encoded as compact Thrift on the object
            // stream, and a TException is rewrapped as an IOException that keeps only its message.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
    
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Decodes with the compact protocol, which uses the standard scheme, so a stream
            // lacking field 1 fails validation and surfaces here as IOException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
    
    /**
     * Each getScheme call returns a new scheme object.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        @Override
        public IScheme getScheme() {
            return new RaceResponseStandardScheme();
        }

        private static RaceResponseStandardScheme newScheme() {
            return new RaceResponseStandardScheme();
        }
    }
    
    private static final class RaceResponseStandardScheme extends StandardScheme {
    
        @Override
        public void read(TProtocol iprot, TBase base) throws TException {
            TFriendsGetRaceResponse struct = (TFriendsGetRaceResponse) base;
            TField schemeField;
            iprot.readStructBegin();
            // Reads field headers until STOP; readFieldEnd runs after every field, including
            // skipped ones, to keep the protocol in step.
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) 
                { 
                	break;
                }
                switch (schemeField.id) {
                    case 1: // RACE_RESPONSE
                        // Field 1 is decoded only when its wire type is struct; with any other
                        // type it is skipped and the field stays as it was.
                        if (schemeField.type == TType.STRUCT) {
                            // A fresh object is created before reading, so a repeated field 1
                            // replaces the earlier value.
                            struct.raceResponse = new TGetRaceResponseData();
                            struct.raceResponse.read(iprot);
                        } else { 
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type); 
                    	}
                        break;
                    default:
                        // Unknown ids are skipped by type, so extra fields do not stop decoding.
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs after readStructEnd, so the whole struct is consumed before a missing field 1
            // throws.
            struct.validate();
        }
    
        @Override
        public void write(TProtocol oprot, TBase base) throws TException {
            TFriendsGetRaceResponse struct = (TFriendsGetRaceResponse) base;
            // Validating first means an unset field throws before any bytes are written.
            struct.validate();
    
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.raceResponse != null) {
                oprot.writeFieldBegin(RACE_RESPONSE_FIELD_DESC);
                struct.raceResponse.write(oprot);
                oprot.writeFieldEnd();
            }
            // The STOP marker ends the field list that the read loop scans.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    
        /**
         * Same steps as read above, taking the typed struct directly.
         */
        private static void readStruct(TProtocol iprot, TFriendsGetRaceResponse struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) 
                { 
                	break;
                }
                switch (schemeField.id) {
                    case 1: // RACE_RESPONSE
                        if (schemeField.type == TType.STRUCT) {
                            struct.raceResponse = new TGetRaceResponseData();
                            struct.raceResponse.read(iprot);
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
         * Same steps as write above, taking the typed struct directly.
         */
        private static void writeStruct(TProtocol oprot, TFriendsGetRaceResponse struct) throws TException {
            struct.validate();
    
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.raceResponse != null) {
                oprot.writeFieldBegin(RACE_RESPONSE_FIELD_DESC);
                struct.raceResponse.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    
    }
    
    /**
     * Each getScheme call returns a new tuple scheme.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        @Override
        public IScheme getScheme() {
            return new RaceResponseTupleScheme();
        }

        private static RaceResponseTupleScheme newScheme() {
            return new RaceResponseTupleScheme();
        }
    }
    
    private static final class RaceResponseTupleScheme extends TupleScheme {
    
        @Override
        public void write(TProtocol prot, TBase base) throws TException {
            TFriendsGetRaceResponse struct = (TFriendsGetRaceResponse) base;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // No field header, id or presence bit is written; the nested struct's encoding is the
            // whole message, so both sides must agree on this positional layout.
            struct.raceResponse.write(oprot);
        }
    
        @Override
        public void read(TProtocol prot, TBase base) throws TException {
            TFriendsGetRaceResponse struct = (TFriendsGetRaceResponse) base;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Always reads a nested struct, with no presence check and no validate call, unlike
            // the standard scheme.
            struct.raceResponse = new TGetRaceResponseData();
            struct.raceResponse.read(iprot);
        }
    
        /**
         * Same as write above, taking the typed struct directly.
         */
        private static void writeStruct(TProtocol prot, TFriendsGetRaceResponse struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            struct.raceResponse.write(oprot);
        }
    
        /**
         * Same as read above, taking the typed struct directly.
         */
        private static void readStruct(TProtocol prot, TFriendsGetRaceResponse struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.raceResponse = new TGetRaceResponseData();
            struct.raceResponse.read(iprot);
        }
    }

}
