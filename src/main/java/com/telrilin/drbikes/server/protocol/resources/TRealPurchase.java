/*
 * Holds one purchase record and moves it over Apache Thrift protocols. The record has a required
 * product id string and four optional int counters: credits, bonus credits, gold and bonus gold.
 * Presence of the counters is kept in a bit field, and the product id counts as present when
 * non-null; equals, hashCode, compareTo, toString and both wire formats all go by that presence
 * rather than by the raw values. read and write choose a scheme from the protocol's scheme class:
 * the standard scheme writes tagged fields and enforces the required id, while the tuple scheme
 * writes a fixed layout led by a presence bit set. Java serialization is routed through the
 * compact protocol, and a static block registers the schemes and field metadata when the class
 * loads.
 */
package com.telrilin.drbikes.server.protocol.resources;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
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
import org.apache.thrift.protocol.TCompactProtocol;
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
 * Equality, hashing and ordering all treat an unset counter as different from any set value, even
 * a set value of 0, so presence flags matter as much as the numbers.
 */
public class TRealPurchase implements Serializable, Cloneable, Comparable<TRealPurchase>, TBase<TRealPurchase, TRealPurchase._Fields> {
   /**
    * Struct name passed to writeStructBegin by the standard scheme.
    */
   private static final TStruct STRUCT_DESC = new TStruct("TRealPurchase");
   /**
    * Each descriptor pairs a wire name, a Thrift type code (11 is STRING, 8 is I32) and a field
    * id; ids 1 to 5 must match _Fields and the id switch in the standard reader, or values written
    * under them are skipped on read.
    */
   private static final TField PRODUCT_ID_FIELD_DESC = new TField("productId", (byte)11, (short)1);
   private static final TField CREDITS_FIELD_DESC = new TField("credits", (byte)8, (short)2);
   private static final TField BONUS_CREDITS_FIELD_DESC = new TField("bonusCredits", (byte)8, (short)3);
   private static final TField GOLD_FIELD_DESC = new TField("gold", (byte)8, (short)4);
   private static final TField BONUS_GOLD_FIELD_DESC = new TField("bonusGold", (byte)8, (short)5);

   /**
    * Keyed by scheme class and filled in the static block; read and write look up the protocol's
    * getScheme() here, so a protocol must report StandardScheme or TupleScheme to be handled.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<>();
   /**
    * Bit positions in __isset_bitfield for the four counters; the accessors below use the same
    * numbers as literals 0 to 3, so a change to one side must be made on the other.
    */
   private static final int __CREDITS_ISSET_ID = 0;
   private static final int __BONUSCREDITS_ISSET_ID = 1;
   private static final int __GOLD_ISSET_ID = 2;
   private static final int __BONUSGOLD_ISSET_ID = 3;
   /**
    * Presence flags for the counters, one bit each in bits 0 to 3; a byte holds at most eight such
    * flags.
    */
   private byte __isset_bitfield;
   private TRealPurchase._Fields[] optionals;
   /**
    * Read-only map from each field to its name, requirement and type, built in the static block.
    */
   public static final Map<TRealPurchase._Fields, FieldMetaData> metaDataMap;

   /**
    * Null means unset; there is no separate flag for this field.
    */
   private String productId;
   private int credits;
   private int bonusCredits;
   private int gold;
   private int bonusGold;

   /**
    * All four counters start unset with value 0, and productId starts null.
    */
   public TRealPurchase() {
      this.__isset_bitfield = 0;
      this.optionals = new TRealPurchase._Fields[]{TRealPurchase._Fields.CREDITS, TRealPurchase._Fields.BONUS_CREDITS, TRealPurchase._Fields.GOLD, TRealPurchase._Fields.BONUS_GOLD};
   }

   private TRealPurchase(String productId) {
      this();
      this.productId = productId;
   }

