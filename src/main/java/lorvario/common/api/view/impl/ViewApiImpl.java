/*
 * Implements the view service. Views are taken from, preloaded into and returned to pools of a
 * pool registry. UI-thread checks, posting and error reports go to whatever ViewDispatcher the
 * dispatchers slot holds at call time, so one must be set before those calls. Background and
 * delayed work runs on a two-thread scheduled executor. Bindings between observables and views
 * live in three maps: bindings keyed by the view itself for string-updating value bindings, and
 * valueBindings and listBindings keyed by a string built from holder and view hash codes. The wrap
 * methods return decorators that call through directly when already on the wanted thread and
 * otherwise post the call there.
 */
package lorvario.common.api.view.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lorvario.common.api.BaseApi;
import lorvario.common.api.view.View2;
import lorvario.common.api.view.ViewApi;
import lorvario.common.api.view.ViewDispatcher;
import lorvario.context.impl.annotations.Autowired;
import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.Bindable;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.Functions.Consumer;
import lorvario.util.lang.Functions.Function;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.MutableValue.ValueBase;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.ObservableValue.ChangeListener;
import lorvario.util.lang.ObservableValue.ChangeListener.ChangeAdapter;
import lorvario.util.lang.pool.Pool;
import lorvario.util.lang.pool.PoolRegistry;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;
import lorvario.util.lang.registry.ObservableListener.ListenerAdapter;
import lorvario.util.thread.NamedThreadFactory;

public class ViewApiImpl extends BaseApi implements ViewApi {

    /**
     * Pool registry that supplies, preloads and takes back view instances.
     */
    @Autowired
    PoolRegistry dataBinder;

    /**
     * Filled by bindValue and keyed by the view object, so each view has at most one entry.
     * removeBinding empties it.
     */
    final Map<Object, Binding<?, ?>> bindings = new HashMap<Object, Binding<?, ?>>();

    /**
     * Keyed by bindingKey, and each holder-view pair may appear once.
     */
    final Map<String, ValueViewBinding<?>> valueBindings = new HashMap<String, ValueViewBinding<?>>();

    final Map<String, ListViewBinding<?>> listBindings = new HashMap<String, ListViewBinding<?>>();

    /**
     * Every UI-thread method reads this slot when called, so replacing the dispatcher redirects
     * later calls.
     */
    final MutableValue<ViewDispatcher> dispatchers = new ValueBase<ViewDispatcher>();

    /**
     * Views with a queued prepareClipSet task. They are guarded by this list's own monitor because
     * both background threads and the UI thread change it.
     */
    final List<View2<?>> pendingViews = new ArrayList<View2<?>>();

    /**
     * Joins both hash codes with a dot, so hash codes 12 and 345 give "12.345". Pairs whose hash
     * codes are equal share a key.
     */
    private static String bindingKey(Object holder, Object view) {
        return holder.hashCode() + "." + view.hashCode();
    }

    /**
     * Takes the view's entry out of bindings, detaches its listener from the holder and clears
     * every field so the binding holds no references. A missing entry throws NullPointerException
     * when failIfNotFound is set and is ignored otherwise.
     */
    private <T, V> void removeBinding(V view, boolean failIfNotFound) {
        Binding<T, V> binding = LangUtils.cast(bindings.remove(view));

        if (failIfNotFound && binding == null) {
            throw new NullPointerException("No binding exists for view: " + view);
        }

        if (binding != null) {
            binding.holder.getListeners().remove(binding.listener);
            binding.holder = null;
            binding.listener = null;
            binding.transformer = null;
            binding.updater = null;
            binding.view = null;
        }
    }

    @Override
    public final <T> void bindHolder(ObservableValue<T> holder, View2<?> view) {
        ValueViewBinding<T> binding = new ValueViewBinding<T>();
        binding.holder = holder;
        binding.view = view;
        // The binding object itself is the listener, so unbindHolder needs only the key to find
        // and detach it.
        holder.getListeners().add(binding);

        String key = bindingKey(holder, view);
        // The check that a pair is not bound twice runs only when assertions are enabled.
        assert !valueBindings.containsKey(key);
        valueBindings.put(key, binding);
    }

    @Override
    public final <T> void unbindHolder(ObservableValue<T> holder, View2<?> view) {
        String key = bindingKey(holder, view);

        // A pair that was never bound gives null here, and the assertion below reports it only
        // with assertions enabled.
        ValueViewBinding<T> binding = LangUtils.cast(valueBindings.remove(key));
        holder.getListeners().remove(binding);

        assert binding != null;
    }

    @Override
    public final <T> void bindList(ObservableList<T> list, View2<?> view) {
        ListViewBinding<T> binding = new ListViewBinding<T>();
        binding.list = list;
        binding.view = view;
        // As with bindHolder, the binding object is the registered listener and is found again by
        // key in unbindList.
        list.addListener(binding);

        String key = bindingKey(list, view);
        assert !listBindings.containsKey(key);
        listBindings.put(key, binding);
    }

