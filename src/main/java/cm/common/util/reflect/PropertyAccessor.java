/*
 * Resolves a property name, plain or a dot-separated path, against a class into a field, a get/is
 * getter and a set setter, then reads or writes that property on instances through them.
 * Resolution runs once per accessor and is kept in its fields. For a path, one child accessor per
 * segment is resolved in turn, each against the type the previous segment produced. Reads walk
 * every child accessor, while writes walk all but the last to reach the holder object and then use
 * this accessor's own setter or field, which were resolved on that holder's class. Accessors are
 * memoized in a static map keyed by class name and property name.
 */
package cm.common.util.reflect;

import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyAccessor {

    /**
     * Splits a property path into segments, as in "address.city".
     */
    public static final char SEPARATOR = '.';

    private static final String SETTER_PREFIX = "set";
    private static final String GETTER_PREFIX = "get";
    private static final String IS_PREFIX = "is";
    private static final int PREFIX_LENGTH = 3;
    /**
     * Memoized accessors keyed as "<class name>:<property name>".
     */
    final static Map<String, PropertyAccessor> CACHE = new HashMap<String, PropertyAccessor>();

    /**
     * Class the property is resolved against: for a path, the class of the root object; for each
     * child accessor, the class its segment is looked up on.
     */
    protected Class<?> targetClass;
    /**
     * Type the property yields, taken from the getter, else the setter, else the field; stays null
     * when none was found.
     */
    protected Class<?> propertyType;
    /**
     * One resolved accessor per path segment, in path order; null when the name has no separator.
     */
    protected List<PropertyAccessor> chain;
    protected Field field;
    protected Method getter;
    protected Method setter;
    /**
     * Set by the first resolve call; later calls keep the members from that call, whatever class
     * they are given.
     */
    protected boolean resolved;

    /**
     * Last path segment, or the whole name when there is no path; this is the name looked up on
     * the leaf class.
     */
    private String name;

    /**
     * Full name as given, separators included.
     */
    protected String propertyName;

    /**
     * Used for path segments, whose propertyName is assigned directly before resolve is called.
     */
    protected PropertyAccessor() {
    }

    private PropertyAccessor(Object instance, String propertyName) {
        this.propertyName = propertyName;
        resolve(instance.getClass());
    }

    private PropertyAccessor(Class<?> class1, String propertyName) {
        this.propertyName = propertyName;
        resolve(class1);
    }

    /**
     * Returns the cached accessor for the class and name, building and resolving one on first use;
     * if resolution throws a ResolutionException, nothing is cached.
     */
    private static PropertyAccessor getAccessor(Class<?> class1, String propertyName) {
        String key = class1.getName() + ":" + propertyName;
        PropertyAccessor accessor = CACHE.get(key);
        if (accessor == null) {
            accessor = new PropertyAccessor(class1, propertyName);
            CACHE.put(key, accessor);
        }
        return accessor;
    }

    /**
     * Same lookup, keyed by the instance's runtime class.
     */
    private static PropertyAccessor getAccessor(Object instance, String propertyName) {
        Class<?> class1 = instance.getClass();
        String key = class1.getName() + ":" + propertyName;
        PropertyAccessor accessor = CACHE.get(key);
        if (accessor == null) {
            accessor = new PropertyAccessor(class1, propertyName);
            CACHE.put(key, accessor);
        }
        return accessor;
    }

    private String getPropertyName() {
        return this.propertyName;
    }

    private void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    private Class<?> getTargetClass() {
        return targetClass;
    }

    private void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    private Class<?> getPropertyType() {
        return this.propertyType;
    }

    private List<PropertyAccessor> getChain() {
        return chain;
    }

    private Field getField() {
        return field;
    }

    private Method getGetter() {
        return getter;
    }

    private Method getSetter() {
        return setter;
    }

    /**
     * Resolves members on the first call and reports whether a getter, setter or field was found;
     * a null class throws NullPointerException even when the accessor is already resolved.
     */
    private boolean resolve(Class<?> clazz) {
        if (clazz == null) {
            throw new NullPointerException("contextClass not specified");
        }
        if (!this.resolved) {
            this.targetClass = clazz;
            // Example: "address.city" on Person resolves "address" on Person, then "city" on the
            // type of address, say Address, which becomes the leaf class.
            if (this.propertyName.indexOf(PropertyAccessor.SEPARATOR) != -1) {
                List<String> chainlist = StringUtils.split(this.propertyName, SEPARATOR);
                int listSize = chainlist.size();
                this.chain = new ArrayList<PropertyAccessor>(listSize - 1);
                for (int index = 0; index < listSize; index++) {
                    PropertyAccessor accessor = new PropertyAccessor();
                    accessor.propertyName = chainlist.get(index);
                    // Each segment resolves against the type produced by the previous one, so
                    // clazz advances along the path.
                    accessor.resolve(clazz);
                    Class<?> propertyType = accessor.propertyType;
                    // A segment with no getter, setter or field has no type to continue from, so
                    // the whole path fails.
                    if (propertyType == null) {
                        throw new ResolutionException("Failed to resolve property '" + accessor.propertyName + "' for " + clazz);
                    }
                    this.chain.add(accessor);
                    clazz = propertyType;
                }
                name = chainlist.get(listSize - 1);
            } else {
                name = propertyName;
            }
            Class<?> leaf;
            // For a path, the leaf is the class the last segment was resolved on; the outer
            // accessor resolves that segment again so setValue can use its own members.
            if (hasChain()) {
                leaf = chain.get(chain.size() - 1).targetClass;
            } else {
                leaf = targetClass;
            }
            StringBuilder sb = new StringBuilder(name.length() + PREFIX_LENGTH);
            // The field lookup tries ReflectUtils2.getField first and falls back to
            // getDeclaredField when that yields null.
            field = ReflectUtils2.getField(leaf, name);
            if (field == null) {
                field = ReflectUtils2.getDeclaredField(leaf, name);
            }
            // A get-prefixed method is preferred; the is-prefixed form is tried only when the get
            // form is missing.
            getter = ReflectUtils2.findMethod(leaf, buildName(sb, GETTER_PREFIX, name));
            if (getter == null) {
                getter = ReflectUtils2.findMethod(leaf, buildName(sb, IS_PREFIX, name));
            }
            setter = ReflectUtils2.getMethod(leaf, buildName(sb, SETTER_PREFIX, name));
            // When a field exists, accessors whose types do not fit it are dropped: with a Number
            // field, a getter returning Integer is kept but one returning Object is not; a setter
            // is kept only if the field type can accept its parameter type.
            if (field != null) {
                if (getter != null && !field.getType().isAssignableFrom(getter.getReturnType())) {
                    getter = null;
                }
                if (setter != null && !field.getType().isAssignableFrom(setter.getParameterTypes()[0])) {
                    setter = null;
                }
            }
            // The getter's return type takes precedence over the setter's parameter type, which
            // takes precedence over the field type.
            if (getter != null) {
                propertyType = getter.getReturnType();
            } else if (setter != null) {
                propertyType = setter.getParameterTypes()[0];
            } else if (field != null) {
                propertyType = field.getType();
            }
            resolved = true;
        }
        // Reports from the stored members, so a repeated call gives the result of the first
        // resolution.
        return getter != null || field != null || setter != null || field != null;
    }

    /**
     * Reuses the builder: prefix "get" with "city" gives "getCity"; an empty property name makes
     * charAt throw StringIndexOutOfBoundsException.
     */
    private static String buildName(StringBuilder sb, String prefix, String propertyName) {
        sb.setLength(0);
        sb.append(prefix)
          .append(Character.toUpperCase(propertyName.charAt(0)))
          .append(propertyName, 1, propertyName.length());
        return sb.toString();
    }

    private Class<?> getLeafClass() {
        return hasChain() ? chain.get(chain.size() - 1).targetClass : targetClass;
    }

    private boolean hasChain() {
        return chain != null && chain.size() > 0;
    }

    /**
     * Reads the property from ref; ref must be non-null, which only an assert checks.
     */
    private <T> T getValue(Object ref) {
        assert (ref != null);
        if (!resolved) {
            resolve(ref.getClass());
        }
        T value = null;
        // Walks every segment, passing each value to the next segment's accessor; a null
        // intermediate value raises NullPointerException naming the segment that produced it.
        if (hasChain()) {
            int chainSize = chain.size();
            value = (T) ref;
            for (int index = 0; index < chainSize; index++) {
                if (value == null) {
                    PropertyAccessor accessor = chain.get(index - 1);
                    throw new NullPointerException("Property value is null for " + accessor.targetClass + ":" + accessor.propertyName);
                }
                value = (T) chain.get(index).getValue(value);
            }
        } else {
            // A single-name read prefers the getter over direct field access; reflection failures
            // are passed to ErrorLog.rethrowException.
            try {
                if (getter != null) {
                    value = (T) getter.invoke(ref);
                } else if (field != null) {
                    value = (T) ReflectUtils2.getFieldValue(field, ref);
                } else {
                    ErrorLog.fail("Unable to resolve property getter: " + this);
                }
            } catch (Exception e) {
                ErrorLog.rethrowException(e);
            }
        }
        return value;
    }

    /**
     * Writes val to the property on o, resolving first; for a path, every segment except the last
     * is read to reach the object that holds the leaf property.
     */
    private void setValue(Object o, Object val) {
        Class<?> clazz = o.getClass();
        this.resolve(clazz);
        Object value = o;
        if (hasChain()) {
            int pathSize = chain.size() - 1;
            for (int index = 0; index < pathSize; index++) {
                value = chain.get(index).getValue(value);
                if (value == null) {
                    throw new NullPointerException("Null for property named '" + chain.get(index).name + "' in a path '" + propertyName + "' for target '" + o + "'");
                }
            }
        }
        // The setter is preferred over the field; setFieldValue takes the field, the new value,
        // then the target object. Failures are reported with target, value, field and setter
        // through ErrorLog.failWithCause.
        try {
            if (setter != null) {
                setter.invoke(value, val);
            } else if (field != null) {
                ReflectUtils2.setFieldValue(field, val, value);
            } else {
                ErrorLog.fail("Unable to resolve property setter: " + this);
            }
        } catch (Exception e) {
            ErrorLog.failWithCause("Failed to set property:\r\ntarget=" + value + "\r\nvalue=" + val + "\r\nvalueClass=" + (val == null ? null : val.getClass()) + "\r\nfield=" + field + "\r\nsetter=" + setter, e);
        }
    }

    /**
     * Resolves against contextClass if not yet resolved and returns the resulting type, which is
     * null when nothing was found.
     */
    private Class<?> resolvePropertyType(Class<?> contextClass) {
        resolve(contextClass);
        return propertyType;
    }

    /**
     * A field counts for both reading and writing, whatever its modifiers.
     */
    private boolean hasSetter() {
        return setter != null || field != null;
    }

    private boolean hasGetter() {
        return getter != null || field != null;
    }

    /**
     * Thrown by resolve when a path segment cannot be given a type.
     */
    public static class ResolutionException extends RuntimeException {

        private static final long serialVersionUID = -542311473071886253L;

        public ResolutionException() {
            super();
        }

        private ResolutionException(String message, Throwable cause) {
            super(message, cause);
        }

        public ResolutionException(String message) {
            super(message);
        }

        private ResolutionException(Throwable cause) {
            super(cause);
        }

    }
}
