/*
 * Default annotation handler that turns field and type annotations into injected values. For each
 * annotated field the manager first calls processField, which fills @Autowired, @BeanId,
 * @InjectSettings and @Optional fields. Later it calls processFieldAnnotations, which reads the
 * field's current value and sets properties on that object from @ContextBinding, @Properties2,
 * @ClassDependency and @ContextBindings, or subscribes the bean to it through @Subscribe.
 * processClass applies the same property annotations to the bean itself. Settings flags can switch
 * off the whole handler or single groups of field annotations, and the info API bean is fetched
 * from the context on first use.
 */
package lorvario.context.impl.annotations;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import lorvario.common.api.info.InfoApi;
import lorvario.context.BeanNotFoundException;
import lorvario.util.convert.ValueConverter;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.event.EventListener;
import lorvario.util.lang.event.EventSource;
import lorvario.util.lang.pool.Pool;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.reflect.ReflectionUtils;
import lorvario.util.system.GenericSettings;

public final class DefaultAnnotationHandler extends AbstractAnnotationHandler {

    public static class Settings extends GenericSettings {

        private static final long serialVersionUID = -6550257807472203848L;

        public boolean skip;

        public boolean skipAutowired;

        public boolean skipProperties;

        public boolean skipProperty;

    }

    /**
     * Fetched from the context on the first call to getManager and reused after that;
     * injectOptional reads values through it.
     */
    InfoApi infoProvider;

    Settings settings = Settings.load(Settings.class);

    private InfoApi getManager() {
        return infoProvider == null ? infoProvider = context.getBean(InfoApi.class) : infoProvider;
    }

    private void processProperties(Object target, Class<?> clazz, Properties2 properties2) {
        for (ContextBinding binding : properties2.value()) {
            processProperty(target, clazz, binding);
        }
    }

    private void processProperty(Object target, Class<?> clazz, ContextBinding contextBinding) {
        // The accessor is looked up on the class being processed, using the binding's name.
        PropertyAccessor propertyAccessor = PropertyAccessor.getAccessor(clazz, contextBinding.name());
        applyProperty(target, contextBinding, propertyAccessor);
    }

    private void processFieldProperties(Object target, Field field, Properties2 properties2) {
        for (ContextBinding binding : properties2.value()) {
            processFieldProperty(target, field, binding);
        }
    }

    private void processFieldProperty(Object target, Field field, ContextBinding contextBinding) {
        // Field-level bindings target the object held in the field, not the bean. The field is
        // read through an accessor for its declaring class, and its value must already be
        // non-null; otherwise a NullPointerException naming the field and the target is thrown.
        Class<?> clazz = field.getDeclaringClass();
        PropertyAccessor fieldAccessor = PropertyAccessor.getAccessor(clazz, field.getName());
        Object fieldValue = fieldAccessor.getValue(target);
        if (fieldValue == null) {
            throw new NullPointerException("Value of field " + field + " is null for target " + target);
        } else {
            // Looked up on the runtime class of the value, so properties of a subclass stored in a
            // field of a supertype are found.
            PropertyAccessor propertyAccessor = PropertyAccessor.getAccessor(fieldValue.getClass(),
                    contextBinding.name());
            applyProperty(fieldValue, contextBinding, propertyAccessor);
        }
    }

    private void applyProperty(Object target, ContextBinding contextBinding, PropertyAccessor propertyAccessor) {
        // A property that cannot be written is reported through LangUtils.fail before any value is
        // computed.
        if (!propertyAccessor.isWritable()) {
            LangUtils.fail("Cannot set property '" + contextBinding + "' into " + target);
        }

        Class<?> propertyClass = propertyAccessor.getPropertyClass();

        Object propertyValue = null;
        // ref takes precedence over alias. A binding with ref set is parsed by the converter for
        // the property's type, and its alias is ignored. With neither set, propertyValue stays
        // null and null is written into the property.
        if (contextBinding.ref().length() > 0) {
            ValueConverter valueParser = getValueParser(propertyClass);
            propertyValue = valueParser.parse(contextBinding.ref(), propertyClass);
        } else if (contextBinding.alias().length() > 0) {
            // set bean by id
            propertyValue = context.getBeanById(contextBinding.alias());
        }

        propertyAccessor.setValue(target, propertyValue);
    }

    private static void processPropertyValues(Object bean, Class<?> clazz, ContextBindings contextBindings) {
        // apply values from 'ContextBindings' annotation
        for (ClassDependency entry : contextBindings.bindings()) {
            applyPropertyValue(bean, clazz, entry);
        }
    }

    private static void applyPropertyValue(Object bean, Class<?> clazz, ClassDependency dep) {
        // The value returned by type() is written into the property named by name() as it is, with
        // no conversion.
        PropertyAccessor propertyAccessor = PropertyAccessor.getAccessor(clazz, dep.name());
        propertyAccessor.setValue(bean, dep.type());
    }

