/*
 * Holds shared validators. Each one checks that a string parses as a UUID and fires the matching
 * Error as an unchecked exception when it does not.
 */
package com.telrilin.drbikes.api;

import java.util.UUID;

public final class Validators {

	public static final Validator<String> uuidValidator = new Validator<String>() {
		@Override
		public final void validate(String uuidString) {
			try {
				// A malformed string throws IllegalArgumentException, which is caught here. A null
				// string throws NullPointerException, which is not caught.
				UUID.fromString(uuidString);
			} catch (IllegalArgumentException ex) {
				Error.UUID_VALIDATION_FAILED.fire();
			}
		}
	};

	// Passwords are expected to be UUID strings
	public static final Validator<String> passwordValidator = new Validator<String>() {
		@Override
		public final void validate(String uuidString) {
			try {
				UUID.fromString(uuidString);
			} catch (IllegalArgumentException ex) {
				Error.PASSWORD_VALIDATION_FAILED.fire();
			}
		}
	};

	public static interface Validator<T> {
		void validate(T o);
	}
}
