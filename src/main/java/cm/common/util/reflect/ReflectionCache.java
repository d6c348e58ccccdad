/*
 * Memoizes reflection lookups per instance. It caches fields by class, split into public
 * (Class.getFields) and declared (Class.getDeclaredFields) views; annotations by element, split
 * the same way; and public methods by a string key built from class, method name and parameter
 * type names. Each lookup fills its cache on the first request for a key and then answers from it,
 * and method lookups also record failed keys, so a miss reaches Class.getMethod only once per key.
 * Field elements are wrapped before they serve as annotation keys, so key equality follows the
 * wrapper's equals. All state lives in plain HashMaps owned by the instance.
 */
package cm.common.util.reflect;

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

final class ReflectionCache {

    /**
     * The annotationCache contains all annotations found for a given key
     * (AnnotatedElement), mapped by the annotation type.
     */
    private final Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> annotationCache = new HashMap<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>>();

    /**
     * Same shape as annotationCache, but filled from getDeclaredAnnotations.
     */
    private final Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> declaredAnnotationCache = new HashMap<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>>();

    /**
     * Class to public fields (getFields, inherited ones included) by name, holding one field per
     * name as chosen in cacheFields.
     */
    private final Map<Class<?>, Map<String, Field>> fieldCache = new HashMap<Class<?>, Map<String, Field>>();

    /**
     * Class to the fields declared by the class itself, by name.
     */
    private final Map<Class<?>, Map<String, Field>> declaredFieldCache = new HashMap<Class<?>, Map<String, Field>>();

    /**
     * Found public methods, keyed as "class:method:paramType...".
     */
    private final Map<String, Method> methodCache = new HashMap<String, Method>();

    /**
     * Keys already looked up without success, so repeated misses skip Class.getMethod and its
     * exception.
     */
    private final HashSet<String> missingMethods = new HashSet<String>();

    /**
     * Class.getMethods results per class, used by getSingleArgMethod.
     */
    private final Map<Class<?>, Method[]> methodsByClass = new HashMap<Class<?>, Method[]>();

    /**
     * Every field from getFields per class, including ones left out of the name map because a
     * subclass field hides them.
     */
    private final Map<Class<?>, Set<Field>> publicFieldSets = new HashMap<Class<?>, Set<Field>>();

    /**
     * Every declared field per class.
     */
    private final Map<Class<?>, Set<Field>> declaredFieldSets = new HashMap<Class<?>, Set<Field>>();

    /**
     * Returns the cached set itself, not a copy, so a caller that changes it changes the cache.
     */
    public final Collection<Field> getFields(Class<?> class1) {

        cacheFields(class1, false);
        return publicFieldSets.get(class1);
    }

    /**
     * Returns null when the class has no public field of that name; on a name clash, the field
     * from the most derived class is returned.
     */
    public final Field getField(Class<?> class1, String name) {

        Map<Class<?>, Map<String, Field>> map = cacheFields(class1, false);
        Map<String, Field> fieldMap = map.get(class1);

        return fieldMap.get(name);
    }

    public final Collection<Field> getDeclaredFields(Class<?> class1) {

        cacheFields(class1, true);
        return declaredFieldSets.get(class1);
    }

    /**
     * Only fields declared directly in class1 are searched; inherited ones are not.
     */
    public final Field getDeclaredField(Class<?> class1, String key) {

        Map<Class<?>, Map<String, Field>> map = cacheFields(class1, true);
        Map<String, Field> fieldMap = map.get(class1);

        return fieldMap.get(key);
    }

    public final Collection<Annotation> getAnnotations2(AnnotatedElement annotatedElement) {

        annotatedElement = wrapElement(annotatedElement);

        Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> map = cacheAnnotations(annotatedElement, false);
        return map.get(annotatedElement).values();
    }

    /**
     * Returns null when the annotation type is absent.
     */
    @SuppressWarnings("unchecked")
    public final <A extends Annotation> A getAnnotation2(AnnotatedElement annotatedElement, Class<A> annotationType) {

        annotatedElement = wrapElement(annotatedElement);

        Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> map = cacheAnnotations(annotatedElement, false);
        return (A) map.get(annotatedElement).get(annotationType);
    }

    /**
     * Creates a new wrapper on each call, so cache hits depend on FieldElement.equals and the
     * delegated hashCode, not on object identity.
     */
    private static AnnotatedElement wrapElement(AnnotatedElement annotatedElement) {

        return annotatedElement instanceof Field ? new FieldElement((Field) annotatedElement) : annotatedElement;
    }

    private Collection<Annotation> getDeclaredAnnotations2(AnnotatedElement annotatedElement) {

        annotatedElement = wrapElement(annotatedElement);

        Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> map = cacheAnnotations(annotatedElement, true);
        return map.get(annotatedElement).values();
    }

