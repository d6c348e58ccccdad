package cm.common.util.reflect;

import cm.common.util.debug.ErrorLog;
import cm.common.util.impl.ProtectedInt;
import cm.common.util.io.IoUtils;

import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Turns configuration text into typed values by reflection. Boolean text may be "1" or "0", and
 * whole-number text falls back to hex.
 */
public final class ReflectValues {

  /**
   * Text that represents a true boolean value.
   */
  public static final String TRUE_TEXT = "1";
  /**
   * Text that represents a false boolean value.
   */
  public static final String FALSE_TEXT = "0";

  /**
   * The types that the parseValue method supports.
   */
  public static final Class<?>[] SUPPORTED_TYPES = {

      Boolean.TYPE, Boolean.class, Byte.TYPE, Byte.class, Character.TYPE,
      Character.class, Double.TYPE, Double.class, Float.TYPE, Float.class,
      Integer.TYPE, Integer.class, Long.TYPE, Long.class, Short.TYPE,
      Short.class, String.class, Class.class, Enum.class, Properties.class,
      URL.class, ProtectedInt.class };

  /**
   * Lets type names that Class.forName cannot load be looked up directly; "string" is lowercase,
   * unlike the class name.
   */
  static final Map<String, Class<?>> PRIMITIVE_TYPES_BY_NAME =
      new HashMap<String/* name */, Class<?>/* primitiveType */>();

  // Maps primitive type names (and "string") to their classes.
  static {
    final Map<String, Class<?>> map = PRIMITIVE_TYPES_BY_NAME;
    map.put("boolean", Boolean.TYPE);
    map.put("byte", Byte.TYPE);
    map.put("char", Character.TYPE);
    map.put("double", Double.TYPE);
    map.put("float", Float.TYPE);
    map.put("int", Integer.TYPE);
    map.put("long", Long.TYPE);
    map.put("short", Short.TYPE);
    map.put("string", String.class);
  }

  /**
   * Parses a long. Text that is not decimal is read as hex, with an optional
   * 0x or # prefix.
   * 
   * @param text the text to parse
   * @return The long that the text represents, or null for null or blank text.
   */
  private static Long parseLongValue(String text) {
    Long result = null;

    // Blank text gives null, but the parse below gets the untrimmed text. So " 12" fails both the
    // decimal and the hex parse and throws NumberFormatException.
    if (text != null && text.trim().length() > 0) {
      try {
        result = Long.valueOf(text);
      } catch (NumberFormatException nfe) {
        // Decimal is tried first: "10" is ten, never sixteen. Only a lowercase 0x is stripped, so
        // "0x1F" and "1F" both give 31, while "0X1F" throws.
        result = text.startsWith("0x") ? Long.parseLong(text.substring(2), 16)
            : text.startsWith("#") ? Long.parseLong(text.substring(1), 16)
                : Long.parseLong(text, 16);
      }
    }

    return result;
  }

  /**
   * Parses an integer. Text that is not decimal is read as hex, with an
   * optional 0x or # prefix.
   * 
   * @param text the text to parse
   * @return The integer that the text represents, or null for null or blank
   * text.
   */
  private static Integer parseIntegerValue(String text) {
    Integer result = null;

    if (text != null && text.trim().length() > 0) {
      try {
        result = Integer.valueOf(text);
      } catch (NumberFormatException nfe) {
        result = text.startsWith("0x") ? Integer.parseInt(text.substring(2), 16)
            : text.startsWith("#") ? Integer.parseInt(text.substring(1), 16)
                : Integer.parseInt(text, 16);
      }
    }

    return result;
  }

  /**
   * Parses a short. Text that is not decimal is read as hex, with an optional
   * 0x or # prefix.
   * 
   * @param text the text to parse
   * @return The Short that the text represents, or null for null or blank text.
   */
  private static Short parseShortValue(String text) {
    Short result = null;

    if (text != null && text.trim().length() > 0) {
      try {
        result = Short.valueOf(text);
      } catch (NumberFormatException nfe) {
        result = text.startsWith("0x") ? Short.parseShort(text.substring(2), 16)
            : text.startsWith("#") ? Short.parseShort(text.substring(1), 16)
                : Short.parseShort(text, 16);
      }
    }

    return result;
  }

  /**
   * Parses a byte. Text that is not decimal is read as hex, with an optional
   * 0x or # prefix.
   * 
   * @param text the text to parse
   * @return The Byte that the text represents, or null for null or blank text.
   */
  private static Byte parseByteValue(String text) {
    Byte result = null;

    if (text != null && text.trim().length() > 0) {
      try {
        result = Byte.valueOf(text);
      } catch (NumberFormatException nfe) {
        // The hex fallback keeps the signed range: "7f" gives 127, but "ff" (255) throws rather
        // than wrapping to -1.
        result = text.startsWith("0x") ? Byte.parseByte(text.substring(2), 16)
            : text.startsWith("#") ? Byte.parseByte(text.substring(1), 16)
                : Byte.parseByte(text, 16);
      }
    }

    return result;
  }

  /**
   * @param text the text to parse
   * @return The Properties that the text represents, or null for null text.
   */
  private static Properties parsePropertiesValue(String text) {
    Properties result = null;

    if (text != null) {
      result = IoUtils.propertiesFromText(text);
    }

    return result;
  }

