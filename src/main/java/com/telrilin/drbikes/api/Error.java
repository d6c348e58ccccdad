/*
 * Lists the backend error codes with their messages and turns a code into one of three exceptions.
 * fire and getException give the unchecked DragRacingBEException. assertThrow and throwException
 * give the checked ValidateException. throwChecked gives the Thrift TDragRacingBEException, which
 * carries only the ordinal. from maps an ordinal back to a constant. Each constant builds a single
 * ValidateException when it is created, and throwException reuses it.
 */
package com.telrilin.drbikes.api;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;

/**
 * Errors are identified by ordinal, so the order of the constants must not change.
 */
public enum Error {
	/**
	 * UNKNOWN_ERROR has ordinal 0 and UNEXPECTED_ERROR has ordinal 1; from falls back to ordinal 1
	 * for out-of-range numbers.
	 */
	UNKNOWN_ERROR("unknown error"),
	UNEXPECTED_ERROR("unexpected error"),
	MISSING_ENUM_VALUE("enum not contains such value"),

	FREQUENT_REQUESTS("user sends some requests very frequent"),
	ACCESS_DENIED("user has no access for requested action"),
	UUID_VALIDATION_FAILED("bad UUID"),
	PASSWORD_VALIDATION_FAILED("bad password"),

	DIRTY_USER_NAME("user name contains dirty language"),
	DIRTY_USER_IS_BLOCKED("user is blocked for dirty language"),

	USER_NOT_FOUND("user not found"),
	USER_NAME_EXISTS("username exists"),
	NAME_GENERATION_FAILED("user name generation failed"),
	UID_GENERATION_FAILED("uid generation failed"),
	PASSWORD_GENERATION_FAILED("password generation failed"),

	RACE_VALIDATION_FAILED("exception occured during race validation"),
	RACE_NOT_FOUND("race not found"),
	VALIDATION_BIKE_INCORRECT_TIME("race is invalid, incorrect bike time"),
	VALIDATION_BIKE_INDEX_INVALID("race is invalid, bike index invalid"),
	VALIDATION_UPGRADE_NOT_FOUND("race is invalid, upgrade not found"),
	VALIDATION_NO_RACE_DATA("race is invalid, no race data"),
	VALIDATION_READ_DATA_EXCEPTION("race validation failed, could not read data"),
	VALIDATION_TRANSMISSION_MIN("race is invalid, incorrect min trasmission"),
	VALIDATION_TRANSMISSION_ORDER("race is invalid, incorrect trasmission order"),
	VALIDATION_TRANSMISSION_MAX("race is invalid, incorrect max transmission"),
	VALIDATION_NITRO_COEFF_MIN("race is invalid, incorrect min nitro coef"),
	VALIDATION_NITRO_COEFF_MAX("race is invalid, incorrect max nitro coef"),
	VALIDATION_FINAL_DRIVE_MAX("race is invalid, incorrect final drive max"),
	VALIDATION_FINAL_DRIVE_MIN("race is invalid, incorrect final drive min"),
	VALIDATION_INVALID_BIKE_LEVEL("race is invalid, incorrect bike level"),
	VALIDATION_INVALID_DISTANCE("race is invalid, incorrect race distance"),
	VALIDATION_NITRO_USED_TWISE("race is invalid, nitro has been misused"),
	VALIDATION_NO_RACE_CACHE("server error, no race cache found"),
	MATCHING_INVALID_REQUEST("could not match race, unknown mode"),
	PREVIOUS_RACE_NOT_FINISHED("could not process race, last race not finished"),
	RESOURCES_NOT_ENOUGH("error subtracting resource"),
	FILE_RETRIEVAL_FAILED("could not retrieve bikes bin file from storage"),
	FILE_DECODE_FAILED("could not decode bikes bin file"),
	INVALID_PURCHASES_CONFIG("check purchase config record, price was 0 or <0"),
	BAD_GOOGLE_PRODUCT_DATA("Google purchase: bad product data"),
	GOOGLE_PURCHASE_INVALID_SIGNATURE("Google purchase: invalid signature"),
	DUPLICATE_GOOGLE_PURCHASE("Google purchase: user is tried to perform purchase twice"),
	INVALID_VIDEO_OFFER_SIGNATURE("invalid video offer signature"),
	UNKNOWN_VIDEO_OFFER_TYPE("video offer type does not exist"),
	BACKUP_KEY_INVALID("incorrect backup key"),
	BACKUP_MISSED("backup not found (expired)"),
	UNSUPPORTED_DEVICE("this device is not supported"),
	FRIEND_ALREADY_ADDED("friend already added"),
	/**
	 * The lone semicolon ends the constant list; the trailing comma before it is allowed.
	 */
	;

	private final String message;

	Error(String message) {
		this.message = message;
	}

	@SuppressWarnings({"ThrowableInstanceNeverThrown"})
	public static void fire(Error error) {
		throw new DragRacingBEException(error);
	}

	@SuppressWarnings({"ThrowableInstanceNeverThrown"})
	public static Error from(int num) {
		// values() returns a new array on each call, so a bounds check against its length is
		// always current.
		Error[] values = values();
		// With the 47 constants listed, from(46) gives FRIEND_ALREADY_ADDED, while from(47) and
		// from(-1) both give UNEXPECTED_ERROR.
		return num < 0 || num >= values.length ? UNEXPECTED_ERROR : values[num];
	}

	public final String getMessage() {
		return message;
	}

	/**
	 * Throws only when the condition is false. For example, assertThrow(count > 0) with count 0
	 * throws this constant's ValidateException.
	 */
	public final void assertThrow(boolean condition) throws ValidateException {
		if (!condition) {
			throwException();
		}
	}

	public final void throwException() throws ValidateException {
		throw exception;
	}

	/**
	 * Builds a new exception on each call and returns it without throwing, so the caller decides
	 * when to throw it.
	 */
	public final RuntimeException getException() {
		return new DragRacingBEException(this);
	}

	public final void fire() {
		throw getException();
	}

	/**
	 * The Thrift exception holds only the ordinal number; from turns such a number back into a
	 * constant.
	 */
	public final void throwChecked() throws TDragRacingBEException {
		throw new TDragRacingBEException(ordinal());
	}

	/**
	 * Created once when each constant is initialized. throwException throws this same object every
	 * time.
	 */
	ValidateException exception = new ValidateException(this);
	/**
	 * A checked exception; its getMessage() returns null because no message is passed to
	 * Exception, so the text must come from getError().getMessage().
	 */
	public static class ValidateException extends Exception {
		private final Error error;
		public ValidateException(Error error) {this.error = error;}
		public final Error getError() {return error;}
	}
}
