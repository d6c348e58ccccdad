/*
 * Holds a tournament leaderboard reply (a list of ratings, a required summary struct, and an
 * optional 64-bit end-of-period value) and moves it to and from Apache Thrift protocols. read and
 * write look up a scheme factory by the protocol's scheme class. The standard scheme writes tagged
 * fields with ids 1 to 3 and skips unknown or mistyped ones, while the tuple scheme writes the two
 * required fields by position plus a one-bit mask for the optional one. Presence of top and
 * topInfo is tracked by null, and presence of endOfPeriod by bit 0 of __isset_bitfield; equality,
 * hashing, ordering and printing all test presence before values. Java serialization is routed
 * through the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.tournament;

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

public class TTournamentTopResponse implements Serializable, Cloneable, Comparable, org.apache.thrift.TBase {
    private static final int UNUSED_FLAG = 0;
    /**
     * Bit 0 records whether endOfPeriod was assigned, because a primitive long cannot be null; a
     * fresh object has the bit clear, so its endOfPeriod of 0 counts as absent.
     */
    private byte __isset_bitfield = 0;
    private _Fields optionals[] = new _Fields[] { _Fields.END_OF_PERIOD };
    /**
     * Required field; null means unset, and validate rejects an object in that state.
     */
    private List<TTournamentRating> top;
    private TTournamentTopInfo topInfo;
    /**
     * Only meaningful while bit 0 of __isset_bitfield is set; equals, hashCode, compareTo and both
     * writers ignore the stored number otherwise.
     */
    private long endOfPeriod;

    public TTournamentTopResponse() {
    }

    /**
     * Sets only the two required fields, leaving endOfPeriod unset; the given list is stored as
     * is, so later changes to it show through this object.
     */
    private TTournamentTopResponse(List<TTournamentRating> top, TTournamentTopInfo topInfo) {
        this();
        this.top = top;
        this.topInfo = topInfo;
    }

    /**
     * Deep copy: the bitfield is copied so endOfPeriod keeps its presence, each rating is rebuilt
     * through its own copy constructor and topInfo likewise, so changing the copy never reaches
     * the source's nested objects. endOfPeriod is copied even when unset, which is harmless
     * because the bit governs it.
     */
    public TTournamentTopResponse(TTournamentTopResponse other) {
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetTop()) {
            // Presized to the source length so the copy loop does not grow the list.
            List<TTournamentRating> __this__top = new ArrayList<TTournamentRating>(other.top.size());
            for (TTournamentRating other_element : other.top) {
                __this__top.add(new TTournamentRating(other_element));
            }
            top = __this__top;
        }
        if (other.isSetTopInfo()) {
            topInfo = new TTournamentTopInfo(other.topInfo);
        }
        endOfPeriod = other.endOfPeriod;
    }

    @Override
    public final TBase deepCopy() {
        return new TTournamentTopResponse(this);
    }

    private TTournamentTopResponse copy() {
        return new TTournamentTopResponse(this);
    }

    @Override
    public final void clear() {
        top = null;
        topInfo = null;
        // Clearing the bit is what marks endOfPeriod absent; zeroing the value below only tidies
        // storage. After clear, validate fails until top and topInfo are set again.
        setEndOfPeriodIsSet(false);
        endOfPeriod = 0;
    }

    /**
     * Gives 0 both for an unset list and for an empty one, so use isSetTop to tell them apart.
     */
    private int topSize() { return (top == null) ? 0 : top.size(); }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check
     * before iterating.
     */
    private Iterator<TTournamentRating> topIterator() {
        return (top == null) ? null : top.iterator();
    }

    /**
     * Creates the list on first add, which also makes the top field count as set.
     */
    private void addToTop(TTournamentRating elem) {
        if (top == null) {
            top = new ArrayList<TTournamentRating>();
        }
        top.add(elem);
    }

    /**
     * Returns the live list, not a copy; edits through it change this object.
     */
    public final List<TTournamentRating> getTop() {
        return this.top;
    }

    private void setTop(List<TTournamentRating> top) {
        this.top = top;
    }

    private void unsetTop() {
        this.top = null;
    }

    /**
     * Returns true if field top is set (has been assigned a value) and false otherwise
     */
    private boolean isSetTop() {
        return this.top != null;
    }

    private static void noOpPrimary() {
    }

    public final TTournamentTopInfo getTopInfo() {
        return this.topInfo;
    }

    private void setTopInfo(TTournamentTopInfo topInfo) {
        this.topInfo = topInfo;
    }

    private void unsetTopInfo() {
        this.topInfo = null;
    }

    /**
     * Returns true if field topInfo is set (has been assigned a value) and false otherwise
     */
    private boolean isSetTopInfo() {
        return this.topInfo != null;
    }

    private static void noOpSecondary() {
    }

    public final long getEndOfPeriod() {
        return this.endOfPeriod;
    }

    /**
     * Any assigned value, including 0, also marks the field present.
     */
    private void setEndOfPeriod(long endOfPeriod) {
        this.endOfPeriod = endOfPeriod;
        setEndOfPeriodIsSet(true);
    }

    /**
     * Only the presence bit is cleared; the old number stays in storage but is no longer read by
     * equality, hashing, ordering or writing.
     */
    private void unsetEndOfPeriod() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /** Returns true if field endOfPeriod is set (has been assigned a value) and false otherwise */
    public final boolean isSetEndOfPeriod() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Lets readers store the value first and then mark presence, and lets callers toggle presence
     * without touching the stored number.
     */
    public final void setEndOfPeriodIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * A null value unsets the field; a non-null value is cast to the field's type, so a wrong type
     * throws ClassCastException, and for END_OF_PERIOD a Long is unboxed and marks the field
     * present.
     */
    @Override
    public final void setFieldValue(TFieldIdEnum fieldId, Object value) {
        _Fields field = (_Fields) fieldId;
        switch (field) {
            case TOP:
                if (value == null) {
                    unsetTop();
                } else {
                    setTop((List<TTournamentRating>)value);
                }
                break;

            case TOP_INFO:
                if (value == null) {
                    unsetTopInfo();
                } else {
                    setTopInfo((TTournamentTopInfo)value);
                }
                break;

            case END_OF_PERIOD:
                if (value == null) {
                    unsetEndOfPeriod();
                } else {
                    setEndOfPeriod((Long)value);
                }
                break;

        }
    }

    private void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TOP:
                if (value == null) {
                    unsetTop();
                } else {
                    setTop((List<TTournamentRating>)value);
                }
                break;

            case TOP_INFO:
                if (value == null) {
                    unsetTopInfo();
                } else {
                    setTopInfo((TTournamentTopInfo)value);
                }
                break;

            case END_OF_PERIOD:
                if (value == null) {
                    unsetEndOfPeriod();
                } else {
                    setEndOfPeriod((Long)value);
                }
                break;

        }
    }

    /**
     * For END_OF_PERIOD the boxed value is returned even when unset (then usually 0), so check
     * isSet first.
     */
    @Override
    public final Object getFieldValue(TFieldIdEnum fieldId) {
        // A null fieldId makes the switch below throw NullPointerException, unlike isSet, which
        // rejects null first.
        _Fields field = (_Fields) fieldId;
        switch (field) {
            case TOP:
                return getTop();

            case TOP_INFO:
                return getTopInfo();

            case END_OF_PERIOD:
                return Long.valueOf(getEndOfPeriod());

        }
        throw new IllegalStateException();
    }

    private Object getFieldValue(_Fields field) {
        switch (field) {
            case TOP:
                return getTop();

            case TOP_INFO:
                return getTopInfo();

            case END_OF_PERIOD:
                return Long.valueOf(getEndOfPeriod());

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public final boolean isSet(TFieldIdEnum fieldId) {
        _Fields field = (_Fields) fieldId;
        // Checked before the switch so a null id gives IllegalArgumentException rather than the
        // NullPointerException a switch on null would throw.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TOP:
                return isSetTop();
            case TOP_INFO:
                return isSetTopInfo();
            case END_OF_PERIOD:
                return isSetEndOfPeriod();
        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TOP:
                return isSetTop();
            case TOP_INFO:
                return isSetTopInfo();
            case END_OF_PERIOD:
                return isSetEndOfPeriod();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      // instanceof is already false for null; matching objects are compared field by field in
      // isEqualTo.
      return (that != null && that instanceof TTournamentTopResponse) ? isEqualTo((TTournamentTopResponse) that) : false;
    }

    /**
     * For each field in turn: both unset counts as equal, one set and one unset is unequal, and
     * both set compares values. top uses List.equals, so element order matters, and topInfo uses
     * its own equalsTo. Two objects whose endOfPeriod bits are both clear are equal even if their
     * stored longs differ.
     */
    public final boolean isEqualTo(TTournamentTopResponse that) {
        if (that == null) {
            return false;
        }
        boolean this_present_0 = this.isSetTop();
        boolean that_present_0 = that.isSetTop();
        if (this_present_0 || that_present_0) {
            if (!(this_present_0 && that_present_0)) {
                return false;
            }
            if (!this.top.equals(that.top)) {
                return false;
            }
        }
        boolean this_present_1 = this.isSetTopInfo();
        boolean that_present_1 = that.isSetTopInfo();
        if (this_present_1 || that_present_1) {
            if (!(this_present_1 && that_present_1)) {
                return false;
            }
            if (!this.topInfo.equalsTo(that.topInfo)) {
                return false;
            }
        }
        boolean this_present_2 = this.isSetEndOfPeriod();
        boolean that_present_2 = that.isSetEndOfPeriod();
        if (this_present_2 || that_present_2) {
            if (!(this_present_2 && that_present_2)) {
                return false;
            }
            if (this.endOfPeriod != that.endOfPeriod) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends each presence flag and then, only when present, the value, in the same order and
     * with the same presence rules as isEqualTo, so equal objects get equal hashes; an unset
     * endOfPeriod's stored number never affects the result.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_top = isSetTop();
        builder.append(present_top);
        if (present_top) {
            builder.append(top);
        }

        boolean present_topInfo = isSetTopInfo();
        builder.append(present_topInfo);
        if (present_topInfo) {
            builder.append(topInfo);
        }

        boolean present_endOfPeriod = isSetEndOfPeriod();
        builder.append(present_endOfPeriod);
        if (present_endOfPeriod) {
            builder.append(endOfPeriod);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by top, then topInfo, then endOfPeriod; for each, presence is compared first, and
     * Boolean ordering puts unset before set. Example: equal tops, this without topInfo and other
     * with it gives false compared to true, a negative result. A non-matching argument type throws
     * ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object other) {
        TTournamentTopResponse typedOther = (TTournamentTopResponse)other;
        int lastComparison = 0;

        // Objects of different runtime classes are ordered by class name so that the field
        // comparison below only runs on like objects.
        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(typedOther.getClass().getName());
        }
        lastComparison = Boolean.valueOf(isSetTop()).compareTo(typedOther.isSetTop());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTop()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.top, typedOther.top);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTopInfo()).compareTo(typedOther.isSetTopInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTopInfo()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.topInfo, typedOther.topInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEndOfPeriod()).compareTo(typedOther.isSetEndOfPeriod());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEndOfPeriod()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.endOfPeriod, typedOther.endOfPeriod);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    private int compareTo(TTournamentTopResponse typedOther) {
        int lastComparison = 0;

        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(typedOther.getClass().getName());
        }
        lastComparison = Boolean.valueOf(isSetTop()).compareTo(typedOther.isSetTop());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTop()) {
            lastComparison = TBaseHelper.compareTo(this.top, typedOther.top);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTopInfo()).compareTo(typedOther.isSetTopInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTopInfo()) {
            lastComparison = TBaseHelper.compareTo(this.topInfo, typedOther.topInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEndOfPeriod()).compareTo(typedOther.isSetEndOfPeriod());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEndOfPeriod()) {
            lastComparison = TBaseHelper.compareTo(this.endOfPeriod, typedOther.endOfPeriod);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null rather than throwing for an id outside 1 to 3.
     */
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    private static _Fields fieldById(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The protocol reports its scheme class, standard or tuple, which picks the matching factory
     * from SCHEME_FACTORIES; each call gets a new scheme object, so no decoding state is shared
     * between calls.
     */
    @Override
    public final void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * top and topInfo are always printed, with unset shown as null, while endOfPeriod appears only
     * when its bit is set, e.g. TTournamentTopResponse(top:[...], topInfo:..., endOfPeriod:5).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TTournamentTopResponse(");
        boolean first = true;
        sb.append("top:");
        if (this.top == null) {
            sb.append("null");
        } else {
            sb.append(this.top);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("topInfo:");
        if (this.topInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.topInfo);
        }
        first = false;
        if (isSetEndOfPeriod()) {
            if (!first) sb.append(", ");
            sb.append("endOfPeriod:");
            sb.append(this.endOfPeriod);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Requires top and topInfo to be set; endOfPeriod is never checked. The struct's text goes
     * into the message, and validation recurses into topInfo but not into the individual ratings.
     */
    public final void validate() throws org.apache.thrift.TException {
        if (!isSetTop()) {
            throw new TProtocolException("Required field 'top' is unset! Struct:" + toString());
        }
        if (!isSetTopInfo()) {
            throw new TProtocolException("Required field 'topInfo' is unset! Struct:" + toString());
        }
        // topInfo is known to be set at this point, so its own validate runs.
        if (topInfo != null) {
            topInfo.validate();
        }
    }

    /**
     * Java serialization writes the compact-protocol encoding straight into the object stream;
     * write validates first, so serializing an object without top or topInfo fails. The Thrift
     * error is rethrown as IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te.getMessage());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Presence bits are reset before decoding so that only endOfPeriod values found in the
            // stream are marked set.
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te.getMessage());
        }
    }

  /**
   * Holds no state; each getScheme call returns a new standard scheme.
   */
  private static final class StandardSchemeFactory implements SchemeFactory {
    @Override
    public final IScheme getScheme() {
      return new StandardSchemeImpl();
    }

    private static StandardSchemeImpl createScheme() {
      return new StandardSchemeImpl();
    }
  }

  /**
   * Tag-based encoding: each field carries its id and type, so readers can skip what they do not
   * know.
   */
  private static final class StandardSchemeImpl extends StandardScheme {

    /**
     * Reads field headers until STOP. Ids 1 to 3 with the expected wire type are decoded, while a
     * wrong type or unknown id is skipped, so readers tolerate peers with extra fields. Fields
     * absent from the stream keep whatever this object already held, and a repeated id overwrites
     * the earlier value. validate runs only after the whole struct is consumed, so a missing top
     * or topInfo throws TProtocolException without leaving unread bytes behind.
     */
    @Override
    public final void read(org.apache.thrift.protocol.TProtocol iprot, TBase base) throws org.apache.thrift.TException {
      TTournamentTopResponse struct = (TTournamentTopResponse) base;
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list32 = iprot.readListBegin();
                // Presized from the list header's count; each rating then decodes itself from the
                // same protocol.
                struct.top = new ArrayList<TTournamentRating>(_list32.size);
                for (int _i33 = 0; _i33 < _list32.size; ++_i33) {
                  TTournamentRating _elem34;
                  _elem34 = new TTournamentRating();
                  _elem34.read(iprot);
                  struct.top.add(_elem34);
                }
                iprot.readListEnd();
              }
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.topInfo = new TTournamentTopInfo();
              struct.topInfo.read(iprot);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
              struct.endOfPeriod = iprot.readI64();
              // The value is assigned first and then marked present, since a primitive field has
              // no null to show absence.
              struct.setEndOfPeriodIsSet(true);
            } else {
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    /**
     * validate runs before anything is written, so an incomplete object produces no output. After
     * it passes, both required fields are non-null and written with their ids; endOfPeriod is
     * written only when its bit is set, so an unset value never reaches the wire.
     */
    @Override
    public final void write(org.apache.thrift.protocol.TProtocol oprot, TBase base) throws org.apache.thrift.TException {
      TTournamentTopResponse struct = (TTournamentTopResponse) base;
      struct.validate();
      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.top != null) {
        oprot.writeFieldBegin(TOP_FIELD_DESC);
        {
          // The list header declares struct elements and the exact count, which the reader uses to
          // presize and loop.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.top.size()));
          for (TTournamentRating _iter35 : struct.top) {
            _iter35.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.topInfo != null) {
        oprot.writeFieldBegin(TOP_INFO_FIELD_DESC);
        struct.topInfo.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEndOfPeriod()) {
        oprot.writeFieldBegin(END_OF_PERIOD_FIELD_DESC);
        oprot.writeI64(struct.endOfPeriod);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    /**
     * Same decoding as the overriding read above, taking an already typed struct.
     */
    private static void read(TProtocol iprot, TTournamentTopResponse struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == TType.LIST) {
              {
                TList list = iprot.readListBegin();
                struct.top = new ArrayList<TTournamentRating>(list.size);
                for (int i = 0; i < list.size; ++i) {
                  TTournamentRating elem = new TTournamentRating();
                  elem.read(iprot);
                  struct.top.add(elem);
                }
                iprot.readListEnd();
              }
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == TType.STRUCT) {
              struct.topInfo = new TTournamentTopInfo();
              struct.topInfo.read(iprot);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            if (schemeField.type == TType.I64) {
              struct.endOfPeriod = iprot.readI64();
              struct.setEndOfPeriodIsSet(true);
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
     * Same encoding as the overriding write above, taking an already typed struct.
     */
    private static void write(TProtocol oprot, TTournamentTopResponse struct) throws TException {
      struct.validate();
      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.top != null) {
        oprot.writeFieldBegin(TOP_FIELD_DESC);
        {
          oprot.writeListBegin(new TList(TType.STRUCT, struct.top.size()));
          for (TTournamentRating elem : struct.top) {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.topInfo != null) {
        oprot.writeFieldBegin(TOP_INFO_FIELD_DESC);
        struct.topInfo.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEndOfPeriod()) {
        oprot.writeFieldBegin(END_OF_PERIOD_FIELD_DESC);
        oprot.writeI64(struct.endOfPeriod);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Holds no state; each getScheme call returns a new tuple scheme.
   */
  private static final class TupleSchemeFactory implements SchemeFactory {
    @Override
    public final IScheme getScheme() {
      return new TupleSchemeImpl();
    }

    private static TupleSchemeImpl createScheme() {
      return new TupleSchemeImpl();
    }
  }

  /**
   * Positional encoding with no field headers: reader and writer must agree exactly on field order
   * and on which fields are required, and the protocol passed in must be a TTupleProtocol or the
   * cast fails.
   */
  private static final class TupleSchemeImpl extends TupleScheme {

    /**
     * Layout: an i32 count, each rating, topInfo, a one-bit presence mask, then the i64 only if
     * that bit is set. Example: with endOfPeriod set, the mask has bit 0 on and 8 value bytes
     * follow; with it unset, nothing follows the mask. No validate call happens here, so a null
     * top or topInfo throws NullPointerException partway through writing.
     */
    @Override
    public final void write(org.apache.thrift.protocol.TProtocol prot, TBase base) throws org.apache.thrift.TException {
        TTournamentTopResponse struct = (TTournamentTopResponse) base;
        TTupleProtocol oprot = (TTupleProtocol) prot;
        {
            oprot.writeI32(struct.top.size());
            for (TTournamentRating _iter36 : struct.top) {
                _iter36.write(oprot);
            }
        }
        struct.topInfo.write(oprot);
        BitSet optionals = new BitSet();
        if (struct.isSetEndOfPeriod()) {
            optionals.set(0);
        }
        // One bit wide because endOfPeriod is the only optional field; the reader must ask for the
        // same width.
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetEndOfPeriod()) {
            oprot.writeI64(struct.endOfPeriod);
        }
    }

    /**
     * Mirrors write step for step, so any change in field order must be made on both sides. No
     * validate runs here, and the presence bitfield is not reset, so a bit set earlier stays set
     * when the incoming mask bit is clear.
     */
    @Override
    public final void read(org.apache.thrift.protocol.TProtocol prot, TBase base) throws org.apache.thrift.TException {
        TTournamentTopResponse struct = (TTournamentTopResponse) base;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        {
            // There is no list header in this encoding; the TList is built locally just to hold
            // the count read from the stream.
            org.apache.thrift.protocol.TList _list37 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
            struct.top = new ArrayList<TTournamentRating>(_list37.size);
            for (int _i38 = 0; _i38 < _list37.size; ++_i38) {
                TTournamentRating _elem39;
                _elem39 = new TTournamentRating();
                _elem39.read(iprot);
                struct.top.add(_elem39);
            }
        }
        struct.topInfo = new TTournamentTopInfo();
        struct.topInfo.read(iprot);
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
            struct.endOfPeriod = iprot.readI64();
            struct.setEndOfPeriodIsSet(true);
        }
    }

    private static void write(TProtocol prot, TTournamentTopResponse struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        {
            oprot.writeI32(struct.top.size());
            for (TTournamentRating elem : struct.top) {
                elem.write(oprot);
            }
        }
        struct.topInfo.write(oprot);
        BitSet optionals = new BitSet();
        if (struct.isSetEndOfPeriod()) {
            optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetEndOfPeriod()) {
            oprot.writeI64(struct.endOfPeriod);
        }
    }

    private static void read(TProtocol prot, TTournamentTopResponse struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        {
            TList list = new TList(TType.STRUCT, iprot.readI32());
            struct.top = new ArrayList<TTournamentRating>(list.size);
            for (int i = 0; i < list.size; ++i) {
                TTournamentRating elem = new TTournamentRating();
                elem.read(iprot);
                struct.top.add(elem);
            }
        }
        struct.topInfo = new TTournamentTopInfo();
        struct.topInfo.read(iprot);
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
            struct.endOfPeriod = iprot.readI64();
            struct.setEndOfPeriodIsSet(true);
        }
    }
  }

  /**
   * Keyed by scheme class so read and write can pick an encoder from the protocol's getScheme;
   * filled once in the static block below.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  private static final TStruct STRUCT_DESC = new TStruct("TTournamentTopResponse");
  /**
   * Names, wire types and ids used by the standard writer; the ids must match the read switch
   * cases and the _Fields constants.
   */
  private static final TField TOP_FIELD_DESC = new TField("top", TType.LIST, (short)1);
  private static final TField TOP_INFO_FIELD_DESC = new TField("topInfo", TType.STRUCT, (short)2);
  private static final TField END_OF_PERIOD_FIELD_DESC = new TField("endOfPeriod", TType.I64, (short)3);

  static {
    SCHEME_FACTORIES.put(StandardScheme.class, new TTournamentTopResponse.StandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new TTournamentTopResponse.TupleSchemeFactory());
  }

  /**
   * Links each wire id and field name to a constant for the generic getter, setter and isSet
   * methods.
   */
  public enum _Fields implements TFieldIdEnum {
    TOP((short)1, "top"),
    TOP_INFO((short)2, "topInfo"),
    END_OF_PERIOD((short)3, "endOfPeriod");

    /**
     * Filled once at class initialization from every constant's field name.
     */
    private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    /**
     * Returns null for an unknown id rather than throwing.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // TOP
          return TOP;
        case 2: // TOP_INFO
          return TOP_INFO;
        case 3: // END_OF_PERIOD
          return END_OF_PERIOD;
        default:
          return null;
      }
    }

    /**
     * Throwing variant, with the bad id in the message.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Exact, case-sensitive name match; an unknown name gives null.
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
   * Per-field requirement level and value type, stored in an unmodifiable map and registered with
   * FieldMetaData so generic Thrift tooling can look the struct's fields up by class.
   */
  public static final Map<_Fields, FieldMetaData> METADATA;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.TOP, new FieldMetaData("top", TFieldRequirementType.REQUIRED, 
        new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, TTournamentRating.class))));
    tmpMap.put(_Fields.TOP_INFO, new FieldMetaData("topInfo", TFieldRequirementType.REQUIRED, 
        new StructMetaData(TType.STRUCT, TTournamentTopInfo.class)));
    // OPTIONAL is what the presence bit and the one-bit tuple mask implement.
    tmpMap.put(_Fields.END_OF_PERIOD, new FieldMetaData("endOfPeriod", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    METADATA = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(TTournamentTopResponse.class, METADATA);
  }
}