    @Override
    public final <T> void unbindList(ObservableList<T> list, View2<?> view) {
        String key = bindingKey(list, view);

        ListViewBinding<T> binding = LangUtils.cast(listBindings.remove(key));
        list.removeListener(binding);

        assert binding != null;
    }

    @Override
    public final void prepareClipSet(final View2<?> view) {
        // Acts only off the UI thread. There it records the view and queues a UI-thread task that
        // removes it again. Called on the UI thread it does nothing.
        if (!isUiThread()) {
            synchronized (pendingViews) {
                // A view that is already pending returns early, so repeated calls before the UI
                // task runs queue only one task per view.
                if (pendingViews.contains(view)) {
                    return;
                }
                pendingViews.add(view);
            }

            Runnable runnable = new Runnable() {
                public final void run() {
                    assert isUiThread();

                    // The lock is taken again here because background threads may add views while
                    // this task runs.
                    synchronized (pendingViews) {
                        pendingViews.remove(view);
                    }
                }
            };

            runOnUiThread(runnable);
        }
    }

    public final boolean isUiThread() {
        return dispatchers.getValue().isUiThread();
    }

    public final void runOnUiThread(Runnable runnable) {
        dispatchers.getValue().runOnUiThread(runnable);
    }

    public final MutableValue<ViewDispatcher> getDispatchers() {
        return dispatchers;
    }

    public final void reportError(Throwable ex) {
        // Logs first, so the error is recorded even if the dispatcher call throws.
        log.error("View error", ex);
        dispatchers.getValue().reportError(ex);
    }