   /**
    * Copies the flag byte verbatim so presence carries over; the String is shared because it is
    * immutable, and the ints are copied by value.
    */
   public TRealPurchase(TRealPurchase other) {
      this.__isset_bitfield = 0;
      this.optionals = new TRealPurchase._Fields[]{TRealPurchase._Fields.CREDITS, TRealPurchase._Fields.BONUS_CREDITS, TRealPurchase._Fields.GOLD, TRealPurchase._Fields.BONUS_GOLD};
      this.__isset_bitfield = other.__isset_bitfield;
      if(other.isSetProductId()) {
         this.productId = other.productId;
      }

      this.credits = other.credits;
      this.bonusCredits = other.bonusCredits;
      this.gold = other.gold;
      this.bonusGold = other.bonusGold;
   }

   @SuppressWarnings("unused")
   public TRealPurchase deepCopy() {
      // No field holds a mutable object, so the copy constructor already yields an independent
      // copy.
      return new TRealPurchase(this);
   }

   @SuppressWarnings("unused")
   public void clear() {
      // Clearing the flags is what marks the counters absent; zeroing the values as well keeps the
      // getters returning 0 afterwards.
      this.productId = null;
      this.setCreditsIsSet(false);
      this.credits = 0;
      this.setBonusCreditsIsSet(false);
      this.bonusCredits = 0;
      this.setGoldIsSet(false);
      this.gold = 0;
      this.setBonusGoldIsSet(false);
      this.bonusGold = 0;
   }

   @SuppressWarnings("unused")
   public String getProductId() {
      return this.productId;
   }

   @SuppressWarnings("unused")
   private void setProductId(String productId) {
      this.productId = productId;
   }

   @SuppressWarnings("unused")
   private void unsetProductId() {
      this.productId = null;
   }

   /** Returns true if field productId is set (has been assigned a value) and false otherwise */
   private boolean isSetProductId() {
      return this.productId != null;
   }

   // productId counts as set whenever it is non-null, so there is no flag to update
   @SuppressWarnings("unused")
   private static void setProductIdIsSet() {
   }

   /**
    * Returns the stored value whatever the flag says, so 0 may mean either unset or set to 0; use
    * isSetCredits to tell them apart.
    */
   @SuppressWarnings("unused")
   public int getCredits() {
      return this.credits;
   }

   @SuppressWarnings("unused")
   private void setCredits(int credits) {
      this.credits = credits;
      this.setCreditsIsSet(true);
   }

