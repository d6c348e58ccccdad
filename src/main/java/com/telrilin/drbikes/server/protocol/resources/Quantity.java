/*
 * Maps the integers 1 to 7 to Thrift enum constants and back, so a number read off the wire can be
 * turned into a constant.
 */
package com.telrilin.drbikes.server.protocol.resources;

import org.apache.thrift.TEnum;

public enum Quantity implements TEnum {
  ONE(1),
  TWO(2),
  THREE(3),
  FOUR(4),
  FIVE(5),
  SIX(6),
  SEVEN(7);

  private final int value;

  Quantity(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return this.value;
  }


  /**
   * Returns null for any value outside 1 to 7, so findByValue(0) or findByValue(8) gives null and
   * callers must check before use.
   */
  public static Quantity findByValue(int value) {
    switch (value) {
      case 1:
        return ONE;
      case 2:
        return TWO;
      case 3:
        return THREE;
      case 4:
        return FOUR;
      case 5:
        return FIVE;
      case 6:
        return SIX;
      case 7:
        return SEVEN;
      default:
        return null;
    }
  }
}
