/*
 * A base view that also holds one bound model value in a BindableValue buffer. bind replaces any
 * current value by unbinding first and then calls the onItemSet hook. unbind calls the
 * getLeafCount hook before clearing the buffer, so subclasses still see the old value at that
 * point. The nested tasks wrap bind, unbind and unbind-only-if-bound as Runnables.
 */
package lorvario.common.api.view.impl;

import lorvario.util.lang.Bindable;

public class ViewBase<C, M> extends BaseView<C> implements Bindable<M> {
    final Bindable.BindableValue<M> buffer = new BindableValue<M>();

    @Override
    public final boolean isBound() {
        return buffer.isBound();
    }

    @Override
    public final M getValue() {
        return buffer.getValue();
    }

    @Override
    public final void bind(M value) {
        // A null value is rejected only when assertions are enabled.
        assert value != null;

        if (buffer.isBound()) {
            unbind();
        }

        buffer.bind(value);
        onItemSet(value);
    }

    protected void onItemSet(M value) {

    }

    @Override
    public final void unbind() {
        // This hook runs while the old value is still in the buffer.
        getLeafCount();
        buffer.unbind();
    }

    public final void getAllElements() {
        // Unbinds only when a value is bound.
        if (buffer.isBound()) {
            unbind();
        }
    }

    protected void getLeafCount() {
    }

    @Override
    protected final void onInit() {
    }

    private static void noop() {
    }

    @Override
    public final M getId() {
        return buffer.getId();
    }

    static final class BindTask implements Runnable {

        private BindTask(ViewBase viewbase, Object obj) {
            this.viewBase = viewbase;
            this.value = obj;
        }

        @Override
        public final void run() {
            // viewBase is a raw ViewBase, so value is passed without a type check.
            viewBase.bind(value);
        }

        final ViewBase viewBase;
        final Object value;
    }

    static final class UnbindTask implements Runnable {

        private UnbindTask(ViewBase viewbase) {
            this.viewBase = viewbase;
        }

        @Override
        public final void run() {
            viewBase.unbind();
        }

        final ViewBase viewBase;
    }

    static final class UnbindIfBoundTask implements Runnable {

        private UnbindIfBoundTask(ViewBase viewbase) {
            this.viewBase = viewbase;
        }

        @Override
        public final void run() {
            viewBase.getAllElements();
        }

        final ViewBase viewBase;
    }
}
