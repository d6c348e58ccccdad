// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.exceptions;

public class IdException extends Exception {
}
