/*
 * Maps six leaderboard placement bands to the fixed integers 0 to 5 used on the wire, and back.
 */
package com.telrilin.drbikes.server.protocol.tournament;

import org.apache.thrift.TEnum;

public enum TopStanding implements TEnum {
  TOP_10(0),
  TOP_10_PERCENT(1),
  TOP_20_PERCENT(2),
  TOP_50_PERCENT(3),
  TOP_100_PERCENT(4),
  NOT_IN_TOP(5);

  private final int value;

  private TopStanding(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }

  /**
   * An unknown integer gives null rather than an exception, so decoders must handle a missing
   * band.
   */
  public static TopStanding findByValue(int value) { 
    switch (value) {
      case 0:
        return TOP_10;
      case 1:
        return TOP_10_PERCENT;
      case 2:
        return TOP_20_PERCENT;
      case 3:
        return TOP_50_PERCENT;
      case 4:
        return TOP_100_PERCENT;
      case 5:
        return NOT_IN_TOP;
      default:
        return null;
    }
  }
}