    @SuppressWarnings("unchecked")
    public final <A extends Annotation> A getDeclaredAnnotation(AnnotatedElement annotatedElement, Class<A> annotationType) {

        annotatedElement = wrapElement(annotatedElement);

        Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> map = cacheAnnotations(annotatedElement, true);
        return (A) map.get(annotatedElement).get(annotationType);
    }

    private boolean isAnnotationPresent2(AnnotatedElement annotatedElement, Class<? extends Annotation> annotationType) {

        annotatedElement = wrapElement(annotatedElement);

        Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> map = cacheAnnotations(annotatedElement, false);
        return map.get(annotatedElement).containsKey(annotationType);
    }

    /**
     * Builds and stores the annotation-type map for the element on first request and returns the
     * whole cache, which the caller then indexes by the same element; since the type is the key,
     * one annotation is kept per type.
     */
    private Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> cacheAnnotations(AnnotatedElement annotatedElement, boolean declared) {

        Map<AnnotatedElement, Map<Class<? extends Annotation>, Annotation>> cache = declared ? declaredAnnotationCache : annotationCache;

        if (cache.get(annotatedElement) == null) {

            final Annotation[] annotationTypes = declared
                ? annotatedElement.getDeclaredAnnotations()
                : annotatedElement.getAnnotations();

            Map<Class<? extends Annotation>, Annotation> typeMap;

            // An element without annotations gets an immutable empty map, so later lookups still
            // find an entry and skip reflection.
            if (annotationTypes == null || annotationTypes.length <= 0) {
                typeMap = Collections.emptyMap();
            } else {
                typeMap = new HashMap<Class<? extends Annotation>, Annotation>(annotationTypes.length);
                final int arrayLength = annotationTypes.length;
                for (int i = 0; i < arrayLength; i += 1) {
                    final Annotation annotation = annotationTypes[i];
                    typeMap.put(annotation.annotationType(), annotation);
                }
            }

            cache.put(annotatedElement, typeMap);
        }

        return cache;
    }

    /**
     * Fills the name map and the field set for class1 on first request, choosing the declared or
     * public pair by the flag, and returns the name-map cache.
     */
    private Map<Class<?>, Map<String, Field>> cacheFields(Class<?> class1, boolean declared) {

        Map<Class<?>, Map<String, Field>> cache = declared ? declaredFieldCache : fieldCache;
        Map<Class<?>, Set<Field>> fset = declared ? declaredFieldSets : publicFieldSets;

        if (cache.get(class1) == null) {

            // getFields covers public fields of the class, its superclasses and its interfaces, so
            // the same name can appear more than once.
            final Field[] arrayOfField = declared ? class1.getDeclaredFields() : class1.getFields();

            Set<Field> fieldSet = fset.get(class1);
            if (fieldSet == null) {
                int size = arrayOfField == null ? 0 : arrayOfField.length;
                fieldSet = new HashSet<Field>(size);
            }

            Map<String, Field> fieldsMap;
            if (arrayOfField == null || arrayOfField.length <= 0) {
                fieldsMap = Collections.emptyMap();
            } else {
                fieldsMap = new HashMap<String, Field>(arrayOfField.length);

                for (Field field : arrayOfField) {
                    fieldSet.add(field);

                    Field existingField = fieldsMap.get(field.getName());

                    // On a duplicate name, the field from the more derived class wins: with B
                    // extends A and both declaring public x, A.x is replaced by B.x, but B.x is
                    // not replaced by A.x. When neither declaring class extends the other, the
                    // first one found stays.
                    if (existingField == null || existingField.getDeclaringClass().isAssignableFrom(field.getDeclaringClass())) {
                        fieldsMap.put(field.getName(), field);
                    }
                }
            }

            // Set and map are stored together, so a class with a map entry also has a set entry.
            cache.put(class1, fieldsMap);
            fset.put(class1, fieldSet);
        }

        return cache;
    }

    /**
     * Key example: getMethod(String.class, "indexOf", String.class, int.class) uses
     * "java.lang.String:indexOf:java.lang.String:int", while a null or empty classes array gives
     * just "java.lang.String:indexOf". Only public methods, inherited ones included, are found, as
     * Class.getMethod defines.
     */
    public final Method getMethod(Class<?> clazz, String methodName, Class<?>... classes) {

        StringBuilder sb = new StringBuilder(256);
        sb.append(clazz.getName());
        sb.append(':');
        sb.append(methodName);
        if (classes != null) {
            for (int i = 0; i < classes.length; i++) {
                sb.append(':').append(classes[i].getName());
            }
        }
        String key = sb.toString();
        Method method = methodCache.get(key);
        if (method == null) {
            // A recorded miss returns null without asking reflection again.
            if (missingMethods.contains(key)) {
                method = null;
            } else {
                try {
                    method = clazz.getMethod(methodName, classes);
                } catch (NoSuchMethodException e) {
                    method = null;
                }
                cacheMethod(key, method);
            }
        }
        return method;
    }

