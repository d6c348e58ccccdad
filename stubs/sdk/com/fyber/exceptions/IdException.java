// Stand-in for the Fyber SDK: an invalid id.
package com.fyber.exceptions;

public class IdException extends Exception {
    public IdException(String message) {
        super(message);
    }
}
