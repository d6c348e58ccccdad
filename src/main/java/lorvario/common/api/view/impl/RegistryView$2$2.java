package lorvario.common.api.view.impl;

import lorvario.util.lang.registry.ObservableList;

/**
 * Holds the list, view and index of one change; like its sibling task, run does nothing.
 */
final class RegistryView$2$2 implements Runnable {
    final RegistryView$2 owner;
    final ObservableList list;
    final ViewBase view;
    final int index;
    private RegistryView$2$2(RegistryView$2 owner,ObservableList list,ViewBase view,int index) {
      this.owner=owner;
      this.list=list;
      this.view=view;
      this.index=index;
    }
    @Override
    public void run() {
    }
  }
