/*
 * Static text helpers grouped into a few families. One family splits, joins, pads and trims text
 * and tolerates null input. Another escapes text for XML, HTML and Java literals, and another
 * parses numbers and booleans, falling back from decimal to hexadecimal. Others format byte sizes,
 * durations, percentages and ordinals, and one makes a reversible text encoding by XORing UTF-8
 * bytes with XOR_KEY and passing them through the shared codec. isBlank backs the boolean and
 * append helpers, trimRange finishes the token-by-index lookups, parseLongAuto underlies the int,
 * short, byte and Integer parsers, and xorBytes undoes xorBytesInPlace inside decodeXorText.
 * formatSize and formatPercent are instance methods that read DecimalFormat fields of the lazily
 * created object from getInstance, and one private entry point reads key=value arguments, encodes
 * a resource with encodeXorText and writes the result to a file.
 */
package lorvario.util.lang;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorvario.util.dataio.Base64Codec;
import lorvario.util.dataio.FileUtils;

/**
 * String manipulation utilities.
 */
public final class StringUtils {
	public static final char NEWLINE_CHAR = '\n';
    public static final char UNDERSCORE_CHAR = '_';
    public static final String LATIN1_ENCODING = "ISO-8859-1";
    public static final String UTF8_ENCODING = "UTF-8";
    public static final String NONE = "NONE";
    public static final String EMPTY = "";
    /**
     * Key for the XOR step shared by encodeXorText and decodeXorText; XORing a byte with the same
     * key twice restores it, which is what lets decoding undo encoding.
     */
    public static final byte XOR_KEY = (byte) 0x7a;
    private static final String DATE_TIME_PATTERN = "dd.MM.yy HH:mm:ss";
	public static final String SEMICOLON = ";";
    public static final String BYTE_UNIT = "B";
    public static final String KILOBYTE_UNIT = "KB";
    public static final String MEGABYTE_UNIT = "MB";
    public static final String GIGABYTE_UNIT = "GB";
    public static final String TERABYTE_UNIT = "TB";

    /**
     * Binary thresholds used by formatSize to choose a unit and a precision; each is 1024
     * multiplied out, e.g. TEN_KB = 10240 bytes.
     */
    public static final long BYTES_PER_KB = 1024;
    public static final long TEN_KB = 1024 * 10;
    public static final long HUNDRED_KB = 1024 * 100;
    /**
     * 1024 * 1000 = 1,024,000 bytes, the point where formatSize leaves KB for MB.
     */
    public static final long THOUSAND_KB = 1024 * 1000;

    public static final long BYTES_PER_MB = 1024 * 1024;
    public static final long TEN_MB = 1024 * 1024 * 10;
    public static final long HUNDRED_MB = 1024 * 1024 * 100;
    /**
     * 1024 * 1024 * 1000 = 1,048,576,000 is computed in int arithmetic and still fits below
     * Integer.MAX_VALUE.
     */
    public static final long THOUSAND_MB = 1024 * 1024 * 1000;

    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 is the largest of these products that still fits in int
     * arithmetic.
     */
    public static final long BYTES_PER_GB = 1024 * 1024 * 1024;
    /**
     * TEN_GB and HUNDRED_GB start with a long literal because 10 * 2^30 exceeds Integer.MAX_VALUE,
     * so the product must be computed as long.
     */
    public static final long TEN_GB = 1024L * 1024 * 1024 * 10;
    public static final long HUNDRED_GB = 1024L * 1024 * 1024 * 100;

    public static final String TWO_DECIMAL_PATTERN = "0.00";

    /**
     * Millisecond units used by the duration formatters to split a millisecond count into hours,
     * minutes, seconds and a remainder.
     */
    public static final long MILLIS_PER_HOUR = 1000 * 60 * 60;
    public static final long MILLIS_PER_MINUTE = 1000 * 60;
    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;

    public static final String COMMA = ",";
    public static final String ISO_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static final String CRLF = "\r\n";
	public static final String SPACE = " ";
	/**
	 * Characters that sanitizeFileName replaces with UNDERSCORE_CHAR.
	 */
	public static final char[] FORBIDDEN_FILENAME_CHARS = {'\\', '/', ':', ';', '<', '>', '*', '?', '|', '"'};
    /**
     * Shared zero-length result of the split helpers for null or empty input; being zero-length it
     * cannot be altered by callers.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Codec shared by encodeXorText and decodeXorText; the field is public and not final, so
     * reassigning it changes both directions at once.
     */
    public static Base64Codec codec = new Base64Codec();
    /**
     * Raw Comparator that casts its arguments to String, so sorting a collection with non-String
     * elements fails with ClassCastException; null sorts before any string, e.g. [b, null, A]
     * sorts to [null, A, b].
     */
    public static final Comparator<String> CASE_INSENSITIVE_ORDER =
            new Comparator() {
                @Override
                public final int
                compare(Object k1, Object k2) {
                    return compareIgnoreCase((String) k1, (String) k2);
                }

                /**
                 * Null-safe, case-insensitive comparison; {@code null} sorts first.
                 */
                private static int compareIgnoreCase(String left, String right) {
                    // Returns 1 or -1 for the null cases, unlike compareNullSafe, which returns
                    // Integer.MAX_VALUE or Integer.MIN_VALUE.
                    return left == null && right == null ? 0 :
                            left != null && right == null ? 1 :
                                    left == null && right != null ? -1 : left.compareToIgnoreCase(right);
                }
            };

	/**
	 * Created on first use by getInstance; it carries the DecimalFormat fields that formatSize and
	 * formatPercent read.
	 */
	protected static StringUtils instance = null;
	/**
	 * Pattern "0.0" keeps one fraction digit and "0.00" keeps two, e.g. 12.345 formats as "12.3"
	 * and "12.35"; digits and separator follow the default locale.
	 */
	protected DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
	protected DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    protected DecimalFormat percentFormat = new DecimalFormat("0.00");

	/**
	 * Protected so that outside this class only getInstance or a subclass creates the object.
	 */
	protected StringUtils() {
	}

	/**
	 * Synchronized so that two threads calling it for the first time cannot each create their own
	 * instance.
	 */
	private static synchronized StringUtils getInstance() {
		if (instance == null) {
			instance = new StringUtils();
		}
		return instance;
	}

    /**
     * Returns true for null, for the empty string and for text made only of characters that
     * Character.isWhitespace accepts, e.g. " \t" is blank and " a " is not.
     */
    public static boolean isBlank(
            CharSequence str) {
        // Starts as true and turns false at the first non-whitespace character, so the loop stops
        // early on ordinary text.
        boolean strIsBlank = true;
        if (str != null) {
            final int strLen = str.length();
            if (strLen != 0) {
                for (int k = 0; k < strLen; k++) {
                    if (!Character.isWhitespace((str.charAt(k)))) {
                        strIsBlank = false;
                        break;
                    }
                }
            }
        }
        return strIsBlank;
    }

    /**
     * Replaces literal text, not a regular expression, working left to right without overlap, e.g.
     * "aaa" with search "aa" and replacement "b" gives "ba". Requires a non-empty search, since
     * each step advances start by search.length().
     */
    private static String replaceAll(String str, String search, String replacement) {
        if (str != null) {
            StringBuilder sb = new StringBuilder();
            int start = 0;
            int index = 0;
            while ( (index = str.indexOf(search, start)) != -1) {
                sb.append(str.substring(start, index) + replacement);
                start = index + search.length();
            }
            // Appends the tail after the last match; with no match the whole string is copied
            // unchanged.
            sb.append(str.substring(start));
            str = sb.toString();
        }
        return str;
    }

