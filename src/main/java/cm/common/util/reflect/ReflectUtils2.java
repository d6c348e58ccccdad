package cm.common.util.reflect;

import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class ReflectUtils2 {

	static final Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap<Class<?>, Class<?>>();
	static {
		primitiveToWrapper.put(boolean.class, Boolean.class);
		primitiveToWrapper.put(byte.class, Byte.class);
		primitiveToWrapper.put(char.class, Character.class);
		primitiveToWrapper.put(double.class, Double.class);
		primitiveToWrapper.put(float.class, Float.class);
		primitiveToWrapper.put(int.class, Integer.class);
		primitiveToWrapper.put(long.class, Long.class);
		primitiveToWrapper.put(short.class, Short.class);
	}

	private static final ReflectionCache cache = new ReflectionCache();

	private static void collectFields(List<Field> result, Object target) {
		Class<?> aClass = target.getClass();

		// Walks from the runtime class upward and stops before Object. Subclass fields are added
		// before superclass fields. A shadowed field appears once for each class that declares it.
		do {
			for (Field field : aClass.getDeclaredFields()) {
				if (!Modifier.isTransient(field.getModifiers())
						&& !Modifier.isStatic(field.getModifiers())) {
					result.add(field);
				}
			}
			aClass = aClass.getSuperclass();
		} while (aClass != null && !aClass.equals(Object.class));
	}

	private static void collectFieldsOfClass(List<Field> result,
			Class<? extends Object> aClass) {

		do {
			for (Field field : aClass.getDeclaredFields()) {
				if (!Modifier.isTransient(field.getModifiers())
						&& !Modifier.isStatic(field.getModifiers())) {
					result.add(field);
				}
			}
			aClass = aClass.getSuperclass();
		} while (aClass != null && !aClass.equals(Object.class));
	}

	/**
	 * Wraps an invocation of the specified method on the specified target
	 * object, using the given arguments, in a Runnable.
	 */
	private static Runnable wrapInvocation(final Object target,
			final Method method, final Object[] args) {

		return new Runnable() {

			@Override
			public void run() {
				try {
					method.invoke(target, args);
				} catch (Exception e) {
					ErrorLog.rethrowException(e);
				}
			}
		};
	}

	/**
	 * Copies all public field values of source to target.
	 */
	private static void copyPublicFields(Object source, Object target) {
		Class<?> sourceClass = source.getClass();
		Class<?> targetClass = target.getClass();

		Collection<Field> sourceFields = ReflectUtils2.cache
				.getFields(sourceClass);
		Collection<Field> targetFields = ReflectUtils2.cache
				.getFields(targetClass);
		try {
			for (Field sourceField : sourceFields) {
				if (Modifier.isPublic(sourceField.getModifiers())) {
					String fieldName = sourceField.getName();
					Field targetField = null;
					// The first target field with a matching name is used.
					for (Field field : targetFields) {
						if (fieldName.equals(field.getName())) {
							targetField = field;
							break;
						}
					}
					if (targetField != null
							&& Modifier.isPublic(targetField.getModifiers())) {
						Class<?> targetType = targetField.getType(), valueType = sourceField
								.getType();
						assert targetType != null;
						assert valueType != null;

						boolean typeMatches = targetType.equals(valueType)
								|| targetType.isAssignableFrom(valueType);

						// Check for primitive case:
						if (!typeMatches) {
							// Primitive check:
							if (valueType.isPrimitive() ^ targetType
									.isPrimitive()) {
								if (valueType.isPrimitive()) {
									Class<?> tmp = targetType;
									targetType = valueType;
									valueType = tmp;
								}
								Class<?> wrapper = primitiveToWrapper
										.get(targetType);
								typeMatches = wrapper.equals(valueType);
							}
						}

						if (typeMatches) {
							Object value = getFieldValue(sourceField, source);
							/*
							 * Skip assigning null to primitive field by simply
							 * not assigning anything.
							 */
							if (value != null
									|| !targetField.getType().isPrimitive()) {
								setFieldValue(targetField, value, target);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			ErrorLog.rethrowException(e);
		}
	}

	private static boolean isTypeCompatible(Class<?> targetType,
			Class<?> valueType) {

		assert targetType != null;
		assert valueType != null;

		boolean typeMatches =
		// Same:
		targetType.equals(valueType)
				// Target type assignable from value type:
				|| targetType.isAssignableFrom(valueType);

		// Check for primitive case:
		if (!typeMatches) {
			// Primitive check:
			if (valueType.isPrimitive() ^ targetType.isPrimitive()) {
				if (!valueType.isPrimitive()) {
					Class<?> tmp = valueType;
					valueType = targetType;
					targetType = tmp;
				}
				Class<?> wrapper = primitiveToWrapper.get(valueType);
				typeMatches = wrapper.equals(targetType);
			}
		}
		return typeMatches;
	}

	private static Field findField(String name, Iterable<Field> fields) {
		for (Field field : fields) {
			if (name.equals(field.getName())) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Find the {@code Method} with the supplied {@code name} and parameterTypes
	 * (if any) on the supplied {@code target} object.
	 * 
	 * @param target
	 *            the target object on which to find the method
	 * @param name
	 *            the name of the method to find
	 * @param paramTypes
	 *            the parameter types of the method (may be {@code null})
	 * @return the Method object, or {@code null} if none found
	 */
	private static Method findMethod(Object target, String name,
			Class<?>... paramTypes) {

		return findMethod(target.getClass(), name, paramTypes);
	}

	/**
	 * Find the {@link Method} with the provided {@code name} and parameterTypes
	 * (if any) in the supplied {@code Class}.
	 * 
	 * @param sourceType
	 *            the {@code Class} on which to find the method
	 * @param name
	 *            the name of the method to find
	 * @param paramTypes
	 *            the parameter types of the method (may be {@code null})
	 * 
	 * @return the {@code Method} object, or {@code null} if none found
	 */
	public static Method findMethod(final Class<?> sourceType,
			final String name, final Class<?>... paramTypes) {

		return ReflectUtils2.cache.getMethod(sourceType, name, paramTypes);
	}

	private static Method findMethod(Class<?> c, String name,
			Class<?> parameterType) {

		return ReflectUtils2.cache.getMethod(c, name, parameterType);
	}

	private static Method requireMethod(Object target, String name) {

		Method result = ReflectUtils2.findMethod(target.getClass(), name,
				(Class[]) null);
		if (result == null) {
			throw new NullPointerException("Method '" + name
					+ "' not found on target '" + target + "'");
		}
		return result;
	}

	private static Method requireMethod2(Object target, String name) {

		Method result = findMethod(target.getClass(), name, (Class[]) null);
		if (result == null) {
			throw new NullPointerException("Method '" + name
					+ "' not found on target '" + target + "'");
		}
		return result;
	}

	/**
	 * Looks up a single-argument method with the specified name.
	 */
	public static Method getMethod(Class<?> c, String name) {

		// Finds a method that takes exactly one parameter, whatever that parameter's type.
		return ReflectUtils2.cache.getSingleArgMethod(c, name);
	}

	private static <T> T instantiate(Class<?> expectedSuperType, String className) {
		T result = null;
		try {
			Class<?> aClass = null;
			// A given className takes precedence over expectedSuperType. The class needs a public
			// no-argument constructor.
			if (className != null) {
				aClass = ReflectUtils2.forName(className);
			} else {
				aClass = expectedSuperType;
			}
			Constructor<?> defaultConstructor = aClass.getConstructor();
			result = (T) defaultConstructor.newInstance();
		} catch (Exception e) {
			ErrorLog.rethrowException(e);
		}
		return result;
	}
	
	private static <T> T instantiate2(Class<?> expectedSuperType, String className) {
		return instantiate(expectedSuperType, className);
	}
	
	public static <T> T newInstance2(Class<T> c) {
		T result = null;
		try {
			result = c.newInstance();
		} catch (Exception e) {
			ErrorLog.rethrowException(e);
		}
		return result;
	}

	private static <T> T instantiate(String className) {
		return instantiate(null, className);
	}

	public static <T> Class<T> forName(String className) {
		Class<T> result = null;
		try {
			// Passing true runs the class's static initializers. Classes are resolved through this
			// class's loader.
			result = (Class<T>) Class.forName(className, true,
					ReflectUtils2.class.getClassLoader());
		} catch (final Throwable e) {
			ErrorLog.failWithCause("Class retrieval failed for name: "
					+ className, e);
		}
		return result;
	}

	/**
	 * Loads the named class and checks that it is assignable to the given
	 * type; returns null on failure.
	 */
	private static <T> Class<T> forNameAssignable(Class<T> assignableFrom,
			String className) {
		Class<T> result = null;
		try {
			result = (Class<T>) Class.forName(className, true,
					ReflectUtils2.class.getClassLoader());
			/*
			 * Ensure that assignableFrom is, in fact, assignable from the
			 * loaded class.
			 */
			if (!assignableFrom.isAssignableFrom(result)) {
				throw new IllegalArgumentException(assignableFrom
						+ " is not assignable from " + result);
			}
		} catch (Exception e) {
			ErrorLog.rethrowException(e);
			result = null;
		}
		return result;
	}

	/**
	 * Shorthand method to create an array of a parameterized type instance.
	 */
	private static <T> T[] newArray2(Class<T> c, int length) {
		return (T[]) Array.newInstance(c, length);
	}
	
	public static <T> T[] newArray(Class<T> c, int length) {
		return (T[]) Array.newInstance(c, length);
	}

	/**
	 * Get the current value of a field by reflection.
	 * 
	 * @param field
	 *            The Field. Must not be <b>null</b>.
	 * @param target
	 *            The object to retrieve the value from. May be <b>null</b> if
	 *            the field is <b>static</b>.
	 * @return The value of the field.
	 */
	public static <T> T getFieldValue(Field field, Object target) {
		// Access is granted only for this read and is cleared in finally, whether or not the read
		// throws.
		field.setAccessible(true);
		try {
			return (T) field.get(target);
		} catch (Exception e) {
			ErrorLog.failWithCause("Failed to retrieve value of field " + field
					+ " on target " + target, e);
		} finally {
			field.setAccessible(false);
		}
		return null;
	}

	/**
	 * Set a field value.
	 * <p>
	 * Makes the field accessible for the duration of the call.
	 * </p>
	 * 
	 * @param field
	 *            The field to set the value for.
	 * @param value
	 *            The value to set.
	 * @param target
	 *            The object to set the value on. May be <b>null</b> if the
	 *            field is <b>static</b>.
	 */
	public static void setFieldValue(Field field, Object value, Object target) {
		// The assertion is checked only when assertions are enabled.
		assert !Modifier.isFinal(field.getModifiers()) : "Must not set assign final field value: "
				+ field;

		field.setAccessible(true);
		try {
			field.set(target, value);
		} catch (Exception e) {
			ErrorLog.failWithCause("Failed to set value of field " + field
					+ " on target " + target, e);
		} finally {
			field.setAccessible(false);
		}
	}

	/**
	 * Invokes the method on the target, returning <b>null</b> if the
	 * invocation fails.
	 */
	public static Object invoke(Method method, Object target, Object... args) {

		Object result = null;
		try {
			result = method.invoke(target, args);
		} catch (Exception e) {
			ErrorLog.rethrowException(e);
		}
		return result;
	}

	/**
	 * Calls {@link #invoke(Method, Object, Object...)} with a <b>null</b>
	 * target.
	 */
	public static Object invoke(Method method) {
		// A null target only works for static methods. A null argument array means no arguments.
		return invoke(method, (Object) null, (Object[]) null);
	}

	private static <T> Class<T> getSuperclassTypeArgument(Object source) {
		return resolveTypeArgument(source.getClass().getGenericSuperclass(), 0);
	}

	/**
	 * Retrieves the class object for the type argument from the <b>first</b>
	 * interface actually implemented by the specified class, falling back to
	 * the generic superclass.
	 */
	private static Class getInterfaceTypeArgument(Class<?> subType) {

		while (true) {
			Type[] genericInterfaces = subType.getGenericInterfaces();
			// Only the first declared interface is examined. A superclass argument that is still a
			// type variable yields null.
			if (!ArrayUtils.isEmpty(genericInterfaces)
					&& genericInterfaces[0] instanceof ParameterizedType) {

				Type typeArg = ((ParameterizedType) genericInterfaces[0])
						.getActualTypeArguments()[0];

				// For a nested argument such as Handler<List<String>>, the first argument of the
				// inner type (String) is returned, not List.
				if (typeArg instanceof ParameterizedType) {
					return (Class<?>) ((ParameterizedType) typeArg)
							.getActualTypeArguments()[0];
				} else {
					return (Class<?>) typeArg;
				}
			}

			Type genericSuperclass = subType.getGenericSuperclass();
			if (genericSuperclass instanceof ParameterizedType) {
				Type typeArg = ((ParameterizedType) genericSuperclass)
						.getActualTypeArguments()[0];

				return (typeArg instanceof TypeVariable) ? null
						: (Class<?>) typeArg;
			}

			if (subType == Class.class || subType.getSuperclass() == null) {
				return null;
			}
			subType = subType.getSuperclass();
		}
	}

	private static <T> Class<T> getSuperclassTypeArgument2(Object source) {

		return resolveTypeArgument(source.getClass().getGenericSuperclass(), 0);
	}

	/**
	 * Resolve the type argument of a field of parameterized type.
	 * 
	 * @param target
	 *            The Field. Must have a ParameterizedType hold a Class as the
	 *            first type argument. Must not be <b>null</b>.
	 * @return The resolved Class.
	 */
	public static <T> Class<T> getFieldTypeArgument(Field target) {

		return resolveTypeArgument(target.getGenericType(), 0);
	}

	/**
	 * Resolve the type argument of a field of parameterized type.
	 * 
	 * @param target
	 *            The Field. Must have a ParameterizedType. Must not be
	 *            <b>null</b>.
	 * @param number
	 *            An index of the type argument to retrieve. Must be &gt;= 0 and
	 *            &lt;= (number of type arguments - 1).
	 * @return The resolved Class.
	 */
	private static <T> Class<T> getFieldTypeArgument(Field target, int number) {

		return resolveTypeArgument(target.getGenericType(), number);
	}

	public static void loadProperties(Object target, Properties properties) {
		Class<? extends Object> clazz = target.getClass();
		Collection<Field> fields = ReflectUtils2.cache.getFields(clazz);
		for (Field field : fields) {
			if (isPublicNonFinal(field)) {
				String fieldName = field.getName();
				// A property that is missing or empty leaves the field unchanged. The text is
				// converted to the field's declared type before it is assigned.
				if (!StringUtils.isEmpty(properties.getProperty(fieldName))) {
					setFieldValue(
							field,
							ReflectValues.parseValue(
									properties.getProperty(fieldName),
									field.getType()), target);
				}
			}
		}
	}

	public static <T> T injectSystemProperties(final T target) {

		// Only public non-final fields whose names equal a system property key are set.
		loadProperties(target, System.getProperties());
		return target;
	}

	/**
	 * Walks up the generic superclass chain until a parameterized type yields the argument at
	 * index number. For example, with class Foo extends Base<String>, Foo.class steps to
	 * Base<String>, whose argument 0 gives String. For a field of type List<Map<K, V>>, the raw
	 * type Map is returned. A type variable or wildcard argument, or the end of the chain, ends
	 * the walk with null.
	 */
	private static <T> Class<T> resolveTypeArgument(Type source, int number) {
		
		Type curType = source;
		Class result = null;
		try {
			do {
				if (curType instanceof ParameterizedType) {
					Type[] typeArgs = ((ParameterizedType) curType).getActualTypeArguments();
					Type arg = typeArgs[number];
					if (arg instanceof Class) {
						result = (Class) arg;
					} else if (arg instanceof ParameterizedType) {
						ParameterizedType unwrapped = ((ParameterizedType) arg);
						if (unwrapped.getRawType() instanceof Class) {
							result = (Class) unwrapped.getRawType();
						}
					} else {
						curType = null;
					}
				} else if (curType instanceof Class) {
					curType = ((Class) curType).getGenericSuperclass();
				} else {
					curType = null;
				}
				if (curType == null) {
					return null;
				}
			} while (result == null);
		} catch (TypeNotPresentException e) {
			// The cause's message carries the name of the missing class
			String className = ((ClassNotFoundException) e.getCause()).getMessage();
			try {
				result = Class.forName(className, true,
						ReflectUtils2.class.getClassLoader());
			} catch (Exception e2) {
				ErrorLog.rethrowException(e2);
			}
		}

		// A null result only reaches this point through the catch path, after the reload did not
		// produce a class.
		if (result == null) {
			throw new NullPointerException(
					"Unable to resolve generic type for '" + curType
							+ "' at index '" + number + "'");
		}
		return (Class<T>) result;
	}

	public static <A extends Annotation> A findAnnotation(Class<A> annotation,
														 Class<?> clazz) {
		
		Annotation found = ReflectUtils2.cache.getAnnotation2(clazz, annotation);
		// Recursively search in superclasses...
		return (found == null && clazz.getSuperclass() != null) ? 
				ReflectUtils2.findAnnotation(
					annotation, clazz.getSuperclass()) : (A) found;
	}

	public static Field getField(Class<?> clazz, String name) {

		return ReflectUtils2.cache.getField(clazz, name);
	}

	/**
	 * Returns a declared field of a class.
	 */
	public static Field getDeclaredField(Class<?> clazz, String name) {

		return ReflectUtils2.cache.getDeclaredField(clazz, name);
	}

	/**
	 * Calls a method with no arguments.
	 */
	private static <T> T invokeNoArg(Class<?> clazz, 
									Object target, String name) {

		Method method = findMethod(clazz, name, (Class[])null);
		if (method == null) {
			throw new NullPointerException(String.format(
					"No such method (%s) for %s", name, clazz));
		}
		return (T) ReflectUtils2.invoke(method, target, (Object[])null);
	}
	
	private static <T> T invokeNoArg2(Class<?> clazz, 
									Object target, String name) {

		return invokeNoArg(clazz, target, name);
	}

	/**
	 * Calls a method with no arguments on the target.
	 */
	private static <T> T invokeNoArg(Object target, String name) {

		return invokeNoArg(target.getClass(), target, name);
	}

	/**
	 * Calls a static method with no arguments.
	 */
	private static <T> T invokeStatic(Class<?> clazz, String name) {

		return invokeNoArg(clazz, null, name);
	}

	private static <A extends Annotation> A getAnnotation(
			AnnotatedElement annotated, Class<A> annotation) {

		return (A) ReflectUtils2.cache.getAnnotation2(annotated, annotation);
	}

	private static <A extends Annotation> A 
		getDeclaredAnnotation(AnnotatedElement annotated, Class<A> annotation) {

		return ReflectUtils2.cache.getDeclaredAnnotation(annotated, annotation);
	}

	/**
	 * Returns the annotations of the AnnotatedElement.
	 */
	private static Collection<Annotation> getAnnotations(
											AnnotatedElement element) {

		return cache.getAnnotations2(element);
	}

	/**
	 * Returns all declared fields on the specified class and its
	 * 	superclasses.
	 * @param c
	 * 		The specified class.
	 * @return
	 * 		The declared fields defined on the class hierarchy.
	 */
	private static Collection<Field> getFieldList(Class<?> c) {

		return cache.getDeclaredFields(c);
	}
	
	private static String describeFields(Object obj, String delimiter) {

		StringBuilder result = new StringBuilder();
		Class<?> c = obj.getClass();
		Collection<Field> fields = cache.getDeclaredFields(c);
		for (Field field : fields) {
			if (Modifier.isPublic(field.getModifiers())) {
				// Every entry, including the last one, is followed by the delimiter, as in
				// "a=1;b=2;".
				result.append(field.getName()).append('=').append
								((Object) ReflectUtils2.getFieldValue(field, obj)).
								append(delimiter);
			}
		}
		return result.toString();
	}
	
	private static String describeFields(Object obj) {

		StringBuilder result = new StringBuilder();
		Class<?> c = obj.getClass();
		Collection<Field> fields = cache.getDeclaredFields(c);
		for (Field field : fields) {
			if (Modifier.isPublic(field.getModifiers())) {
				result.append(field.getName()).append('=').append
					((Object) ReflectUtils2.getFieldValue(field, obj)).
							append("\r\n");
			}
		}
		return result.toString();
	}

	private static boolean isPublicNonFinal(Field field) {
		int mod = field.getModifiers();
		return Modifier.isPublic(mod) && !Modifier.isFinal(mod);
	}

	private static Collection<Field> getAllFields(Class<?> c) {
	
		return ReflectUtils2.cache.getFields(c);
	}

	/**
	 * Given a class and a list of strings where the first parameter
	 * with index 0 is the name of the method to be called and the strings
	 * following are the parameters that are to be passed to the method,
	 * the method is called.
	 */
	private static void invokeWithStrings
				(Class<?> clazz, String[] stringParams) {

		try {
			// Element 0 is the method name and the rest are its arguments. For example, {"copy",
			// "a", "b"} looks up copy(String, String). An empty array fails here and is passed to
			// ErrorLog.
			String methodName = stringParams[0];
			int numParams = stringParams.length -1;
			Class<?>[] classParams = new Class[numParams];
			Object[] params = new Object[numParams];
			for (int i = 0; i < numParams; ++i) {
				classParams[i] = String.class;
				params[i] = stringParams[i + 1];
			}
			System.out.println("Invoking method " + methodName + 
					" on type " + clazz + " with parameters:");
			for (int i = 0; i < numParams; ++i) {
				Object param = params[i];
				System.out.println(param);
			}
			Method m = findMethod(clazz, methodName, classParams);
			if (m == null) {
				throw new RuntimeException("Method '" + methodName + "' with " + 
						numParams + " string parameters not found");
			}
			m.invoke(null, params);
		}
		catch (Exception e) {
			ErrorLog.rethrowException(e);
		}
	}

	private static boolean isAbstract(Class<?> c) {
		
		return Modifier.isAbstract(c.getModifiers());
	}

	private static boolean isStatic(Method method) {

		return Modifier.isStatic(method.getModifiers());
	}
	
	/**
	 * Values must have exactly the same class, so Integer 1 and Long 1 are unequal. Boxed
	 * primitives and strings use equals. Lists are compared element by element in order. Any other
	 * type is compared recursively on its public non-final fields only.
	 */
	private static boolean deepEquals(Object a, Object b) {
		boolean result = false;
		if (a == null && b == null) {
			result = true;
		} else if (a != null && b != null && a.getClass().
				equals(b.getClass())) {
			
			if (    a instanceof Boolean ||
			        a instanceof Byte ||
			        a instanceof Character ||
			        a instanceof Double ||
			        a instanceof Float ||
			        a instanceof Integer ||
			        a instanceof Long ||
			        a instanceof Short ||
			        a instanceof String) {
				result = a.equals(b);
			}
			else {
				if (a instanceof List) {
					List<?> listA = (List<?>) a, listB = (List<?>) b;
					if (listB.size() != listA.size()) {
						return result;
					}
					for (int i = 0; i < listA.size(); ++i) {
						if (!deepEquals(listA.get(i), listB.get(i))) {
							return result;
						}
					}
				} else {
					Class<?> c = a.getClass();
					Collection<Field> fields = cache.getFields(c);
					for (Field field : fields) {
						if (isPublicNonFinal(field)) {
							if (!deepEquals((Object) getFieldValue(field, a),
										(Object) getFieldValue(field, b))) {
								return result;
							}
						}
					}
				}
				result = true;
			}
		}
		return result;
	}

	/* Caching */

	/**
	 * Cache of the superclass chain of each class.
	 */
	static final Map<Class<?>, List<Class<?>>> superclassesCache = new HashMap<Class<?>, List<Class<?>>>();

	private static List<Class<?>> getClassHierarchy(Object obj) {

		Class<?> clazz = obj.getClass();
		// The cached list itself is returned, so a caller that modifies it changes what later
		// calls see. For String, the list is [String, Object].
		List<Class<?>> classes = superclassesCache.get(clazz);
		if (classes == null) {
			// The superClasses cache does not exist, so create it.
			classes = new ArrayList<Class<?>>(8);
			superclassesCache.put(clazz, classes);
			// Cache the superclasses values
			do {
				classes.add(clazz);
			} while ((clazz = clazz.getSuperclass()) != null);
		}
		return classes;
	}
	
	private static List<Class<?>> getClassHierarchy(Class<?> c) {
		
		Class<?> clazz = c;
		List<Class<?>> classes = superclassesCache.get(clazz);
		if (classes == null) {
			// The superClasses cache does not exist, so create it.
			classes = new ArrayList<Class<?>>(8);
			superclassesCache.put(clazz, classes);
			// Cache the superclasses values
			for (; clazz != null; clazz = clazz.getSuperclass()) {
				classes.add(clazz);
			}
		}
		return classes;
	}
	
	/**
	 * Creates a proxy for an interface with the specified 
	 * 	invocation handler.
	 * @param clazz
	 * 		The interface.
	 * @param h
	 * 		The invocation handler.
	 * @return
	 * 		The proxy instance.
	 */
	private static <T> T newProxy(Class<?> clazz, InvocationHandler h) {
		
		// Proxy creation requires the interface to be visible from the system class loader.
		return (T) Proxy.newProxyInstance(ClassLoader.getSystemClassLoader(), 
													new Class[] { clazz }, h);
	}
	
	/**
	 * Returns all interfaces of a class and its super classes.
	 * @param clazz
	 * 		The class.
	 * @return
	 * 		A list of the interfaces of the class and its super classes.
	 */
	private static List<Class<?>> getAllInterfaces(Class<?> clazz) {
		
		// A null class gives null rather than an empty list.
		if (clazz == null) {
			return null;
		} 
		HashSet<Class<?>> interfaces = new HashSet<Class<?>>();
		List<Class<?>> list = new LinkedList<Class<?>>();
		collectInterfaces(clazz, interfaces, list);
		return list;
	}
	
	private static void collectInterfaces(Class<?> clazz, 
			HashSet<Class<?>> interfaces, List<Class<?>> list) {

		Class<?> c = clazz;
		while (c != null) {
			for (Class<?> iface : c.getInterfaces()) {
				// The set keeps each interface to a single entry even when it is reachable by
				// several paths. Each interface is followed directly by its own superinterfaces,
				// depth first.
				if (interfaces.add(iface)) {
					list.add(iface);
					collectInterfaces(iface, interfaces, list);
				}
			}
			c = c.getSuperclass();		
		}
	}
	
	/**
	 * Compares by name only. Same-named fields from different classes compare as equal, so a
	 * sorted set keeps just one of them.
	 */
	public static final Comparator<Field> FIELD_NAME_COMPARATOR = new Comparator<Field>() {
		
		@Override
		public int compare(Field o1, Field o2) {
			return compareNames(o1, o2);
		}
		
		private int compareNames(Field first, Field second) {
			
			return first.getName().compareTo(second.getName());
		}
	};
	
	/**
	 * <code>Object.class.getMethod("equals", Object.class)</code>.
	 */
	public static final Method equalsMethod = 
			ReflectUtils2.cache.getMethod(Object.class, "equals", Object.class);
	
	/**
	 * <code>Object.class.getMethod("toString")</code>.
	 */
	public static final Method toStringMethod = findMethod(Object.class, "toString", new Class[0]);
}