    private static void applyFieldPropertyValue(Object bean, Field field, ClassDependency dep) {
        Class<?> clazz = field.getDeclaringClass();
        PropertyAccessor fieldAccessor = PropertyAccessor.getAccessor(clazz, field.getName());
        // Same rule as processFieldProperty: the field must already hold an object, and that
        // object receives the value.
        Object fieldValue = fieldAccessor.getValue(bean);
        if (fieldValue == null) {
            throw new NullPointerException("Value of field " + field + " is null for target " + bean);
        } else {
            PropertyAccessor propertyAccessor = PropertyAccessor.getAccessor(fieldValue.getClass(), dep.name());
            propertyAccessor.setValue(fieldValue, dep.type());
        }
    }

    private static void applyFieldPropertyValues(Object bean, Field field, ContextBindings contextBindings) {
        // apply values from 'ContextBindings' annotation
        for (ClassDependency entry : contextBindings.bindings()) {
            applyFieldPropertyValue(bean, field, entry);
        }
    }

    /**
     * The field's value must be an EventSource and the bean itself an EventListener, or a cast
     * throws ClassCastException. A null field value makes the prepareClipSet call throw a
     * NullPointerException.
     */
    private static void registerFieldListener(Object target, Field field) {
        // let's cast immediatly
        EventSource broadcaster = (EventSource) ReflectionUtils.getFieldValue(field, target);
        broadcaster.prepareClipSet((EventListener) target);
    }

    private void injectAutowiredField(String beanId, Object target, final Field field, final Autowired autowired)
            throws Exception {
        try {
            // True when the field's declared type is LazyProvider or a subtype of it. Such a field
            // gets a provider that delays resolution until its first get(), instead of a value
            // resolved now.
            boolean isLazyProvider = LazyProvider.class.isAssignableFrom(field.getType());

            @SuppressWarnings("rawtypes")
            Object injectedValue = isLazyProvider ? new LazyProvider<Object>() {

                // Cached result. A null result is not cached, so get() tries to resolve again on
                // each call until it gets a non-null value.
                Object value;

                Functions.Consumer<Object> callback;

                @Override
                public final Object get() {
                    // Resolution happens here, outside the surrounding try, so a
                    // BeanNotFoundException for a required bean comes out of get() when the
                    // provider is used, not during injection.
                    if (value == null) {
                        value = resolveValue(field, autowired);
                        // The callback fires once, on the call that first resolves a non-null
                        // value.
                        if (callback != null) {
                            callback.accept(value);
                        }
                    }
                    return value;
                }

                @Override
                public final boolean isResolved() {
                    return value != null;
                }

                @Override
                public final void setCallback(Functions.Consumer<Object> callback) {
                    this.callback = callback;
                    // A callback set after resolution is called at once with the cached value, so
                    // a late registrant still receives it.
                    if (callback != null && value != null) {
                        callback.accept(value);
                    }
                }

            } : resolveValue(field, autowired);

            // Goes through the base class helper, so a non-public field needs a writable property
            // accessor.
            injectFieldValue(target, field, injectedValue);
        } catch (Exception e) {
            // Every failure, including a missing required bean, is reported with the annotation,
            // the field and the target.
            LangUtils.fail("Failed to process annotation " + autowired + " for a field " + field + " on target "
                    + target, e);
        }
    }

    private Object resolveValue(Field field, Autowired autowired) {
        Object injectedValue = null;
        try {
            String beanName = autowired.beanName();
            String value = autowired.value();
            // beanName is tried first, then value parsed to the field's declared type, then lookup
            // by type. A field with both beanName and value set is therefore filled by id only.
            if (beanName != null && beanName.length() > 0) {
                injectedValue = context.getBeanById(autowired.beanName());
            } else if (value != null && value.length() > 0) {
                injectedValue = context.parseValue(field.getType(), autowired.value());
            } else {
                // For provider and pool fields, the field's generic type argument chooses the bean
                // or the pool. For example, a LazyProvider<T> field resolves to the context bean
                // of type T.
                if (LazyProvider.class.isAssignableFrom(field.getType())) {
                    @SuppressWarnings("rawtypes")
                    Class<?> type = ReflectionUtils.getFieldTypeArgument(field);
                    injectedValue = context.getBean(type);
                } else if (Pool.class.isAssignableFrom(field.getType())) {
                    @SuppressWarnings("rawtypes")
                    Class<?> type = ReflectionUtils.getFieldTypeArgument(field);
                    injectedValue = cache.getPool(type);
                } else {
                    for (AnnotationHandler handler : manager.handlers) {
                    }
                    // Plain fields receive the context bean of the field's declared type.
                    injectedValue = context.getBean(field.getType());
                }
            }
        } catch (BeanNotFoundException e) {
            // When the bean is not required, the exception is swallowed and null is returned, so
            // the field is set to null. Other exception types are not caught here.
            if (autowired.required()) {
                // cannot find bean and need to inject it
                throw e;
            } else {
                // ignore it
            }
        }
        return injectedValue;
    }

