package lorvario.util.lang.registry;

/**
 * EditableListImpl calls listeners from the last registered to the first. Adding to or removing
 * from the same list inside a callback trips its pending-element assertion.
 */
public interface ObservableListener<E> {

    /**
     * Called before item added into the list
     * <p/>
     * NOTE: that index shift is not performed yet when list does not have items with such index (already shifted)
     * but corresponds to the index they will have AFTER insertion, i.e. "pendingIndex + 1"
     *
     * @param pendingIndex element will be added into this index
     */
    void onBeforeAdd(ObservableList<E> registry, E element, int pendingIndex);

    /**
     * Called after item added into the list (index shift is already performed)
     */
    void onAdded(ObservableList<E> registry, E element, int index);

    /**
     * Called before item removed from the list
     */
    void onBeforeRemove(ObservableList<E> registry, E element, int index);

    /**
     * Called after item removed from the list (index shift is already performed)
     */
    void onRemoved(ObservableList<E> registry, E element, int index);

    void onCleared();


    /**
     * No-op base. onBeforeAdd and onCleared are final here, so subclasses can hook only onAdded,
     * onBeforeRemove and onRemoved.
     */
    static class ListenerAdapter<E> implements ObservableListener<E> {
        @Override
        public final void onBeforeAdd(ObservableList<E> registry, E element, int pendingIndex) {
        }

        @Override
        public void onAdded(ObservableList<E> registry, E element, int index) {
        }

        @Override
        public void onBeforeRemove(ObservableList<E> registry, E element, int index) {
        }

        @Override
        public void onRemoved(ObservableList<E> registry, E element, int index) {
        }

        @Override
        public final void onCleared() {
        }
    }

}
