/*
 * Defines a writable observable value and three implementations. ValueBase holds the stored value,
 * an optional forward mapper applied on write and a reverse mapper applied on read. It also keeps
 * a lazily created listener list, which it notifies before and after each real change.
 * SynchronizedValue makes reads, writes and listener-list access hold its own monitor. ValueMirror
 * is a read-only view that reads from a source and re-fires the source's events as its own.
 * awaitValue blocks the caller until a listener sees the wanted value.
 */
package lorvario.util.lang;

import lorvario.util.lang.Functions.Function;

public interface MutableValue<T> extends ObservableValue<T> {

    void setValue(T value);

    void bindTo(MutableValue<T> other);

    void update(T value);

    /**
     * Blocks until the value equals the argument and returns whether that happened.
     */
    boolean awaitValue(T value);

    boolean waitUntil(T value);

    /**
     * mutable value with synchronized access.
     */
    final class SynchronizedValue<T> extends ValueBase<T> {

        private static <X> ListenerList<ChangeListener<X>> newListeners() {
            return new ListenerList<>();
        }

        @Override
        protected final ListenerList<ChangeListener<T>> createListeners() {
            return new ListenerList<>();
        }

        /**
         * Locking here also covers getValue, because ValueBase routes getValue through
         * getDerivedValue.
         */
        @Override
        public final synchronized T getDerivedValue() {
            return super.getDerivedValue();
        }

        /**
         * update reaches this method through ValueBase.update, so writes from both entry points
         * hold the same lock. The listener callbacks fired during the write run under that lock
         * too.
         */
        @Override
        public final synchronized void setValue(T value) {
            super.setValue(value);
        }

        @Override
        public final synchronized ListenerList<ChangeListener<T>> getListeners() {
            return super.getListeners();
        }
    }

    /**
     * Keeps no value of its own: the constructor subscribes it to the source, reads go to the
     * source, and writes go to LangUtils.notAllowed.
     */
    final class ValueMirror<T> extends ValueBase<T> implements ChangeListener<T> {
        MutableValue<T> source;

        public ValueMirror(MutableValue<T> source) {
            this.source = source;
            // From here on, each source event arrives at onChanging and onChanged below.
            source.getListeners().add(this);
        }

        @Override
        public final T getValue() {
            return source.getValue();
        }

        @Override
        public final T getDerivedValue() {
            return source.getDerivedValue();
        }

        @Override
        public final void update(T newValue) {
            LangUtils.notAllowed();
        }

        @Override
        public final void setValue(T newValue) {
            LangUtils.notAllowed();
        }

        @Override
        public final void onChanging(ObservableValue<T> observableValue, final T newValue, final T oldValue) {
            // delegate from source
            if (listeners != null && !listeners.isEmpty()) {
                // The null check is needed because this mirror's own list exists only after
                // getListeners is first called. Events are re-fired with the mirror, not the
                // source, as the observable, and the last-added listener hears them first.
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    listeners.get(i).onChanging(this, newValue, oldValue);
                }
            }
        }

