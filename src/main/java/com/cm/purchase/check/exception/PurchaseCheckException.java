/*
 * Carries a thrift ErrorCode alongside the usual message and cause of a checked exception.
 * Constructors that take a code set it explicitly, while the others leave the field at its
 * initializer, CLIENT_APPLICATION_EXCEPTION.
 */
package com.cm.purchase.check.exception;

import com.cm.purchase.check.thrift.ErrorCode;

/**
 * 应用程序异常类
 */
public final class PurchaseCheckException extends Exception {

    /**
     * 标准序列化常量
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default code for the constructors that take no code; the code-taking constructors overwrite
     * it after super runs.
     */
    private ErrorCode errorCode = ErrorCode.CLIENT_APPLICATION_EXCEPTION;

    private PurchaseCheckException(ErrorCode errorCode) {
        // With no message given, the constant's name becomes the message, e.g. SESSION_IS_EXPIRED.
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    /**
     * 抛出一个PurchaseCheckException的例外
     * 使用指定的错误代码和错误消息
     */
    public PurchaseCheckException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * 抛出一个PurchaseCheckException的例外
     * 使用指定的错误代码、错误消息和原因
     */
    public PurchaseCheckException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * 抛出一个PurchaseCheckException的例外,使用指定的错误消息
     * @param message 错误说明
     */
    public PurchaseCheckException(String message) {
        super(message);
    }

    /**
     * 抛出一个PurchaseCheckException的例外
     * 使用指定的错误消息和原因
     *
     * @param message 错误说明
     * @param cause 原因
     */
    public PurchaseCheckException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
    * 抛出一个基于指定的原因PurchaseCheckException
    */
    public PurchaseCheckException(Throwable cause) {
        super(cause);
    }

    private ErrorCode getErrorCode() {
        return errorCode;
    }
}
