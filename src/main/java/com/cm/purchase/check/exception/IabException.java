/*
 * Wraps a PurchaseResult, built from a response code and message, in a checked exception. Each
 * public constructor builds the result, and the private ones pass its message and any cause to
 * Exception and keep the result for getResult.
 */
package com.cm.purchase.check.exception;

import com.cm.purchase.check.support.PurchaseResult;

/**
 * 购买错误异常类,抛出应用程序在购买过程中的异常
 *
 */
public final class IabException extends Exception {

    //异常信息
    PurchaseResult mResult;

    private IabException(PurchaseResult r) {
        this(r, null);
    }

    /**
     * 抛出一个购买错误异常
     */
    public IabException(int response, String message) {
        this(new PurchaseResult(response, message));
    }

    private IabException(PurchaseResult r, Exception cause) {
        // The exception message comes from the result, so getMessage and getResult report the same
        // text.
        super(r.getMessage(), cause);
        this.mResult = r;
    }

    /**
    * 抛出一个购买错误并传入一个异常参数
    */
    public IabException(int response, String message, Exception cause) {
        this(new PurchaseResult(response, message), cause);
    }

    public final PurchaseResult getResult() {
        return mResult;
    }
}
