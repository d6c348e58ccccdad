/*
 * Holds one purchase record with six fields and moves it to and from Apache Thrift protocols. The
 * fields are an integer id, a name, an integer gold price, and three optional integer counts for
 * tickets, shields and nitro. The five int fields record whether they are present in one shared
 * bit mask, while name counts as present whenever it is non-null. read and write look up the
 * protocol's scheme class in a static map and pass the object to either a field-tagged standard
 * scheme or a compact tuple scheme. The standard scheme calls validate after reading and before
 * writing, so purchaseId, name and goldPrice must be set first. Java serialization reuses the same
 * write and read through a compact protocol.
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
 * Implements the raw Comparable and TBase types, so compareTo and the scheme methods take plain
 * Object or TBase arguments and cast them to TGoldPurchase themselves.
 */
public class TGoldPurchase implements Serializable, Cloneable, Comparable, TBase {
   /**
    * Struct descriptor that the standard scheme passes to writeStructBegin when it starts writing
    * this record.
    */
   private static final TStruct STRUCT_DESC = new TStruct("TGoldPurchase");
   /**
    * Each field descriptor carries the name, the Thrift type code and the field id that the
    * standard scheme writes before the value. Type 8 is I32, which matches the readI32 calls; 11
    * is STRING, which matches readString. The ids 1 to 6 are the same numbers the readers switch
    * on.
    */
   private static final TField PURCHASE_ID_FIELD_DESC = new TField("purchaseId", (byte)8, (short)1);
   private static final TField NAME_FIELD_DESC = new TField("name", (byte)11, (short)2);
   private static final TField GOLD_PRICE_FIELD_DESC = new TField("goldPrice", (byte)8, (short)3);
   private static final TField TICKETS_FIELD_DESC = new TField("tickets", (byte)8, (short)4);
   private static final TField SHIELDS_FIELD_DESC = new TField("shields", (byte)8, (short)5);
   private static final TField NITRO_FIELD_DESC = new TField("nitro", (byte)8, (short)6);
   /**
    * Maps a protocol's scheme class to the factory that makes the matching scheme. The static
    * block fills it. A protocol whose getScheme returns a class other than the two keys gets null
    * here, and read or write then throws NullPointerException.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES;
   /**
    * Bit positions in __isset_bitfield, one per int field. The accessors pass the same literal
    * positions 0 to 4, so any change here must match them.
    */
   private static final int ISSET_PURCHASE_ID = 0;
   private static final int ISSET_GOLD_PRICE = 1;
   private static final int ISSET_TICKETS = 2;
   private static final int ISSET_SHIELDS = 3;
   private static final int ISSET_NITRO = 4;
   /**
    * Presence mask for the five int fields. Only bits 0 to 4 are used, so a byte is wide enough.
    * Example: after setting purchaseId and goldPrice, bits 0 and 1 are on and the byte holds 3.
    */
   private byte __isset_bitfield = 0;
   /**
    * Lists the three fields whose metadata marks them optional (requirement 2). Both public
    * constructors fill it with the same three entries.
    */
   private _Fields[] optionals;
   /**
    * Unmodifiable per-field metadata keyed by _Fields. It is built once in the static block and
    * also registered with FieldMetaData under this class.
    */
   public static final Map<_Fields, FieldMetaData> METADATA;
   /**
    * A primitive, so it reads 0 while unset. Only bit 0 tells a stored 0 apart from an absent
    * value.
    */
   private int purchaseId;
   /**
    * Has no bit of its own: null means unset and any non-null string means set.
    */
   private String name;
   private int goldPrice;
   /**
    * tickets, shields and nitro are optional. Writers include them only while their bit (2, 3 or
    * 4) is on.
    */
   private int tickets;
   private int shields;
   private int nitro;
   /* (non-Javadoc)
    * @see org.apache.thrift.TBase#getFieldValue(org.apache.thrift.TFieldIdEnum)
    */
   @Override
   public final Object getFieldValue(TFieldIdEnum field) {
      // The cast means a TFieldIdEnum of another enum type throws ClassCastException, and a null
      // field throws from the switch. Int fields come back boxed, and an unset int field returns
      // its stored value (0 after construction) rather than null.
      switch((_Fields)field) {
         case PURCHASE_ID:
            return this.getPurchaseId();
         case NAME:
            return this.getName();
         case GOLD_PRICE:
            return this.getGoldPrice();
         case TICKETS:
            return this.getTickets();
         case SHIELDS:
            return this.getShields();
         case NITRO:
            return this.getNitro();
         default:
            throw new IllegalStateException();
      }
   }

   /* (non-Javadoc)
    * @see org.apache.thrift.TBase#fieldForId(int)
    */
   @Override
   public final TFieldIdEnum fieldForId(int fieldId) {
      // Returns null for any id outside 1 to 6, because _Fields.findByThriftId has no match for
      // them.
      return _Fields.findByThriftId(fieldId);
   }

