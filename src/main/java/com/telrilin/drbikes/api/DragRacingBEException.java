/*
 * Unchecked exception that carries an Error constant and takes that constant's text as its
 * message; the only public constructor requires an Error.
 */
package com.telrilin.drbikes.api;

public class DragRacingBEException extends RuntimeException {
	private final Error error;

	private DragRacingBEException(Error error, Throwable cause) {
		// error.getMessage() runs before the field is set, so a null error throws
		// NullPointerException here.
		super(error.getMessage(), cause);
		this.error = error;
	}

	public DragRacingBEException(Error error) {
		this(error, null);
	}

	private DragRacingBEException(Throwable cause) {
		this(Error.UNEXPECTED_ERROR, cause);
	}

	private Error getError() {
		return error;
	}
}
