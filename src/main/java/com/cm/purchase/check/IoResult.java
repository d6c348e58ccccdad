/*
 * Pairs a call's result with the PurchaseCheckException it raised, so a failure can be carried
 * back to a caller and rethrown there. A null exception means success. Values come in only through
 * the two-argument constructor.
 */
package com.cm.purchase.check;

import com.cm.purchase.check.exception.PurchaseCheckException;

public final class IoResult<T> {

    private T result;
    private PurchaseCheckException exception;

    public IoResult() {
        super();
    }

    public IoResult(T result, PurchaseCheckException exception) {
        super();
        this.result = result;
        this.exception = exception;
    }

    public final T getResult() {
        return result;
    }

    private void setResult(T result) {
        this.result = result;
    }

    public final PurchaseCheckException getException() {
        return exception;
    }

    private void setException(PurchaseCheckException exception) {
        this.exception = exception;
    }

    /**
     * Success depends on the exception alone, so a null result with no exception still counts as
     * success.
     */
    private boolean isSuccess() {
        return exception == null;
    }

    @Override
    public final String toString() {
        return "IoResult [result=" + result + ", exception=" + exception + "]";
    }
}
