/*
 * Keeps one controller per element of a bound observable list. Binding replays the list's current
 * elements through a listener and then subscribes it. For each added element the mapper makes a
 * controller, which is bound to that element and put into a keyed registry; before an element
 * leaves the list, the controller found under that element as key is removed, unbound and handed
 * to removalCallback. Unbinding unsubscribes and tears down every registered controller.
 */
package lorvario.util.lang.registry;

import lorvario.context.impl.annotations.Lazy;
import lorvario.util.lang.Bindable;
import lorvario.util.lang.Filter;
import lorvario.util.lang.Functions;
import lorvario.util.lang.registry.impl.KeyedRegistryImpl;

/**
 * Binds controllers to the elements of an observable list.
 */
public class RegistryBinder<E, C extends Bindable<E>> extends Bindable.BindableValue {

    @Lazy
    public Filter<E> indexer;

    /**
     * Makes the controller for an element; if unset, or if it returns null, that element gets no
     * controller and its later removal finds nothing to tear down.
     */
    @Lazy
    public Functions.Function<C, E> mapper;

    @Lazy
    public Functions.Supplier<C> factory;

    @Lazy
    public Functions.Consumer<C> removalCallback;

    @Lazy
    public Runnable changeCallback;

    public final KeyedRegistry<C, E> registry = new KeyedRegistryImpl<C, E>();

    /**
     * add/remove controller when respectively add/remove option occurred
     */
    final ObservableListener<E> listener = new ObservableListener.ListenerAdapter<E>() {
        @Override
        public final void onAdded(ObservableList<E> registry, E option, int index) {
            Filter<E> indexer1 = RegistryBinder.this.indexer;
            RegistryBinder.this.onElementAdded(registry, option, index);
        }


        // Runs before the source list drops the element, so the controller is torn down while the
        // element is still present.
        @Override
        public final void onBeforeRemove(ObservableList<E> registry, E element, int index) {
            C entity = RegistryBinder.this.registry.find(element);
            if (entity != null) {
                removeEntity(entity);
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected final void onBind(Object object) {
        ObservableList<E> list = (ObservableList<E>) object;
        // Existing elements are fed through onAdded with their current indexes before subscribing,
        // so they get controllers just like later additions.
        for (int i = 0, c = list.size(); i < c; i++) {
            listener.onAdded(list, list.get(i), i);
        }
        list.addListener(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void onUnbind(Object value) {
        ObservableList<E> list = (ObservableList<E>) value;
        list.removeListener(listener);
        // Removing from the registry inside this loop works because its iterator steps its
        // position back on each removal.
        for (C entity : registry) {
            removeEntity(entity);
        }
    }

    private void attachAll(ObservableList<E> list) {
        for (int i = 0, c = list.size(); i < c; i++) {
            listener.onAdded(list, list.get(i), i);
        }
        list.addListener(listener);
    }

    public final void detachAll(ObservableList<E> list) {
        list.removeListener(listener);
        for (C entity : registry) {
            removeEntity(entity);
        }
    }

    protected void onElementAdded(ObservableList<E> observableList, E element, int index) {
        assert element != null;
        C entity = null;
        // create and bind controller for the added element
        if (mapper != null) {
            entity = mapper.apply(element);
        }
        if (entity != null) {
            entity.bind(element);
            registry.add(entity);
        }
    }

    /**
     * remove and unbind controller of removed option
     */
    protected void removeEntity(C entity) {
        // The controller leaves the registry before it is unbound, and removalCallback sees it
        // only after both steps.
        registry.remove(entity);
        entity.unbind();
        if (removalCallback != null) {
            removalCallback.accept(entity);
        }
    }

    private boolean isRegistered(C entity) {
        return registry.contains(entity);
    }

    private KeyedLookup<C, E> onCleared() {
        return registry;
    }

    @SuppressWarnings("unchecked")
    private void getTasks() {
        if (isBound()) {
            ObservableList<E> list = (ObservableList<E>) getValue();
            unbind();
            bind(list);
        }
    }

}