    /**
     * Calls with exactly one parameter class bind here rather than to the varargs form. A non-null
     * type builds the same key as the varargs form, so both share entries; a null type gets a
     * ":null" suffix, keeping it apart from the zero-parameter key "class:method".
     */
    public final Method getMethod(Class<?> class1, String methodName, Class<?> parameterType) {

        StringBuilder sb = new StringBuilder(128);
        sb.append(class1.getName());
        sb.append(':');
        sb.append(methodName);
        if (parameterType != null) {
            sb.append(':').append(parameterType.getName());
        } else {
            sb.append(":null");
        }
        String key = sb.toString();
        Method method = methodCache.get(key);
        if (method == null) {
            if (missingMethods.contains(key)) {
                method = null;
            } else {
                try {
                    method = class1.getMethod(methodName, parameterType);
                } catch (NoSuchMethodException e) {
                    method = null;
                }
                cacheMethod(key, method);
            }
        }
        return method;
    }

    /**
     * A null method goes to the miss set, which keeps null out of methodCache.
     */
    private void cacheMethod(String key, Method method) {

        if (method == null) {
            missingMethods.add(key);
        } else {
            methodCache.put(key, method);
        }
    }

    /**
     * Returns the first public method with that name and one parameter, or null when none matches;
     * Class.getMethods has no defined order, so with overloads such as set(int) and set(String),
     * either may be returned.
     */
    public final Method getSingleArgMethod(Class<?> class1, String name) {

        Method[] methods = methodsByClass.get(class1);
        if (methods == null) {
            methodsByClass.put(class1, methods = class1.getMethods());
        }
        for (Method method : methods) {
            Class<?>[] pramaterClassA = method.getParameterTypes();
            if (pramaterClassA.length == 1 && method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    private Method[] getMethods(Class<?> class1) {

        Method[] methods = methodsByClass.get(class1);
        if (methods == null) {
            methodsByClass.put(class1, methods = class1.getMethods());
        }
        return methods;
    }

    /**
     * Builds the same "class:method:type..." key format the lookup methods use.
     */
    private static String methodKey(Class<?> class1, String methodName, Class<?>... parameterTypes) {

        StringBuilder sb = new StringBuilder(256);
        sb.append(class1.getName());
        sb.append(':');
        sb.append(methodName);
        if (parameterTypes != null) {
            for (int i = 0; i < parameterTypes.length; i++) {
                sb.append(':').append(parameterTypes[i].getName());
            }
        }
        return sb.toString();
    }

    private static String methodKey(Class<?> class1, String methodName, Class<?> parameterType) {

        StringBuilder sb = new StringBuilder(128);
        sb.append(class1.getName());
        sb.append(':');
        sb.append(methodName);
        if (parameterType != null) {
            sb.append(':').append(parameterType.getName());
        }
        return sb.toString();
    }

    /**
     * Wraps a Field for use as an annotation cache key.
     */
    private static final class FieldElement extends AnnotatedElementWrapper<Field> {

        public FieldElement(Field element) {
            super(element);
        }

        @Override
        public final boolean equals(Object anObject) {
            if (anObject == null || !(anObject instanceof FieldElement)) {
                return false;
            }
            Field field2 = ((FieldElement) anObject).element;
            return element == field2 || (field2.getDeclaringClass().equals(element.getDeclaringClass()) && field2.getName().equals(element.getName()) && field2.getType().equals(element.getType()));
        }

    }

    /**
     * Delegates hashCode, toString and the AnnotatedElement methods it overrides to the wrapped
     * element, and leaves equals to subclasses so each defines its own key equality.
     */
    private static abstract class AnnotatedElementWrapper<T extends AnnotatedElement>
        implements AnnotatedElement {

        protected T element;

        public AnnotatedElementWrapper(T element) {

            this.element = element;
        }

        private T getElement() {

            return element;
        }

        private void setElement(T element) {

            this.element = element;
        }

        @Override
        public int hashCode() {
            return element.hashCode();
        }

        @Override
        public abstract boolean equals(Object anObject);

        @Override
        public String toString() {
            return element.toString();
        }

        @Override
        public boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {

            return element.isAnnotationPresent(annotationClass);
        }

        @Override
        public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {

            return element.getAnnotation(annotationClass);
        }

        @Override
        public Annotation[] getAnnotations() {

            return element.getAnnotations();
        }

        @Override
        public Annotation[] getDeclaredAnnotations() {

            return element.getDeclaredAnnotations();
        }

    }
}
