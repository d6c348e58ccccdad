package com.garlalin.fetch.database;

import java.util.Locale;

/**
 * The properties an ad's format row can carry.
 */
public enum FormatAttribute {
    COMPANION_HOST, COMPANION_CACHE, QUESTION, ANSWER;

    /** The value stored in the format table's attribute column. */
    public String getAttribute() {
        return name().toLowerCase(Locale.US);
    }
}