  /**
   * Convert the text representation of a value to an object of the given type.
   * Array types are parsed from comma-separated elements. Failures are logged;
   * the result is then null, or the array filled up to the failing element.
   * 
   * @param valueText the text to parse
   * @param baseType the type of the value to return
   * @return The object representing the value.
   */
  public static final <T> T parseValue(final String valueText,
      final Class<T> baseType) {
    T result = null;

    try {
      if (valueText == null) {
        return null;
      } else if (!baseType.isArray()) {
        // Enum constants are matched by exact, case-sensitive name; an unknown name throws and is
        // logged below.
        final Class enumClass =
            baseType.isEnum() ? baseType
                : null;

        if (enumClass != null) {
          result = (T) Enum.valueOf(enumClass, valueText);
        } else if (isAssignableToEither(baseType, Boolean.TYPE, Boolean.class)) {
          if (TRUE_TEXT.equals(valueText)) {
            result = (T) Boolean.TRUE;
          } else if (FALSE_TEXT.equals(valueText)) {
            result = (T) Boolean.FALSE;
          } else {
            // Any text other than "1", "0" or a case-insensitive "true" gives false.
            result = (T) Boolean.valueOf(valueText);
          }
        } else if (isAssignableToEither(baseType, Byte.TYPE, Byte.class)) {
          result = (T) parseByteValue(valueText);
        } else if (isAssignableToEither(baseType, Character.TYPE, Character.class)) {
          // Only the first character is kept. Empty text throws, is logged, and gives null.
          result = (T) Character.valueOf(valueText.charAt(0));
        } else if (isAssignableToEither(baseType, Double.TYPE, Double.class)) {
          // Floating types get no hex fallback, unlike the whole-number branches.
          result = (T) Double.valueOf(valueText);
        } else if (isAssignableToEither(baseType, Float.TYPE, Float.class)) {
          result = (T) Float.valueOf(valueText);
        } else if (isAssignableToEither(baseType, Integer.TYPE, Integer.class)) {
          result = (T) parseIntegerValue(valueText);
        } else if (isAssignableToEither(baseType, Long.TYPE, Long.class)) {
          result = (T) parseLongValue(valueText);
        } else if (isAssignableToEither(baseType, Short.TYPE, Short.class)) {
          result = (T) parseShortValue(valueText);
        } else if (baseType.isAssignableFrom(String.class)) {
          result = (T) valueText;
        } else if (baseType.isAssignableFrom(Class.class)) {
          // Primitive names are looked up first because they are not loadable class names.
          result =
              (T) (PRIMITIVE_TYPES_BY_NAME.containsKey(valueText) ? (Class<?>) PRIMITIVE_TYPES_BY_NAME
                  .get(valueText)
                  : (Class<?>) ReflectUtils2.forName(valueText));
        } else if (baseType.isAssignableFrom(ProtectedInt.class)) {
          // This branch reads decimal only, unlike the plain int branch.
          result = (T) new ProtectedInt(Integer.valueOf(valueText));
        } else if (baseType.isAssignableFrom(Properties.class)) {
          result =
              (T) ((valueText != null) ? IoUtils
                  .propertiesFromText(valueText)
                  : null);
        } else if (baseType.isAssignableFrom(URL.class)) {
          try {
            result = (T) new URL(valueText);
          } catch (MalformedURLException e) {
            // The result stays null after the failure is logged.
            ErrorLog.failWithCause("Failed to create URL: " + valueText, e);
          }
        } else {
          throw new RuntimeException("Invalid property class: " + baseType);
        }
      } else {
        final Class<?> elementClass = baseType.getComponentType();
        // StringTokenizer skips empty tokens and does not trim. "1,,2" gives two elements, ""
        // gives a zero-length array, and " 2" keeps its leading space.
        final StringTokenizer listTokenizer =
            new StringTokenizer(valueText, ",");
        final int tokenCount = listTokenizer.countTokens();

        result = (T) Array.newInstance(elementClass, tokenCount);
        for (int index = 0; index < tokenCount; index++) {
          final String nextListValueText = listTokenizer.nextToken();
          // A failing element is logged by the recursive call and comes back null. Storing that
          // null in a primitive array throws, which ends the loop and leaves the later slots at
          // their defaults.
          final Object nextListValue =
              parseValue(nextListValueText, elementClass);

          Array.set(result, index, nextListValue);
        }
      }
    } catch (final Exception e) {
      // The result is whatever was built before the failure: null, or a partly filled array.
      ErrorLog.failWithCause("Failed get value of class " + baseType
          + " from text: " + valueText, e);
    }

    return result;
  }

  /**
   * This method tells whether name is one of the mapped type names, such as
   * double or float.
   * 
   * @param name - name string to test
   * @return true name is a type name
   */
  private static boolean isPrimitiveTypeName(String name) {
    return PRIMITIVE_TYPES_BY_NAME.containsKey(name);
  }

  /**
   * This method returns the type, as a class, such as int.class, mapped to the
   * given name.
   * 
   * @param primitiveTypeName - A type name, such as double or float.
   * @return the type class for that name
   */
  private static Class<?> primitiveTypeForName(String primitiveTypeName) {
    return PRIMITIVE_TYPES_BY_NAME.get(primitiveTypeName);
  }

  /**
   * True when rightClass is leftClass or one of its subtypes.
   */
  public static boolean isAssignable(
      final Class<?> leftClass,
      final Class<?> rightClass) {
    return leftClass.isAssignableFrom(rightClass);
  }

  public static boolean isAssignableToEither(
      final Class<?> leftClass,
      final Class<?> rightClassOne,
      final Class<?> rightClassTwo) {
    return leftClass.isAssignableFrom(rightClassOne)
        || leftClass.isAssignableFrom(rightClassTwo);
  }

  public static boolean isAssignableToAny(
      final Class<?> leftClass,
      final Class<?>... rightClasses) {
    boolean isAssignable = false;

    // Stops at the first match; with no classes given the result is false.
    for (int cursor = 0; !isAssignable && (cursor < rightClasses.length); cursor++) {
      final Class<?> rightClass = rightClasses[cursor];

      isAssignable = leftClass.isAssignableFrom(rightClass);
    }

    return isAssignable;
  }

}