    /**
     * @see lorvario.context.impl.annotations.AnnotationHandler#processClass(java.lang.Object, java.lang.Class)
     */
    @Override
    public final void processClass(Object target, Class<?> clazz) throws Exception {
        if (settings.skip) {
            return;
        }

        // Holds the annotation being applied, so the failure message names the one in progress
        // when an error occurs.
        Annotation processed = null;

        try {
            // The four class-level annotations are applied in this fixed order, each looked up on
            // clazz as the manager passes it in, and each writes into the target's properties.
            ContextBinding property = ReflectionUtils.findAnnotation(clazz, ContextBinding.class);
            if (property != null) {
                processed = property;
                processProperty(target, clazz, property);
            }

            Properties2 properties2 = ReflectionUtils.findAnnotation(clazz, Properties2.class);
            if (properties2 != null) {
                processed = properties2;
                processProperties(target, clazz, properties2);
            }

            ClassDependency contextBinding = ReflectionUtils.findAnnotation(clazz, ClassDependency.class);
            if (contextBinding != null) {
                processed = contextBinding;
                applyPropertyValue(target, clazz, contextBinding);
            }

            ContextBindings properties = ReflectionUtils.findAnnotation(clazz, ContextBindings.class);
            if (properties != null) {
                processed = properties;
                processPropertyValues(target, clazz, properties);
            }
        } catch (Exception e) {
            LangUtils.fail("Failed to process annotation " + processed + ", target=" + target + ", type=" + clazz, e);
        }
    }

    /**
	 * @see lorvario.context.impl.annotations.AnnotationHandler#processField(java.lang.String, java.lang.reflect.Field,
	 *      java.lang.Object)
	 */
    @Override
    public final void processField(String beanId, Field field, Object target) throws Exception {
        if (settings.skip) {
            return;
        }

        final Autowired autowired;

        // process @Autowired annotation
        if (!settings.skipAutowired && ((autowired = ReflectionUtils.findAnnotation(field, Autowired.class)) != null)) {
            injectAutowiredField(beanId, target, field, autowired);
        }

        // inject bean id
        if (ReflectionUtils.findAnnotation(field, BeanId.class) != null) {
            // Writes the id the manager received. That id is null for beans processed through
            // processBean.
            injectBeanId(beanId, target, field);
        }

        // The field's type must extend GenericSettings, or asSubclass throws ClassCastException.
        // The value written is whatever Settings.load returns for that type.
        if (ReflectionUtils.findAnnotation(field, InjectSettings.class) != null) {
            injectSettings(target, field);
        }

        // Read with field.getAnnotation, so only an annotation declared directly on the field
        // counts; the other annotations here are found through ReflectionUtils.findAnnotation.
        final Optional optional = field.getAnnotation(Optional.class);
        if (optional != null) {
            injectOptional(target, field, optional);
        }
    }

    /**
	 * @see lorvario.context.impl.annotations.AnnotationHandler#processFieldAnnotations(java.lang.reflect.Field,
	 *      java.lang.Object)
	 */
    @Override
    public final void processFieldAnnotations(Field field, Object target) throws Exception {
        if (settings.skip) {
            return;
        }

        ContextBinding property;
        // Field-level property annotations need the field to hold an object already. processField,
        // which the manager runs for every handler before this method, may have injected it.
        if (!settings.skipProperty && (property = ReflectionUtils.findAnnotation(field, ContextBinding.class)) != null) {
            processFieldProperty(target, field, property);
        }

        Properties2 properties;
        if (!settings.skipProperties
                && ((properties = ReflectionUtils.findAnnotation(field, Properties2.class)) != null)) {
            processFieldProperties(target, field, properties);
        }

        ClassDependency contextBinding;
        if ((contextBinding = ReflectionUtils.findAnnotation(field, ClassDependency.class)) != null) {
            applyFieldPropertyValue(target, field, contextBinding);
        }

        ContextBindings props;
        if ((props = ReflectionUtils.findAnnotation(field, ContextBindings.class)) != null) {
            applyFieldPropertyValues(target, field, props);
        }

        // Registers the bean as a listener on the object held in the field.
        if (ReflectionUtils.findAnnotation(field, Subscribe.class) != null) {
            registerFieldListener(target, field);
        }
    }

    private static void injectBeanId(String beanId, Object target, final Field field) {
        ReflectionUtils.setFieldValue(field, beanId, target);
    }

    private static void injectSettings(Object target, final Field field) {
        ReflectionUtils.setFieldValue(field, Settings.load(field.getType().asSubclass(GenericSettings.class)), target);
    }

    private void injectOptional(Object target, final Field field, final Optional optional) {
        Object injectedValue = null;
        try {
            // Any RuntimeException from getCached counts as a missing value. With ignoreMissing
            // set, the field is then written with null, which replaces any value it held before.
            injectedValue = getManager().getCached(field.getType());
        } catch (RuntimeException e) {
            if (!optional.ignoreMissing()) {
                throw e;
            }
            // otherwise inject null
        }

        injectFieldValue(target, field, injectedValue);
    }
}
