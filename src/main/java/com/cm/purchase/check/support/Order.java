package com.cm.purchase.check.support;

/**
 * An order in the purchase cache, filed under its id.
 */
public final class Order {
    String orderId;
}
