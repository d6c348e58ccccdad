package lorvario.common.api.view.impl;

/**
 * Task that unbinds the view when run.
 */
final class ViewBase$2 implements Runnable {

    private ViewBase$2(ViewBase viewbase) {
        this.viewBase = viewbase;
    }

    @Override
    public final void run() {
        viewBase.unbind();
    }

    final ViewBase viewBase;
}
