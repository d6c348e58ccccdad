/*
 * Base for layout builders that run as two-argument actions on a layout definition and a view
 * bean. accept reads the definition's ref and resolves an existing component from it. The ref is
 * looked up first as a readable bean property of that name, otherwise as a context bean id. accept
 * then builds a fresh component with createLayout, stores it in the property only when that
 * property is writable and empty, and installs it on the bean, which must be a View2.
 * resolveComponent unwraps nested views until it reaches an object of the class that
 * onLayoutChanged returns. Subclasses supply that class and the factory.
 */
package lorvario.common.api.layout.impl;

import lorvario.common.api.BaseApi;
import lorvario.common.api.layout.LayoutApi;
import lorvario.common.api.layout.LayoutListener;
import lorvario.common.api.view.View2;
import lorvario.context.BeanContext;
import lorvario.context.impl.annotations.Autowired;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;
import lorvario.util.reflect.PropertyAccessor;

public abstract class AbstractLayout<C, L extends LayoutDef> extends BaseApi implements BiAction<Object, Object> {

    protected abstract Class<C> onLayoutChanged();

    protected abstract C createLayout();

    /**
     * Looks up a bean by id when ref names no readable property of the bean.
     */
    @Autowired
    public BeanContext context3;

    /**
     * Its layouts slot is written by stop and cleared by start.
     */
    @Autowired
    public LayoutApi layoutApi;

    @Override
    public final void stop() {
        super.stop();
        // Runs after the base stop and makes this builder the current value of the shared layouts
        // slot.
        layoutApi.getLayouts().update(this);
    }

    @Override
    public final void start() {
        // Clears the shared slot only if it still holds this builder, so a different builder
        // stored there later is left in place.
        if (layoutApi.getLayouts().getValue() == this) {
            layoutApi.getLayouts().update(null);
        }
        super.start();
    }

    @Override
    public final void accept(Object defObject, Object bean) {
        // def must not be null, since its ref is read right away.
        L def = LangUtils.cast(defObject);

        C oldLayout = null;
        PropertyAccessor accessor = null;

        // With no ref nothing is resolved and the accessor stays null, so the new layout is stored
        // in no property.
        if (def.ref != null) {
            accessor = PropertyAccessor.getAccessor(bean.getClass(), def.ref);
            // A readable property supplies the existing layout. Otherwise ref is taken as a bean
            // id in the context.
            if (accessor.isReadable()) {
                oldLayout = (C) accessor.getValue(bean);
                if (oldLayout != null) {
                    // only checks that a component can be resolved, the result is not used
                    resolveComponent(oldLayout);
                }
            } else {
                // The bean found by id is resolved only for resolveComponent's checks, which throw
                // if no component can be reached. A null bean fails on getClass there.
                Object objectToResolve = context3.getBeanById(def.ref);
                resolveComponent(objectToResolve);
            }
        }

        // A new component is created on every call, even when an old one exists. The old one is
        // never put on the view.
        C newLayout = createLayout();

        // The property is filled only when writable and currently null. An existing value there is
        // kept, although the view still receives the new component.
        if (accessor != null && accessor.isWritable()) {
            if (oldLayout == null) {
                accessor.setValue(bean, newLayout);
            }
        }

        // This check comes after createLayout and the property write, so a bean that is not a view
        // can already have its property set when this throws.
        if (!(bean instanceof View2)) {
            throw new IllegalArgumentException("Unable to create layout for " + bean);
        }

        View2 view = LangUtils.cast(bean);
        view.setComponent(newLayout);

        // Listeners are told only after the new component is set on the view.
        if (bean instanceof LayoutListener<?, ?>) {
            LangUtils.<LayoutListener<C, L>>cast(bean).onLayoutChanged();
        }
    }

    private static boolean shouldDeferLayout() {
        return false;
    }

    /**
     * Repeats accept's resolution and property-filling steps but returns the new component instead
     * of installing it on a view.
     */
    private C resolveLayout(L def, Object bean) {
        C oldLayout = null;
        PropertyAccessor accessor = null;

        if (def.ref != null) {
            accessor = PropertyAccessor.getAccessor(bean.getClass(), def.ref);
            if (accessor.isReadable()) {
                oldLayout = (C) accessor.getValue(bean);
                if (oldLayout != null) {
                    resolveComponent(oldLayout);
                }
            } else {
                Object objectToResolve = context3.getBeanById(def.ref);
                resolveComponent(objectToResolve);
            }
        }

        C newLayout = createLayout();

        if (accessor != null && accessor.isWritable()) {
            if (oldLayout == null) {
                accessor.setValue(bean, newLayout);
            }
        }

        return newLayout;
    }

    /**
     * Returns the component behind the named property of parent. If that property is unreadable,
     * it uses the context bean whose id equals the property name.
     */
    private <T extends C> T resolveProperty(Object parent, String property) {
        assert !StringUtils.isBlank(property);

        PropertyAccessor accessor = PropertyAccessor.getAccessor(parent.getClass(), property);

        Object accessed;
        if (accessor.isReadable()) {
            accessed = accessor.getValue(parent);
            // A readable but null property throws here, whereas accept skips a null old layout.
            if (accessed == null) {
                throw new NullPointerException(String.format("Property accessed by %s of bean %s is null", accessor, parent));
            }
            accessed = resolveComponent(accessed);
        } else {
            accessed = resolveComponent(context3.getBeanById(property));
        }
        return (T) accessed;
    }

    // unwraps views until an object of the component type is reached
    private <T extends C> T resolveComponent(Object component) {
        // The target class is read from onLayoutChanged on each pass. For example, a view whose
        // component is a view holding a C takes two unwrapping steps.
        while (!onLayoutChanged().isAssignableFrom(component.getClass())) {
            if (component instanceof View2) {
                View2 view = LangUtils.cast(component);
                component = view.getComponent();
                // A view with no component is reported through LangUtils.fail rather than
                // unwrapped further.
                if (component == null) {
                    LangUtils.fail("View returned null component, probably layout not created: " + view);
                }
            } else if (component instanceof View2) {
                View2 view = LangUtils.cast(component);
                component = view.getComponent();
            } else {
                // Any object that is neither of the target class nor a view ends the walk with
                // IllegalArgumentException.
                throw new IllegalArgumentException("Unable to retrieve component from object: " + component);
            }
        }
        return LangUtils.cast(component);
    }

}
