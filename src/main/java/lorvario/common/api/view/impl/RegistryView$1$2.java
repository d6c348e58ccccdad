package lorvario.common.api.view.impl;

import lorvario.util.lang.registry.ObservableList;

/**
 * Replays one element addition later, using the list, item and index captured when it was built.
 */
final class RegistryView$1$2 implements Runnable {
    final RegistryView$1 owner;
    final ObservableList list;
    final Object item;
    final int index;
    private RegistryView$1$2(RegistryView$1 owner,final ObservableList list,final Object item,final int index) {
      this.owner=owner;
      this.list=list;
      this.item=item;
      this.index=index;
    }
    @Override
    public void run() {
      owner.onElementAdded(list, item, index);
    }
  }