    /**
     * Pads with padChar until the length reaches size, on the right or by inserting at index 0 on
     * the left, e.g. ("7", 3, '0', false) gives "007". Null counts as empty and longer strings
     * come back unchanged, not cut.
     */
    private static String padString(final String s, final int size, final char padChar, final boolean right) {
        String value = (s == null) ? EMPTY : s;
        if (value.length() < size) {
            final StringBuilder buffer = new StringBuilder(size);
            buffer.append(value);
            while (buffer.length() < size) {
                if (right) {
                    buffer.append(padChar);
                } else {
                    /* insert at the beginning */
                    buffer.insert(0, padChar);
                }
            }
            value = buffer.toString();
        }
        return value;
    }

    private static String padLeft(final String s, final int size, final char padChar) {
        return padString(s, size, padChar, false);
    }

    private static String padRight(final String s, final int size, final char padChar) {
        return padString(s, size, padChar, true);
    }



    /**
     * Turns the text into bytes with sourceEncoding (platform default when null) and reads those
     * bytes back with destinationEncoding, e.g. "é" as UTF-8 read as ISO-8859-1 gives "Ã©". A null
     * input returns null; destinationEncoding must be non-null.
     */
    private static String recode(final String input, final String
            sourceEncoding, final String destinationEncoding) throws UnsupportedEncodingException {
        if (input == null)
            return null;
        byte[] inputBytes = (sourceEncoding == null) ? input.getBytes() : input.getBytes(sourceEncoding);
        return new String(inputBytes, destinationEncoding); // throws
    }

    /**
     * Replaces only '<' with "&lt;" and returns an empty string for null; other markup characters
     * pass through.
     */
    private static String escapeLessThan(String text) {
        if (text != null) {
            String replacement = "&lt;";
            StringBuilder sb = new StringBuilder();
            int start = 0;
            int index = 0;
            while ((index = text.indexOf("<", start)) != -1) {
                sb.append(text.substring(start, index) + replacement);
                start = index + "<".length();
            }
            sb.append(text.substring(start));
            text = sb.toString();
        }
        return (text == null) ? EMPTY : text;
    }

    /**
     * Same byte reinterpretation as recode, but a null destinationEncoding falls back to the
     * platform default, and a null input is not checked and fails with NullPointerException.
     */
    private static String recodeStrict(final String input, final String
            sourceEncoding, final String
            destinationEncoding) throws UnsupportedEncodingException {
        byte[] inputBytes = (sourceEncoding == null) ? input.getBytes() : input.getBytes(sourceEncoding);
        return (destinationEncoding == null) ? new String(inputBytes) : new String(inputBytes, destinationEncoding);
    }

    /**
     * Joins {@code array} to a comma-separated {@link String}.
     *
     * @return empty string when {@code array} is {@code null}
     */
    private static String joinOrEmpty(final Object[] array) {
        String joined;
        if (array != null) {
            StringBuilder buf = new StringBuilder();
            for (int i = 0, length = array.length; i < length; i++) {
                if (i > 0)
                    buf.append(COMMA);
                buf.append(array[i]);
            }
            joined = buf.toString();
        } else {
            joined = EMPTY;
        }
        return joined;
    }

	/** Returns empty string when {@code array} is {@code null} */
	private static String joinArray(Object[] array, String separator) {
        String joined;
        if (array != null) {
            StringBuilder buf = new StringBuilder();
            for (int i = 0, length = array.length; i < length; i++) {
                if (i > 0)
                    buf.append(separator);
                buf.append(array[i]);
            }
            joined = buf.toString();
        } else {
            joined = EMPTY;
        }
        return joined;
    }

	/** Splits using a literal delimiter string */
	private static String[] splitLiteral(String s, String delimiter) {
		return (s == null) ? null : s.split(Pattern.quote(delimiter));
	}

	/**
	 * Same as splitLiteral with a comma; "a,,b," gives ["a", "", "b"].
	 */
	private static String[] splitComma(String s) {
		return (s == null) ? null : s.split(Pattern.quote(","));
	}

    /**
     * StringTokenizer treats each character of delimiters as a separator and yields no empty
     * tokens, e.g. "a,,b" with ",;" gives ["a", "b"]; null input returns null, not an empty array.
     */
    private static String[] tokenize(String s, String delimiters) {
        String[] tokens = null;
        if (s != null) {
            StringTokenizer strTokenizer = new StringTokenizer(s, delimiters);
            tokens = new String[strTokenizer.countTokens()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = strTokenizer.nextToken();
            }
        }
        return tokens;
    }

    private static String longToString(Long v) {
        return (v == null) ? EMPTY : v.toString();
    }

	/**
	 * Escapes the characters in a String using XML entities.
	 * <p/>
	 * For example: "bread" & "butter" => &quot;bread&quot; &amp; &quot;butter&quot;.
	 *
	 * @param str The string to escape, may be null.
	 * @return A new escaped string, empty string if null string input.
	 */
	public static String escapeXml(String str) {
		StringBuilder sb = null;
		if (str != null) {
			int len = str.length();
			sb = new StringBuilder(len + 10);
			for (int i = 0; i < len; ++i) {
				char c = str.charAt(i);
				if (Character.isDefined(c)) {
					if (c == '>') {
						sb.append("&gt;");
					} else if (c == '<') {
						sb.append("&lt;");
					} else if (c == '&') {
						sb.append("&amp;");
					} else if (c == '"') {
						sb.append("&quot;");
					} else {
						sb.append(c);
					}
				} else {
					sb.append(c);
				}
			}
		}
		// sb stays null for null input, so str has to be checked before sb.toString() is called.
		return (str == null) ? EMPTY : sb.toString();
	}

	/**
	 * Unlike escapeXml, a newline becomes <br>, every space becomes &nbsp; and undefined
	 * characters are replaced by '?'. A null str gives an empty string.
	 */
	public static String escapeHtml(String str) {
		String escaped;
		if (str != null) {
			int len = str.length();
			StringBuilder sb = new StringBuilder(len + 10);
			for (int i = 0; i < len; ++i) {
				char c = str.charAt(i);
				// Character.isDefined is false only for unassigned code points, which become '?';
				// surrogate halves count as defined, so characters outside the Basic Multilingual
				// Plane pass through.
				if (Character.isDefined(c)) {
					if (c == '<') {
						sb.append("&lt;");
					} else if (c == '>') {
						sb.append("&gt;");
					} else if (c == '&') {
						sb.append("&amp;");
					} else if (c == NEWLINE_CHAR) {
						sb.append("<br>");
					} else if (c == ' ') {
						sb.append("&nbsp;");
					} else {
						sb.append(c);
					}
				} else {
					sb.append('?');
				}
			}
			escaped = sb.toString();
		} else {
			escaped = EMPTY;
		}
		return escaped;
	}

	/**
	 * Sorts null first and returns Integer.MIN_VALUE or Integer.MAX_VALUE for the null cases;
	 * -Integer.MIN_VALUE is still Integer.MIN_VALUE, so a reversed order must swap the arguments
	 * rather than negate the result.
	 */
	public static int compareNullSafe(final String s1, final String s2) {
		return s1 == null && s2 == null ? 0 :
				s1 == null ? Integer.MIN_VALUE :
						s2 == null ? Integer.MAX_VALUE : s1.compareTo(s2);
	}