   @SuppressWarnings("unused")
   private void unsetCredits() {
      // Clears only the flag and leaves the stored int, so getCredits still returns the old number
      // while equals, hashCode, compareTo, toString and both writers treat the field as absent.
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   /** Returns true if field credits is set (has been assigned a value) and false otherwise */
   @SuppressWarnings("unused")
   public boolean isSetCredits() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   @SuppressWarnings("unused")
   public void setCreditsIsSet(boolean value) {
      // setBit changes bit 0 and leaves the other three flags untouched.
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   @SuppressWarnings("unused")
   public int getBonusCredits() {
      return this.bonusCredits;
   }

   @SuppressWarnings("unused")
   private void setBonusCredits(int bonusCredits) {
      this.bonusCredits = bonusCredits;
      this.setBonusCreditsIsSet(true);
   }

   @SuppressWarnings("unused")
   private void unsetBonusCredits() {
      // Bit 1 is bonusCredits; as with credits, the stored value survives the unset.
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   /** Returns true if field bonusCredits is set (has been assigned a value) and false otherwise */
   @SuppressWarnings("unused")
   public boolean isSetBonusCredits() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   @SuppressWarnings("unused")
   public void setBonusCreditsIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   @SuppressWarnings("unused")
   public int getGold() {
      return this.gold;
   }

   @SuppressWarnings("unused")
   private void setGold(int gold) {
      this.gold = gold;
      this.setGoldIsSet(true);
   }

   @SuppressWarnings("unused")
   private void unsetGold() {
      // Bit 2 is gold.
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
   }

   /** Returns true if field gold is set (has been assigned a value) and false otherwise */
   @SuppressWarnings("unused")
   public boolean isSetGold() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   @SuppressWarnings("unused")
   public void setGoldIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   @SuppressWarnings("unused")
   public int getBonusGold() {
      return this.bonusGold;
   }

   @SuppressWarnings("unused")
   private void setBonusGold(int bonusGold) {
      this.bonusGold = bonusGold;
      this.setBonusGoldIsSet(true);
   }

   @SuppressWarnings("unused")
   private void unsetBonusGold() {
      // Bit 3 is bonusGold.
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
   }

   /** Returns true if field bonusGold is set (has been assigned a value) and false otherwise */
   @SuppressWarnings("unused")
   public boolean isSetBonusGold() {
      return EncodingUtils.testBit(this.__isset_bitfield, 3);
   }

   @SuppressWarnings("unused")
   public void setBonusGoldIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
   }

   @SuppressWarnings("unused")
   public void setFieldValue(TRealPurchase._Fields field, Object value) {
      // A null value unsets the field; otherwise the value is cast to String for PRODUCT_ID and to
      // Integer for the counters, so a value of any other type throws ClassCastException.
      switch(field) {
      case PRODUCT_ID:
         if(value == null) {
            this.unsetProductId();
         } else {
            this.setProductId((String)value);
         }
         break;
      case CREDITS:
         if(value == null) {
            this.unsetCredits();
         } else {
            this.setCredits(((Integer)value).intValue());
         }
         break;
      case BONUS_CREDITS:
         if(value == null) {
            this.unsetBonusCredits();
         } else {
            this.setBonusCredits(((Integer)value).intValue());
         }
         break;
      case GOLD:
         if(value == null) {
            this.unsetGold();
         } else {
            this.setGold(((Integer)value).intValue());
         }
         break;
      case BONUS_GOLD:
         if(value == null) {
            this.unsetBonusGold();
         } else {
            this.setBonusGold(((Integer)value).intValue());
         }
      }

   }

   @SuppressWarnings("unused")
   public Object getFieldValue(TRealPurchase._Fields field) {
      // Counters are boxed and returned even when unset, in which case the result is the stored
      // value; isSet is the way to check presence.
      switch(field) {
      case PRODUCT_ID:
         return this.getProductId();
      case CREDITS:
         return Integer.valueOf(this.getCredits());
      case BONUS_CREDITS:
         return Integer.valueOf(this.getBonusCredits());
      case GOLD:
         return Integer.valueOf(this.getGold());
      case BONUS_GOLD:
         return Integer.valueOf(this.getBonusGold());
      default:
         throw new IllegalStateException();
      }
   }

   @SuppressWarnings("unused")
   public boolean isSet(TRealPurchase._Fields field) {
      // A null field is rejected before the switch, which would otherwise throw
      // NullPointerException when it reads the enum.
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case PRODUCT_ID:
            return this.isSetProductId();
         case CREDITS:
            return this.isSetCredits();
         case BONUS_CREDITS:
            return this.isSetBonusCredits();
         case GOLD:
            return this.isSetGold();
         case BONUS_GOLD:
            return this.isSetBonusGold();
         default:
            throw new IllegalStateException();
         }
      }
   }

   @SuppressWarnings("unused")
   public boolean equals(Object that) {
      // Routes to the typed overload; null and objects of other classes compare unequal.
      return that == null?false:(that instanceof TRealPurchase?this.equals((TRealPurchase)that):false);
   }

