/*
 * Holds a resource bundle with three required nested structs (gold, shields, tickets) and two
 * optional primitives (adsDisabled, addCredits), and moves it over Thrift protocols. read and
 * write look up a scheme factory in the static schemes map, keyed by the protocol's scheme class.
 * The standard scheme writes tagged fields ended by a stop marker and validates. The tuple scheme
 * writes the three structs by position, then a two-bit presence set for the optionals. A struct
 * field counts as set when it is non-null, while each primitive's presence lives in a bit of
 * __isset_bitfield, which equals, hashCode, compareTo and toString all consult. Java serialization
 * is routed through the compact protocol.
 */
package com.telrilin.drbikes.server.protocol.resources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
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
 * Implements raw Comparable and TBase, so compareTo takes Object and casts it; passing an object
 * of another type throws ClassCastException before any field is compared.
 */
public class TResourceContainer implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Struct name written by the standard scheme at the start of each struct.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TResourceContainer");
    /**
     * Field descriptors pair a wire type code with a field id: 12 is a Thrift struct, 2 a bool and
     * 8 a 32-bit int. Ids 1 to 5 must match the _Fields constants and the case labels in both
     * standard read loops.
     */
    private static final TField GOLD_FIELD_DESC = new TField("gold", (byte)12, (short)1);
    private static final TField SHIELDS_FIELD_DESC = new TField("shields", (byte)12, (short)2);
    private static final TField TICKETS_FIELD_DESC = new TField("tickets", (byte)12, (short)3);
    private static final TField ADS_DISABLED_FIELD_DESC = new TField("adsDisabled", (byte)2, (short)4);
    private static final TField ADD_CREDITS_FIELD_DESC = new TField("addCredits", (byte)8, (short)5);
    /**
     * Keyed by the IScheme class that a TProtocol reports from getScheme(); filled once in the
     * static initializer with the standard and tuple factories.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Per-field name, requirement level and value type, exposed read-only and registered with
     * FieldMetaData when the class loads.
     */
    public static final Map<TResourceContainer._Fields, FieldMetaData> metaDataMap;
    /**
     * Bit positions inside __isset_bitfield; the accessors and tuple schemes use the literals 0
     * and 1, which must stay equal to these values.
     */
    private static final int ADS_DISABLED_ISSET_ID = 0;
    private static final int ADD_CREDITS_ISSET_ID = 1;
    /**
     * Presence bits for the two primitives: bit 0 for adsDisabled and bit 1 for addCredits, so
     * both present gives the value 3 and only addCredits gives 2.
     */
    private byte __isset_bitfield = 0;
    /**
     * Lists the two fields whose presence is tracked by bits rather than by null.
     */
    private _Fields[] optionals = {_Fields.ADS_DISABLED, _Fields.ADD_CREDITS};
    /**
     * Required nested structs; null means the field is unset, and validate rejects that state.
     */
    private TGold gold;
    private TShields shields;
    private TTickets tickets;
    /**
     * Primitive defaults (false, 0) cannot show whether a value was ever given, hence the separate
     * presence bits.
     */
    private boolean adsDisabled;
    private int addCredits;


    /**
     * Maps a field id to its current value, boxing the primitives to Boolean and Integer; a value
     * is returned even when its presence bit is clear. A non-_Fields id throws ClassCastException,
     * and a null id throws NullPointerException at the enum switch.
     */
    @Override
    public final Object getFieldValue(TFieldIdEnum fieldId) {
        _Fields field = (_Fields) fieldId;
		Object object;
        switch (field) {
            case GOLD: {
			 object = this.getGold();
                break;
            }
            case SHIELDS: {
			 object = this.getShields();
                break;
            }
            case TICKETS: {
			 object = this.getTickets();
                break;
            }
            case ADS_DISABLED: {
			 object = this.getAdsDisabled();
                break;
            }
            case ADD_CREDITS: {
			 object = this.getAddCredits();
                break;
            }
            default: {
                throw new IllegalStateException();
            }
        }
		return object;
    }

    /**
     * Returns null for an id outside 1 to 5 instead of throwing.
     */
    @Override
    public final TFieldIdEnum fieldForId(int i) {
        return _Fields.findByThriftId(i);
    }

    /**
     * Generic setter that dispatches on the field's name string; a null value unsets the field,
     * and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public final void setFieldValue(TFieldIdEnum fieldId, Object value) {
        _Fields field = (_Fields) fieldId;
        // Dereferencing the name makes a null field id throw NullPointerException.
        switch (field._fieldName) {
            case "gold": {
                if (value == null) {
                    this.unsetGold();
                    break;
                }
                this.setGold((TGold)value);
                break;
            }
            case "shields": {
                if (value == null) {
                    this.unsetShields();
                    break;
                }
                this.setShields((TShields)value);
                break;
            }
            case "tickets": {
                if (value == null) {
                    this.unsetTickets();
                    break;
                }
                this.setTickets((TTickets)value);
                break;
            }
            case "adsDisabled": {
                // For the primitives, null is the only way to clear presence through this method;
                // passing false or 0 marks the field present.
                if (value == null) {
                    this.unsetAdsDisabled();
                    break;
                }
                // The Boolean cast is auto-unboxed, then setAdsDisabled sets presence bit 0.
                this.setAdsDisabled((Boolean)value);
                break;
            }
            case "addCredits": {
                if (value == null) {
                    this.unsetAddCredits();
                    break;
                }
                // The Integer cast is auto-unboxed, then setAddCredits sets presence bit 1.
                this.setAddCredits((Integer)value);
                break;
            }
        }
    }

    /**
     * Reports presence: non-null for struct fields, the stored bit for primitives.
     */
    @Override
    public final boolean isSet(TFieldIdEnum fieldId) {
        _Fields field = (_Fields) fieldId;
        // Rejects null explicitly, before the switch could throw a less specific
        // NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        boolean s;
        switch (field) {
            case GOLD: {
                s = this.isSetGold();
                break;
            }
            case SHIELDS: {
                s = this.isSetShields();
                break;
            }
            case TICKETS: {
                s = this.isSetTickets();
                break;
            }
            case ADS_DISABLED: {
                s = this.isSetAdsDisabled();
                break;
            }
            case ADD_CREDITS: {
                s = this.isSetAddCredits();
                break;
            }
            default:
                throw new IllegalStateException();
        }
        return s;
    }

    /**
     * Orders first by class name, then field by field in id order. For each field, presence is
     * compared first, with unset sorting before set because false is less than true; only when
     * both are set are values compared. Example: gold unset here but set in o gives Boolean false
     * compareTo true, which is -1, and no later field is examined.
     */
    @Override
    public int compareTo(Object o) {
        TResourceContainer tResourceContainer = (TResourceContainer) o;
        int n2;
        // Classes differ only for subclasses; their names then decide the order.
        if (!(this.getClass()).equals(tResourceContainer.getClass())) {
            n2 = (this.getClass().getName()).compareTo(tResourceContainer.getClass().getName());
        } else {
            // A non-zero presence result skips the whole nested chain and is returned at the end.
            if ((n2 = (Boolean.valueOf(this.isSetGold())).compareTo(tResourceContainer.isSetGold())) == 0) {
                if (this.isSetGold()) {
                    n2 = TBaseHelper.compareTo(this.gold, tResourceContainer.gold);
                    if (n2 != 0) {
                        return n2;
                    }
                }
                if ((n2 = (Boolean.valueOf(this.isSetShields())).compareTo(tResourceContainer.isSetShields())) == 0) {
                    if (this.isSetShields()) {
                        n2 = TBaseHelper.compareTo(this.shields, tResourceContainer.shields);
                        if (n2 != 0) {
                            return n2;
                        }
                    }
                    if ((n2 = (Boolean.valueOf(this.isSetTickets())).compareTo(tResourceContainer.isSetTickets())) == 0) {
                        if (this.isSetTickets()) {
                            n2 = TBaseHelper.compareTo(this.tickets, tResourceContainer.tickets);
                            if (n2 != 0) {
                                return n2;
                            }
                        }
                        if ((n2 = (Boolean.valueOf(this.isSetAdsDisabled())).compareTo(tResourceContainer.isSetAdsDisabled())) == 0) {
                            if (this.isSetAdsDisabled()) {
                                n2 = TBaseHelper.compareTo(this.adsDisabled, tResourceContainer.adsDisabled);
                                if (n2 != 0) {
                                    return n2;
                                }
                            }
                            if ((n2 = (Boolean.valueOf(this.isSetAddCredits())).compareTo(tResourceContainer.isSetAddCredits())) == 0) {
                                if (this.isSetAddCredits()) {
                                    // The last field's comparison is returned as is, whatever its
                                    // sign.
                                    n2 = TBaseHelper.compareTo(this.addCredits, tResourceContainer.addCredits);
                                }
                            }
                        }
                    }
                }
            }
        }
        return n2;
    }

    /**
     * Delegates to the copy constructor, so nested structs are duplicated rather than shared.
     */
    @Override
    public final TBase deepCopy() {
        return new TResourceContainer(this);
    }

    /**
     * Starts with every field unset: struct fields null and both presence bits clear.
     */
    public TResourceContainer() {
    }

    /**
     * Copies the presence bits first so optional presence carries over unchanged. Nested structs
     * are rebuilt through their own copy constructors when present, and unset struct fields stay
     * null.
     */
    public TResourceContainer(TResourceContainer other) {
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetGold()) {
            this.gold = new TGold(other.gold);
        }
        if (other.isSetShields()) {
            this.shields = new TShields(other.shields);
        }
        if (other.isSetTickets()) {
            this.tickets = new TTickets(other.tickets);
        }
        // Primitives are copied whatever their bits say, so an unset field keeps its stale value
        // in the copy as well.
        this.adsDisabled = other.adsDisabled;
        this.addCredits = other.addCredits;
    }

    /**
     * Sets only the three structs; both presence bits remain clear from the default constructor.
     */
    private TResourceContainer(TGold tGold, TShields tShields, TTickets tTickets) {
        this();
        this.gold = tGold;
        this.shields = tShields;
        this.tickets = tTickets;
    }

    /**
     * Same result as deepCopy, typed as TResourceContainer.
     */
    private TResourceContainer copy() {
        return new TResourceContainer(this);
    }

    /**
     * Returns the object to the state of a new instance, clearing both bits and resetting the
     * primitive values so the getters read false and 0 again.
     */
    @Override
    public final void clear() {
        this.gold = null;
        this.shields = null;
        this.tickets = null;
        this.setAdsDisabledIsSet(false);
        this.adsDisabled = false;
        this.setAddCreditsIsSet(false);
        this.addCredits = 0;
    }

    public final TGold getGold() {
        return this.gold;
    }

    /**
     * Passing null is equivalent to unsetGold, because presence is just non-null.
     */
    private void setGold(TGold t1) {
        this.gold = t1;
    }

    private void unsetGold() {
        this.gold = null;
    }

    /**
     * Gold counts as present exactly when the reference is non-null.
     */
    private boolean isSetGold() {
        return this.gold != null;
    }

    private static void emptyGoldHook() {
    }

    public final TShields getShields() {
        return this.shields;
    }

    private void setShields(TShields s) {
        this.shields = s;
    }

    private void unsetShields() {
        this.shields = null;
    }

    private boolean isSetShields() {
        return this.shields != null;
    }

    private static void emptyShieldsHook() {
    }

    public final TTickets getTickets() {
        return this.tickets;
    }

    private void setTickets(TTickets t) {
        this.tickets = t;
    }

    private void unsetTickets() {
        this.tickets = null;
    }

    private boolean isSetTickets() {
        return this.tickets != null;
    }

    private static void emptyTicketsHook() {
    }

    /**
     * Returns the stored value even when presence bit 0 is clear.
     */
    public final boolean getAdsDisabled() {
        return this.adsDisabled;
    }

    /**
     * Marks the field present even when b is false, so setting false differs from never setting
     * it.
     */
    private void setAdsDisabled(boolean b) {
        this.adsDisabled = b;
        this.setAdsDisabledIsSet(true);
    }

    /**
     * Clears only presence bit 0; the stored value is left as it was and getAdsDisabled still
     * returns it.
     */
    private void unsetAdsDisabled() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /**
     * Tests bit 0 of __isset_bitfield.
     */
    public final boolean isSetAdsDisabled() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Flips presence without touching the value; marking present without setting a value makes the
     * current value, false by default, the one that is written out.
     */
    public final void setAdsDisabledIsSet(boolean b2) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, b2);
    }

    /**
     * Returns the stored value even when presence bit 1 is clear.
     */
    public final int getAddCredits() {
        return this.addCredits;
    }

    /**
     * Marks the field present even for 0, so an explicit 0 is written by both schemes.
     */
    private void setAddCredits(int n) {
        this.addCredits = n;
        this.setAddCreditsIsSet(true);
    }

    /**
     * Clears only presence bit 1; the stored value stays readable through getAddCredits.
     */
    private void unsetAddCredits() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    /**
     * Tests bit 1 of __isset_bitfield.
     */
    public final boolean isSetAddCredits() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    /**
     * Changes presence bit 1 only, leaving addCredits as it is.
     */
    public final void setAddCreditsIsSet(boolean b2) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, b2);
    }

    /**
     * Same behaviour as setFieldValue, but the switch is on the enum constant rather than its
     * name.
     */
    private void setFieldByEnum(TResourceContainer._Fields field, Object value) {
        switch (field) {
            case GOLD: {
                if (value == null) {
                    this.unsetGold();
                    break;
                }
                this.setGold((TGold)value);
                break;
            }
            case SHIELDS: {
                if (value == null) {
                    this.unsetShields();
                    break;
                }
                this.setShields((TShields)value);
                break;
            }
            case TICKETS: {
                if (value == null) {
                    this.unsetTickets();
                    break;
                }
                this.setTickets((TTickets)value);
                break;
            }
            case ADS_DISABLED: {
                if (value == null) {
                    this.unsetAdsDisabled();
                    break;
                }
                this.setAdsDisabled((Boolean)value);
                break;
            }
            case ADD_CREDITS: {
                if (value == null) {
                    this.unsetAddCredits();
                    break;
                }
                this.setAddCredits((Integer)value);
                break;
            }
        }
    }

    /**
     * Same mapping as getFieldValue, with primitives boxed and presence ignored.
     */
    private Object getFieldByEnum(TResourceContainer._Fields field) {
		Object object;
        switch (field) {
            case GOLD: {
			 object = this.getGold();
                break;
            }
            case SHIELDS: {
			 object = this.getShields();
                break;
            }
            case TICKETS: {
			 object = this.getTickets();
                break;
            }
            case ADS_DISABLED: {
			 object = this.getAdsDisabled();
                break;
            }
            case ADD_CREDITS: {
			 object = this.getAddCredits();
                break;
            }
            default: {
                throw new IllegalStateException();
            }
        }
		return object;
    }

    /**
     * Same presence check as isSet, taking the typed enum.
     */
    private boolean isSetByEnum(TResourceContainer._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        boolean s;
        switch (field) {
            case GOLD: {
                s = this.isSetGold();
                break;
            }
            case SHIELDS: {
                s = this.isSetShields();
                break;
            }
            case TICKETS: {
                s = this.isSetTickets();
                break;
            }
            case ADS_DISABLED: {
                s = this.isSetAdsDisabled();
                break;
            }
            case ADD_CREDITS: {
                s = this.isSetAddCredits();
                break;
            }
            default:
                throw new IllegalStateException();
        }
        return s;
    }

    /**
     * instanceof is already false for null; a match is passed to the typed equals.
     */
    @Override
    public boolean equals(Object o) {
		return o != null && o instanceof TResourceContainer ? this.equals((TResourceContainer) o) : false;
    }
		
	/**
	 * Compares field by field: both unset counts as equal, exactly one set means not equal, and
	 * both set compares values. Example: two containers with addCredits unset are equal even if
	 * one holds a stale 7 and the other 0. Null gives false.
	 */
	public final boolean equals(TResourceContainer tResourceContainer) {
        if (tResourceContainer != null) {
            boolean s = this.isSetGold();
            boolean s2 = tResourceContainer.isSetGold();
            if (s || s2) {
                if (!s || !s2) {
                    return false;
                }
                // Delegates to TGold.equals, so nested struct equality follows that class.
                if (!this.gold.equals(tResourceContainer.gold)) {
                    return false;
                }
            }
            boolean s3 = this.isSetShields();
            boolean s4 = tResourceContainer.isSetShields();
            if (s3 || s4) {
                if (!s3 || !s4) {
                    return false;
                }
                if (!this.shields.equals(tResourceContainer.shields)) {
                    return false;
                }
            }
            boolean s5 = this.isSetTickets();
            boolean s6 = tResourceContainer.isSetTickets();
            if (s5 || s6) {
                if (!s5 || !s6) {
                    return false;
                }
                if (!this.tickets.equals(tResourceContainer.tickets)) {
                    return false;
                }
            }
            boolean s7 = this.isSetAdsDisabled();
            boolean s8 = tResourceContainer.isSetAdsDisabled();
            if (s7 || s8) {
                if (!s7 || !s8) {
                    return false;
                }
                if (this.adsDisabled != tResourceContainer.adsDisabled) {
                    return false;
                }
            }
            boolean s9 = this.isSetAddCredits();
            boolean s10 = tResourceContainer.isSetAddCredits();
            if (s9 || s10) {
                if (!s9 || !s10) {
                    return false;
                }
                if (this.addCredits != tResourceContainer.addCredits) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Feeds the presence flag and, only when present, the value of each field into the builder in
     * id order. Unset values are therefore left out, matching equals: an unset addCredits holding
     * 7 hashes the same as one holding 0.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean presentGold = this.isSetGold();
        builder.append(presentGold);
        if (presentGold) {
            builder.append(this.gold);
        }
        boolean presentShields = this.isSetShields();
        builder.append(presentShields);
        if (presentShields) {
            builder.append(this.shields);
        }
        boolean presentTickets = this.isSetTickets();
        builder.append(presentTickets);
        if (presentTickets) {
            builder.append(this.tickets);
        }
        boolean presentAdsDisabled = this.isSetAdsDisabled();
        builder.append(presentAdsDisabled);
        if (presentAdsDisabled) {
            builder.append(this.adsDisabled);
        }
        boolean presentAddCredits = this.isSetAddCredits();
        builder.append(presentAddCredits);
        if (presentAddCredits) {
            builder.append(this.addCredits);
        }
        return builder.toHashCode();
    }

    /**
     * Same ordering as compareTo, but takes a typed argument and so cannot throw
     * ClassCastException.
     */
    private int compareFields(TResourceContainer other) {
        int n;
        if (!(this.getClass()).equals(other.getClass())) {
            n = (this.getClass().getName()).compareTo(other.getClass().getName());
        } else {
            if ((n = (Boolean.valueOf(this.isSetGold())).compareTo(other.isSetGold())) == 0) {
                if (this.isSetGold()) {
                    n = TBaseHelper.compareTo(this.gold, other.gold);
                    if (n != 0) {
                        return n;
                    }
                }
                if ((n = (Boolean.valueOf(this.isSetShields())).compareTo(other.isSetShields())) == 0) {
                    if (this.isSetShields()) {
                        n = TBaseHelper.compareTo(this.shields, other.shields);
                        if (n != 0) {
                            return n;
                        }
                    }
                    if ((n = (Boolean.valueOf(this.isSetTickets())).compareTo(other.isSetTickets())) == 0) {
                        if (this.isSetTickets()) {
                            n = TBaseHelper.compareTo(this.tickets, other.tickets);
                            if (n != 0) {
                                return n;
                            }
                        }
                        if ((n = (Boolean.valueOf(this.isSetAdsDisabled())).compareTo(other.isSetAdsDisabled())) == 0) {
                            if (this.isSetAdsDisabled()) {
                                n = TBaseHelper.compareTo(this.adsDisabled, other.adsDisabled);
                                if (n != 0) {
                                    return n;
                                }
                            }
                            if ((n = (Boolean.valueOf(this.isSetAddCredits())).compareTo(other.isSetAddCredits())) == 0) {
                                if (this.isSetAddCredits()) {
                                    n = TBaseHelper.compareTo(this.addCredits, other.addCredits);
                                }
                            }
                        }
                    }
                }
            }
        }
        return n;
    }

    /**
     * Returns null for an unknown id, like _Fields.findByThriftId.
     */
    private static _Fields findFieldByThriftId(int n) {
        return _Fields.findByThriftId(n);
    }

    /**
     * Picks the scheme matching the protocol's scheme class; a protocol reporting any class other
     * than StandardScheme or TupleScheme gets null from the map and throws NullPointerException.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Uses the same lookup as read, so the chosen scheme decides whether validation runs before
     * writing.
     */
    @Override
    public final void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * The three struct fields are always printed, as "null" when unset, while the optionals appear
     * only when their bits are set. Example with no optionals: "TResourceContainer(gold:...,
     * shields:..., tickets:...)".
     */
    @Override
    public String toString() {
        StringBuilder sb2 = new StringBuilder("TResourceContainer(");
        sb2.append("gold:");
        if (this.gold == null) {
            sb2.append("null");
        } else {
            sb2.append(this.gold);
        }
        sb2.append(", ");
        sb2.append("shields:");
        if (this.shields == null) {
            sb2.append("null");
        } else {
            sb2.append(this.shields);
        }
        sb2.append(", ");
        sb2.append("tickets:");
        if (this.tickets == null) {
            sb2.append("null");
        } else {
            sb2.append(this.tickets);
        }
        if (this.isSetAdsDisabled()) {
            sb2.append(", ");
            sb2.append("adsDisabled:");
            sb2.append(this.adsDisabled);
        }
        if (this.isSetAddCredits()) {
            sb2.append(", ");
            sb2.append("addCredits:");
            sb2.append(this.addCredits);
        }
        sb2.append(")");
        return sb2.toString();
    }

    /**
     * Requires gold, shields and tickets in that order and throws at the first one missing, with
     * this object's toString in the message; then validates each nested struct. The optional
     * fields are not checked.
     */
    public final void validate() throws TException {
        if (!this.isSetGold()) {
            throw new TProtocolException("Required field 'gold' is unset! Struct:" + this.toString());
        }
        if (!this.isSetShields()) {
            throw new TProtocolException("Required field 'shields' is unset! Struct:" + this.toString());
        }
        if (!this.isSetTickets()) {
            throw new TProtocolException("Required field 'tickets' is unset! Struct:" + this.toString());
        }
        if (this.gold != null) {
            this.gold.validate();
        }
        if (this.shields != null) {
            this.shields.validate();
        }
        if (this.tickets != null) {
            this.tickets.validate();
        }
    }

    /**
     * Java serialization writes the struct through the compact protocol rather than default field
     * serialization; a TException is rethrown as an IOException that keeps only its message.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(objectOutputStream)));
        }
        catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        try {
            // Clears presence first so only optionals found in the stream end up marked set.
            this.__isset_bitfield = 0;
            // Compact protocol resolves to the standard scheme, so the read ends with validate,
            // and a stream missing a required struct fails with an IOException.
            this.read(new TCompactProtocol(new TIOStreamTransport(objectInputStream)));
        }
        catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    static {
        (schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>()).put(StandardScheme.class, new StandardSchemeFactory((byte)0));
        // The standard factory is registered just above; together they cover the two scheme
        // classes read and write can resolve.
        schemes.put(TupleScheme.class, new TupleSchemeFactory((byte)0));
        // An EnumMap keeps metadata entries in field-id order.
        EnumMap<TResourceContainer._Fields, FieldMetaData> metaDataMap2 = new EnumMap<TResourceContainer._Fields, FieldMetaData>(
                _Fields.class);
        // Requirement 1 marks gold, shields and tickets as required structs, with their classes
        // recorded for metadata lookups.
        metaDataMap2.put(
                TResourceContainer._Fields.GOLD,
                new FieldMetaData(
                        "gold",
                        (byte)1,
                        (FieldValueMetaData)new StructMetaData(TType.STRUCT, TGold.class)));
        metaDataMap2.put(
                TResourceContainer._Fields.SHIELDS,
                new FieldMetaData(
                        "shields",
                        (byte)1,
                        (FieldValueMetaData)new StructMetaData(TType.STRUCT, TShields.class)));
        metaDataMap2.put(
                TResourceContainer._Fields.TICKETS,
                new FieldMetaData(
                        "tickets",
                        (byte)1,
                        (FieldValueMetaData)new StructMetaData(TType.STRUCT, TTickets.class)));
        // Requirement 2 marks the optionals; value types 2 and 8 are bool and 32-bit int, matching
        // the field descriptors.
        metaDataMap2.put(
                TResourceContainer._Fields.ADS_DISABLED,
                new FieldMetaData("adsDisabled", (byte)2, new FieldValueMetaData((byte)2)));
        metaDataMap2.put(
                TResourceContainer._Fields.ADD_CREDITS,
                new FieldMetaData("addCredits", (byte)2, new FieldValueMetaData((byte)8)));
        // Published read-only, so later puts on metaDataMap throw UnsupportedOperationException.
        metaDataMap = Collections.unmodifiableMap((Map<? extends TResourceContainer._Fields, ? extends FieldMetaData>)metaDataMap2);
        // Registers this class's metadata with FieldMetaData's global registry so it can be looked
        // up by class.
        FieldMetaData.addStructMetaDataMap(TResourceContainer.class, metaDataMap);
    }

    /**
     * Positional encoding with no field ids or stop marker, so writer and reader must agree
     * exactly on field order and bit layout. The three structs are always written, with no null
     * check or validate call, so a container with any of them null throws NullPointerException
     * here.
     */
    private static final class TupleSchemeImpl extends TupleScheme {
        private TupleSchemeImpl() {
        }

        /**
         * The byte argument is ignored and only selects this package-visible constructor for the
         * factory.
         */
        TupleSchemeImpl(byte ignored) {
            this();
        }

        /**
         * Writes gold, shields and tickets in that order, then a two-bit presence set, then only
         * the optionals whose bits are set. Example: only addCredits set gives the bit set {1},
         * followed by a single I32 and no bool.
         */
        @Override
        public final void write(TProtocol protocol, TBase base) throws TException {
            TResourceContainer container = (TResourceContainer)base;
            TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
            container.gold.write((TProtocol)tupleProtocol);
            container.shields.write((TProtocol)tupleProtocol);
            container.tickets.write((TProtocol)tupleProtocol);
            // Bit index 0 stands for adsDisabled and index 1 for addCredits, mirroring
            // __isset_bitfield.
            BitSet bitSet3 = new BitSet();
            if (container.isSetAdsDisabled()) {
                bitSet3.set(0);
            }
            if (container.isSetAddCredits()) {
                bitSet3.set(1);
            }
            // Width 2 is the number of optional fields and must match readBitSet(2) on the reading
            // side.
            tupleProtocol.writeBitSet(bitSet3, 2);
            if (container.isSetAdsDisabled()) {
                tupleProtocol.writeBool(container.adsDisabled);
            }
            if (container.isSetAddCredits()) {
                tupleProtocol.writeI32(container.addCredits);
            }
        }

        @Override
        public final void read(TProtocol protocol, TBase base) throws TException {
            TResourceContainer container = (TResourceContainer)base;
            TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
            container.gold = new TGold();
            container.gold.read((TProtocol)tupleProtocol);
            container.shields = new TShields();
            container.shields.read((TProtocol)tupleProtocol);
            container.tickets = new TTickets();
            container.tickets.read((TProtocol)tupleProtocol);
            // Must be read after the three structs and before any optional value, as in write.
            BitSet incoming = tupleProtocol.readBitSet(2);
            if (incoming.get(0)) {
                container.adsDisabled = tupleProtocol.readBool();
                container.setAdsDisabledIsSet(true);
            }
            if (incoming.get(1)) {
                container.addCredits = tupleProtocol.readI32();
                container.setAddCreditsIsSet(true);
            }
        }

        /**
         * Same layout as write with a typed container, so the two must change together.
         */
        private static void writeContainer(TProtocol protocol, TResourceContainer container) throws TException {
            TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
            container.gold.write(tupleProtocol);
            container.shields.write(tupleProtocol);
            container.tickets.write(tupleProtocol);
            BitSet bitSet = new BitSet();
            if (container.isSetAdsDisabled()) {
                bitSet.set(0);
            }
            if (container.isSetAddCredits()) {
                bitSet.set(1);
            }
            tupleProtocol.writeBitSet(bitSet, 2);
            if (container.isSetAdsDisabled()) {
                tupleProtocol.writeBool(container.adsDisabled);
            }
            if (container.isSetAddCredits()) {
                tupleProtocol.writeI32(container.addCredits);
            }
        }

        /**
         * Same layout as read with a typed container; absent optionals are left as they were.
         */
        private static void readContainer(TProtocol protocol, TResourceContainer container) throws TException {
            TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
            container.gold = new TGold();
            container.gold.read(tupleProtocol);
            container.shields = new TShields();
            container.shields.read(tupleProtocol);
            container.tickets = new TTickets();
            container.tickets.read(tupleProtocol);
            BitSet incoming = tupleProtocol.readBitSet(2);
            if (incoming.get(0)) {
                container.adsDisabled = tupleProtocol.readBool();
                container.setAdsDisabledIsSet(true);
            }
            if (incoming.get(1)) {
                container.addCredits = tupleProtocol.readI32();
                container.setAddCreditsIsSet(true);
            }
        }
    }

    /**
     * Hands out a new TupleSchemeImpl for each read or write call.
     */
    private static final class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        TupleSchemeFactory(byte ignored) {
            this();
        }

        @Override
        public final IScheme getScheme() {
            return new TupleSchemeImpl((byte)0);
        }

        /**
         * Builds the same scheme that getScheme returns.
         */
        private static TupleSchemeImpl createScheme() {
            return new TupleSchemeImpl((byte)0);
        }
    }

    /**
     * Tagged encoding: each field carries its id and type, and a stop marker ends the struct, so
     * fields may arrive in any order and unknown ones can be skipped.
     */
    private static final class StandardSchemeImpl extends StandardScheme {
        private StandardSchemeImpl() {
        }

        StandardSchemeImpl(byte ignored) {
            this();
        }

        /**
         * Validates first, so a container missing a required struct throws before any bytes are
         * written. The optionals are written only when their presence bits are set, and
         * writeFieldStop then closes the field list.
         */
        @Override
        public final void write(TProtocol protocol, TBase base) throws TException {
            TResourceContainer container = (TResourceContainer)base;
            container.validate();
            protocol.writeStructBegin(TResourceContainer.STRUCT_DESC);
            if (container.gold != null) {
                protocol.writeFieldBegin(TResourceContainer.GOLD_FIELD_DESC);
                container.gold.write(protocol);
                protocol.writeFieldEnd();
            }
            if (container.shields != null) {
                protocol.writeFieldBegin(TResourceContainer.SHIELDS_FIELD_DESC);
                container.shields.write(protocol);
                protocol.writeFieldEnd();
            }
            if (container.tickets != null) {
                protocol.writeFieldBegin(TResourceContainer.TICKETS_FIELD_DESC);
                container.tickets.write(protocol);
                protocol.writeFieldEnd();
            }
            if (container.isSetAdsDisabled()) {
                protocol.writeFieldBegin(TResourceContainer.ADS_DISABLED_FIELD_DESC);
                protocol.writeBool(container.adsDisabled);
                protocol.writeFieldEnd();
            }
            if (container.isSetAddCredits()) {
                protocol.writeFieldBegin(TResourceContainer.ADD_CREDITS_FIELD_DESC);
                protocol.writeI32(container.addCredits);
                protocol.writeFieldEnd();
            }
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        /**
         * Loops until a field of type 0 (stop), dispatching on the field id. A known id with an
         * unexpected wire type is skipped and leaves the field unchanged, and unknown ids are
         * skipped too, so a stream with extra fields still reads. validate runs only after the
         * whole struct is consumed.
         */
        @Override
        public final void read(TProtocol protocol, TBase base) throws TException {
            TResourceContainer container = (TResourceContainer)base;
            protocol.readStructBegin();
            TField field;
            while (true) {
                // Type 0 is the stop marker that writeFieldStop emits.
                if ((field = protocol.readFieldBegin()).type == 0) {
                    break;
                }
                switch (field.id) {
                    case 1: {
                        // Gold is accepted only as a struct (type 12); any other type is skipped
                        // and gold stays as it was, so validate may then reject it.
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.gold = new TGold();
                        container.gold.read(protocol);
                        break;
                    }
                    case 2: {
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.shields = new TShields();
                        container.shields.read(protocol);
                        break;
                    }
                    case 3: {
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.tickets = new TTickets();
                        container.tickets.read(protocol);
                        break;
                    }
                    case 4: {
                        // Only type 2 (bool) is accepted; the presence bit is set right after the
                        // value is read.
                        if (field.type != 2) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.adsDisabled = protocol.readBool();
                        container.setAdsDisabledIsSet(true);
                        break;
                    }
                    case 5: {
                        // Only type 8 (i32) is accepted for addCredits.
                        if (field.type != 8) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.addCredits = protocol.readI32();
                        container.setAddCreditsIsSet(true);
                        break;
                    }
                    default: {
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                }
                // Called for every field, including skipped ones, to keep the protocol in step.
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            // A stream lacking gold, shields or tickets fails here with TProtocolException even
            // though all its bytes were read.
            container.validate();
        }

        /**
         * Same loop as read with a typed container; both must accept the same ids and types.
         */
        private static void readContainer(TProtocol protocol, TResourceContainer container) throws TException {
            protocol.readStructBegin();
            TField field;
            while (true) {
                if ((field = protocol.readFieldBegin()).type == 0) {
                    break;
                }
                switch (field.id) {
                    case 1: {
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.gold = new TGold();
                        container.gold.read(protocol);
                        break;
                    }
                    case 2: {
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.shields = new TShields();
                        container.shields.read(protocol);
                        break;
                    }
                    case 3: {
                        if (field.type != 12) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.tickets = new TTickets();
                        container.tickets.read(protocol);
                        break;
                    }
                    case 4: {
                        if (field.type != 2) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.adsDisabled = protocol.readBool();
                        container.setAdsDisabledIsSet(true);
                        break;
                    }
                    case 5: {
                        if (field.type != 8) {
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                        }
                        container.addCredits = protocol.readI32();
                        container.setAddCreditsIsSet(true);
                        break;
                    }
                    default: {
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    }
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            container.validate();
        }

        /**
         * Same output as write with a typed container, including the upfront validate.
         */
        private static void writeContainer(TProtocol protocol, TResourceContainer container) throws TException {
            container.validate();
            protocol.writeStructBegin(TResourceContainer.STRUCT_DESC);
            if (container.gold != null) {
                protocol.writeFieldBegin(TResourceContainer.GOLD_FIELD_DESC);
                container.gold.write(protocol);
                protocol.writeFieldEnd();
            }
            if (container.shields != null) {
                protocol.writeFieldBegin(TResourceContainer.SHIELDS_FIELD_DESC);
                container.shields.write(protocol);
                protocol.writeFieldEnd();
            }
            if (container.tickets != null) {
                protocol.writeFieldBegin(TResourceContainer.TICKETS_FIELD_DESC);
                container.tickets.write(protocol);
                protocol.writeFieldEnd();
            }
            if (container.isSetAdsDisabled()) {
                protocol.writeFieldBegin(TResourceContainer.ADS_DISABLED_FIELD_DESC);
                protocol.writeBool(container.adsDisabled);
                protocol.writeFieldEnd();
            }
            if (container.isSetAddCredits()) {
                protocol.writeFieldBegin(TResourceContainer.ADD_CREDITS_FIELD_DESC);
                protocol.writeI32(container.addCredits);
                protocol.writeFieldEnd();
            }
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }
    }

    /**
     * Hands out a new StandardSchemeImpl for each read or write call.
     */
    private static final class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        StandardSchemeFactory(byte ignored) {
            this();
        }

        @Override
        public final IScheme getScheme() {
            return new StandardSchemeImpl((byte)0);
        }

        /**
         * Builds the same scheme that getScheme returns.
         */
        private static StandardSchemeImpl createScheme() {
            return new StandardSchemeImpl((byte)0);
        }
    }



    /**
     * Ties each wire id to its field name; ids must match the field descriptors and the case
     * labels of the read loops.
     */
    public enum _Fields implements TFieldIdEnum
    {
        GOLD((short)1, "gold"),
        SHIELDS((short)2, "shields"),
        TICKETS((short)3, "tickets"),
        ADS_DISABLED((short)4, "adsDisabled"),
        ADD_CREDITS((short)5, "addCredits");

        /**
         * Built once when the enum class loads, with one entry per constant keyed by its field
         * name.
         */
        private static final Map<String, _Fields> fieldNameMap;
        static {
            fieldNameMap = new HashMap<String, _Fields>();
            for (_Fields i2 : EnumSet.allOf((java.lang.Class<_Fields>)_Fields.class))
                _Fields.fieldNameMap.put(i2.getFieldName(), i2);
        }
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Exact, case-sensitive match; an unknown name such as "Gold" returns null.
         */
        public static _Fields findByName(String s) {
            return _Fields.fieldNameMap.get(s);
        }

        private _Fields(short i, String f) {
            this._thriftId = i;
            this._fieldName = f;
        }

        /**
         * Returns null for an id outside 1 to 5, for example 6 or 0.
         */
        public static _Fields findByThriftId(int i) {
            _Fields field = null;
            switch (i) {
                case 1:
                    field = _Fields.GOLD;
                    break;
                case 2:
                    field = _Fields.SHIELDS;
                    break;
                case 3:
                    field = _Fields.TICKETS;
                    break;
                case 4:
                    field = _Fields.ADS_DISABLED;
                    break;
                case 5:
                    field = _Fields.ADD_CREDITS;
                    break;
            }
            return field;
        }

        /**
         * Throws instead of returning null; id 6 gives the message "Field 6 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int i) {
            _Fields field = findByThriftId(i);
            if (field == null) {
                throw new IllegalArgumentException("Field " + i + " doesn't exist!");
            }
            return field;
        }

        /**
         * Returns the name also used as the key in fieldNameMap and as the string case label in
         * setFieldValue.
         */
        @Override
        public final String getFieldName() {
            return this._fieldName;
        }

        /**
         * Returns the wire id that findByThriftId maps back to this constant.
         */
        @Override
        public final short getThriftFieldId() {
            return this._thriftId;
        }
    }
}
