package com.cm.purchase.check;

import com.cm.purchase.check.support.RandomValues;

/**
 * Here we should keep the total value of all purchases.
 */
public final class PurchaseCounter {

    //  "-123" as the initial int value.
    private final ProtectedInt counter = new ProtectedInt(-123);

    public PurchaseCounter() {
        //NOP
    }

    /** Creates a counter and adjusts it once.
     */
    private PurchaseCounter(boolean positive) {
        adjust(positive);
    }

    /**
     * Returns true if the stored value is positive, otherwise false.
     */
    private boolean isPositive() {
        // A new counter reports false, since -123 is not positive.
        return counter.getValue() > 0;
    }

    /**
     * Stores a random value in the counter, negated when the parameter is false.
     */
    public final void adjust(boolean positive) {
        // The sign of the stored value depends on the sign nextRandomInt returns.
        counter.setValue(positive ? RandomValues.nextRandomInt()
                                  : -RandomValues.nextRandomInt());
    }
}