	/**
	 * Null-safe, case-insensitive comparison of two strings; {@code null} values are sorted first.
	 */
	private static int compareIgnoreCaseNullSafe(final String s1, final String s2) {
		// Same extreme results as compareNullSafe for the null cases; the non-null case uses
		// String.compareToIgnoreCase.
		return s1 == null && s2 == null ? 0 :
				s1 == null ? Integer.MIN_VALUE :
						s2 == null ? Integer.MAX_VALUE : s1.compareToIgnoreCase(s2);
	}

	/**
	 * With null, a fresh Exception is created here, so the trace shows the path that led into this
	 * method, with stackTraceToString as its first frame.
	 */
	public static String stackTraceToString(Throwable t) {
		if (t == null) {
			t = new Exception();
		}

		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		t.printStackTrace(printWriter);
		// Closing the PrintWriter flushes it, so the StringWriter holds the full trace before its
		// buffer is read.
		printWriter.close();

		return stringWriter.getBuffer().toString();
	}

	/**
	 * Goes through stackTraceToString(null), so the first two frames of the result are
	 * stackTraceToString and currentStackTrace, followed by the caller.
	 */
	public static String currentStackTrace() {
		return stackTraceToString(null);
	}

	/**
	 * Picks a unit and precision from the thresholds so that the number shown has up to three
	 * significant digits, e.g. 5000 gives "4.88 KB", 20480 gives "20.0 KB", 500000 gives "488 KB"
	 * and 2,000,000 gives "1.91 MB". Synchronized on the instance, which guards the shared
	 * DecimalFormat fields.
	 */
	private synchronized String formatSize(long value) {
		String size;
		// The first cut is 1000, not 1024, so 1000 to 1023 bytes already print as KB, e.g. 1000
		// gives "0.98 KB".
		if (value < 1000) {
			size = value + " " + BYTE_UNIT;
		} else if (value < TEN_KB) {
			size = twoDecimalFormat.format(value / 1024.0d) + " " + KILOBYTE_UNIT;
		} else if (value < HUNDRED_KB) {
			size = oneDecimalFormat.format(value / 1024.0d) + " " + KILOBYTE_UNIT;
		} else if (value < THOUSAND_KB) {
			// Integer division truncates, e.g. 500000 / 1024 = 488.28 prints as 488.
			size = (value / 1024) + " " + KILOBYTE_UNIT;
		} else if (value < TEN_MB) {
			size = twoDecimalFormat.format(value / (1024.0d * 1024.0d)) + " " + MEGABYTE_UNIT;
		} else if (value < HUNDRED_MB) {
			size = oneDecimalFormat.format(value / (1024.0d * 1024.0d)) + " " + MEGABYTE_UNIT;
		} else if (value < THOUSAND_MB) {
			size = (value / (1024 * 1024)) + " " + MEGABYTE_UNIT;
		} else if (value < TEN_GB) {
			size = twoDecimalFormat.format(value / (1024.0d * 1024.0d * 1024.0d)) + " " + GIGABYTE_UNIT;
		} else if (value < HUNDRED_GB) {
			size = oneDecimalFormat.format(value / (1024.0d * 1024.0d * 1024.0d)) + " " + GIGABYTE_UNIT;
		} else {
			// Integer division truncates to whole GB; 1024 * 1024 * 1024 still fits in int, so
			// this divisor does not overflow.
			size = (value / (1024 * 1024 * 1024)) + " " + GIGABYTE_UNIT;
		}

		return size;
	}

    /**
     * The value is a fraction that is multiplied by 100, e.g. 0.1234 gives "12.34%".
     */
    private String formatPercent(double value) {
        return percentFormat.format(value * 100d) + "%";
    }

	/**
	 * Hours, minutes and seconds without milliseconds, e.g. 3,723,456 ms gives "01:02:03".
	 */
	private static String formatDurationNoMillis(long millis) {
		return formatDuration(millis, false);
	}

	/**
	 * Minutes are not wrapped at 60, so 3,723,000 ms gives "62:03"; a negative value gets a
	 * leading '-', and the milliseconds are dropped.
	 */
	private static String formatMinutesSeconds(long millis) {
		StringBuilder sb = new StringBuilder();
		if (millis < 0) {
			millis = -millis;
			sb.append('-');
		}

		// minutes
		long amount = millis / MILLIS_PER_MINUTE;
		if (amount < 10) {
			sb.append('0');
		}
		sb.append(amount).append(':');

		// seconds
		amount = (millis / MILLIS_PER_SECOND) % 60;
		if (amount < 10) {
			sb.append('0');
		}
		sb.append(amount);

		return sb.toString();
	}

	/** Appends a duration in a format suitable for tabular output. */
	private static StringBuilder appendDuration(StringBuilder sb, long durationInMillis, boolean millis) {
		if (durationInMillis == -1) {
			return sb = sb.append("N/A");
		}
		if (durationInMillis < 0) {
			durationInMillis = -durationInMillis;
			sb.append('-');
		}

		// hours
		long amount = durationInMillis / MILLIS_PER_HOUR;
		if (amount < 10) {
			sb.append('0');
		}
		sb.append(amount).append(':');

		// minutes
		amount = (durationInMillis / MILLIS_PER_MINUTE) % 60;
		if (amount < 10) {
			sb.append('0');
		}
		sb.append(amount).append(':');

		// seconds
		amount = (durationInMillis / MILLIS_PER_SECOND) % 60;
		if (amount < 10) {
			sb.append('0');
		}
		sb.append(amount);

		// millis
		if (millis) {
			// Pads the remainder to three digits, e.g. 7 gives ".007" and 45 gives ".045".
			long rest = durationInMillis % MILLIS_PER_SECOND;
			sb.append('.');
			if (rest < 100) {
				sb.append('0');
			}
			if (rest < 10) {
				sb.append('0');
			}
			sb.append(rest);
		}

		return sb;
	}

	/** Appends a duration in a format suitable for tabular output. */
	private static StringBuilder appendMinutesSecondsMillis(StringBuilder sb, long durationInMillis) {
		if (durationInMillis == -1) {
			return sb = sb.append("N/A");
		}
		if (durationInMillis < 0) {
			durationInMillis = -durationInMillis;
			sb.append('-');
		}

		// minutes
		long amount = (durationInMillis / MILLIS_PER_MINUTE) % 60;
		if (amount < 10) {
			sb.append('0');
		}
		sb.append(amount).append(':');

		// seconds
		amount = (durationInMillis / MILLIS_PER_SECOND) % 60;
		if (amount < 10) {
			sb.append('0');
		}
		sb.append(amount);

		// millis
		long rest = durationInMillis % MILLIS_PER_SECOND;
		sb.append('.');
		if (rest < 100) {
			sb.append('0');
		}
		if (rest < 10) {
			sb.append('0');
		}
		sb.append(rest);

		return sb;
	}

