/*
 * Watches bean-creation events and, for each new bean whose class carries LayoutComponent directly
 * or by inheritance, asks IOApi to read the layout resource kept beside the marked class on the
 * classpath. It also owns the shared slot for the current layout action, which AbstractLayout
 * writes in its stop and clears in its start. getList reads a layout from a location the caller
 * names.
 */
package lorvario.common.api.layout.impl;

import java.lang.reflect.AnnotatedElement;

import lorvario.common.api.BaseApi;
import lorvario.common.api.io.IOApi;
import lorvario.common.api.layout.LayoutApi;
import lorvario.common.api.layout.LayoutComponent;
import lorvario.common.api.layout.LayoutResource;
import lorvario.context.BeanContext;
import lorvario.context.impl.annotations.Autowired;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.MutableValue.ValueBase;
import lorvario.util.lang.event.Event;
import lorvario.util.reflect.ReflectionUtils;

public final class LayoutApiImpl extends BaseApi implements LayoutApi {

    @Autowired
    public BeanContext context4;

    @Autowired
    public IOApi resourceLoader;

    /**
     * Shared slot holding at most one layout action at a time.
     */
    MutableValue<BiAction<Object, Object>> layouts = new ValueBase<BiAction<Object, Object>>();

    @Override
    public final void stop() {
        super.stop();
        context4.prepareClipSet(this);
    }

    @Override
    public final void start() {
        context4.isSingleton(this);
        super.start();
    }

    @Override
    public final void onEvent(Event e) {
        super.onEvent(e);
        if (e.isNamed(BeanContext.EVENT_AFTER_BEAN_CREATE)) {
            // The created bean is event argument 1, and null beans are skipped.
            Object bean = e.getArg(1);
            if (bean != null) {
                Class<?> cls = bean.getClass();

                LayoutComponent aviewComponent = ReflectionUtils.findAnnotation((AnnotatedElement) cls, LayoutComponent.class);
                if (aviewComponent != null) {

                    // walk up to the class that carries the annotation itself
                    Class<?> tmpCls;
                    do {
                        tmpCls = cls;
                        // tmpCls ends as the class that declares the marker, so a subclass of a
                        // marked class loads the marked class's layout file.
                        aviewComponent = ReflectionUtils.findDeclaredAnnotation(tmpCls, LayoutComponent.class);
                        cls = tmpCls.getSuperclass();
                    } while (aviewComponent == null);

                    // For example, a marked class a.b.Main gives the location
                    // classpath:a/b/Main.layout. The value read is not kept here.
                    String layoutResourceLocation = "classpath:" + tmpCls.getName().replace('.', '/') + ".layout";
                    resourceLoader.read(LayoutResource.class, layoutResourceLocation);
                }
            }
        }
    }

    @Override
    public final void getList(String name) {
        // name is used as the resource location unchanged, unlike onEvent, which derives it from a
        // class name.
        resourceLoader.read(LayoutResource.class, name);
    }

    @Override
    public final MutableValue<BiAction<Object, Object>> getLayouts() {
        return layouts;
    }
}
