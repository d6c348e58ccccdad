/*
 * Thrift enum with two states, BLOCKED as code 0 and ACTIVE as code 1; findByValue returns null
 * for any other code.
 */
package com.telrilin.drbikes.server.protocol.resources;

import org.apache.thrift.TEnum;

public enum PurchaseState implements TEnum {
  BLOCKED(0),
  ACTIVE(1);
  
  private final int value;

  private PurchaseState(int value) {
    this.value = value;
  }

  @Override
    public final int getValue() {
        return value;
    }

  public static PurchaseState findByValue(int value) {
    switch (value) {
      case 0:
        return BLOCKED;
      case 1:
        return ACTIVE;
      default:
        return null;
    }
  }
}
