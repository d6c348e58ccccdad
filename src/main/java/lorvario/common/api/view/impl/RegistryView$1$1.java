package lorvario.common.api.view.impl;

/**
 * Runs a removal of one captured view through the binder.
 */
final class RegistryView$1$1 implements Runnable {
    final RegistryView$1 owner;
    final ViewBase view;
    private RegistryView$1$1(RegistryView$1 owner,ViewBase view) {
      this.owner=owner;
      this.view=view;
    }
    @Override
    public void run() {
      owner.removeView(view);
    }
  }