   /* (non-Javadoc)
    * @see org.apache.thrift.TBase#setFieldValue(org.apache.thrift.TFieldIdEnum, java.lang.Object)
    */
   @Override
   public final void setFieldValue(TFieldIdEnum field, Object value) {
      // A null value clears only the presence bit and leaves the old number in the field, so the
      // getter still returns it afterwards. A non-null value must be an Integer (or a String for
      // NAME), or the cast throws ClassCastException.
      switch((_Fields)field) {
         case PURCHASE_ID:
            if(value == null) {
               // Clears bit 0 directly, which has the same effect as unsetPurchaseId.
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
            } else {
               this.purchaseId = (Integer)value;
               this.setPurchaseIdIsSet(true);
            }
            break;
         case NAME:
            if(value == null) {
               // For name, storing null is itself the unset operation, because isSetName checks
               // for null.
               this.name = null;
            } else {
               this.name = (String)value;
            }
            break;
         case GOLD_PRICE:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
            } else {
               this.goldPrice = (Integer)value;
               this.setGoldPriceIsSet(true);
            }
            break;
         case TICKETS:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
            } else {
               this.tickets = (Integer)value;
               this.setTicketsIsSet(true);
            }
            break;
         case SHIELDS:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
            } else {
               this.shields = (Integer)value;
               this.setShieldsIsSet(true);
            }
            break;
         case NITRO:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
            } else {
               this.nitro = (Integer)value;
               this.setNitroIsSet(true);
            }
      }
   }

   /* (non-Javadoc)
    * @see org.apache.thrift.TBase#isSet(org.apache.thrift.TFieldIdEnum)
    */
   @Override
   public final boolean isSet(TFieldIdEnum field) {
      // A null field is rejected before the switch with IllegalArgumentException instead of
      // failing inside the cast.
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         switch((_Fields)field) {
            case PURCHASE_ID:
               return this.isSetPurchaseId();
            case NAME:
               return this.isSetName();
            case GOLD_PRICE:
               return this.isSetGoldPrice();
            case TICKETS:
               return this.isSetTickets();
            case SHIELDS:
               return this.isSetShields();
            case NITRO:
               return this.isSetNitro();
            default:
               throw new IllegalStateException();
         }
      }
   }

   /* (non-Javadoc)
    * @see java.lang.Comparable#compareTo(java.lang.Object)
    */
   @Override
   public int compareTo(Object that) {
      // The cast happens before the class check, so a non-TGoldPurchase argument throws
      // ClassCastException. The class-name comparison below only matters when the two objects are
      // of different subclasses.
      TGoldPurchase typedThat = (TGoldPurchase)that;
      if(!this.getClass().equals(typedThat.getClass())) {
         return this.getClass().getName().compareTo(typedThat.getClass().getName());
      }

      // Orders by field id. For each field, presence is compared first, and because false sorts
      // before true, an unset field sorts before a set one. The values are compared only when both
      // sides have the field set. Example: if all earlier fields match and a lacks tickets while b
      // has tickets=5, Boolean false.compareTo(true) gives -1, so a sorts first.
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetPurchaseId()).compareTo(Boolean.valueOf(typedThat.isSetPurchaseId()));
      if(lastComparison != 0) {
         return lastComparison;
      } else {
         if(this.isSetPurchaseId()) {
            // Plain numeric order on the two int values, so -3 sorts before 2.
            lastComparison = TBaseHelper.compareTo(this.purchaseId, typedThat.purchaseId);
            if(lastComparison != 0) {
               return lastComparison;
            }
         }

         lastComparison = Boolean.valueOf(this.isSetName()).compareTo(Boolean.valueOf(typedThat.isSetName()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetName()) {
               // Names use String order, so "Alpha" sorts before "Beta" and uppercase letters sort
               // before lowercase.
               lastComparison = TBaseHelper.compareTo(this.name, typedThat.name);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetGoldPrice()).compareTo(Boolean.valueOf(typedThat.isSetGoldPrice()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetGoldPrice()) {
                  lastComparison = TBaseHelper.compareTo(this.goldPrice, typedThat.goldPrice);
                  if(lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetTickets()).compareTo(Boolean.valueOf(typedThat.isSetTickets()));
               if(lastComparison != 0) {
                  return lastComparison;
               } else {
                  if(this.isSetTickets()) {
                     lastComparison = TBaseHelper.compareTo(this.tickets, typedThat.tickets);
                     if(lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetShields()).compareTo(Boolean.valueOf(typedThat.isSetShields()));
                  if(lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if(this.isSetShields()) {
                        lastComparison = TBaseHelper.compareTo(this.shields, typedThat.shields);
                        if(lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetNitro()).compareTo(Boolean.valueOf(typedThat.isSetNitro()));
                     if(lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if(this.isSetNitro()) {
                           lastComparison = TBaseHelper.compareTo(this.nitro, typedThat.nitro);
                           if(lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        // Reached only when every field has the same presence and every set field
                        // has the same value. Numbers left in unset fields never affect the
                        // result.
                        return 0;
                     }
                  }
               }
            }
         }
      }
   }

   /* (non-Javadoc)
    * @see org.apache.thrift.TBase#deepCopy()
    */
   @Override
   public final TBase deepCopy() {
      // Delegates to the copy constructor, which copies the presence mask and every field.
      return new TGoldPurchase(this);
   }

   /**
    * Leaves every int at 0 with its bit clear and name null, so validate fails until the three
    * required fields are set.
    */
   public TGoldPurchase() {
      this.optionals = new _Fields[]{_Fields.TICKETS, _Fields.SHIELDS, _Fields.NITRO};
   }

   /**
    * The presence mask is copied whole, so the new object reports exactly the same set and unset
    * fields. Int values are copied even when unset. The name reference is shared, which is
    * harmless because String is immutable.
    */
   public TGoldPurchase(TGoldPurchase other) {
      this.optionals = new _Fields[]{_Fields.TICKETS, _Fields.SHIELDS, _Fields.NITRO};
      this.__isset_bitfield = other.__isset_bitfield;
      this.purchaseId = other.purchaseId;
      // A null name stays null in the copy, which keeps it unset there too.
      if(other.isSetName()) {
         this.name = other.name;
      }

      this.goldPrice = other.goldPrice;
      this.tickets = other.tickets;
      this.shields = other.shields;
      this.nitro = other.nitro;
   }

   /**
    * Sets the three required fields and turns on bits 0 and 1. Calling this() first makes sure the
    * optionals array is filled.
    */
   private TGoldPurchase(int purchaseId, String name, int goldPrice) {
      this();
      this.purchaseId = purchaseId;
      this.setPurchaseIdIsSet(true);
      this.name = name;
      this.goldPrice = goldPrice;
      this.setGoldPriceIsSet(true);
   }

   /**
    * Same result as deepCopy, but typed as TGoldPurchase.
    */
   private TGoldPurchase copy() {
      return new TGoldPurchase(this);
   }

   /**
    * Clears each presence bit and zeroes its value so that no stale numbers remain. A cleared
    * object fails validate until purchaseId, name and goldPrice are set again.
    */
   @Override
   public final void clear() {
      this.setPurchaseIdIsSet(false);
      this.purchaseId = 0;
      this.name = null;
      this.setGoldPriceIsSet(false);
      this.goldPrice = 0;
      this.setTicketsIsSet(false);
      this.tickets = 0;
      this.setShieldsIsSet(false);
      this.shields = 0;
      this.setNitroIsSet(false);
      this.nitro = 0;
   }

   private int getPurchaseId() {
      return this.purchaseId;
   }

   /**
    * Stores the value and turns on bit 0 together, so the field reads as set right away.
    */
   private void setPurchaseId(int purchaseId) {
      this.purchaseId = purchaseId;
      this.setPurchaseIdIsSet(true);
   }

   /**
    * Clears bit 0 only. The old number stays in purchaseId but is ignored by the compare, toString
    * and writer logic that checks presence.
    */
   private void unsetPurchaseId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   /**
    * Reads bit 0 of the mask. The standard scheme's validate relies on this to require purchaseId.
    */
   private boolean isSetPurchaseId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   /**
    * Changes the bit without touching the value. Both schemes call it right after assigning
    * purchaseId directly.
    */
   public final void setPurchaseIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   public final String getName() {
      return this.name;
   }

   private void setName(String name) {
      this.name = name;
   }

   private void unsetName() {
      this.name = null;
   }

   /**
    * Presence for name is simply non-null, so an empty string still counts as set.
    */
   private boolean isSetName() {
      return this.name != null;
   }

   private static void nameIsSetNoop() {
   }

   public final int getGoldPrice() {
      return this.goldPrice;
   }

   /**
    * Stores the price and marks bit 1 as set in one step.
    */
   private void setGoldPrice(int goldPrice) {
      this.goldPrice = goldPrice;
      this.setGoldPriceIsSet(true);
   }

   /**
    * Clears bit 1 and leaves the stored price in place.
    */
   private void unsetGoldPrice() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   private boolean isSetGoldPrice() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   /**
    * Used by both readers right after they store goldPrice directly.
    */
   public final void setGoldPriceIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   public final int getTickets() {
      return this.tickets;
   }

   /**
    * Setting tickets turns on bit 2, and the writers then include tickets in their output.
    */
   private void setTickets(int tickets) {
      this.tickets = tickets;
      this.setTicketsIsSet(true);
   }

   private void unsetTickets() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
   }

   /**
    * Public because the tuple scheme, toString, equals and hashCode all decide whether to include
    * tickets through this check.
    */
   public final boolean isSetTickets() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   public final void setTicketsIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   public final int getShields() {
      return this.shields;
   }

   /**
    * Stores shields and turns on bit 3.
    */
   private void setShields(int shields) {
      this.shields = shields;
      this.setShieldsIsSet(true);
   }

   private void unsetShields() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
   }

   /**
    * Reads bit 3. The tuple writer maps this to bit 1 of its own three-bit mask.
    */
   public final boolean isSetShields() {
      return EncodingUtils.testBit(this.__isset_bitfield, 3);
   }

   public final void setShieldsIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
   }

   public final int getNitro() {
      return this.nitro;
   }

   /**
    * Stores nitro and turns on bit 4.
    */
   private void setNitro(int nitro) {
      this.nitro = nitro;
      this.setNitroIsSet(true);
   }

   private void unsetNitro() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
   }

   /**
    * Reads bit 4. The tuple writer maps this to bit 2 of its own three-bit mask.
    */
   public final boolean isSetNitro() {
      return EncodingUtils.testBit(this.__isset_bitfield, 4);
   }

   public final void setNitroIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
   }

   /**
    * Takes _Fields directly and applies the same null-means-unset rule as setFieldValue.
    */
   private void setField(_Fields field, Object value) {
      switch(field) {
         case PURCHASE_ID:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
            } else {
               this.purchaseId = (Integer)value;
               this.setPurchaseIdIsSet(true);
            }
            break;
         case NAME:
            if(value == null) {
               this.name = null;
            } else {
               this.name = (String)value;
            }
            break;
         case GOLD_PRICE:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
            } else {
               this.goldPrice = (Integer)value;
               this.setGoldPriceIsSet(true);
            }
            break;
         case TICKETS:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
            } else {
               this.tickets = (Integer)value;
               this.setTicketsIsSet(true);
            }
            break;
         case SHIELDS:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
            } else {
               this.shields = (Integer)value;
               this.setShieldsIsSet(true);
            }
            break;
         case NITRO:
            if(value == null) {
               this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
            } else {
               this.nitro = (Integer)value;
               this.setNitroIsSet(true);
            }
      }

   }

   /**
    * Same lookup as getFieldValue, but with no cast from TFieldIdEnum.
    */
   private Object getField(_Fields field) {
      switch(field) {
         case PURCHASE_ID:
            return this.getPurchaseId();
         case NAME:
            return this.getName();
         case GOLD_PRICE:
            return this.getGoldPrice();
         case TICKETS:
            return this.getTickets();
         case SHIELDS:
            return this.getShields();
         case NITRO:
            return this.getNitro();
         default:
            throw new IllegalStateException();
      }
   }

   /**
    * Same checks as isSet, including IllegalArgumentException on null.
    */
   private boolean isSetField(_Fields field) {
      if(field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
            case PURCHASE_ID:
               return this.isSetPurchaseId();
            case NAME:
               return this.isSetName();
            case GOLD_PRICE:
               return this.isSetGoldPrice();
            case TICKETS:
               return this.isSetTickets();
            case SHIELDS:
               return this.isSetShields();
            case NITRO:
               return this.isSetNitro();
            default:
               throw new IllegalStateException();
         }
      }
   }

   /**
    * purchaseId and goldPrice are compared by their raw values whatever their bits say, because
    * their presence flags are fixed at true. name, tickets, shields and nitro must match in
    * presence and then in value. Example: if a has tickets unset and b has tickets=0, the result
    * is false even though both fields hold 0.
    */
   @Override
   public boolean equals(Object that) {
      if(that == null) {
         return false;
      } else if(that instanceof TGoldPurchase) {
         TGoldPurchase that1 = (TGoldPurchase)that;
         if(that1 == null) {
            return false;
         } else {
            boolean this_present_purchaseId = true;
            boolean that_present_purchaseId = true;
            if(this_present_purchaseId || that_present_purchaseId) {
               if(!(this_present_purchaseId && that_present_purchaseId)) {
                  return false;
               }

               if(this.purchaseId != that1.purchaseId) {
                  return false;
               }
            }

            boolean this_present_name = this.isSetName();
            boolean that_present_name = that1.isSetName();
            if(this_present_name || that_present_name) {
               if(!(this_present_name && that_present_name)) {
                  return false;
               }

               // Both names are non-null at this point, so calling equals here cannot throw.
               if(!this.name.equals(that1.name)) {
                  return false;
               }
            }

            boolean this_present_goldPrice = true;
            boolean that_present_goldPrice = true;
            if(this_present_goldPrice || that_present_goldPrice) {
               if(!(this_present_goldPrice && that_present_goldPrice)) {
                  return false;
               }

               if(this.goldPrice != that1.goldPrice) {
                  return false;
               }
            }

            boolean this_present_tickets = this.isSetTickets();
            boolean that_present_tickets = that1.isSetTickets();
            if(this_present_tickets || that_present_tickets) {
               if(!(this_present_tickets && that_present_tickets)) {
                  return false;
               }

               // Reached only when both sides have tickets set, so 0 compared with 0 counts as
               // equal only if both bits are on.
               if(this.tickets != that1.tickets) {
                  return false;
               }
            }

            boolean this_present_shields = this.isSetShields();
            boolean that_present_shields = that1.isSetShields();
            if(this_present_shields || that_present_shields) {
               if(!(this_present_shields && that_present_shields)) {
                  return false;
               }

               if(this.shields != that1.shields) {
                  return false;
               }
            }

            boolean this_present_nitro = this.isSetNitro();
            boolean that_present_nitro = that1.isSetNitro();
            if(this_present_nitro || that_present_nitro) {
               if(!(this_present_nitro && that_present_nitro)) {
                  return false;
               }

               if(this.nitro != that1.nitro) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Applies the same field-by-field rules as equals to an argument already typed as
    * TGoldPurchase.
    */
   private boolean isEqualTo(TGoldPurchase that) {
      if(that == null) {
         return false;
      } else {
         boolean this_present_purchaseId = true;
         boolean that_present_purchaseId = true;
         if(this_present_purchaseId || that_present_purchaseId) {
            if(!(this_present_purchaseId && that_present_purchaseId)) {
               return false;
            }

            if(this.purchaseId != that.purchaseId) {
               return false;
            }
         }

         boolean this_present_name = this.isSetName();
         boolean that_present_name = that.isSetName();
         if(this_present_name || that_present_name) {
            if(!(this_present_name && that_present_name)) {
               return false;
            }

            if(!this.name.equals(that.name)) {
               return false;
            }
         }

         boolean this_present_goldPrice = true;
         boolean that_present_goldPrice = true;
         if(this_present_goldPrice || that_present_goldPrice) {
            if(!(this_present_goldPrice && that_present_goldPrice)) {
               return false;
            }

            if(this.goldPrice != that.goldPrice) {
               return false;
            }
         }

         boolean this_present_tickets = this.isSetTickets();
         boolean that_present_tickets = that.isSetTickets();
         if(this_present_tickets || that_present_tickets) {
            if(!(this_present_tickets && that_present_tickets)) {
               return false;
            }

            if(this.tickets != that.tickets) {
               return false;
            }
         }

         boolean this_present_shields = this.isSetShields();
         boolean that_present_shields = that.isSetShields();
         if(this_present_shields || that_present_shields) {
            if(!(this_present_shields && that_present_shields)) {
               return false;
            }

            if(this.shields != that.shields) {
               return false;
            }
         }

         boolean this_present_nitro = this.isSetNitro();
         boolean that_present_nitro = that.isSetNitro();
         if(this_present_nitro || that_present_nitro) {
            if(!(this_present_nitro && that_present_nitro)) {
               return false;
            }

            if(this.nitro != that.nitro) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Builds the hash in the same field order and with the same presence rules as equals. Objects
    * that equals treats as equal therefore append the same booleans and values and get the same
    * hash. An unset optional field adds only a false flag.
    */
   @Override
   public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_purchaseId = true;
      // purchaseId and goldPrice append true and then their values, whatever their bits say,
      // matching how equals compares them.
      builder.append(present_purchaseId);
      if(present_purchaseId) {
         builder.append(this.purchaseId);
      }

      boolean present_name = this.isSetName();
      builder.append(present_name);
      if(present_name) {
         builder.append(this.name);
      }

      boolean present_goldPrice = true;
      builder.append(present_goldPrice);
      if(present_goldPrice) {
         builder.append(this.goldPrice);
      }

      boolean present_tickets = this.isSetTickets();
      builder.append(present_tickets);
      if(present_tickets) {
         builder.append(this.tickets);
      }

      boolean present_shields = this.isSetShields();
      builder.append(present_shields);
      if(present_shields) {
         builder.append(this.shields);
      }

      boolean present_nitro = this.isSetNitro();
      builder.append(present_nitro);
      if(present_nitro) {
         builder.append(this.nitro);
      }

      return builder.toHashCode();
   }

   /**
    * Same ordering as the public compareTo, but with a parameter already typed as TGoldPurchase.
    */
   private int compareTo(TGoldPurchase other) {
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetPurchaseId()).compareTo(Boolean.valueOf(other.isSetPurchaseId()));
      if(lastComparison != 0) {
         return lastComparison;
      } else {
         if(this.isSetPurchaseId()) {
            lastComparison = TBaseHelper.compareTo(this.purchaseId, other.purchaseId);
            if(lastComparison != 0) {
               return lastComparison;
            }
         }

         lastComparison = Boolean.valueOf(this.isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetName()) {
               lastComparison = TBaseHelper.compareTo(this.name, other.name);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetGoldPrice()).compareTo(Boolean.valueOf(other.isSetGoldPrice()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetGoldPrice()) {
                  lastComparison = TBaseHelper.compareTo(this.goldPrice, other.goldPrice);
                  if(lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetTickets()).compareTo(Boolean.valueOf(other.isSetTickets()));
               if(lastComparison != 0) {
                  return lastComparison;
               } else {
                  if(this.isSetTickets()) {
                     lastComparison = TBaseHelper.compareTo(this.tickets, other.tickets);
                     if(lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetShields()).compareTo(Boolean.valueOf(other.isSetShields()));
                  if(lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if(this.isSetShields()) {
                        lastComparison = TBaseHelper.compareTo(this.shields, other.shields);
                        if(lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetNitro()).compareTo(Boolean.valueOf(other.isSetNitro()));
                     if(lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if(this.isSetNitro()) {
                           lastComparison = TBaseHelper.compareTo(this.nitro, other.nitro);
                           if(lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        return 0;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Thin wrapper over _Fields.findByThriftId that returns null for unknown ids.
    */
   private static _Fields findField(int fieldId) {
      return _Fields.findByThriftId(fieldId);
   }

   @Override
   public final void read(TProtocol iprot) throws TException {
      // The protocol chooses the scheme. TTupleProtocol reports TupleScheme and gets the tuple
      // reader; other protocols report StandardScheme and get the field-tagged reader.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
   }

   @Override
   public final void write(TProtocol oprot) throws TException {
      // Same dispatch as read. Only the standard writer runs validate, so the tuple writer will
      // emit an object that is missing required fields.
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
   }

   /**
    * purchaseId, name and goldPrice are printed whatever their bits say, and the optional counts
    * only while set. Example: id 7, name "Pack", price 100 with only nitro=2 set gives
    * TGoldPurchase(purchaseId:7, name:Pack, goldPrice:100, nitro:2).
    */
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder("TGoldPurchase(");
      sb.append("purchaseId:");
      sb.append(this.purchaseId);
      sb.append(", ");
      sb.append("name:");
      if(this.name == null) {
         sb.append("null");
      } else {
         sb.append(this.name);
      }

      sb.append(", ");
      sb.append("goldPrice:");
      sb.append(this.goldPrice);
      if(this.isSetTickets()) {
         sb.append(", ");
         sb.append("tickets:");
         sb.append(this.tickets);
      }

      if(this.isSetShields()) {
         sb.append(", ");
         sb.append("shields:");
         sb.append(this.shields);
      }

      if(this.isSetNitro()) {
         sb.append(", ");
         sb.append("nitro:");
         sb.append(this.nitro);
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks the required fields in id order and throws on the first one missing. The message
    * includes toString output. The optional counts are never checked.
    */
   public final void validate() throws TException {
      if(!this.isSetPurchaseId()) {
         throw new TProtocolException("Required field \'purchaseId\' is unset! Struct:" + this.toString());
      } else if(!this.isSetName()) {
         throw new TProtocolException("Required field \'name\' is unset! Struct:" + this.toString());
      } else if(!this.isSetGoldPrice()) {
         throw new TProtocolException("Required field \'goldPrice\' is unset! Struct:" + this.toString());
      }
   }

   /**
    * Java serialization hook. It writes the struct as compact Thrift into the object stream. A
    * TException becomes an IOException that carries only the message.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         // Starts from an empty mask so that only fields actually found in the stream count as
         // set.
         this.__isset_bitfield = 0;
         // TCompactProtocol uses the standard scheme, so validate runs at the end of reading, and
         // a stream missing a required field surfaces as an IOException.
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException e) {
         throw new IOException(e.getMessage());
      }
   }

   static {
      // Registers one factory per scheme class. These are the only two keys that read and write
      // can resolve.
      SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
      SCHEME_FACTORIES.put(StandardScheme.class, new TGoldPurchase.TGoldPurchaseStandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TGoldPurchase.TGoldPurchaseTupleSchemeFactory());
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      // Requirement 1 marks purchaseId, name and goldPrice as required, the same three fields
      // validate insists on. Requirement 2 marks the three counts optional. Value types 8 and 11
      // match the I32 and STRING codes in the field descriptors.
      tmpMap.put(TGoldPurchase._Fields.PURCHASE_ID, new FieldMetaData("purchaseId", (byte)1, new FieldValueMetaData((byte)8)));
      tmpMap.put(TGoldPurchase._Fields.NAME, new FieldMetaData("name", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(TGoldPurchase._Fields.GOLD_PRICE, new FieldMetaData("goldPrice", (byte)1, new FieldValueMetaData((byte)8)));
      tmpMap.put(TGoldPurchase._Fields.TICKETS, new FieldMetaData("tickets", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(TGoldPurchase._Fields.SHIELDS, new FieldMetaData("shields", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(TGoldPurchase._Fields.NITRO, new FieldMetaData("nitro", (byte)2, new FieldValueMetaData((byte)8)));
      // Wrapped so that callers cannot add or remove entries through METADATA.
      METADATA = Collections.unmodifiableMap(tmpMap);
      // Publishes the metadata in FieldMetaData's per-class registry so that it can be looked up
      // by TGoldPurchase.class.
      FieldMetaData.addStructMetaDataMap(TGoldPurchase.class, METADATA);
   }

   /**
    * Links each field to its wire id and its Java name. The accessor methods above switch on these
    * constants.
    */
   public enum _Fields implements TFieldIdEnum {
      PURCHASE_ID((short)1, "purchaseId"),
      NAME((short)2, "name"),
      GOLD_PRICE((short)3, "goldPrice"),
      TICKETS((short)4, "tickets"),
      SHIELDS((short)5, "shields"),
      NITRO((short)6, "nitro");
      /**
       * Filled by the enum's own static block once all constants exist, so lookups by name work as
       * soon as the enum is loaded.
       */
      private static final Map<String, TGoldPurchase._Fields> BY_NAME = new HashMap<String, TGoldPurchase._Fields>();
      private final short _thriftId;
      private final String _fieldName;

      /**
       * Maps wire ids 1 to 6 to constants and returns null for anything else, for example 0 or 7.
       */
      public static TGoldPurchase._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
            case 1:
               return PURCHASE_ID;
            case 2:
               return NAME;
            case 3:
               return GOLD_PRICE;
            case 4:
               return TICKETS;
            case 5:
               return SHIELDS;
            case 6:
               return NITRO;
            default:
               return null;
         }
      }

      /**
       * Same lookup, but an unknown id throws IllegalArgumentException. Id 7, for example, gives
       * "Field 7 doesn't exist!".
       */
      public static TGoldPurchase._Fields findByThriftIdOrThrow(int fieldId) {
         TGoldPurchase._Fields fields = findByThriftId(fieldId);
         if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
         } else {
            return fields;
         }
      }

      /**
       * Matches the exact field names such as "goldPrice". The constant name "GOLD_PRICE" or a
       * null name returns null.
       */
      public static TGoldPurchase._Fields findByName(String name) {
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
         // Keys each constant by getFieldName, so the six entries use the mixed-case names given
         // in the constructor calls.
         for(TGoldPurchase._Fields field : EnumSet.allOf(TGoldPurchase._Fields.class)) {
            BY_NAME.put(field.getFieldName(), field);
         }

      }
   }

   /**
    * Hands out a new tuple scheme on every getScheme call, so no state is shared between reads or
    * writes.
    */
   private static final class TGoldPurchaseTupleSchemeFactory implements SchemeFactory {
      private TGoldPurchaseTupleSchemeFactory() {
      }

      @Override
      public final IScheme getScheme() {
         return new TGoldPurchase.TGoldPurchaseTupleScheme();
      }

      private static TGoldPurchase.TGoldPurchaseTupleScheme createScheme() {
         return new TGoldPurchase.TGoldPurchaseTupleScheme();
      }
   }

   /**
    * Writes the fields in a fixed order with no ids or type tags. Writer and reader must therefore
    * agree exactly on the order and on the three-bit optional mask.
    */
   private static final class TGoldPurchaseTupleScheme extends TupleScheme {
      private TGoldPurchaseTupleScheme() {
      }

      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
         // The three required fields are written first, in id order, without checking their bits.
         // Unset ints go out as their stored values.
         TGoldPurchase typedStruct = (TGoldPurchase)struct;
         TTupleProtocol oprot = (TTupleProtocol)prot;
         oprot.writeI32(typedStruct.purchaseId);
         oprot.writeString(typedStruct.name);
         oprot.writeI32(typedStruct.goldPrice);
         // Bit 0 stands for tickets, bit 1 for shields and bit 2 for nitro, the same indices read
         // checks. Example: with only shields set, the mask is {1} and only the shields int
         // follows it.
         BitSet optionals = new BitSet();
         if(typedStruct.isSetTickets()) {
            optionals.set(0);
         }

         if(typedStruct.isSetShields()) {
            optionals.set(1);
         }

         if(typedStruct.isSetNitro()) {
            optionals.set(2);
         }

         // The width of 3 must equal the readBitSet(3) call on the reading side, or the two sides
         // fall out of step.
         oprot.writeBitSet(optionals, 3);
         // Optional values follow the mask in the same tickets, shields, nitro order that read
         // expects.
         if(typedStruct.isSetTickets()) {
            oprot.writeI32(typedStruct.tickets);
         }

         if(typedStruct.isSetShields()) {
            oprot.writeI32(typedStruct.shields);
         }

         if(typedStruct.isSetNitro()) {
            oprot.writeI32(typedStruct.nitro);
         }

      }

      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
         // Assumes the three required values are at the front and marks purchaseId and goldPrice
         // as set. name becomes set by being non-null. validate is not called here.
         TGoldPurchase typedStruct = (TGoldPurchase)struct;
         TTupleProtocol iprot = (TTupleProtocol)prot;
         typedStruct.purchaseId = iprot.readI32();
         typedStruct.setPurchaseIdIsSet(true);
         typedStruct.name = iprot.readString();
         typedStruct.goldPrice = iprot.readI32();
         typedStruct.setGoldPriceIsSet(true);
         // Reads the same three-bit mask written by write. Each set bit means one more int
         // follows, in order.
         BitSet incoming = iprot.readBitSet(3);
         if(incoming.get(0)) {
            typedStruct.tickets = iprot.readI32();
            typedStruct.setTicketsIsSet(true);
         }

         if(incoming.get(1)) {
            typedStruct.shields = iprot.readI32();
            typedStruct.setShieldsIsSet(true);
         }

         if(incoming.get(2)) {
            typedStruct.nitro = iprot.readI32();
            typedStruct.setNitroIsSet(true);
         }

      }

      /**
       * Produces the same byte layout as write above.
       */
      private static void writeValues(TProtocol oprot, TGoldPurchase typedStruct) throws TException {
         TTupleProtocol prot = (TTupleProtocol)oprot;
         prot.writeI32(typedStruct.purchaseId);
         prot.writeString(typedStruct.name);
         prot.writeI32(typedStruct.goldPrice);
         BitSet optionals = new BitSet();
         if(typedStruct.isSetTickets()) {
            optionals.set(0);
         }

         if(typedStruct.isSetShields()) {
            optionals.set(1);
         }

         if(typedStruct.isSetNitro()) {
            optionals.set(2);
         }

         prot.writeBitSet(optionals, 3);
         if(typedStruct.isSetTickets()) {
            prot.writeI32(typedStruct.tickets);
         }

         if(typedStruct.isSetShields()) {
            prot.writeI32(typedStruct.shields);
         }

         if(typedStruct.isSetNitro()) {
            prot.writeI32(typedStruct.nitro);
         }

      }

      /**
       * Consumes the same layout as read above and sets the same presence bits.
       */
      private static void readValues(TProtocol iprot, TGoldPurchase typedStruct) throws TException {
         TTupleProtocol prot = (TTupleProtocol)iprot;
         typedStruct.purchaseId = prot.readI32();
         typedStruct.setPurchaseIdIsSet(true);
         typedStruct.name = prot.readString();
         typedStruct.goldPrice = prot.readI32();
         typedStruct.setGoldPriceIsSet(true);
         BitSet incoming = prot.readBitSet(3);
         if(incoming.get(0)) {
            typedStruct.tickets = prot.readI32();
            typedStruct.setTicketsIsSet(true);
         }

         if(incoming.get(1)) {
            typedStruct.shields = prot.readI32();
            typedStruct.setShieldsIsSet(true);
         }

         if(incoming.get(2)) {
            typedStruct.nitro = prot.readI32();
            typedStruct.setNitroIsSet(true);
         }

      }

      /**
       * Delegates to the no-argument constructor. The byte is not used.
       */
      TGoldPurchaseTupleScheme(byte ignored) {
         this();
      }
   }

   /**
    * Hands out a new standard scheme on every getScheme call.
    */
   private static final class TGoldPurchaseStandardSchemeFactory implements SchemeFactory {
      private TGoldPurchaseStandardSchemeFactory() {
      }

      @Override
      public final IScheme getScheme() {
         return new TGoldPurchase.TGoldPurchaseStandardScheme();
      }

      private static TGoldPurchase.TGoldPurchaseStandardScheme createScheme() {
         return new TGoldPurchase.TGoldPurchaseStandardScheme();
      }
   }

   /**
    * Reads and writes each field with its id and type, so a reader can skip fields it does not
    * recognise.
    */
   private static final class TGoldPurchaseStandardScheme extends StandardScheme {
      private TGoldPurchaseStandardScheme() {
      }

      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
         TGoldPurchase typedStruct = (TGoldPurchase)struct;
         TField schemeField;
         iprot.readStructBegin();

         // Loops over field headers until the STOP marker. Fields may arrive in any order, because
         // each one is routed by its id.
         while(true) {
            schemeField = iprot.readFieldBegin();
            // Type 0 is the STOP marker. Only after the struct end is consumed does validate run,
            // so a missing required field throws after the whole struct has been read.
            if(schemeField.type == 0) {
               iprot.readStructEnd();
               typedStruct.validate();
               return;
            }

            switch(schemeField.id) {
               case 1:
                  // An id whose type does not match is skipped rather than misread, which leaves
                  // that member unset and may make validate fail later.
                  if(schemeField.type == 8) {
                     typedStruct.purchaseId = iprot.readI32();
                     typedStruct.setPurchaseIdIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 2:
                  if(schemeField.type == 11) {
                     // name has no bit to set: assigning the string is enough for isSetName.
                     typedStruct.name = iprot.readString();
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 3:
                  if(schemeField.type == 8) {
                     typedStruct.goldPrice = iprot.readI32();
                     typedStruct.setGoldPriceIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 4:
                  if(schemeField.type == 8) {
                     typedStruct.tickets = iprot.readI32();
                     typedStruct.setTicketsIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 5:
                  if(schemeField.type == 8) {
                     typedStruct.shields = iprot.readI32();
                     typedStruct.setShieldsIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 6:
                  if(schemeField.type == 8) {
                     typedStruct.nitro = iprot.readI32();
                     typedStruct.setNitroIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               // Unknown ids are skipped with TProtocolUtil so that the stream stays aligned for
               // the next field header.
               default:
                  TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Closes each field before the next readFieldBegin, as the protocol's read sequence
            // requires.
            iprot.readFieldEnd();
         }
      }

      /**
       * Same parsing loop as read, including the final validate.
       */
      private static void readValues(TProtocol iprot, TGoldPurchase typedStruct) throws TException {
         TField schemeField;
         iprot.readStructBegin();

         while(true) {
            schemeField = iprot.readFieldBegin();
            if(schemeField.type == 0) {
               iprot.readStructEnd();
               typedStruct.validate();
               return;
            }

            switch(schemeField.id) {
               case 1:
                  if(schemeField.type == 8) {
                     typedStruct.purchaseId = iprot.readI32();
                     typedStruct.setPurchaseIdIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 2:
                  if(schemeField.type == 11) {
                     typedStruct.name = iprot.readString();
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 3:
                  if(schemeField.type == 8) {
                     typedStruct.goldPrice = iprot.readI32();
                     typedStruct.setGoldPriceIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 4:
                  if(schemeField.type == 8) {
                     typedStruct.tickets = iprot.readI32();
                     typedStruct.setTicketsIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 5:
                  if(schemeField.type == 8) {
                     typedStruct.shields = iprot.readI32();
                     typedStruct.setShieldsIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 6:
                  if(schemeField.type == 8) {
                     typedStruct.nitro = iprot.readI32();
                     typedStruct.setNitroIsSet(true);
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

      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
         TGoldPurchase typedStruct = (TGoldPurchase)struct;
         // Runs before anything is written, so a missing required field throws without emitting a
         // partial struct.
         typedStruct.validate();
         oprot.writeStructBegin(TGoldPurchase.STRUCT_DESC);
         oprot.writeFieldBegin(TGoldPurchase.PURCHASE_ID_FIELD_DESC);
         oprot.writeI32(typedStruct.purchaseId);
         oprot.writeFieldEnd();
         // Because validate has already passed, name is non-null here and gets written. The null
         // check only matters if validate changes.
         if(typedStruct.name != null) {
            oprot.writeFieldBegin(TGoldPurchase.NAME_FIELD_DESC);
            oprot.writeString(typedStruct.name);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldBegin(TGoldPurchase.GOLD_PRICE_FIELD_DESC);
         oprot.writeI32(typedStruct.goldPrice);
         oprot.writeFieldEnd();
         // Optional counts are written only while set. An absent field leaves its bit clear when
         // the standard reader reads it back.
         if(typedStruct.isSetTickets()) {
            oprot.writeFieldBegin(TGoldPurchase.TICKETS_FIELD_DESC);
            oprot.writeI32(typedStruct.tickets);
            oprot.writeFieldEnd();
         }

         if(typedStruct.isSetShields()) {
            oprot.writeFieldBegin(TGoldPurchase.SHIELDS_FIELD_DESC);
            oprot.writeI32(typedStruct.shields);
            oprot.writeFieldEnd();
         }

         if(typedStruct.isSetNitro()) {
            oprot.writeFieldBegin(TGoldPurchase.NITRO_FIELD_DESC);
            oprot.writeI32(typedStruct.nitro);
            oprot.writeFieldEnd();
         }

         // Ends the field list. The reader's loop stops when it meets this marker.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }

      /**
       * Emits the same sequence as write, starting with the same validate.
       */
      private static void writeValues(TProtocol oprot, TGoldPurchase typedStruct) throws TException {
         typedStruct.validate();
         oprot.writeStructBegin(TGoldPurchase.STRUCT_DESC);
         oprot.writeFieldBegin(TGoldPurchase.PURCHASE_ID_FIELD_DESC);
         oprot.writeI32(typedStruct.purchaseId);
         oprot.writeFieldEnd();
         if(typedStruct.name != null) {
            oprot.writeFieldBegin(TGoldPurchase.NAME_FIELD_DESC);
            oprot.writeString(typedStruct.name);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldBegin(TGoldPurchase.GOLD_PRICE_FIELD_DESC);
         oprot.writeI32(typedStruct.goldPrice);
         oprot.writeFieldEnd();
         if(typedStruct.isSetTickets()) {
            oprot.writeFieldBegin(TGoldPurchase.TICKETS_FIELD_DESC);
            oprot.writeI32(typedStruct.tickets);
            oprot.writeFieldEnd();
         }

         if(typedStruct.isSetShields()) {
            oprot.writeFieldBegin(TGoldPurchase.SHIELDS_FIELD_DESC);
            oprot.writeI32(typedStruct.shields);
            oprot.writeFieldEnd();
         }

         if(typedStruct.isSetNitro()) {
            oprot.writeFieldBegin(TGoldPurchase.NITRO_FIELD_DESC);
            oprot.writeI32(typedStruct.nitro);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }

      /**
       * Delegates to the no-argument constructor. The byte is not used.
       */
      TGoldPurchaseStandardScheme(byte ignored) {
         this();
      }
   }
}