   @SuppressWarnings("unused")
   private boolean equals(TRealPurchase that) {
      // Each field must be either unset on both sides or set on both with equal values. For
      // example, two instances whose credits were set to 3 and 9 and then unset are equal, because
      // values of unset fields are never compared.
      if(that == null) {
         return false;
      } else {
         boolean this_present_productId = this.isSetProductId();
         boolean that_present_productId = that.isSetProductId();
         if(!this_present_productId && !that_present_productId || this_present_productId && that_present_productId && this.productId.equals(that.productId)) {
            boolean this_present_credits = this.isSetCredits();
            boolean that_present_credits = that.isSetCredits();
            if(!this_present_credits && !that_present_credits || this_present_credits && that_present_credits && this.credits == that.credits) {
               boolean this_present_bonusCredits = this.isSetBonusCredits();
               boolean that_present_bonusCredits = that.isSetBonusCredits();
               if(!this_present_bonusCredits && !that_present_bonusCredits || this_present_bonusCredits && that_present_bonusCredits && this.bonusCredits == that.bonusCredits) {
                  boolean this_present_gold = this.isSetGold();
                  boolean that_present_gold = that.isSetGold();
                  if(!this_present_gold && !that_present_gold || this_present_gold && that_present_gold && this.gold == that.gold) {
                     boolean this_present_bonusGold = this.isSetBonusGold();
                     boolean that_present_bonusGold = that.isSetBonusGold();
                     return !this_present_bonusGold && !that_present_bonusGold?true:this_present_bonusGold && that_present_bonusGold && this.bonusGold == that.bonusGold;
                  } else {
                     return false;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   @SuppressWarnings("unused")
   public int hashCode() {
      // Mirrors equals: the presence flag is always appended and the value only when present, so
      // instances that are equal under equals hash alike.
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_productId = this.isSetProductId();
      builder.append(present_productId);
      if(present_productId) {
         builder.append(this.productId);
      }

      boolean present_credits = this.isSetCredits();
      builder.append(present_credits);
      if(present_credits) {
         builder.append(this.credits);
      }

      boolean present_bonusCredits = this.isSetBonusCredits();
      builder.append(present_bonusCredits);
      if(present_bonusCredits) {
         builder.append(this.bonusCredits);
      }

      boolean present_gold = this.isSetGold();
      builder.append(present_gold);
      if(present_gold) {
         builder.append(this.gold);
      }

      boolean present_bonusGold = this.isSetBonusGold();
      builder.append(present_bonusGold);
      if(present_bonusGold) {
         builder.append(this.bonusGold);
      }

      return builder.toHashCode();
   }

   public int compareTo(TRealPurchase other) {
      int lastComparison = 0;
      // Instances of different classes are ordered by class name so that unrelated subtypes still
      // have a stable order.
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         // Fields are compared in id order, presence first. Boolean false sorts before true, so if
         // this has credits unset and other has them set, the result is -1 and this sorts first.
         lastComparison = Boolean.valueOf(this.isSetProductId()).compareTo(Boolean.valueOf(other.isSetProductId()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetProductId()) {
               // Only reached when both sides are set, because the presence comparison above
               // already returned if they differ; strings use their natural order.
               lastComparison = TBaseHelper.compareTo(this.productId, other.productId);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetCredits()).compareTo(Boolean.valueOf(other.isSetCredits()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetCredits()) {
                  lastComparison = TBaseHelper.compareTo(this.credits, other.credits);
                  if(lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetBonusCredits()).compareTo(Boolean.valueOf(other.isSetBonusCredits()));
               if(lastComparison != 0) {
                  return lastComparison;
               } else {
                  if(this.isSetBonusCredits()) {
                     lastComparison = TBaseHelper.compareTo(this.bonusCredits, other.bonusCredits);
                     if(lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetGold()).compareTo(Boolean.valueOf(other.isSetGold()));
                  if(lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if(this.isSetGold()) {
                        lastComparison = TBaseHelper.compareTo(this.gold, other.gold);
                        if(lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetBonusGold()).compareTo(Boolean.valueOf(other.isSetBonusGold()));
                     if(lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if(this.isSetBonusGold()) {
                           lastComparison = TBaseHelper.compareTo(this.bonusGold, other.bonusGold);
                           if(lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        // Every field matched in presence and, where set, in value, which agrees
                        // with equals.
                        return 0;
                     }
                  }
               }
            }
         }
      }
   }

   @SuppressWarnings("unused")
   public TRealPurchase._Fields fieldForId(int fieldId) {
      // Returns null for ids outside 1 to 5.
      return TRealPurchase._Fields.findByThriftId(fieldId);
   }

   public void read(TProtocol iprot) throws TException {
      // The factory builds a fresh scheme object on every call, so no read state is shared between
      // calls.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
   }

   public void write(TProtocol oprot) throws TException {
      // Writing through the standard scheme first checks that productId is set.
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
   }

   public String toString() {
      // productId is always printed, as "null" when unset; counters appear only when set, for
      // example TRealPurchase(productId:abc, gold:5).
      StringBuilder sb = new StringBuilder("TRealPurchase(");
      sb.append("productId:");
      if(this.productId == null) {
         sb.append("null");
      } else {
         sb.append(this.productId);
      }

      if(this.isSetCredits()) {
         sb.append(", ");
         sb.append("credits:");
         sb.append(this.credits);
      }

      if(this.isSetBonusCredits()) {
         sb.append(", ");
         sb.append("bonusCredits:");
         sb.append(this.bonusCredits);
      }

      if(this.isSetGold()) {
         sb.append(", ");
         sb.append("gold:");
         sb.append(this.gold);
      }

      if(this.isSetBonusGold()) {
         sb.append(", ");
         sb.append("bonusGold:");
         sb.append(this.bonusGold);
      }

      sb.append(")");
      return sb.toString();
   }

   public void checkRequiredFields() throws TException {
      // Only productId is required; the four counters are optional and may be absent. The message
      // includes toString so the offending values show up in logs.
      if(!this.isSetProductId()) {
         throw new TProtocolException("Required field \'productId\' is unset! Struct:" + this.toString());
      }
   }

   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         // Java serialization writes the whole object as compact-protocol bytes through the
         // standard scheme; a TException is rethrown as an IOException that carries only the
         // message text.
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         // Flags are cleared first because the standard reader raises a flag only for each field
         // it finds in the stream; counters absent from the stream then read as unset.
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   static {
      // Registers the two scheme factories that read and write select from by scheme class.
      SCHEME_FACTORIES.put(StandardScheme.class, new TRealPurchase.TRealPurchaseStandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TRealPurchase.TRealPurchaseTupleSchemeFactory());
      EnumMap tmpMap = new EnumMap(TRealPurchase._Fields.class);
      // The requirement byte follows Thrift's TFieldRequirementType: 1 is REQUIRED for productId
      // and 2 is OPTIONAL for the counters.
      tmpMap.put(TRealPurchase._Fields.PRODUCT_ID, new FieldMetaData("productId", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(TRealPurchase._Fields.CREDITS, new FieldMetaData("credits", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(TRealPurchase._Fields.BONUS_CREDITS, new FieldMetaData("bonusCredits", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(TRealPurchase._Fields.GOLD, new FieldMetaData("gold", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(TRealPurchase._Fields.BONUS_GOLD, new FieldMetaData("bonusGold", (byte)2, new FieldValueMetaData((byte)8)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Publishes the map in Thrift's global registry under this class so that code working only
      // from the class can look up its fields.
      FieldMetaData.addStructMetaDataMap(TRealPurchase.class, metaDataMap);
   }

   /**
    * Compact layout with no field headers: productId, then a 4-bit presence set, then the present
    * counters in id order. Both ends must share the same field list, since nothing on the wire
    * names the fields.
    */
   private static class TRealPurchaseTupleScheme extends TupleScheme<TRealPurchase> {
      private TRealPurchaseTupleScheme() {
      }

      public void write(TProtocol prot, TRealPurchase struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         // productId is written first and without a presence bit because it is required; this
         // writer does not call checkRequiredFields.
         oprot.writeString(struct.productId);
         // Bit i matches the isset bit i. For example, with credits and gold set, bits 0 and 2 are
         // on and two I32 values follow, credits first and then gold.
         BitSet optionals = new BitSet();
         if(struct.isSetCredits()) {
            optionals.set(0);
         }

         if(struct.isSetBonusCredits()) {
            optionals.set(1);
         }

         if(struct.isSetGold()) {
            optionals.set(2);
         }

         if(struct.isSetBonusGold()) {
            optionals.set(3);
         }

         // Four bits, one per optional counter; the reader asks for the same width.
         oprot.writeBitSet(optionals, 4);
         // The values must follow in the same order as the bits, because the reader consumes them
         // in that order.
         if(struct.isSetCredits()) {
            oprot.writeI32(struct.credits);
         }

         if(struct.isSetBonusCredits()) {
            oprot.writeI32(struct.bonusCredits);
         }

         if(struct.isSetGold()) {
            oprot.writeI32(struct.gold);
         }

         if(struct.isSetBonusGold()) {
            oprot.writeI32(struct.bonusGold);
         }

      }

      public void read(TProtocol prot, TRealPurchase struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         // Reads in exactly the order write produced: string, bit set, then counters. No required
         // check is done here, and a counter whose bit is clear keeps its earlier value and flag.
         struct.productId = iprot.readString();
         BitSet incoming = iprot.readBitSet(4);
         if(incoming.get(0)) {
            struct.credits = iprot.readI32();
            struct.setCreditsIsSet(true);
         }

         if(incoming.get(1)) {
            struct.bonusCredits = iprot.readI32();
            struct.setBonusCreditsIsSet(true);
         }

         if(incoming.get(2)) {
            struct.gold = iprot.readI32();
            struct.setGoldIsSet(true);
         }

         if(incoming.get(3)) {
            struct.bonusGold = iprot.readI32();
            struct.setBonusGoldIsSet(true);
         }

      }
   }

   private static class TRealPurchaseTupleSchemeFactory implements SchemeFactory {
      private TRealPurchaseTupleSchemeFactory() {
      }

      public TRealPurchase.TRealPurchaseTupleScheme getScheme() {
         return new TRealPurchase.TRealPurchaseTupleScheme();
      }
   }

   /**
    * Tagged layout: each field carries its id and type, so fields may come in any order and
    * unknown ones can be skipped.
    */
   private static class TRealPurchaseStandardScheme extends StandardScheme<TRealPurchase> {
      private TRealPurchaseStandardScheme() {
      }

      public void read(TProtocol iprot, TRealPurchase struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            // Field headers are read until a STOP header, whose type is 0.
            TField schemeField = iprot.readFieldBegin();
            if(schemeField.type == 0) {
               iprot.readStructEnd();
               // The required check runs only after the whole struct has been read, so a stream
               // without field 1 throws here even though every other field was read.
               struct.checkRequiredFields();
               return;
            }

            switch(schemeField.id) {
            case 1:
               // A field with a known id but an unexpected type is skipped rather than rejected,
               // and the struct keeps its previous value for that field.
               if(schemeField.type == 11) {
                  struct.productId = iprot.readString();
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if(schemeField.type == 8) {
                  struct.credits = iprot.readI32();
                  struct.setCreditsIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3:
               if(schemeField.type == 8) {
                  struct.bonusCredits = iprot.readI32();
                  struct.setBonusCreditsIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 4:
               if(schemeField.type == 8) {
                  struct.gold = iprot.readI32();
                  struct.setGoldIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 5:
               if(schemeField.type == 8) {
                  struct.bonusGold = iprot.readI32();
                  struct.setBonusGoldIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            default:
               // Unknown ids are skipped, so a stream that carries extra fields can still be read.
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Called after every field, including skipped ones, to keep the protocol's state in
            // step.
            iprot.readFieldEnd();
         }
      }

      public void write(TProtocol oprot, TRealPurchase struct) throws TException {
         // The check comes before anything is written, so a struct with a null productId throws
         // without emitting a partial struct.
         struct.checkRequiredFields();
         oprot.writeStructBegin(TRealPurchase.STRUCT_DESC);
         if(struct.productId != null) {
            oprot.writeFieldBegin(TRealPurchase.PRODUCT_ID_FIELD_DESC);
            oprot.writeString(struct.productId);
            oprot.writeFieldEnd();
         }

         // Unset counters are left out entirely, and the reader then leaves them unset.
         if(struct.isSetCredits()) {
            oprot.writeFieldBegin(TRealPurchase.CREDITS_FIELD_DESC);
            oprot.writeI32(struct.credits);
            oprot.writeFieldEnd();
         }

         if(struct.isSetBonusCredits()) {
            oprot.writeFieldBegin(TRealPurchase.BONUS_CREDITS_FIELD_DESC);
            oprot.writeI32(struct.bonusCredits);
            oprot.writeFieldEnd();
         }

         if(struct.isSetGold()) {
            oprot.writeFieldBegin(TRealPurchase.GOLD_FIELD_DESC);
            oprot.writeI32(struct.gold);
            oprot.writeFieldEnd();
         }

         if(struct.isSetBonusGold()) {
            oprot.writeFieldBegin(TRealPurchase.BONUS_GOLD_FIELD_DESC);
            oprot.writeI32(struct.bonusGold);
            oprot.writeFieldEnd();
         }

         // The stop marker ends the field list and is what ends the reader's loop.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   private static class TRealPurchaseStandardSchemeFactory implements SchemeFactory {
      private TRealPurchaseStandardSchemeFactory() {
      }

      public TRealPurchase.TRealPurchaseStandardScheme getScheme() {
         return new TRealPurchase.TRealPurchaseStandardScheme();
      }
   }

   /**
    * Links each wire id and field name to a constant, for the generic accessors and for lookups by
    * id or name.
    */
   public static enum _Fields implements TFieldIdEnum {
      PRODUCT_ID((short)1, "productId"),
      CREDITS((short)2, "credits"),
      BONUS_CREDITS((short)3, "bonusCredits"),
      GOLD((short)4, "gold"),
      BONUS_GOLD((short)5, "bonusGold");

      /**
       * Filled by the static block below, which runs after all constants exist, so every constant
       * is present before any lookup.
       */
      private static final Map<String, TRealPurchase._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      /**
       * Returns null for any id other than 1 to 5, letting callers skip unknown ids.
       */
      public static TRealPurchase._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return PRODUCT_ID;
         case 2:
            return CREDITS;
         case 3:
            return BONUS_CREDITS;
         case 4:
            return GOLD;
         case 5:
            return BONUS_GOLD;
         default:
            return null;
         }
      }

      /**
       * For callers that treat an unknown id as an error rather than something to skip.
       */
      public static TRealPurchase._Fields findByThriftIdOrThrow(int fieldId) {
         TRealPurchase._Fields fields = findByThriftId(fieldId);
         if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
         } else {
            return fields;
         }
      }

      /**
       * Matches the exact wire name, such as "bonusGold"; any other string returns null.
       */
      public static TRealPurchase._Fields findByName(String name) {
         return byName.get(name);
      }

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      public short getThriftFieldId() {
         return this._thriftId;
      }

      public String getFieldName() {
         return this._fieldName;
      }

      static {
         // Indexes each constant by its wire name for findByName.
         TRealPurchase._Fields[] fields = values();
         int length = fields.length;

         for(int index = 0; index < length; ++index) {
            TRealPurchase._Fields field = fields[index];
            byName.put(field.getFieldName(), field);
         }

      }
   }
}
