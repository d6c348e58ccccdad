package lorvario.util.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Caches reflection resources.
 * 
 */
final class ReflectCache {

	private abstract static class DelegatingElement<T extends AnnotatedElement> implements AnnotatedElement {

		protected T element;

		public DelegatingElement(T element) {
			this.element = element;
		}

		private T getElement() {
			return element;
		}

		private void setElement(T element) {
			this.element = element;
		}

		/**
		 * The hash comes from the wrapped element, so two wrappers of the same field land in the
		 * same bucket and stay consistent with equals.
		 */
		public int hashCode() {
			return element.hashCode();
		}

		public String toString() {
			return element.toString();
		}

		public boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
			return element.isAnnotationPresent(annotationClass);
		}

		public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
			return element.getAnnotation(annotationClass);
		}

		public Annotation[] getAnnotations() {
			return element.getAnnotations();
		}

		public Annotation[] getDeclaredAnnotations() {
			return element.getDeclaredAnnotations();
		}

		public abstract boolean equals(Object obj);

	}

	private static final class FieldElement extends DelegatingElement<Field> {

		public FieldElement(Field field) {
			super(field);
		}

		/**
		 * Implements the equality of {@link DelegatingElement} by comparing
		 * declaring classes, names and types of the elements.
		 */
		@Override
		public final boolean equals(Object obj) {
			if (obj == null || !(obj instanceof FieldElement))
				return false;

			Field other = ((FieldElement) obj).element;
			// The identity check first skips the three comparisons when the same Field object is
			// passed again.
			return this.element == other
					|| (this.element.getDeclaringClass().equals(other.getDeclaringClass()) && this.element.getName()
							.equals(other.getName()) && this.element.getType().equals(other.getType()));
		}

	}

	/**
	 * Cache of annotations found on classes, methods and other reflective
	 * elements. It's a nested map where the outer map uses
	 * {@link AnnotatedElement} instances as keys and the values are the inner
	 * maps. The inner map in turn uses {@link Class} instances as keys and the
	 * actual annotations as values. If there are no annotations on a particular
	 * element, the inner map will be empty.
	 */
	private final Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> annotationCache;

	/**
	 * Cache of declared annotations.
	 */
	private final Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> declaredAnnotationCache;

	/**
	 * The cache of fields for all classes that have been introspected.
	 */
	private final Map<Class<?>, Map<String, Field>> fieldCache;

	private final Map<Class<?>, Map<String, Field>> declaredFieldCache;

	/**
	 * Caches the methods that were found, keyed by method key.
	 */
	private final Map<String, Method> methodCache;

	/**
	 * Contains the keys of nonexistent methods, so that we can cache which
	 * methods do not exist for a certain class.
	 */
	private final HashSet<String> missingMethodKeys;

	/**
	 * This cache is for storing method lists of a classes.
	 */
	private final Map<Class<?>, Method[]> publicMethodCache;

	private final Map<Class<?>, Set<Field>> fieldSetCache;

	private final Map<Class<?>, Set<Field>> declaredFieldSetCache;

	/**
	 * None of these maps is synchronized, so sharing one instance between threads needs outside
	 * locking.
	 */
	public ReflectCache() {
		annotationCache = new HashMap<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>>();
		declaredAnnotationCache = new HashMap<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>>();
		fieldCache = new HashMap<Class<?>, Map<String, Field>>();
		declaredFieldCache = new HashMap<Class<?>, Map<String, Field>>();
		methodCache = new HashMap<String, Method>();
		missingMethodKeys = new HashSet<String>();
		publicMethodCache = new HashMap<Class<?>, Method[]>();
		fieldSetCache = new HashMap<Class<?>, Set<Field>>();
		declaredFieldSetCache = new HashMap<Class<?>, Set<Field>>();
	}

	/**
	 * The returned set is the cached instance shared by all callers; modifying it changes what
	 * later calls see.
	 */
	public final Collection<Field> getFields(Class<?> c) {
		loadFields(c, false);
		return fieldSetCache.get(c);
	}

	public final Field getField(Class<?> c, String name) {
		Map<String, Field> fieldCacheC = loadFields(c, false).get(c);
		return fieldCacheC.get(name);
	}

	public final Collection<Field> getDeclaredFields(Class<?> c) {
		loadFields(c, true);
		return declaredFieldSetCache.get(c);
	}

	public final Field getDeclaredField(Class<?> c, String name) {
		Map<String, Field> fieldCacheC = loadFields(c, true).get(c);
		return fieldCacheC.get(name);
	}

	public final Collection<Annotation> getAnnotations(AnnotatedElement element) {
		element = wrap(element);
		Map<Class<? extends Annotation>, Annotation> annotationCacheE = loadAnnotations(element, false)
				.get(element);
		return annotationCacheE.values();
	}

	@SuppressWarnings("unchecked")
	// In getAnnotation(), the cache is guaranteed to only hold elements of type
	// A if pulled by key annotationClass. That's why the cast is safe.
	public final <A extends Annotation> A getAnnotation(AnnotatedElement element, Class<A> annotationClass) {
		element = wrap(element);
		Map<Class<? extends Annotation>, Annotation> annotationCacheE = loadAnnotations(element, false)
				.get(element);
		return (A) annotationCacheE.get(annotationClass);
	}

	/**
	 * Fields are cache keys only as FieldElement wrappers, so every Field lookup must pass through
	 * here first or it misses the entries stored under the wrapper.
	 */
	private static AnnotatedElement wrap(AnnotatedElement element) {
		if (element instanceof Field) {
			element = new FieldElement((Field) element);
		}
		return element;
	}

	private Collection<Annotation> getDeclaredAnnotations(AnnotatedElement element) {
		element = wrap(element);
		Map<Class<? extends Annotation>, Annotation> annotationCacheF = loadAnnotations(element, true).get(
				element);
		return annotationCacheF.values();
	}

	public final <A extends Annotation> A getDeclaredAnnotation(AnnotatedElement element,
			Class<A> annotationClass) {
		element = wrap(element);

		@SuppressWarnings("unchecked")
		// cast guaranteed to be safe due to retrieval by key annotationClass
		A result = (A) loadAnnotations(element, true).get(element).get(annotationClass);
		return result;
	}

	private boolean hasAnnotation(AnnotatedElement element, Class<? extends Annotation> annotationClass) {
		element = wrap(element);
		Map<Class<? extends Annotation>, Annotation> annotationCacheB = loadAnnotations(element, false)
				.get(element);
		return annotationCacheB.containsKey(annotationClass);
	}

	/**
	 * Loads the annotations into the cache for the given element, unless they
	 * are cached already.
	 * 
	 * @param element
	 *            the element in question
	 * @param declaredOnly
	 *            if {@code true}, declared annotations of this elements are
	 *            loaded, {@code false} loads all annotations
	 * @return the cache holding the annotations for the element
	 */
	private Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> loadAnnotations(
			AnnotatedElement element, boolean declaredOnly) {
		Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> map;
		map = declaredOnly ? declaredAnnotationCache : annotationCache;

		// Stored values are never null, since elements without annotations get an empty map, so
		// null here only means the element has not been loaded yet.
		if (map.get(element) == null) {
			Annotation[] anns;
			if (declaredOnly) {
				anns = element.getDeclaredAnnotations();
			} else {
				anns = element.getAnnotations();
			}
			// An element without annotations gets an immutable empty map; lookups then return null
			// and values() is empty.
			if (anns == null || anns.length == 0) {
				map.put(element, Collections.<Class<? extends Annotation>, Annotation> emptyMap());
			} else {
				Map<Class<? extends Annotation>, Annotation> annotations = new HashMap<Class<? extends Annotation>, Annotation>(
						anns.length);
				// Entries are keyed by annotation type, which getAnnotation relies on for its
				// unchecked cast.
				for (Annotation ann : anns) {
					annotations.put(ann.annotationType(), ann);
				}
				map.put(element, annotations);
			}
		}
		return map;
	}

	/**
	 * Loads the fields of the given class into the cache, unless they are
	 * cached already.
	 * 
	 * @param clazz
	 *            the class to be inspected
	 * @param declaredAndSuper
	 *            {@code true} to load the fields declared by the given class
	 *            ({@link Class#getDeclaredFields()}); {@code false} to load its
	 *            public fields, including inherited ones
	 *            ({@link Class#getFields()})
	 * @return the cache holding the fields for the class
	 */
	private Map<Class<?>, Map<String, Field>> loadFields(Class<?> clazz, boolean declaredAndSuper) {
		Map<Class<?>, Map<String, Field>> map = declaredAndSuper ? declaredFieldCache : fieldCache;
		if (map.get(clazz) == null) {
			Field[] fields;
			Set<Field> fieldsFlattened;
			if (declaredAndSuper) {
				fields = clazz.getDeclaredFields();
				fieldsFlattened = declaredFieldSetCache.get(clazz);
				if (fieldsFlattened == null) {
					fieldsFlattened = new HashSet<Field>(fields == null ? 0 : fields.length);
				}
			} else {
				fields = clazz.getFields();
				fieldsFlattened = fieldSetCache.get(clazz);
				if (fieldsFlattened == null) {
					fieldsFlattened = new HashSet<Field>(fields == null ? 0 : fields.length);
				}
			}

			Map<String, Field> fieldsMap;
			// A class without fields maps to an immutable empty map, so getField returns null for
			// any name.
			if (fields == null || fields.length == 0) {
				fieldsMap = Collections.emptyMap();
			} else {
				fieldsMap = new HashMap<String, Field>(fields.length);
				for (Field field : fields) {
					// Every field goes into the set, including ones shadowed in the name map, so
					// getFields() can return more entries than getField() can reach by name.
					fieldsFlattened.add(field);
					// only add field to map if there is no such field already
					// in map, or if it was declared in the same or a child
					// class
					Field oldField = fieldsMap.get(field.getName());
					// When names collide, a field from the same or a more derived class replaces
					// the one already held, so the map keeps the most derived declaration. For
					// example, if A declares public x and B extends A redeclares it,
					// getField(B.class, "x") returns B's x in whatever order getFields() lists
					// them.
					if (oldField == null
							|| oldField.getDeclaringClass().isAssignableFrom(field.getDeclaringClass())) {
						fieldsMap.put(field.getName(), field);
					}
				}
			}
			// The name map and the field set are stored in the same load, so getField and
			// getFields always describe the same fields.
			map.put(clazz, fieldsMap);

			if (declaredAndSuper) {
				declaredFieldSetCache.put(clazz, fieldsFlattened);
			} else {
				fieldSetCache.put(clazz, fieldsFlattened);
			}
		}
		return map;
	}

	public final Method getMethod(Class<?> clazz, String name, Class<?>... paramTypes) {
		String key = buildMethodKey(clazz, name, paramTypes);

		Method result = methodCache.get(key);

		// A null result means either not looked up yet or recorded as missing. The missing set
		// tells these apart, so a failed lookup is not repeated through NoSuchMethodException.
		if (result == null) {
			// check, whether the method is marked as very missing
			if (missingMethodKeys.contains(key)) {
				result = null;
			}
			// the method is not known so far => try to find it out
			else {
				try {
					result = clazz.getMethod(name, paramTypes);
				} catch (NoSuchMethodException t) {
				}
				// A failed lookup leaves result null, which records the key as missing rather than
				// caching a method.
				cacheMethod(key, result);
			}
		}
		return result;
	}

	/**
	 * Searches for the public method with the given name and single parameter
	 * type under the given Class. Stores the result into the caches, also
	 * when no such method exists.
	 * 
	 * @param clazz
	 *            the class, where the method is searched
	 * @param name
	 *            the name of the method (without signature)
	 * @param parameterType
	 *            the argument of the method. If it is {@code null} it is left
	 *            out of the cache key
	 */
	public final Method getMethodForParameter(Class<?> clazz, String name, Class<?> parameterType) {
		// With a null parameter type the key is "Class:name", the same key getMethod builds for no
		// parameter types, so both methods share that cache entry.
		String key = buildMethodKeyForParameter(clazz, name, parameterType);
		Method result;

		// search for the method in the cache
		result = methodCache.get(key);

		// the method is not in the cache
		if (result == null) {
			// check, whether the method is marked as very missing
			if (missingMethodKeys.contains(key)) {
				result = null;
			} else {
				try {
					result = parameterType == null ? clazz.getMethod(name) : clazz.getMethod(name, parameterType);
				} catch (NoSuchMethodException e) {
				}
				cacheMethod(key, result);
			}
		}
		return result;
	}

	private void cacheMethod(String key, Method method) {
		if (method == null) {
			missingMethodKeys.add(key);
		} else {
			methodCache.put(key, method);
		}
	}

	/**
	 * Looks for a method in a class, which has given name and parameter type
	 * count.
	 * 
	 * @param clazz
	 *            the class, which will be searched
	 * @param name
	 *            the name of the method
	 * @param parameterCount
	 *            the argument counter
	 * @return null if no such method
	 */
	public final Method findMethodByArgCount(Class<?> clazz, String name, int parameterCount) {
		// get the public methods of the given class
		Method[] methods = getPublicMethods(clazz);
		// find the method with the given name and argument counter
		for (Method element : methods) {
			// This returns the first match in getMethods() order, which is unspecified, so with
			// several overloads of equal arity any one of them may come back.
			if (element.getParameterTypes().length == parameterCount && element.getName().equals(name)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * The cached array is returned as is and shared between callers, so it must not be modified.
	 */
	private Method[] getPublicMethods(Class<?> clazz) {
		Method[] result = publicMethodCache.get(clazz);
		if (result == null) {
			result = clazz.getMethods();
			publicMethodCache.put(clazz, result);
		}
		return result;
	}

	/**
	 * Builds a method key for the given class name, method name and parameter
	 * types. Overloaded methods are taken into account.
	 * 
	 * @param className
	 *            the class declaring the method
	 * @param methodName
	 *            the name of the method
	 * @param args
	 *            the parameter types, may be {@code null}
	 * @return a string key for the method
	 */
	private static String buildMethodKey(Class<?> className, String methodName, Class<?>... args) {
		// The key joins the class name, the method name and each parameter type name with ':'. For
		// example, class a.B, method m and parameters int and String give
		// "a.B:m:int:java.lang.String", so overloads get distinct keys. A null args array gives
		// the same key as an empty one.
		StringBuilder result = new StringBuilder(256);
		result.append(className.getName());
		result.append(':');
		result.append(methodName);
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				result.append(':');
				result.append(args[i].getName());
			}
		}
		return result.toString();
	}

	private static String buildMethodKeyForParameter(Class<?> className, String name, Class<?> parameter) {
		StringBuilder result = new StringBuilder(128);
		result.append(className.getName());
		result.append(':');
		result.append(name);
		if (parameter != null) {
			result.append(':');
			result.append(parameter.getName());
		}

		return result.toString();
	}

}