        @Override
        public final void onChanged(ObservableValue<T> observableValue, final T newValue, T oldValue) {
            // delegate from source
            if (listeners != null && !listeners.isEmpty()) {
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    listeners.get(i).onChanged(this, newValue, oldValue);
                }
            }
        }

    }

    class ValueBase<T> extends IdentifiableBase<String> implements MutableValue<T> {
        protected T value;
        protected ListenerList<ChangeListener<T>> listeners;

        public ValueBase() {
        }

        public ValueBase(final T value) {
            this.setValue(value);
        }

        /**
         * The mappers are set before setValue, so the initial value is stored already
         * forward-mapped.
         */
        private ValueBase(T value, Function<T, T> forwardMapper, Function<T, T> reverseMapper) {
            this.forwardMapper = forwardMapper;
            this.reverseMapper = reverseMapper;
            this.setValue(value);
        }

        private Function<T, T> getForwardMapper() {
            return forwardMapper;
        }

        private void setForwardMapper(Function<T, T> mapper) {
            this.forwardMapper = mapper;
        }

        protected Function<T, T> forwardMapper;


        private Function<T, T> getReverseMapper() {
            return reverseMapper;
        }

        private void setReverseMapper(Function<T, T> mapper) {
            this.reverseMapper = mapper;
        }

        protected Function<T, T> reverseMapper;


        @Override
        public T getDerivedValue() {
            // Reads undo the forward mapping. With forward x -> x+1 and reverse x -> x-1,
            // setValue(4) stores 5 and this returns 4. Without a reverse mapper the stored value
            // comes back as is.
            return reverseMapper == null ? value : reverseMapper.apply(value);
        }

        @Override
        public void setValue(final T value) {
            // The check compares against the derived value. In the example above, a second
            // setValue(4) finds 4 equal, so it does nothing and fires no events.
            if (!LangUtils.equal(value, getDerivedValue())) {
                T old = null;

                // Events fire only when listeners exist; without them old stays null and the value
                // is simply stored. onChanging receives the raw stored value as old, while the old
                // captured here for onChanged is the derived one.
                if (listeners != null && !listeners.isEmpty()) {
                    // fire changing
                    fireChanging(value);

                    // capture the value before the change
                    old = getDerivedValue();
                }

                // apply new value
                this.value = forwardMapper != null ? forwardMapper.apply(value) : value;

                if (listeners != null && !listeners.isEmpty()) {
                    // onChanged receives the new stored, forward-mapped value read from the field,
                    // together with the derived old value.
                    fireChanged(old);
                }
            }
        }

        final void fireChanged(final T old) {
            int i = listeners.size();
            // last added listener is notified first
            if (i > 0) {
                for (i--; i >= 0; i--) {
                    listeners.get(i).onChanged(this, value, old);
                }
            }
        }

        final void fireChanging(final T value) {
            int i = listeners.size();
            // last added listener is notified first
            if (i > 0) {
                for (i--; i >= 0; i--) {
                    listeners.get(i).onChanging(this, value, this.value);
                }
            }
        }

        @Override
        public ListenerList<ChangeListener<T>> getListeners() {
            // The list is created on first request through createListeners, which subclasses may
            // override.
            if (listeners == null) {
                listeners = createListeners();
            }
            return listeners;
        }

        @Override
        public final void addListenerNotifying(ChangeListener<T> listener, boolean notifyImmediatelly) {
            getListeners().add(listener);

            if (notifyImmediatelly) {
                // Immediate notification passes the current value as new and null as old, so the
                // listener sees it like a change from null.
                listener.onChanged(this, getValue(), null);
            }
        }

        @Override
        public final void addListener(ChangeListener<T> listener) {
            addListenerNotifying(listener, false);
        }

        @Override
        public final void removeListener(ChangeListener<T> listener) {
            getListeners().remove(listener);
        }

        protected ListenerList<ChangeListener<T>> createListeners() {
            return new ListenerList<ChangeListener<T>>();
        }

        // ValueBase

        @Override
        public T getValue() {
            return getDerivedValue();
        }

        @Override
        public void update(final T value) {
            setValue(value);
        }

        @Override
        public String toString() {
            // Shows the raw stored value, not the derived one; a null value prints as "null".
            return value + "";
        }


        ////////////////////////////////////////////////////////////////
        // Operations

        @Override
        public void bindTo(MutableValue<T> other) {
            // This is a one-time copy of the other value's derived value. No listener is added, so
            // later changes to other are not followed.
            setValue(other.getDerivedValue());
        }

        private static void addToInt(final MutableValue<Integer> target, final int v) {
            Integer tv = target.getValue();
            // A null current value counts as zero, so 7 plus 3 updates to 10 and null plus 3
            // updates to 3. The sum wraps on int overflow.
            target.update(Integer.valueOf(tv != null ? (tv + v) : v));
        }

        private static void addToLong(final MutableValue<Long> target, final long v) {
            Long tv = target.getValue();
            target.update(Long.valueOf(tv != null ? (tv + v) : v));
        }


        ////////////////////////////////////////////////////////////////
        // binding

        public static <T> ChangeListener<T> bindTo(ObservableValue<T> source, final MutableValue<T> target) {
            // Each later change of source is pushed into target via update. The returned listener
            // can be passed to source's removeListener to end the binding.
            ChangeListener.ChangeAdapter<T> listener = new ChangeListener.ChangeAdapter<T>() {

                @Override
                public final void onChanged(ObservableValue<T> observableValue, T newValue, T oldValue) {
                    target.update(newValue);
                }
            };

            source.getListeners().add(listener);
            // Copies the current value once, so target matches source before any change arrives.
            target.update(source.getValue());

            return listener;
        }

        ////////////////////////////////////////////////////////////////
        // array
        private static <T> MutableValue<T>[] newArray(int count, final T defaultValue) {
            // Each slot gets its own ValueBase, and all of them start with the same defaultValue
            // reference.
            ValueBase[] array = new ValueBase[count];
            for (int i = 0; i < count; i++) {
                array[i] = new ValueBase(defaultValue);
            }
            return array;
        }

        ////////////////////////////////////////////////////////////////
        // synchronization
        @Override
        public final boolean awaitValue(final T value) {
            // Returns true at once when the value already equals the argument.
            boolean result = true;

            if (!LangUtils.equal(getValue(), value)) {
                final boolean[] changed = new boolean[]{false};

                // suspend until changed
                ChangeListener.ChangeAdapter<T> l = new ChangeListener.ChangeAdapter<T>() {
                    @Override
                    public final void onChanged(ObservableValue<T> observableValue, T newValue, T oldValue) {
                        // Only a change to the awaited value wakes the waiter; other changes are
                        // ignored. Here this is the listener l, which is the same monitor the
                        // waiter holds.
                        if (LangUtils.equal(newValue, value)) {
                            synchronized (this) {
                                changed[0] = true;
                                this.notify();
                            }
                        }
                    }
                };

                // The value is checked again once the listener is added. The flag is set and read
                // while holding l's monitor, so a notify cannot slip in before wait has released it.
                getListeners().add(l);
                if (LangUtils.equal(getValue(), value)) {
                    changed[0] = true;
                }
                synchronized (l) {
                    // An interrupt ends the wait and the flag is returned as it stands, so the
                    // method yields false unless the value arrived.
                    try {
                        if (!changed[0]) {
                            // A timeout of 0 waits with no time limit.
                            l.wait(0);
                        }
                    } catch (InterruptedException e) {
                    }
                }
                // The listener is removed whether or not the value was reached.
                removeListener(l);

                result = changed[0];
            }
            return result;
        }

        @Override
        public final boolean waitUntil(final T value) {
            // Same behaviour as awaitValue.
            return awaitValue(value);
        }
    }

}
