/*
 * Declares the read side of an observable value: the current and derived value, plus registration
 * of listeners that hear of each change. ChangeListener gets onChanging before a change and
 * onChanged after it. ChangeAdapter makes onChanging a final no-op, so subclasses override only
 * onChanged.
 */
package lorvario.util.lang;

public interface ObservableValue<T> extends Identifiable<String> {

    T getValue();

    void addListener(ChangeListener<T> handler);

    void addListenerNotifying(ChangeListener<T> listener, boolean notify);

    T getDerivedValue();

    void removeListener(ChangeListener<T> handler);

    ListenerList<ChangeListener<T>> getListeners();


    interface ChangeListener<T> {
        void onChanged(ObservableValue<T> observableValue, T newValue, T oldValue);

        void onChanging(ObservableValue<T> observableValue, T newValue, T oldValue);

        class ChangeAdapter<T> implements ChangeListener<T> {

            @Override
            public final void onChanging(ObservableValue<T> observableValue, T newValue, T oldValue) {
            }

            @Override
            public void onChanged(ObservableValue<T> observableValue, T newValue, T oldValue) {
            }
        }
    }
}