    public final void postBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public final void postDelayed(Runnable runnable, long delay) {
        executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public final <T> void bindProperty(final ObservableValue<T> value, final Bindable<T> bindable) {
        ChangeListener<T> listener = new ChangeAdapter<T>() {
            @Override
            public final void onChanged(ObservableValue<T> value2, T newValue, T oldValue) {
                // Rebinds the target on each change: any current value is unbound first, then the
                // new one is bound. A null new value leaves the target unbound.
                if (bindable.isBound()) {
                    bindable.unbind();
                }

                if (newValue != null) {
                    bindable.bind(newValue);
                }
            }
        };

        value.getListeners().add(listener);
        // Called once right after registration with the current value and null as the old value,
        // so the target starts in step with the holder.
        listener.onChanged(value, value.getValue(), null);
    }

    @Override
    public final ScheduledThreadPoolExecutor getExecutor() {
        return executor;
    }

    @Override
    public final <T extends View2<?>> T get2(Class<T> classz) {
        // The pooled object is cast unchecked to the requested type.
        return (T) dataBinder.take(classz);
    }

    public final <T extends View2<?>> void preloadViews(Class<T> classz, int count) {
        Pool<T> pool = dataBinder.getPool(classz);

        // Preloads one instance per pass until at least count are idle. A count at or below the
        // current idle count does nothing.
        while (pool.getIdleCount() < count) {
            pool.preload();
        }
    }

    @Override
    public final <T extends View2<?>> void unregisterView(T view) {
        // Hands the view back to the registry's pool.
        dataBinder.release(view);
    }

    @Override
    public final <T, V> void bindValue(ObservableValue<T> holder, BiAction<String, V> updater, final V view) {
        // Clearing first keeps one entry per view in bindings. A view with no earlier binding is
        // fine here.
        removeBinding(view, false);

        Function<String, T> transformer = null;
        Binding<T, V> binding = new Binding<T, V>();

        ChangeListener<T> listener = new ChangeAdapter<T>() {

            @Override
            public final void onChanged(ObservableValue<T> value, T newValue, T oldValue) {
                // String.valueOf turns a null value into the text "null" before updater gets it
                // with the view.
                String s = String.valueOf(newValue);
                updater.accept(s, view);
            }
        };
        holder.addListenerNotifying(listener, true);

        binding.holder = holder;
        binding.transformer = transformer;
        binding.updater = updater;
        binding.view = view;
        binding.listener = listener;

        // Stored so unbind or a later bindValue for the same view can detach this listener.
        bindings.put(view, binding);
    }

    @Override
    public final <T, V> void unbindValue(ObservableValue<T> holder, BiAction<String, V> updater, final V view) {
        // Detaches and clears any binding held for the view, and accepts a view with none.
        removeBinding(view, false);

        Function<String, T> transformer = null;
        Binding<T, V> binding = new Binding<T, V>();

        ChangeListener<T> listener = new ChangeAdapter<T>() {

            @Override
            public final void onChanged(ObservableValue<T> value, T newValue, T oldValue) {
                String s = String.valueOf(newValue);
                updater.accept(s, view);
            }
        };

        binding.holder = holder;
        binding.transformer = transformer;
        binding.updater = updater;
        binding.view = view;
        binding.listener = listener;
    }

    @Override
    public final <T, V> void unbind(V view) {
        // Unlike bindValue and unbindValue, a view without a binding throws NullPointerException
        // here.
        removeBinding(view, true);
    }

    /**
     * Record of one bindValue binding. removeBinding detaches its listener and nulls every field.
     */
    class Binding<T, V> extends AbstractEntity {
        private static final long serialVersionUID = -1700161833137290028L;

        ObservableValue<T> holder;

        BiAction<String, V> updater;

        Function<String, T> transformer;

        ChangeListener<T> listener;

        V view;
    }

    /**
     * Serves both as the listener on the holder and as the valueBindings entry for its pair.
     */
    final class ValueViewBinding<T> extends ChangeAdapter<T> {

        ObservableValue<T> holder;

        View2<?> view;

        @Override
        public final void onChanged(ObservableValue<T> source, T newValue, T oldValue) {
        }
    }

    /**
     * Registered on the list by bindList and stored in listBindings under the pair's key.
     */
    final class ListViewBinding<T> extends ListenerAdapter<T> {

        ObservableList<T> list;

        View2<?> view;

        @Override
        public final void onAdded(ObservableList<T> list, T value, int index) {
        }

        @Override
        public final void onRemoved(ObservableList<T> list, T value, int index) {
        }
    }

    /**
     * Both callbacks run inline when already on the UI thread. From any other thread the arguments
     * are captured and the call is posted with runOnUiThread, so it runs later and the caller does
     * not wait for it.
     */
    @Override
    public final <T> ChangeListener<T> wrapChangeListener(final ChangeListener<T> listener) {
        return new ChangeListener<T>() {
            @Override
            public final void onChanging(final ObservableValue<T> value, final T newValue, final T oldValue) {
                if (isUiThread()) {
                    listener.onChanging(value, newValue, oldValue);
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            listener.onChanging(value, newValue, oldValue);
                        }
                    };
                    ViewApiImpl.this.runOnUiThread(runnable);
                }
            }

            @Override
            public final void onChanged(final ObservableValue<T> value, final T newValue, final T oldValue) {
                if (isUiThread()) {
                    listener.onChanged(value, newValue, oldValue);
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            listener.onChanged(value, newValue, oldValue);
                        }
                    };
                    ViewApiImpl.this.runOnUiThread(runnable);
                }
            }
        };
    }

    /**
     * Each of the five list callbacks follows the wrapChangeListener rule: a direct call on the UI
     * thread, otherwise posted to it with the captured arguments.
     */
    @Override
    public final <T> ObservableListener<T> wrapListListener(final ObservableListener<T> listener) {
        return new ObservableListener<T>() {

            @Override
            public final void onCleared() {
                if (isUiThread()) {
                    listener.onCleared();
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            listener.onCleared();
                        }
                    };
                    ViewApiImpl.this.runOnUiThread(runnable);
                }
            }

            @Override
            public final void onBeforeAdd(final ObservableList<T> list, final T item, final int index) {
                if (isUiThread()) {
                    listener.onBeforeAdd(list, item, index);
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            listener.onBeforeAdd(list, item, index);
                        }
                    };
                    ViewApiImpl.this.runOnUiThread(runnable);
                }
            }

            @Override
            public final void onAdded(final ObservableList<T> list, final T item, final int index) {
                if (isUiThread()) {
                    listener.onAdded(list, item, index);
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            listener.onAdded(list, item, index);
                        }
                    };
                    ViewApiImpl.this.runOnUiThread(runnable);
                }
            }

            @Override
            public final void onBeforeRemove(final ObservableList<T> list, final T item, final int index) {
                if (isUiThread()) {
                    listener.onBeforeRemove(list, item, index);
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            listener.onBeforeRemove(list, item, index);
                        }
                    };
                    ViewApiImpl.this.runOnUiThread(runnable);
                }
            }

            @Override
            public final void onRemoved(final ObservableList<T> list, final T item, final int index) {
                if (isUiThread()) {
                    listener.onRemoved(list, item, index);
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            listener.onRemoved(list, item, index);
                        }
                    };
                    ViewApiImpl.this.runOnUiThread(runnable);
                }
            }
        };
    }

    // on the UI thread the consumer is moved to the background executor
    @Override
    public final <T> Consumer<T> wrapConsumer(final Consumer<T> consumer) {
        return new Consumer<T>() {

            @Override
            public final void accept(final T item) {
                if (isUiThread()) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            consumer.accept(item);
                        }
                    };

                    executor.execute(runnable);
                } else {
                    // Off the UI thread the consumer runs synchronously on the caller's thread.
                    consumer.accept(item);
                }
            }
        };
    }

    /**
     * Executor face of runOnUiThread, returned by getUiExecutor.
     */
    final Executor uiExecutor = new Executor() {

        @Override
        public final void execute(Runnable command) {
            ViewApiImpl.this.runOnUiThread(command);
        }
    };

    /**
     * Two core threads from a NamedThreadFactory given view-executor-. They serve postBackground,
     * postDelayed, wrapConsumer and callers of getExecutor.
     */
    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2, new NamedThreadFactory("view-executor-"));

    @Override
    public final Executor getUiExecutor() {
        return uiExecutor;
    }
}
