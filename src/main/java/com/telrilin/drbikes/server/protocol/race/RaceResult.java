package com.telrilin.drbikes.server.protocol.race;

import org.apache.thrift.TEnum;

/**
 * Wire values are fixed by the explicit numbers, not by constant order; a reorder is harmless but
 * a renumber changes what peers decode.
 */
public enum RaceResult implements TEnum {
  LOSE(0),
  TIE(1),
  WIN(2);

  private final int value;

  private RaceResult(int value) {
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
  public static RaceResult findByValue(int value) { 
    switch (value) {
      case 0:
        return LOSE;
      case 1:
        return TIE;
      case 2:
        return WIN;
      default:
        return null;
    }
  }
}
