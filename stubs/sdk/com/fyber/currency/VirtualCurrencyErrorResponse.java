// Stand-in for the Fyber SDK (real names of the shrunk build's classes): an error answer of the currency server.
package com.fyber.currency;

public class VirtualCurrencyErrorResponse implements com.fyber.network.VirtualCurrencyRequester.Response {
    private final ErrorType type;
    private final String code;
    private final String message;

    public VirtualCurrencyErrorResponse(ErrorType type, String code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    public enum ErrorType {
        ERROR_OTHER
    }
}
