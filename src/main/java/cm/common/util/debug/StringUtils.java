package cm.common.util.debug;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers; where commons-lang3 does the same work the call is handed on to it.
 */
public final class StringUtils {
    public static final String[] EMPTY_STRING_ARRAY = org.apache.commons.lang3.ArrayUtils.EMPTY_STRING_ARRAY;

    private StringUtils() {
    }

    public static boolean isEmpty(final CharSequence s) {
        return org.apache.commons.lang3.StringUtils.isEmpty(s);
    }

    public static boolean isEqual(final String a, final String b) {
        return org.apache.commons.lang3.StringUtils.equals(a, b);
    }

    public static boolean equal(final String a, final String b) {
        return isEqual(a, b);
    }

    /**
     * Case is ignored; two nulls match.
     */
    public static boolean matches(final String a, final String b) {
        return org.apache.commons.lang3.StringUtils.equalsIgnoreCase(a, b);
    }

    public static String intToString(final int value) {
        return Integer.toString(value);
    }

    public static String valueOf(final int value) {
        return intToString(value);
    }

    public static String formatInt(final int value) {
        return intToString(value);
    }

    public static String formatNumber(final int value) {
        return intToString(value);
    }

    /**
     * Null, empty or unparsable text gives the default.
     */
    public static int toInt(final String s, final int defaultValue) {
        return NumberUtils.toInt(s == null ? null : s.trim(), defaultValue);
    }

    public static int toIntOrDefault(final String s, final int defaultValue) {
        return toInt(s, defaultValue);
    }

    public static int parseInt(final String s, final int defaultValue) {
        return toInt(s, defaultValue);
    }

    /**
     * Null or unparsable text gives NaN.
     */
    public static float parseFloat(final String s) {
        return NumberUtils.toFloat(s == null ? null : s.trim(), Float.NaN);
    }

    public static int hash(final String s) {
        return s == null ? 0 : s.hashCode();
    }

    /**
     * The comma-separated token at index, trimmed; null when there are fewer tokens.
     */
    public static String token(final String s, final int index) {
        final String[] tokens = split(s, ",");
        return index < tokens.length ? tokens[index].trim() : null;
    }

    /**
     * Splits on the literal separator; empty tokens are kept.
     */
    public static String[] split(final String s, final String separator) {
        return s == null ? EMPTY_STRING_ARRAY : org.apache.commons.lang3.StringUtils.splitByWholeSeparatorPreserveAllTokens(s, separator);
    }

    public static List<String> split(final String s, final char separator) {
        final List<String> result = new ArrayList<String>();
        for (final String token : split(s, String.valueOf(separator))) {
            result.add(token);
        }
        return result;
    }

    public static String join(final Object... parts) {
        return org.apache.commons.lang3.StringUtils.join(parts, ',');
    }

    public static String stackTraceToString(final Throwable t) {
        return ExceptionUtils.getStackTrace(t);
    }

    /**
     * The calling thread's stack at this point.
     */
    public static String stackTrace() {
        return stackTraceToString(new Throwable());
    }

    public static String randomString(final int length) {
        return RandomStringUtils.randomAlphanumeric(length);
    }

    /**
     * Encoded resources are not read here: this always throws, so callers such as
     * SystemProperties.applyEncodedProperties take their failure path and the plain file is used.
     */
    public static String decode(final String encoded) {
        throw new UnsupportedOperationException("encoded text is not decoded");
    }

    public static String formatDuration(final long millis, final boolean withMillis) {
        final long seconds = millis / 1000;
        final String text = String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        return withMillis ? text + String.format(".%03d", millis % 1000) : text;
    }
}
