package lorvario.common.api.view.impl;

/**
 * Task that binds the given value to the view when run.
 */
final class ViewBase$1 implements Runnable {

    private ViewBase$1(ViewBase viewbase, Object obj) {
        this.viewBase = viewbase;
        this.value = obj;
    }

    @Override
    public final void run() {
        viewBase.bind(value);
    }

    final ViewBase viewBase;
    final Object value;
}
