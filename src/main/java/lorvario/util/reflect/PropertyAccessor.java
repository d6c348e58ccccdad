/*
 * Resolves a property path such as "a.b" against a class into a field, a getter and a setter, then
 * reads or writes that property on instances by reflection. The static getAccessor keeps one
 * accessor per class name and path, and construction resolves eagerly. A dotted path is split into
 * one child accessor per segment, and each child is resolved against the class produced by the one
 * before it. getValue walks the whole chain, while setValue walks all but the last segment and
 * then writes through this accessor's own setter or field. Resolution runs once per instance,
 * guarded by the resolved flag.
 */
package lorvario.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;

public class PropertyAccessor extends AbstractEntity {
    private static final long serialVersionUID = 2385161297717442333L;

    /**
     * Separates path segments; any occurrence makes resolveContext build the chain of segment
     * accessors.
     */
    public static final char PATH_SEPARATOR = '.';

    private static final String SETTER_PREFIX = "set";
    private static final String GETTER_PREFIX = "get";
    private static final String IS_PREFIX = "is";


    /** extra capacity reserved for the accessor prefix when building method names. */
    private static final int NAME_PAD = 3;

    /**
     * Field named like the property, found by findField on the target class or else by
     * findDeclaredField on it and then on each superclass; may be null.
     */
    protected Field field;
    /**
     * No-argument get or is method; cleared when its return type cannot be assigned to the field's
     * type.
     */
    protected Method getter;
    /**
     * One-argument set method, cleared by the same type check against the field.
     */
    protected Method setter;
    protected String path;
    /** resolved property class. */
    protected Class<?> propertyClass;
    /** resolved context class. */
    protected Class<?> contextClass;
    /**
     * Last path segment, or the whole path when it has no separator; used to build the accessor
     * method names.
     */
    private String propertyName;

    /**
     * One accessor per path segment, including the last, each resolved against the property class
     * of the previous one; null for a plain name.
     */
    protected List<PropertyAccessor> intermediateList;

    /**
     * Set at the end of resolveContext, so later calls return the earlier outcome instead of
     * resolving again, even when given a different class.
     */
    protected boolean resolved;

    /**
     * Used for chain segments, whose path is assigned directly before resolveClass is called.
     */
    protected PropertyAccessor() {
    }

    /**
     * Resolves immediately, so an unknown segment in a dotted path fails here with
     * ResolutionException.
     */
    private PropertyAccessor(final Class<?> contextClass, final String path) {
        this.path = path;
        resolveContext(contextClass);
    }

    private PropertyAccessor(final Object object, final String path) {
        this.path = path;
        resolveContext(object.getClass());
    }


    public static PropertyAccessor getAccessor(final Class<?> contextClass,
                                               final String path) {
        // For class pkg.Order and path "customer.name" the key is "pkg.Order:customer.name", so
        // the same path on another class gets its own accessor.
        String key = contextClass.getName() + ':' + path;
        PropertyAccessor accessor = ACCESSOR_CACHE.get(key);
        if (accessor == null) {
            accessor = new PropertyAccessor(contextClass, path);
            ACCESSOR_CACHE.put(key, accessor);
        }

        return accessor;
    }

    public static PropertyAccessor getAccessor(final Object target, final String path) {
        return getAccessor(target.getClass(), path);
    }

    public final String getPath() {
        return path;
    }

    private void setPath(final String path) {
        this.path = path;
    }

    private Class<?> getContextClass() {
        return contextClass;
    }

    private void setContextClass(final Class<?> contextClass) {
        this.contextClass = contextClass;
    }

    public final Class<?> getPropertyClass() {
        return propertyClass;
    }

    private List<PropertyAccessor> getIntermediateList() {
        return intermediateList;
    }

    public final Field getField() {
        return field;
    }

    private Method getGetter() {
        return getter;
    }

    private Method getSetter() {
        return setter;
    }