	/**
	 * String form of the appendDuration layout: -1 gives "N/A", other negatives get a '-', hours
	 * are not wrapped, and formatMillis adds a three-digit fraction, e.g. 3,723,456 gives
	 * "01:02:03.456" or "01:02:03".
	 */
	public static String formatDuration(long millis, boolean formatMillis) {
		String s;
		if (millis == -1) {
			s = "N/A";
		} else {
			StringBuilder sb = new StringBuilder();
			if (millis == -1) {
				sb = sb.append("N/A");
			} else {
				if (millis < 0) {
					millis = -millis;
					sb.append('-');
				}

				// hours
				long amount = millis / MILLIS_PER_HOUR;
				if (amount < 10) {
					sb.append('0');
				}
				sb.append(amount).append(':');

				// minutes
				amount = (millis / MILLIS_PER_MINUTE) % 60;
				if (amount < 10) {
					sb.append('0');
				}
				sb.append(amount).append(':');

				// seconds
				amount = (millis / MILLIS_PER_SECOND) % 60;
				if (amount < 10) {
					sb.append('0');
				}
				sb.append(amount);

				// millis
				if (formatMillis) {
					long rest = millis % MILLIS_PER_SECOND;
					sb.append('.');
					if (rest < 100) {
						sb.append('0');
					}
					if (rest < 10) {
						sb.append('0');
					}
					sb.append(rest);
				}
			}
			s = sb.toString();
		}
		return s;
	}

    /**
     * Prints whole seconds without wrapping them into minutes, e.g. (3,723,456, true) gives
     * "3723.456" and (5, true) gives "0.005".
     */
    private static String formatSeconds(long millis, boolean formatMillis) {
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            millis = -millis;
            sb.append('-');
        }

        sb.append(millis / MILLIS_PER_SECOND);
        if (formatMillis) {
            long rest = millis % MILLIS_PER_SECOND;
            sb.append('.');
            if (rest < 100) {
                sb.append('0');
            }
            if (rest < 10) {
                sb.append('0');
            }
            sb.append(rest);
        }

