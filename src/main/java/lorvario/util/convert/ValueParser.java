/*
 * Converts strings into a fixed set of target types. parse picks a branch by testing the target
 * class in a set order: array, enum, boolean, the other numeric wrappers, String, Class, Date,
 * Properties, URL, then two int holders. Array targets split on commas and parse each token
 * recursively as the component type. The integral helpers try decimal first and fall back to hex.
 * Date parsing tries several DateFormat styles and caches each formatter in this instance's
 * dateFormats map. A null input returns null, and every exception inside parse is passed to
 * LangUtils.fail.
 */
package lorvario.util.convert;

import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.value.MixedInt;
import lorvario.util.lang.value.ProtectedInt;
import lorvario.util.reflect.ReflectionUtils;

/**
 * 
 * Responsible for parsing primitive data types from string representation. 
 */
public final class ValueParser extends AbstractTypeRegistry {

	/**
	 * Checked before Boolean.valueOf, so "0" gives false and "1" gives true.
	 */
	public final static String FALSE_VALUE = "0";
	public final static String TRUE_VALUE = "1";
	
	/**
	 * Handed to the registry constructor, which also indexes each class by its lowercase simple
	 * name.
	 */
	public static Class<?>[] SUPPORTED_TYPES = {
		boolean.class, Boolean.class,
		byte.class, Byte.class,
		char.class, Character.class,
		double.class, Double.class,
		float.class, Float.class,
		int.class, Integer.class,
		long.class, Long.class,
		short.class, Short.class,
		// Other types
		String.class,
		Class.class,
		Enum.class,
		// Date
		Date.class,
		// Properties
		Properties.class,
		URL.class,
		MixedInt.class,
		ProtectedInt.class,
	};
	

	/**
	 * The order parseDate tries styles in; the first that parses wins. DEFAULT has the same value
	 * as MEDIUM, so both share one cache key and formatter.
	 */
	public static int[] DATE_STYLES = new int[] { 
		DateFormat.DEFAULT, DateFormat.FULL, DateFormat.LONG, DateFormat.MEDIUM, DateFormat.SHORT
	};
	
	/**
	 * FIELDS
	 */
	 
	 
	private final Map<Object,Object> dateFormats = new HashMap<Object, Object>();

	/**
	 * Registers SUPPORTED_TYPES with the base registry.
	 */
	public ValueParser() {
		super(SUPPORTED_TYPES);
	}

	/**
	 * Decimal is tried first, so "10" gives 10, not 16. On failure the text is reread as hex after
	 * stripping "0x" or "#": "0x10" gives 16 and "#ff" or "ff" gives 255. Null or blank gives
	 * null. The text is not trimmed, so " 12" fails both ways and the NumberFormatException
	 * escapes from the catch block.
	 */
	private static Long parseLong(String value) {
		Long result = null;
		if (value != null && value.trim().length() > 0) {
			try {
				result = Long.valueOf(value);
			}
			catch (NumberFormatException e) {
				// parse long as hex value
				if (value.startsWith("0x")) {
					result = Long.valueOf(Long.parseLong(value.substring(2), 16));
				} else if (value.startsWith("#")) {
					result = Long.valueOf(Long.parseLong(value.substring(1), 16));
				} else {
					result = Long.valueOf(Long.parseLong(value, 16));
				}
			}
		}
		return result;
	}

	/**
	 * Same decimal-then-hex rule as parseLong: "0x7f" gives 127. Hex beyond the int range, such as
	 * "ffffffff", throws NumberFormatException.
	 */
	private static Integer parseInteger(String value) {
		Integer result = null;
		if (value != null && value.trim().length() > 0) {
			try {
				result = Integer.valueOf(value);
			}
			catch (NumberFormatException e) {
				// parse integer as hex value
				if (value.startsWith("0x")) {
					result = Integer.valueOf(Integer.parseInt(value.substring(2), 16));
				} else if (value.startsWith("#")) {
					result = Integer.valueOf(Integer.parseInt(value.substring(1), 16));
				} else {
					result = Integer.valueOf(Integer.parseInt(value, 16));
				}
			}
		}
		return result;
	}