    /**
     * Returns whether anything readable or writable was found; a plain name that matches nothing
     * does not throw, it leaves getter, setter and field null.
     */
    private boolean resolveContext(final Class<?> contextClass) {
        if (contextClass == null) {
            throw new NullPointerException("contextClass not specified");
        }
        if (resolved) {
            return isReadable() || isWritable();
        }
        this.contextClass = contextClass;

        Class<?> targetClass;

        if (path.indexOf(PATH_SEPARATOR) != -1) { // intermediate
            Class<?> intermediateClass = contextClass;
            List<String> contextProperties = StringUtils.splitByChar(path, PATH_SEPARATOR);
            int contextPropertiesCount = contextProperties.size();
            intermediateList = new ArrayList<PropertyAccessor>(contextPropertiesCount - 1);
            // Each segment's property class becomes the context for the next: for "a.b" on C,
            // segment a resolves on C and segment b on the type of a.
            for (int i = 0; i < contextPropertiesCount; i++) {
                PropertyAccessor intermediate = new PropertyAccessor();
                intermediate.path = contextProperties.get(i);
                Class<?> intermediateClassPrev = intermediateClass;
                intermediateClass = intermediate.resolveClass(intermediateClass);
                // A segment with no getter, setter or field yields a null class and stops the
                // chain.
                if (intermediateClass == null) {
                    throw new ResolutionException("Failed to resolve property '"
                            + intermediate.path + "' for " + intermediateClassPrev);
                }
                intermediateList.add(intermediate);
            }

            propertyName = contextProperties.get(contextPropertiesCount - 1);

        } else {
            propertyName = path;
        }

        // The last chain element's context class owns the final segment, so this accessor's own
        // members are looked up there, matching the object setValue reaches by walking all but the
        // last segment.
        if (hasIntermediates()) {
            targetClass = intermediateList.get(intermediateList.size() - 1).contextClass;
        } else {
            targetClass = this.contextClass;
        }

        // One builder is reused for all three names; buildAccessorName clears it each time.
        StringBuilder stringBuilder = new StringBuilder(
                propertyName.length() + NAME_PAD);
        field = ReflectionUtils.findField(targetClass, propertyName);
        for (Class<?> c = targetClass; field == null && c != null; c = c.getSuperclass()) {
            field = ReflectionUtils.findDeclaredField(c, propertyName);
        }

        // For propertyName "active" this tries getActive, then isActive, and setActive with one
        // parameter.
        getter = ReflectionUtils.findMethod(targetClass,
                buildAccessorName(stringBuilder, GETTER_PREFIX, propertyName), new Class[0]);
        if (getter == null) {
            getter = ReflectionUtils.findMethod(targetClass,
                    buildAccessorName(stringBuilder, IS_PREFIX, propertyName), new Class[0]);
        }
        setter = ReflectionUtils.findMethod(targetClass,
                buildAccessorName(stringBuilder, SETTER_PREFIX, propertyName), 1);

        // When a field exists, an accessor whose type cannot be assigned to the field's type is
        // dropped, leaving the field as the fallback.
        if (field != null) {
            if (getter != null && !field.getType().isAssignableFrom(getter.getReturnType())) {
                getter = null;
            }
            if (setter != null && !field.getType().isAssignableFrom(setter.getParameterTypes()[0])) {
                setter = null;
            }
        }

        // Type preference is getter return type, then setter parameter type, then field type; with
        // none of them, propertyClass stays null.
        if (getter != null) {
            propertyClass = getter.getReturnType();
        } else if (setter != null) {
            propertyClass = setter.getParameterTypes()[0];
        } else if (field != null) {
            propertyClass = field.getType();
        }
        resolved = true;
        return isReadable() || isWritable();
    }

    private static String buildAccessorName(StringBuilder stringBuilder,
                                            String prefix,
                                            String accessorName) {
        // Reset so a previous name does not prefix this one; an empty property name would make
        // charAt(0) throw.
        stringBuilder.setLength(0);
        stringBuilder
                .append(prefix)
                .append(Character.toUpperCase(accessorName.charAt(0)))
                .append(accessorName, 1, accessorName.length());
        return stringBuilder.toString();
    }

    private Class<?> getTargetClass() {
        return hasIntermediates() ? (intermediateList.get(intermediateList.size() - 1)).contextClass
                : contextClass;
    }

    private boolean hasIntermediates() {
        return intermediateList != null && intermediateList.size() > 0;
    }

