package com.telrilin.drbikes.server.protocol.race;

import org.apache.thrift.TEnum;

/**
 * Each constant's wire value is its own number, not its ordinal: QUARTER travels as 402, not 1.
 */
public enum TDistance implements TEnum {
  FURLONG(201),
  QUARTER(402),
  HALF(805);

  private final int value;

  private TDistance(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  @Override
  public final int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static TDistance findByValue(int value) { 
    switch (value) {
      case 201:
        return FURLONG;
      case 402:
        return QUARTER;
      case 805:
        return HALF;
      default:
        return null;
    }
  }
}