        return sb.toString();
    }

	/** Using heuristic automatically determine whether it is base 10, 16, etc. */
	private static long parseLongAuto(String longStr) {
		longStr = longStr.trim();
		try {
			return Long.parseLong(longStr);
		} catch (NumberFormatException e) {
			// maybe its a hex number
			return longStr.startsWith("0x")
					? Long.parseLong(longStr.substring(2), 16)
					: longStr.startsWith("#")
					? Long.parseLong(longStr.substring(1), 16)
					: Long.parseLong(longStr, 16);
		}
	}

	/** Using heuristic automatically determine whether it is base 10, 16, etc. */
	public static int parseIntAuto(String intStr) {
		// The narrowing cast keeps the low 32 bits, e.g. "0x100000001" gives 1.
		return (int) parseLongAuto(intStr);
	}

	/**
	 * Decimal only and without trimming, so " 5", "0x5" and null all yield defaultValue.
	 */
	private static int parseIntOrDefault(String value, int defaultValue) {
		int intValue = defaultValue;
		if (value != null) {
			try {
				intValue = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				// ignore, use default value
			}
		}
		return intValue;
	}

	/**
	 * Float.parseFloat ignores surrounding whitespace and accepts forms such as "1e3" or "NaN";
	 * null or unparsable text yields defaultValue.
	 */
	private static float parseFloatOrDefault(String value, float defaultValue) {
		float intValue = defaultValue;
		if (value != null) {
			try {
				intValue = Float.parseFloat(value);
			} catch (NumberFormatException e) {
				// ignore, use default value
			}
		}
		return intValue;
	}

	/**
	 * Returns {@code null} when {@code value} is {@code null}.
	 */
	private static Integer parseIntegerOrNull(String value) {
		// Hex-aware through parseLongAuto, unlike parseIntOrDefault, and malformed text throws
		// instead of returning null.
		return (value != null) ? (int) parseLongAuto(value) : null;
	}

	private static short parseShort(String value) {
        // The cast keeps the low 16 bits, e.g. "0xFFFF" gives -1.
        return (short) parseIntAuto(value);
    }

    private static byte parseByte(String value) {
        // The cast keeps the low 8 bits, e.g. "255" gives -1 and "#80" gives -128.
        return (byte) parseIntAuto(value);
    }

	private static double parseDouble(String value) {
		// Trims before parsing; a null value fails with NullPointerException.
		return Double.parseDouble(value.trim());
	}

	/**
	 * Returns {@code null} when {@code value} is {@code null}.
	 */
	private static Double parseDoubleOrNull(String value) {
		return (value != null) ? new Double(Double.parseDouble(value.trim())) : null;
	}

	/**
	 * Parses at float precision and then widens, e.g. "0.1" gives 0.10000000149011612 rather than
	 * 0.1.
	 */
	private static double parseFloatAsDouble(String value) {
		return Float.parseFloat(value.trim());
	}

	private static boolean parseBoolean(String value) {
		// True only for "true" or "yes" in any case; null, "1" or " true " give false.
		return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
	}

	private static boolean parseBooleanOrDefault(String value, boolean defaultValue) {
		// The default applies only to blank input; any other text that is not "true" or "yes"
		// gives false, e.g. "no" or "1".
		return (!isBlank(value))
				? "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)
				: defaultValue;
	}

	/**
	 * @param string May be {@code null}
	 * @return An array of Strings, or {@code null} if {@code string} is {@code null}
	 */
	private static String[] tokenizeComma(String string) {
		// Same result as tokenize(string, ","): empty tokens are skipped and null gives null.
		String[] tokens = null;
		if (string != null) {
			// create StringTokenizer and read string
			StringTokenizer tokenizer = new StringTokenizer(string, ",");

			// create array to hold String tokens
			tokens = new String[tokenizer.countTokens()];

			int i = 0;
			// loop thru string, picking out tokens
			while (tokenizer.hasMoreTokens()) {
				tokens[i++] = tokenizer.nextToken();
			}
		}
		return tokens;
	}

	/**
	 * @param string May be {@code null}
	 * @return An array of Strings, or {@code null} if {@code string} is {@code null}
	 */
	private static String[] tokenizeAll(String string, String delims) {
		// Each character of delims is a separator, and runs of separators yield no empty tokens.
		String[] tokens = null;
		if (string != null) {
			// create StringTokenizer and read string
			StringTokenizer tokenizer = new StringTokenizer(string, delims);

			// create array to hold String tokens
			tokens = new String[tokenizer.countTokens()];

			int i = 0;
			// loop thru string, picking out tokens
			while (tokenizer.hasMoreTokens()) {
				tokens[i++] = tokenizer.nextToken();
			}
		}
		return tokens;
	}

    /**
     * Writes each char as a backslash, the letter u and four lowercase hex digits, e.g. "A"
     * becomes that prefix plus 0041. A backslash char is written twice, and null input fails.
     */
    private static String toUnicodeEscapes(String s) {
        int len = s.length();
        StringBuilder sb = new StringBuilder(len * 6);
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            sb.append("\\u");
            String unicode = Integer.toHexString(c);

            for (int j = unicode.length(); j < 4; j++)
                sb.append('0');

            sb.append(unicode);

            if ('\\' == c) {
                sb.append("\\u");
                for (int j = unicode.length(); j < 4; j++)
                    sb.append('0');
                sb.append(unicode);
            }
        }
        return sb.toString();
    }

	private static boolean matchesRegex(String regex, String strToCheck) {
		// Compiles the pattern on each call; matches() requires the whole string to match, e.g.
		// "a+" matches "aa" but not "aab".
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(strToCheck);
		return m.matches();
	}

	private static String toHex(byte[] bytes) {
        String hex;
        if (bytes != null) {
            StringBuilder s = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 255 turns a negative byte into 0 to 255, so (byte) -1 gives "ff"; a
                // value below 16 is padded, e.g. 10 gives "0a".
                String hs = Integer.toHexString(b & 255);
                if (hs.length() < 2) {
                    s.append('0');
                }
                s.append(hs);
            }
            hex = s.toString();
        } else {
            hex = EMPTY;
        }
        return hex;
    }

    private static String nullToEmpty(String str) {
        return (str == null) ? EMPTY : str;
    }

    private static String defaultIfNull(String str, String defaultStr) {
        return (str != null) ? str : defaultStr;
    }

    /**
     * Anchors the pattern with ^ and $, turns '*' into ".*" and '?' into ".", and escapes regex
     * metacharacters, e.g. "*.txt" gives "^.*\.txt$"; characters outside the list, such as '-',
     * are copied unescaped.
     */
    private static String wildcardToRegex(String wildcard) {
        StringBuilder s = new StringBuilder(wildcard.length());
        s.append('^');
        for (int i = 0, is = wildcard.length(); i < is; i++) {
            char c = wildcard.charAt(i);
            switch (c) {
                case '*':
                    s.append(".*");
                    break;
                case '?':
                    s.append(".");
                    break;
                // escape special regexp-characters
                case '(':
                case ')':
                case '[':
                case ']':
                case '$':
                case '^':
                case '.':
                case '{':
                case '}':
                case '|':
                case '+':
                case '\\':
                    s.append("\\");
                    s.append(c);
                    break;
                default:
                    s.append(c);
                    break;
            }
        }
        s.append('$');
        return (s.toString());
    }

    /**
     * Equivalent to
     * <pre class="code">
     * try {
     *   return Integer.valueOf( value );
     * } catch( NumberFormatException e ) {
     *   return null;
     * }
     * </pre>
     */
    private static Integer tryParseInteger(String value) {
        // Any exception, including the one for null input, leaves i as null; decimal only, with no
        // trimming.
        Integer i = null;
        try {
            i = Integer.valueOf(value);
        } catch (Exception e) {
        }
        return i;
    }

	/**
	 * Returns {@code null} when {@code buffer} is {@code null}.
	 */
	private static List<String> splitLines(String buffer) {
		List<String> list = null;
		if (buffer != null) {
			list = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new StringReader(buffer));
			try {
				while(true) {
					// readLine ends a line at "\n", "\r" or "\r\n" and strips the terminator, so
					// "a\r\nb\n" gives ["a", "b"]; an empty buffer gives an empty list. An
					// IOException goes to LangUtils.rethrow.
					String l = reader.readLine();
					if (l == null) {
						break;
					}
					list.add(l);
				}
			} catch (Exception e) {
				LangUtils.rethrow(e);
			}
		}
		return list;
	}

	/**
	 * Keeps leading and inner empty fragments but not a trailing one, e.g. "a,,b," with ',' gives
	 * ["a", "", "b"] and ",a" gives ["", "a"]. An empty source gives an empty list, and null
	 * fails.
	 */
	public static List<String> splitByChar(String source, char sep) {
		List<String> list = new ArrayList<String>();

		int fromIdx = 0;
		for (int len=source.length(); fromIdx < len;) {
			int sepIdx = source.indexOf(sep, fromIdx);
			if (sepIdx == -1) { // not more separators
				String fragment = source.substring(fromIdx);
				list.add(fragment);
				break;
			} else {
				String fragment = source.substring(fromIdx, sepIdx);
				list.add(fragment);
				fromIdx = sepIdx + 1;
			}
		}

		return list;
	}

    private static List<String> splitOnChar(String s, char c) {
        // Plain delegate to splitByChar with the same empty-fragment rules.
        return splitByChar(s, c);
    }

    /**
     * Returns the zero-based index-th token between separators, trimmed by trimRange, e.g. "a, b
     * ,c" gives "b" for 1 and "c" for 2. The result is null when the index is past the last token,
     * when the source ends with the separator and the empty last token is asked for, or when the
     * source has no separator at all, even for index 0.
     */
    private static String tokenAt(String source, char separator, int index) {
        String token = null;

        final int sourceLen = source.length();
        int fromIdx = 0;
        do {
            int sepIdx = source.indexOf(separator, fromIdx);
            if (sepIdx == -1) {
                if (index <= 0) { // last token looked for
                    if (fromIdx > 0) { // in case no separators were found
                        token = trimRange(source, fromIdx, -1);
                    }
                }
                break;
            }

            // Post-decrement counts separators down: the token whose end separator is reached
            // while index is 0 is the one returned.
            if (index-- <= 0) { // token found
                token = trimRange(source, fromIdx, sepIdx);
                break;
            }

            fromIdx = sepIdx + 1;
        } while (fromIdx < sourceLen);

        return token;
    }

    /**
     * Same walk as tokenAt, with position counted from 0 and the same null results.
     */
    private static String tokenAtPosition(String source, char separator, int position) {
        String token = null;

        final int sourceLen = source.length();
        int fromIdx = 0;
        do {
            int sepIdx = source.indexOf(separator, fromIdx);
            if (sepIdx == -1) {
                if (position <= 0) { // last token looked for
                    if (fromIdx > 0) { // in case no separators were found
                        token = trimRange(source, fromIdx, -1);
                    }
                }
                break;
            }

            if (position-- <= 0) { // token found
                token = trimRange(source, fromIdx, sepIdx);
                break;
            }

            fromIdx = sepIdx + 1;
        } while (fromIdx < sourceLen);

        return token;
    }

    /**
     * A negative or too large 'to' is clamped to the length; whitespace is then trimmed inside
     * [from, to), e.g. ("  ab  ", 0, -1) gives "ab".
     */
    private static String trimRange(String s, int from, int to) {
        if (to < 0 || to > s.length())
            to = s.length();

        while (from < to && Character.isWhitespace(s.charAt(from)))
            from++;

        while (to > from && Character.isWhitespace(s.charAt(to - 1)))
            to--;

        return s.substring(from, to);
    }

    /**
     * Replaces each character in FORBIDDEN_FILENAME_CHARS with '_' and keeps all others, e.g.
     * "a/b:c" gives "a_b_c"; an empty name gives "", and null fails.
     */
    private static String sanitizeFileName(final String fileName) {
        int len = fileName.length();
        if (len == 0) {
            return EMPTY;
        }

        StringBuilder s = new StringBuilder(len);
        for (int i = 0; i < len; ++i) {
            char c = fileName.charAt(i);
            // The inner loop stops as soon as c has become '_', so a character that was matched is
            // not checked further.
            for (int k=FORBIDDEN_FILENAME_CHARS.length - 1; c != UNDERSCORE_CHAR && k >= 0; --k) {
                if (c == FORBIDDEN_FILENAME_CHARS[k]) {
                    c = UNDERSCORE_CHAR;
                }
            }
            s.append(c);
        }

        return s.toString();
    }

    /**
     * Unlike stackTraceToString, there is no null fallback: a null t fails with
     * NullPointerException.
     */
    public static String stackTraceString(Throwable t) {
        StringWriter s = new StringWriter();
        PrintWriter p = new PrintWriter(s);
        t.printStackTrace(p);
        p.close();
        return s.toString();
    }

    /**
     * A null or empty list gives null rather than ""; null elements appear as "null".
     */
    private static String joinSemicolon(List<String> list) {
        String s = null;
        if (list != null && list.size() > 0) {
            final StringBuilder buf = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String e = list.get(i);
                if (i > 0)
                    buf.append(SEMICOLON);
                buf.append(e);
            }
            s = buf.toString();
        }
        return s;
    }

    /**
     * Same as joinSemicolon with a caller-chosen separator; null or empty lists give null.
     */
    private static String joinStrings(List<String> list, String separator) {
        String s = null;
        if (list != null && list.size() > 0) {
            final StringBuilder buf = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String e = list.get(i);
                if (i > 0)
                    buf.append(separator);
                buf.append(e);
            }
            s = buf.toString();
        }
        return s;
    }

    /**
     * Returns null, not an empty list, when no tokens exist, e.g. for ";;" or ""; empty fields are
     * skipped, so "a;;b" gives [a, b].
     */
    private static List<String> splitSemicolon(String s) {
        List<String> result = null;
        if (s != null) {
            StringTokenizer strTokenizer = new StringTokenizer(s, SEMICOLON);
            int count = strTokenizer.countTokens();
            if (count > 0) {
                result = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    result.add(strTokenizer.nextToken());
                }
            }
        }
        return result;
    }

    /**
     * Each character of delimiters separates tokens; no tokens or null input give null.
     */
    private static List<String> tokenizeToList(String s, String delimiters) {
        List<String> result = null;
        if (s != null) {
            StringTokenizer st = new StringTokenizer(s, delimiters);
            int count = st.countTokens();
            if (count > 0) {
                result = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    result.add(st.nextToken());
                }
            }
        }
        return result;
    }

    /**
     * The separator goes before s even when sb is still empty, e.g. appending "x" with "," to an
     * empty builder gives ",x"; a blank s adds nothing, and a blank separator is left out.
     */
    private static StringBuilder appendIfNotBlank(StringBuilder sb, String s, String separator) {
        if (!isBlank(s)) {
            if (!isBlank(separator)) {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb;
    }

    private static String format(String pattern, Object... params) {
        // String.format uses the default locale, so number formatting may vary by machine.
        return String.format(pattern, params);
    }

    /**
     * URLEncoder applies form encoding, so spaces become '+', e.g. "a b&c" with UTF-8 gives
     * "a+b%26c". If the encoding name is unknown the message goes to LangUtils.fail, and the
     * result is null if that call returns.
     */
    private static String urlEncode(String s, String encoding) {
        String encoded;
        try {
            encoded = URLEncoder.encode(s, encoding);
        } catch (UnsupportedEncodingException e) {
            LangUtils.fail("Failed to encode string \"" + s + "\" using encoding " + encoding, e);
            encoded = null;
        }
        return encoded;
    }

    /**
     * Null or empty input gives the shared EMPTY_STRING_ARRAY. With trim, a whitespace-only token
     * stays as an empty string, e.g. "a, ,b" with "," gives ["a", "", "b"].
     */
    private static String[] splitOptionalTrim(String s, boolean trim, String delimiters) {
        String[] tokens;
        if (s != null && s.length() != 0) {
            // create StringTokenizer and read string
            StringTokenizer strTokenizer = new StringTokenizer(s, delimiters);

            // create array to hold String tokens
            tokens = new String[strTokenizer.countTokens()];

            // pick out String tokens, optionally trimmed
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = trim ? strTokenizer.nextToken().trim() : strTokenizer.nextToken();
            }
        } else {
            tokens = EMPTY_STRING_ARRAY;
        }
        return tokens;
    }

    /**
     * @param s May be {@code null}
     * @return An array of Strings, empty if {@code s} is {@code null} or empty
     */
    private static String[] splitCommaTrimmedOrEmpty(String s) {
        String[] tokens;
        if (s != null && s.length() != 0) {
            // create StringTokenizer and read string
            StringTokenizer strTokenizer = new StringTokenizer(s, ",");

            // create array to hold String tokens
            tokens = new String[strTokenizer.countTokens()];

            // pick out String tokens and trim() them
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = strTokenizer.nextToken().trim();
            }
        } else {
            tokens = EMPTY_STRING_ARRAY;
        }
        return tokens;
    }

    /**
     * @param s May be {@code null}
     * @return An array of Strings, empty if {@code s} is {@code null} or empty
     */
    public static String[] splitCommaTrimmed(String s) {
        String[] tokens;
        if (s != null && s.length() != 0) {
            // create StringTokenizer and read string
            StringTokenizer strTokenizer = new StringTokenizer(s, ",");

            // create array to hold String tokens
            tokens = new String[strTokenizer.countTokens()];

            // pick out String tokens and trim() them
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = strTokenizer.nextToken().trim();
            }
        } else {
            tokens = EMPTY_STRING_ARRAY;
        }
        return tokens;
    }

    /**
     * Parses given tokens into an int array of given length. Trailing elements not covered
     * by {@code tokens} repeat the last parsed value, e.g. for {@code tokens = ["4", "5"] and length = 5}
     * result would be {@code [4, 5, 5, 5, 5]}
     */
    private static int[] parseIntArray(String[] tokens, int length) {
        // Requires at least one token whenever length is positive, since the fill step reads
        // array[tokens.length - 1]; extra tokens beyond length are ignored, and tokens are parsed
        // without trimming.
        int[] array = new int[length];
        for (int i = 0, is = length; i < is; i++) {
            array[i] = (i < tokens.length) ? Integer.parseInt(tokens[i]) : array[tokens.length - 1];
        }
        return array;
    }

    /**
     * Parses properties from given lines, joined with {@link #CRLF} and with backslashes escaped.
     *
     * @see FileUtils#parseProperties(String)
     */
    public static Properties parseProperties(String[] lines) {
        StringBuilder stringWriter = new StringBuilder();
        for (String line : lines) {
            stringWriter.append(line.replace("\\", "\\\\")); // otherwise each backslash will be dropped
            stringWriter.append(CRLF);
        }
        return FileUtils.parseProperties(stringWriter.toString());
    }

    /**
     * UTF-8 is a charset every Java platform supports, so the catch branch is not reached in
     * practice; null input fails.
     */
    private static byte[] getUtf8Bytes(String examples) {
        byte[] bytes;
        try {
            bytes = examples.getBytes(UTF8_ENCODING);
        } catch (UnsupportedEncodingException e) {
            LangUtils.rethrow(e);
            bytes = null;
        }
        return bytes;
    }

    private static String fromUtf8Bytes(byte[] utf8Bytes) {
        String string;
        try {
            // The String constructor replaces malformed UTF-8 sequences with the replacement
            // character instead of throwing.
            string = new String(utf8Bytes, UTF8_ENCODING);
        } catch (UnsupportedEncodingException e) {
            LangUtils.rethrow(e);
            string = null;
        }
        return string;
    }

    private static StringBuilder appendAll(StringBuilder buffer, Object[] values) {
        // Adds nothing when LangUtils.isEmpty reports the array as empty; otherwise elements are
        // separated by a comma without spaces.
        if (!LangUtils.isEmpty(values)) {
            boolean first = true;
            for (Object value : values) {
                if (first) {
                    first = false;
                } else {
                    buffer.append(',');
                }
                buffer.append(value);
            }
        }
        return buffer;
    }

    private static String joinOrNull(Object[] list, String separator) {
        // A null array gives null and an empty array gives ""; the list view wraps the array
        // without copying it.
        return (list == null) ? null : joinList(Arrays.asList(list), separator);
    }

    public static String joinWithComma(Object[] list) {
        // Same as joinOrNull with COMMA, e.g. {1, null} gives "1,null".
        return (list == null) ? null : joinList(Arrays.asList(list), COMMA);
    }

    /**
     * Null gives null and an empty list gives ""; each element goes through
     * StringBuilder.append(Object).
     */
    private static String joinList(List<Object> list, String separator) {
        String str;
        if (list == null) {
            str = null;
        } else {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (Object e : list) {
                if (first) {
                    first = false;
                } else {
                    sb.append(separator);
                }
                sb.append(e);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * Appends the id field of each element separated by commas; a null array gives null, and a
     * null element fails.
     */
    private static String joinIds(AbstractIdEntity[] ids) {
        String joinedIds;
        if (ids == null) {
            joinedIds = null;
        } else {
            StringBuilder s = new StringBuilder();
            boolean first = true;
            for (AbstractIdEntity id : ids) {
                if (first) {
                    first = false;
                } else {
                    s.append(COMMA);
                }
                s.append(id.id);
            }
            joinedIds = s.toString();
        }
        return joinedIds;
    }

    /**
     * Turns a backslash, the letter u and four hex digits into that char; for any other escaped
     * char only that char is kept, e.g. backslash-t gives "t" and two backslashes give one. Fewer
     * than four characters after the u cause an exception, and a lone trailing backslash stays.
     */
    private static String unescapeUnicode(String s) {
        int i = 0;
        final int len = s.length();
        StringBuffer us = new StringBuffer(len);
        while (i < len) {
            char c = s.charAt(i++);
            if (c == '\\' && i < len) {
                c = s.charAt(i++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                    i += 4;
                }
            }
            us.append(c);
        }
        return us.toString();
    }

    /**
     * Sorted output writes key=value lines ordered by key and separated by CRLF, with no escaping;
     * it casts keys to String. Unsorted output uses Properties.store, which writes a date comment
     * first, escapes special characters and ends lines with the platform line separator.
     */
    private static CharSequence propertiesToString(Properties p, boolean sort) {
        String s;
        if (sort) {
            List<String> keyList = new ArrayList<String>(p.size());
            for (Object o : p.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                keyList.add((String) entry.getKey());
            }
            Collections.sort(keyList);

            StringBuilder sb = new StringBuilder();
            for (String key : keyList) {
                sb.append(key);
                sb.append('=');
                sb.append(p.get(key));
                sb.append(CRLF);
            }

            s = sb.toString();
        } else {
            StringWriter w = new StringWriter();
            try {
                p.store(w, null);
            } catch (IOException e) {
                LangUtils.rethrow(e); // unlikely
            }
            s = w.getBuffer().toString();
        }
        return s;
    }

    /**
     * Encodes given string: its UTF-8 bytes are XORed with {@link #XOR_KEY} and then
     * encoded using {@link #codec}.
     *
     * @return {@code null} if {@code decodedStr} is {@code null} or encoding failed
     */
    private static String encodeXorText(String decodedStr) {
        if (decodedStr != null) {
            byte[] xoredBytes = getUtf8Bytes(decodedStr);
            xorBytesInPlace(xoredBytes);

            String encodedStr = null;
            try {
                StringWriter encodedWriter = new StringWriter();
                codec.encodeStream(new ByteArrayInputStream(xoredBytes), encodedWriter);
                encodedStr = encodedWriter.getBuffer().toString();
            } catch (IOException e) {
                LangUtils.rethrow(e);
            }
            decodedStr = encodedStr;
        }
        return decodedStr;
    }

    /**
     * Changes the given array itself and returns that same array, which encodeXorText relies on
     * when it ignores the return value.
     */
    private static byte[] xorBytesInPlace(byte[] xoredBytes) {
        for (int i = 0; i < xoredBytes.length; i++) {
            xoredBytes[i] ^= XOR_KEY;
        }
        return xoredBytes;
    }

    /**
     * Decodes given string using {@link #codec} and {@link #XOR_KEY}.
     *
     * @see #encodeXorText
     */
    private static String decodeXorText(String encodedStr) {
        String decodedStr = null;
        if (encodedStr != null) {
            try {
                byte[] encodedBytes = codec.decodeString(encodedStr);
                xorBytes(encodedBytes);
                decodedStr = new String(encodedBytes, UTF8_ENCODING);
            } catch (IOException e) {
                LangUtils.rethrow(e);
            }
        }
        return decodedStr;
    }

    private static byte[] xorBytes(byte[] encodedBytes) {
        // Passing the same array as source and target makes the XOR happen in place.
        return xorBytes(encodedBytes, encodedBytes);
    }

    /**
     * A separate target must be at least as long as the source, or the loop runs past its end.
     */
    private static byte[] xorBytes(byte[] encodedBytes, byte[] decodedBytes) {
        // XOR in place when no target array is given
        if (decodedBytes == null) {
            decodedBytes = encodedBytes;
        }
        for (int i = 0; i < encodedBytes.length; i++) {
            decodedBytes[i] = (byte) (encodedBytes[i] ^ XOR_KEY);
        }
        return decodedBytes;
    }

    /**
     * Like {@link Properties#getProperty(String)}, but throws exception if
     * property not found.
     *
     * @throws NullPointerException if property not found
     */
    private static String getRequiredProperty(Properties properties, String key) {
        // getProperty also looks in the defaults table and ignores non-String values; an empty
        // string counts as present.
        String value = properties.getProperty(key);
        if (value == null) {
            throw new NullPointerException("property not found: " + key);
        }
        return value;
    }

    /**
     * Converts input string which may have line breaks to single-line string.
     *
     * @param quotes Adds surrounding quotes, i.e. returns string of format {@code "..."}
     * @return {@code "null"} if {@code in} is {@code null}.
     */
    private static String quoteJava(String in, boolean quotes) {
        String out;
        if (in == null) {
            out = "null";
        } else {
            int inLength = in.length();
            StringBuilder sb = new StringBuilder(inLength + 8);
            if (quotes) {
                sb.append('"');
            }
            for (int i = 0; i < inLength; i++) {
                char inCh = in.charAt(i);
                switch (inCh) {
                    case '\t':
                        sb.append('\\');
                        sb.append('t');
                        break;
                    case '\n':
                        sb.append('\\');
                        sb.append('n');
                        break;
                    case '\r':
                        sb.append('\\');
                        sb.append('r');
                        break;
                    case '\\':
                    // No break here: after the backslash is added, control falls into default,
                    // which appends the original character.
                    case '"':
                        sb.append('\\');
                    default:
                        sb.append(inCh);
                        break;
                }
            }
            if (quotes) {
                sb.append('"');
            }
            out = sb.toString();
        }
        return out;
    }

    /**
     * Adds the UTF-16 code units as ints, e.g. "ab" gives 97 + 98 = 195; very long text wraps past
     * Integer.MAX_VALUE without error.
     */
    private static int charSum(String str) {
        char[] charArray = str.toCharArray();
        int charSum = 0;
        for (char c : charArray) {
            charSum += c;
        }
        return charSum;
    }

    /**
     * Checks for letter categories: upper, lower, title case, modifier and other letters
     * and letter numbers.
     */
    private static boolean isLetterType(int ch) {
        // Shifts the mask right by the category number from Character.getType and tests the lowest
        // bit, so each set bit in the mask selects one category.
        return (1086 >> Character.getType(ch) & 1) != 0;
    }

    /**
     * Converts given string to title case. Ignores all non-letter characters.
     */
    private static String toTitleCase(String s) {
        // check if all words are already in title case
        boolean isTitleCase = true;
        boolean wordStart = true;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (isLetterType(ch)) {
                if (wordStart) {
                    if (!Character.isUpperCase(ch)) {
                        isTitleCase = false;
                        break;
                    }
                } else if (Character.isUpperCase(ch)) {
                    isTitleCase = false;
                    break;
                }
                wordStart = false;
            } else {
                // Only whitespace starts a new word; punctuation and digits do not, so "a-b" gives
                // "A-b" and "o'neil" gives "O'neil".
                wordStart = Character.isWhitespace(ch);
            }
        }

        // string has already title case, so no need for StringBuilder
        String filenameCase;
        if (isTitleCase) {
            filenameCase = s;
        } else {
            StringBuilder sb = new StringBuilder();
            int length = s.length();
            wordStart = true;
            for (int i = 0; i < length; i++) {
                char ch = s.charAt(i);
                if (isLetterType(ch)) {
                    if (wordStart) {
                        sb.append(Character.toUpperCase(ch));
                    } else {
                        sb.append(Character.toLowerCase(ch));
                    }
                    wordStart = false;
                } else {
                    wordStart = Character.isWhitespace(ch);
                    sb.append(ch);
                }
            }
            filenameCase = sb.toString();
        }

        return filenameCase;
    }

    /**
     * Returns the text after the last match, e.g. ("a.b.c", ".") gives "c"; without a match, or
     * with a null argument, s comes back unchanged.
     */
    private static String substringAfterLastOccurrence(String s, String occurrence) {
        if (s != null && occurrence != null) {
            int i = s.lastIndexOf(occurrence);
            if (i != -1) {
                s = s.substring(i + occurrence.length());
            }
        }
        return s;
    }

    /**
     * Uses {@link #parseProperties(String[])} and properties "action", "sourceFile"
     * and "targetFile" to obfuscate given source file.
     */
    private static void runObfuscation(String[] args) {
        // Arguments are key=value lines read through parseProperties. Any action other than the
        // one accepted literal raises a RuntimeException, which, like every failure here, is
        // passed to LangUtils.rethrow. The source resource is encoded with encodeXorText and
        // written to the target path.
        try {
            Properties props = parseProperties(args);
            String action = props.getProperty("action");
            if (!"obfuscate".equals(action)) {
                throw new RuntimeException("Unexpected action: " + action);
            }

            String sourceFile = props.getProperty("sourceFile");
            String targetFile = props.getProperty("targetFile");
            System.out.println("Obfuscating file '" + sourceFile + "' to '" + targetFile + "'");
            System.out.println("Reading file " + FileUtils.resolveUrl(sourceFile));
            String sourceCode = FileUtils.readResourceString(sourceFile);
            String encodedCode = encodeXorText(sourceCode);

            File targetJavaFile = FileUtils.resolveSystemPath(targetFile);
            System.out.println("Writing file " + targetJavaFile.getAbsolutePath());
            BufferedWriter fw = FileUtils.openWriter(targetJavaFile);
            // The finally block closes the writer even when write fails.
            try {
                fw.write(encodedCode);
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
    }

    /**
     * Repeatedly formats given arguments using given pattern.
     */
    private static String formatRepeated(Object[] args, String pattern, String tokenSeparator) {
        String s;
        if (args == null) {
            s = null;
        } else {
            StringBuilder combinedPattern = new StringBuilder();
            for (int i = 0, nargs = args.length; i < nargs; i++) {
                if (i > 0) {
                    combinedPattern.append(tokenSeparator);
                }
                combinedPattern.append(pattern);
            }
            s = String.format(combinedPattern.toString(), args);
        }
        return s;
    }

    /**
     * Equivalent to formatRepeated with "%s" and ","; {1, null} gives "1,null", and an empty array
     * gives "".
     */
    public static String formatPlaceholders(Object[] actualArgs) {
        String s;
        if (actualArgs == null) {
            s = null;
        } else {
            StringBuilder combinedPattern = new StringBuilder();
            for (int i = 0, args = actualArgs.length; i < args; i++) {
                if (i > 0) {
                    combinedPattern.append(",");
                }
                combinedPattern.append("%s");
            }
            s = String.format(combinedPattern.toString(), actualArgs);
        }
        return s;
    }

    /**
     * Returns part of {@code s} string that follows the last {@code sep} or {@code defaultValue}
     * if {@code sep} is not found past the first character.
     */
    private static String substringAfterLastCharOrDefault(String s, char sep, String defaultValue) {
        // The check is i > 0, so a separator at index 0 counts as not found, e.g. ("/a", '/')
        // gives defaultValue while "a/b/c" gives "c"; a trailing separator gives "".
        int i = s.lastIndexOf(sep);
        if (i > 0) {
            defaultValue = s.substring(i + 1);
        }
        return defaultValue;
    }

    /**
     * Uses the first separator and returns the rest, e.g. ("k=v=w", '=') gives "v=w"; null is
     * returned when s is null, the separator is missing or it is the first character.
     */
    private static String substringAfterChar(String s, char sep) {
        if (s != null) {
            int i = s.indexOf(sep);
            if (i > 0) {
                return s.substring(i + 1);
            }
        }

        return null;
    }

    /**
     * Returns {@code null} if {@code s} is {@code null} or {@code sep} is not contained in {@code s}
     */
    private static String substringAfterFirst(String s, char sep) {
        String substring = null;
        if (s != null) {
            int i = s.indexOf(sep);
            // i > 0 also gives null when sep is the first character, e.g. ":x" with ':' gives
            // null.
            if (i > 0) {
                substring = s.substring(i + 1);
            }
        }
        return substring;
    }

    /**
     * Returns part of {@code s} string that precedes {@code sep}
     */
    private static String substringBefore(String s, char separator) {
        // Returns s unchanged when the separator is missing or at index 0, e.g. "k=v" gives "k"
        // but "=v" gives "=v".
        int sepIndex = s.indexOf(separator);
        return (sepIndex > 0) ? s.substring(0, sepIndex) : s;
    }

    private static void clear(StringBuilder truncatedPath) {
        int length = truncatedPath.length();
        // Deletes every character, leaving the builder empty.
        if (length > 0) {
            truncatedPath.delete(0, length);
        }
    }

    /**
     * Returns number with en.-ordinal suffix, e.g. {@code 1st, 2nd, 3rd, 4th, ...}
     */
    private static String ordinalSuffix(int number) {
        String s;
        // 11, 12 and 13 take "th" even though they end in 1, 2 or 3, e.g. 112 gives "112th" while
        // 21 gives "21st". For a negative number the remainders are negative, so -1 gives "-1th".
        int lastTwoDigits = number % 100;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                s = number + "st";
                break;
            case 2:
                s = number + "nd";
                break;
            case 3:
                s = number + "rd";
                break;
            default:
                s = number + "th";
                break;
        }
        return s;
    }
}