    @SuppressWarnings("unchecked")
    public final <T> T getValue(final Object target) {
        // Resolves on first use against the target's class.
        assert target != null;

        if (!resolved) {
            resolveContext(target.getClass());
        }
        Object result = null;
        if (hasIntermediates()) {
            int size = intermediateList.size();
            result = target;
            for (int i = 0; i < size; i++) {
                // A null at step i was produced by segment i - 1, so that segment's class and path
                // are reported.
                if (result == null) {
                    PropertyAccessor invalidIntermediate = intermediateList.get(i - 1);
                    throw new NullPointerException("Property value is null for " + invalidIntermediate.contextClass + ':'
                            + invalidIntermediate.path);
                }
                PropertyAccessor intermediate = intermediateList.get(i);
                // Each segment reads itself through its own getter or field, so after the last one
                // result holds the final value.
                result = intermediate.getValue(result);
            }
        } else {
            try {
                // The getter is preferred over direct field access; exceptions from either are
                // passed to LangUtils.rethrow.
                if (getter != null) {
                    result = getter.invoke(target);
                } else if (field != null) {
                    result = ReflectionUtils.getFieldValue(field, target);
                } else {
                    LangUtils.fail("Unable to resolve property getter: " + this);
                }
            } catch (Exception e) {
                LangUtils.rethrow(e);
            }
        }

        return (T) result;
    }

    final public void setValue(final Object target, final Object value) {
        // Returns at once when already resolved.
        resolveContext(target.getClass());
        Object invocationTarget = target;
        if (hasIntermediates()) {
            // Stops before the last segment: the object reached owns the final property, and this
            // accessor's setter or field, resolved on that owner's class, performs the write.
            int size = intermediateList.size() - 1;

            for (int i = 0; i < size; i++) {
                invocationTarget = intermediateList.get(i).getValue(invocationTarget);

                if (invocationTarget == null) {
                    throw new NullPointerException("Null for property named '"
                            + intermediateList.get(i).propertyName + "' in a path '" + path + "' for target '"
                            + target + "'");
                }
            }
        }

        try {
            if (setter != null) {
                setter.invoke(invocationTarget, value);

            } else if (field != null) {
                ReflectionUtils.setFieldValue(field, value, invocationTarget);
            } else {
                LangUtils.fail("Unable to resolve property setter: " + this);
            }
        } catch (Exception e) {
            // Reports the owner, the value and its class, the field and the setter on
            // CRLF-separated lines, with the original exception attached.
            LangUtils.fail(new StringBuilder(
                            "Failed to set property:").append("\r\n")
                            .append("target=").append(invocationTarget)
                            .append("\r\n")
                            .append("value=").append(value)
                            .append("\r\n")
                            .append("valueClass=")
                            .append(value == null ? null : value.getClass())
                            .append("\r\n")
                            .append("field=").append(field).append("\r\n")
                            .append("setter=").append(setter).toString(), e

            );
        }
    }

    /**
     * Returns null when nothing matched; resolveContext relies on that to detect a broken path
     * segment.
     */
    public final Class<?> resolveClass(final Class<?> contextClass) {
        resolveContext(contextClass);
        return propertyClass;
    }

    /**
     * A field counts even without a setter, since setValue can write it directly.
     */
    public final boolean isWritable() {
        return setter != null || field != null;
    }

    final public boolean isReadable() {
        return getter != null || field != null;
    }

    /**
     * Thrown when a segment of a dotted path matches no getter, setter or field.
     */
    public static class ResolutionException extends RuntimeException {
        private static final long serialVersionUID = -542311473071886253L;


        public ResolutionException() {
        }


        private ResolutionException(String message,
                                    Throwable cause) {
            super(message, cause);
        }

        public ResolutionException(String message) {
            super(message);
        }

        private ResolutionException(Throwable cause) {
            super(cause);
        }

    }

    /**
     * Keyed by class name and path; ConcurrentHashMap allows lookups from several threads.
     */
    final static Map<String, PropertyAccessor> ACCESSOR_CACHE = new ConcurrentHashMap<String, PropertyAccessor>();
}
