/*
 * Service contract for views. View instances come from pools, and UI-thread routing goes through a
 * replaceable ViewDispatcher slot whose methods the service also exposes itself. A scheduled
 * executor takes delayed and background work. The contract also binds observable values and lists
 * to views and wraps listeners and consumers so their callbacks run on the thread the view layer
 * needs. Binding calls are paired with matching unbind calls for the same holder and view.
 */
package lorvario.common.api.view;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import lorvario.common.api.Api;
import lorvario.util.lang.Bindable;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.Functions.Consumer;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;

public interface ViewApi extends Api, ViewDispatcher {

    <T extends View2<?>> T get2(Class<T> classz);

    <T extends View2<?>> void preloadViews(Class<T> classz, int count);

    <T extends View2<?>> void unregisterView(T view);

    void prepareClipSet(View2<?> view);

    MutableValue<ViewDispatcher> getDispatchers();

    ScheduledThreadPoolExecutor getExecutor();

    /**
     * In ViewApiImpl the delay is in milliseconds.
     */
    void postDelayed(Runnable runnable, long delay);

    void postBackground(Runnable runnable);

    <T> void bindProperty(ObservableValue<T> holder, Bindable<T> bindable);

    <T> void bindHolder(ObservableValue<T> holder, View2<?> view);

    <T> void unbindHolder(ObservableValue<T> holder, View2<?> view);

    <T, V> void bindValue(ObservableValue<T> binding, BiAction<String, V> transformer, V view);

    <T, V> void unbindValue(ObservableValue<T> binding, BiAction<String, V> transformer, V view);

    <T, V> void unbind(V view);

    <T> void bindList(ObservableList<T> event, View2<?> view);

    <T> void unbindList(ObservableList<T> object, View2<?> view);

    <T> Consumer<T> wrapConsumer(Consumer<T> consumer);

    <T> ObservableValue.ChangeListener<T> wrapChangeListener(ObservableValue.ChangeListener<T> changeListener);

    <T> ObservableListener<T> wrapListListener(ObservableListener<T> listener);

    /**
     * In ViewApiImpl each task given to this executor is passed to runOnUiThread.
     */
    Executor getUiExecutor();

}
