/*
 * Reflection helpers that copy public field values between objects, look up and invoke methods,
 * create instances and arrays, resolve generic type arguments, fill public fields from Properties,
 * deep-compare objects and list class hierarchies. Most lookups go through one static ReflectCache
 * shared by every method. The static block fills primitiveToWrapper, which isCompatibleType reads
 * when field copies mix primitive and boxed types. Failures are passed to LangUtils.rethrow or
 * LangUtils.fail, so the null returns after those calls are reached only if those helpers return
 * normally.
 */
package lorvario.util.reflect;

import static java.lang.reflect.Modifier.isAbstract;
import static java.lang.reflect.Modifier.isFinal;
import static java.lang.reflect.Modifier.isPublic;
import static java.lang.reflect.Modifier.isStatic;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import lorvario.util.convert.ValueParser;
import lorvario.util.lang.Filter;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;

/**
 * A Collection of static utility methods for dealing with fields/methods/types by using
 * reflection.
 *
 */
public final class ReflectionUtils {

    /**
     * Keys each primitive Class (for example int.class) to its wrapper class; void is not a key.
     * The static block below fills it.
     */
    static final Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap<Class<?>, Class<?>>();
    private static final ReflectCache cache = new ReflectCache();

    /**
     * Looked up through the single-parameter cache path, so it names Object.equals(Object).
     */
    public static final Method equalsMethod = cache.getMethodForParameter(Object.class, "equals", Object.class);
    /**
     * With only two arguments just the varargs overloads apply, and the Class-typed one is more
     * specific, so this asks the cache for toString with an empty parameter-type array.
     */
    public static final Method toStringMethod = findMethod(Object.class, "toString");
   

    /**
     * Creates a runnable adapter to the given method.
     */
    private static Runnable toRunnable(final Object target, final Method method, final Object[] args) {
        // The local class captures the final target, method and args. Because run cannot declare
        // checked exceptions, anything invoke throws, including InvocationTargetException wrapping
        // the method's own exception, goes to LangUtils.rethrow.
        class Adapter implements Runnable {
            public void run() {
                try {
                    method.invoke(target, args);
                } catch (Exception e) {
                    LangUtils.rethrow(e);
                }
            }
        }
        Adapter adapter = new Adapter();
        return adapter;
    }

