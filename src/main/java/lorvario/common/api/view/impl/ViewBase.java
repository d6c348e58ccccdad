package lorvario.common.api.view.impl;

import lorvario.util.lang.Bindable;

/**
 * Holds one bound model value at a time.
 */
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
        // Rebinding unbinds first, so the getLeafCount hook runs before onItemSet gets the new
        // value.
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
        // The hook runs while the old value is still bound.
        getLeafCount();
        buffer.unbind();
    }

    public final void getAllElements() {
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

}
