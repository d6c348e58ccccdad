/*
 * Builds, randomly fills, deep-copies and deep-compares objects by walking the declared fields of
 * a class and of each superclass below Object. Filling, copying and comparing all skip transient
 * and static fields. fillFields sends each field to randomValueOf, which recurses into arrays and
 * falls back to a new instance filled through fillRandomly. deepCopy and deepEquals recurse on
 * field values that are not simple. SIMPLE_TYPES decides which values are treated as leaves.
 */
package cm.common.util.reflect;

import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;
import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.impl.ProtectedInt;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class ReflectUtils {
	private static final Object[] WRAPPER_CLASSES = { Boolean.class,
			boolean.class, Byte.class, byte.class, Double.class, double.class,
			Float.class, float.class, Integer.class, int.class, Long.class,
			long.class, Short.class, short.class };

	/**
	 * Leaf types, matched through ReflectValues.isAssignableToAny: their values get a fresh random
	 * value when filling, are shared by reference when copying and are compared with equals.
	 */
	public static final Class<?>[] SIMPLE_TYPES = new Class<?>[] { String.class,
			byte.class, Byte.class, char.class, Character.class, double.class,
			Double.class, float.class, Float.class, int.class, Integer.class,
			long.class, Long.class, short.class, Short.class, String.class,
			Boolean.class, boolean.class };

	/**
	 * Matches a field to a name by exact equality with Field.getName.
	 */
	public static final PairMatcher<Field, String> FIELD_NAME_MATCHER = new PairMatcher<Field, String>() {
		@Override
		public boolean matches(Field f, String name) {
			return fieldNameMatches(f, name);
		}
	};

	/**
	 * The result lists clazz's own fields first, then each superclass's fields from nearest to
	 * farthest; Object contributes none, and superclasses with no fields are not concatenated.
	 */
	public static Field[] getAllFields(Class<? extends Object> clazz) {
		Field[] allFields = clazz.getDeclaredFields();
		Class<?> superclass = clazz.getSuperclass();
		while (superclass != null && !superclass.equals(Object.class)) {
			Field[] superFields = superclass.getDeclaredFields();
			superclass = superclass.getSuperclass();
			if (!ArrayUtils.isEmpty(superFields)) {
				allFields = ArrayUtils.concat(Field.class, allFields, superFields);
			}
		}
		return allFields;
	}

	private static boolean fieldNameMatches(Field f, String name) {
		return f.getName().equals(name);
	}

	/**
	 * Parameter types come from the arguments' runtime classes, and getMethod needs an exact
	 * match, so a method declared with a primitive or supertype parameter is not found; a null
	 * argument throws in getTypes.
	 */
	private static Object invokeMethod(Object o, String methName, Object... p) {
		return invokeMethod(o, methName, getTypes(p), p);
	}

	private static Object invokeMethod(Object o, String methName, Class<?>[] g,
			Object... p) {
		try {
			// getMethod finds public methods only, inherited ones included; any failure is passed
			// to ErrorLog.failWithCause and null is returned.
			return o.getClass().getMethod(methName, g).invoke(o, p);
		} catch (Throwable e) {
			ErrorLog.failWithCause("invoke method error", e);
			return null;
		}
	}

	private static <T> T createInstance(Class<T> clazz, Object... p) {
		return createInstance(clazz, getTypes(p), p);
	}

	private static <T> T createInstance(Class<T> clazz, Class<?>[] g,
			Object... p) {
		T inst = null;
		try {
			// Any exception goes to ErrorLog.rethrowException; if that returns, the method returns
			// null.
			Constructor<T> ctor = clazz.getDeclaredConstructor(g);
			inst = ctor.newInstance(p);
		} catch (Exception e) {
			ErrorLog.rethrowException(e);
		}
		return inst;
	}

	/**
	 * Builds an array parallel to the arguments, holding each one's runtime class; a null element
	 * throws NullPointerException.
	 */
	private static Class<?>[] getTypes(Object... o) {
		Class<?>[] t = new Class<?>[o.length];
		int i = 0;
		for (Object element : o) {
			t[i++] = element.getClass();
		}
		return t;
	}

	/**
	 * Create new instance of class <code>clazz</code> and fill its fields
	 * with random values.
	 */
	private static <T> T createFilledInstance(Class<T> clazz) {
		Object p = ErrorLog.newInstance(clazz);
		fillRandomly(p);
		return (T) p;
	}

	private static void fillRandomly(Object object) {
		fillFields(object, object.getClass());
	}

	/**
	 * Picks a branch by type; a type no branch handles, or a branch that leaves r null, reaches
	 * the fallback at the end. For example, int.class yields a boxed Integer from nextInt.
	 */
	private static Object randomValueOf(Class<?> type) {
		Object r = null;

		if (type.isArray()) {
			// fill array:
			Class<?> componentType = type.getComponentType();
			// The array length comes from ErrorLog.randomInt(3, 10), and each element is filled by
			// recursion on the component type.
			int size = ErrorLog.randomInt(3, 10);
			Object array = Array.newInstance(componentType, size);
			for (int i = 0; i < size; i++) {
				Object element = randomValueOf(componentType);
				boolean simple = element != null;
				if (!simple) {
					element = ErrorLog.newInstance(type);
					fillRandomly(element);
				}
				Array.set(array, i, element);
			}
			r = array;
		} else if (type.isEnum()) {
			r = ErrorLog.randomEnumConstant((Class) type);
		} else if (ReflectValues.isAssignableToAny(type, boolean.class,
				Boolean.class)) {
			r = ErrorLog.pickRandom(new Boolean[] { Boolean.FALSE, Boolean.TRUE });
		} else if (ReflectValues.isAssignableToAny(type, byte.class,
				Byte.class)) {
			r = MathUtils.randomByte();
		} else if (ReflectValues.isAssignableToAny(type, char.class,
				Character.class)) {
			// The char is built from a random byte, so only the values a byte cast allows occur.
			r = (char) MathUtils.randomByte();
		} else if (ReflectValues.isAssignableToAny(type, double.class,
				Double.class)) {
			r = MathUtils.getRandom().nextDouble();
		} else if (ReflectValues.isAssignableToAny(type, float.class,
				Float.class)) {
			r = MathUtils.getRandom().nextFloat();
		} else if (ReflectValues.isAssignableToAny(type, int.class,
				Integer.class)) {
			r = MathUtils.getRandom().nextInt();
		} else if (ReflectValues.isAssignableToAny(type, long.class,
				Long.class)) {
			r = MathUtils.getRandom().nextLong();
		} else if (ReflectValues.isAssignableToAny(type, short.class,
				Short.class)) {
			// The cast keeps the low 16 bits of the random int.
			r = (short) MathUtils.getRandom().nextInt();
		} else if (ReflectValues.isAssignableToAny(type, String.class)) {
			String randomString = StringUtils
					.randomString(ErrorLog.randomInt(0, 30));
			r = randomString;
		} else if (ReflectValues.isAssignableToAny(type, Class.class)) {
			// Returns directly, so the fallback below does not run for Class.
			ErrorLog.notImplemented();
			return null;
		} else if (ProtectedInt.class.isAssignableFrom(type)) {
			ProtectedInt p = (ProtectedInt) ErrorLog.newInstance(type);
			r = p;
			p.setValue(MathUtils.getRandom().nextInt());
		} else if (ReflectValues.isAssignableToAny(type, URL.class)) {
			// The URL is "file:" followed by a random string; if it is malformed, r stays null and
			// the fallback builds a URL through newInstance.
			String urlString = "file:" + randomValueOf(String.class);
			try {
				r = new URL(urlString);
			} catch (MalformedURLException e) {
				ErrorLog.failWithCause("Failed to create URL: " + urlString, e);
				r = null;
			}
		}

		// Any type not handled above becomes a new instance whose own fields are filled
		// recursively.
		if (r == null) {
			r = ErrorLog.newInstance(type);
			fillRandomly(r);
		}

		return r;
	}

	/**
	 * A null field or a simple field gets a new random value. A non-null field is changed in place
	 * instead: primitive arrays are refilled, ProtectedInt gets a new value, Lists are extended,
	 * and other objects are recursed into.
	 */
	private static void fillFields(Object object, Class<?> clazz) {
		do {
			for (Field field : clazz.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isTransient(modifiers)
						|| Modifier.isStatic(modifiers)) {
					continue;
				}
				Object value = ReflectUtils2.getFieldValue(field, object);
				Class<?> fieldType = field.getType();
				boolean simpleType = ReflectValues.isAssignableToAny(fieldType,
						SIMPLE_TYPES);
				if (value == null || simpleType) {
					ReflectUtils2.setFieldValue(field,
							randomValueOf(fieldType), object);
				} else {
					// field is not null:
					if (value.getClass().isArray()) {
						// Only arrays whose component type is primitive are refilled; arrays of
						// objects keep their elements.
						Class<?> componentType = fieldType.getComponentType();
						if (componentType.isPrimitive()) {
							int l = Array.getLength(value);
							for (int i = 0; i < l; i++) {
								Array.set(value, i,
										randomValueOf(componentType));
							}
						}
					} else if (ProtectedInt.class
							.isAssignableFrom(fieldType)) {
						final ProtectedInt i;
						i = (ProtectedInt) (value != null ? value
								: ErrorLog.newInstance(fieldType));
						i.setValue(MathUtils.getRandom().nextInt());
						if (value == null) {
							ReflectUtils2.setFieldValue(field, i, object);
						}
					} else if (List.class.isAssignableFrom(fieldType)) {
						final List<Object> list;
						list = (List<Object>) (value != null ? value
								: ErrorLog.newInstance(fieldType));
						Class<?> genericType = ReflectUtils2
								.getFieldTypeArgument(field);
						// The new elements are appended to whatever the list already holds, using
						// the field's type argument as the element type.
						final int newSize = MathUtils.randomInt(3, 20);
						for (int i = 0; i < newSize; i++) {
							list.add(randomValueOf(genericType));
						}
						ReflectUtils2.setFieldValue(field, list, object);
					} else {
						// assume value is a custom class:
						boolean recurse = !simpleType
								&& !fieldType.getName().startsWith("java.");
						if (recurse) {
							fillFields(value, fieldType);
						}
					}
				}
			}
			// The loop walks up the class chain and stops before Object.
			clazz = clazz.getSuperclass();
		} while (clazz != null && !clazz.equals(Object.class));
	}

	/**
	 * A null argument gives null; otherwise copying starts from the runtime class.
	 */
	private static <T> T deepCopy(T o) {
		return o == null ? null : deepCopy(o, (Class<T>) o.getClass());
	}

	@SuppressWarnings("unchecked")
	private static <T> T deepCopy(T o, Class<?> clazz) {
		// The copy is created from o's runtime class, while fields are read starting at clazz and
		// then at each superclass up to Object.
		T instance = (T) ErrorLog.newInstance(o.getClass());
		copyFieldsInto(o, clazz, instance);
		Class<?> superclass = clazz.getSuperclass();
		// The fields of clazz and of each superclass up to Object are copied.
		while (superclass != null && !superclass.equals(Object.class)) {
			copyFieldsInto(o, superclass, instance);
			superclass = superclass.getSuperclass();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private static <T> void copyFieldsInto(T o, Class<?> clazz, T instance) {
		for (Field field : clazz.getDeclaredFields()) {
			final int modifiers = field.getModifiers();
			if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
				continue;
			}
			Class<?> fieldType = field.getType();
			boolean simple = ReflectValues.isAssignableToAny(fieldType,
					SIMPLE_TYPES);
			Object value = ReflectUtils2.getFieldValue(field, o);
			// The new array has the same length; null and simple elements are shared, and others
			// are deep-copied by their own runtime class.
			if (fieldType.isArray() && value != null) {
				Object array = Array.newInstance(fieldType.getComponentType(),
						Array.getLength(value));

				final int length = Array.getLength(value);

				for (int i = 0; i < length; i++) {
					final Object element = Array.get(value, i);
					if (element == null || ReflectValues.isAssignableToAny(element.getClass(),
							SIMPLE_TYPES)) {
						Array.set(array, i, element);
					} else {
						Class<? extends Object> elementType = element
								.getClass();
						Array.set(array, i, deepCopy(element, elementType));
					}
				}

				ReflectUtils2.setFieldValue(field, array, instance);
			} else if (simple || fieldType.isEnum()) {
				ReflectUtils2.setFieldValue(field, value, instance);
			} else {
				// Everything else, null included, goes back through deepCopy, so a null field
				// stays null and other objects become new instances built field by field.
				ReflectUtils2.setFieldValue(field, deepCopy(value),
						instance);
			}
		}
	}

	/**
	 * The three checks apply SIMPLE_TYPES to a field's declared type, a value's runtime class or a
	 * given class; isSimpleValue throws on null.
	 */
	public static boolean isSimpleField(Field field) {
		return ReflectValues.isAssignableToAny(field.getType(), SIMPLE_TYPES);
	}

	private static boolean isSimpleValue(Object o) {
		return ReflectValues.isAssignableToAny(o.getClass(), SIMPLE_TYPES);
	}

	private static boolean isSimpleType(Class<? extends Object> clazz) {
		return ReflectValues.isAssignableToAny(clazz, SIMPLE_TYPES);
	}

	private static boolean deepEquals(Object \u03b1, Object \u03b2) {
		// Two nulls are equal and one null is not; otherwise the comparison uses α's runtime
		// class.
		return \u03b1 == null || \u03b2 == null ? \u03b2 == \u03b1 : deepEquals(\u03b1, \u03b2,
				\u03b1.getClass());
	}

	private static boolean deepEquals(Object \u03b1, Object \u03b2,
			Class<? extends Object> clazz) {
		boolean equal = true;
		// objects with equal hash codes are treated as equal:
		if (\u03b1 == null || \u03b2 == null || \u03b1.hashCode() != \u03b2.hashCode()) {
			for (Field field : clazz.getDeclaredFields()) {
				final int modifiers = field.getModifiers();
				if (Modifier.isTransient(modifiers)
						|| Modifier.isStatic(modifiers)) {
					continue;
				}
				Object \u03b1Value = ReflectUtils2.getFieldValue(field, \u03b1);
				Object \u03b2Value = ReflectUtils2.getFieldValue(field, \u03b2);
				// A field that is null on only one side sets equal to false, but the loop and the
				// superclass step still run; other mismatches return false at once.
				if (\u03b1Value == null || \u03b2Value == null) {
					if (\u03b1Value != \u03b2Value) {
						equal = false;
					}
					continue;
				}
				if (\u03b1Value == \u03b2Value) {
					continue;
				}
				Class<?> fieldType = \u03b1Value.getClass();
				// Arrays of unequal length differ. Elements are compared by the α element's class.
				// After the loop, the array still reaches the recursive call below, which finds no
				// declared fields on an array class and gives true.
				if (fieldType.isArray()) {
					final int length = Array.getLength(\u03b1Value);
					if (length != Array.getLength(\u03b2Value)) {
						return false;
					}
					for (int i = 0; i < length; i++) {
						Object element = Array.get(\u03b1Value, i);
						Class<?> elementType = element.getClass();
						if (!deepEquals(element, Array.get(\u03b2Value, i),
								elementType)) {
							return false;
						}
					}
				}

				// Simple values are compared with equals, so two distinct Integer objects holding
				// 5 count as equal.
				if (ReflectValues.isAssignableToAny(fieldType,
						SIMPLE_TYPES)) {
					if (!\u03b1Value.equals(\u03b2Value)) {
						return false;
					}
					continue;
				}

				if (!deepEquals(\u03b1Value, \u03b2Value, fieldType)) {
					return false;
				}
			}
			// Superclass fields are compared by re-entering with the same two objects, and that
			// result is combined with equal.
			Class<?> superclass = clazz.getSuperclass();
			if (superclass != null && !superclass.equals(Object.class)) {
				boolean superEquals = deepEquals(\u03b1, \u03b2, superclass);
				equal = equal && superEquals;
			}
		}
		return equal;
	}
}