	/**
	 * Same rule as parseLong, limited to the short range; "#8000" exceeds it and throws.
	 */
	private static Short parseShort(String value) {
		Short result = null;
		if (value != null && value.trim().length() > 0) {
			try {
				result = Short.valueOf(value);
			}
			catch (NumberFormatException e) {
				// parse short as hex value
				if (value.startsWith("0x")) {
					result = Short.valueOf(Short.parseShort(value.substring(2), 16));
				} else if (value.startsWith("#")) {
					result = Short.valueOf(Short.parseShort(value.substring(1), 16));
				} else {
					result = Short.valueOf(Short.parseShort(value, 16));
				}
			}
		}
		return result;
	}

	/**
	 * Same rule as parseLong, limited to the byte range: "#7f" gives 127, while "#80" (128)
	 * throws.
	 */
	private static Byte parseByte(String value) {
		Byte result = null;
		if (value != null && value.trim().length() > 0) {
			try {
				result = Byte.valueOf(value);
			}
			catch (NumberFormatException e) {
				// parse byte as hex value
				if (value.startsWith("0x")) {
					result = Byte.valueOf(Byte.parseByte(value.substring(2), 16));
				} else if (value.startsWith("#")) {
					result = Byte.valueOf(Byte.parseByte(value.substring(1), 16));
				} else {
					result = Byte.valueOf(Byte.parseByte(value, 16));
				}
			}
		}
		return result;
	}

	/**
	 * Tries the DATE_STYLES in order with the default locale's date formats and returns the first
	 * successful parse, or null if none fits. DateFormat.parse may stop before the end of the
	 * text, so trailing text is accepted.
	 */
	private Date parseDate(final String dateString) {
		Date result = null;
		for (int i = 0; result == null && i < DATE_STYLES.length; i++) {
			int style = DATE_STYLES[i];
			// Same key scheme as getDateFormat, so both share cached formatters.
			String key = "dateFormat" + style;
			DateFormat dateFormat = (DateFormat) dateFormats.get(key);
			if (dateFormat == null) {
				dateFormat = DateFormat.getDateInstance(style);
				dateFormats.put(key, dateFormat);
			}
			try {
				result = dateFormat.parse(dateString);
			} catch (ParseException e) {
				// try the next style
			}
		}
		return result;
	}


	/**
	 * Null gives null; any other text goes to FileUtils.
	 */
	private static Properties parseProperties(String value) {
		return value != null ? FileUtils.parseProperties(value) : null;
	}

	/**
	 * Returns the cached formatter for a style, creating and storing it on first use.
	 */
	private DateFormat getDateFormat(int style) {
		String key = "dateFormat"+style;
		DateFormat dateFormat = (DateFormat) dateFormats.get(key);
		if (dateFormat == null) {
			dateFormat = DateFormat.getDateInstance(style);
			dateFormats.put(key, dateFormat);
		}
		return dateFormat;
	}

