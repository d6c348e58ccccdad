/*
 * Holds a reply with a required flag saying whether a newer update exists, plus an optional binary
 * payload and an optional version string, and converts it to and from Thrift wire formats. read
 * and write pick a scheme by the protocol's scheme class. The standard scheme writes tagged fields
 * ended by a stop marker. The tuple scheme writes the flag, then a two-bit presence mask, then the
 * present optional values. The flag's presence lives in bit 0 of a byte bitfield, while each
 * optional counts as present when non-null, and Java serialization is routed through the compact
 * protocol.
 */
package com.telrilin.drbikes.server.protocol.sync;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class TBinFileResponse implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Descriptors the standard scheme writes as headers; each TField carries a name, a Thrift type
     * code (2 is bool, 11 is string or binary) and the field id that readers match on.
     */
    private static final org.apache.thrift.protocol.TStruct structDesc = new org.apache.thrift.protocol.TStruct("TBinFileResponse");
    private static final org.apache.thrift.protocol.TField newUpdateAvailableFieldDesc = new org.apache.thrift.protocol.TField("newUpdateAvailable", (byte) 2, (short) 1);
    private static final org.apache.thrift.protocol.TField binFileFieldDesc = new org.apache.thrift.protocol.TField("binFile", (byte) 11, (short) 2);
    private static final org.apache.thrift.protocol.TField versionFieldDesc = new org.apache.thrift.protocol.TField("version", (byte) 11, (short) 3);
    /**
     * Keyed by scheme class; read and write look up the entry with the protocol's getScheme(), and
     * only the standard and tuple entries are registered.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final int unusedZero = 0;
    /**
     * Bit 0 records whether newUpdateAvailable was assigned, since a primitive boolean cannot be
     * null; the two optional fields use null for absent instead.
     */
    private byte __isset_bitfield = 0;
    private _Fields[] optionals = {_Fields.BIN_FILE, _Fields.VERSION};
    private boolean newUpdateAvailable;
    private ByteBuffer binFile;
    private String version;

    static {
        schemeFactories.put(StandardScheme.class, new BinFileStandardSchemeFactory());
        schemeFactories.put(TupleScheme.class, new BinFileTupleSchemeFactory());
        // Field 1 is marked required (requirement 1) and fields 2 and 3 optional (2); the true
        // flag on field 2 records that its string type carries raw binary. The map is then
        // registered by class so Thrift metadata lookups can find it.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.NEW_UPDATE_AVAILABLE, new FieldMetaData("newUpdateAvailable", (byte) 1, new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.BIN_FILE, new FieldMetaData("binFile", (byte) 2, new FieldValueMetaData((byte) 11, true)));
        tmpMap.put(_Fields.VERSION, new FieldMetaData("version", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TBinFileResponse.class, metaDataMap);
    }

    public TBinFileResponse() {
    }

    /**
     * The payload is copied with copyBinary, so the new instance does not share byte storage,
     * while the version string reference is shared. Copying the bitfield keeps the required flag's
     * set state.
     */
    public TBinFileResponse(TBinFileResponse other) {
        __isset_bitfield = other.__isset_bitfield;
        this.newUpdateAvailable = other.newUpdateAvailable;
        if (other.isSetBinFile()) {
            this.binFile = org.apache.thrift.TBaseHelper.copyBinary(other.binFile);
        }
        if (other.isSetVersion()) {
            this.version = other.version;
        }
    }

    /**
     * Assigns the required flag and marks it set, so validate passes on the result.
     */
    private TBinFileResponse(boolean newUpdateAvailable) {
        this();
        this.newUpdateAvailable = newUpdateAvailable;
        setNewUpdateAvailableIsSet(true);
    }

    @Override
    public final TBase deepCopy() {
        return new TBinFileResponse(this);
    }

    /**
     * Nulling the optional fields is what marks them unset; the flag is reset to false with its
     * isset bit cleared, so validate fails until it is set again.
     */
    @Override
    public final void clear() {
        setNewUpdateAvailableIsSet(false);
        this.newUpdateAvailable = false;
        this.binFile = null;
        this.version = null;
    }

    public final boolean isNewUpdateAvailable() {
        return this.newUpdateAvailable;
    }

    private void setNewUpdateAvailable(boolean newUpdateAvailable) {
        this.newUpdateAvailable = newUpdateAvailable;
        setNewUpdateAvailableIsSet(true);
    }

    private void unsetNewUpdateAvailable() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
    }

    private boolean isSetNewUpdateAvailable() {
        return EncodingUtils.testBit(__isset_bitfield, 0);
    }

    public final void setNewUpdateAvailableIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 0, value);
    }

    /**
     * rightSize swaps in a buffer whose backing array holds exactly the remaining bytes, and that
     * buffer is stored back, so array() returns only the payload. Calling this getter can
     * therefore replace the field, and the caller receives that backing array itself.
     */
    public final byte[] getBinFile() {
        setBinFile(org.apache.thrift.TBaseHelper.rightSize(binFile));
        return binFile == null ? null : binFile.array();
    }

    private ByteBuffer getBinFileBuffer() {
        return binFile;
    }

    private void setBinFile(byte[] binFile) {
        this.binFile = binFile == null ? null : ByteBuffer.wrap(binFile);
    }

    private void setBinFile(ByteBuffer binFile) {
        this.binFile = binFile;
    }

    private void unsetBinFile() {
        this.binFile = null;
    }

    /**
     * Presence is plain non-null, so an empty buffer still counts as set; version follows the same
     * rule.
     */
    public final boolean isSetBinFile() {
        return this.binFile != null;
    }

    private static void reserveBinFile() {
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

    public final boolean isSetVersion() {
        return this.version != null;
    }

    private static void reserveVersion() {
    }

    /**
     * These generic accessors cast the TFieldIdEnum to _Fields, so an id from another enum type
     * throws ClassCastException.
     */
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getField((_Fields) field);
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        assignField((_Fields) field, value);
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isFieldSet((_Fields) field);
    }

    /**
     * A null value unsets the field; otherwise the value is cast, so NEW_UPDATE_AVAILABLE needs a
     * Boolean, BIN_FILE a ByteBuffer and VERSION a String. Passing null for the flag clears only
     * its isset bit and leaves the old boolean in place.
     */
    private void assignField(_Fields field, Object value) {
        switch (field) {
            case NEW_UPDATE_AVAILABLE:
                if (value == null) {
                    unsetNewUpdateAvailable();
                } else {
                    setNewUpdateAvailable((Boolean) value);
                }
                break;
            case BIN_FILE:
                if (value == null) {
                    unsetBinFile();
                } else {
                    setBinFile((ByteBuffer) value);
                }
                break;
            case VERSION:
                if (value == null) {
                    unsetVersion();
                } else {
                    setVersion((String) value);
                }
                break;
        }
    }

    /**
     * The flag comes back boxed even when unset, and the payload as a byte array through
     * getBinFile, which may replace the stored buffer.
     */
    private Object getField(_Fields field) {
        switch (field) {
            case NEW_UPDATE_AVAILABLE:
                return isNewUpdateAvailable();
            case BIN_FILE:
                return getBinFile();
            case VERSION:
                return getVersion();
            default:
                throw new java.lang.IllegalStateException();
        }
    }

    /**
     * A null field is rejected first; the trailing throw is reached only for a constant that has
     * no case in the switch.
     */
    private boolean isFieldSet(_Fields field) {
        if (field == null) {
            throw new java.lang.IllegalArgumentException();
        }
        switch (field) {
            case NEW_UPDATE_AVAILABLE:
                return isSetNewUpdateAvailable();
            case BIN_FILE:
                return isSetBinFile();
            case VERSION:
                return isSetVersion();
        }
        throw new java.lang.IllegalStateException();
    }

    /**
     * Null and any other type are unequal; everything else goes to isEqualTo.
     */
    @Override
    public boolean equals(Object that) {
        return that == null || !(that instanceof TBinFileResponse) ? false : isEqualTo((TBinFileResponse) that);
    }

    /**
     * The flag is compared by value alone, ignoring its isset bit, so an unset instance equals one
     * explicitly set to false. Each optional must be absent on both sides or present and equal;
     * ByteBuffer.equals compares the remaining bytes, not buffer identity.
     */
    public final boolean isEqualTo(TBinFileResponse that) {
        boolean antecedent = false;
        if (that != null && this.newUpdateAvailable == that.newUpdateAvailable) {
            boolean this_present_binFile = this.isSetBinFile();
            boolean that_present_binFile = that.isSetBinFile();
            if (!this_present_binFile && !that_present_binFile
                    || this_present_binFile && that_present_binFile && this.binFile.equals(that.binFile)) {
                boolean this_present_version = this.isSetVersion();
                boolean that_present_version = that.isSetVersion();
                if (!this_present_version && !that_present_version
                        || this_present_version && that_present_version && this.version.equals(that.version)) {
                    antecedent = true;
                }
            }
        }
        return antecedent;
    }

    /**
     * Follows isEqualTo: a presence boolean is mixed in before each optional value, so an absent
     * field and a present one hash differently, and equal instances get equal codes.
     */
    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hcBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        hcBuilder.append(true);
        hcBuilder.append(this.newUpdateAvailable);
        boolean present_binFile = this.isSetBinFile();
        hcBuilder.append(present_binFile);
        if (present_binFile) {
            hcBuilder.append(this.binFile);
        }
        boolean present_version = this.isSetVersion();
        hcBuilder.append(present_version);
        if (present_version) {
            hcBuilder.append(this.version);
        }
        return hcBuilder.toHashCode();
    }

    /**
     * The cast runs first, so comparing with an object of another type throws ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        return compareTo((TBinFileResponse) other);
    }

    /**
     * Compares fields in id order: for each, an unset value sorts before a set one because Boolean
     * false compares below true, and values are compared only when both are set. For example, an
     * instance without version sorts before an otherwise equal one with version "1", giving -1. A
     * null argument throws at getClass.
     */
    private int compareTo(TBinFileResponse other) {
        int lastComparison;
        if (!this.getClass().equals(other.getClass())) {
            lastComparison = this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            lastComparison = Boolean.valueOf(this.isSetNewUpdateAvailable()).compareTo(other.isSetNewUpdateAvailable());
            if (lastComparison == 0) {
                if (this.isSetNewUpdateAvailable()) {
                    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.newUpdateAvailable, other.newUpdateAvailable);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(this.isSetBinFile()).compareTo(other.isSetBinFile());
                if (lastComparison == 0) {
                    if (this.isSetBinFile()) {
                        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.binFile, other.binFile);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    lastComparison = Boolean.valueOf(this.isSetVersion()).compareTo(other.isSetVersion());
                    if (lastComparison == 0) {
                        if (this.isSetVersion()) {
                            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.version, other.version);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }
                        lastComparison = 0;
                    }
                }
            }
        }
        return lastComparison;
    }

    private static _Fields fieldForThriftId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    // Reads this struct using the scheme registered for the protocol.
    @Override
    public final void read(TProtocol iprot) throws TException {
        // getScheme() returns StandardScheme.class or TupleScheme.class, which is the key into
        // schemeFactories.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    // Writes this struct using the scheme registered for the protocol.
    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * The flag is always printed; each optional appears only when set, and payload bytes go
     * through TBaseHelper.toString rather than being printed as text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TBinFileResponse(");
        sb.append("newUpdateAvailable:");
        sb.append(this.newUpdateAvailable);
        if (isSetBinFile()) {
            sb.append(", ");
            sb.append("binFile:");
            if (this.binFile == null) {
                sb.append("null");
            } else {
                org.apache.thrift.TBaseHelper.toString(this.binFile, sb);
            }
        }
        if (isSetVersion()) {
            sb.append(", ");
            sb.append("version:");
            if (this.version == null) {
                sb.append("null");
            } else {
                sb.append(this.version);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only the required flag is checked, and optionals may be absent. The standard scheme calls
     * this after reading and before writing; the tuple scheme does not call it.
     */
    public final void validate() throws TException {
        if (!isSetNewUpdateAvailable()) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'newUpdateAvailable' is unset! Struct:" + toString());
        }
    }

    /**
     * Java serialization is carried over the Thrift compact protocol on the object stream; a
     * TException becomes an IOException holding only its message.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (TException te) {
            throw new java.io.IOException(te.getMessage());
        }
    }

    /**
     * Deserialization does not run this class's constructors, so the isset bits are cleared before
     * read fills them in.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (TException te) {
            throw new java.io.IOException(te.getMessage());
        }
    }

    /**
     * Ids here must match the descriptors above and the case labels in the standard scheme's read;
     * byName maps each wire name to its constant.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        NEW_UPDATE_AVAILABLE((short) 1, "newUpdateAvailable"),
        BIN_FILE((short) 2, "binFile"),
        VERSION((short) 3, "version");

        private static final Map<String, _Fields> byName;

        static {
            byName = new HashMap<String, _Fields>();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /**
         * Unknown ids give null (for example, 4 returns null); findByThriftIdOrThrow turns that
         * null into an IllegalArgumentException.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return NEW_UPDATE_AVAILABLE;
                case 2:
                    return BIN_FILE;
                case 3:
                    return VERSION;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Returns null for any name that is not one of the three field names.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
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

    /**
     * Each getScheme call returns a new scheme instance; the tuple factory below works the same
     * way.
     */
    private static final class BinFileStandardSchemeFactory implements SchemeFactory {
        private BinFileStandardSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new BinFileStandardScheme();
        }

        private static BinFileStandardScheme createScheme() {
            return new BinFileStandardScheme();
        }
    }

    private static final class BinFileStandardScheme extends StandardScheme {
        private BinFileStandardScheme() {
        }

        @Override
        public final void write(TProtocol oprot, TBase struct) throws TException {
            write(oprot, (TBinFileResponse) struct);
        }

        @Override
        public final void read(TProtocol iprot, TBase struct) throws TException {
            read(iprot, (TBinFileResponse) struct);
        }

        /**
         * Reads field headers until a STOP header (type 0). A known id is decoded only when its
         * wire type matches; a mismatched type or an unknown id is skipped, so extra fields do not
         * break decoding. Fields missing from the input keep whatever this struct held before.
         */
        private static void read(TProtocol iprot, TBinFileResponse struct) throws TException {
            org.apache.thrift.protocol.TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type != 0) {
                    switch (schemeField.id) {
                        case 1:
                            if (schemeField.type == 2) {
                                // Setting the isset bit here is what lets validate pass once the
                                // struct ends.
                                struct.newUpdateAvailable = iprot.readBool();
                                struct.setNewUpdateAvailableIsSet(true);
                            } else {
                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        case 2:
                            if (schemeField.type == 11) {
                                struct.binFile = iprot.readBinary();
                            } else {
                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        case 3:
                            if (schemeField.type == 11) {
                                struct.version = iprot.readString();
                            } else {
                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        default:
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    // Runs only after the whole struct is consumed, and throws if field 1 never
                    // arrived.
                    struct.validate();
                    return;
                }
            }
        }

        /**
         * Validation comes first, so an unset flag fails before any bytes are emitted. The flag is
         * always written and each optional only when non-null, followed by a STOP marker.
         */
        private static void write(TProtocol oprot, TBinFileResponse struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(structDesc);
            oprot.writeFieldBegin(newUpdateAvailableFieldDesc);
            oprot.writeBool(struct.newUpdateAvailable);
            oprot.writeFieldEnd();
            if (struct.binFile != null && struct.isSetBinFile()) {
                oprot.writeFieldBegin(binFileFieldDesc);
                oprot.writeBinary(struct.binFile);
                oprot.writeFieldEnd();
            }
            if (struct.version != null && struct.isSetVersion()) {
                oprot.writeFieldBegin(versionFieldDesc);
                oprot.writeString(struct.version);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static final class BinFileTupleSchemeFactory implements SchemeFactory {
        private BinFileTupleSchemeFactory() {
        }

        @Override
        public final IScheme getScheme() {
            return new BinFileTupleScheme();
        }

        private static BinFileTupleScheme createScheme() {
            return new BinFileTupleScheme();
        }
    }

    private static final class BinFileTupleScheme extends TupleScheme {
        private BinFileTupleScheme() {
        }

        @Override
        public final void write(TProtocol prot, TBase struct) throws TException {
            write(prot, (TBinFileResponse) struct);
        }

        @Override
        public final void read(TProtocol prot, TBase struct) throws TException {
            read(prot, (TBinFileResponse) struct);
        }

        /**
         * No field headers are written: the flag comes first, then a two-bit mask (bit 0 payload,
         * bit 1 version), then the present values in that order. For example, with only version
         * set the mask is binary 10 and just the string follows. Reader and writer must agree on
         * this exact order.
         */
        private static void write(TProtocol prot, TBinFileResponse struct) throws TException {
            org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            oprot.writeBool(struct.newUpdateAvailable);
            BitSet optionals = new BitSet();
            if (struct.isSetBinFile()) {
                optionals.set(0);
            }
            if (struct.isSetVersion()) {
                optionals.set(1);
            }
            oprot.writeBitSet(optionals, 2);
            if (struct.isSetBinFile()) {
                oprot.writeBinary(struct.binFile);
            }
            if (struct.isSetVersion()) {
                oprot.writeString(struct.version);
            }
        }

        /**
         * Mirrors write step by step; the flag is always present in this layout, so it is marked
         * set without a call to validate.
         */
        private static void read(TProtocol prot, TBinFileResponse struct) throws TException {
            org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            struct.newUpdateAvailable = iprot.readBool();
            struct.setNewUpdateAvailableIsSet(true);
            // The width 2 must equal the writer's, so that the mask is decoded from the same
            // number of bits.
            BitSet incoming = iprot.readBitSet(2);
            if (incoming.get(0)) {
                struct.binFile = iprot.readBinary();
            }
            if (incoming.get(1)) {
                struct.version = iprot.readString();
            }
        }
    }
}
