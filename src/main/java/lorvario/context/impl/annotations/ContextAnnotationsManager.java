/*
 * Runs the registered annotation handlers over beans after the context has set their properties.
 * It learns of each bean through the after-properties-set event. If some class in the bean's
 * hierarchy carries @ContextBean, it visits the classes of that hierarchy and lets every handler
 * process class-level annotations and annotated fields. The handler list is shared with
 * AbstractAnnotationHandler, which adds and removes handlers through package access. Processing
 * does nothing while the list is null or empty.
 */
package lorvario.context.impl.annotations;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lorvario.context.BeanContext;
import lorvario.context.ContextAware;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.event.Event;
import lorvario.util.reflect.ReflectionUtils;
import lorvario.util.system.GenericSettings;

public class ContextAnnotationsManager extends LoggingBase implements ContextAware {

    public static class Settings extends GenericSettings {

        private static final long serialVersionUID = 7378377847444793894L;

        /**
         * Optional. When null, setContext leaves beanProcessor unset.
         */
        public Class<? extends BeanProcessor> beanProcessorType;
    }

    BeanContext context;

    /**
     * Null until the first handler registers. AbstractAnnotationHandler's stop and start edit this
     * list directly, and processAnnotations skips all work while it is null or empty.
     */
    List<AnnotationHandler> handlers;

    BeanProcessor beanProcessor;

    /**
     * Loaded when the manager is constructed, which is before setContext reads beanProcessorType.
     */
    Settings settings = Settings.load(Settings.class);

    private Settings getSettings() {
        return settings;
    }

    private BeanContext getContext() {
        return context;
    }

    private List<AnnotationHandler> getHandlers() {
        return handlers;
    }

    /*
     * (non-Javadoc)
     * @see lorvario.context.ContextAware#setContext(lorvario.context.BeanContext)
     */
    @Override
    public final void setContext(BeanContext ctx) {
        this.context = ctx;
        ctx.prepareClipSet(this);

        // The processor bean is fetched only when a type is configured; otherwise beanProcessor
        // stays null.
        if (settings.beanProcessorType != null) {
            beanProcessor = ctx.getBean(settings.beanProcessorType);
        }
    }

    private BeanProcessor getBeanProcessor() {
        return beanProcessor;
    }

    private void setBeanProcessor(BeanProcessor beanProcessor) {
        this.beanProcessor = beanProcessor;
    }

    private void addHandler(AnnotationHandler handler) {
        if (handlers == null) {
            handlers = new ArrayList<AnnotationHandler>();
        }
        // Duplicates are detected with equals, the same rule the handler lifecycle hooks use.
        if (handlers.contains(handler)) {
            throw new RuntimeException("Handler already added: " + handler);
        }
        handlers.add(handler);
    }

    private void removeHandler(AnnotationHandler handler) {
        if (handlers == null) {
            handlers = new ArrayList<AnnotationHandler>();
        }
        if (!handlers.contains(handler)) {
            throw new RuntimeException("Handler not added: " + handler);
        }
        handlers.remove(handler);
    }

    @Override
    public final void onEvent(Event e) {
        // The base class sees every event first. Only the after-properties-set event starts
        // annotation processing.
        super.onEvent(e);

        if (e.isNamed(BeanContext.EVENT_AFTER_BEAN_PROPERTIES_SET)) {
            // The event carries the bean id at argument 0 and the bean at argument 1. A null bean
            // is skipped.
            String beanId = (String) e.getArg(0);
            Object bean = e.getArg(1);

            if (bean != null) {
                processAnnotations(beanId, bean);
            }
        }
    }

    public final void processAnnotations(String beanId, Object bean) {
        if (isDebugEnabled()) {
            debug("Processing annotations of bean " + bean);
        }

        if (!LangUtils.isEmpty(handlers)) {
            // walk the class hierarchy from the top, skipping its last entry
            List<Class<?>> classHierarchy = ReflectionUtils.getClassHierarchy(bean);
            // The marker check covers every class returned by getClassHierarchy, including the
            // last entry that the loop below leaves out.
            if (hasContextBeanAnnotation(classHierarchy)) {
                // Starts at size minus 2, so the last entry is never processed. For a hierarchy of
                // three classes, index 1 and then index 0 are visited and index 2 is left out; a
                // hierarchy with one entry visits nothing.
                for (int j = classHierarchy.size() - 2; j >= 0; j--) {
                    processClass(beanId, bean, classHierarchy.get(j));
                }
            }
        }
    }

    private void processBean(Object bean) {
        // Passes a null bean id, so @BeanId fields of a bean processed this way receive null.
        processAnnotations(null, bean);
    }

    /**
     * @see AnnotationHandler#processClass(Object, Class)
     */
    private void processClass(String beanId, Object bean, Class<?> clazz) {
        assert bean != null;
        assert clazz != null;

        try {
            if (isDebugEnabled()) {
                debug("Processing annotations of bean " + bean + " in context of " + clazz);
            }

            // Class-level handling runs only when the class has at least one annotation. The field
            // handling below runs either way.
            if (!ReflectionUtils.getAnnotations(clazz).isEmpty()) {
                for (int k = 0, handlersCount = handlers.size(); k < handlersCount; k++) {
                    AnnotationHandler h = handlers.get(k);
                    h.processClass(bean, clazz);
                }
            }

            // process class fields
            for (Field field : ReflectionUtils.getFields(clazz)) {
                if (!ReflectionUtils.getAnnotations(field).isEmpty()) {
                    // Opened for reflective access so handlers can read and write non-public
                    // fields.
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }

                    // Every handler's processField runs before any handler's
                    // processFieldAnnotations. Values injected in the first pass, such as
                    // @Autowired fields, are therefore in place when the second pass reads the
                    // field's value to set properties on it. h keeps the current handler so the
                    // failure message can name it.
                    int handlersCount = handlers.size();
                    AnnotationHandler h = null;
                    try {
                        for (int k = 0; k < handlersCount; k++) {
                            h = handlers.get(k);

                            h.processField(beanId, field, bean);
                        }

                        for (int k = 0; k < handlersCount; k++) {
                            h = handlers.get(k);

                            h.processFieldAnnotations(field, bean);
                        }
                    } catch (Exception e) {
                        // A failure ends both passes for this field. The message names the
                        // handler, the bean id, the field and the target.
                        LangUtils.fail("Annotation processing failed, handler=" + h + ", beanId=" + beanId + ", field="
                                + field + ", target=" + bean, e);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions that escape either the class stage or the field stage are handed to
            // handleException.
            handleException(e);
        }
    }

    private static boolean hasContextBeanAnnotation(List<Class<?>> classHierarchy) {
        for (Class<?> clazz : classHierarchy) {
            // The first class that carries @ContextBean ends the scan.
            if (ReflectionUtils.findAnnotation(clazz, ContextBean.class) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetched in setContext when Settings.beanProcessorType is set.
     */
    public static interface BeanProcessor {
        public boolean accept();
    }

}
