package com.cm.purchase.check.support;

/**
 * The billing service's response code for an operation, with a message for the log. Code 0 is
 * success.
 */
public final class PurchaseResult {
    public static final int RESULT_OK = 0;

    private final int response;
    private final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == RESULT_OK;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PurchaseResult: " + message + " (response: " + response + ")";
    }
}