    /**
     * Copies the values from all public fields of the source object to the target object. Only public fields
     * with same names from the source and the target object are copied.
     */
    private static void copyFields(Object source, Object target) {
        Class<?> sourceType = source.getClass();
        Class<?> targetType = target.getClass();

        Collection<Field> sourceFields = cache.getFields(sourceType);
        Collection<Field> targetFields = cache.getFields(targetType);

        try {

            for (Field sourceField : sourceFields) {
                // Only public source fields take part in this copy; non-public ones are skipped
                // even if the target has a field of that name.
                if (!isPublic(sourceField.getModifiers())) {
                    continue;
                }

                // Matches by simple name only, taking the first target field with that name in the
                // cache's collection.
                Field targetField = findField(sourceField.getName(), targetFields);

                if (targetField == null) {
                    continue;
                }

                if (!isPublic(targetField.getModifiers())) {
                    continue;
                }

                // The target must be able to hold the source type, counting boxing. For example a
                // source int field can go into a target Integer field, but a source int cannot go
                // into a target long.
                if (!isCompatibleType(targetField.getType(), sourceField.getType())) {
                    continue;
                }

                Object sourceValue = getFieldValue(sourceField, source);

                // Field.set rejects null for a primitive field, so a null source value leaves the
                // target's current value in place.
                if (sourceValue == null && targetField.getType().isPrimitive()) {
                    continue;
                }

                setFieldValue(targetField, sourceValue, target);
            }
        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
    }

    /**
     * Works like copyFields, except the filter replaces the public check on the source field. A
     * null filter accepts every source field, including private ones, which getFieldValue can
     * still read because it makes them accessible. The target field must still be public.
     */
    private static void copyFilteredFields(Object source, Object target, Filter<Field> filter) {
        Class<?> sourceType = source.getClass();
        Class<?> targetType = target.getClass();

        Collection<Field> sourceFields = cache.getFields(sourceType);
        Collection<Field> targetFields = cache.getFields(targetType);

        try {

            for (Field sourceField : sourceFields) {

                if (filter != null && !filter.accept(sourceField)) {
                    continue;
                }

                Field targetField = findField(sourceField.getName(), targetFields);

                if (targetField == null) {
                    continue;
                }

                if (!isPublic(targetField.getModifiers())) {
                    continue;
                }

                if (!isCompatibleType(targetField.getType(), sourceField.getType())) {
                    continue;
                }

                Object sourceValue = getFieldValue(sourceField, source);

                if (sourceValue == null && targetField.getType().isPrimitive()) {
                    continue;
                }

                setFieldValue(targetField, sourceValue, target);
            }
        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
    }

    /**
     * Indicates if the given types designate compatible types. Such compatible types are assignable from each other
     * taking boxing and unboxing into account.
     */
    private static boolean isCompatibleType(Class<?> targetType, Class<?> sourceType) {
        assert targetType != null;
        assert sourceType != null;

        // isAssignableFrom already covers identical types and reference widening, such as a Number
        // target with an Integer source.
        if (targetType.equals(sourceType) || targetType.isAssignableFrom(sourceType)) {
            return true;
        }

        // True only when exactly one side is primitive. Two different primitives, such as int and
        // long, fall through to false, so primitive widening is never allowed.
        if (sourceType.isPrimitive() ^ targetType.isPrimitive()) {

            // Swaps so that sourceType holds the primitive. Example: target int with source
            // Integer swaps to source int and target Integer, then int maps to Integer, giving
            // true.
            if (!sourceType.isPrimitive()) {
                Class<?> tmp = sourceType;
                sourceType = targetType;
                targetType = tmp;
            }
            return primitiveToWrapper.get(sourceType).equals(targetType);
        }

        return false;
    }

    static {
        primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
        primitiveToWrapper.put(Byte.TYPE, Byte.class);
        primitiveToWrapper.put(Character.TYPE, Character.class);
        primitiveToWrapper.put(Double.TYPE, Double.class);
        primitiveToWrapper.put(Float.TYPE, Float.class);
        primitiveToWrapper.put(Integer.TYPE, Integer.class);
        primitiveToWrapper.put(Long.TYPE, Long.class);
        primitiveToWrapper.put(Short.TYPE, Short.class);
    }

    /**
     * Linear scan that returns the first field whose name equals name, or null. A null name throws
     * NullPointerException.
     */
    private static Field findField(final String name, final Iterable<Field> fields) {
        for (Field field : fields) {
            if (name.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    /**
     * Uses the runtime class of target, so methods of the subclass are found.
     */
    private static Method findMethod(Object target, String name, Class<?>... paramTypes) {
        return findMethod(target.getClass(), name, paramTypes);
    }

    public static Method findMethod(Class<?> targetType, String name, Class<?>... paramTypes) {
        return cache.getMethod(targetType, name, paramTypes);
    }

    /**
     * A call with exactly one Class argument resolves here, without varargs, and uses the cache's
     * single-parameter lookup instead of getMethod.
     */
    private static Method findMethod(Class<?> targetType, String name, Class<?> paramType) {
        return cache.getMethodForParameter(targetType, name, paramType);
    }


    /**
     * Passes a null parameter-type array rather than an empty one, so which method is found
     * depends on how the cache handles null. A miss throws NullPointerException naming the method
     * and target.
     */
    private static Method requireMethod(Object target, String name) {
        Method method = findMethod(target.getClass(), name, (Class<?>[])null);

        if (method == null) {
            throw new NullPointerException("Method '" + name + "' not found on target '" + target + "'");
        }

        return method;
    }

    /**
     * Same lookup and failure message as requireMethod.
     */
    private static Method findRequiredMethod(final Object target, final String name) {
        Method method = findMethod(target.getClass(), name, (Class<?>[])null);

        if (method == null) {
            throw new NullPointerException("Method '" + name + "' not found on target '" + target + "'");
        }

        return method;
    }

    /**
     * A plain int third argument resolves to this overload and looks the method up by parameter
     * count rather than by parameter types.
     */
    public static Method findMethod(final Class<?> targetType, final String name, final int paramCount) {
        return cache.findMethodByArgCount(targetType, name, paramCount);
    }

    /**
     * When name is non-null it wins over targetType and the class is loaded through loadClass.
     * getConstructor needs a public no-argument constructor. The cast to T is unchecked, so a
     * wrong T shows up as ClassCastException at the caller's assignment.
     */
    private static <T> T newInstance(Class<?> targetType, String name) {
        T target = null;
        try {
            Class<?> type = name != null ? loadClass(name) : targetType;
            Constructor<?> constructor = type.getConstructor();
            target = (T)constructor.newInstance();
        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
        return target;
    }

    private static <T> T newInstanceOrNull(Class<?> targetType, String name) {
        return newInstance(targetType, name);
    }

    public static <T> T newInstance(Class<?> targetType) {
        return newInstance(targetType, null);
    }

    public static <T> T newInstanceByName(String name) {
        return newInstance(null, name);
    }

    /**
     * forName with initialize set to true runs the class's static initializers. Catching Throwable
     * also routes errors such as ExceptionInInitializerError and NoClassDefFoundError to
     * LangUtils.fail, together with the requested name.
     */
    public static <T> Class<T> loadClass(String name) {
        Class<T> type = null;
        try {
            ClassLoader classLoader = LangUtils.classLoader;
            type = (Class<T>)Class.forName(name, true, classLoader);
        } catch (Throwable e) {
            LangUtils.fail("Class retrieval failed for name: " + name, e);
        }
        return type;
    }

    /**
     * The IllegalArgumentException thrown for a type that is not assignable is caught by the same
     * catch and handed to rethrow. For example, asking for Runnable by the name of a class that
     * does not implement it ends there.
     */
    private static <T> Class<T> loadAssignableClass(Class<T> assignableFrom, String name) {
        Class<T> type = null;
        try {
            type = (Class<T>)Class.forName(name, true, LangUtils.classLoader);
            if (!assignableFrom.isAssignableFrom(type)) {
                throw new IllegalArgumentException(assignableFrom + " is not assignable from " + type);
            }
        } catch (Exception e) {
            LangUtils.rethrow(e);
            type = null;
        }
        return type;
    }

    /**
     * componentType must be a reference type. For int.class the created int[] is not an Object[],
     * so the erased cast fails. A negative size throws NegativeArraySizeException.
     */
    private static <T> T[] createArray(Class<T> componentType, int size) {
        return (T[])Array.newInstance(componentType, size);
    }

    public static <T> T[] newArray(Class<T> componentType, int size) {
        return (T[])Array.newInstance(componentType, size);
    }

    /**
     * Retrieves the value of the given field.
     */
    public static <T> T getFieldValue(Field field, Object target) {
        // Accessibility is switched on so private fields can be read, and the finally block
        // switches it back off after every read. For a static field target is ignored.
        field.setAccessible(true);
        try {
            return (T)field.get(target);
        } catch (Exception e) {
            LangUtils.fail("Failed to retrieve value of field " + field + " on target " + target, e);
        } finally {
            field.setAccessible(false);
        }
        return null;
    }

    /**
     * Sets the value of a field for a given target objects.
     */
    public static void setFieldValue(Field field, Object value, Object target) {
        // The final-field check runs only when assertions are enabled. The accessible flag is
        // reset in finally, as in getFieldValue.
        assert !isFinal(field.getModifiers()) : "Must not set assign final field value: " + field;
        field.setAccessible(true);
        try {
            field.set(target, value);
        } catch (Exception e) {
            LangUtils.fail("Failed to set value of field " + field + " on target " + target, e);
        } finally {
            field.setAccessible(false);
        }
    }

    public static Object invokeMethod(final Method method, final Object target, Object... args) {
        Object result = null;
        try {
            // A null target is valid only for static methods. Exceptions thrown by the method
            // itself arrive wrapped in InvocationTargetException.
            result = method.invoke(target, args);
        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
        return result;
    }

    private static Object invokeMethod(final Method method, final Object target) {
        // Method.invoke treats a null argument array as empty for a method with no parameters.
        return invokeMethod(method, target, (Object[])null);
    }

    public static <T> Class<T> getTypeArgument(Object target) {
        // Reads the generic superclass of the runtime class. Example: for an anonymous subclass
        // new Base<String>() {} this is Base<String>, and index 0 resolves to String.class.
        final Type type = target.getClass().getGenericSuperclass();
        return resolveTypeArgument(type, 0);
    }

    public static <T> Class<T> getTypeParameter(Object target) {
        return getTypeArgument(target);
    }

    public static <T> Class<T> getFieldTypeArgument(Field field) {
        // For a List<Integer> field this yields Integer.class. For a raw List the generic type is
        // the plain List class, whose generic superclass is null, so null is returned.
        Type type = field.getGenericType();
        return resolveTypeArgument(type, 0);
    }

    private static <T> Class<T> getFieldTypeArgument(final Field field, final int index) {
        Type type = field.getGenericType();
        return resolveTypeArgument(type, index);
    }

    /**
     * Walks up the generic superclass chain until a type argument at the given index can be resolved to a class.
     */
    public static <T> Class<T> resolveTypeArgument(Type type, int index) {
        Class<T> resolvedType = null;
        try {
            // Each pass either resolves the argument, or climbs one level when type is a plain
            // Class, or gives up by setting type to null. The loop therefore ends at the first
            // parameterized type it meets.
            do {
                if (type instanceof ParameterizedType) {
                    ParameterizedType pType = (ParameterizedType)type;
                    Type[] types = pType.getActualTypeArguments();
                    // An index past the declared arguments throws ArrayIndexOutOfBoundsException,
                    // which is not caught here.
                    Type typeArg = types[index];
                    if (typeArg instanceof Class) {
                        Class<T> genericsClass = (Class<T>)typeArg;
                        resolvedType = genericsClass;
                    } else if (typeArg instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType)typeArg;
                        if (parameterizedType.getRawType() instanceof Class) {
                            Class<Object> rawType = (Class<Object>)parameterizedType.getRawType();
                            resolvedType = (Class<T>)rawType;
                        }
                    } else {
                        // A type variable or wildcard ends the search with null, for instance
                        // class Foo<T> extends Base<T>. The search does not keep climbing in that
                        // case.
                        type = null;
                    }
                } else if (type instanceof Class) {
                    // A non-generic class is skipped by moving to its own generic superclass.
                    // Object's superclass is null, so the walk stops there.
                    type = ((Class<?>)type).getGenericSuperclass();
                } else {
                    type = null;
                }

                if (type == null) {
                    return null;
                }
            } while (resolvedType == null);
        } catch (TypeNotPresentException e) {
            // getActualTypeArguments throws TypeNotPresentException when an argument class cannot
            // be loaded. The message of the ClassNotFoundException cause is taken as the class
            // name and retried with LangUtils.classLoader.
            String className = ((ClassNotFoundException)e.getCause()).getMessage();
            try {
                resolvedType = (Class<T>)Class.forName(className, true, LangUtils.classLoader);
            } catch (Exception e1) {
                LangUtils.rethrow(e1);
            }
        }
        // Unresolvable types already returned null inside the loop. This exception is reached only
        // when the retry after TypeNotPresentException leaves resolvedType null.
        if (resolvedType == null) {
            throw new NullPointerException("Unable to resolve generic type for '" + type + "' at index '" + index + "'");
        }
        return resolvedType;
    }

    public static <A extends Annotation> A findAnnotation(final Class<A> ann, final Class<?> c) {
        // The cast selects the AnnotatedElement overload, which asks the cache. This method itself
        // climbs only the superclass chain, not interfaces, and returns null after passing Object.
        A annotation = findAnnotation((AnnotatedElement)c, ann);
        if (annotation == null && c.getSuperclass() != null) {
            annotation = findAnnotation(ann, c.getSuperclass());
        }
        return annotation;
    }

    /**
     * Performs a lookup for a field with the given <code>name</code> in the given <code>targetType</code>.
     */
    public static Field findField(Class<?> targetType, String name) {
        return cache.getField(targetType, name);
    }

    /**
     * Performs a lookup for a field with the given <code>name</code> in the given <code>targetType</code>.
     */
    public static Field findDeclaredField(Class<?> targetType, String name) {
        return cache.getDeclaredField(targetType, name);
    }

    private static <T> T invokeMethodByName(final Class<?> targetType, final Object target, final String methodName) {
        // A null parameter-type array is passed as in requireMethod, and a miss throws
        // NullPointerException with the method name and type. The method is invoked with no
        // arguments.
        Method method = findMethod(targetType, methodName, (Class<?>[])null);
        if (method == null) {
            throw new NullPointerException(String.format("No such method (%s) for %s", methodName, targetType));
        }
        return (T)invokeMethod(method, target, (Object[])null);
    }

    private static <T> T invokeNamedMethod(final Class<?> targetType, final Object target, final String methodName) {
        return invokeMethodByName(targetType, target, methodName);
    }


    private static <T> T invokeMethodByName(final Object target, final String methodName) {
        return invokeMethodByName(target.getClass(), target, methodName);
    }


    private static <T> T invokeStaticMethod(Class<?> targetType, String method) {
        // A null target works only for static methods. For an instance method, Method.invoke
        // throws NullPointerException, which goes to rethrow.
        return invokeMethodByName(targetType, null, method);
    }

    public static <A extends Annotation> A findAnnotation(AnnotatedElement element, final Class<A> type) {
        return cache.getAnnotation(element, type);
    }

    public static <A extends Annotation> A findDeclaredAnnotation(AnnotatedElement element, final Class<A> type) {
        return cache.getDeclaredAnnotation(element, type);
    }

    public static Collection<Annotation> getAnnotations(AnnotatedElement element) {
        return cache.getAnnotations(element);
    }

    public static Collection<Field> getFields(Class<?> clazz) {
        // Returns the cache's declared fields, whereas getSortedFields below returns
        // cache.getFields, the collection that the copy, property-loading and equality code use.
        return cache.getDeclaredFields(clazz);
    }

    private static String dumpFields(Object target, String delimiter) {
        StringBuilder sb = new StringBuilder();
        Class<?> type = target.getClass();
        Collection<Field> fields = cache.getDeclaredFields(type);
        for (Field field : fields) {
            if (!isPublic(field.getModifiers())) {
                continue;
            }
            // Appends name=value followed by the delimiter after every field, the last one
            // included. For example, fields a=1 and b=x with ", " give "a=1, b=x, ". Public static
            // fields are included because the target is ignored when reading them.
            sb.append(field.getName()).append('=').append((Object)getFieldValue(field, target)).append(delimiter);
        }
        return sb.toString();
    }

    private static String dumpFields(Object target) {
        StringBuilder sb = new StringBuilder();
        Class<?> type = target.getClass();
        Collection<Field> fields = cache.getDeclaredFields(type);
        for (Field field : fields) {
            if (!isPublic(field.getModifiers())) {
                continue;
            }
            // Same output as the delimiter version, with a CRLF after each entry.
            sb.append(field.getName()).append('=').append((Object)getFieldValue(field, target)).append("\r\n");
        }
        return sb.toString();
    }

    public static boolean isPublicInstanceField(final Field field) {
        int modifiers = field.getModifiers();
        // Final fields are not excluded, only non-public and static ones.
        return isPublic(modifiers) && !isStatic(modifiers);
    }

    public static Collection<Field> getSortedFields(Class<?> clazz) {
        return cache.getFields(clazz);
    }

    /**
     * Loads properties values to the provided object.
     */
    public static void loadProperties(Object target, Properties props, String prefix) {
        ValueParser valueParser = new ValueParser();
        Class<?> type = target.getClass();
        Collection<Field> fields = cache.getFields(type);

        for (Field field : fields) {
            if (!isPublicInstanceField(field)) {
                continue;
            }

            String propName;
            // The prefix is joined with no separator, so a prefix of "db." and a field named port
            // look up "db.port".
            if (prefix == null) {
                propName = field.getName();
            } else {
                propName = prefix + field.getName();
            }
            // Properties absent from the table leave the field untouched. containsKey, inherited
            // from Hashtable, does not consult the defaults, so a key present only in defaults is
            // skipped even though getProperty would find it.
            if (!props.containsKey(propName)) {
                continue;
            }

            String propValue = props.getProperty(propName);
            Object value;
            // Only fields declared exactly as List take this path. ArrayList- or Collection-typed
            // fields are handed to the parser as a single value.
            if (List.class.equals(field.getType())) {
                // The element type comes from the field's first generic argument, so List<Integer>
                // parses each piece as Integer. A fresh ArrayList replaces any list the field
                // already held.
                Class<?> cType = getFieldTypeArgument(field);
                ArrayList<Object> list = new ArrayList<Object>();
                value = list;

                String[] values = StringUtils.splitCommaTrimmed(propValue);
                for (String val : values) {
                    list.add(valueParser.parse(val, cType));
                }

            } else {
                value = valueParser.parse(propValue, field.getType());
            }
            setFieldValue(field, value, target);
        }
    }

    public static void loadProperties(Object target, Properties props) {
        loadProperties(target, props, null);
    }

    public static void invokeCommand(Class<?> type, String[] args) {
        try {
            // Empty args throws ArrayIndexOutOfBoundsException here, which the catch hands to
            // rethrow.
            String methodName = args[0];

            // Every remaining argument becomes a String parameter. Example: {"run", "a", "b"}
            // looks for run(String, String) and calls it with "a" and "b".
            int count = args.length - 1;

            Class<?>[] types = new Class<?>[count];
            Object[] values = new Object[count];

            for (int i = 0; i < count; ++i) {
                types[i] = String.class;
                values[i] = args[i + 1];
            }

            System.out.println("Invoking method " + methodName + " on type " + type + " with parameters:");
            for (int i = 0; i < count; ++i) {
                Object value = values[i];
                System.out.println(value);
            }

            // The array argument selects the varargs overload even when count is 1. Invoking with
            // a null target below requires the method to be static.
            Method m = findMethod(type, methodName, types);
            if (m == null) {
                throw new RuntimeException("Method '" + methodName + "' with " + count + " string parameters not found");
            }
            m.invoke(null, values);
        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
    }

    public static boolean isAbstractClass(Class<?> type) {
        return isAbstract(type.getModifiers());
    }

    private static boolean isStaticMethod(Method m) {
        return Modifier.isStatic(m.getModifiers());
    }

    /**
     * Deeply compares two objects of the same type for equality by comparing their primitive, boxed and String
     * values and their public instance field values recursively.
     */
    private static boolean deepEquals(Object o1, Object o2) {

        // The checks run in order: both null, one null, exact class match, value types, lists,
        // then public instance fields.
        if (o1 == null && o2 == null) {
            return true;
        }

        if (o1 == null || o2 == null) {
            return false;
        }

        // Needs the exact same runtime class, so Integer 1 and Long 1 are unequal, and so are an
        // ArrayList and a LinkedList with equal elements.
        if (!o1.getClass().equals(o2.getClass())) {
            return false;
        }

        if (o1 instanceof Boolean || o1 instanceof Byte || o1 instanceof Character || o1 instanceof Double
                || o1 instanceof Float || o1 instanceof Integer || o1 instanceof Long || o1 instanceof Short
                || o1 instanceof String) {
            return o1.equals(o2);
        }

        // Lists are compared by size, then element by element through this same method, so nested
        // objects are compared deeply as well.
        if (o1 instanceof List<?>) {
            List<?> list1 = (List<?>)o1;
            List<?> list2 = (List<?>)o2;

            if (list2.size() != list1.size()) {
                return false;
            }

            for (int i = 0; i < list1.size(); ++i) {
                if (!deepEquals(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
            return true;
        }

        Class<?> type = o1.getClass();
        Collection<Field> fields = cache.getFields(type);

        // An object whose class has no public instance fields in the cache's collection compares
        // equal to any other instance of the same class.
        for (Field field : fields) {

            if (!isPublicInstanceField(field)) {
                continue;
            }

            Object value1 = getFieldValue(field, o1);
            Object value2 = getFieldValue(field, o2);

            if (!deepEquals(value1, value2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keyed by class, holding that class followed by each superclass up to Object. Both
     * getClassHierarchy overloads share it and return the cached list itself, so a caller that
     * changes the list changes later results too.
     */
    static final Map<Class<?>, List<Class<?>>> hierarchyCache = new HashMap<Class<?>, List<Class<?>>>();

    public static List<Class<?>> getClassHierarchy(Object target) {
        Class<?> type = target.getClass();
        List<Class<?>> hierarchy = hierarchyCache.get(type);
        if (hierarchy != null) {
            return hierarchy;
        }

        // The empty list is stored before it is filled, and the loop then fills that stored
        // instance. Example: ArrayList gives [ArrayList, AbstractList, AbstractCollection,
        // Object]. Interfaces are not included.
        hierarchyCache.put(type, hierarchy = new ArrayList<Class<?>>(8));
        while (type != null) {
            hierarchy.add(type);
            type = type.getSuperclass();
        }
        return hierarchy;
    }

    private static List<Class<?>> getClassHierarchy(Class<?> type) {
        List<Class<?>> hierarchy = hierarchyCache.get(type);
        if (hierarchy != null) {
            return hierarchy;
        }

        hierarchyCache.put(type, hierarchy = new ArrayList<Class<?>>(8));
        while (type != null) {
            hierarchy.add(type);
            type = type.getSuperclass();
        }
        return hierarchy;
    }

    /**
     * A comparator that sorts fields based on their declared names.
     */
    public static final Comparator<Field> fieldNameComparator = new Comparator<Field>() {
        public int compare(Field o1, Field o2) {
            return compareFieldNames(o1, o2);
        }

        private int compareFieldNames(Field o1, Field o2) {
            // Plain String.compareTo, so ordering is by UTF-16 code units and upper case sorts
            // before lower case. Same-named fields from different classes compare as 0.
            return o1.getName().compareTo(o2.getName());
        }
    };


    public static <T> T newProxy(Class<?> intf, final InvocationHandler h) {
        // intf must be an interface visible to the system class loader, otherwise newProxyInstance
        // throws IllegalArgumentException. Every call on the proxy goes to h, and the result is
        // cast unchecked to T.
        Object proxy = Proxy.newProxyInstance(ClassLoader.getSystemClassLoader(), new Class<?>[] {intf}, h);
        return (T)proxy;
    }
}
