// Stand-in for the Fyber SDK: an id must be non-empty letters, digits, '-' or '_'.
package com.fyber.utils;

import com.fyber.exceptions.IdException;

public class IdValidator {
    public static void validate(String id) throws IdException {
        if (id == null || !id.matches("[A-Za-z0-9_-]+")) {
            throw new IdException("Invalid id: " + id);
        }
    }
}
