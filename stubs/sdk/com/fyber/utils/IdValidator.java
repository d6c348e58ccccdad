// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.utils;

public class IdValidator {
    public static void validate(String p0) throws com.fyber.exceptions.IdException {}
}
