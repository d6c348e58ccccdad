/*
 * Mirrors a source observable list into a target editable list, index for index. Binding empties
 * the target, inserts the mapped form of each current source element at its index, and subscribes.
 * Afterwards each source add inserts the mapped element at the same index, and each source removal
 * removes the target element at that index before the source changes.
 */
package lorvario.util.lang.registry.impl;

import lorvario.context.impl.annotations.Lazy;
import lorvario.util.lang.Bindable;
import lorvario.util.lang.Functions;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;

/**
 * Mirrors the elements of a source list into a target list through a mapper.
 */
public final class SyncListener<S, T> extends Bindable.BindableValue implements ObservableListener<S> {

    @Lazy
    EditableObservableList<T> target;

    @Lazy
    Functions.Function<T, S> mapper;

    @Override
    @SuppressWarnings("unchecked")
    protected final void onBind(Object source) {
        ObservableList<S> list = (ObservableList<S>) source;
        super.onBind(list);

        // sync with current source elements
        if (target == null) {
            throw new NullPointerException("Target not set");
        }
        // Emptying the target first makes its indexes line up with the source's from zero.
        target.removeAll();

        for (int i = 0, n = list.size(); i < n; i++) {
            onAdded(list, list.get(i), i);
        }
        list.addListener(this);
    }

    /**
     * The fields are set before bind, since onBind needs both target and mapper.
     */
    public SyncListener(ObservableList<S> source, EditableObservableList<T> target, Functions.Function<T, S> mapper) {
        this.target = target;
        this.mapper = mapper;
        bind(source);
    }

    private void attachAll(ObservableList<S> list) {
        super.onBind(list);

        // sync with current source elements
        if (target == null) {
            throw new NullPointerException("Target not set");
        }
        target.removeAll();

        for (int i = 0, n = list.size(); i < n; i++) {
            onAdded(list, list.get(i), i);
        }
    }

    @Override
    public final void onBeforeAdd(ObservableList<S> registry, S element, int pendingIndex) {
        // add is not done yet!
    }

    @Override
    public final void onAdded(ObservableList<S> registry, S element, int index) {
        T mapped = mapper.apply(element);
        // Plain insert: the target's null and duplicate rules apply to the mapped value, so equal
        // mapped values throw unless the target allows duplicates.
        target.insert(mapped, index);
    }

    /**
     * Acting before the source removal keeps index valid for both lists, since neither has shifted
     * yet.
     */
    @Override
    public final void onBeforeRemove(ObservableList<S> registry, S element, int index) {
        // remove is not done yet!
        target.removeAt(index);
    }

    @Override
    public final void onRemoved(ObservableList<S> registry, S element, int index) {
    }

    @Override
    public final void onCleared() {
    }
}