	/**
	 * Parses a value of the given class from its text form.
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final <T> T parse(String value, Class<T> c) {
		// A null value skips every branch and returns null for any target class.
		Object res = null;
		try {
			if (value != null) {
				// StringTokenizer skips empty tokens and does not trim, so "1,,2" to int[] gives
				// length 2. In "1, 2" the token " 2" fails both decimal and hex, and the whole
				// parse fails.
				if (c.isArray()) {
					Class<?> itemClass = c.getComponentType();
					StringTokenizer st = new StringTokenizer(value, ",");
					int count = st.countTokens();
					// For a primitive component, Array.set unboxes each element, so a null element
					// result throws IllegalArgumentException, which the outer catch reports.
					res = Array.newInstance(itemClass, count);
					for (int i = 0; i < count; i++) {
						Array.set(res, i, parse(st.nextToken(), itemClass));
					}
			    }
				else if (c.isEnum()) {
					// Needs the exact, case-sensitive constant name.
					res = Enum.valueOf((Class) c, value);			    		
				}
			    else if (isAssignableEither(c, boolean.class, Boolean.class)) {
			    	boolean bval;
			    	 
					if (FALSE_VALUE.equals(value)) {
						bval = false;
					}
					else if (TRUE_VALUE.equals(value)) {
						bval = true;
					}
					else {
						// Only "true", in any case, gives true; text like "yes" gives false.
						bval = Boolean.valueOf(value).booleanValue();
					}
					res = Boolean.valueOf(bval);
				}
			    else if (isAssignableEither(c, byte.class, Byte.class)) {
					res = parseByte(value);
				}
			    else if (isAssignableEither(c, char.class, Character.class)) {
					// Takes only the first character: "abc" gives 'a'. Empty text throws, and the
					// outer catch reports it.
					res = Character.valueOf(value.charAt(0));
				}
			    else if (isAssignableEither(c, double.class, Double.class)) {
					res = Double.valueOf(value);
				}
			    else if (isAssignableEither(c, float.class, Float.class)) {
					res = Float.valueOf(value);
				}
			    else if (isAssignableEither(c, int.class, Integer.class)) {
			        // Hex fallback applies; blank text gives null, which a primitive int target
			        // cannot take.
			        res = parseInteger(value);
				}
			    else if (isAssignableEither(c, long.class, Long.class)) {
					res = parseLong(value);
				}
			    else if (isAssignableEither(c, short.class, Short.class)) {
					res = parseShort(value);
				}
			    else if (c.isAssignableFrom(String.class)) {
		    		res = value;
				}
			    else if (c.isAssignableFrom(Class.class)) {
			    	// Lowercase primitive names and "string" resolve through PRIMITIVE_TYPES. Any
			    	// other text is loaded as a class name.
			    	if (isPrimitiveType(value)) {
			    		res = getType(value);
			    	}
			    	else {
			    		res = ReflectionUtils.loadClass(value);
			    	}
				}
			    else if (c.isAssignableFrom(Date.class)) {
	    			// Returns null rather than failing when no date style matches.
	    			res = parseDate(value);
				}
			    else if (c.isAssignableFrom(Properties.class)) {
			    	if (value != null) {
						res = FileUtils.parseProperties(value);
			    	}
				}
			    else if (c.isAssignableFrom(URL.class)) {
			    	// Reports a malformed URL with its own message instead of the generic one
			    	// below.
			    	try {
						res = new URL(value);
					} catch (MalformedURLException e) {
						LangUtils.fail("Failed to create URL: "+value, e);
					}
				}
			    else if (c.isAssignableFrom(MixedInt.class)) {
					// Decimal only; unlike the int branch there is no hex fallback.
					res = new MixedInt(Integer.valueOf(value).intValue());
				}
			    else if (c.isAssignableFrom(ProtectedInt.class)) {
					res = new ProtectedInt(Integer.valueOf(value).intValue());
				}
			    else {
			    	// Unsupported target classes end here, and the outer catch reports them.
			    	throw new RuntimeException("Invalid property class: "+c);
			    }
			}
		}
		catch (Exception ex) {
			// Reports the target class and the raw text with the original exception.
			LangUtils.fail("Failed get value of class "+c+" from text: "+value, ex);
		}
		// For a primitive target, the boxed result is returned: parse("5", int.class) gives
		// Integer 5.
		return (T) res;
	}

	private static boolean isPrimitiveType(String type) {
		// Exact, case-sensitive lookup: "int" matches and "Int" does not.
		return PRIMITIVE_TYPES.containsKey(type);
	}
	
	/**
	 * Filled once in the static block below with lowercase primitive names, plus "string" for
	 * String.
	 */
	static Map<String, Class<?>> PRIMITIVE_TYPES;
	
	static {
		PRIMITIVE_TYPES = new HashMap<String, Class<?>>();
		PRIMITIVE_TYPES.put("boolean", boolean.class);
		PRIMITIVE_TYPES.put("byte", byte.class);
		PRIMITIVE_TYPES.put("char", char.class);
		PRIMITIVE_TYPES.put("double", double.class);
		PRIMITIVE_TYPES.put("float", float.class);
		PRIMITIVE_TYPES.put("int", int.class);
		PRIMITIVE_TYPES.put("long", long.class);
		PRIMITIVE_TYPES.put("short", short.class);
		PRIMITIVE_TYPES.put("string", String.class);
	}
	
	/**
	 * Returns null for any name not in PRIMITIVE_TYPES.
	 */
	public final static Class<?> getType(String type) {
		return PRIMITIVE_TYPES.get(type);
	}

}
