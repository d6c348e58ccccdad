/*
 * Shared base for annotation handlers. It keeps the bean context, the annotations manager and a
 * pool registry, and gives subclasses helpers to look up value converters and to write injected
 * values into fields. Its lifecycle hooks put the handler into the manager's handler list and take
 * it out again. It can also run tasks on the scheduler of the context's SystemApi bean, and it can
 * call no-argument methods reflectively while logging and handling their failures.
 */
package lorvario.context.impl.annotations;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import lorvario.common.api.system.SystemApi;
import lorvario.context.BeanContext;
import lorvario.context.ContextAware;
import lorvario.util.convert.ValueConverter;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.StringUtils;
import lorvario.util.lang.pool.PoolRegistry;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.reflect.ReflectionUtils;

/**
 * Base handler holding the context, the manager and the pool registry. It registers itself with
 * the manager on stop, which the context calls on a new bean, and unregisters on start, which the
 * context calls when it destroys the bean.
 */
public abstract class AbstractAnnotationHandler extends LoggingBase implements ContextAware, AnnotationHandler {

    /**
     * Read by stop, by start and by subclasses. A null value makes either hook fail with a
     * NullPointerException when it reaches m.handlers.
     */
    protected ContextAnnotationsManager manager;

    protected BeanContext context;

    /**
     * Pool registry that subclasses read from. For example, DefaultAnnotationHandler takes the
     * pool for a Pool-typed autowired field from here.
     */
    protected PoolRegistry cache;

    /**
     * Always null, and final so subclasses cannot change it.
     */
    @Override
    public final Object getValue() {
        return null;
    }

    private ContextAnnotationsManager getManager() {
        return manager;
    }

    private void setManager(ContextAnnotationsManager manager) {
        this.manager = manager;
    }

    private BeanContext getContext() {
        return context;
    }

    @Override
    public final void setContext(BeanContext ctx) {
        this.context = ctx;
    }

    private PoolRegistry getCache() {
        return cache;
    }

    private void setCache(PoolRegistry cache) {
        this.cache = cache;
    }

    /**
     * Registers this handler in the manager.
     */
    @Override
    public final void stop() {
        super.stop();
        // manager must be set before stop. A second stop without a start throws.
        ContextAnnotationsManager m = manager;
        // The list is created lazily, so the first handler to register also creates the manager's
        // list.
        if (m.handlers == null) {
            m.handlers = new ArrayList<AnnotationHandler>();
        }
        // contains compares with equals, so a handler equal to one already listed is rejected as
        // well.
        if (m.handlers.contains(this)) {
            throw new RuntimeException("Handler already added: " + this);
        }
        m.handlers.add(this);
    }

    /**
     * Unregisters this handler from the manager.
     */
    @Override
    public final void start() {
        // start without a matching stop throws. super.start runs only after the removal.
        ContextAnnotationsManager m = manager;
        if (m.handlers == null) {
            m.handlers = new ArrayList<AnnotationHandler>();
        }
        if (!m.handlers.contains(this)) {
            throw new RuntimeException("Handler not added: " + this);
        }
        // remove also compares with equals and drops the first matching entry.
        m.handlers.remove(this);
        super.start();
    }

    /**
     * Fetched from the context on the first call to execute2 and reused after that. It is
     * package-visible, so it can also be assigned directly.
     */
    SystemApi taskExecutor;

    private void execute2(Runnable r) {
        if (taskExecutor == null) {
            taskExecutor = context.getBean(SystemApi.class);
        }
        taskExecutor.getScheduler().execute(r);
    }

    private void invokeMethod(Method method, Object target) {
        try {
            // Invoked with no arguments, so the method must take none. Any failure, including an
            // exception thrown by the method itself and wrapped in InvocationTargetException, is
            // logged and passed to handleException rather than propagated.
            method.invoke(target);
        } catch (Exception e) {
            log.error("Failed to invoke " + method + " on target " + target, e);
            handleException(e);
        }
    }

    protected final ValueConverter getValueParser(Class<?> type) {
        ValueConverter parser = context.getParser(type);
        // A missing converter is reported through LangUtils.fail, with the requested type in the
        // message.
        if (parser == null) {
            LangUtils.fail("Unable to retrieve value parser for " + type);
        }
        return parser;
    }

    private static boolean isEmptyText(String s) {
        return StringUtils.isBlank(s);
    }

    protected static void injectFieldValue(Object target, final Field field, Object injectedValue) {
        // Public fields are written directly by reflection. Other fields go through a
        // PropertyAccessor for the declaring class and the field's name, and that accessor must
        // report itself writable.
        if (Modifier.isPublic(field.getModifiers())) {
            try {
                ReflectionUtils.setFieldValue(field, injectedValue, target);
            } catch (Exception e) {
                LangUtils.fail("Failed to inject field value, target=" + target + ", field=" + field + ", value="
                        + injectedValue, e);
            }
        } else {
            PropertyAccessor propertyAccessor = PropertyAccessor.getAccessor(field.getDeclaringClass(), field
                    .getName());
            if (!propertyAccessor.isWritable()) {
                LangUtils.fail("Unable to access field for writing: " + field);
            }
            propertyAccessor.setValue(target, injectedValue);
        }
    }

}
