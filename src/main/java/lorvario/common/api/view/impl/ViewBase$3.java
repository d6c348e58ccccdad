package lorvario.common.api.view.impl;

/**
 * Task that runs getAllElements, which unbinds the view if bound.
 */
final class ViewBase$3 implements Runnable {

    private ViewBase$3(ViewBase viewbase) {
        this.viewBase = viewbase;
    }

    @Override
    public final void run() {
        viewBase.getAllElements();
    }

    final ViewBase viewBase;
}
